/*
 * Binds showcase_pick_role_item, a LinearLayout row that exposes a TextView label and two
 * MaterialCheckBox views. The inflate overloads route into bind. bind requires all three child ids
 * and throws a NullPointerException naming the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class ShowcasePickRoleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by its own id separately from showcaseViewRoleCB, so the layout must contain both
   * check boxes for bind to succeed.
   */
  @NonNull
  public final MaterialCheckBox showcaseEditRoleCB;

  @NonNull
  public final TextView showcaseRoleTV;

  @NonNull
  public final MaterialCheckBox showcaseViewRoleCB;

  private ShowcasePickRoleItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox showcaseEditRoleCB, @NonNull TextView showcaseRoleTV,
      @NonNull MaterialCheckBox showcaseViewRoleCB) {
    this.rootView = rootView;
    this.showcaseEditRoleCB = showcaseEditRoleCB;
    this.showcaseRoleTV = showcaseRoleTV;
    this.showcaseViewRoleCB = showcaseViewRoleCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcasePickRoleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcasePickRoleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller passes; the parent only shapes layout params
    // until addView attaches the row.
    View root = inflater.inflate(R.layout.showcase_pick_role_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcasePickRoleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order edit box, label, view box decides the reported id. For example, if the label and
      // the view box are both absent, the lookup stops at the label and the message names
      // showcaseRoleTV.
      id = R.id.showcaseEditRoleCB;
      MaterialCheckBox showcaseEditRoleCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRoleCB == null) {
        break missingId;
      }

      id = R.id.showcaseRoleTV;
      TextView showcaseRoleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRoleTV == null) {
        break missingId;
      }

      id = R.id.showcaseViewRoleCB;
      MaterialCheckBox showcaseViewRoleCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseViewRoleCB == null) {
        break missingId;
      }

      // The root is cast and not looked up, so a root other than LinearLayout fails here with
      // ClassCastException.
      return new ShowcasePickRoleItemBinding((LinearLayout) rootView, showcaseEditRoleCB,
          showcaseRoleTV, showcaseViewRoleCB);
    }
    // The resource name of the failing id, in package:id/entry form, becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

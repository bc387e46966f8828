/*
 * Binds showcase_pick_roles_fragment, a LinearLayout root holding two AppCompatImageView controls
 * and a RecyclerView. Callers either inflate it, optionally attaching it to a parent, or bind a
 * view that already exists. bind resolves the three ids in order and either returns the complete
 * binding or throws naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShowcasePickRolesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView showcasePickRolesCancelBT;

  @NonNull
  public final AppCompatImageView showcasePickRolesDoneBT;

  @NonNull
  public final RecyclerView showcasePickRolesRV;

  private ShowcasePickRolesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView showcasePickRolesCancelBT,
      @NonNull AppCompatImageView showcasePickRolesDoneBT,
      @NonNull RecyclerView showcasePickRolesRV) {
    this.rootView = rootView;
    this.showcasePickRolesCancelBT = showcasePickRolesCancelBT;
    this.showcasePickRolesDoneBT = showcasePickRolesDoneBT;
    this.showcasePickRolesRV = showcasePickRolesRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcasePickRolesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params, and then binds the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcasePickRolesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. When attachToParent is true, attaching
    // happens in the addView call below and before bind, so a failed bind still leaves the view in
    // the parent.
    View root = inflater.inflate(R.layout.showcase_pick_roles_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcasePickRolesFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order cancel, done, list. For example, a layout that lacks only
      // showcasePickRolesRV passes the first two lookups and fails on the third, so the message
      // names showcasePickRolesRV.
      id = R.id.showcasePickRolesCancelBT;
      AppCompatImageView showcasePickRolesCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (showcasePickRolesCancelBT == null) {
        break missingId;
      }

      id = R.id.showcasePickRolesDoneBT;
      AppCompatImageView showcasePickRolesDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (showcasePickRolesDoneBT == null) {
        break missingId;
      }

      id = R.id.showcasePickRolesRV;
      RecyclerView showcasePickRolesRV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePickRolesRV == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast then requires the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ShowcasePickRolesFragmentBinding((LinearLayout) rootView,
          showcasePickRolesCancelBT, showcasePickRolesDoneBT, showcasePickRolesRV);
    }
    // getResourceName gives the readable package:id/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

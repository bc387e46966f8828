/*
 * Holds the views of one inflated task_tag_item layout: the root LinearLayout plus a checkbox, a
 * card and a text view found by id beneath it. Both inflate overloads end in bind, which is the
 * only place an instance is built, and the private constructor only stores what bind found.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class TaskTagItemBinding implements ViewBinding {
  /**
   * Kept as the concrete LinearLayout so getRoot can return it without a cast. bind casts the
   * passed view to this type, so a root of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox projectTagCB;

  @NonNull
  public final MaterialCardView projectTagCV;

  @NonNull
  public final TextView projectTagTV;

  private TaskTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox projectTagCB, @NonNull MaterialCardView projectTagCV,
      @NonNull TextView projectTagTV) {
    this.rootView = rootView;
    this.projectTagCB = projectTagCB;
    this.projectTagCV = projectTagCV;
    this.projectTagTV = projectTagTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the layout's own root rather than the
    // parent, which bind needs. The parent still supplies layout params, and the manual addView
    // attaches the root when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.task_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskTagItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // child. For example, if the checkbox is found but the card is not, the error names
    // projectTagCV and the text view is never looked up.
    missingId: {
      id = R.id.projectTagCB;
      MaterialCheckBox projectTagCB = ViewBindings.findChildViewById(rootView, id);
      if (projectTagCB == null) {
        break missingId;
      }

      id = R.id.projectTagCV;
      MaterialCardView projectTagCV = ViewBindings.findChildViewById(rootView, id);
      if (projectTagCV == null) {
        break missingId;
      }

      id = R.id.projectTagTV;
      TextView projectTagTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTagTV == null) {
        break missingId;
      }

      // Reached only after all three children were found; a root that is not a LinearLayout fails
      // at this cast with ClassCastException.
      return new TaskTagItemBinding((LinearLayout) rootView, projectTagCB, projectTagCV,
          projectTagTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

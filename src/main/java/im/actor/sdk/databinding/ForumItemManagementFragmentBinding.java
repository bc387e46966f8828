/*
 * Binds the forum_item_management_fragment layout, a LinearLayout wrapping one RecyclerView, to
 * typed fields. The inflate overloads create the tree, and bind checks that the list exists or
 * throws naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ForumItemManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView forumManagementRV;

  private ForumItemManagementFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView forumManagementRV) {
    this.rootView = rootView;
    this.forumManagementRV = forumManagementRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout itself because attach is false here; attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_item_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemManagementFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block holds a single lookup; a null result breaks out with id still set, so the
    // error names forumManagementRV.
    missingId: {
      id = R.id.forumManagementRV;
      RecyclerView forumManagementRV = ViewBindings.findChildViewById(rootView, id);
      if (forumManagementRV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ForumItemManagementFragmentBinding((LinearLayout) rootView, forumManagementRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

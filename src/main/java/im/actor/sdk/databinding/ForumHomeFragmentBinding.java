/*
 * Binds the forum_home_fragment layout, a ConstraintLayout holding a content frame and an extended
 * floating add button, to typed fields. The inflate overloads create the tree, and bind checks
 * that both children exist before building an instance, or throws naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.sdk.R;

public final class ForumHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ExtendedFloatingActionButton forumAddFB;

  private ForumHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull ExtendedFloatingActionButton forumAddFB) {
    this.rootView = rootView;
    this.content = content;
    this.forumAddFB = forumAddFB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself; the optional addView below attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // content is searched first, so if both views are absent, only content is reported.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.forumAddFB;
      ExtendedFloatingActionButton forumAddFB = ViewBindings.findChildViewById(rootView, id);
      if (forumAddFB == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ForumHomeFragmentBinding((ConstraintLayout) rootView, content, forumAddFB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the showcase_category_recycler_item layout, whose FrameLayout root holds an AvatarView, a
 * title TextView and an AppCompatImageView. inflate builds the tree and always passes it to bind.
 * bind looks up the three children by id and packs them with the root into one holder whose fields
 * are final. Any missing child aborts with a NullPointerException that carries that child's
 * resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class ShowcaseCategoryRecyclerItemBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot, which returns it typed as a
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView showcaseCategoryItemAvatar;

  @NonNull
  public final TextView showcaseCategoryItemTitle;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  private ShowcaseCategoryRecyclerItemBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarView showcaseCategoryItemAvatar,
      @NonNull TextView showcaseCategoryItemTitle,
      @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseCategoryItemAvatar = showcaseCategoryItemAvatar;
    this.showcaseCategoryItemTitle = showcaseCategoryItemTitle;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with a null parent and no attaching, and suits callers that place
    // getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root itself. If attachToParent is
    // true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.showcase_category_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break reports the first view that could not be
    // found. Later ids are not checked once a lookup fails.
    missingId: {
      id = R.id.showcaseCategoryItemAvatar;
      AvatarView showcaseCategoryItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItemAvatar == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryItemTitle;
      TextView showcaseCategoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItemTitle == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top view is not a FrameLayout throws
      // ClassCastException after every child was found.
      return new ShowcaseCategoryRecyclerItemBinding((FrameLayout) rootView,
          showcaseCategoryItemAvatar, showcaseCategoryItemTitle, showcasePendingIV);
    }
    // getResourceName yields a name in the form package:id/entry, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

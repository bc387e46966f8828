/*
 * Binds the forum_home_child_item layout, a MaterialCardView root holding a badge, an image, a
 * title and a description, to typed fields. The inflate overloads create the tree and pass its
 * root to bind, which fills every field or throws for the first absent id. The root is exposed
 * twice, as getRoot and as forumChildItemContainerLL, and both refer to the same card.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class ForumHomeChildItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * The same object as rootView, because the layout gives this id to the root card itself.
   */
  @NonNull
  public final MaterialCardView forumChildItemContainerLL;

  @NonNull
  public final MaterialCardView forumItemContainerCV;

  @NonNull
  public final TextView forumItemDescriptionTV;

  @NonNull
  public final AppCompatImageView forumItemIV;

  @NonNull
  public final TextView forumItemTitleTV;

  private ForumHomeChildItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView badgeCount,
      @NonNull MaterialCardView forumChildItemContainerLL,
      @NonNull MaterialCardView forumItemContainerCV, @NonNull TextView forumItemDescriptionTV,
      @NonNull AppCompatImageView forumItemIV, @NonNull TextView forumItemTitleTV) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.forumChildItemContainerLL = forumChildItemContainerLL;
    this.forumItemContainerCV = forumItemContainerCV;
    this.forumItemDescriptionTV = forumItemDescriptionTV;
    this.forumItemIV = forumItemIV;
    this.forumItemTitleTV = forumItemTitleTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card is not attached and its root layout attributes have nothing to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the card itself is returned; if attachToParent is
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_home_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeChildItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than a lookup, because ViewBindings.findChildViewById
      // searches only below the given view and would not match the root that carries this id; no
      // null check is needed here.
      MaterialCardView forumChildItemContainerLL = (MaterialCardView) rootView;

      id = R.id.forumItemContainerCV;
      MaterialCardView forumItemContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (forumItemContainerCV == null) {
        break missingId;
      }

      id = R.id.forumItemDescriptionTV;
      TextView forumItemDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (forumItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.forumItemIV;
      AppCompatImageView forumItemIV = ViewBindings.findChildViewById(rootView, id);
      if (forumItemIV == null) {
        break missingId;
      }

      id = R.id.forumItemTitleTV;
      TextView forumItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (forumItemTitleTV == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as forumChildItemContainerLL.
      return new ForumHomeChildItemBinding((MaterialCardView) rootView, badgeCount,
          forumChildItemContainerLL, forumItemContainerCV, forumItemDescriptionTV, forumItemIV,
          forumItemTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

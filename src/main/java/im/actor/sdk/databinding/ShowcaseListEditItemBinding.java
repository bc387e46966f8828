/*
 * Binds the showcase_list_edit_item layout, whose root is a ConstraintLayout. inflate builds the
 * tree and always passes it to bind. bind looks up seven children by id: ImageViews, an
 * AvatarView, two TextViews and an AppCompatImageView. It also stores the root a second time as
 * showcaseListEditRoot and returns one holder with all of them. Lookups run in declaration order,
 * and the first one that finds nothing ends bind with a NullPointerException naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class ShowcaseListEditItemBinding implements ViewBinding {
  /**
   * This is the top-level view, returned by getRoot, and it is the same object as
   * showcaseListEditRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView showcaseDeleteIV;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  @NonNull
  public final AvatarView showcaseListAvatar;

  @NonNull
  public final ConstraintLayout showcaseListEditRoot;

  @NonNull
  public final TextView showcasePeerDescTV;

  @NonNull
  public final TextView showcasePeerNameTV;

  @NonNull
  public final ImageView showcasePeerTypeIV;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  private ShowcaseListEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView showcaseDeleteIV, @NonNull ImageView showcaseEditRowHandle,
      @NonNull AvatarView showcaseListAvatar, @NonNull ConstraintLayout showcaseListEditRoot,
      @NonNull TextView showcasePeerDescTV, @NonNull TextView showcasePeerNameTV,
      @NonNull ImageView showcasePeerTypeIV, @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseDeleteIV = showcaseDeleteIV;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseListAvatar = showcaseListAvatar;
    this.showcaseListEditRoot = showcaseListEditRoot;
    this.showcasePeerDescTV = showcasePeerDescTV;
    this.showcasePeerNameTV = showcasePeerNameTV;
    this.showcasePeerTypeIV = showcasePeerTypeIV;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and does not attach, so the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root for bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.showcase_list_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListEditItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is overwritten with the view being sought. When a lookup returns
    // null, the break carries that id to the error path, and no further lookups run.
    missingId: {
      id = R.id.showcaseDeleteIV;
      ImageView showcaseDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteIV == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      ImageView showcaseEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      id = R.id.showcaseListAvatar;
      AvatarView showcaseListAvatar = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListAvatar == null) {
        break missingId;
      }

      // The cast sits between lookups, so its order matters. A missing avatar, handle or delete
      // view is reported as a NullPointerException. A root of the wrong type throws
      // ClassCastException only after those three lookups have succeeded and before the remaining
      // four run.
      ConstraintLayout showcaseListEditRoot = (ConstraintLayout) rootView;

      id = R.id.showcasePeerDescTV;
      TextView showcasePeerDescTV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePeerDescTV == null) {
        break missingId;
      }

      id = R.id.showcasePeerNameTV;
      TextView showcasePeerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePeerNameTV == null) {
        break missingId;
      }

      id = R.id.showcasePeerTypeIV;
      ImageView showcasePeerTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePeerTypeIV == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. This cannot fail once the earlier cast has
      // passed, so both fields hold the same ConstraintLayout.
      return new ShowcaseListEditItemBinding((ConstraintLayout) rootView, showcaseDeleteIV,
          showcaseEditRowHandle, showcaseListAvatar, showcaseListEditRoot, showcasePeerDescTV,
          showcasePeerNameTV, showcasePeerTypeIV, showcasePendingIV);
    }
    // The message uses the full resource name of the first missing view, taken from the id saved
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

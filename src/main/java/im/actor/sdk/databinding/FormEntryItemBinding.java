/*
 * Binds the form_entry_item layout to an object with one final field per view; its LinearLayout
 * root holds an AvatarView, a DividerView, a MaterialCheckBox, an image view, three LinearLayouts
 * and six text views. The inflate overloads build the tree and pass its root to bind. bind
 * searches for all thirteen views by ID in alphabetical order and stops at and reports the first
 * missing one, so only a complete set of views reaches the constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FormEntryItemBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; it is a different object from
   * formEntryItemRootLL.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView badgeCount;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final MaterialCheckBox formEntryCB;

  @NonNull
  public final AppCompatTextView formEntryItemDraftTV;

  @NonNull
  public final AppCompatImageView formEntryItemPendingIV;

  /**
   * This view is a descendant of the root, not the root: findChildViewById does not test rootView
   * itself. A layout where only the root carries this ID fails bind with this ID in the message.
   */
  @NonNull
  public final LinearLayout formEntryItemRootLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  @NonNull
  public final AppCompatTextView formNewBadge;

  @NonNull
  public final AppCompatTextView owner;

  /**
   * Fourteen parameters, root first and then the views in the same alphabetical order bind uses,
   * each stored unchanged in its final field.
   */
  private FormEntryItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView badgeCount, @NonNull AppCompatTextView date,
      @NonNull LinearLayout descContainer, @NonNull AppCompatTextView description,
      @NonNull DividerView divider, @NonNull MaterialCheckBox formEntryCB,
      @NonNull AppCompatTextView formEntryItemDraftTV,
      @NonNull AppCompatImageView formEntryItemPendingIV,
      @NonNull LinearLayout formEntryItemRootLL, @NonNull LinearLayout formEntrySenderInfoLL,
      @NonNull AppCompatTextView formNewBadge, @NonNull AppCompatTextView owner) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeCount = badgeCount;
    this.date = date;
    this.descContainer = descContainer;
    this.description = description;
    this.divider = divider;
    this.formEntryCB = formEntryCB;
    this.formEntryItemDraftTV = formEntryItemDraftTV;
    this.formEntryItemPendingIV = formEntryItemPendingIV;
    this.formEntryItemRootLL = formEntryItemRootLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.formNewBadge = formNewBadge;
    this.owner = owner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is returned and given to bind, and parent
    // only supplies layout params. The addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.form_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search, so a break leaves id naming the absent view.
    // Example: if only formNewBadge is missing, the eleven lookups before it succeed and the
    // twelfth returns null. owner is never searched, and the exception message names formNewBadge.
    missingId: {
      id = R.id.avatar;
      // The search walks the root's children in order and returns the first match, so if two
      // descendants share an ID the one under the earlier child is bound. A root that is not a
      // ViewGroup makes this first lookup fail.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descContainer;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.formEntryCB;
      MaterialCheckBox formEntryCB = ViewBindings.findChildViewById(rootView, id);
      if (formEntryCB == null) {
        break missingId;
      }

      id = R.id.formEntryItemDraftTV;
      AppCompatTextView formEntryItemDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryItemDraftTV == null) {
        break missingId;
      }

      id = R.id.formEntryItemPendingIV;
      AppCompatImageView formEntryItemPendingIV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryItemPendingIV == null) {
        break missingId;
      }

      id = R.id.formEntryItemRootLL;
      LinearLayout formEntryItemRootLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntryItemRootLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntrySenderInfoLL == null) {
        break missingId;
      }

      id = R.id.formNewBadge;
      AppCompatTextView formNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (formNewBadge == null) {
        break missingId;
      }

      id = R.id.owner;
      AppCompatTextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      // All thirteen lookups returned views; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new FormEntryItemBinding((LinearLayout) rootView, avatar, badgeCount, date,
          descContainer, description, divider, formEntryCB, formEntryItemDraftTV,
          formEntryItemPendingIV, formEntryItemRootLL, formEntrySenderInfoLL, formNewBadge, owner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

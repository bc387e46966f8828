/*
 * Binds the forum_home_header_item layout, a MaterialCardView for one forum section, to typed
 * fields: the header row with its icon, title, description, badge and expand icon, a divider, and
 * a DragListView for the section's children. The inflate overloads create the tree and pass the
 * root to bind, which checks each required child in a fixed order and either returns an instance
 * or throws naming the first absent id. The root card is exposed both through getRoot and as
 * forumSectionItemContainerLL.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ForumHomeHeaderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * Holds the same card as rootView, since the layout gives this id to the root.
   */
  @NonNull
  public final MaterialCardView forumSectionItemContainerLL;

  @NonNull
  public final AppCompatImageView headerExpandIV;

  @NonNull
  public final LinearLayout sectionChildInfoLL;

  /**
   * A DragListView from the draglistview library that holds the section's child rows; it is bound
   * here, and its adapter and drag handling are set up by whoever uses this binding.
   */
  @NonNull
  public final DragListView sectionChildRV;

  @NonNull
  public final ConstraintLayout sectionHeaderCL;

  @NonNull
  public final DividerView sectionHeaderDivider;

  @NonNull
  public final MaterialCardView sectionItemContainerCV;

  @NonNull
  public final TextView sectionItemDescriptionTV;

  @NonNull
  public final AppCompatImageView sectionItemIV;

  @NonNull
  public final TextView sectionItemTitleTV;

  /**
   * Only bind calls this, after all nine child lookups have returned non-null views.
   */
  private ForumHomeHeaderItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView badgeCount,
      @NonNull MaterialCardView forumSectionItemContainerLL,
      @NonNull AppCompatImageView headerExpandIV, @NonNull LinearLayout sectionChildInfoLL,
      @NonNull DragListView sectionChildRV, @NonNull ConstraintLayout sectionHeaderCL,
      @NonNull DividerView sectionHeaderDivider,
      @NonNull MaterialCardView sectionItemContainerCV,
      @NonNull TextView sectionItemDescriptionTV, @NonNull AppCompatImageView sectionItemIV,
      @NonNull TextView sectionItemTitleTV) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.forumSectionItemContainerLL = forumSectionItemContainerLL;
    this.headerExpandIV = headerExpandIV;
    this.sectionChildInfoLL = sectionChildInfoLL;
    this.sectionChildRV = sectionChildRV;
    this.sectionHeaderCL = sectionHeaderCL;
    this.sectionHeaderDivider = sectionHeaderDivider;
    this.sectionItemContainerCV = sectionItemContainerCV;
    this.sectionItemDescriptionTV = sectionItemDescriptionTV;
    this.sectionItemIV = sectionItemIV;
    this.sectionItemTitleTV = sectionItemTitleTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the card, not the parent, comes back for bind; with attachToParent
    // true, the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.forum_home_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeHeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if sectionHeaderCL
    // is missing, badgeCount, headerExpandIV, sectionChildInfoLL and sectionChildRV are found, id
    // is left as R.id.sectionHeaderCL, and the last five views are never searched.
    missingId: {
      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // Cast directly instead of searched, because ViewBindings.findChildViewById looks only at
      // descendants and would miss the root that owns this id.
      MaterialCardView forumSectionItemContainerLL = (MaterialCardView) rootView;

      id = R.id.headerExpandIV;
      AppCompatImageView headerExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (headerExpandIV == null) {
        break missingId;
      }

      id = R.id.sectionChildInfoLL;
      LinearLayout sectionChildInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (sectionChildInfoLL == null) {
        break missingId;
      }

      id = R.id.sectionChildRV;
      DragListView sectionChildRV = ViewBindings.findChildViewById(rootView, id);
      if (sectionChildRV == null) {
        break missingId;
      }

      id = R.id.sectionHeaderCL;
      ConstraintLayout sectionHeaderCL = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderCL == null) {
        break missingId;
      }

      id = R.id.sectionHeaderDivider;
      DividerView sectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.sectionItemContainerCV;
      MaterialCardView sectionItemContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemContainerCV == null) {
        break missingId;
      }

      id = R.id.sectionItemDescriptionTV;
      TextView sectionItemDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.sectionItemIV;
      AppCompatImageView sectionItemIV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemIV == null) {
        break missingId;
      }

      id = R.id.sectionItemTitleTV;
      TextView sectionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemTitleTV == null) {
        break missingId;
      }

      // rootView appears twice in the arguments, as the private root and as
      // forumSectionItemContainerLL; a non-card root fails here with ClassCastException.
      return new ForumHomeHeaderItemBinding((MaterialCardView) rootView, badgeCount,
          forumSectionItemContainerLL, headerExpandIV, sectionChildInfoLL, sectionChildRV,
          sectionHeaderCL, sectionHeaderDivider, sectionItemContainerCV, sectionItemDescriptionTV,
          sectionItemIV, sectionItemTitleTV);
    }
    // Only reached by a break, so id is the resource of the first missing view, resolved to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

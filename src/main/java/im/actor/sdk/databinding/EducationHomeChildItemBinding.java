/*
 * Binds the list item layout R.layout.education_home_child_item to typed fields. It holds two
 * Barrier views, a badge counter, title and description texts, two images, an edit button and the
 * title/description container. inflate builds the tree from that layout, optionally adds it to a
 * parent, then calls bind. bind resolves nine children by ID, uses the root itself as the
 * container field and passes everything to the private constructor. A binding is created only once
 * all views are found. The first missing one aborts with an exception that names it.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class EducationHomeChildItemBinding implements ViewBinding {
  /**
   * The root ConstraintLayout; bind also stores this same object in educationChildItemContainerLL.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier EducationItemAvatarBarrier;

  @NonNull
  public final Barrier EducationItemBarrier;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * Holds the same object as rootView, so changes made through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout educationChildItemContainerLL;

  @NonNull
  public final AppCompatTextView educationItemDescriptionTV;

  @NonNull
  public final MaterialButton educationItemEditFAB;

  @NonNull
  public final AppCompatImageView educationItemIV;

  @NonNull
  public final AppCompatImageView educationItemSectionEmptyAvatarIV;

  @NonNull
  public final LinearLayout educationItemTitleDescLL;

  @NonNull
  public final AppCompatTextView educationItemTitleTV;

  /**
   * Private so that only bind, after its null checks, can supply the views.
   */
  private EducationHomeChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier EducationItemAvatarBarrier, @NonNull Barrier EducationItemBarrier,
      @NonNull AppCompatTextView badgeCount,
      @NonNull ConstraintLayout educationChildItemContainerLL,
      @NonNull AppCompatTextView educationItemDescriptionTV,
      @NonNull MaterialButton educationItemEditFAB,
      @NonNull AppCompatImageView educationItemIV,
      @NonNull AppCompatImageView educationItemSectionEmptyAvatarIV,
      @NonNull LinearLayout educationItemTitleDescLL,
      @NonNull AppCompatTextView educationItemTitleTV) {
    this.rootView = rootView;
    this.EducationItemAvatarBarrier = EducationItemAvatarBarrier;
    this.EducationItemBarrier = EducationItemBarrier;
    this.badgeCount = badgeCount;
    this.educationChildItemContainerLL = educationChildItemContainerLL;
    this.educationItemDescriptionTV = educationItemDescriptionTV;
    this.educationItemEditFAB = educationItemEditFAB;
    this.educationItemIV = educationItemIV;
    this.educationItemSectionEmptyAvatarIV = educationItemSectionEmptyAvatarIV;
    this.educationItemTitleDescLL = educationItemTitleDescLL;
    this.educationItemTitleTV = educationItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent, so no layout params are taken from a
   * container.
   */
  @NonNull
  public static EducationHomeChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationHomeChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument only derives layout params from parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.education_home_child_item, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed bind leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static EducationHomeChildItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // After any break, id still holds the ID of the lookup that returned null, which the code
    // after the block reports.
    missingId: {
      // The resource ID carries a leading underscore while the field name starts with a capital
      // letter; both are used as they stand.
      id = R.id._educationItemAvatarBarrier;
      Barrier EducationItemAvatarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (EducationItemAvatarBarrier == null) {
        break missingId;
      }

      id = R.id._educationItemBarrier;
      Barrier EducationItemBarrier = ViewBindings.findChildViewById(rootView, id);
      if (EducationItemBarrier == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by cast rather than searched for,
      // and no ID check applies to it.
      ConstraintLayout educationChildItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.educationItemDescriptionTV;
      AppCompatTextView educationItemDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (educationItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.educationItemEditFAB;
      MaterialButton educationItemEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (educationItemEditFAB == null) {
        break missingId;
      }

      id = R.id.educationItemIV;
      AppCompatImageView educationItemIV = ViewBindings.findChildViewById(rootView, id);
      if (educationItemIV == null) {
        break missingId;
      }

      id = R.id.educationItemSectionEmptyAvatarIV;
      AppCompatImageView educationItemSectionEmptyAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (educationItemSectionEmptyAvatarIV == null) {
        break missingId;
      }

      // For example, a layout lacking this view passes the six lookups above, then breaks here
      // with id set to R.id.educationItemTitleDescLL.
      id = R.id.educationItemTitleDescLL;
      LinearLayout educationItemTitleDescLL = ViewBindings.findChildViewById(rootView, id);
      if (educationItemTitleDescLL == null) {
        break missingId;
      }

      id = R.id.educationItemTitleTV;
      AppCompatTextView educationItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (educationItemTitleTV == null) {
        break missingId;
      }

      // The root is cast twice, here and for the container field; both casts need the layout root
      // to be a ConstraintLayout.
      return new EducationHomeChildItemBinding((ConstraintLayout) rootView,
          EducationItemAvatarBarrier, EducationItemBarrier, badgeCount,
          educationChildItemContainerLL, educationItemDescriptionTV, educationItemEditFAB,
          educationItemIV, educationItemSectionEmptyAvatarIV, educationItemTitleDescLL,
          educationItemTitleTV);
    }
    // The numeric ID becomes a package:type/name string; an ID with no resource entry makes this
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

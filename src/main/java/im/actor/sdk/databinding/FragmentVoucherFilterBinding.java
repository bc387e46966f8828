/*
 * Holds typed references to the views of the fragment_voucher_filter layout, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through an inflate overload,
 * which hands the new root to bind, or passes an already inflated root straight to bind. bind
 * looks up each required child id in a fixed order and calls the private constructor only when all
 * of them are found. If any id is absent, no binding is built and a NullPointerException naming
 * the first missing id is thrown instead. The instance holds no other state, and its fields never
 * change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance; getRoot meets
 * the ViewBinding contract by returning the layout's outer LinearLayout.
 */
public final class FragmentVoucherFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, whose return type
   * narrows ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor from the matching lookup in bind, so it
   * is non-null for the life of the binding and cannot be pointed at another view.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final LinearLayout filterVoucherContainerEndDateLL;

  @NonNull
  public final ConstraintLayout filterVoucherContainerPeriodCL;

  @NonNull
  public final LinearLayout filterVoucherContainerStartDateLL;

  @NonNull
  public final AppCompatTextView filterVoucherDateLabelTV;

  @NonNull
  public final AppCompatTextView filterVoucherEndDateTV;

  @NonNull
  public final AppCompatTextView filterVoucherLabelEndDateTV;

  @NonNull
  public final AppCompatTextView filterVoucherLabelStartDateTV;

  /**
   * The two TextInputEditText fields are bound separately from their TextInputLayout counterparts,
   * the TIL fields, so a caller needs the right field for the view it means to touch.
   */
  @NonNull
  public final TextInputEditText filterVoucherNameET;

  @NonNull
  public final AppCompatTextView filterVoucherNameLabelTV;

  @NonNull
  public final TextInputLayout filterVoucherNameTIL;

  /**
   * The four MaterialCheckBox fields are independent views here; nothing in this class makes them
   * mutually exclusive, so any such rule must be kept by the code that uses the binding.
   */
  @NonNull
  public final MaterialCheckBox filterVoucherPeriodCB;

  @NonNull
  public final MaterialCheckBox filterVoucherRecentMonthCB;

  @NonNull
  public final MaterialCheckBox filterVoucherRecentWeekCB;

  @NonNull
  public final TextInputEditText filterVoucherReferenceET;

  @NonNull
  public final AppCompatTextView filterVoucherReferenceLabelTV;

  @NonNull
  public final TextInputLayout filterVoucherReferenceTIL;

  @NonNull
  public final AppCompatTextView filterVoucherStartDateTV;

  @NonNull
  public final MaterialCheckBox filterVoucherTodayCB;

  @NonNull
  public final AppCompatImageView voucherFilterCancelBT;

  @NonNull
  public final AppCompatImageView voucherFilterDoneBT;

  @NonNull
  public final AppCompatTextView voucherFilterTitleTV;

  private FragmentVoucherFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull View divider8, @NonNull View divider9,
      @NonNull LinearLayout filterVoucherContainerEndDateLL,
      @NonNull ConstraintLayout filterVoucherContainerPeriodCL,
      @NonNull LinearLayout filterVoucherContainerStartDateLL,
      @NonNull AppCompatTextView filterVoucherDateLabelTV,
      @NonNull AppCompatTextView filterVoucherEndDateTV,
      @NonNull AppCompatTextView filterVoucherLabelEndDateTV,
      @NonNull AppCompatTextView filterVoucherLabelStartDateTV,
      @NonNull TextInputEditText filterVoucherNameET,
      @NonNull AppCompatTextView filterVoucherNameLabelTV,
      @NonNull TextInputLayout filterVoucherNameTIL,
      @NonNull MaterialCheckBox filterVoucherPeriodCB,
      @NonNull MaterialCheckBox filterVoucherRecentMonthCB,
      @NonNull MaterialCheckBox filterVoucherRecentWeekCB,
      @NonNull TextInputEditText filterVoucherReferenceET,
      @NonNull AppCompatTextView filterVoucherReferenceLabelTV,
      @NonNull TextInputLayout filterVoucherReferenceTIL,
      @NonNull AppCompatTextView filterVoucherStartDateTV,
      @NonNull MaterialCheckBox filterVoucherTodayCB,
      @NonNull AppCompatImageView voucherFilterCancelBT,
      @NonNull AppCompatImageView voucherFilterDoneBT, @NonNull AppCompatTextView voucherFilterTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.filterVoucherContainerEndDateLL = filterVoucherContainerEndDateLL;
    this.filterVoucherContainerPeriodCL = filterVoucherContainerPeriodCL;
    this.filterVoucherContainerStartDateLL = filterVoucherContainerStartDateLL;
    this.filterVoucherDateLabelTV = filterVoucherDateLabelTV;
    this.filterVoucherEndDateTV = filterVoucherEndDateTV;
    this.filterVoucherLabelEndDateTV = filterVoucherLabelEndDateTV;
    this.filterVoucherLabelStartDateTV = filterVoucherLabelStartDateTV;
    this.filterVoucherNameET = filterVoucherNameET;
    this.filterVoucherNameLabelTV = filterVoucherNameLabelTV;
    this.filterVoucherNameTIL = filterVoucherNameTIL;
    this.filterVoucherPeriodCB = filterVoucherPeriodCB;
    this.filterVoucherRecentMonthCB = filterVoucherRecentMonthCB;
    this.filterVoucherRecentWeekCB = filterVoucherRecentWeekCB;
    this.filterVoucherReferenceET = filterVoucherReferenceET;
    this.filterVoucherReferenceLabelTV = filterVoucherReferenceLabelTV;
    this.filterVoucherReferenceTIL = filterVoucherReferenceTIL;
    this.filterVoucherStartDateTV = filterVoucherStartDateTV;
    this.filterVoucherTodayCB = filterVoucherTodayCB;
    this.voucherFilterCancelBT = voucherFilterCancelBT;
    this.voucherFilterDoneBT = voucherFilterDoneBT;
    this.voucherFilterTitleTV = voucherFilterTitleTV;
  }

  /**
   * Returns the same view that was passed to bind, for example to hand back from a fragment's view
   * creation or to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the
   * three-argument overload is the one to use when the parent is known.
   */
  @NonNull
  public static FragmentVoucherFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false so that inflate returns the layout's own root
   * rather than parent, while parent still supplies layout params. Passing true straight to
   * inflate would hand parent to bind, and the lookups and the LinearLayout cast would then run
   * against the wrong view. When attachToParent is true, parent must not be null, because addView
   * is called on it.
   */
  @NonNull
  public static FragmentVoucherFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voucher_filter, parent, false);
    // Attaching happens before bind, so the root is already inside parent even if bind then throws
    // for a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout. Lookups stop at the first missing id, so
   * when several views are absent only the first in this order is reported. The root itself must
   * be a LinearLayout, or the cast at the end throws ClassCastException even though every lookup
   * succeeded.
   */
  @NonNull
  public static FragmentVoucherFilterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.bottomSheetHandle;
      // findChildViewById searches beneath rootView and returns null when no child has the id; its
      // result is cast to the declared type at this assignment, so a view with the right id but
      // another type throws ClassCastException instead of taking the missing-id path.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      // Leaving the labeled block skips the constructor call; id still holds
      // R.id.bottomSheetHandle, which the code after the block turns into the error.
      if (bottomSheetHandle == null) {
        break missingId;
      }

      // Each lookup sets id before searching, so at any break id names exactly the view that was
      // not found.
      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.filterVoucherContainerEndDateLL;
      LinearLayout filterVoucherContainerEndDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherContainerEndDateLL == null) {
        break missingId;
      }

      id = R.id.filterVoucherContainerPeriodCL;
      ConstraintLayout filterVoucherContainerPeriodCL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherContainerPeriodCL == null) {
        break missingId;
      }

      id = R.id.filterVoucherContainerStartDateLL;
      LinearLayout filterVoucherContainerStartDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherContainerStartDateLL == null) {
        break missingId;
      }

      id = R.id.filterVoucherDateLabelTV;
      AppCompatTextView filterVoucherDateLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherDateLabelTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherEndDateTV;
      AppCompatTextView filterVoucherEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherLabelEndDateTV;
      AppCompatTextView filterVoucherLabelEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherLabelEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherLabelStartDateTV;
      AppCompatTextView filterVoucherLabelStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherLabelStartDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherNameET;
      TextInputEditText filterVoucherNameET = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherNameET == null) {
        break missingId;
      }

      id = R.id.filterVoucherNameLabelTV;
      AppCompatTextView filterVoucherNameLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherNameLabelTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherNameTIL;
      TextInputLayout filterVoucherNameTIL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherNameTIL == null) {
        break missingId;
      }

      // The checkbox lookups follow the same pattern; a layout that drops any one of them, such as
      // filterVoucherPeriodCB, fails the whole bind rather than leaving that field empty.
      id = R.id.filterVoucherPeriodCB;
      MaterialCheckBox filterVoucherPeriodCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherPeriodCB == null) {
        break missingId;
      }

      id = R.id.filterVoucherRecentMonthCB;
      MaterialCheckBox filterVoucherRecentMonthCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherRecentMonthCB == null) {
        break missingId;
      }

      id = R.id.filterVoucherRecentWeekCB;
      MaterialCheckBox filterVoucherRecentWeekCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherRecentWeekCB == null) {
        break missingId;
      }

      id = R.id.filterVoucherReferenceET;
      TextInputEditText filterVoucherReferenceET = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherReferenceET == null) {
        break missingId;
      }

      id = R.id.filterVoucherReferenceLabelTV;
      AppCompatTextView filterVoucherReferenceLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherReferenceLabelTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherReferenceTIL;
      TextInputLayout filterVoucherReferenceTIL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherReferenceTIL == null) {
        break missingId;
      }

      id = R.id.filterVoucherStartDateTV;
      AppCompatTextView filterVoucherStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherStartDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherTodayCB;
      MaterialCheckBox filterVoucherTodayCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherTodayCB == null) {
        break missingId;
      }

      id = R.id.voucherFilterCancelBT;
      AppCompatImageView voucherFilterCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterCancelBT == null) {
        break missingId;
      }

      id = R.id.voucherFilterDoneBT;
      AppCompatImageView voucherFilterDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterDoneBT == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 25 child views were found.
      id = R.id.voucherFilterTitleTV;
      AppCompatTextView voucherFilterTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterTitleTV == null) {
        break missingId;
      }

      // Reached only when no break fired; the root is cast here rather than earlier, so a wrong
      // root type surfaces only after every child was found.
      return new FragmentVoucherFilterBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, divider8, divider9, filterVoucherContainerEndDateLL,
          filterVoucherContainerPeriodCL, filterVoucherContainerStartDateLL, filterVoucherDateLabelTV,
          filterVoucherEndDateTV, filterVoucherLabelEndDateTV, filterVoucherLabelStartDateTV,
          filterVoucherNameET, filterVoucherNameLabelTV, filterVoucherNameTIL,
          filterVoucherPeriodCB, filterVoucherRecentMonthCB, filterVoucherRecentWeekCB,
          filterVoucherReferenceET, filterVoucherReferenceLabelTV, filterVoucherReferenceTIL,
          filterVoucherStartDateTV, filterVoucherTodayCB, voucherFilterCancelBT, voucherFilterDoneBT,
          voucherFilterTitleTV);
    }
    // Runs only after a break. getResourceName returns a name of the form package:type/entry, so a
    // missing divider9 produces a message ending in id/divider9 rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object; a
    // layout edited to drop or rename any of these ids fails here, at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

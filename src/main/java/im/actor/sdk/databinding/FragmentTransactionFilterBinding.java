/*
 * Holds typed references to the 25 views of layout fragment_transaction_filter plus its
 * LinearLayout root, so callers reach each view through a field rather than by id. Inflating goes
 * through the three-argument inflate, which inflates without attaching, optionally adds the root
 * to the parent, and passes it to bind. bind looks up every view by id in a fixed order and throws
 * a NullPointerException naming the first id it cannot find. Otherwise it builds the instance
 * through the private constructor. The object holds nothing but these final fields, and no code
 * here reads or changes the views' contents.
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
import im.actor.sdk.view.DividerView;

public final class FragmentTransactionFilterBinding implements ViewBinding {
  /**
   * The view handed to bind, which bind casts to LinearLayout; getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is looked up first, so if it is absent the error names it, whatever else is missing.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  /**
   * DividerView comes from this SDK's view package; bind only needs a view of that class with id
   * divider8, and the same holds for divider9.
   */
  @NonNull
  public final DividerView divider8;

  @NonNull
  public final DividerView divider9;

  /**
   * The three container fields are typed as LinearLayout or ConstraintLayout. Views inside them
   * are still found by searching from the root, so moving a child between containers does not
   * affect bind.
   */
  @NonNull
  public final LinearLayout filterTransactionContainerEndDateLL;

  @NonNull
  public final ConstraintLayout filterTransactionContainerPeriodCL;

  @NonNull
  public final LinearLayout filterTransactionContainerStartDateLL;

  /**
   * There are eight AppCompatTextView fields, and each is found by its own id. A TextView that is
   * not an AppCompatTextView under one of these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView filterTransactionDateLabelTV;

  @NonNull
  public final AppCompatTextView filterTransactionEndDateTV;

  @NonNull
  public final AppCompatTextView filterTransactionLabelEndDateTV;

  @NonNull
  public final AppCompatTextView filterTransactionLabelStartDateTV;

  /**
   * There are six MaterialCheckBox fields. bind only captures them and reads or sets no checked
   * state, so any rule between the boxes is up to callers.
   */
  @NonNull
  public final MaterialCheckBox filterTransactionPeriodCB;

  @NonNull
  public final MaterialCheckBox filterTransactionReceiveCB;

  @NonNull
  public final MaterialCheckBox filterTransactionRecentMonthCB;

  @NonNull
  public final MaterialCheckBox filterTransactionRecentWeekCB;

  @NonNull
  public final AppCompatTextView filterTransactionRelatedToVoucherLabelTV;

  @NonNull
  public final AppCompatTextView filterTransactionStartDateTV;

  @NonNull
  public final MaterialCheckBox filterTransactionTodayCB;

  @NonNull
  public final AppCompatTextView filterTransactionTypeLabelTV;

  /**
   * The edit text and its TextInputLayout are found by separate ids, and both must exist; finding
   * only one of them still makes bind fail.
   */
  @NonNull
  public final TextInputEditText filterTransactionVoucherNumberET;

  @NonNull
  public final TextInputLayout filterTransactionVoucherNumberTIL;

  @NonNull
  public final MaterialCheckBox filterTransactionWithdrawCB;

  /**
   * The cancel and done views are plain AppCompatImageView fields. bind sets no listeners on them,
   * so callers attach any click handling.
   */
  @NonNull
  public final AppCompatImageView transactionFilterCancelBT;

  @NonNull
  public final AppCompatImageView transactionFilterDoneBT;

  @NonNull
  public final AppCompatTextView transactionFilterTitleTV;

  /**
   * Only bind calls this, after all 25 lookups returned non-null views. This makes every field
   * non-null for any instance.
   */
  private FragmentTransactionFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull DividerView divider8, @NonNull DividerView divider9,
      @NonNull LinearLayout filterTransactionContainerEndDateLL,
      @NonNull ConstraintLayout filterTransactionContainerPeriodCL,
      @NonNull LinearLayout filterTransactionContainerStartDateLL,
      @NonNull AppCompatTextView filterTransactionDateLabelTV,
      @NonNull AppCompatTextView filterTransactionEndDateTV,
      @NonNull AppCompatTextView filterTransactionLabelEndDateTV,
      @NonNull AppCompatTextView filterTransactionLabelStartDateTV,
      @NonNull MaterialCheckBox filterTransactionPeriodCB,
      @NonNull MaterialCheckBox filterTransactionReceiveCB,
      @NonNull MaterialCheckBox filterTransactionRecentMonthCB,
      @NonNull MaterialCheckBox filterTransactionRecentWeekCB,
      @NonNull AppCompatTextView filterTransactionRelatedToVoucherLabelTV,
      @NonNull AppCompatTextView filterTransactionStartDateTV,
      @NonNull MaterialCheckBox filterTransactionTodayCB,
      @NonNull AppCompatTextView filterTransactionTypeLabelTV,
      @NonNull TextInputEditText filterTransactionVoucherNumberET,
      @NonNull TextInputLayout filterTransactionVoucherNumberTIL,
      @NonNull MaterialCheckBox filterTransactionWithdrawCB,
      @NonNull AppCompatImageView transactionFilterCancelBT,
      @NonNull AppCompatImageView transactionFilterDoneBT,
      @NonNull AppCompatTextView transactionFilterTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.filterTransactionContainerEndDateLL = filterTransactionContainerEndDateLL;
    this.filterTransactionContainerPeriodCL = filterTransactionContainerPeriodCL;
    this.filterTransactionContainerStartDateLL = filterTransactionContainerStartDateLL;
    this.filterTransactionDateLabelTV = filterTransactionDateLabelTV;
    this.filterTransactionEndDateTV = filterTransactionEndDateTV;
    this.filterTransactionLabelEndDateTV = filterTransactionLabelEndDateTV;
    this.filterTransactionLabelStartDateTV = filterTransactionLabelStartDateTV;
    this.filterTransactionPeriodCB = filterTransactionPeriodCB;
    this.filterTransactionReceiveCB = filterTransactionReceiveCB;
    this.filterTransactionRecentMonthCB = filterTransactionRecentMonthCB;
    this.filterTransactionRecentWeekCB = filterTransactionRecentWeekCB;
    this.filterTransactionRelatedToVoucherLabelTV = filterTransactionRelatedToVoucherLabelTV;
    this.filterTransactionStartDateTV = filterTransactionStartDateTV;
    this.filterTransactionTodayCB = filterTransactionTodayCB;
    this.filterTransactionTypeLabelTV = filterTransactionTypeLabelTV;
    this.filterTransactionVoucherNumberET = filterTransactionVoucherNumberET;
    this.filterTransactionVoucherNumberTIL = filterTransactionVoucherNumberTIL;
    this.filterTransactionWithdrawCB = filterTransactionWithdrawCB;
    this.transactionFilterCancelBT = transactionFilterCancelBT;
    this.transactionFilterDoneBT = transactionFilterDoneBT;
    this.transactionFilterTitleTV = transactionFilterTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not built for any parent, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root instead of parent, which
    // bind needs. The parent, if given, still supplies layout params of its own kind.
    View root = inflater.inflate(R.layout.fragment_transaction_filter, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id lives outside the block so that, after a break, it still holds the id being looked up
    // when the break happened. The view locals are out of scope by then.
    missingId: {
      id = R.id.bottomSheetHandle;
      // The search runs below rootView and returns null when no view there has this id. A view
      // with the id but another class fails the assignment with ClassCastException.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.divider8;
      DividerView divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      DividerView divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // The container lookups run before the lookups of the views they may hold, but order only
      // matters for which missing id gets reported.
      id = R.id.filterTransactionContainerEndDateLL;
      LinearLayout filterTransactionContainerEndDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionContainerEndDateLL == null) {
        break missingId;
      }

      id = R.id.filterTransactionContainerPeriodCL;
      ConstraintLayout filterTransactionContainerPeriodCL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionContainerPeriodCL == null) {
        break missingId;
      }

      id = R.id.filterTransactionContainerStartDateLL;
      LinearLayout filterTransactionContainerStartDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionContainerStartDateLL == null) {
        break missingId;
      }

      id = R.id.filterTransactionDateLabelTV;
      AppCompatTextView filterTransactionDateLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionDateLabelTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionEndDateTV;
      AppCompatTextView filterTransactionEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionLabelEndDateTV;
      AppCompatTextView filterTransactionLabelEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionLabelEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionLabelStartDateTV;
      AppCompatTextView filterTransactionLabelStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionLabelStartDateTV == null) {
        break missingId;
      }

      // The first of the six checkbox lookups; each one stops bind on its own if absent.
      id = R.id.filterTransactionPeriodCB;
      MaterialCheckBox filterTransactionPeriodCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionPeriodCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionReceiveCB;
      MaterialCheckBox filterTransactionReceiveCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionReceiveCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionRecentMonthCB;
      MaterialCheckBox filterTransactionRecentMonthCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionRecentMonthCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionRecentWeekCB;
      MaterialCheckBox filterTransactionRecentWeekCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionRecentWeekCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionRelatedToVoucherLabelTV;
      AppCompatTextView filterTransactionRelatedToVoucherLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionRelatedToVoucherLabelTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionStartDateTV;
      AppCompatTextView filterTransactionStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionStartDateTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionTodayCB;
      MaterialCheckBox filterTransactionTodayCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionTodayCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionTypeLabelTV;
      AppCompatTextView filterTransactionTypeLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionTypeLabelTV == null) {
        break missingId;
      }

      // The edit text is looked up before its TextInputLayout. If both are absent, the error names
      // filterTransactionVoucherNumberET.
      id = R.id.filterTransactionVoucherNumberET;
      TextInputEditText filterTransactionVoucherNumberET = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionVoucherNumberET == null) {
        break missingId;
      }

      id = R.id.filterTransactionVoucherNumberTIL;
      TextInputLayout filterTransactionVoucherNumberTIL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionVoucherNumberTIL == null) {
        break missingId;
      }

      id = R.id.filterTransactionWithdrawCB;
      MaterialCheckBox filterTransactionWithdrawCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionWithdrawCB == null) {
        break missingId;
      }

      id = R.id.transactionFilterCancelBT;
      AppCompatImageView transactionFilterCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterCancelBT == null) {
        break missingId;
      }

      id = R.id.transactionFilterDoneBT;
      AppCompatImageView transactionFilterDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterDoneBT == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means none of the 25 ids was missing.
      id = R.id.transactionFilterTitleTV;
      AppCompatTextView transactionFilterTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when every child was found.
      return new FragmentTransactionFilterBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, divider8, divider9, filterTransactionContainerEndDateLL,
          filterTransactionContainerPeriodCL, filterTransactionContainerStartDateLL,
          filterTransactionDateLabelTV, filterTransactionEndDateTV, filterTransactionLabelEndDateTV,
          filterTransactionLabelStartDateTV, filterTransactionPeriodCB, filterTransactionReceiveCB,
          filterTransactionRecentMonthCB, filterTransactionRecentWeekCB,
          filterTransactionRelatedToVoucherLabelTV, filterTransactionStartDateTV,
          filterTransactionTodayCB, filterTransactionTypeLabelTV, filterTransactionVoucherNumberET,
          filterTransactionVoucherNumberTIL, filterTransactionWithdrawCB, transactionFilterCancelBT,
          transactionFilterDoneBT, transactionFilterTitleTV);
    }
    // id holds the failed lookup. For example, if divider8 and divider9 are both absent, the loop
    // breaks at divider8, the name ends in id/divider8, and the remaining 22 lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so a layout mismatch
    // surfaces as this exception rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the dialog_finance_select_period layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * twelve child views by id in a fixed order and calls the private constructor only after every
 * lookup succeeds, so any instance has all of its fields filled. If a lookup returns null, bind
 * throws a NullPointerException that names the first missing id and returns no partial binding.
 * Callers reach the whole tree through getRoot and each view through its public final field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

/**
 * Every field is final and is set once by the constructor, and only bind calls the constructor, so
 * the view references never change after the binding is built.
 */
public final class DialogFinanceSelectPeriodBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton financeSelectPeriodDialogCancelBTN;

  @NonNull
  public final AppCompatRadioButton financeSelectPeriodDialogDailyRB;

  @NonNull
  public final AppCompatTextView financeSelectPeriodDialogFromDateTV;

  @NonNull
  public final AppCompatRadioButton financeSelectPeriodDialogMonthlyRB;

  @NonNull
  public final MaterialButton financeSelectPeriodDialogOkBTN;

  /**
   * Only the group view is held here. The radio buttons are held in their own fields and are found
   * by id, not through this group.
   */
  @NonNull
  public final RadioGroup financeSelectPeriodDialogPeriodRG;

  /**
   * Held as a LinearLayout. bind fails with a ClassCastException if the view under this id is some
   * other type.
   */
  @NonNull
  public final LinearLayout financeSelectPeriodDialogSelectiveContainerLL;

  @NonNull
  public final AppCompatRadioButton financeSelectPeriodDialogSelectiveRB;

  @NonNull
  public final AppCompatTextView financeSelectPeriodDialogTitleTV;

  @NonNull
  public final AppCompatTextView financeSelectPeriodDialogToDateTV;

  @NonNull
  public final AppCompatRadioButton financeSelectPeriodDialogWeeklyRB;

  @NonNull
  public final AppCompatRadioButton financeSelectPeriodDialogYearlyRB;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private DialogFinanceSelectPeriodBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton financeSelectPeriodDialogCancelBTN,
      @NonNull AppCompatRadioButton financeSelectPeriodDialogDailyRB,
      @NonNull AppCompatTextView financeSelectPeriodDialogFromDateTV,
      @NonNull AppCompatRadioButton financeSelectPeriodDialogMonthlyRB,
      @NonNull MaterialButton financeSelectPeriodDialogOkBTN,
      @NonNull RadioGroup financeSelectPeriodDialogPeriodRG,
      @NonNull LinearLayout financeSelectPeriodDialogSelectiveContainerLL,
      @NonNull AppCompatRadioButton financeSelectPeriodDialogSelectiveRB,
      @NonNull AppCompatTextView financeSelectPeriodDialogTitleTV,
      @NonNull AppCompatTextView financeSelectPeriodDialogToDateTV,
      @NonNull AppCompatRadioButton financeSelectPeriodDialogWeeklyRB,
      @NonNull AppCompatRadioButton financeSelectPeriodDialogYearlyRB) {
    this.rootView = rootView;
    this.financeSelectPeriodDialogCancelBTN = financeSelectPeriodDialogCancelBTN;
    this.financeSelectPeriodDialogDailyRB = financeSelectPeriodDialogDailyRB;
    this.financeSelectPeriodDialogFromDateTV = financeSelectPeriodDialogFromDateTV;
    this.financeSelectPeriodDialogMonthlyRB = financeSelectPeriodDialogMonthlyRB;
    this.financeSelectPeriodDialogOkBTN = financeSelectPeriodDialogOkBTN;
    this.financeSelectPeriodDialogPeriodRG = financeSelectPeriodDialogPeriodRG;
    this.financeSelectPeriodDialogSelectiveContainerLL = financeSelectPeriodDialogSelectiveContainerLL;
    this.financeSelectPeriodDialogSelectiveRB = financeSelectPeriodDialogSelectiveRB;
    this.financeSelectPeriodDialogTitleTV = financeSelectPeriodDialogTitleTV;
    this.financeSelectPeriodDialogToDateTV = financeSelectPeriodDialogToDateTV;
    this.financeSelectPeriodDialogWeeklyRB = financeSelectPeriodDialogWeeklyRB;
    this.financeSelectPeriodDialogYearlyRB = financeSelectPeriodDialogYearlyRB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on each call. The return type is narrowed from View, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static DialogFinanceSelectPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root that is attached to nothing. The root also gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinanceSelectPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root rather than the parent,
    // and bind needs that root. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_finance_select_period, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinanceSelectPeriodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Each failed lookup leaves id holding the id that failed. Breaking out of this block skips
    // the return and goes straight to the error path below.
    missingId: {
      // The lookups run in this order, so only the first absent view is reported. For example, if
      // both the Cancel and Ok buttons are missing, the error names
      // financeSelectPeriodDialogCancelBTN.
      id = R.id.financeSelectPeriodDialogCancelBTN;
      // The generic result is cast to MaterialButton at the assignment. A view of another type
      // under this id throws a ClassCastException here, not a null.
      MaterialButton financeSelectPeriodDialogCancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogCancelBTN == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogDailyRB;
      AppCompatRadioButton financeSelectPeriodDialogDailyRB = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogDailyRB == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogFromDateTV;
      AppCompatTextView financeSelectPeriodDialogFromDateTV = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogFromDateTV == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogMonthlyRB;
      AppCompatRadioButton financeSelectPeriodDialogMonthlyRB = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogMonthlyRB == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogOkBTN;
      MaterialButton financeSelectPeriodDialogOkBTN = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogOkBTN == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogPeriodRG;
      RadioGroup financeSelectPeriodDialogPeriodRG = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogPeriodRG == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogSelectiveContainerLL;
      LinearLayout financeSelectPeriodDialogSelectiveContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogSelectiveContainerLL == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogSelectiveRB;
      AppCompatRadioButton financeSelectPeriodDialogSelectiveRB = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogSelectiveRB == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogTitleTV;
      AppCompatTextView financeSelectPeriodDialogTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogTitleTV == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogToDateTV;
      AppCompatTextView financeSelectPeriodDialogToDateTV = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogToDateTV == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogWeeklyRB;
      AppCompatRadioButton financeSelectPeriodDialogWeeklyRB = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogWeeklyRB == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogYearlyRB;
      AppCompatRadioButton financeSelectPeriodDialogYearlyRB = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogYearlyRB == null) {
        break missingId;
      }

      // This is the only way out that yields a binding. The cast throws a ClassCastException if
      // the view given to bind is not a ScrollView.
      return new DialogFinanceSelectPeriodBinding((ScrollView) rootView,
          financeSelectPeriodDialogCancelBTN, financeSelectPeriodDialogDailyRB,
          financeSelectPeriodDialogFromDateTV, financeSelectPeriodDialogMonthlyRB,
          financeSelectPeriodDialogOkBTN, financeSelectPeriodDialogPeriodRG,
          financeSelectPeriodDialogSelectiveContainerLL, financeSelectPeriodDialogSelectiveRB,
          financeSelectPeriodDialogTitleTV, financeSelectPeriodDialogToDateTV,
          financeSelectPeriodDialogWeeklyRB, financeSelectPeriodDialogYearlyRB);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form of the
    // failing id, and it throws Resources.NotFoundException if the id is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example "Missing required view with ID: "
    // followed by the package and id/financeSelectPeriodDialogOkBTN.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

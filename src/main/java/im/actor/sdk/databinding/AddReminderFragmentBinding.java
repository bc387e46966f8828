/*
 * Binds the add_reminder_fragment layout: a CoordinatorLayout root whose twelve named children are
 * exposed as final typed fields. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which resolves every child
 * and calls the private constructor only when all twelve are present. A layout that lacks any
 * listed id makes bind throw a NullPointerException naming that id, so a partly filled binding is
 * never returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.workspace.calendar.view.CalendarEventDateView;
import im.actor.sdk.R;

public final class AddReminderFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout addReminderBottomSheetCL;

  @NonNull
  public final CalendarEventDateView addReminderDateDV;

  @NonNull
  public final AppCompatEditText addReminderDescET;

  @NonNull
  public final AppCompatImageView addReminderNextBtnIV;

  @NonNull
  public final FrameLayout addReminderSheetCancelFL;

  @NonNull
  public final CalendarEventDateView addReminderTimeDV;

  @NonNull
  public final AppCompatEditText addReminderTitleET;

  @NonNull
  public final AppCompatTextView addReminderTitleTV;

  @NonNull
  public final LinearLayout addReminderToolbarLL;

  @NonNull
  public final LinearLayout addReminderToolbarTopLL;

  @NonNull
  public final AppCompatImageView addReminderTopNextBtnIV;

  @NonNull
  public final AppCompatTextView addReminderTopTitleTV;

  /**
   * Arguments are positional, and several share a type: the two CalendarEventDateView views, the
   * two AppCompatEditText fields, the two toolbar LinearLayouts, the two AppCompatImageView
   * buttons and the two AppCompatTextView titles. A swapped pair still compiles but wires the
   * wrong view, so the call in bind must keep this order.
   */
  private AddReminderFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout addReminderBottomSheetCL,
      @NonNull CalendarEventDateView addReminderDateDV,
      @NonNull AppCompatEditText addReminderDescET,
      @NonNull AppCompatImageView addReminderNextBtnIV,
      @NonNull FrameLayout addReminderSheetCancelFL,
      @NonNull CalendarEventDateView addReminderTimeDV,
      @NonNull AppCompatEditText addReminderTitleET, @NonNull AppCompatTextView addReminderTitleTV,
      @NonNull LinearLayout addReminderToolbarLL, @NonNull LinearLayout addReminderToolbarTopLL,
      @NonNull AppCompatImageView addReminderTopNextBtnIV,
      @NonNull AppCompatTextView addReminderTopTitleTV) {
    this.rootView = rootView;
    this.addReminderBottomSheetCL = addReminderBottomSheetCL;
    this.addReminderDateDV = addReminderDateDV;
    this.addReminderDescET = addReminderDescET;
    this.addReminderNextBtnIV = addReminderNextBtnIV;
    this.addReminderSheetCancelFL = addReminderSheetCancelFL;
    this.addReminderTimeDV = addReminderTimeDV;
    this.addReminderTitleET = addReminderTitleET;
    this.addReminderTitleTV = addReminderTitleTV;
    this.addReminderToolbarLL = addReminderToolbarLL;
    this.addReminderToolbarTopLL = addReminderToolbarTopLL;
    this.addReminderTopNextBtnIV = addReminderTopNextBtnIV;
    this.addReminderTopTitleTV = addReminderTopTitleTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params rather than ones derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attachToRoot is false; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.add_reminder_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReminderFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Children are checked in the order written below, so when several are missing the error names
    // the first. For example, a layout lacking both addReminderDateDV and addReminderTimeDV
    // reports addReminderDateDV.
    missingId: {
      id = R.id.addReminderBottomSheetCL;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids may sit on the root view.
      ConstraintLayout addReminderBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (addReminderBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.addReminderDateDV;
      CalendarEventDateView addReminderDateDV = ViewBindings.findChildViewById(rootView, id);
      if (addReminderDateDV == null) {
        break missingId;
      }

      id = R.id.addReminderDescET;
      AppCompatEditText addReminderDescET = ViewBindings.findChildViewById(rootView, id);
      if (addReminderDescET == null) {
        break missingId;
      }

      id = R.id.addReminderNextBtnIV;
      AppCompatImageView addReminderNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (addReminderNextBtnIV == null) {
        break missingId;
      }

      id = R.id.addReminderSheetCancelFL;
      FrameLayout addReminderSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (addReminderSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.addReminderTimeDV;
      CalendarEventDateView addReminderTimeDV = ViewBindings.findChildViewById(rootView, id);
      if (addReminderTimeDV == null) {
        break missingId;
      }

      id = R.id.addReminderTitleET;
      AppCompatEditText addReminderTitleET = ViewBindings.findChildViewById(rootView, id);
      if (addReminderTitleET == null) {
        break missingId;
      }

      id = R.id.addReminderTitleTV;
      AppCompatTextView addReminderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (addReminderTitleTV == null) {
        break missingId;
      }

      id = R.id.addReminderToolbarLL;
      LinearLayout addReminderToolbarLL = ViewBindings.findChildViewById(rootView, id);
      if (addReminderToolbarLL == null) {
        break missingId;
      }

      id = R.id.addReminderToolbarTopLL;
      LinearLayout addReminderToolbarTopLL = ViewBindings.findChildViewById(rootView, id);
      if (addReminderToolbarTopLL == null) {
        break missingId;
      }

      id = R.id.addReminderTopNextBtnIV;
      AppCompatImageView addReminderTopNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (addReminderTopNextBtnIV == null) {
        break missingId;
      }

      id = R.id.addReminderTopTitleTV;
      AppCompatTextView addReminderTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (addReminderTopTitleTV == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException rather than
      // the missing-id error.
      return new AddReminderFragmentBinding((CoordinatorLayout) rootView,
          addReminderBottomSheetCL, addReminderDateDV, addReminderDescET, addReminderNextBtnIV,
          addReminderSheetCancelFL, addReminderTimeDV, addReminderTitleET, addReminderTitleTV,
          addReminderToolbarLL, addReminderToolbarTopLL, addReminderTopNextBtnIV,
          addReminderTopTitleTV);
    }
    // id still holds the resource that failed the last check, and getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

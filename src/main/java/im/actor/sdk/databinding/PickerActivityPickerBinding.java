/*
 * Gives typed access to the views of the picker_activity_picker layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout detached, optionally adds it to the
 * given parent, and passes the root to bind. bind finds each child by id beneath the root and
 * builds the binding only when all are present. A missing child ends bind with a
 * NullPointerException carrying that child's resource name, and a root of another type ends it
 * with a ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * A view binding class for the layout picker_activity_picker.xml.
 */
public final class PickerActivityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id _selectText; the field keeps the capitalised form.
   */
  @NonNull
  public final AppCompatTextView SelectText;

  @NonNull
  public final AppCompatTextView pickerActivityCancelTV;

  @NonNull
  public final FrameLayout pickerActivityContainerFL;

  @NonNull
  public final LinearLayout pickerActivityControllerLL;

  @NonNull
  public final AppCompatTextView pickerActivityCounter;

  @NonNull
  public final ConstraintLayout pickerActivitySelectCL;

  /**
   * Private: every instance comes from bind, which guarantees all six views are non-null before
   * calling it.
   */
  private PickerActivityPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView SelectText, @NonNull AppCompatTextView pickerActivityCancelTV,
      @NonNull FrameLayout pickerActivityContainerFL,
      @NonNull LinearLayout pickerActivityControllerLL,
      @NonNull AppCompatTextView pickerActivityCounter,
      @NonNull ConstraintLayout pickerActivitySelectCL) {
    this.rootView = rootView;
    this.SelectText = SelectText;
    this.pickerActivityCancelTV = pickerActivityCancelTV;
    this.pickerActivityContainerFL = pickerActivityContainerFL;
    this.pickerActivityControllerLL = pickerActivityControllerLL;
    this.pickerActivityCounter = pickerActivityCounter;
    this.pickerActivitySelectCL = pickerActivitySelectCL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller adds getRoot to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params for the root here; attachToRoot stays false so
    // the root itself comes back.
    View root = inflater.inflate(R.layout.picker_activity_picker, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order below, so when several views are absent the message names the
    // earliest, for example pickerActivityCancelTV rather than pickerActivityCounter.
    missingId: {
      id = R.id._selectText;
      AppCompatTextView SelectText = ViewBindings.findChildViewById(rootView, id);
      if (SelectText == null) {
        break missingId;
      }

      id = R.id.pickerActivityCancelTV;
      AppCompatTextView pickerActivityCancelTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityCancelTV == null) {
        break missingId;
      }

      id = R.id.pickerActivityContainerFL;
      FrameLayout pickerActivityContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityContainerFL == null) {
        break missingId;
      }

      id = R.id.pickerActivityControllerLL;
      LinearLayout pickerActivityControllerLL = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityControllerLL == null) {
        break missingId;
      }

      id = R.id.pickerActivityCounter;
      AppCompatTextView pickerActivityCounter = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityCounter == null) {
        break missingId;
      }

      id = R.id.pickerActivitySelectCL;
      ConstraintLayout pickerActivitySelectCL = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivitySelectCL == null) {
        break missingId;
      }

      return new PickerActivityPickerBinding((LinearLayout) rootView, SelectText,
          pickerActivityCancelTV, pickerActivityContainerFL, pickerActivityControllerLL,
          pickerActivityCounter, pickerActivitySelectCL);
    }
    // id still holds the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the picker_persian_date_dialog layout to typed final fields: the go-to-today
 * image, the cancel and ok buttons and the PersianDatePicker. Both inflate overloads inflate the
 * layout and then call bind. bind resolves each child by id and builds the holder through the
 * private constructor only after all four are found, so every field of a built binding is set. A
 * missing child ends binding with a NullPointerException that names its resource. The root must be
 * a LinearLayout, or the cast in bind throws ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.persian.datepicker.PersianDatePicker;

public final class PickerPersianDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView calendarGoToTodayIV;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final PersianDatePicker persianDatePicker;

  private PickerPersianDateDialogBinding(@NonNull LinearLayout rootView,
                                         @NonNull AppCompatImageView calendarGoToTodayIV, @NonNull Button cancel,
                                         @NonNull Button ok, @NonNull PersianDatePicker persianDatePicker) {
    this.rootView = rootView;
    this.calendarGoToTodayIV = calendarGoToTodayIV;
    this.cancel = cancel;
    this.ok = ok;
    this.persianDatePicker = persianDatePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerPersianDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerPersianDateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, and the root is added to parent by hand only when asked. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.picker_persian_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerPersianDateDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order is calendarGoToTodayIV, cancel, ok, then persianDatePicker, unlike the
    // Gregorian dialog where the picker comes before ok. When several views are missing, the
    // exception names the earliest in this order.
    missingId: {
      id = R.id.calendarGoToTodayIV;
      AppCompatImageView calendarGoToTodayIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.persianDatePicker;
      PersianDatePicker persianDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (persianDatePicker == null) {
        break missingId;
      }

      return new PickerPersianDateDialogBinding((LinearLayout) rootView, calendarGoToTodayIV,
          cancel, ok, persianDatePicker);
    }
    // Runs only after a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

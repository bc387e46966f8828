/*
 * Binds the views of the picker_gregorian_date_dialog layout to typed final fields, so callers
 * reach the go-to-today image, the cancel and ok buttons and the GregorianDatePicker without
 * looking them up themselves. Both inflate overloads end in bind. bind finds each required child
 * by id in a fixed order and calls the private constructor only when all four exist, so a built
 * binding never holds a null field. The first absent child aborts binding with a
 * NullPointerException naming its resource, and the root must be a LinearLayout because bind casts
 * it to one.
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
import im.actor.sdk.util.persian.datepicker.GregorianDatePicker;

public final class PickerGregorianDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView calendarGoToTodayIV;

  @NonNull
  public final Button cancel;

  @NonNull
  public final GregorianDatePicker gregorianDatePicker;

  @NonNull
  public final Button ok;

  private PickerGregorianDateDialogBinding(@NonNull LinearLayout rootView,
                                           @NonNull AppCompatImageView calendarGoToTodayIV, @NonNull Button cancel,
                                           @NonNull GregorianDatePicker gregorianDatePicker, @NonNull Button ok) {
    this.rootView = rootView;
    this.calendarGoToTodayIV = calendarGoToTodayIV;
    this.cancel = cancel;
    this.gregorianDatePicker = gregorianDatePicker;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerGregorianDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so LayoutInflater has no container from which to build
    // the root's layout params, and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerGregorianDateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here and done by hand below when asked, so the method
    // returns the layout root and not the parent. With attachToParent true and a null parent,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.picker_gregorian_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerGregorianDateDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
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

      id = R.id.gregorianDatePicker;
      GregorianDatePicker gregorianDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (gregorianDatePicker == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new PickerGregorianDateDialogBinding((LinearLayout) rootView, calendarGoToTodayIV,
          cancel, gregorianDatePicker, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

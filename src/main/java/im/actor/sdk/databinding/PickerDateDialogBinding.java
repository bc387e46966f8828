/*
 * Holds typed references to the pickers, spinner, text and container of the picker_date_dialog
 * layout under a LinearLayout root. Views are resolved once in bind. Both inflate overloads end
 * there after inflating detached and optionally adding the root to a parent. A binding exists only
 * if every lookup succeeded; otherwise bind throws with the missing id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * A view binding class for the layout picker_date_dialog.xml.
 */
public final class PickerDateDialogBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout; bind casts the given root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout datePickerTimeSectionLL;

  @NonNull
  public final NumberPicker dayNumberPicker;

  @NonNull
  public final Spinner daylight;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final NumberPicker monthNumberPicker;

  @NonNull
  public final NumberPicker yearNumberPicker;

  /**
   * Only bind invokes this, once all six children are known to be non-null.
   */
  private PickerDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datePickerTimeSectionLL, @NonNull NumberPicker dayNumberPicker,
      @NonNull Spinner daylight, @NonNull TextView descriptionTextView,
      @NonNull NumberPicker monthNumberPicker, @NonNull NumberPicker yearNumberPicker) {
    this.rootView = rootView;
    this.datePickerTimeSectionLL = datePickerTimeSectionLL;
    this.dayNumberPicker = dayNumberPicker;
    this.daylight = daylight;
    this.descriptionTextView = descriptionTextView;
    this.monthNumberPicker = monthNumberPicker;
    this.yearNumberPicker = yearNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.picker_date_dialog, parent, false);
    // Needs a non-null parent when true, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDateDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // With dayNumberPicker and yearNumberPicker both absent, the break happens at dayNumberPicker
    // and only that id is named.
    missingId: {
      id = R.id.datePickerTimeSectionLL;
      LinearLayout datePickerTimeSectionLL = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTimeSectionLL == null) {
        break missingId;
      }

      id = R.id.dayNumberPicker;
      NumberPicker dayNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayNumberPicker == null) {
        break missingId;
      }

      id = R.id.daylight;
      Spinner daylight = ViewBindings.findChildViewById(rootView, id);
      if (daylight == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.monthNumberPicker;
      NumberPicker monthNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthNumberPicker == null) {
        break missingId;
      }

      id = R.id.yearNumberPicker;
      NumberPicker yearNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearNumberPicker == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed to bind is not a LinearLayout.
      return new PickerDateDialogBinding((LinearLayout) rootView, datePickerTimeSectionLL,
          dayNumberPicker, daylight, descriptionTextView, monthNumberPicker, yearNumberPicker);
    }
    // Turns the failed integer id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

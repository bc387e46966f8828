/*
 * Binds the duration dialog layout and exposes its two NumberPicker views as final fields. inflate
 * creates the tree from R.layout.dialog_duration, optionally adds it to a parent and hands it to
 * bind. bind finds the hour picker, then the minute picker, and throws with the resource name of
 * whichever is missing first.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker durationHourNP;

  @NonNull
  public final NumberPicker durationMinuteNP;

  private DialogDurationBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker durationHourNP, @NonNull NumberPicker durationMinuteNP) {
    this.rootView = rootView;
    this.durationHourNP = durationHourNP;
    this.durationMinuteNP = durationMinuteNP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_duration, parent, false);
    // The root is added to parent only after inflating with attachToRoot false, and parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDurationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // If the hour picker is absent, the minute picker is never searched and the hour picker's id
    // is the one reported.
    missingId: {
      id = R.id.durationHourNP;
      NumberPicker durationHourNP = ViewBindings.findChildViewById(rootView, id);
      if (durationHourNP == null) {
        break missingId;
      }

      id = R.id.durationMinuteNP;
      NumberPicker durationMinuteNP = ViewBindings.findChildViewById(rootView, id);
      if (durationMinuteNP == null) {
        break missingId;
      }

      // Both pickers were found by this point. The root must still be a LinearLayout, or the cast
      // throws.
      return new DialogDurationBinding((LinearLayout) rootView, durationHourNP, durationMinuteNP);
    }
    // Resolves the leftover id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

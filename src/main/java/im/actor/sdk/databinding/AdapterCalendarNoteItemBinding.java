/*
 * Gives typed access to the CheckBox, AppCompatImageView and TextView inside the
 * adapter_calendar_note_item layout, whose root is a MaterialCardView. Both inflate overloads
 * inflate that layout and pass the result to bind. bind finds the three children by ID and
 * constructs the binding only when none is missing. Otherwise it throws with the resource name of
 * the missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class AdapterCalendarNoteItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * CheckBox is a CompoundButton, so its checked state is read and set through isChecked and
   * setChecked.
   */
  @NonNull
  public final CheckBox noteDoneCB;

  @NonNull
  public final AppCompatImageView notePendingIV;

  @NonNull
  public final TextView noteTextTV;

  private AdapterCalendarNoteItemBinding(@NonNull MaterialCardView rootView,
      @NonNull CheckBox noteDoneCB, @NonNull AppCompatImageView notePendingIV,
      @NonNull TextView noteTextTV) {
    this.rootView = rootView;
    this.noteDoneCB = noteDoneCB;
    this.notePendingIV = notePendingIV;
    this.noteTextTV = noteTextTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true the view is added here, so
    // a null parent then throws.
    View root = inflater.inflate(R.layout.adapter_calendar_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarNoteItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order noteDoneCB, notePendingIV, noteTextTV. If the first two exist and
    // the text view does not, id ends as R.id.noteTextTV and that name goes into the message.
    missingId: {
      id = R.id.noteDoneCB;
      CheckBox noteDoneCB = ViewBindings.findChildViewById(rootView, id);
      if (noteDoneCB == null) {
        break missingId;
      }

      id = R.id.notePendingIV;
      AppCompatImageView notePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (notePendingIV == null) {
        break missingId;
      }

      id = R.id.noteTextTV;
      TextView noteTextTV = ViewBindings.findChildViewById(rootView, id);
      if (noteTextTV == null) {
        break missingId;
      }

      return new AdapterCalendarNoteItemBinding((MaterialCardView) rootView, noteDoneCB,
          notePendingIV, noteTextTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

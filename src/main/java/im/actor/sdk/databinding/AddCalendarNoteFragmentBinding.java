/*
 * Gives typed access to the views of the add_calendar_note_fragment layout. inflate builds the
 * view tree and passes its root to bind. bind looks up the seven required child views by id, in a
 * fixed order, and hands them with the root to the private constructor. If any lookup returns
 * null, bind stops at that view and throws a NullPointerException naming its resource, so a
 * returned binding always has every field set. All fields are final, so one binding stays tied to
 * one inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.workspace.calendar.view.CalendarEventDateView;
import im.actor.sdk.R;

public final class AddCalendarNoteFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts whatever root it receives to
   * LinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Date view from the calendar module; it is the first view bind checks, so a layout missing it
   * reports this id even if other views are also absent.
   */
  @NonNull
  public final CalendarEventDateView addNoteDateDV;

  @NonNull
  public final AppCompatImageView addNoteNextBtnIV;

  @NonNull
  public final AppCompatEditText addNoteTextET;

  @NonNull
  public final AppCompatTextView addNoteTextTV;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView deleteNoteBtnIV;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private AddCalendarNoteFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarEventDateView addNoteDateDV, @NonNull AppCompatImageView addNoteNextBtnIV,
      @NonNull AppCompatEditText addNoteTextET, @NonNull AppCompatTextView addNoteTextTV,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView deleteNoteBtnIV) {
    this.rootView = rootView;
    this.addNoteDateDV = addNoteDateDV;
    this.addNoteNextBtnIV = addNoteNextBtnIV;
    this.addNoteTextET = addNoteTextET;
    this.addNoteTextTV = addNoteTextTV;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.deleteNoteBtnIV = deleteNoteBtnIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static AddCalendarNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCalendarNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; attaching stays false
    // here and is done by addView below, so the result is always the layout's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.add_calendar_note_fragment, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException at addView, so callers
    // must pass a container in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCalendarNoteFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id on the failing view: if only
    // deleteNoteBtnIV is absent, the first six checks pass and id is R.id.deleteNoteBtnIV when the
    // block is left.
    missingId: {
      id = R.id.addNoteDateDV;
      CalendarEventDateView addNoteDateDV = ViewBindings.findChildViewById(rootView, id);
      if (addNoteDateDV == null) {
        break missingId;
      }

      id = R.id.addNoteNextBtnIV;
      AppCompatImageView addNoteNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (addNoteNextBtnIV == null) {
        break missingId;
      }

      id = R.id.addNoteTextET;
      AppCompatEditText addNoteTextET = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTextET == null) {
        break missingId;
      }

      id = R.id.addNoteTextTV;
      AppCompatTextView addNoteTextTV = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTextTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.deleteNoteBtnIV;
      AppCompatImageView deleteNoteBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteBtnIV == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new AddCalendarNoteFragmentBinding((LinearLayout) rootView, addNoteDateDV,
          addNoteNextBtnIV, addNoteTextET, addNoteTextTV, bottomSheetHandle, bottomSheetToolbar,
          deleteNoteBtnIV);
    }
    // getResourceName gives the full package:type/entry form of the id, which becomes the tail of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds meeting_add_external_user_fragment, a LinearLayout holding three text inputs, an add
 * button, a progress bar, and a top handle image. inflate creates the tree and calls bind, which
 * resolves the six children by id in field order. bind returns the holder only when all six exist;
 * otherwise it throws a NullPointerException naming the first missing id. Callers read the inputs
 * and the button through the public fields and the container through getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class MeetingAddExternalUserFragmentBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so bind casts to that type, and a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name and the id it is read from differ: the field is MeetingExternalUserTopHandleIV,
   * while bind reads R.id._MeetingExternalUserTopHandleIV. A search by the field name alone will
   * not find the id.
   */
  @NonNull
  public final AppCompatImageView MeetingExternalUserTopHandleIV;

  @NonNull
  public final MaterialButton meetingExternalUserAddBT;

  @NonNull
  public final TextInputEditText meetingExternalUserEmailET;

  @NonNull
  public final TextInputEditText meetingExternalUserFullNameET;

  @NonNull
  public final TextInputEditText meetingExternalUserPhoneET;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Private, so a holder exists only after bind has found all six views.
   */
  private MeetingAddExternalUserFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView MeetingExternalUserTopHandleIV,
      @NonNull MaterialButton meetingExternalUserAddBT,
      @NonNull TextInputEditText meetingExternalUserEmailET,
      @NonNull TextInputEditText meetingExternalUserFullNameET,
      @NonNull TextInputEditText meetingExternalUserPhoneET, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.MeetingExternalUserTopHandleIV = MeetingExternalUserTopHandleIV;
    this.meetingExternalUserAddBT = meetingExternalUserAddBT;
    this.meetingExternalUserEmailET = meetingExternalUserEmailET;
    this.meetingExternalUserFullNameET = meetingExternalUserFullNameET;
    this.meetingExternalUserPhoneET = meetingExternalUserPhoneET;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingAddExternalUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingAddExternalUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachment happens through addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_add_external_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingAddExternalUserFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      // Checked first, so a layout missing several of these views reports this id.
      id = R.id._MeetingExternalUserTopHandleIV;
      AppCompatImageView MeetingExternalUserTopHandleIV = ViewBindings.findChildViewById(rootView, id);
      if (MeetingExternalUserTopHandleIV == null) {
        break missingId;
      }

      id = R.id.meetingExternalUserAddBT;
      MaterialButton meetingExternalUserAddBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingExternalUserAddBT == null) {
        break missingId;
      }

      id = R.id.meetingExternalUserEmailET;
      TextInputEditText meetingExternalUserEmailET = ViewBindings.findChildViewById(rootView, id);
      if (meetingExternalUserEmailET == null) {
        break missingId;
      }

      id = R.id.meetingExternalUserFullNameET;
      TextInputEditText meetingExternalUserFullNameET = ViewBindings.findChildViewById(rootView, id);
      if (meetingExternalUserFullNameET == null) {
        break missingId;
      }

      id = R.id.meetingExternalUserPhoneET;
      TextInputEditText meetingExternalUserPhoneET = ViewBindings.findChildViewById(rootView, id);
      if (meetingExternalUserPhoneET == null) {
        break missingId;
      }

      // The last lookup; passing it means all six views were found.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with a ClassCastException, after all
      // lookups have passed.
      return new MeetingAddExternalUserFragmentBinding((LinearLayout) rootView,
          MeetingExternalUserTopHandleIV, meetingExternalUserAddBT, meetingExternalUserEmailET,
          meetingExternalUserFullNameET, meetingExternalUserPhoneET, progressbar);
    }
    // Example: if the phone input is absent, the handle, button, email and full-name lookups
    // succeed. id stays at R.id.meetingExternalUserPhoneET, the progress bar is never looked up,
    // and the message carries the phone input's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

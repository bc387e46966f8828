/*
 * Exposes the three child views of the meeting_guest_user_picker_adapter_item layout as final
 * fields: an image view, a check box and a text view under a LinearLayout root. Both inflate
 * overloads end in bind, which looks up each view and builds the holder only when all three exist.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class MeetingGuestUserPickerAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView guestUserAvatarIV;

  @NonNull
  public final MaterialCheckBox guestUserItemCB;

  @NonNull
  public final AppCompatTextView guestUserNameTV;

  private MeetingGuestUserPickerAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView guestUserAvatarIV, @NonNull MaterialCheckBox guestUserItemCB,
      @NonNull AppCompatTextView guestUserNameTV) {
    this.rootView = rootView;
    this.guestUserAvatarIV = guestUserAvatarIV;
    this.guestUserItemCB = guestUserItemCB;
    this.guestUserNameTV = guestUserNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingGuestUserPickerAdapterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingGuestUserPickerAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false even when a parent is given. The parent then
    // only supplies layout parameters, and the call returns the new row rather than the parent.
    View root = inflater.inflate(R.layout.meeting_guest_user_picker_adapter_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null. The one-argument inflate passes null
      // together with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingGuestUserPickerAdapterItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.guestUserAvatarIV;
      AppCompatImageView guestUserAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserAvatarIV == null) {
        break missingId;
      }

      id = R.id.guestUserItemCB;
      MaterialCheckBox guestUserItemCB = ViewBindings.findChildViewById(rootView, id);
      if (guestUserItemCB == null) {
        break missingId;
      }

      id = R.id.guestUserNameTV;
      AppCompatTextView guestUserNameTV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserNameTV == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MeetingGuestUserPickerAdapterItemBinding((LinearLayout) rootView,
          guestUserAvatarIV, guestUserItemCB, guestUserNameTV);
    }
    // id still holds the last id tried, so the exception names the first view missing in lookup
    // order. For example, with the avatar found and the check box absent, the message ends in a
    // name of the form package:id/guestUserItemCB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

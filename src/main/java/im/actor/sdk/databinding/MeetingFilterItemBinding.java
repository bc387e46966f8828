/*
 * Binds the meeting_filter_item layout, whose LinearLayout root must contain one required
 * AppCompatTextView with id meetingFilterTV. inflate inflates the layout and passes its root to
 * bind, which returns the binding or throws a NullPointerException naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MeetingFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView meetingFilterTV;

  private MeetingFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView meetingFilterTV) {
    this.rootView = rootView;
    this.meetingFilterTV = meetingFilterTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attachToParent true then needs a non-null parent, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.meeting_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meetingFilterTV;
      AppCompatTextView meetingFilterTV = ViewBindings.findChildViewById(rootView, id);
      // A null result exits the labelled block with id still set, so the exception below reports
      // meetingFilterTV.
      if (meetingFilterTV == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after the lookup succeeds.
      return new MeetingFilterItemBinding((LinearLayout) rootView, meetingFilterTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

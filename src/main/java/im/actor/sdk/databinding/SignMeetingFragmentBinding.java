/*
 * Binds the sign_meeting_fragment layout, whose root is a ConstraintLayout, and exposes an accept
 * button, a cancel image, a description text and a toolbar LinearLayout as fields. Inflating
 * through either inflate overload ends in bind, which looks up all four children by id in the
 * order the fields are declared. A missing child stops the binding with a NullPointerException
 * carrying that child's resource name, so the constructor only ever receives non-null views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class SignMeetingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton SignMeetingAcceptBTN;

  @NonNull
  public final AppCompatImageView SignMeetingCancelIV;

  @NonNull
  public final AppCompatTextView SignMeetingDescriptionTV;

  @NonNull
  public final LinearLayout SignMeetingToolbarLL;

  private SignMeetingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton SignMeetingAcceptBTN,
      @NonNull AppCompatImageView SignMeetingCancelIV,
      @NonNull AppCompatTextView SignMeetingDescriptionTV,
      @NonNull LinearLayout SignMeetingToolbarLL) {
    this.rootView = rootView;
    this.SignMeetingAcceptBTN = SignMeetingAcceptBTN;
    this.SignMeetingCancelIV = SignMeetingCancelIV;
    this.SignMeetingDescriptionTV = SignMeetingDescriptionTV;
    this.SignMeetingToolbarLL = SignMeetingToolbarLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached, and the caller is
    // responsible for adding it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view returned here is the layout root and not the
    // parent. parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.sign_meeting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignMeetingFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view currently being sought, so after a break the code below can report which
    // one was missing. For example, if the first two views are found but not the description, the
    // message names R.id.SignMeetingDescriptionTV.
    missingId: {
      id = R.id.SignMeetingAcceptBTN;
      MaterialButton SignMeetingAcceptBTN = ViewBindings.findChildViewById(rootView, id);
      if (SignMeetingAcceptBTN == null) {
        break missingId;
      }

      id = R.id.SignMeetingCancelIV;
      AppCompatImageView SignMeetingCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (SignMeetingCancelIV == null) {
        break missingId;
      }

      id = R.id.SignMeetingDescriptionTV;
      AppCompatTextView SignMeetingDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (SignMeetingDescriptionTV == null) {
        break missingId;
      }

      id = R.id.SignMeetingToolbarLL;
      LinearLayout SignMeetingToolbarLL = ViewBindings.findChildViewById(rootView, id);
      if (SignMeetingToolbarLL == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires rootView to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new SignMeetingFragmentBinding((ConstraintLayout) rootView, SignMeetingAcceptBTN,
          SignMeetingCancelIV, SignMeetingDescriptionTV, SignMeetingToolbarLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

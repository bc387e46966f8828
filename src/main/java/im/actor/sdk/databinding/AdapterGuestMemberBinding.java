/*
 * Binds the avatar image, name text and remove icon of a guest member row so callers reach them as
 * typed fields. Both inflate overloads pass the inflated root to bind. Bind searches the root's
 * descendants for each of the three ids in turn and builds the holder only if all exist; otherwise
 * it throws with the first missing view's resource name.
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

import im.actor.sdk.R;

@SuppressWarnings("all")
public final class AdapterGuestMemberBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView guestUserAvatarIV;

  @NonNull
  public final AppCompatTextView guestUserNameTV;

  @NonNull
  public final AppCompatImageView guestUserRemoveIV;

  /**
   * Private so that bind, after its null checks, is the only source of instances.
   */
  private AdapterGuestMemberBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView guestUserAvatarIV, @NonNull AppCompatTextView guestUserNameTV,
      @NonNull AppCompatImageView guestUserRemoveIV) {
    this.rootView = rootView;
    this.guestUserAvatarIV = guestUserAvatarIV;
    this.guestUserNameTV = guestUserNameTV;
    this.guestUserRemoveIV = guestUserRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuestMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root layout attributes are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuestMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row root itself. If attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.adapter_guest_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuestMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.guestUserAvatarIV;
      AppCompatImageView guestUserAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserAvatarIV == null) {
        break missingId;
      }

      id = R.id.guestUserNameTV;
      AppCompatTextView guestUserNameTV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserNameTV == null) {
        break missingId;
      }

      id = R.id.guestUserRemoveIV;
      AppCompatImageView guestUserRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserRemoveIV == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout ends in ClassCastException here.
      return new AdapterGuestMemberBinding((LinearLayout) rootView, guestUserAvatarIV,
          guestUserNameTV, guestUserRemoveIV);
    }
    // The numeric id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

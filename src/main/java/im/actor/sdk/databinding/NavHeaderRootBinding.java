/*
 * Binds the navigation header layout nav_header_root: an avatar, a ConstraintLayout profile block,
 * and name and phone text views under a LinearLayout root. inflate turns the layout resource into
 * views and calls bind. Bind resolves each child id in order and throws on the first missing one,
 * so getRoot and the four public fields are non-null once an instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class NavHeaderRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout headerProfile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * Only bind calls this, after each lookup has returned a view.
   */
  private NavHeaderRootBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout headerProfile, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.headerProfile = headerProfile;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached header, equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderRootBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error below.
    int id;
    missingId: {
      // Ids are searched beneath rootView in the order avatar, headerProfile, name, phone. If name
      // and phone are both missing, the error reports the name id, since it is checked first.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.headerProfile;
      ConstraintLayout headerProfile = ViewBindings.findChildViewById(rootView, id);
      if (headerProfile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new NavHeaderRootBinding((LinearLayout) rootView, avatar, headerProfile, name, phone);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

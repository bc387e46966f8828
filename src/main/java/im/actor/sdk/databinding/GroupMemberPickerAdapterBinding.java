/*
 * Binds the group_member_picker_adapter layout to typed fields for its LinearLayout root and five
 * children: an admin-flag image, an AvatarView, name and posFlag texts, and a CheckBox. Both
 * inflate overloads end in bind. bind finds every child before the private constructor runs, so a
 * returned binding never holds a null field. If a child is absent, bind throws instead of
 * returning a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class GroupMemberPickerAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView adminFlag;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView posFlag;

  @NonNull
  public final CheckBox selected;

  /**
   * Reached only from bind, after every view has been found.
   */
  private GroupMemberPickerAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView adminFlag, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView posFlag,
      @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.adminFlag = adminFlag;
    this.avatar = avatar;
    this.name = name;
    this.posFlag = posFlag;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the root view itself rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.group_member_picker_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break skips the return and leaves id on the lookup that failed; for example, if adminFlag
    // is found but avatar is not, id holds R.id.avatar when the message is built.
    missingId: {
      id = R.id.adminFlag;
      AppCompatImageView adminFlag = ViewBindings.findChildViewById(rootView, id);
      if (adminFlag == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.posFlag;
      AppCompatTextView posFlag = ViewBindings.findChildViewById(rootView, id);
      if (posFlag == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new GroupMemberPickerAdapterBinding((LinearLayout) rootView, adminFlag, avatar, name,
          posFlag, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

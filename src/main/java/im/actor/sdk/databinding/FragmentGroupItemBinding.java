/*
 * Binds the fragment_group_item layout, whose root is a LinearLayout, to six typed child views.
 * inflate creates the tree and bind resolves the children by id. bind also accepts a view inflated
 * elsewhere, as long as every one of the six ids is present below it. Any absent id stops the
 * process with an exception naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adminFlag;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView online;

  @NonNull
  public final TextView posFlag;

  @NonNull
  public final CheckBox selected;

  private FragmentGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView adminFlag,
      @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView online,
      @NonNull TextView posFlag, @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.adminFlag = adminFlag;
    this.avatar = avatar;
    this.name = name;
    this.online = online;
    this.posFlag = posFlag;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adminFlag;
      // findChildViewById searches below rootView, not rootView itself, so an id placed on the
      // root does not count.
      ImageView adminFlag = ViewBindings.findChildViewById(rootView, id);
      if (adminFlag == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.posFlag;
      TextView posFlag = ViewBindings.findChildViewById(rootView, id);
      if (posFlag == null) {
        break missingId;
      }

      id = R.id.selected;
      // The variable's type decides the cast of the generic result: a view with this id that is
      // not a CheckBox throws ClassCastException here rather than the missing-view error.
      CheckBox selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root passed to bind to be
      // a LinearLayout.
      return new FragmentGroupItemBinding((LinearLayout) rootView, adminFlag, avatar, name, online,
          posFlag, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

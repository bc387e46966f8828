/*
 * Binds the fragment_edit_info layout, whose root is a KeyboardLayout from the conversation
 * controllers, to seven children: an AvatarView, a ScrollView, a LinearLayout, an
 * AppCompatImageView, two Material TextInputEditText fields and a TextInputLayout. Instances come
 * only from bind, called directly or through the inflate overloads. bind resolves the children in
 * field order and throws a NullPointerException naming the first missing ID; otherwise it returns
 * a binding with every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentEditInfoBinding implements ViewBinding {
  /**
   * Typed as KeyboardLayout, so getRoot gives callers that class without a further cast; bind
   * enforces the type with an unchecked cast of the root it is passed.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final LinearLayout topContainer;

  private FragmentEditInfoBinding(@NonNull KeyboardLayout rootView, @NonNull AvatarView avatar,
      @NonNull ScrollView container, @NonNull TextInputEditText description,
      @NonNull AppCompatImageView ibEmoji, @NonNull TextInputEditText name,
      @NonNull TextInputLayout nameLayout, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.description = description;
    this.ibEmoji = ibEmoji;
    this.name = name;
    this.nameLayout = nameLayout;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from the XML are ignored and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout parameters; attaching is done separately
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Snake-case layout IDs map to camel-case fields, so ib_emoji is stored as ibEmoji and
      // name_layout as nameLayout.
      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the assignment asks for, so a view with ID
      // name_layout that is not a TextInputLayout throws ClassCastException here rather than being
      // reported as missing.
      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new FragmentEditInfoBinding((KeyboardLayout) rootView, avatar, container, description,
          ibEmoji, name, nameLayout, topContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_create_group_name layout, rooted at a KeyboardLayout, to eleven required
 * child views, among them an AvatarView, two spinners, a MaterialButton and a text input pair.
 * inflate builds the tree and passes the root to bind; bind finds every child by ID in a fixed
 * order, stops at the first one not found and throws with its resource name, and otherwise builds
 * the binding. Because the constructor is private, an instance exists only after all eleven
 * lookups have succeeded, so callers can read any field without null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentCreateGroupNameBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; its type is KeyboardLayout because bind casts the passed
   * view to that class.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final AvatarView createGroupAvatarAV;

  @NonNull
  public final AppCompatImageView createGroupEmojiIV;

  @NonNull
  public final TextView createGroupHintTV;

  @NonNull
  public final TextView createGroupNetworkOrganHintTV;

  @NonNull
  public final LinearLayout createGroupOrganContainerLL;

  /**
   * Declared as AppCompatSpinner while createGroupTypeSelectorSP is a plain Spinner; the view
   * found at each ID must match its field's type, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner createGroupOrganSelectorSP;

  @NonNull
  public final MaterialButton createGroupPickAvatarIB;

  @NonNull
  public final TextInputEditText createGroupTitleTIET;

  /**
   * createGroupTitleTIL and createGroupTitleTIET are found independently by their own IDs; bind
   * does not check how they are nested.
   */
  @NonNull
  public final TextInputLayout createGroupTitleTIL;

  @NonNull
  public final Spinner createGroupTypeSelectorSP;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private FragmentCreateGroupNameBinding(@NonNull KeyboardLayout rootView,
      @NonNull ScrollView container, @NonNull AvatarView createGroupAvatarAV,
      @NonNull AppCompatImageView createGroupEmojiIV, @NonNull TextView createGroupHintTV,
      @NonNull TextView createGroupNetworkOrganHintTV,
      @NonNull LinearLayout createGroupOrganContainerLL,
      @NonNull AppCompatSpinner createGroupOrganSelectorSP,
      @NonNull MaterialButton createGroupPickAvatarIB,
      @NonNull TextInputEditText createGroupTitleTIET,
      @NonNull TextInputLayout createGroupTitleTIL, @NonNull Spinner createGroupTypeSelectorSP) {
    this.rootView = rootView;
    this.container = container;
    this.createGroupAvatarAV = createGroupAvatarAV;
    this.createGroupEmojiIV = createGroupEmojiIV;
    this.createGroupHintTV = createGroupHintTV;
    this.createGroupNetworkOrganHintTV = createGroupNetworkOrganHintTV;
    this.createGroupOrganContainerLL = createGroupOrganContainerLL;
    this.createGroupOrganSelectorSP = createGroupOrganSelectorSP;
    this.createGroupPickAvatarIB = createGroupPickAvatarIB;
    this.createGroupTitleTIET = createGroupTitleTIET;
    this.createGroupTitleTIL = createGroupTitleTIL;
    this.createGroupTypeSelectorSP = createGroupTypeSelectorSP;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the caller attaches getRoot itself.
   */
  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root instead of parent; the add
   * is then done by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call; id then names
    // the view that stopped the walk. For example, if only createGroupHintTV and
    // createGroupTypeSelectorSP are absent, the walk stops at createGroupHintTV, the fourth check,
    // and that is the ID reported.
    missingId: {
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.createGroupAvatarAV;
      AvatarView createGroupAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupAvatarAV == null) {
        break missingId;
      }

      id = R.id.createGroupEmojiIV;
      AppCompatImageView createGroupEmojiIV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupEmojiIV == null) {
        break missingId;
      }

      id = R.id.createGroupHintTV;
      TextView createGroupHintTV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupHintTV == null) {
        break missingId;
      }

      id = R.id.createGroupNetworkOrganHintTV;
      TextView createGroupNetworkOrganHintTV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupNetworkOrganHintTV == null) {
        break missingId;
      }

      id = R.id.createGroupOrganContainerLL;
      LinearLayout createGroupOrganContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (createGroupOrganContainerLL == null) {
        break missingId;
      }

      id = R.id.createGroupOrganSelectorSP;
      AppCompatSpinner createGroupOrganSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (createGroupOrganSelectorSP == null) {
        break missingId;
      }

      id = R.id.createGroupPickAvatarIB;
      MaterialButton createGroupPickAvatarIB = ViewBindings.findChildViewById(rootView, id);
      if (createGroupPickAvatarIB == null) {
        break missingId;
      }

      id = R.id.createGroupTitleTIET;
      TextInputEditText createGroupTitleTIET = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTitleTIET == null) {
        break missingId;
      }

      id = R.id.createGroupTitleTIL;
      TextInputLayout createGroupTitleTIL = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTitleTIL == null) {
        break missingId;
      }

      id = R.id.createGroupTypeSelectorSP;
      Spinner createGroupTypeSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTypeSelectorSP == null) {
        break missingId;
      }

      // The cast needs the passed root to be a KeyboardLayout; any other class throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentCreateGroupNameBinding((KeyboardLayout) rootView, container,
          createGroupAvatarAV, createGroupEmojiIV, createGroupHintTV,
          createGroupNetworkOrganHintTV, createGroupOrganContainerLL, createGroupOrganSelectorSP,
          createGroupPickAvatarIB, createGroupTitleTIET, createGroupTitleTIL,
          createGroupTypeSelectorSP);
    }
    // Converts the int ID to its package:id/entry name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

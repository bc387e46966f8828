/*
 * Binds the forum_create_item layout, whose root is a ScrollView, to typed final fields, so
 * callers reach the avatar button and image, the title and description inputs and the section
 * spinner and label without searching the tree themselves. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up each required child by id, then either returns a
 * filled instance or throws, naming the first id it could not find. The constructor is private, so
 * every instance holds views that bind has found and checked.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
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

public final class ForumCreateItemBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and reached through getRoot, which is what a
   * caller attaches to a window or container.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton forumItemAvatarBT;

  @NonNull
  public final AppCompatImageView forumItemAvatarIV;

  @NonNull
  public final TextInputEditText forumItemDescET;

  @NonNull
  public final TextInputLayout forumItemDescLayout;

  @NonNull
  public final AppCompatSpinner forumItemSectionSP;

  @NonNull
  public final TextView forumItemSectionTV;

  @NonNull
  public final TextInputEditText forumItemTitleET;

  @NonNull
  public final TextInputLayout forumItemTitleLayout;

  /**
   * Private so that bind is the only way to get an instance; it only stores views that have
   * already passed their null checks.
   */
  private ForumCreateItemBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton forumItemAvatarBT, @NonNull AppCompatImageView forumItemAvatarIV,
      @NonNull TextInputEditText forumItemDescET, @NonNull TextInputLayout forumItemDescLayout,
      @NonNull AppCompatSpinner forumItemSectionSP, @NonNull TextView forumItemSectionTV,
      @NonNull TextInputEditText forumItemTitleET, @NonNull TextInputLayout forumItemTitleLayout) {
    this.rootView = rootView;
    this.forumItemAvatarBT = forumItemAvatarBT;
    this.forumItemAvatarIV = forumItemAvatarIV;
    this.forumItemDescET = forumItemDescET;
    this.forumItemDescLayout = forumItemDescLayout;
    this.forumItemSectionSP = forumItemSectionSP;
    this.forumItemSectionTV = forumItemSectionTV;
    this.forumItemTitleET = forumItemTitleET;
    this.forumItemTitleLayout = forumItemTitleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumCreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to resolve against, and
    // the caller must add getRoot to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root rather than
    // the parent, which is what bind needs; the parent still shapes the root's layout params. When
    // attachToParent is true, the root is added by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.forum_create_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumCreateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the resource being searched. For example, if forumItemDescET is absent, the first
    // two lookups succeed, id stays R.id.forumItemDescET, the break skips the other five searches,
    // and the exception names that view.
    missingId: {
      id = R.id.forumItemAvatarBT;
      MaterialButton forumItemAvatarBT = ViewBindings.findChildViewById(rootView, id);
      if (forumItemAvatarBT == null) {
        break missingId;
      }

      id = R.id.forumItemAvatarIV;
      AppCompatImageView forumItemAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (forumItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.forumItemDescET;
      TextInputEditText forumItemDescET = ViewBindings.findChildViewById(rootView, id);
      if (forumItemDescET == null) {
        break missingId;
      }

      id = R.id.forumItemDescLayout;
      TextInputLayout forumItemDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumItemDescLayout == null) {
        break missingId;
      }

      id = R.id.forumItemSectionSP;
      AppCompatSpinner forumItemSectionSP = ViewBindings.findChildViewById(rootView, id);
      if (forumItemSectionSP == null) {
        break missingId;
      }

      id = R.id.forumItemSectionTV;
      TextView forumItemSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (forumItemSectionTV == null) {
        break missingId;
      }

      id = R.id.forumItemTitleET;
      TextInputEditText forumItemTitleET = ViewBindings.findChildViewById(rootView, id);
      if (forumItemTitleET == null) {
        break missingId;
      }

      id = R.id.forumItemTitleLayout;
      TextInputLayout forumItemTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumItemTitleLayout == null) {
        break missingId;
      }

      // The layout root must really be a ScrollView, or this cast throws ClassCastException.
      return new ForumCreateItemBinding((ScrollView) rootView, forumItemAvatarBT,
          forumItemAvatarIV, forumItemDescET, forumItemDescLayout, forumItemSectionSP,
          forumItemSectionTV, forumItemTitleET, forumItemTitleLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the view's XML name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

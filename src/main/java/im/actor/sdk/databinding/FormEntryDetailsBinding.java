/*
 * Binds the form_entry_details layout to an immutable object with one field per view; its
 * FrameLayout root holds an AvatarView, a RecyclerView, a DividerView, two LinearLayouts and two
 * TextViews. inflate builds the tree and hands it to bind. bind searches for the seven views by ID
 * in alphabetical order and throws with the first missing one's resource name, so a binding it
 * returns has every field filled.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FormEntryDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RecyclerView collection;

  /**
   * Typed as plain TextView, so bind accepts any TextView subclass with this ID, such as
   * AppCompatTextView.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout formEntityContentLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  @NonNull
  public final TextView owner;

  private FormEntryDetailsBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull RecyclerView collection, @NonNull TextView date, @NonNull DividerView divider,
      @NonNull LinearLayout formEntityContentLL, @NonNull LinearLayout formEntrySenderInfoLL,
      @NonNull TextView owner) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.collection = collection;
    this.date = date;
    this.divider = divider;
    this.formEntityContentLL = formEntityContentLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.owner = owner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the FrameLayout root, not parent; addView below then
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.form_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it on the failing ID. Example: if date
    // is absent, avatar and collection are found and the third lookup breaks. The message names
    // date, and divider and the later views are never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.formEntityContentLL;
      LinearLayout formEntityContentLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntityContentLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntrySenderInfoLL == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if rootView is not a
      // FrameLayout.
      return new FormEntryDetailsBinding((FrameLayout) rootView, avatar, collection, date, divider,
          formEntityContentLL, formEntrySenderInfoLL, owner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a LinearLayout row holding an avatar, a divider and a name text view, and exposes each one
 * as a final typed field. Rows are created through the inflate overloads, which delegate to bind,
 * or by binding a view that already exists. bind checks all three children in order and throws on
 * the first one absent, so callers never need null checks on the fields.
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
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Constructed only by bind, which gives each field a non-null view.
 */
public final class AdapterPollVoterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatTextView name;

  private AdapterPollVoterItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull DividerView divider, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPollVoterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the layout params written in the layout file for
    // the root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPollVoterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, addView below does
    // it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_poll_voter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPollVoterItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups go avatar, then divider, then name. The first one missing is the one reported, and
      // later ones are not tried.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // three children were found.
      return new AdapterPollVoterItemBinding((LinearLayout) rootView, avatar, divider, name);
    }
    // id is whichever child was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

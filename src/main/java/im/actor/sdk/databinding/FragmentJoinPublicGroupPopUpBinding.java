/*
 * Binds the fragment_join_public_group_pop_up layout, whose root must be a ScrollView, to seven
 * typed fields: an avatar, its background image, three text views, a frame used as a join button
 * and that button's text. Both inflate overloads inflate the layout and end in bind. bind resolves
 * the seven children in a fixed order and hands them to the private constructor. The first one not
 * found stops the sequence with a NullPointerException that names it, so no partly filled binding
 * is ever returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.CoverAvatarView;

public final class FragmentJoinPublicGroupPopUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CoverAvatarView avatar;

  /**
   * Its field name differs from its resource id: bind finds it under R.id.avatar_bgrnd.
   */
  @NonNull
  public final ImageView avatarBgrnd;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout joinButton;

  @NonNull
  public final TextView joinButtonText;

  @NonNull
  public final TextView membersCount;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every argument has been checked non-null;
   * three TextView parameters sit side by side, so callers must keep their order.
   */
  private FragmentJoinPublicGroupPopUpBinding(@NonNull ScrollView rootView,
      @NonNull CoverAvatarView avatar, @NonNull ImageView avatarBgrnd,
      @NonNull TextView description, @NonNull FrameLayout joinButton,
      @NonNull TextView joinButtonText, @NonNull TextView membersCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBgrnd = avatarBgrnd;
    this.description = description;
    this.joinButton = joinButton;
    this.joinButtonText = joinButtonText;
    this.membersCount = membersCount;
    this.title = title;
  }

  /**
   * Returns the view passed to bind, already cast to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinPublicGroupPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinPublicGroupPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_join_public_group_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinPublicGroupPopUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      // The result is cast unchecked to CoverAvatarView, so a view of another class under this id
      // throws ClassCastException rather than the missing-view message.
      CoverAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The lookup uses the resource id avatar_bgrnd, not the field name, so renaming the field
      // does not change what is found.
      id = R.id.avatar_bgrnd;
      ImageView avatarBgrnd = ViewBindings.findChildViewById(rootView, id);
      if (avatarBgrnd == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.joinButton;
      FrameLayout joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.joinButtonText;
      TextView joinButtonText = ViewBindings.findChildViewById(rootView, id);
      if (joinButtonText == null) {
        break missingId;
      }

      id = R.id.membersCount;
      TextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the ScrollView cast comes last, so a wrong
      // root type shows up only once every child is present.
      return new FragmentJoinPublicGroupPopUpBinding((ScrollView) rootView, avatar, avatarBgrnd,
          description, joinButton, joinButtonText, membersCount, title);
    }
    // Example: if joinButtonText is absent, avatar through joinButton are found and discarded, id
    // holds R.id.joinButtonText, and the message ends with id/joinButtonText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

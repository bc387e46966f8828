/*
 * Binds one member row, a ConstraintLayout holding an avatar, brief and date texts, a checkbox, a
 * name and an unread badge text. inflate builds the row and passes its root to bind, which finds
 * the six children in a fixed order. If any child is absent, bind throws an exception naming that
 * view and never builds a half-filled binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class EducationMembersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * AvatarView is this project's own class from im.actor.sdk.view.avatar, held as a plain
   * reference.
   */
  @NonNull
  public final AvatarView eduProfileAvatarAV;

  @NonNull
  public final AppCompatTextView eduProfileBriefTV;

  /**
   * Material checkbox held with no listener or checked state set here; callers configure it after
   * binding.
   */
  @NonNull
  public final MaterialCheckBox eduProfileCB;

  @NonNull
  public final AppCompatTextView eduProfileDateTV;

  @NonNull
  public final AppCompatTextView eduProfileNameTV;

  @NonNull
  public final AppCompatTextView eduProfileUnreadBadgeTV;

  private EducationMembersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView eduProfileAvatarAV, @NonNull AppCompatTextView eduProfileBriefTV,
      @NonNull MaterialCheckBox eduProfileCB, @NonNull AppCompatTextView eduProfileDateTV,
      @NonNull AppCompatTextView eduProfileNameTV,
      @NonNull AppCompatTextView eduProfileUnreadBadgeTV) {
    this.rootView = rootView;
    this.eduProfileAvatarAV = eduProfileAvatarAV;
    this.eduProfileBriefTV = eduProfileBriefTV;
    this.eduProfileCB = eduProfileCB;
    this.eduProfileDateTV = eduProfileDateTV;
    this.eduProfileNameTV = eduProfileNameTV;
    this.eduProfileUnreadBadgeTV = eduProfileUnreadBadgeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationMembersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the row root, not parent, is what bind receives;
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.education_members_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationMembersItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. Example: if eduProfileCB is absent,
    // the avatar and brief lookups succeed, id becomes R.id.eduProfileCB, the break skips the
    // date, name and badge lookups, and the message names the checkbox id.
    missingId: {
      id = R.id.eduProfileAvatarAV;
      AvatarView eduProfileAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (eduProfileAvatarAV == null) {
        break missingId;
      }

      id = R.id.eduProfileBriefTV;
      AppCompatTextView eduProfileBriefTV = ViewBindings.findChildViewById(rootView, id);
      if (eduProfileBriefTV == null) {
        break missingId;
      }

      id = R.id.eduProfileCB;
      MaterialCheckBox eduProfileCB = ViewBindings.findChildViewById(rootView, id);
      if (eduProfileCB == null) {
        break missingId;
      }

      id = R.id.eduProfileDateTV;
      AppCompatTextView eduProfileDateTV = ViewBindings.findChildViewById(rootView, id);
      if (eduProfileDateTV == null) {
        break missingId;
      }

      id = R.id.eduProfileNameTV;
      AppCompatTextView eduProfileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (eduProfileNameTV == null) {
        break missingId;
      }

      id = R.id.eduProfileUnreadBadgeTV;
      AppCompatTextView eduProfileUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (eduProfileUnreadBadgeTV == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new EducationMembersItemBinding((ConstraintLayout) rootView, eduProfileAvatarAV,
          eduProfileBriefTV, eduProfileCB, eduProfileDateTV, eduProfileNameTV,
          eduProfileUnreadBadgeTV);
    }
    // getResourceName gives the readable name of the failing id and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

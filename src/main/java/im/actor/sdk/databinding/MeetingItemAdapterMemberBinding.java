/*
 * Binds the meeting_item_adapter_member layout: a ConstraintLayout root holding a LinearLayout,
 * three ShapeableImageViews, an AvatarView and a text view. inflate builds the views, optionally
 * adds them to a parent, then hands the root to bind. bind looks up the six children in a fixed
 * order. It either passes all of them to the private constructor or throws on the first that is
 * missing. The public fields expose the children, and getRoot returns the row itself.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class MeetingItemAdapterMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the camel-case form of the layout id ll_avatar, which bind uses for the
   * lookup.
   */
  @NonNull
  public final LinearLayout llAvatar;

  /**
   * The three ShapeableImageView fields share one type, so only their ids tell them apart. bind
   * matches each to its own id, and swapping two ids there would still compile but bind the wrong
   * views.
   */
  @NonNull
  public final ShapeableImageView meetingItemAdapterBorderSIV;

  @NonNull
  public final ShapeableImageView meetingItemAdapterShadowSIV;

  @NonNull
  public final ShapeableImageView meetingItemAdapterSignBadgeSIV;

  @NonNull
  public final AvatarView meetingItemMemberAvatarAV;

  @NonNull
  public final AppCompatTextView meetingItemMemberMoreBadgeTV;

  private MeetingItemAdapterMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAvatar, @NonNull ShapeableImageView meetingItemAdapterBorderSIV,
      @NonNull ShapeableImageView meetingItemAdapterShadowSIV,
      @NonNull ShapeableImageView meetingItemAdapterSignBadgeSIV,
      @NonNull AvatarView meetingItemMemberAvatarAV,
      @NonNull AppCompatTextView meetingItemMemberMoreBadgeTV) {
    this.rootView = rootView;
    this.llAvatar = llAvatar;
    this.meetingItemAdapterBorderSIV = meetingItemAdapterBorderSIV;
    this.meetingItemAdapterShadowSIV = meetingItemAdapterShadowSIV;
    this.meetingItemAdapterSignBadgeSIV = meetingItemAdapterSignBadgeSIV;
    this.meetingItemMemberAvatarAV = meetingItemMemberAvatarAV;
    this.meetingItemMemberMoreBadgeTV = meetingItemMemberMoreBadgeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemAdapterMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). With no parent, the root gets no layout
    // parameters from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemAdapterMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_item_adapter_member, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so the caller must pass a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemAdapterMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in this order, and id is reassigned before each one so a break leaves it on
      // the view that failed. For example, if only meetingItemAdapterSignBadgeSIV is missing, the
      // first three lookups succeed, id ends at R.id.meetingItemAdapterSignBadgeSIV, and the last
      // two are never tried.
      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.meetingItemAdapterBorderSIV;
      ShapeableImageView meetingItemAdapterBorderSIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemAdapterBorderSIV == null) {
        break missingId;
      }

      id = R.id.meetingItemAdapterShadowSIV;
      ShapeableImageView meetingItemAdapterShadowSIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemAdapterShadowSIV == null) {
        break missingId;
      }

      id = R.id.meetingItemAdapterSignBadgeSIV;
      ShapeableImageView meetingItemAdapterSignBadgeSIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemAdapterSignBadgeSIV == null) {
        break missingId;
      }

      id = R.id.meetingItemMemberAvatarAV;
      AvatarView meetingItemMemberAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMemberAvatarAV == null) {
        break missingId;
      }

      id = R.id.meetingItemMemberMoreBadgeTV;
      AppCompatTextView meetingItemMemberMoreBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMemberMoreBadgeTV == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views, which is what lets the fields
      // be declared @NonNull.
      return new MeetingItemAdapterMemberBinding((ConstraintLayout) rootView, llAvatar,
          meetingItemAdapterBorderSIV, meetingItemAdapterShadowSIV, meetingItemAdapterSignBadgeSIV,
          meetingItemMemberAvatarAV, meetingItemMemberMoreBadgeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

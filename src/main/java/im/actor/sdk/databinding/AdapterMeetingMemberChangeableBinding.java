/*
 * Collects the sixteen views of the adapter_meeting_member_changeable row under one LinearLayout
 * root, from the avatar, name and presence labels to the role spinner and the remove and
 * select-role LinearLayouts. Either inflate overload produces the root and hands it to bind, which
 * looks up every child ID in a fixed sequence and builds the binding only when all are present. An
 * absent ID aborts binding with a NullPointerException naming it, and nothing here sets listeners
 * or content, so callers fill the views after bind returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterMeetingMemberChangeableBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it as a LinearLayout
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView adapterMeetingMemberAbsentTV;

  @NonNull
  public final AppCompatImageView adapterMeetingMemberAdminFlagIV;

  @NonNull
  public final AvatarView adapterMeetingMemberAvatarAV;

  @NonNull
  public final ShapeableImageView adapterMeetingMemberBorderSIV;

  @NonNull
  public final AppCompatImageView adapterMeetingMemberExpandArrowIV;

  @NonNull
  public final AppCompatTextView adapterMeetingMemberNameTV;

  @NonNull
  public final AppCompatTextView adapterMeetingMemberPresentTV;

  @NonNull
  public final LinearLayout adapterMeetingMemberRemoveLL;

  @NonNull
  public final AppCompatTextView adapterMeetingMemberRoleAndPresenceTV;

  @NonNull
  public final LinearLayout adapterMeetingMemberSelectRoleLL;

  @NonNull
  public final ShapeableImageView adapterMeetingMemberShadowSIV;

  @NonNull
  public final ShapeableImageView adapterMeetingMemberSignBadgeSIV;

  @NonNull
  public final LinearLayout adapterMeetingMemberTitleLL;

  @NonNull
  public final AppCompatSpinner adapterMeetingMemberUserRoleSP;

  @NonNull
  public final ConstraintLayout adapterMeetingMemberUserRoleStatusCL;

  @NonNull
  public final AppCompatTextView adapterMeetingMemberUserRoleTitle;

  private AdapterMeetingMemberChangeableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView adapterMeetingMemberAbsentTV,
      @NonNull AppCompatImageView adapterMeetingMemberAdminFlagIV,
      @NonNull AvatarView adapterMeetingMemberAvatarAV,
      @NonNull ShapeableImageView adapterMeetingMemberBorderSIV,
      @NonNull AppCompatImageView adapterMeetingMemberExpandArrowIV,
      @NonNull AppCompatTextView adapterMeetingMemberNameTV,
      @NonNull AppCompatTextView adapterMeetingMemberPresentTV,
      @NonNull LinearLayout adapterMeetingMemberRemoveLL,
      @NonNull AppCompatTextView adapterMeetingMemberRoleAndPresenceTV,
      @NonNull LinearLayout adapterMeetingMemberSelectRoleLL,
      @NonNull ShapeableImageView adapterMeetingMemberShadowSIV,
      @NonNull ShapeableImageView adapterMeetingMemberSignBadgeSIV,
      @NonNull LinearLayout adapterMeetingMemberTitleLL,
      @NonNull AppCompatSpinner adapterMeetingMemberUserRoleSP,
      @NonNull ConstraintLayout adapterMeetingMemberUserRoleStatusCL,
      @NonNull AppCompatTextView adapterMeetingMemberUserRoleTitle) {
    // Fields are final and assigned once, so a binding always points at the views found during its
    // own bind call; a fresh inflate yields a fresh binding.
    this.rootView = rootView;
    this.adapterMeetingMemberAbsentTV = adapterMeetingMemberAbsentTV;
    this.adapterMeetingMemberAdminFlagIV = adapterMeetingMemberAdminFlagIV;
    this.adapterMeetingMemberAvatarAV = adapterMeetingMemberAvatarAV;
    this.adapterMeetingMemberBorderSIV = adapterMeetingMemberBorderSIV;
    this.adapterMeetingMemberExpandArrowIV = adapterMeetingMemberExpandArrowIV;
    this.adapterMeetingMemberNameTV = adapterMeetingMemberNameTV;
    this.adapterMeetingMemberPresentTV = adapterMeetingMemberPresentTV;
    this.adapterMeetingMemberRemoveLL = adapterMeetingMemberRemoveLL;
    this.adapterMeetingMemberRoleAndPresenceTV = adapterMeetingMemberRoleAndPresenceTV;
    this.adapterMeetingMemberSelectRoleLL = adapterMeetingMemberSelectRoleLL;
    this.adapterMeetingMemberShadowSIV = adapterMeetingMemberShadowSIV;
    this.adapterMeetingMemberSignBadgeSIV = adapterMeetingMemberSignBadgeSIV;
    this.adapterMeetingMemberTitleLL = adapterMeetingMemberTitleLL;
    this.adapterMeetingMemberUserRoleSP = adapterMeetingMemberUserRoleSP;
    this.adapterMeetingMemberUserRoleStatusCL = adapterMeetingMemberUserRoleStatusCL;
    this.adapterMeetingMemberUserRoleTitle = adapterMeetingMemberUserRoleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMeetingMemberChangeableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMeetingMemberChangeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually keeps the returned view equal to the
    // row root, which bind needs; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_meeting_member_changeable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMeetingMemberChangeableBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in alphabetical order of the field names and id holds the one last tried, so
    // when several are absent only the earliest is reported: missing both NameTV and TitleLL
    // yields an error for NameTV.
    missingId: {
      id = R.id.adapterMeetingMemberAbsentTV;
      // findChildViewById infers its return type from this assignment, so a view that has this ID
      // but a different class throws ClassCastException here rather than reaching the missing-view
      // message.
      AppCompatTextView adapterMeetingMemberAbsentTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberAbsentTV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberAdminFlagIV;
      AppCompatImageView adapterMeetingMemberAdminFlagIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberAdminFlagIV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberAvatarAV;
      // AvatarView is the project's own view class; the layout must declare that class, or a
      // subclass, under this ID.
      AvatarView adapterMeetingMemberAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberAvatarAV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberBorderSIV;
      // Border, shadow and sign badge are three separate ShapeableImageView lookups, each needing
      // its own ID in the layout since none is derived from another.
      ShapeableImageView adapterMeetingMemberBorderSIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberBorderSIV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberExpandArrowIV;
      AppCompatImageView adapterMeetingMemberExpandArrowIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberExpandArrowIV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberNameTV;
      AppCompatTextView adapterMeetingMemberNameTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberNameTV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberPresentTV;
      AppCompatTextView adapterMeetingMemberPresentTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberPresentTV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberRemoveLL;
      // RemoveLL, SelectRoleLL and TitleLL are bound as plain LinearLayouts, so callers get
      // containers and any click handling goes on the layout itself.
      LinearLayout adapterMeetingMemberRemoveLL = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberRemoveLL == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberRoleAndPresenceTV;
      AppCompatTextView adapterMeetingMemberRoleAndPresenceTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberRoleAndPresenceTV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberSelectRoleLL;
      LinearLayout adapterMeetingMemberSelectRoleLL = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberSelectRoleLL == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberShadowSIV;
      ShapeableImageView adapterMeetingMemberShadowSIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberShadowSIV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberSignBadgeSIV;
      ShapeableImageView adapterMeetingMemberSignBadgeSIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberSignBadgeSIV == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberTitleLL;
      LinearLayout adapterMeetingMemberTitleLL = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberTitleLL == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberUserRoleSP;
      // Only the spinner view is captured; no adapter, selection or listener is set here, so the
      // caller must configure it after bind returns.
      AppCompatSpinner adapterMeetingMemberUserRoleSP = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberUserRoleSP == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberUserRoleStatusCL;
      ConstraintLayout adapterMeetingMemberUserRoleStatusCL = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberUserRoleStatusCL == null) {
        break missingId;
      }

      id = R.id.adapterMeetingMemberUserRoleTitle;
      // This is the sixteenth and last check; passing it means every constructor argument is a
      // non-null view.
      AppCompatTextView adapterMeetingMemberUserRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (adapterMeetingMemberUserRoleTitle == null) {
        break missingId;
      }

      // Arguments are positional and five of them are AppCompatTextView, so swapping two of those
      // would still compile yet wire labels to the wrong fields; the order must mirror the
      // constructor's parameter list.
      return new AdapterMeetingMemberChangeableBinding((LinearLayout) rootView,
          adapterMeetingMemberAbsentTV, adapterMeetingMemberAdminFlagIV,
          adapterMeetingMemberAvatarAV, adapterMeetingMemberBorderSIV,
          adapterMeetingMemberExpandArrowIV, adapterMeetingMemberNameTV,
          adapterMeetingMemberPresentTV, adapterMeetingMemberRemoveLL,
          adapterMeetingMemberRoleAndPresenceTV, adapterMeetingMemberSelectRoleLL,
          adapterMeetingMemberShadowSIV, adapterMeetingMemberSignBadgeSIV,
          adapterMeetingMemberTitleLL, adapterMeetingMemberUserRoleSP,
          adapterMeetingMemberUserRoleStatusCL, adapterMeetingMemberUserRoleTitle);
    }
    // The int captured before the break is resolved to its package:type/entry name; with
    // adapterMeetingMemberUserRoleSP missing, the text ends in id/adapterMeetingMemberUserRoleSP.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_group_info layout, whose root is a CoordinatorLayout, to 28 required
 * descendant views: an app bar with a collapsing toolbar, an AvatarView, a SwitchCompat, and a set
 * of text views, an image view, and linear and frame layouts. inflate builds the tree and forwards
 * the root to bind. bind resolves each view by id in alphabetical order of field name, stops at
 * the first absent id and throws with its resource name, and otherwise fills the private
 * constructor. After that every field is fixed and non-null, and callers reach the root through
 * getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentGroupInfoBinding implements ViewBinding {
  /**
   * Private, so the only way to the root is getRoot, which returns it as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatTextView groupInfoAboutTV;

  @NonNull
  public final AppCompatTextView groupInfoAddMemberTV;

  @NonNull
  public final AppCompatTextView groupInfoAdministrationTV;

  /**
   * AvatarView is a project class, not a framework widget; the layout must use that class or a
   * subclass under this id.
   */
  @NonNull
  public final AvatarView groupInfoAvatarAV;

  @NonNull
  public final AppCompatTextView groupInfoBlockedMembersTV;

  @NonNull
  public final CollapsingToolbarLayout groupInfoCTL;

  @NonNull
  public final LinearLayout groupInfoDescriptionContainerLL;

  @NonNull
  public final SwitchCompat groupInfoEnableNotificationsSW;

  @NonNull
  public final LinearLayout groupInfoExtContainerLL;

  @NonNull
  public final AppCompatTextView groupInfoLeaveTV;

  @NonNull
  public final LinearLayout groupInfoNotificationsContLL;

  @NonNull
  public final LinearLayout groupInfoParentContainerLL;

  @NonNull
  public final AppCompatImageView groupInfoParentIconIV;

  @NonNull
  public final LinearLayout groupInfoParentLinkLL;

  @NonNull
  public final AppCompatTextView groupInfoParentNameTV;

  @NonNull
  public final FrameLayout groupInfoProjectProgressContainerFL;

  @NonNull
  public final LinearLayout groupInfoProjectProgressLL;

  @NonNull
  public final AppCompatTextView groupInfoReportTV;

  @NonNull
  public final FrameLayout groupInfoSharedContentFL;

  @NonNull
  public final LinearLayout groupInfoShortNameContainerLL;

  @NonNull
  public final AppCompatTextView groupInfoShortNameLinkTV;

  @NonNull
  public final AppCompatTextView groupInfoShortNameTV;

  @NonNull
  public final LinearLayout groupInfoShortcutContainerLL;

  @NonNull
  public final AppCompatTextView groupInfoSubtitleTV;

  @NonNull
  public final AppCompatTextView groupInfoTitleTV;

  @NonNull
  public final AppCompatTextView groupInfoVideoCallTV;

  @NonNull
  public final AppCompatTextView groupInfoVoiceCallTV;

  /**
   * Parameters come in the same order as the lookups in bind. The constructor does no checks of
   * its own and relies on bind having rejected nulls.
   */
  private FragmentGroupInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatTextView groupInfoAboutTV,
      @NonNull AppCompatTextView groupInfoAddMemberTV,
      @NonNull AppCompatTextView groupInfoAdministrationTV, @NonNull AvatarView groupInfoAvatarAV,
      @NonNull AppCompatTextView groupInfoBlockedMembersTV,
      @NonNull CollapsingToolbarLayout groupInfoCTL,
      @NonNull LinearLayout groupInfoDescriptionContainerLL,
      @NonNull SwitchCompat groupInfoEnableNotificationsSW,
      @NonNull LinearLayout groupInfoExtContainerLL, @NonNull AppCompatTextView groupInfoLeaveTV,
      @NonNull LinearLayout groupInfoNotificationsContLL,
      @NonNull LinearLayout groupInfoParentContainerLL,
      @NonNull AppCompatImageView groupInfoParentIconIV,
      @NonNull LinearLayout groupInfoParentLinkLL, @NonNull AppCompatTextView groupInfoParentNameTV,
      @NonNull FrameLayout groupInfoProjectProgressContainerFL,
      @NonNull LinearLayout groupInfoProjectProgressLL, @NonNull AppCompatTextView groupInfoReportTV,
      @NonNull FrameLayout groupInfoSharedContentFL,
      @NonNull LinearLayout groupInfoShortNameContainerLL,
      @NonNull AppCompatTextView groupInfoShortNameLinkTV,
      @NonNull AppCompatTextView groupInfoShortNameTV,
      @NonNull LinearLayout groupInfoShortcutContainerLL,
      @NonNull AppCompatTextView groupInfoSubtitleTV, @NonNull AppCompatTextView groupInfoTitleTV,
      @NonNull AppCompatTextView groupInfoVideoCallTV,
      @NonNull AppCompatTextView groupInfoVoiceCallTV) {
    // The fields hold references into the tree rooted at rootView, so the binding keeps that whole
    // tree reachable for as long as it is kept.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.groupInfoAboutTV = groupInfoAboutTV;
    this.groupInfoAddMemberTV = groupInfoAddMemberTV;
    this.groupInfoAdministrationTV = groupInfoAdministrationTV;
    this.groupInfoAvatarAV = groupInfoAvatarAV;
    this.groupInfoBlockedMembersTV = groupInfoBlockedMembersTV;
    this.groupInfoCTL = groupInfoCTL;
    this.groupInfoDescriptionContainerLL = groupInfoDescriptionContainerLL;
    this.groupInfoEnableNotificationsSW = groupInfoEnableNotificationsSW;
    this.groupInfoExtContainerLL = groupInfoExtContainerLL;
    this.groupInfoLeaveTV = groupInfoLeaveTV;
    this.groupInfoNotificationsContLL = groupInfoNotificationsContLL;
    this.groupInfoParentContainerLL = groupInfoParentContainerLL;
    this.groupInfoParentIconIV = groupInfoParentIconIV;
    this.groupInfoParentLinkLL = groupInfoParentLinkLL;
    this.groupInfoParentNameTV = groupInfoParentNameTV;
    this.groupInfoProjectProgressContainerFL = groupInfoProjectProgressContainerFL;
    this.groupInfoProjectProgressLL = groupInfoProjectProgressLL;
    this.groupInfoReportTV = groupInfoReportTV;
    this.groupInfoSharedContentFL = groupInfoSharedContentFL;
    this.groupInfoShortNameContainerLL = groupInfoShortNameContainerLL;
    this.groupInfoShortNameLinkTV = groupInfoShortNameLinkTV;
    this.groupInfoShortNameTV = groupInfoShortNameTV;
    this.groupInfoShortcutContainerLL = groupInfoShortcutContainerLL;
    this.groupInfoSubtitleTV = groupInfoSubtitleTV;
    this.groupInfoTitleTV = groupInfoTitleTV;
    this.groupInfoVideoCallTV = groupInfoVideoCallTV;
    this.groupInfoVoiceCallTV = groupInfoVoiceCallTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers get the stored root without a cast at
    // the call site.
    return rootView;
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated CoordinatorLayout rather than
    // parent, which would fail the cast in bind.
    View root = inflater.inflate(R.layout.fragment_group_info, parent, false);
    // Attaching by hand keeps the return value as the inflated root. parent must be non-null here,
    // or the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break jumps past the return to the throw, leaving id as the id just
    // tried.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the subtree of each direct child of rootView. Views at any
      // depth are found, but rootView's own id is never matched.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.groupInfoAboutTV;
      // The generic result is cast to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException here, instead of reaching the missing-view
      // message.
      AppCompatTextView groupInfoAboutTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAddMemberTV;
      AppCompatTextView groupInfoAddMemberTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAdministrationTV;
      AppCompatTextView groupInfoAdministrationTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAvatarAV;
      // AvatarView comes from im.actor.sdk.view.avatar; the lookup treats it like any other View
      // subclass.
      AvatarView groupInfoAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.groupInfoBlockedMembersTV;
      AppCompatTextView groupInfoBlockedMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoBlockedMembersTV == null) {
        break missingId;
      }

      id = R.id.groupInfoCTL;
      CollapsingToolbarLayout groupInfoCTL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoCTL == null) {
        break missingId;
      }

      id = R.id.groupInfoDescriptionContainerLL;
      LinearLayout groupInfoDescriptionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoEnableNotificationsSW;
      // A SwitchCompat is required here; a framework Switch is not a subclass of it and would fail
      // the cast.
      SwitchCompat groupInfoEnableNotificationsSW = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.groupInfoExtContainerLL;
      LinearLayout groupInfoExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoExtContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoLeaveTV;
      AppCompatTextView groupInfoLeaveTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.groupInfoNotificationsContLL;
      LinearLayout groupInfoNotificationsContLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentContainerLL;
      // If several of the parent views are absent, for example groupInfoParentContainerLL and
      // groupInfoParentNameTV, only groupInfoParentContainerLL is named, because the search ends
      // at the first failure.
      LinearLayout groupInfoParentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentIconIV;
      AppCompatImageView groupInfoParentIconIV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.groupInfoParentLinkLL;
      LinearLayout groupInfoParentLinkLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentLinkLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentNameTV;
      AppCompatTextView groupInfoParentNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.groupInfoProjectProgressContainerFL;
      FrameLayout groupInfoProjectProgressContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoProjectProgressContainerFL == null) {
        break missingId;
      }

      id = R.id.groupInfoProjectProgressLL;
      LinearLayout groupInfoProjectProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoProjectProgressLL == null) {
        break missingId;
      }

      id = R.id.groupInfoReportTV;
      AppCompatTextView groupInfoReportTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoReportTV == null) {
        break missingId;
      }

      id = R.id.groupInfoSharedContentFL;
      FrameLayout groupInfoSharedContentFL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoSharedContentFL == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameContainerLL;
      LinearLayout groupInfoShortNameContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortNameContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameLinkTV;
      AppCompatTextView groupInfoShortNameLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortNameLinkTV == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameTV;
      AppCompatTextView groupInfoShortNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortNameTV == null) {
        break missingId;
      }

      // The order goes by character code, so uppercase sorts before lowercase:
      // groupInfoShortNameTV is searched before groupInfoShortcutContainerLL, and
      // groupInfoShortNameLinkTV before both.
      id = R.id.groupInfoShortcutContainerLL;
      LinearLayout groupInfoShortcutContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoSubtitleTV;
      AppCompatTextView groupInfoSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.groupInfoTitleTV;
      AppCompatTextView groupInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.groupInfoVideoCallTV;
      AppCompatTextView groupInfoVideoCallTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoVideoCallTV == null) {
        break missingId;
      }

      id = R.id.groupInfoVoiceCallTV;
      // This is the last lookup; reaching the return below means all 28 views were found.
      AppCompatTextView groupInfoVoiceCallTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoVoiceCallTV == null) {
        break missingId;
      }

      // All 28 views are passed by position. Thirteen share the AppCompatTextView type and eight
      // are LinearLayout, so swapping two of the same type still compiles but binds the wrong
      // views to those fields. The cast needs the root given to bind to be a CoordinatorLayout.
      return new FragmentGroupInfoBinding((CoordinatorLayout) rootView, appBarLayout,
          groupInfoAboutTV, groupInfoAddMemberTV, groupInfoAdministrationTV, groupInfoAvatarAV,
          groupInfoBlockedMembersTV, groupInfoCTL, groupInfoDescriptionContainerLL,
          groupInfoEnableNotificationsSW, groupInfoExtContainerLL, groupInfoLeaveTV,
          groupInfoNotificationsContLL, groupInfoParentContainerLL, groupInfoParentIconIV,
          groupInfoParentLinkLL, groupInfoParentNameTV, groupInfoProjectProgressContainerFL,
          groupInfoProjectProgressLL, groupInfoReportTV, groupInfoSharedContentFL,
          groupInfoShortNameContainerLL, groupInfoShortNameLinkTV, groupInfoShortNameTV,
          groupInfoShortcutContainerLL, groupInfoSubtitleTV, groupInfoTitleTV,
          groupInfoVideoCallTV, groupInfoVoiceCallTV);
    }
    // getResourceName turns the int into package:id/name; for an id the view's Resources cannot
    // resolve, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers of bind and inflate always get
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

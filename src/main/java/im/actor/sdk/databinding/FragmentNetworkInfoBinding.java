/*
 * Holds typed references to the thirty child views of the fragment_network_info layout, found by
 * id beneath a CoordinatorLayout root. Calls run inflate(inflater) to inflate(inflater, parent,
 * attachToParent) to bind(root) to the private constructor. bind checks the ids in a fixed order
 * and either returns a binding with every field set or throws naming the first id it could not
 * find. The fields are public and final, and nothing here changes them after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * A caller receives either a complete instance or an exception, never an instance with some views
 * absent, because bind reaches the constructor only after all thirty lookups have succeeded.
 */
public final class FragmentNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView netInfoAboutTV;

  @NonNull
  public final AppCompatTextView netInfoAddMemberTV;

  /**
   * Typed as plain View because the lookup asks for nothing narrower, so any view class at this id
   * is accepted.
   */
  @NonNull
  public final View netInfoAdminDivider2;

  @NonNull
  public final AppCompatTextView netInfoAdministrationTV;

  @NonNull
  public final AppBarLayout netInfoAppbarLayout;

  /**
   * AvatarView is a project class. If the layout holds a view of another class at this id, bind
   * throws a ClassCastException at the assignment instead of the missing-view error.
   */
  @NonNull
  public final AvatarView netInfoAvatarAV;

  @NonNull
  public final AppCompatImageView netInfoBackgroundIV;

  @NonNull
  public final AppCompatTextView netInfoBlockedMembersTV;

  @NonNull
  public final CollapsingToolbarLayout netInfoCTL;

  @NonNull
  public final SwitchCompat netInfoEnableNotificationsSW;

  @NonNull
  public final AppCompatTextView netInfoInfoTV;

  @NonNull
  public final AppCompatTextView netInfoLeaveTV;

  @NonNull
  public final LinearLayout netInfoLinkLL;

  @NonNull
  public final AppCompatTextView netInfoLinkTV;

  /**
   * Like netInfoAdminDivider2, kept as a plain View, so only its presence is checked and not its
   * class.
   */
  @NonNull
  public final View netInfoMembersDivider2;

  @NonNull
  public final AppCompatTextView netInfoMembersTV;

  @NonNull
  public final LinearLayout netInfoNotificationsContLL;

  @NonNull
  public final LinearLayout netInfoParentContainerLL;

  @NonNull
  public final AppCompatImageView netInfoParentIconIV;

  @NonNull
  public final AppCompatTextView netInfoParentNameTV;

  @NonNull
  public final AppCompatTextView netInfoReportTV;

  @NonNull
  public final FrameLayout netInfoSharedContentFL;

  @NonNull
  public final AppCompatTextView netInfoShortNameTV;

  @NonNull
  public final LinearLayout netInfoShortcutContainerLL;

  @NonNull
  public final AppCompatTextView netInfoSubtitleTV;

  @NonNull
  public final AppCompatTextView netInfoTitleTV;

  /**
   * This is the androidx.appcompat Toolbar, not the platform one. A platform Toolbar at this id
   * would make bind's assignment throw a ClassCastException.
   */
  @NonNull
  public final Toolbar netInfoToolbar;

  @NonNull
  public final MaterialCardView netInfoTypeCV;

  /**
   * Declared as the platform TextView rather than AppCompatTextView, so the lookup accepts any
   * TextView subclass at this id.
   */
  @NonNull
  public final TextView netInfoTypeTV;

  @NonNull
  public final LinearLayout networkExtContainerLL;

  /**
   * Private, and it takes its arguments in the same order bind passes them. Many share the
   * AppCompatTextView type, so swapping two of them would still compile but bind each field to the
   * wrong view; keep the two lists in step when adding or removing a view.
   */
  private FragmentNetworkInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView netInfoAboutTV, @NonNull AppCompatTextView netInfoAddMemberTV,
      @NonNull View netInfoAdminDivider2, @NonNull AppCompatTextView netInfoAdministrationTV,
      @NonNull AppBarLayout netInfoAppbarLayout, @NonNull AvatarView netInfoAvatarAV,
      @NonNull AppCompatImageView netInfoBackgroundIV,
      @NonNull AppCompatTextView netInfoBlockedMembersTV,
      @NonNull CollapsingToolbarLayout netInfoCTL, @NonNull SwitchCompat netInfoEnableNotificationsSW,
      @NonNull AppCompatTextView netInfoInfoTV, @NonNull AppCompatTextView netInfoLeaveTV,
      @NonNull LinearLayout netInfoLinkLL, @NonNull AppCompatTextView netInfoLinkTV,
      @NonNull View netInfoMembersDivider2, @NonNull AppCompatTextView netInfoMembersTV,
      @NonNull LinearLayout netInfoNotificationsContLL,
      @NonNull LinearLayout netInfoParentContainerLL,
      @NonNull AppCompatImageView netInfoParentIconIV,
      @NonNull AppCompatTextView netInfoParentNameTV, @NonNull AppCompatTextView netInfoReportTV,
      @NonNull FrameLayout netInfoSharedContentFL,
      @NonNull AppCompatTextView netInfoShortNameTV,
      @NonNull LinearLayout netInfoShortcutContainerLL,
      @NonNull AppCompatTextView netInfoSubtitleTV, @NonNull AppCompatTextView netInfoTitleTV,
      @NonNull Toolbar netInfoToolbar, @NonNull MaterialCardView netInfoTypeCV,
      @NonNull TextView netInfoTypeTV, @NonNull LinearLayout networkExtContainerLL) {
    // Plain field assignments with no checks. Non-null values rest on bind having broken out for
    // any null before calling here.
    this.rootView = rootView;
    this.netInfoAboutTV = netInfoAboutTV;
    this.netInfoAddMemberTV = netInfoAddMemberTV;
    this.netInfoAdminDivider2 = netInfoAdminDivider2;
    this.netInfoAdministrationTV = netInfoAdministrationTV;
    this.netInfoAppbarLayout = netInfoAppbarLayout;
    this.netInfoAvatarAV = netInfoAvatarAV;
    this.netInfoBackgroundIV = netInfoBackgroundIV;
    this.netInfoBlockedMembersTV = netInfoBlockedMembersTV;
    this.netInfoCTL = netInfoCTL;
    this.netInfoEnableNotificationsSW = netInfoEnableNotificationsSW;
    this.netInfoInfoTV = netInfoInfoTV;
    this.netInfoLeaveTV = netInfoLeaveTV;
    this.netInfoLinkLL = netInfoLinkLL;
    this.netInfoLinkTV = netInfoLinkTV;
    this.netInfoMembersDivider2 = netInfoMembersDivider2;
    this.netInfoMembersTV = netInfoMembersTV;
    this.netInfoNotificationsContLL = netInfoNotificationsContLL;
    this.netInfoParentContainerLL = netInfoParentContainerLL;
    this.netInfoParentIconIV = netInfoParentIconIV;
    this.netInfoParentNameTV = netInfoParentNameTV;
    this.netInfoReportTV = netInfoReportTV;
    this.netInfoSharedContentFL = netInfoSharedContentFL;
    this.netInfoShortNameTV = netInfoShortNameTV;
    this.netInfoShortcutContainerLL = netInfoShortcutContainerLL;
    this.netInfoSubtitleTV = netInfoSubtitleTV;
    this.netInfoTitleTV = netInfoTitleTV;
    this.netInfoToolbar = netInfoToolbar;
    this.netInfoTypeCV = netInfoTypeCV;
    this.netInfoTypeTV = netInfoTypeTV;
    this.networkExtContainerLL = networkExtContainerLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received, so adding it to a container places
    // the whole layout there.
    return rootView;
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. This keeps the return
    // value as the layout's root rather than parent, while a non-null parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.fragment_network_info, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind is the single place where the thirty ids are checked, whether the view came from this
    // method or from elsewhere.
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only path to the exception after it. A full pass returns
    // from inside, so the statements after the block run only when some lookup returned null.
    missingId: {
      // Each step stores the id first and then looks it up. When a lookup fails, id already names
      // the failed view, which is what the error message after the block reads.
      id = R.id.netInfoAboutTV;
      // findChildViewById searches the views beneath rootView for the id and returns null when
      // none matches, which sends control out of the block.
      AppCompatTextView netInfoAboutTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.netInfoAddMemberTV;
      AppCompatTextView netInfoAddMemberTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAddMemberTV == null) {
        break missingId;
      }

      // The result is stored as a View, so no narrowing cast is applied at this step.
      id = R.id.netInfoAdminDivider2;
      View netInfoAdminDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAdminDivider2 == null) {
        break missingId;
      }

      id = R.id.netInfoAdministrationTV;
      AppCompatTextView netInfoAdministrationTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.netInfoAppbarLayout;
      AppBarLayout netInfoAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAppbarLayout == null) {
        break missingId;
      }

      id = R.id.netInfoAvatarAV;
      // The generic return is cast to AvatarView at this assignment, so a view of the wrong class
      // here throws a ClassCastException instead of breaking out.
      AvatarView netInfoAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.netInfoBackgroundIV;
      AppCompatImageView netInfoBackgroundIV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoBackgroundIV == null) {
        break missingId;
      }

      id = R.id.netInfoBlockedMembersTV;
      AppCompatTextView netInfoBlockedMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoBlockedMembersTV == null) {
        break missingId;
      }

      id = R.id.netInfoCTL;
      CollapsingToolbarLayout netInfoCTL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoCTL == null) {
        break missingId;
      }

      id = R.id.netInfoEnableNotificationsSW;
      SwitchCompat netInfoEnableNotificationsSW = ViewBindings.findChildViewById(rootView, id);
      if (netInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.netInfoInfoTV;
      AppCompatTextView netInfoInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoInfoTV == null) {
        break missingId;
      }

      id = R.id.netInfoLeaveTV;
      AppCompatTextView netInfoLeaveTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.netInfoLinkLL;
      LinearLayout netInfoLinkLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoLinkLL == null) {
        break missingId;
      }

      id = R.id.netInfoLinkTV;
      AppCompatTextView netInfoLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoLinkTV == null) {
        break missingId;
      }

      // Lookups stop at the first failure. For example, if everything up to netInfoLinkTV is found
      // but this id is missing, the block exits here and the fifteen later ids are never checked.
      id = R.id.netInfoMembersDivider2;
      View netInfoMembersDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (netInfoMembersDivider2 == null) {
        break missingId;
      }

      id = R.id.netInfoMembersTV;
      AppCompatTextView netInfoMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoMembersTV == null) {
        break missingId;
      }

      id = R.id.netInfoNotificationsContLL;
      LinearLayout netInfoNotificationsContLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.netInfoParentContainerLL;
      LinearLayout netInfoParentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoParentIconIV;
      AppCompatImageView netInfoParentIconIV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.netInfoParentNameTV;
      AppCompatTextView netInfoParentNameTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.netInfoReportTV;
      AppCompatTextView netInfoReportTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoReportTV == null) {
        break missingId;
      }

      id = R.id.netInfoSharedContentFL;
      FrameLayout netInfoSharedContentFL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoSharedContentFL == null) {
        break missingId;
      }

      id = R.id.netInfoShortNameTV;
      AppCompatTextView netInfoShortNameTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.netInfoShortcutContainerLL;
      LinearLayout netInfoShortcutContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoSubtitleTV;
      AppCompatTextView netInfoSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.netInfoTitleTV;
      AppCompatTextView netInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.netInfoToolbar;
      // The result is cast to the androidx Toolbar type at this step, which matches the field's
      // declared type.
      Toolbar netInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (netInfoToolbar == null) {
        break missingId;
      }

      id = R.id.netInfoTypeCV;
      MaterialCardView netInfoTypeCV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoTypeCV == null) {
        break missingId;
      }

      id = R.id.netInfoTypeTV;
      TextView netInfoTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoTypeTV == null) {
        break missingId;
      }

      // This is the last of the thirty checks. Reaching past it means every field has a non-null
      // view.
      id = R.id.networkExtContainerLL;
      LinearLayout networkExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (networkExtContainerLL == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; a root of another class
      // throws a ClassCastException here, after every lookup has succeeded.
      return new FragmentNetworkInfoBinding((CoordinatorLayout) rootView, netInfoAboutTV,
          netInfoAddMemberTV, netInfoAdminDivider2, netInfoAdministrationTV, netInfoAppbarLayout,
          netInfoAvatarAV, netInfoBackgroundIV, netInfoBlockedMembersTV, netInfoCTL,
          netInfoEnableNotificationsSW, netInfoInfoTV, netInfoLeaveTV, netInfoLinkLL,
          netInfoLinkTV, netInfoMembersDivider2, netInfoMembersTV, netInfoNotificationsContLL,
          netInfoParentContainerLL, netInfoParentIconIV, netInfoParentNameTV, netInfoReportTV,
          netInfoSharedContentFL, netInfoShortNameTV, netInfoShortcutContainerLL, netInfoSubtitleTV,
          netInfoTitleTV, netInfoToolbar, netInfoTypeCV, netInfoTypeTV, networkExtContainerLL);
    }
    // Converts the numeric id left by the break into its package:type/entry resource name, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, which keeps the method's
    // non-null return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

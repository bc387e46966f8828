/*
 * Binds the views of the profile layout (R.layout.fragment_profile) to typed, non-null fields, so
 * callers reach them without their own id lookups. Callers go through one of the two inflate
 * methods or call bind on an already inflated view. Both inflate paths end in bind. bind looks up
 * 29 ids below the root in a fixed order and builds the binding only if every lookup succeeds. The
 * first id that is not found ends the lookup and is reported by name in a NullPointerException, so
 * the layout and this class must stay in step.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * An instance only comes out of bind, because the constructor is private. It holds the views of
 * exactly one inflated layout and never changes after construction.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * getRoot exposes this typed as CoordinatorLayout. The cast in bind is what makes that type
   * hold, so a layout with a different root element fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This and every public field below is non-null only because bind refuses to construct unless
   * its lookup found a view. They are final, so inflating the layout again needs a new binding
   * rather than reassigning these.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView deleteChatIcon;

  /**
   * divider, profileMessageDV and profileVideoCallDV are three separate DividerView lookups under
   * three different ids, not one shared view.
   */
  @NonNull
  public final DividerView divider;

  @NonNull
  public final FloatingActionButton profileAddOrChatFAB;

  @NonNull
  public final AvatarView profileAvatarAV;

  @NonNull
  public final LinearLayout profileBlockLL;

  @NonNull
  public final TextView profileBlockTV;

  @NonNull
  public final LinearLayout profileContactsContainerLL;

  @NonNull
  public final LinearLayout profileDeleteChatLL;

  @NonNull
  public final TextView profileDeleteChatTitleTV;

  @NonNull
  public final SwitchCompat profileEnableNotificationsSC;

  @NonNull
  public final LinearLayout profileExtContainerLL;

  @NonNull
  public final FrameLayout profileInfoSharedContentContainerFL;

  @NonNull
  public final TextView profileLastSeenTV;

  @NonNull
  public final DividerView profileMessageDV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final LinearLayout profileNewMessageLL;

  @NonNull
  public final LinearLayout profileNotificationsLL;

  @NonNull
  public final LinearLayout profileNotificationsPickerLL;

  @NonNull
  public final LinearLayout profileReportActionLL;

  @NonNull
  public final FrameLayout profileSharedContentSelectionFL;

  @NonNull
  public final DividerView profileVideoCallDV;

  @NonNull
  public final LinearLayout profileVideoCallLL;

  @NonNull
  public final LinearLayout profileVoiceCallLL;

  /**
   * This field is filled from R.id.report_action_icon, so renaming the id in the layout means
   * changing the lookup in bind, not this field name.
   */
  @NonNull
  public final AppCompatImageView reportActionIcon;

  /**
   * This field is filled from R.id.settings_notifications_picker_title, so searching for the field
   * name will not find the id.
   */
  @NonNull
  public final TextView settingsNotificationsPickerTitle;

  /**
   * Arguments are matched by position. Most are LinearLayout or TextView, so swapping two of the
   * same type in the call from bind still compiles but silently binds the wrong views. The
   * parameter order and the order of that call must stay aligned.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout avatarContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout container,
      @NonNull AppCompatImageView deleteChatIcon, @NonNull DividerView divider,
      @NonNull FloatingActionButton profileAddOrChatFAB, @NonNull AvatarView profileAvatarAV,
      @NonNull LinearLayout profileBlockLL, @NonNull TextView profileBlockTV,
      @NonNull LinearLayout profileContactsContainerLL, @NonNull LinearLayout profileDeleteChatLL,
      @NonNull TextView profileDeleteChatTitleTV,
      @NonNull SwitchCompat profileEnableNotificationsSC,
      @NonNull LinearLayout profileExtContainerLL,
      @NonNull FrameLayout profileInfoSharedContentContainerFL, @NonNull TextView profileLastSeenTV,
      @NonNull DividerView profileMessageDV, @NonNull TextView profileNameTV,
      @NonNull LinearLayout profileNewMessageLL, @NonNull LinearLayout profileNotificationsLL,
      @NonNull LinearLayout profileNotificationsPickerLL,
      @NonNull LinearLayout profileReportActionLL,
      @NonNull FrameLayout profileSharedContentSelectionFL,
      @NonNull DividerView profileVideoCallDV, @NonNull LinearLayout profileVideoCallLL,
      @NonNull LinearLayout profileVoiceCallLL, @NonNull AppCompatImageView reportActionIcon,
      @NonNull TextView settingsNotificationsPickerTitle) {
    // Plain assignments with no null checks. The non-null guarantee on the fields rests entirely
    // on the checks in bind.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarContainer = avatarContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.deleteChatIcon = deleteChatIcon;
    this.divider = divider;
    this.profileAddOrChatFAB = profileAddOrChatFAB;
    this.profileAvatarAV = profileAvatarAV;
    this.profileBlockLL = profileBlockLL;
    this.profileBlockTV = profileBlockTV;
    this.profileContactsContainerLL = profileContactsContainerLL;
    this.profileDeleteChatLL = profileDeleteChatLL;
    this.profileDeleteChatTitleTV = profileDeleteChatTitleTV;
    this.profileEnableNotificationsSC = profileEnableNotificationsSC;
    this.profileExtContainerLL = profileExtContainerLL;
    this.profileInfoSharedContentContainerFL = profileInfoSharedContentContainerFL;
    this.profileLastSeenTV = profileLastSeenTV;
    this.profileMessageDV = profileMessageDV;
    this.profileNameTV = profileNameTV;
    this.profileNewMessageLL = profileNewMessageLL;
    this.profileNotificationsLL = profileNotificationsLL;
    this.profileNotificationsPickerLL = profileNotificationsPickerLL;
    this.profileReportActionLL = profileReportActionLL;
    this.profileSharedContentSelectionFL = profileSharedContentSelectionFL;
    this.profileVideoCallDV = profileVideoCallDV;
    this.profileVideoCallLL = profileVideoCallLL;
    this.profileVoiceCallLL = profileVoiceCallLL;
    this.reportActionIcon = reportActionIcon;
    this.settingsNotificationsPickerTitle = settingsNotificationsPickerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout instance on every call, the one bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build LayoutParams for, so the layout_
    // attributes on the XML root element are dropped. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams matching the parent's type. attachToRoot
    // is kept false so that inflate returns the layout root itself rather than the parent, which
    // bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each step stores its id here before looking it up. After a break, this still holds the id
    // that was not found, and the code after the block uses it to name that view.
    int id;
    // Any null lookup breaks out of this labeled block to the throw after it. Only falling through
    // to the return avoids the throw. Lookups run in the order written, so when several views are
    // missing, only the first one in this order is reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, and its result is cast to the declared variable type. A view
      // that has this id but a different class throws ClassCastException here instead of the
      // missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteChatIcon;
      AppCompatImageView deleteChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteChatIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profileAddOrChatFAB;
      FloatingActionButton profileAddOrChatFAB = ViewBindings.findChildViewById(rootView, id);
      if (profileAddOrChatFAB == null) {
        break missingId;
      }

      id = R.id.profileAvatarAV;
      AvatarView profileAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarAV == null) {
        break missingId;
      }

      id = R.id.profileBlockLL;
      LinearLayout profileBlockLL = ViewBindings.findChildViewById(rootView, id);
      if (profileBlockLL == null) {
        break missingId;
      }

      id = R.id.profileBlockTV;
      TextView profileBlockTV = ViewBindings.findChildViewById(rootView, id);
      if (profileBlockTV == null) {
        break missingId;
      }

      id = R.id.profileContactsContainerLL;
      LinearLayout profileContactsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (profileContactsContainerLL == null) {
        break missingId;
      }

      id = R.id.profileDeleteChatLL;
      LinearLayout profileDeleteChatLL = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteChatLL == null) {
        break missingId;
      }

      id = R.id.profileDeleteChatTitleTV;
      TextView profileDeleteChatTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteChatTitleTV == null) {
        break missingId;
      }

      id = R.id.profileEnableNotificationsSC;
      // If the view under this id is not a SwitchCompat, the assignment throws ClassCastException
      // rather than breaking to the missing-id report.
      SwitchCompat profileEnableNotificationsSC = ViewBindings.findChildViewById(rootView, id);
      if (profileEnableNotificationsSC == null) {
        break missingId;
      }

      id = R.id.profileExtContainerLL;
      LinearLayout profileExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (profileExtContainerLL == null) {
        break missingId;
      }

      id = R.id.profileInfoSharedContentContainerFL;
      FrameLayout profileInfoSharedContentContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoSharedContentContainerFL == null) {
        break missingId;
      }

      id = R.id.profileLastSeenTV;
      TextView profileLastSeenTV = ViewBindings.findChildViewById(rootView, id);
      if (profileLastSeenTV == null) {
        break missingId;
      }

      id = R.id.profileMessageDV;
      DividerView profileMessageDV = ViewBindings.findChildViewById(rootView, id);
      if (profileMessageDV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.profileNewMessageLL;
      LinearLayout profileNewMessageLL = ViewBindings.findChildViewById(rootView, id);
      if (profileNewMessageLL == null) {
        break missingId;
      }

      id = R.id.profileNotificationsLL;
      LinearLayout profileNotificationsLL = ViewBindings.findChildViewById(rootView, id);
      if (profileNotificationsLL == null) {
        break missingId;
      }

      id = R.id.profileNotificationsPickerLL;
      LinearLayout profileNotificationsPickerLL = ViewBindings.findChildViewById(rootView, id);
      if (profileNotificationsPickerLL == null) {
        break missingId;
      }

      id = R.id.profileReportActionLL;
      LinearLayout profileReportActionLL = ViewBindings.findChildViewById(rootView, id);
      if (profileReportActionLL == null) {
        break missingId;
      }

      id = R.id.profileSharedContentSelectionFL;
      FrameLayout profileSharedContentSelectionFL = ViewBindings.findChildViewById(rootView, id);
      if (profileSharedContentSelectionFL == null) {
        break missingId;
      }

      id = R.id.profileVideoCallDV;
      DividerView profileVideoCallDV = ViewBindings.findChildViewById(rootView, id);
      if (profileVideoCallDV == null) {
        break missingId;
      }

      id = R.id.profileVideoCallLL;
      LinearLayout profileVideoCallLL = ViewBindings.findChildViewById(rootView, id);
      if (profileVideoCallLL == null) {
        break missingId;
      }

      id = R.id.profileVoiceCallLL;
      LinearLayout profileVoiceCallLL = ViewBindings.findChildViewById(rootView, id);
      if (profileVoiceCallLL == null) {
        break missingId;
      }

      // Snake_case id bound to the camelCase field reportActionIcon.
      id = R.id.report_action_icon;
      AppCompatImageView reportActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportActionIcon == null) {
        break missingId;
      }

      id = R.id.settings_notifications_picker_title;
      TextView settingsNotificationsPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsPickerTitle == null) {
        break missingId;
      }

      // The root is cast only after all 29 lookups have succeeded. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException here, even though every child was
      // found.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, appBarLayout, avatarContainer,
          collapsingToolbarLayout, container, deleteChatIcon, divider, profileAddOrChatFAB,
          profileAvatarAV, profileBlockLL, profileBlockTV, profileContactsContainerLL,
          profileDeleteChatLL, profileDeleteChatTitleTV, profileEnableNotificationsSC,
          profileExtContainerLL, profileInfoSharedContentContainerFL, profileLastSeenTV,
          profileMessageDV, profileNameTV, profileNewMessageLL, profileNotificationsLL,
          profileNotificationsPickerLL, profileReportActionLL, profileSharedContentSelectionFL,
          profileVideoCallDV, profileVideoCallLL, profileVoiceCallLL, reportActionIcon,
          settingsNotificationsPickerTitle);
    }
    // Reached only through a break. getResourceName gives a package:type/entry name. For example,
    // if profileNameTV is absent, the message ends in ":id/profileNameTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

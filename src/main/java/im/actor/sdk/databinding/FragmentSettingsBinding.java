/*
 * Holds typed references to the views of the fragment_settings layout, so callers can reach them
 * without doing their own id lookups. Either inflate method builds the view tree from
 * R.layout.fragment_settings and hands its root to bind. bind looks up each required id under that
 * root in a fixed order, stops at the first id that is missing, and reports it by resource name in
 * a NullPointerException. When every lookup succeeds, bind passes the root, cast to FrameLayout,
 * and all found views to the private constructor, which stores each one in a final field. getRoot
 * then returns that root; the binding keeps no other state and changes nothing after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Instances come only from bind, because the constructor is private, so every field of an existing
 * binding points at a view that was actually found; a caller never needs a null check on any of
 * them.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given, so that view has to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor to the view bind found
   * under the matching id, here R.id.about; public and final lets callers use the view directly
   * but not replace it.
   */
  @NonNull
  public final LinearLayout about;

  /**
   * Filled from R.id.after_phone_container; fields whose ids use underscores carry the same words
   * in camel case, which is the link to follow when tracing a field back to the layout.
   */
  @NonNull
  public final FrameLayout afterPhoneContainer;

  @NonNull
  public final LinearLayout afterSettingsContainer;

  /**
   * Typed as AvatarView rather than a plain View, so the view under R.id.avatar must be that
   * class; if it were some other View type, the assignment in bind would fail with a
   * ClassCastException instead of a null result.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final FrameLayout beforeNickContainer;

  @NonNull
  public final LinearLayout beforeSettingsContainer;

  @NonNull
  public final LinearLayout blockedList;

  @NonNull
  public final LinearLayout chatSettings;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout defaultTab;

  @NonNull
  public final LinearLayout encryption;

  @NonNull
  public final LinearLayout filterSetting;

  @NonNull
  public final LinearLayout fontSizeSettings;

  @NonNull
  public final LinearLayout langSettings;

  /**
   * Found under the plain id R.id.name; this is a TextView, so callers set its text directly.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nickContainer;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final LinearLayout phoneContainer;

  /**
   * Filled from R.id.profile_info_header_text.
   */
  @NonNull
  public final TextView profileInfoHeaderText;

  /**
   * Declared as a plain ImageView, unlike the AppCompatImageView icon fields, so the view under
   * R.id.recordIcon only has to be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView recordIcon;

  /**
   * As a ScrollView, this can hold at most one direct child, so anything scrolled inside it has to
   * be wrapped in a single container.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatImageView settingChoseCalendarTypeIV;

  @NonNull
  public final LinearLayout settingChoseCalendarTypeLL;

  @NonNull
  public final TextView settingChoseCalendarTypeTV;

  /**
   * Its id, R.id.setting_font_size_icon, starts with "setting_" while the neighbouring icon ids
   * start with "settings_"; the field name keeps that difference.
   */
  @NonNull
  public final AppCompatImageView settingFontSizeIcon;

  @NonNull
  public final AppCompatImageView settingsBlockedIcon;

  @NonNull
  public final TextView settingsBlockedTitle;

  @NonNull
  public final FrameLayout settingsBottomContainer;

  @NonNull
  public final AppCompatImageView settingsChatIcon;

  @NonNull
  public final TextView settingsChatTitle;

  @NonNull
  public final AppCompatImageView settingsClearCacheIcon;

  @NonNull
  public final TextView settingsClearCacheTitle;

  @NonNull
  public final AppCompatImageView settingsDefaultTabIcon;

  @NonNull
  public final TextView settingsDefaultTabTitle;

  @NonNull
  public final LinearLayout settingsExtContainerLL;

  @NonNull
  public final AppCompatImageView settingsFilterIcon;

  @NonNull
  public final TextView settingsFilterTitle;

  @NonNull
  public final TextView settingsFontSizeTitle;

  @NonNull
  public final TextView settingsHeaderText;

  @NonNull
  public final AppCompatImageView settingsLangIcon;

  @NonNull
  public final TextView settingsLangTitle;

  @NonNull
  public final AppCompatImageView settingsNotificationIcon;

  @NonNull
  public final TextView settingsNotificationsTitle;

  @NonNull
  public final AppCompatImageView settingsSecurityIcon;

  @NonNull
  public final TextView settingsSecurityTitle;

  @NonNull
  public final AppCompatImageView settingsSignOutIcon;

  @NonNull
  public final TextView settingsSignOutTitle;

  @NonNull
  public final AppCompatImageView settingsThemeIcon;

  @NonNull
  public final TextView settingsThemeTitle;

  @NonNull
  public final FrameLayout settingsTopContainer;

  @NonNull
  public final TextView settingsWallpaperTitle;

  @NonNull
  public final LinearLayout signOut;

  @NonNull
  public final LinearLayout themeSettings;

  /**
   * Filled from the bare id R.id.value.
   */
  @NonNull
  public final TextView value;

  /**
   * Filled from R.id.wallpapers_list; as a RecyclerView it shows no items until a layout manager
   * and an adapter are attached to it.
   */
  @NonNull
  public final RecyclerView wallpapersList;

  /**
   * Takes the views in the same order in which bind looks them up and passes them, so a new view
   * has to be added at the same position in the field list, this parameter list, the lookup
   * sequence and the final call.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout about,
      @NonNull FrameLayout afterPhoneContainer, @NonNull LinearLayout afterSettingsContainer,
      @NonNull AvatarView avatar, @NonNull LinearLayout avatarContainer,
      @NonNull FrameLayout beforeNickContainer, @NonNull LinearLayout beforeSettingsContainer,
      @NonNull LinearLayout blockedList, @NonNull LinearLayout chatSettings,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout defaultTab,
      @NonNull LinearLayout encryption, @NonNull LinearLayout filterSetting,
      @NonNull LinearLayout fontSizeSettings, @NonNull LinearLayout langSettings,
      @NonNull TextView name, @NonNull LinearLayout nickContainer,
      @NonNull LinearLayout notifications, @NonNull LinearLayout phoneContainer,
      @NonNull TextView profileInfoHeaderText, @NonNull ImageView recordIcon,
      @NonNull ScrollView scrollContainer,
      @NonNull AppCompatImageView settingChoseCalendarTypeIV,
      @NonNull LinearLayout settingChoseCalendarTypeLL,
      @NonNull TextView settingChoseCalendarTypeTV, @NonNull AppCompatImageView settingFontSizeIcon,
      @NonNull AppCompatImageView settingsBlockedIcon, @NonNull TextView settingsBlockedTitle,
      @NonNull FrameLayout settingsBottomContainer, @NonNull AppCompatImageView settingsChatIcon,
      @NonNull TextView settingsChatTitle, @NonNull AppCompatImageView settingsClearCacheIcon,
      @NonNull TextView settingsClearCacheTitle, @NonNull AppCompatImageView settingsDefaultTabIcon,
      @NonNull TextView settingsDefaultTabTitle, @NonNull LinearLayout settingsExtContainerLL,
      @NonNull AppCompatImageView settingsFilterIcon, @NonNull TextView settingsFilterTitle,
      @NonNull TextView settingsFontSizeTitle, @NonNull TextView settingsHeaderText,
      @NonNull AppCompatImageView settingsLangIcon, @NonNull TextView settingsLangTitle,
      @NonNull AppCompatImageView settingsNotificationIcon,
      @NonNull TextView settingsNotificationsTitle,
      @NonNull AppCompatImageView settingsSecurityIcon, @NonNull TextView settingsSecurityTitle,
      @NonNull AppCompatImageView settingsSignOutIcon, @NonNull TextView settingsSignOutTitle,
      @NonNull AppCompatImageView settingsThemeIcon, @NonNull TextView settingsThemeTitle,
      @NonNull FrameLayout settingsTopContainer, @NonNull TextView settingsWallpaperTitle,
      @NonNull LinearLayout signOut, @NonNull LinearLayout themeSettings, @NonNull TextView value,
      @NonNull RecyclerView wallpapersList) {
    // The assignments only copy references; no view is inspected, changed or attached here.
    this.rootView = rootView;
    this.about = about;
    this.afterPhoneContainer = afterPhoneContainer;
    this.afterSettingsContainer = afterSettingsContainer;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.beforeNickContainer = beforeNickContainer;
    this.beforeSettingsContainer = beforeSettingsContainer;
    this.blockedList = blockedList;
    this.chatSettings = chatSettings;
    this.clearCache = clearCache;
    this.defaultTab = defaultTab;
    this.encryption = encryption;
    this.filterSetting = filterSetting;
    this.fontSizeSettings = fontSizeSettings;
    this.langSettings = langSettings;
    this.name = name;
    this.nickContainer = nickContainer;
    this.notifications = notifications;
    this.phoneContainer = phoneContainer;
    this.profileInfoHeaderText = profileInfoHeaderText;
    this.recordIcon = recordIcon;
    this.scrollContainer = scrollContainer;
    this.settingChoseCalendarTypeIV = settingChoseCalendarTypeIV;
    this.settingChoseCalendarTypeLL = settingChoseCalendarTypeLL;
    this.settingChoseCalendarTypeTV = settingChoseCalendarTypeTV;
    this.settingFontSizeIcon = settingFontSizeIcon;
    this.settingsBlockedIcon = settingsBlockedIcon;
    this.settingsBlockedTitle = settingsBlockedTitle;
    this.settingsBottomContainer = settingsBottomContainer;
    this.settingsChatIcon = settingsChatIcon;
    this.settingsChatTitle = settingsChatTitle;
    this.settingsClearCacheIcon = settingsClearCacheIcon;
    this.settingsClearCacheTitle = settingsClearCacheTitle;
    this.settingsDefaultTabIcon = settingsDefaultTabIcon;
    this.settingsDefaultTabTitle = settingsDefaultTabTitle;
    this.settingsExtContainerLL = settingsExtContainerLL;
    this.settingsFilterIcon = settingsFilterIcon;
    this.settingsFilterTitle = settingsFilterTitle;
    this.settingsFontSizeTitle = settingsFontSizeTitle;
    this.settingsHeaderText = settingsHeaderText;
    this.settingsLangIcon = settingsLangIcon;
    this.settingsLangTitle = settingsLangTitle;
    this.settingsNotificationIcon = settingsNotificationIcon;
    this.settingsNotificationsTitle = settingsNotificationsTitle;
    this.settingsSecurityIcon = settingsSecurityIcon;
    this.settingsSecurityTitle = settingsSecurityTitle;
    this.settingsSignOutIcon = settingsSignOutIcon;
    this.settingsSignOutTitle = settingsSignOutTitle;
    this.settingsThemeIcon = settingsThemeIcon;
    this.settingsThemeTitle = settingsThemeTitle;
    this.settingsTopContainer = settingsTopContainer;
    this.settingsWallpaperTitle = settingsWallpaperTitle;
    this.signOut = signOut;
    this.themeSettings = themeSettings;
    this.value = value;
    this.wallpapersList = wallpapersList;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, narrowed from View to FrameLayout, so
   * callers get the concrete type without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same object passed to bind, so it is the view to attach or return wherever the
    // whole layout is needed.
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the new tree has no parent view until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating with null and false means the addView branch in the three-argument method is
    // skipped.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the method calls addView on it;
   * when false, parent may be null.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned value as the layout's own root rather
    // than the parent; passing the parent still lets the root get layout parameters that suit that
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching is done here by hand after inflating, so the root goes into the parent while bind
    // still receives the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported by bind only after the root has already been added to the
    // parent in the attach case.
    return bind(root);
  }

  /**
   * Works on a tree that has already been built, by inflate or elsewhere, and neither inflates nor
   * attaches anything itself. Every id below must exist under rootView, and rootView must be a
   * FrameLayout.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search
    // and its id is reported below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below it, with id
    // still holding the id that failed; only the fully successful path reaches the return inside
    // the block.
    missingId: {
      // Setting id before each lookup keeps it equal to the id being searched, which is what the
      // code after the block reports when a lookup comes back null.
      id = R.id.about;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // the result is assigned to the declared type without a check, so a view of the wrong type
      // fails here with a ClassCastException.
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.after_phone_container;
      FrameLayout afterPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (afterPhoneContainer == null) {
        break missingId;
      }

      id = R.id.after_settings_container;
      LinearLayout afterSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (afterSettingsContainer == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if both R.id.after_phone_container and
      // R.id.avatar were absent, the search would stop at after_phone_container and never look for
      // avatar.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.before_nick_container;
      FrameLayout beforeNickContainer = ViewBindings.findChildViewById(rootView, id);
      if (beforeNickContainer == null) {
        break missingId;
      }

      id = R.id.before_settings_container;
      LinearLayout beforeSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (beforeSettingsContainer == null) {
        break missingId;
      }

      id = R.id.blockedList;
      LinearLayout blockedList = ViewBindings.findChildViewById(rootView, id);
      if (blockedList == null) {
        break missingId;
      }

      id = R.id.chatSettings;
      LinearLayout chatSettings = ViewBindings.findChildViewById(rootView, id);
      if (chatSettings == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.defaultTab;
      LinearLayout defaultTab = ViewBindings.findChildViewById(rootView, id);
      if (defaultTab == null) {
        break missingId;
      }

      id = R.id.encryption;
      LinearLayout encryption = ViewBindings.findChildViewById(rootView, id);
      if (encryption == null) {
        break missingId;
      }

      id = R.id.filterSetting;
      LinearLayout filterSetting = ViewBindings.findChildViewById(rootView, id);
      if (filterSetting == null) {
        break missingId;
      }

      id = R.id.fontSizeSettings;
      LinearLayout fontSizeSettings = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSettings == null) {
        break missingId;
      }

      id = R.id.langSettings;
      LinearLayout langSettings = ViewBindings.findChildViewById(rootView, id);
      if (langSettings == null) {
        break missingId;
      }

      // Each view is checked right after it is found, so a later lookup never runs once an earlier
      // one has returned null.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nickContainer;
      LinearLayout nickContainer = ViewBindings.findChildViewById(rootView, id);
      if (nickContainer == null) {
        break missingId;
      }

      id = R.id.notifications;
      LinearLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.profile_info_header_text;
      TextView profileInfoHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoHeaderText == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.settingChoseCalendarTypeIV;
      AppCompatImageView settingChoseCalendarTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (settingChoseCalendarTypeIV == null) {
        break missingId;
      }

      id = R.id.settingChoseCalendarTypeLL;
      LinearLayout settingChoseCalendarTypeLL = ViewBindings.findChildViewById(rootView, id);
      if (settingChoseCalendarTypeLL == null) {
        break missingId;
      }

      id = R.id.settingChoseCalendarTypeTV;
      TextView settingChoseCalendarTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (settingChoseCalendarTypeTV == null) {
        break missingId;
      }

      id = R.id.setting_font_size_icon;
      AppCompatImageView settingFontSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingFontSizeIcon == null) {
        break missingId;
      }

      id = R.id.settings_blocked_icon;
      AppCompatImageView settingsBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsBlockedIcon == null) {
        break missingId;
      }

      id = R.id.settings_blocked_title;
      TextView settingsBlockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsBlockedTitle == null) {
        break missingId;
      }

      id = R.id.settings_bottom_container;
      FrameLayout settingsBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomContainer == null) {
        break missingId;
      }

      id = R.id.settings_chat_icon;
      AppCompatImageView settingsChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatIcon == null) {
        break missingId;
      }

      id = R.id.settings_chat_title;
      TextView settingsChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatTitle == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache_icon;
      AppCompatImageView settingsClearCacheIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsClearCacheIcon == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache_title;
      TextView settingsClearCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsClearCacheTitle == null) {
        break missingId;
      }

      id = R.id.settings_default_tab_icon;
      AppCompatImageView settingsDefaultTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsDefaultTabIcon == null) {
        break missingId;
      }

      id = R.id.settings_default_tab_title;
      TextView settingsDefaultTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsDefaultTabTitle == null) {
        break missingId;
      }

      id = R.id.settingsExtContainerLL;
      LinearLayout settingsExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (settingsExtContainerLL == null) {
        break missingId;
      }

      id = R.id.settings_filter_icon;
      AppCompatImageView settingsFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsFilterIcon == null) {
        break missingId;
      }

      id = R.id.settings_filter_title;
      TextView settingsFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFilterTitle == null) {
        break missingId;
      }

      id = R.id.settings_font_size_title;
      TextView settingsFontSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontSizeTitle == null) {
        break missingId;
      }

      id = R.id.settings_header_text;
      TextView settingsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderText == null) {
        break missingId;
      }

      id = R.id.settings_lang_icon;
      AppCompatImageView settingsLangIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsLangIcon == null) {
        break missingId;
      }

      id = R.id.settings_lang_title;
      TextView settingsLangTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsLangTitle == null) {
        break missingId;
      }

      id = R.id.settings_notification_icon;
      AppCompatImageView settingsNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationIcon == null) {
        break missingId;
      }

      id = R.id.settings_notifications_title;
      TextView settingsNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.settings_security_icon;
      AppCompatImageView settingsSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsSecurityIcon == null) {
        break missingId;
      }

      id = R.id.settings_security_title;
      TextView settingsSecurityTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSecurityTitle == null) {
        break missingId;
      }

      id = R.id.settings_sign_out_icon;
      AppCompatImageView settingsSignOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsSignOutIcon == null) {
        break missingId;
      }

      id = R.id.settings_sign_out_title;
      TextView settingsSignOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSignOutTitle == null) {
        break missingId;
      }

      id = R.id.settings_theme_icon;
      AppCompatImageView settingsThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeIcon == null) {
        break missingId;
      }

      id = R.id.settings_theme_title;
      TextView settingsThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeTitle == null) {
        break missingId;
      }

      id = R.id.settings_top_container;
      FrameLayout settingsTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsTopContainer == null) {
        break missingId;
      }

      id = R.id.settings_wallpaper_title;
      TextView settingsWallpaperTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsWallpaperTitle == null) {
        break missingId;
      }

      id = R.id.signOut;
      LinearLayout signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.themeSettings;
      LinearLayout themeSettings = ViewBindings.findChildViewById(rootView, id);
      if (themeSettings == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Last lookup; reaching the next statement means all the ids before it were found.
      id = R.id.wallpapers_list;
      RecyclerView wallpapersList = ViewBindings.findChildViewById(rootView, id);
      if (wallpapersList == null) {
        break missingId;
      }

      // The cast is the only check made on rootView itself; a root of any other type fails here
      // with a ClassCastException after all the child lookups have already succeeded.
      return new FragmentSettingsBinding((FrameLayout) rootView, about, afterPhoneContainer,
          afterSettingsContainer, avatar, avatarContainer, beforeNickContainer,
          beforeSettingsContainer, blockedList, chatSettings, clearCache, defaultTab, encryption,
          filterSetting, fontSizeSettings, langSettings, name, nickContainer, notifications,
          phoneContainer, profileInfoHeaderText, recordIcon, scrollContainer,
          settingChoseCalendarTypeIV, settingChoseCalendarTypeLL, settingChoseCalendarTypeTV,
          settingFontSizeIcon, settingsBlockedIcon, settingsBlockedTitle, settingsBottomContainer,
          settingsChatIcon, settingsChatTitle, settingsClearCacheIcon, settingsClearCacheTitle,
          settingsDefaultTabIcon, settingsDefaultTabTitle, settingsExtContainerLL,
          settingsFilterIcon, settingsFilterTitle, settingsFontSizeTitle, settingsHeaderText,
          settingsLangIcon, settingsLangTitle, settingsNotificationIcon, settingsNotificationsTitle,
          settingsSecurityIcon, settingsSecurityTitle, settingsSignOutIcon, settingsSignOutTitle,
          settingsThemeIcon, settingsThemeTitle, settingsTopContainer, settingsWallpaperTitle,
          signOut, themeSettings, value, wallpapersList);
    }
    // getResourceName gives the full name of the id, such as "package:id/entry", so the message
    // points to the layout entry by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException, rather than returning null, keeps the @NonNull promise on
    // bind and makes a layout that lacks a required view fail as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

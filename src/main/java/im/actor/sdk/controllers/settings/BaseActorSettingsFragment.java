/*
 * Builds the settings screen and wires each row. Sub-screens open in SettingsActivity through
 * open(). Language, font size, calendar and default tab are picked in small dialogs that save
 * through ActorSDKApplication as soon as a choice is made. The view binding lives from
 * onCreateView to onDestroyView, and every click handler is set there. Sign-out runs the
 * messenger's sign-out; when it succeeds, it starts the intro and finishes this activity and those
 * below it with the same affinity.
 */
package im.actor.sdk.controllers.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.core.modules.workspace.storage.CalendarType;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Storage;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.databinding.DialogSelectDefaultTabBinding;
import im.actor.sdk.databinding.DialogSelectFontSizeBinding;
import im.actor.sdk.databinding.DialogSelectLangBinding;
import im.actor.sdk.databinding.FragmentSettingsBinding;
import im.actor.sdk.databinding.FragmentSettingsCalendarBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.brand.Brand;

/**
 * The settings screen: the user's own name and avatar, then chat, notification, blocked users and
 * account settings, and the app's language, font size, calendar, default tab and theme.
 */
public class BaseActorSettingsFragment extends BaseFragment {

    /**
     * The text sizes the app offers; each is a theme overlay of text sizes.
     */
    public enum FontStyle {
        /**
         * Each size carries a theme overlay resource; selectFontSize maps a checked radio id to
         * one of these constants.
         */
        Small(R.style.FontStyle_Small),
        Normal(R.style.FontStyle_Normal),
        Large(R.style.FontStyle_Large),
        XLarge(R.style.FontStyle_XLarge);

        private final int resId;

        FontStyle(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView: the fragment can outlive its view, so the
     * binding is only valid between those two calls.
     */
    private FragmentSettingsBinding binding;

    public BaseActorSettingsFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        setTitle(R.string.settings_header);
        // The signed-in user's own view model feeds the header's avatar and name.
        UserVM me = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());
        binding.avatar.init(im.actor.sdk.util.Screen.dp(64), 24);
        binding.avatar.bind(me);
        bind(binding.name, me.getCompleteName());

        binding.chatSettings.setOnClickListener(v -> open(SettingsActivity.SCREEN_CHAT));
        binding.notifications.setOnClickListener(v -> open(SettingsActivity.SCREEN_NOTIFICATIONS));
        binding.blockedList.setOnClickListener(v -> open(SettingsActivity.SCREEN_BLOCKED));
        binding.encryption.setOnClickListener(v -> open(SettingsActivity.SCREEN_DELETE_ACCOUNT));
        binding.langSettings.setOnClickListener(v -> selectLanguage());
        binding.fontSizeSettings.setOnClickListener(v -> selectFontSize());
        binding.settingChoseCalendarTypeLL.setOnClickListener(v -> selectCalendar());
        binding.defaultTab.setOnClickListener(v -> selectDefaultTab());
        // The default tab row shows only when the brand allows choosing a tab; otherwise it is
        // GONE and takes no space.
        binding.defaultTab.setVisibility(Brand.INSTANCE.canChooseDefaultTab() ? View.VISIBLE : View.GONE);
        // Flips the theme: the mode asked for is the opposite of the one in use now, so in night
        // mode a tap asks for day mode.
        binding.themeSettings.setOnClickListener(v -> RootActivity.toggleNightMode(requireActivity(), !LayoutUtil.inNightMode(requireContext())));
        binding.clearCache.setOnClickListener(v -> ActorSDK.clearCache(requireActivity()));
        // Sign-out asks first; only the positive button runs signOut, and cancel just closes the
        // dialog.
        binding.signOut.setOnClickListener(v -> ExtensionsKt.showSafe(new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.alert_sure)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, (d, w) -> signOut())));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy go while the fragment itself
        // stays.
        binding = null;
    }

    /**
     * Every sub-screen opens in SettingsActivity, which picks its fragment from this screen key.
     */
    private void open(String screen) {
        startActivity(SettingsActivity.open(requireContext(), screen));
    }

    private void signOut() {
        // The intro starts and the activities close only once the sign-out call resolves; nothing
        // here runs on failure.
        execute(ActorSDKMessenger.messenger().signOut()).then(r -> {
            ActorSDK.sharedActor().startIntroSlider(requireActivity());
            requireActivity().finishAffinity();
        });
    }

    private void selectLanguage() {
        DialogSelectLangBinding dialog = DialogSelectLangBinding.inflate(getLayoutInflater());
        AlertDialog alert = new MaterialAlertDialogBuilder(requireContext()).setView(dialog.getRoot()).create();
        // Each pick dismisses the dialog first, then sets the locale from the checked id; any id
        // other than en, ar, tr and hy falls to the last branch.
        dialog.language.setOnCheckedChangeListener((group, checkedId) -> {
            alert.dismiss();
            if (checkedId == R.id.en) {
                ActorSDKApplication.setLocale(requireContext(), "en", "US", true);
            } else if (checkedId == R.id.ar) {
                ActorSDKApplication.setLocale(requireContext(), "ar", "IQ", true);
            } else if (checkedId == R.id.tr) {
                ActorSDKApplication.setLocale(requireContext(), "tr", "TR", true);
            } else if (checkedId == R.id.hy) {
                ActorSDKApplication.setLocale(requireContext(), "hy", "AM", true);
            } else {
                ActorSDKApplication.setLocale(requireContext(), "fa", "IR", true);
            }
        });
        ExtensionsKt.showSafe(alert);
    }

    private void selectFontSize() {
        DialogSelectFontSizeBinding dialog = DialogSelectFontSizeBinding.inflate(getLayoutInflater());
        AlertDialog alert = new MaterialAlertDialogBuilder(requireContext()).setView(dialog.getRoot()).create();
        dialog.fontSize.setOnCheckedChangeListener((group, checkedId) -> {
            alert.dismiss();
            // Nested ternaries map the checked id to a size: small, large and xlarge by their ids,
            // and any other id gives Normal.
            FontStyle style = checkedId == R.id.small ? FontStyle.Small : checkedId == R.id.large ? FontStyle.Large
                    : checkedId == R.id.xlarge ? FontStyle.XLarge : FontStyle.Normal;
            ActorSDKApplication.setFontSize(requireContext(), style);
        });
        ExtensionsKt.showSafe(alert);
    }

    private void selectCalendar() {
        Context context = requireContext();
        FragmentSettingsCalendarBinding sheet = FragmentSettingsCalendarBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(sheet.getRoot());
        // The radio buttons open on the stored calendar: Persian when the type is PERSIAN,
        // Gregorian for any other type.
        boolean persian = ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN;
        sheet.calendarSettingCalendarTypePersianRB.setChecked(persian);
        sheet.calendarSettingCalendarTypeGregorianRB.setChecked(!persian);
        // The daylight-time box opens on the stored flag, false when none was saved.
        sheet.calendarSettingDayLightTimeCB.setChecked(Storage.createPreferencesStorage().getBool("device_info_dst", false));
        sheet.calendarSettingCancelBT.setOnClickListener(v -> dialog.dismiss());
        // Nothing is saved until Done; cancel or dismissing the sheet keeps the stored calendar
        // and flag. Done saves the flag, then the calendar type taken from the Persian button.
        sheet.calendarSettingDoneBT.setOnClickListener(v -> {
            dialog.dismiss();
            Storage.createPreferencesStorage().putBool("device_info_dst", sheet.calendarSettingDayLightTimeCB.isChecked());
            ActorSDKApplication.setCalendarType(context, sheet.calendarSettingCalendarTypePersianRB.isChecked()
                    ? CalendarType.PERSIAN : CalendarType.GREGORIAN);
        });
        ExtensionsKt.showSafe(dialog);
    }

    private void selectDefaultTab() {
        DialogSelectDefaultTabBinding dialog = DialogSelectDefaultTabBinding.inflate(getLayoutInflater());
        AlertDialog alert = new MaterialAlertDialogBuilder(requireContext()).setView(dialog.getRoot()).create();
        RadioGroup group = dialog.dialogDefaultTabRG;
        // The current tab is checked before the listener is set; checking it afterwards would fire
        // the listener, close the dialog and save at once. Any stored tab other than showcase
        // shows as home.
        group.check("showcase".equals(ActorSDKApplication.getDefaultTab())
                ? R.id.dialogDefaultTabShowcaseRB : R.id.dialogDefaultTabHomeRB);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            alert.dismiss();
            // Only two values are ever saved: showcase for its button, and home for any other
            // checked id.
            ActorSDKApplication.setDefaultTab(checkedId == R.id.dialogDefaultTabShowcaseRB ? "showcase" : "home");
        });
        ExtensionsKt.showSafe(alert);
    }
}

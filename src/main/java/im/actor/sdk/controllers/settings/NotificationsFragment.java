/*
 * Builds the notification settings screen and binds each checkbox to a setting held by the
 * messenger or the SDK. Every toggle writes the flipped value back, then reads it again to set the
 * checkbox, so the screen always shows the stored value. The sound row also opens the system
 * ringtone picker, and the chosen URI is stored in messenger preferences under
 * "globalNotificationSound". The battery optimization and full-screen intent rows open system
 * settings screens through result launchers. When each launcher returns, the matching bind method
 * runs and sets its checkbox.
 */
package im.actor.sdk.controllers.settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.ViewUtils;

public class NotificationsFragment extends BaseFragment {

    /**
     * The launchers are field initializers, so they are registered while the fragment is
     * constructed. AndroidX requires registration before the fragment is STARTED and throws if it
     * comes later.
     */
    private final ActivityResultLauncher<Intent> batteryOptLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The checkbox is set from the result code together with the live optimization
                // state. See bindBatteryOpt.
                bindBatteryOpt(result.getResultCode() == Activity.RESULT_OK);
            });

    private final ActivityResultLauncher<Intent> appOverlayLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                bindAppOverlay(result.getResultCode() == Activity.RESULT_OK);
            });

    private final ActivityResultLauncher<Intent> soundPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                // A cancelled picker, or one that returns no data, leaves the stored sound
                // unchanged.
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    // A null picked URI means the silent entry was chosen. It is stored as the
                    // literal "none", which the picker listener reads back as "nothing selected".
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        ActorSDKMessenger.messenger().getPreferences().putString("globalNotificationSound", uri.toString());
                    } else {
                        ActorSDKMessenger.messenger().getPreferences().putString("globalNotificationSound", "none");
                    }
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View res = inflater.inflate(R.layout.fr_settings_notifications, container, false);

        // Messages Notification
        final CheckBox receiveContactJoinCB = res.findViewById(R.id.receiveContactJoinMessageCB);
        // The stored flag means "disabled", so the box shows its inverse and is checked when
        // contact-join messages are received.
        receiveContactJoinCB.setChecked(!ActorSDKMessenger.messenger().isReceiveContactJoinMessageDisabled());
        // The listener flips the stored flag, then re-reads it to set the box rather than trusting
        // the box's own click toggle. The same listener goes on the box and its row, so a tap on
        // either flips the setting once.
        View.OnClickListener listener = v -> {
            ActorSDKMessenger.messenger().changeReceiveContactJoinMessageDisabled(!ActorSDKMessenger.messenger().isReceiveContactJoinMessageDisabled());
            receiveContactJoinCB.setChecked(!ActorSDKMessenger.messenger().isReceiveContactJoinMessageDisabled());
        };
        receiveContactJoinCB.setOnClickListener(listener);
        res.findViewById(R.id.receiveContactJoinMessageLL).setOnClickListener(listener);

        // Enable Conversation Tones
        final CheckBox enableConversationTonesCB = res.findViewById(R.id.enableConversationTones);
        enableConversationTonesCB.setChecked(ActorSDKMessenger.messenger().isConversationTonesEnabled());
        // Same flip-then-read pattern as above, this time for conversation tones.
        View.OnClickListener ctl = v -> {
            ActorSDKMessenger.messenger().changeConversationTonesEnabled(!ActorSDKMessenger.messenger().isConversationTonesEnabled());
            enableConversationTonesCB.setChecked(ActorSDKMessenger.messenger().isConversationTonesEnabled());
        };
        enableConversationTonesCB.setOnClickListener(ctl);
        res.findViewById(R.id.conversationTonesCont).setOnClickListener(ctl);

        // Enable Vibration
        final CheckBox enableVibrationCB = res.findViewById(R.id.enableVibration);
        enableVibrationCB.setChecked(ActorSDKMessenger.messenger().isNotificationVibrationEnabled());
        View.OnClickListener vil = v -> {
            ActorSDKMessenger.messenger().changeNotificationVibrationEnabled(!ActorSDKMessenger.messenger()
                    .isNotificationVibrationEnabled());
            enableVibrationCB.setChecked(ActorSDKMessenger.messenger().isNotificationVibrationEnabled());
        };
        enableVibrationCB.setOnClickListener(vil);
        res.findViewById(R.id.vibrationCont).setOnClickListener(vil);

        // Enable Group Notifications
        final CheckBox enableGroupCB = res.findViewById(R.id.enableGroup);
        enableGroupCB.setChecked(ActorSDKMessenger.messenger().isGroupNotificationsEnabled());
        // The group toggle and the mentions-only toggle below are stored as separate flags, and
        // neither listener changes the other.
        View.OnClickListener gnl = v -> {
            ActorSDKMessenger.messenger().changeGroupNotificationsEnabled(!ActorSDKMessenger
                    .messenger().isGroupNotificationsEnabled());
            enableGroupCB.setChecked(ActorSDKMessenger.messenger().isGroupNotificationsEnabled());
        };
        enableGroupCB.setOnClickListener(gnl);
        res.findViewById(R.id.groupCont).setOnClickListener(gnl);

        // Enable Group Mentions Notifications
        final CheckBox enableGroupMentionsCB = res.findViewById(R.id.enableGroupMentions);
        enableGroupMentionsCB.setChecked(ActorSDKMessenger.messenger().isGroupNotificationsOnlyMentionsEnabled());
        View.OnClickListener gmnl = v -> {
            ActorSDKMessenger.messenger()
                    .changeGroupNotificationsOnlyMentionsEnabled(
                            !ActorSDKMessenger.messenger().isGroupNotificationsOnlyMentionsEnabled());
            enableGroupMentionsCB.setChecked(ActorSDKMessenger.messenger().isGroupNotificationsOnlyMentionsEnabled());
        };
        enableGroupMentionsCB.setOnClickListener(gmnl);
        res.findViewById(R.id.groupMentionsCont).setOnClickListener(gmnl);

        // Enable Titles
        final CheckBox enableTitlesCB = res.findViewById(R.id.enableTitles);
        enableTitlesCB.setChecked(ActorSDKMessenger.messenger().isShowNotificationsText());
        View.OnClickListener tl = v -> {
            ActorSDKMessenger.messenger()
                    .changeShowNotificationTextEnabled(
                            !ActorSDKMessenger.messenger().isShowNotificationsText());
            enableTitlesCB.setChecked(ActorSDKMessenger.messenger().isShowNotificationsText());
        };
        enableTitlesCB.setOnClickListener(tl);
        res.findViewById(R.id.titlesCont).setOnClickListener(tl);

        // Enable Sound
        final View soundPickerContainer = res.findViewById(R.id.soundPickerCont);
        final View divider = res.findViewById(R.id.divider);

        // The picker row and its divider are shown only while sound is enabled. This sets their
        // initial visibility before any click.
        if (ActorSDKMessenger.messenger().isNotificationSoundEnabled()) {
            ViewUtils.showViews(false, soundPickerContainer, divider);
        } else {
            ViewUtils.goneViews(false, soundPickerContainer, divider);
        }

        final CheckBox enableSoundCB = res.findViewById(R.id.enableSound);
        enableSoundCB.setChecked(ActorSDKMessenger.messenger().isNotificationSoundEnabled());
        View.OnClickListener sl = v -> {
            ActorSDKMessenger.messenger().changeNotificationSoundEnabled(
                    !ActorSDKMessenger.messenger().isNotificationSoundEnabled());
            enableSoundCB.setChecked(ActorSDKMessenger.messenger().isNotificationSoundEnabled());
            // Visibility is re-evaluated from the stored value after the flip, so the picker row
            // follows the checkbox.
            if(ActorSDKMessenger.messenger().isNotificationSoundEnabled()){
                ViewUtils.showViews(soundPickerContainer, divider);
            } else {
                ViewUtils.goneViews(soundPickerContainer, divider);
            }
        };
        enableSoundCB.setOnClickListener(sl);
        res.findViewById(R.id.soundCont).setOnClickListener(sl);



        // Opens the system notification ringtone picker with a "Default" entry, pre-selecting the
        // sound currently stored.
        View.OnClickListener soundPickerListener = v1 -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // The pre-selection starts as the system default notification URI. defUri is that
            // URI's path and is used as the fallback when nothing has been stored.
            Uri def = Settings.System.DEFAULT_NOTIFICATION_URI;
            String defUri = def != null ? def.getPath() : null;
            Uri existingUri = def;
            String sound = ActorSDKMessenger.messenger().getPreferences().getString("globalNotificationSound");
            // With no stored sound, sound becomes defUri. It then equals defUri, so existingUri
            // stays the default URI.
            if (sound == null) {
                sound = defUri;
            }
            // If the value is "none", or both the stored value and the default are null,
            // existingUri is null and nothing is pre-selected. Any other stored string, for
            // example a picked media URI, is parsed and pre-selected.
            if (sound != null && !sound.equals("none")) {
                if (!sound.equals(defUri)) {
                    existingUri = Uri.parse(sound);
                }
            } else {
                existingUri = null;
            }
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
            soundPickerLauncher.launch(intent);
        };

        // Sound Picker
        res.findViewById(R.id.soundPickerCont).setOnClickListener(soundPickerListener);

        // Battery optimization
        res.findViewById(R.id.batteryOptContLL).setVisibility(View.VISIBLE);
        // The box and its row both only open settings. The box is checked or unchecked later by
        // bindBatteryOpt when the settings screen returns.
        res.findViewById(R.id.batteryOptContLL).setOnClickListener((v) -> { openBatteryOptSettings();});
        res.findViewById(R.id.disableBatteryOptCB).setOnClickListener((v) -> { openBatteryOptSettings();});

        res.findViewById(R.id.appOverlayContLL).setVisibility(View.VISIBLE);
        // Same arrangement as above for the full-screen intent permission, bound by bindAppOverlay
        // on return.
        res.findViewById(R.id.appOverlayContLL).setOnClickListener((v) -> { openAppOverlaySettings();});
        res.findViewById(R.id.appOverlayCB).setOnClickListener((v) -> { openAppOverlaySettings();});

        CheckBox keepServiceCB = res.findViewById(R.id.keepAliveServiceCB);
        keepServiceCB.setChecked(ActorSDK.sharedActor().isKeepAliveEnabled());
        View.OnClickListener servicelistner = v -> {
            // The flag is flipped on the SDK and persisted under "is_keep_alive_service_enabled".
            // The box is then set from the SDK's value.
            ActorSDK.sharedActor().setIsKeepAliveEnabled(!ActorSDK.sharedActor().isKeepAliveEnabled());
            ActorSDKMessenger.messenger().getPreferences().putBool("is_keep_alive_service_enabled", ActorSDK.sharedActor().isKeepAliveEnabled());
            keepServiceCB.setChecked(ActorSDK.sharedActor().isKeepAliveEnabled());
            // This is called last, so the SDK sees the already-updated flag when it decides
            // whether to start the service.
            ActorSDK.sharedActor().startKeepAliveServiceIfNeeded();
        };
        keepServiceCB.setOnClickListener(servicelistner);
        res.findViewById(R.id.keepAliveServiceContLL).setOnClickListener(servicelistner);

        CheckBox backgroundAliveCB = res.findViewById(R.id.backgroundConnectionCB);
        backgroundAliveCB.setChecked(ActorSDK.sharedActor().isBackgroundConnectionEnabled());
        View.OnClickListener backgroundAliveListner = v -> {
            // Same flip, persist and read-back as keep-alive, stored under
            // "is_background_connection_enabled". No service call follows.
            ActorSDK.sharedActor().setIsBackgroundConnectionEnabled(!ActorSDK.sharedActor().isBackgroundConnectionEnabled());
            ActorSDKMessenger.messenger().getPreferences().putBool("is_background_connection_enabled", ActorSDK.sharedActor().isBackgroundConnectionEnabled());
            backgroundAliveCB.setChecked(ActorSDK.sharedActor().isBackgroundConnectionEnabled());
        };
        backgroundAliveCB.setOnClickListener(backgroundAliveListner);
        res.findViewById(R.id.backgroundConnectionContLL).setOnClickListener(backgroundAliveListner);


        return res;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs here and not in onCreateView because bindBatteryOpt calls requireView, which
        // throws until onCreateView has returned the view. Passing false makes the box reflect
        // only the current system state.
        bindBatteryOpt(false);
    }

    /**
     * This tries the system screen for the full-screen intent permission, which exists only on
     * newer Android versions. If launching throws, for example because no activity handles the
     * action, it opens this app's details screen instead. Both routes report back through
     * appOverlayLauncher.
     */
    private void openAppOverlaySettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                    Uri.parse("package:" + requireContext().getPackageName()));
            appOverlayLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + requireContext().getPackageName()));
            appOverlayLauncher.launch(intent);
        }
    }


    private void openBatteryOptSettings() {
        Intent intent = new Intent();
        // While optimization is on for this app, it asks directly to exempt this package.
        // Otherwise it opens the general optimization list, where the user can turn it back on.
        if (GlobalUtils.isBatteryOptimizationEnabled(requireContext())) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + requireContext().getPackageName()));

        } else {
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        }
        try {
            batteryOptLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the general battery optimization settings screen
            try {
                intent = new Intent();
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                batteryOptLauncher.launch(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                toast(R.string.battery_opt_settings_error);
            }
        }
    }

    private void bindBatteryOpt(boolean isEnable) {
        View v = requireView();
        CheckBox checkBox = v.findViewById(R.id.disableBatteryOptCB);
        // The box is checked if the screen returned RESULT_OK or optimization is already off for
        // this app. For example, suppose the user exempts the app from the general list and
        // presses back, so the result is RESULT_CANCELED. The query then reports optimization off,
        // and the box is still checked.
        checkBox.setChecked(isEnable || !GlobalUtils.isBatteryOptimizationEnabled(requireContext()));
    }

    private void bindAppOverlay(boolean isEnable) {
        View v = requireView();
        CheckBox checkBox = v.findViewById(R.id.appOverlayCB);
        NotificationManager nm = requireContext().getSystemService(NotificationManager.class);
        // Below Android 14 the box is always checked. From Android 14 on it depends on whether
        // NotificationManager currently allows full-screen intents, and it stays unchecked if the
        // service is unavailable.
        checkBox.setChecked(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                || (nm != null && nm.canUseFullScreenIntent()));
    }
}

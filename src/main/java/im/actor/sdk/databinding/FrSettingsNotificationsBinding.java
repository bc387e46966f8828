/*
 * Holds typed references to the views of the fr_settings_notifications layout: a ScrollView root
 * holding CheckBoxes, the LinearLayout rows around them, TextView titles and hints, and one
 * DividerView. Callers get an instance from one of the two inflate methods, which inflate the
 * layout and pass its root to bind, or by calling bind on a root that was inflated elsewhere. bind
 * looks up each required child by ID in a fixed order. It then either builds the instance through
 * the private constructor or throws a NullPointerException naming the first ID it could not find.
 * After construction the object holds nothing but these final view references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Instances exist only through bind, so a caller holding one can use every public field without a
 * null check.
 */
public final class FrSettingsNotificationsBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; it is the same object as scrollContainer, because
     * bind passes the root view for both.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox appOverlayCB;

    @NonNull
    public final LinearLayout appOverlayContLL;

    @NonNull
    public final CheckBox backgroundConnectionCB;

    @NonNull
    public final LinearLayout backgroundConnectionContLL;

    @NonNull
    public final LinearLayout batteryOptContLL;

    @NonNull
    public final LinearLayout conversationTonesCont;

    @NonNull
    public final CheckBox disableBatteryOptCB;

    @NonNull
    public final DividerView divider;

    @NonNull
    public final CheckBox enableConversationTones;

    @NonNull
    public final CheckBox enableGroup;

    @NonNull
    public final CheckBox enableGroupMentions;

    @NonNull
    public final CheckBox enableSound;

    @NonNull
    public final CheckBox enableTitles;

    @NonNull
    public final CheckBox enableVibration;

    @NonNull
    public final LinearLayout groupCont;

    @NonNull
    public final LinearLayout groupMentionsCont;

    @NonNull
    public final CheckBox keepAliveServiceCB;

    @NonNull
    public final LinearLayout keepAliveServiceContLL;

    @NonNull
    public final CheckBox receiveContactJoinMessageCB;

    @NonNull
    public final LinearLayout receiveContactJoinMessageLL;

    /**
     * Not looked up by ID: bind uses the root view itself for this field, so it aliases rootView
     * and exposes the root without calling getRoot.
     */
    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView settingsConversationTonesHint;

    @NonNull
    public final TextView settingsConversationTonesTitle;

    @NonNull
    public final TextView settingsGroupHint;

    @NonNull
    public final TextView settingsGroupMentionsHint;

    @NonNull
    public final TextView settingsGroupMentionsTitle;

    @NonNull
    public final TextView settingsGroupTitle;

    @NonNull
    public final TextView settingsSoundHint;

    @NonNull
    public final TextView settingsSoundPickerHint;

    @NonNull
    public final TextView settingsSoundPickerTitle;

    @NonNull
    public final TextView settingsSoundTitle;

    @NonNull
    public final TextView settingsTitlesHint;

    @NonNull
    public final TextView settingsTitlesTitle;

    @NonNull
    public final TextView settingsVibrationHint;

    @NonNull
    public final TextView settingsVibrationTitle;

    @NonNull
    public final LinearLayout soundCont;

    @NonNull
    public final LinearLayout soundPickerCont;

    @NonNull
    public final LinearLayout titlesCont;

    @NonNull
    public final LinearLayout vibrationCont;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so every field of an
     * instance refers to a real view. Many neighbouring parameters share a type (CheckBox,
     * LinearLayout, TextView), so a swapped argument in bind would still compile; keep both lists
     * in the same order.
     */
    private FrSettingsNotificationsBinding(@NonNull ScrollView rootView,
            @NonNull CheckBox appOverlayCB, @NonNull LinearLayout appOverlayContLL,
            @NonNull CheckBox backgroundConnectionCB,
            @NonNull LinearLayout backgroundConnectionContLL,
            @NonNull LinearLayout batteryOptContLL, @NonNull LinearLayout conversationTonesCont,
            @NonNull CheckBox disableBatteryOptCB, @NonNull DividerView divider,
            @NonNull CheckBox enableConversationTones, @NonNull CheckBox enableGroup,
            @NonNull CheckBox enableGroupMentions, @NonNull CheckBox enableSound,
            @NonNull CheckBox enableTitles, @NonNull CheckBox enableVibration,
            @NonNull LinearLayout groupCont, @NonNull LinearLayout groupMentionsCont,
            @NonNull CheckBox keepAliveServiceCB, @NonNull LinearLayout keepAliveServiceContLL,
            @NonNull CheckBox receiveContactJoinMessageCB,
            @NonNull LinearLayout receiveContactJoinMessageLL,
            @NonNull ScrollView scrollContainer,
            @NonNull TextView settingsConversationTonesHint,
            @NonNull TextView settingsConversationTonesTitle,
            @NonNull TextView settingsGroupHint, @NonNull TextView settingsGroupMentionsHint,
            @NonNull TextView settingsGroupMentionsTitle, @NonNull TextView settingsGroupTitle,
            @NonNull TextView settingsSoundHint, @NonNull TextView settingsSoundPickerHint,
            @NonNull TextView settingsSoundPickerTitle, @NonNull TextView settingsSoundTitle,
            @NonNull TextView settingsTitlesHint, @NonNull TextView settingsTitlesTitle,
            @NonNull TextView settingsVibrationHint, @NonNull TextView settingsVibrationTitle,
            @NonNull LinearLayout soundCont, @NonNull LinearLayout soundPickerCont,
            @NonNull LinearLayout titlesCont, @NonNull LinearLayout vibrationCont) {
        this.rootView = rootView;
        this.appOverlayCB = appOverlayCB;
        this.appOverlayContLL = appOverlayContLL;
        this.backgroundConnectionCB = backgroundConnectionCB;
        this.backgroundConnectionContLL = backgroundConnectionContLL;
        this.batteryOptContLL = batteryOptContLL;
        this.conversationTonesCont = conversationTonesCont;
        this.disableBatteryOptCB = disableBatteryOptCB;
        this.divider = divider;
        this.enableConversationTones = enableConversationTones;
        this.enableGroup = enableGroup;
        this.enableGroupMentions = enableGroupMentions;
        this.enableSound = enableSound;
        this.enableTitles = enableTitles;
        this.enableVibration = enableVibration;
        this.groupCont = groupCont;
        this.groupMentionsCont = groupMentionsCont;
        this.keepAliveServiceCB = keepAliveServiceCB;
        this.keepAliveServiceContLL = keepAliveServiceContLL;
        this.receiveContactJoinMessageCB = receiveContactJoinMessageCB;
        this.receiveContactJoinMessageLL = receiveContactJoinMessageLL;
        this.scrollContainer = scrollContainer;
        this.settingsConversationTonesHint = settingsConversationTonesHint;
        this.settingsConversationTonesTitle = settingsConversationTonesTitle;
        this.settingsGroupHint = settingsGroupHint;
        this.settingsGroupMentionsHint = settingsGroupMentionsHint;
        this.settingsGroupMentionsTitle = settingsGroupMentionsTitle;
        this.settingsGroupTitle = settingsGroupTitle;
        this.settingsSoundHint = settingsSoundHint;
        this.settingsSoundPickerHint = settingsSoundPickerHint;
        this.settingsSoundPickerTitle = settingsSoundPickerTitle;
        this.settingsSoundTitle = settingsSoundTitle;
        this.settingsTitlesHint = settingsTitlesHint;
        this.settingsTitlesTitle = settingsTitlesTitle;
        this.settingsVibrationHint = settingsVibrationHint;
        this.settingsVibrationTitle = settingsVibrationTitle;
        this.soundCont = soundCont;
        this.soundPickerCont = soundPickerCont;
        this.titlesCont = titlesCont;
        this.vibrationCont = vibrationCont;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView, which Java allows for an override, so
     * callers get the root without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment. With a null parent, LayoutInflater
     * builds no LayoutParams for the root, so the root's layout_ attributes take effect only once
     * the caller adds it to a container.
     */
    @NonNull
    public static FrSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Use this form when a container is known. Passing parent lets LayoutInflater build
     * LayoutParams for the root that fit the parent's type, even when attachToParent is false.
     */
    @NonNull
    public static FrSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // parent; attaching, if asked for, is done separately below.
        View root = inflater.inflate(R.layout.fr_settings_notifications, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        // In the attaching case bind runs after addView, so if a required view is missing the root
        // stays added to parent when the exception propagates.
        return bind(root);
    }

    /**
     * The root must come from this layout and be a ScrollView. The casts below would throw
     * ClassCastException for any other root type, but only after all the ID lookups before them
     * have succeeded.
     */
    @NonNull
    public static FrSettingsNotificationsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every failed lookup breaks out of this labeled block while id still holds the ID that
        // failed, so one error path after the block serves all lookups; finishing the block
        // returns the binding.
        missingId: {
            // Lookups run in field order, and the first null ends the scan. For example, if both
            // divider and enableGroup are absent, only divider's ID is reported, because divider
            // is looked up first.
            id = R.id.appOverlayCB;
            // findChildViewById is generic, so the result is cast to CheckBox at this assignment.
            // A view that has this ID but a different type throws ClassCastException instead of
            // taking the null path.
            CheckBox appOverlayCB = ViewBindings.findChildViewById(rootView, id);
            if (appOverlayCB == null) {
                break missingId;
            }

            id = R.id.appOverlayContLL;
            LinearLayout appOverlayContLL = ViewBindings.findChildViewById(rootView, id);
            if (appOverlayContLL == null) {
                break missingId;
            }

            id = R.id.backgroundConnectionCB;
            CheckBox backgroundConnectionCB = ViewBindings.findChildViewById(rootView, id);
            if (backgroundConnectionCB == null) {
                break missingId;
            }

            id = R.id.backgroundConnectionContLL;
            LinearLayout backgroundConnectionContLL = ViewBindings.findChildViewById(rootView, id);
            if (backgroundConnectionContLL == null) {
                break missingId;
            }

            id = R.id.batteryOptContLL;
            LinearLayout batteryOptContLL = ViewBindings.findChildViewById(rootView, id);
            if (batteryOptContLL == null) {
                break missingId;
            }

            id = R.id.conversationTonesCont;
            LinearLayout conversationTonesCont = ViewBindings.findChildViewById(rootView, id);
            if (conversationTonesCont == null) {
                break missingId;
            }

            id = R.id.disableBatteryOptCB;
            CheckBox disableBatteryOptCB = ViewBindings.findChildViewById(rootView, id);
            if (disableBatteryOptCB == null) {
                break missingId;
            }

            id = R.id.divider;
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.enableConversationTones;
            CheckBox enableConversationTones = ViewBindings.findChildViewById(rootView, id);
            if (enableConversationTones == null) {
                break missingId;
            }

            id = R.id.enableGroup;
            CheckBox enableGroup = ViewBindings.findChildViewById(rootView, id);
            if (enableGroup == null) {
                break missingId;
            }

            id = R.id.enableGroupMentions;
            CheckBox enableGroupMentions = ViewBindings.findChildViewById(rootView, id);
            if (enableGroupMentions == null) {
                break missingId;
            }

            id = R.id.enableSound;
            CheckBox enableSound = ViewBindings.findChildViewById(rootView, id);
            if (enableSound == null) {
                break missingId;
            }

            id = R.id.enableTitles;
            CheckBox enableTitles = ViewBindings.findChildViewById(rootView, id);
            if (enableTitles == null) {
                break missingId;
            }

            id = R.id.enableVibration;
            CheckBox enableVibration = ViewBindings.findChildViewById(rootView, id);
            if (enableVibration == null) {
                break missingId;
            }

            id = R.id.groupCont;
            LinearLayout groupCont = ViewBindings.findChildViewById(rootView, id);
            if (groupCont == null) {
                break missingId;
            }

            id = R.id.groupMentionsCont;
            LinearLayout groupMentionsCont = ViewBindings.findChildViewById(rootView, id);
            if (groupMentionsCont == null) {
                break missingId;
            }

            id = R.id.keepAliveServiceCB;
            CheckBox keepAliveServiceCB = ViewBindings.findChildViewById(rootView, id);
            if (keepAliveServiceCB == null) {
                break missingId;
            }

            id = R.id.keepAliveServiceContLL;
            LinearLayout keepAliveServiceContLL = ViewBindings.findChildViewById(rootView, id);
            if (keepAliveServiceContLL == null) {
                break missingId;
            }

            id = R.id.receiveContactJoinMessageCB;
            CheckBox receiveContactJoinMessageCB = ViewBindings.findChildViewById(rootView, id);
            if (receiveContactJoinMessageCB == null) {
                break missingId;
            }

            id = R.id.receiveContactJoinMessageLL;
            LinearLayout receiveContactJoinMessageLL = ViewBindings.findChildViewById(rootView, id);
            if (receiveContactJoinMessageLL == null) {
                break missingId;
            }

            // The scroll container is the root itself, so it needs no lookup and no null check;
            // this cast is the first point at which a non-ScrollView root fails.
            ScrollView scrollContainer = (ScrollView) rootView;

            // From here on the layout IDs are written with underscores (settings_sound_hint) while
            // the fields stay camel case, so searching for a field name will not find its ID.
            id = R.id.settings_conversation_tones_hint;
            TextView settingsConversationTonesHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsConversationTonesHint == null) {
                break missingId;
            }

            id = R.id.settings_conversation_tones_title;
            TextView settingsConversationTonesTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsConversationTonesTitle == null) {
                break missingId;
            }

            id = R.id.settings_group_hint;
            TextView settingsGroupHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroupHint == null) {
                break missingId;
            }

            id = R.id.settings_group_mentions_hint;
            TextView settingsGroupMentionsHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroupMentionsHint == null) {
                break missingId;
            }

            id = R.id.settings_group_mentions_title;
            TextView settingsGroupMentionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroupMentionsTitle == null) {
                break missingId;
            }

            id = R.id.settings_group_title;
            TextView settingsGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroupTitle == null) {
                break missingId;
            }

            id = R.id.settings_sound_hint;
            TextView settingsSoundHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsSoundHint == null) {
                break missingId;
            }

            id = R.id.settings_sound_picker_hint;
            TextView settingsSoundPickerHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsSoundPickerHint == null) {
                break missingId;
            }

            id = R.id.settings_sound_picker_title;
            TextView settingsSoundPickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsSoundPickerTitle == null) {
                break missingId;
            }

            id = R.id.settings_sound_title;
            TextView settingsSoundTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsSoundTitle == null) {
                break missingId;
            }

            id = R.id.settings_titles_hint;
            TextView settingsTitlesHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitlesHint == null) {
                break missingId;
            }

            id = R.id.settings_titles_title;
            TextView settingsTitlesTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitlesTitle == null) {
                break missingId;
            }

            id = R.id.settings_vibration_hint;
            TextView settingsVibrationHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsVibrationHint == null) {
                break missingId;
            }

            id = R.id.settings_vibration_title;
            TextView settingsVibrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsVibrationTitle == null) {
                break missingId;
            }

            id = R.id.soundCont;
            LinearLayout soundCont = ViewBindings.findChildViewById(rootView, id);
            if (soundCont == null) {
                break missingId;
            }

            id = R.id.soundPickerCont;
            LinearLayout soundPickerCont = ViewBindings.findChildViewById(rootView, id);
            if (soundPickerCont == null) {
                break missingId;
            }

            id = R.id.titlesCont;
            LinearLayout titlesCont = ViewBindings.findChildViewById(rootView, id);
            if (titlesCont == null) {
                break missingId;
            }

            // Last lookup; once it passes, all the required views are known to be non-null.
            id = R.id.vibrationCont;
            LinearLayout vibrationCont = ViewBindings.findChildViewById(rootView, id);
            if (vibrationCont == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. The root appears
            // twice, once as rootView and once as the already cast scrollContainer.
            return new FrSettingsNotificationsBinding((ScrollView) rootView, appOverlayCB,
                    appOverlayContLL, backgroundConnectionCB, backgroundConnectionContLL,
                    batteryOptContLL, conversationTonesCont, disableBatteryOptCB, divider,
                    enableConversationTones, enableGroup, enableGroupMentions, enableSound,
                    enableTitles, enableVibration, groupCont, groupMentionsCont,
                    keepAliveServiceCB, keepAliveServiceContLL, receiveContactJoinMessageCB,
                    receiveContactJoinMessageLL, scrollContainer, settingsConversationTonesHint,
                    settingsConversationTonesTitle, settingsGroupHint, settingsGroupMentionsHint,
                    settingsGroupMentionsTitle, settingsGroupTitle, settingsSoundHint,
                    settingsSoundPickerHint, settingsSoundPickerTitle, settingsSoundTitle,
                    settingsTitlesHint, settingsTitlesTitle, settingsVibrationHint,
                    settingsVibrationTitle, soundCont, soundPickerCont, titlesCont, vibrationCont);
        }
        // Reached only through a break, with id set to the ID that failed. getResourceName turns
        // it into a readable package:type/entry name, one ending in id/divider for example.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps bind's @NonNull promise, so a mismatched
        // layout fails at bind time and not at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

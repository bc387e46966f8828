/*
 * Builds the chat settings screen, a column of toggles each bound to one messenger preference.
 * Every toggle is first checked from the messenger's current value. A tap on the checkbox or on
 * its surrounding container flips the stored preference and then reads it back into the checkbox.
 * As a result the checkbox shows the stored value, not just its own click state.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class ChatSettingsFragment extends BaseFragment {


    public ChatSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fr_settings_chat, container, false);

        // Both dividers are tinted at runtime with the divider color from ActorStyle, not a fixed
        // layout color.
        res.findViewById(R.id.dividerTop).setBackgroundColor(ActorStyle.getDividerColor(getContext()));
        res.findViewById(R.id.dividerBot).setBackgroundColor(ActorStyle.getDividerColor(getContext()));

        final CheckBox sendByEnter = (CheckBox) res.findViewById(R.id.sendByEnter);
        sendByEnter.setChecked(ActorSDKMessenger.messenger().isSendByEnterEnabled());
        // Send-by-enter is wired inline with the same flip-then-reread pattern that setupCheckbox
        // applies to the other toggles.
        View.OnClickListener onSendByEnter = v -> {
            // The new value is the negation of the current one: if it is enabled, false is
            // written, and the next read returns false.
            ActorSDKMessenger.messenger().changeSendByEnter(!ActorSDKMessenger.messenger().isSendByEnterEnabled());
            sendByEnter.setChecked(ActorSDKMessenger.messenger().isSendByEnterEnabled());
        };
        sendByEnter.setOnClickListener(onSendByEnter);
        res.findViewById(R.id.sendByEnterCont).setOnClickListener(onSendByEnter);



        setupCheckbox(res, R.id.animationAutoPlay, R.id.animationAutoPlayCont,
                () -> ActorSDKMessenger.messenger().changeAnimationAutoPlayEnabled(!ActorSDKMessenger.messenger().isAnimationAutoPlayEnabled()),
                () -> ActorSDKMessenger.messenger().isAnimationAutoPlayEnabled());

        setupCheckbox(res, R.id.animationAutoDownload, R.id.animationAutoDownloadCont,
                () -> ActorSDKMessenger.messenger().changeAnimationAutoDownloadEnabled(!ActorSDKMessenger.messenger().isAnimationAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isAnimationAutoDownloadEnabled());

        setupCheckbox(res, R.id.imageAutoDownload, R.id.imageAutoDownloadCont,
                () -> ActorSDKMessenger.messenger().changeImageAutoDownloadEnabled(!ActorSDKMessenger.messenger().isImageAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isImageAutoDownloadEnabled());

        // The video and file queries take a null argument, and the same call is used for both the
        // flip and the read-back, so the shown state comes from the same query that was negated.
        setupCheckbox(res, R.id.settingsVideoAutoDownloadCB, R.id.settingsVideoAutoDownloadLL,
                () -> ActorSDKMessenger.messenger().changeVideoAutoDownloadEnabled(!ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled(null)),
                () -> ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled(null));

        setupCheckbox(res, R.id.audioAutoDownload, R.id.audioAutoDownloadCont,
                () -> ActorSDKMessenger.messenger().changeAudioAutoDownloadEnabled(!ActorSDKMessenger.messenger().isAudioAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isAudioAutoDownloadEnabled());

        setupCheckbox(res, R.id.settingsFileAutoDownloadCB, R.id.settingsFileAutoDownloadLL,
                () -> ActorSDKMessenger.messenger().changeFileAutoDownloadEnabled(!ActorSDKMessenger.messenger().isFileAutoDownloadEnabled(null)),
                () -> ActorSDKMessenger.messenger().isFileAutoDownloadEnabled(null));


        return res;
    }

    /**
     * Callback for the write side of a toggle, letting setupCheckbox take a lambda that flips one
     * preference.
     */
    private interface OnClLstnr{
        void onClick();
    }

    /**
     * Callback for the read side of a toggle, returning the preference value the checkbox must
     * show.
     */
    private interface Checker{
        boolean check();
    }

    /**
     * Takes the checkbox id, its container id, a flip action and a reader, and sets the initial
     * checked state from the reader before any tap.
     */
    private void setupCheckbox(View root, int chbId, int contId, OnClLstnr lstnr, Checker checker) {
        CheckBox checkBox = (CheckBox) root.findViewById(chbId);
        checkBox.setChecked(checker.check());
        View.OnClickListener onClick = v -> {
            lstnr.onClick();
            // The checkbox has already toggled itself on click, so it is overwritten with the
            // stored value; if the flip did not take effect, the box reverts.
            checkBox.setChecked(checker.check());
        };
        checkBox.setOnClickListener(onClick);
        // Checkbox and container share one listener, so a tap on either flips the preference
        // exactly once and the whole row is tappable.
        root.findViewById(contId).setOnClickListener(onClick);
    }
}

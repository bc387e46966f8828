package im.actor.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;

import androidx.core.content.ContextCompat;

import im.actor.core.providers.CallsProvider;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.controllers.calls.CallService;

/**
 * The outgoing call's ringback tone, played on the voice call stream while the other side rings,
 * and the call service told of a call found from a push (AndroidMessenger.checkCall): it rings, is
 * answered, ends. JitsiModule keeps the call state and log.
 */
public class AndroidCallsProvider implements CallsProvider {

    private ToneGenerator beep;

    @Override
    public synchronized void startOutgoingBeep() {
        if (beep == null) {
            beep = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
            beep.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        }
    }

    @Override
    public synchronized void stopOutgoingBeep() {
        if (beep != null) {
            beep.stopTone();
            beep.release();
            beep = null;
        }
    }

    @Override
    public void onCallStart(long callId) {
        // Rung from the background: the service goes to the foreground with its ring notification.
        ContextCompat.startForegroundService(AndroidContext.getContext(), intent(CallService.STATE_INCOME_CALL, callId));
    }

    @Override
    public void onCallAnswered(long callId) {
        AndroidContext.getContext().startService(intent(CallService.STATE_CALL_ANSWERED, callId));
    }

    @Override
    public void onCallEnd(long callId) {
        AndroidContext.getContext().startService(intent(CallService.STATE_CALL_END, callId));
    }

    private static Intent intent(String state, long callId) {
        Context context = AndroidContext.getContext();
        return new Intent(context, CallService.class).setAction(state).putExtra(CallService.EXTRA_CALL_ID, callId);
    }
}

package im.actor.sdk.core;

import android.media.AudioManager;
import android.media.ToneGenerator;

import im.actor.core.providers.CallsProvider;

/**
 * The outgoing call's ringback tone, played on the voice call stream while the other side rings.
 * The call lifecycle needs nothing here: JitsiModule keeps the call state and log.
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
    }

    @Override
    public void onCallAnswered(long callId) {
    }

    @Override
    public void onCallEnd(long callId) {
    }
}

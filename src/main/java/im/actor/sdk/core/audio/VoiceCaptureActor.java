/*
 * Actor holding one MediaRecorder at a time: a non-null recorder means a recording is in progress,
 * and the Start, Stop and Tick handlers all check it first. Start prepares and starts the recorder
 * and schedules a Tick; each handled Tick reports progress and schedules the next. Ticks stop once
 * Stop or a failure releases the recorder.
 */
package im.actor.sdk.core.audio;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

import im.actor.runtime.Log;
import im.actor.runtime.actors.Actor;

/**
 * Records a voice note from the microphone into a file. Start begins, Stop(cancel) ends: a kept
 * recording is reported with its length in milliseconds, a cancelled one is deleted. While
 * recording, progress and loudness are reported every 100 ms.
 */
public class VoiceCaptureActor extends Actor {

    private static final String TAG = "VoiceCaptureActor";

    private final VoiceCaptureCallback callback;
    private MediaRecorder recorder;
    private String fileName;
    private long startTime;
    /**
     * The only Tick that onReceive accepts; each reschedule replaces it, so any older Tick still
     * queued is ignored.
     */
    private Tick pendingTick;

    public VoiceCaptureActor(Context context, VoiceCaptureCallback callback) {
        this.callback = callback;
    }

    private void onStart(String fileName) {
        // A second Start while recording is ignored and keeps the first file name.
        if (recorder != null) {
            return;
        }
        this.fileName = fileName;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, e);
            release();
            callback.onRecordCrash();
            return;
        }
        startTime = System.currentTimeMillis();
        pendingTick = new Tick();
        schedule(pendingTick, 100);
    }

    private void onTick() {
        if (recorder == null) {
            return;
        }
        int amplitude = 0;
        try {
            // getMaxAmplitude gives the peak since its previous call, so each tick reports the
            // peak of the last interval; if it throws, 0 is reported.
            amplitude = recorder.getMaxAmplitude();
        } catch (Exception ignored) {
        }
        callback.onRecordProgress(System.currentTimeMillis() - startTime, amplitude);
        pendingTick = new Tick();
        schedule(pendingTick, 100);
    }

    private void onStop(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Measured before stop, so the reported length leaves out the time that stop itself takes.
        long duration = System.currentTimeMillis() - startTime;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example right after
            // start. The file is then deleted either way, and only a recording meant to be kept
            // reports a crash.
            recorder.stop();
        } catch (Exception e) {
            Log.e(TAG, e);
            release();
            new File(fileName).delete();
            if (!cancel) {
                callback.onRecordCrash();
            }
            return;
        }
        release();
        if (cancel) {
            new File(fileName).delete();
        } else {
            callback.onRecordStop(duration);
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void postStop() {
        // Stopping the actor frees the recorder without deleting the file or calling back.
        release();
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Start) {
            onStart(((Start) message).fileName);
        } else if (message instanceof Stop) {
            onStop(((Stop) message).cancel);
        } else if (message instanceof Tick && message == pendingTick) {
            onTick();
        }
    }

    public static class Start {
        private final String fileName;

        public Start(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class Stop {
        private final boolean cancel;

        public Stop(boolean cancel) {
            this.cancel = cancel;
        }
    }

    private static class Tick {
    }

    public interface VoiceCaptureCallback {
        /**
         * time is in milliseconds since recording began; amplitude is the last interval's peak, or
         * 0 when it could not be read.
         */
        void onRecordProgress(long time, int amplitude);

        void onRecordStop(long duration);

        void onRecordCrash();
    }
}

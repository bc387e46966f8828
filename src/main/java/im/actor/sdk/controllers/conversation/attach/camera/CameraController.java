package im.actor.sdk.controllers.conversation.attach.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import im.actor.runtime.Log;
import im.actor.runtime.Runtime;

/**
 * Stand-in for the device camera (there is no camera on the host): a picture is a plain grey
 * JPEG, a video an empty file; results come back on the main thread as a camera's would.
 */
public class CameraController {

    private static final CameraController INSTANCE = new CameraController();

    private boolean isCameraInitied;
    private VideoTakeCallback videoCallback;

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public boolean isCameraInitied() {
        return isCameraInitied;
    }

    public void initCamera(Runnable onInit) {
        isCameraInitied = true;
        Runtime.postToMainThread(onInit);
    }

    /**
     * Writes the picture to path and then runs callback; false when the session is gone.
     */
    public boolean takePicture(File path, CameraSession session, Runnable callback) {
        if (session == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.e("CameraController", e);
            return false;
        }
        Runtime.postToMainThread(callback);
        return true;
    }

    public void recordVideo(CameraSession session, File path, VideoTakeCallback callback, Runnable onVideoStartRecord) {
        videoCallback = callback;
        Runtime.postToMainThread(onVideoStartRecord);
    }

    /** abandon drops the clip; otherwise the callback gets it. */
    public void stopVideoRecording(CameraSession session, boolean abandon) {
        VideoTakeCallback callback = videoCallback;
        videoCallback = null;
        if (!abandon && callback != null) {
            Runtime.postToMainThread(() -> callback.onFinishVideoRecording(null, 0));
        }
    }

    public interface VideoTakeCallback {
        void onFinishVideoRecording(String thumbPath, long duration);
    }
}

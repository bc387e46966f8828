package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the camera preview (there is no camera on the host): an empty frame holding the
 * session the controller captures through.
 */
public class CameraView extends FrameLayout {

    private CameraSession cameraSession;
    private boolean isFrontface;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSession getCameraSession() {
        return cameraSession;
    }

    public boolean isFrontface() {
        return isFrontface;
    }

    public boolean hasFrontFaceCamera() {
        return true;
    }

    public void switchCamera() {
        isFrontface = !isFrontface;
        reset();
    }

    /** Opens a new session on the current camera. */
    public void reset() {
        cameraSession = new CameraSession();
    }

    public void destroy(boolean async, Runnable beforeDestroyRunnable) {
        if (beforeDestroyRunnable != null) {
            beforeDestroyRunnable.run();
        }
        cameraSession = null;
    }
}

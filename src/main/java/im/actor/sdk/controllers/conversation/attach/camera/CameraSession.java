package im.actor.sdk.controllers.conversation.attach.camera;

import android.hardware.Camera;

/**
 * Stand-in for the device camera's session (there is no camera on the host): keeps the settings
 * the screens change (flash mode, front flip).
 */
public class CameraSession {

    public boolean isSameTakePictureOrientation;
    private boolean flipFront;
    private String currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;

    public void setFlipFront(boolean flipFront) {
        this.flipFront = flipFront;
    }

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    public void setCurrentFlashMode(String mode) {
        currentFlashMode = mode;
    }
}

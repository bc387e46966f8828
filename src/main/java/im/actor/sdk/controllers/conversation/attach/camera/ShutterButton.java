/*
 * Turns touches on the shutter image into delegate calls: a click reports shutterReleased, and a
 * long click asks shutterLongPressed, whose answer decides whether the press is consumed. The
 * state changes only when the owner calls setState, and the animated flag is not used. While the
 * state is RECORDING, lifting the finger reports shutterReleased from onTouchEvent. With no
 * delegate set, clicks do nothing and long clicks are not consumed.
 */
package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The camera's shutter: a tap takes a picture; holding records a video until released.
 */
public class ShutterButton extends AppCompatImageView {

    public enum State {
        DEFAULT, RECORDING
    }

    private ShutterButtonDelegate delegate;
    private State state = State.DEFAULT;

    public ShutterButton(Context context) {
        super(context);
        init();
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            if (delegate != null) {
                delegate.shutterReleased();
            }
        });
        // With no delegate, or when the delegate returns false, the long press stays unconsumed,
        // so the later lift can still count as a click.
        setOnLongClickListener(v -> delegate != null && delegate.shutterLongPressed());
    }

    // Lifting the finger after a hold ends the recording.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning before super means this lift is reported only here and goes through no other
        // touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP && state == State.RECORDING && delegate != null) {
            delegate.shutterReleased();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setDelegate(ShutterButtonDelegate delegate) {
        this.delegate = delegate;
    }

    public State getState() {
        return state;
    }

    public void setState(State state, boolean animated) {
        this.state = state;
    }

    public interface ShutterButtonDelegate {
        boolean shutterLongPressed();

        void shutterReleased();

        void shutterCancel();

        boolean onTranslationChanged(float x, float y);
    }
}

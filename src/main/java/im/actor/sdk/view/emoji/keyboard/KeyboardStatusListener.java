package im.actor.sdk.view.emoji.keyboard;

/**
 * Told when the emoji keyboard opens or closes (to swap the emoji / keyboard icon).
 */
public interface KeyboardStatusListener {
    void onDismiss();

    void onShow();
}

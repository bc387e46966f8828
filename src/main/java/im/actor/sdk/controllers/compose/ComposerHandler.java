package im.actor.sdk.controllers.compose;

/**
 * A screen hosting the compose button: which of its tabs is showing.
 */
public interface ComposerHandler {
    int getComposeIndex();
}

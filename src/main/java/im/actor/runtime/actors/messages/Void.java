package im.actor.runtime.actors.messages;

/**
 * Result type of promises and asks that carry no value (always null).
 */
public final class Void {
    private Void() {
    }
}

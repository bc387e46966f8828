package im.actor.runtime.actors.messages;

/**
 * Result type of promises and asks that carry no value (null, or INSTANCE for callers that take a
 * non-null value).
 */
public final class Void {
    public static final Void INSTANCE = new Void();

    private Void() {
    }
}

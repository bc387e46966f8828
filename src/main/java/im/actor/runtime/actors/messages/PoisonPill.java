package im.actor.runtime.actors.messages;

/**
 * Stops the actor that receives it, after the messages sent before it.
 */
public final class PoisonPill {
    public static final PoisonPill INSTANCE = new PoisonPill();

    private PoisonPill() {
    }
}

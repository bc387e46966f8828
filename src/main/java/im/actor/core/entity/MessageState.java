package im.actor.core.entity;

/**
 * Delivery state of a message. PENDING and ERROR are local only; the others come from the server.
 */
public enum MessageState {
    PENDING, SENT, RECEIVED, READ, ERROR, UNKNOWN
}

package im.actor.runtime.mtproto;

/**
 * Events of an open connection, called on the connection's reader thread.
 */
public interface ConnectionCallback {

    /**
     * One frame payload arrived (length prefix removed).
     */
    void onMessage(byte[] data);

    /**
     * The connection closed or broke; no more messages follow.
     */
    void onConnectionDie();
}

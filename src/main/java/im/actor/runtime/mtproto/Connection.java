package im.actor.runtime.mtproto;

/**
 * An open connection to the server that carries whole frames (see core.network.Frame).
 */
public interface Connection {

    /**
     * Sends one frame payload; the connection adds the length prefix.
     */
    void post(byte[] data);

    boolean isClosed();

    void close();
}

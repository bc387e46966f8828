/*
 * Receives the outcome of a connection attempt: a new Connection or an error.
 */
package im.actor.runtime.mtproto;

/**
 * Outcome of NetworkRuntime.createConnection.
 */
public interface CreateConnectionCallback {

    void onConnectionCreated(Connection connection);

    void onConnectionCreateError();
}

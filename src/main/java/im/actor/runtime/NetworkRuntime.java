/*
 * Platform hook that opens one transport connection to an endpoint. The connection reports through
 * ConnectionCallback, while CreateConnectionCallback receives the outcome of creating it.
 */
package im.actor.runtime;

import im.actor.runtime.mtproto.ConnectionCallback;
import im.actor.runtime.mtproto.ConnectionEndpoint;
import im.actor.runtime.mtproto.CreateConnectionCallback;

public interface NetworkRuntime {
    void createConnection(int connectionId, int hostId, int deviceId, int epoch,
                          ConnectionEndpoint endpoint,
                          ConnectionCallback callback,
                          CreateConnectionCallback createCallback);
}

package im.actor.core.network;

import im.actor.core.network.parser.Response;

/**
 * Result of one RPC; called on the API's own thread.
 */
public interface RpcCallback<T extends Response> {
    void onResult(T response);

    void onError(RpcException e);
}

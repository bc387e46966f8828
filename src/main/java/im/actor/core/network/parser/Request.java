package im.actor.core.network.parser;

/**
 * An RPC call whose answer is a T.
 */
public abstract class Request<T extends Response> extends HeaderBserObject {
}

package im.actor.core.network.parser;

/**
 * The answer to a Request.
 */
public abstract class Response extends HeaderBserObject {
}

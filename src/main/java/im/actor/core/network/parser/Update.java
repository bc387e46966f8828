package im.actor.core.network.parser;

/**
 * A change the server pushes to the client.
 */
public abstract class Update extends HeaderBserObject {
}

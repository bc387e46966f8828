package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

/**
 * A bser object that names its class on the wire by a HEADER number.
 */
public abstract class HeaderBserObject extends BserObject {
    public abstract int getHeaderKey();
}

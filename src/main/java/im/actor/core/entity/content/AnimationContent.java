/*
 * Exposes a GIF document's width and height in pixels from its ApiDocumentMessage. The public
 * constructor reads a remote container; DocumentContent.create uses the other one.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * An animated picture (GIF), with its size in pixels.
 */
public class AnimationContent extends DocumentContent {

    public AnimationContent(ContentRemoteContainer c) {
        super(c);
    }

    AnimationContent(ContentContainer c, ApiDocumentMessage m) {
        super(c, m);
    }

    public int getW() {
        return getDocument().getW();
    }

    public int getH() {
        return getDocument().getH();
    }
}

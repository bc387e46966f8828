/*
 * A document message of the photo kind, whose width and height are read from the underlying
 * document.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * A picture, with its size in pixels.
 */
public class PhotoContent extends DocumentContent {

    public static PhotoContent createRemotePhoto(FileReference reference, int w, int h, FastThumb fastThumb, TextContent caption) {
        // Builds a photo document message from a server file, with the MIME type taken from the
        // file name, duration 0 and no waveform, then casts to PhotoContent what create returns
        // for it.
        return (PhotoContent) create(new ContentRemoteContainer(message(reference, mimeType(reference.getFileName()),
                ApiDocumentMessage.PHOTO, w, h, 0, fastThumb, caption, null)), null);
    }

    public PhotoContent(ContentRemoteContainer c) {
        super(c);
    }

    PhotoContent(ContentContainer c, ApiDocumentMessage m) {
        super(c, m);
    }

    public int getW() {
        return getDocument().getW();
    }

    public int getH() {
        return getDocument().getH();
    }
}

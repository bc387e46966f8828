/*
 * A document message of the video kind; width, height and duration are read from the underlying
 * document on each call.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * A video, with its size in pixels and duration in seconds.
 */
public class VideoContent extends DocumentContent {

    public static VideoContent createRemoteVideo(FileReference reference, int w, int h, int duration,
                                                 FastThumb fastThumb, TextContent caption, String mimeType) {
        // An explicit mimeType is used as given, and a null one falls back to the type derived
        // from the file name; the message carries no waveform, and create's result is cast to
        // VideoContent.
        return (VideoContent) create(new ContentRemoteContainer(message(reference,
                mimeType != null ? mimeType : mimeType(reference.getFileName()),
                ApiDocumentMessage.VIDEO, w, h, duration, fastThumb, caption, null)), null);
    }

    public VideoContent(ContentRemoteContainer c) {
        super(c);
    }

    VideoContent(ContentContainer c, ApiDocumentMessage m) {
        super(c, m);
    }

    public int getW() {
        return getDocument().getW();
    }

    public int getH() {
        return getDocument().getH();
    }

    public int getDuration() {
        return getDocument().getDuration();
    }
}

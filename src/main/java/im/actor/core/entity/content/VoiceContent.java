package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * A voice note: duration in seconds and its waveform samples.
 */
public class VoiceContent extends DocumentContent {

    public VoiceContent(ContentRemoteContainer c) {
        super(c);
    }

    VoiceContent(ContentContainer c, ApiDocumentMessage m) {
        super(c, m);
    }

    public int getDuration() {
        return getDocument().getDuration();
    }

    public byte[] getWaveForm() {
        return getDocument().getWaveForm();
    }
}

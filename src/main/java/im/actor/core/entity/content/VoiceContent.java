/*
 * A document message of the voice kind, created either from a received container or, for a new
 * recording, from a path on the device.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalDocument;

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

    /**
     * A recorded voice note still on the device at descriptor, to be uploaded.
     */
    public static VoiceContent createLocalVoice(String fileName, int fileSize, String descriptor, int duration,
                                                byte[] waveForm) {
        // The file reference carries location ids 0 and 0, with width and height 0 and no thumb or
        // caption; only name, size, duration and waveform describe the recording.
        ApiDocumentMessage m = message(new FileReference(new ApiFileLocation(0, 0), fileName, fileSize),
                mimeType(fileName), ApiDocumentMessage.VOICE, 0, 0, duration, null, null, waveForm);
        // The same message goes into the LocalDocument next to the device path and is also passed
        // to the content itself.
        return new VoiceContent(new ContentLocalContainer(new LocalDocument(descriptor, m)), m);
    }

    public int getDuration() {
        return getDocument().getDuration();
    }

    public byte[] getWaveForm() {
        return getDocument().getWaveForm();
    }
}

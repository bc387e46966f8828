/*
 * Encodes a file message as Bser tags 1 to 12: file id and access hash, size, name, MIME type,
 * display kind, width, height, duration, a fast thumbnail, caption and waveform bytes. parse reads
 * every tag into a field, and serialize writes every field back under the same number without
 * checking the values. getHeader reports 3 for this ApiMessage subtype, and the accessors return
 * the stored fields directly.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * A file message. docType says how to show it: 0 document, 1 photo, 2 video, 3 voice,
 * 4 animation; w, h and duration apply to the kinds that have them, waveForm to voice.
 */
public class ApiDocumentMessage extends ApiMessage {

    /**
     * These are the kind codes docType takes. Neither parse nor the constructor compares docType
     * with them, so any int read from tag 6 is kept as it is.
     */
    public static final int DOCUMENT = 0;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
    public static final int VOICE = 3;
    public static final int ANIMATION = 4;

    private long fileId;
    private long accessHash;
    private int fileSize;
    private String name;
    private String mimeType;
    private int docType;
    /**
     * w, h and duration are plain ints, so a kind that lacks them carries 0 unless set and is
     * written as 0.
     */
    private int w;
    private int h;
    private int duration;
    private ApiFastThumb thumb;
    private String caption;
    private byte[] waveForm;

    public ApiDocumentMessage(long fileId, long accessHash, int fileSize, String name, String mimeType,
                              int docType, int w, int h, int duration, ApiFastThumb thumb,
                              String caption, byte[] waveForm) {
        this.fileId = fileId;
        this.accessHash = accessHash;
        this.fileSize = fileSize;
        this.name = name;
        this.mimeType = mimeType;
        this.docType = docType;
        this.w = w;
        this.h = h;
        this.duration = duration;
        this.thumb = thumb;
        this.caption = caption;
        this.waveForm = waveForm;
    }

    public ApiDocumentMessage() {

    }

    @Override
    public int getHeader() {
        return 3;
    }

    public long getFileId() {
        return fileId;
    }

    public long getAccessHash() {
        return accessHash;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getDocType() {
        return docType;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getDuration() {
        return duration;
    }

    public ApiFastThumb getThumb() {
        return thumb;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Returns the array itself, so writing into it changes this message's waveform.
     */
    public byte[] getWaveForm() {
        return waveForm;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        fileId = values.getLong(1);
        accessHash = values.getLong(2);
        fileSize = values.getInt(3);
        name = values.getString(4);
        mimeType = values.getString(5);
        docType = values.getInt(6);
        w = values.getInt(7);
        h = values.getInt(8);
        duration = values.getInt(9);
        // Tags 10 to 12 are read with the opt forms, unlike tags 1 to 9 which use the get forms.
        thumb = values.optObj(10, new ApiFastThumb());
        caption = values.optString(11);
        waveForm = values.optBytes(12);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each tag number here must match its number in parse one to one. Changing one side alone
        // makes stored or received messages read into the wrong fields.
        writer.writeLong(1, fileId);
        writer.writeLong(2, accessHash);
        writer.writeInt(3, fileSize);
        writer.writeString(4, name);
        writer.writeString(5, mimeType);
        writer.writeInt(6, docType);
        writer.writeInt(7, w);
        writer.writeInt(8, h);
        writer.writeInt(9, duration);
        writer.writeObject(10, thumb);
        writer.writeString(11, caption);
        writer.writeBytes(12, waveForm);
    }

    @Override
    public String toString() {
        // Prints only id, name and docType, which keeps sizes, hash, caption and waveform out of
        // logs.
        return "struct DocumentMessage{fileId=" + fileId + ", name=" + name + ", docType=" + docType + "}";
    }
}

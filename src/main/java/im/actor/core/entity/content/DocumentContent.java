/*
 * Describes a file message and, in create, chooses the subclass for its doc type: photo, video,
 * voice, animation or a plain document. Content on a local container reads its file from the
 * device path in the LocalDocument; content on a remote container reads it from the server
 * location in the message. Both share the same ApiDocumentMessage fields. Once an upload yields a
 * FileReference, toRemote carries the same metadata and the current caption into a new remote
 * content.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalDocument;

/**
 * A file message. Its source is local until the upload ends (toRemote), then remote. Photo,
 * video, voice and animation are documents with their own fields.
 */
public class DocumentContent extends AbsContent {

    static DocumentContent create(ContentContainer c, ApiDocumentMessage m) {
        // Callers pass null when the container is remote, so the message is taken from it; a local
        // container needs m passed in.
        if (m == null) {
            m = (ApiDocumentMessage) ((ContentRemoteContainer) c).getMessage();
        }
        // Any other doc type, including DOCUMENT, gives a plain DocumentContent.
        switch (m.getDocType()) {
            case ApiDocumentMessage.PHOTO:
                return new PhotoContent(c, m);
            case ApiDocumentMessage.VIDEO:
                return new VideoContent(c, m);
            case ApiDocumentMessage.VOICE:
                return new VoiceContent(c, m);
            case ApiDocumentMessage.ANIMATION:
                return new AnimationContent(c, m);
            default:
                return new DocumentContent(c, m);
        }
    }

    static ApiDocumentMessage message(FileReference ref, String mimeType, int docType, int w, int h,
                                      int duration, FastThumb fastThumb, TextContent caption, byte[] waveForm) {
        // A null thumb or caption becomes a null message field; the caption keeps only its text.
        return new ApiDocumentMessage(ref.getFileId(), ref.getAccessHash(), ref.getFileSize(), ref.getFileName(),
                mimeType, docType, w, h, duration,
                fastThumb != null ? new ApiFastThumb(fastThumb.getW(), fastThumb.getH(), fastThumb.getImage()) : null,
                caption != null ? caption.getText() : null, waveForm);
    }

    public static DocumentContent createRemoteDocument(FileReference reference, FastThumb fastThumb, TextContent caption) {
        // Remote documents made here are always of type DOCUMENT, with zero width, height and
        // duration and no waveform. The MIME type comes from the file name.
        return create(new ContentRemoteContainer(message(reference, mimeType(reference.getFileName()),
                ApiDocumentMessage.DOCUMENT, 0, 0, 0, fastThumb, caption, null)), null);
    }

    /**
     * A document still on the device at descriptor (a path), to be uploaded.
     */
    public static DocumentContent createLocal(int docType, String fileName, int fileSize, String descriptor,
                                              String mimeType, FastThumb fastThumb, int w, int h, int duration,
                                              TextContent caption) {
        // The file location is (0, 0) and the descriptor lives in the LocalDocument. A null
        // mimeType is derived from fileName.
        ApiDocumentMessage m = message(new FileReference(new ApiFileLocation(0, 0), fileName, fileSize),
                mimeType != null ? mimeType : mimeType(fileName), docType, w, h, duration, fastThumb, caption, null);
        return create(new ContentLocalContainer(new LocalDocument(descriptor, m)), m);
    }

    static String mimeType(String fileName) {
        String ext = extension(fileName);
        // Example: "Photo.JPG" gives "jpg" and so "image/jpeg". A name with no dot gives "" and
        // falls to application/octet-stream.
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            case "ogg":
            case "opus":
                return "audio/ogg";
            case "pdf":
                return "application/pdf";
            default:
                return "application/octet-stream";
        }
    }

    static String extension(String fileName) {
        int dot = fileName != null ? fileName.lastIndexOf('.') : -1;
        // lastIndexOf takes only the last part, so "a.tar.gz" gives "gz". A trailing dot gives "",
        // and so does a null name.
        return dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
    }

    private final ApiDocumentMessage document;
    private final FileSource source;
    private final FastThumb fastThumb;
    /**
     * The only mutable field. setCaption and removeCaption change it without touching the stored
     * message, and toRemote writes the caption as it stands at that moment.
     */
    private TextContent caption;

    public DocumentContent(ContentRemoteContainer c) {
        this(c, (ApiDocumentMessage) c.getMessage());
    }

    protected DocumentContent(ContentContainer c, ApiDocumentMessage m) {
        super(c);
        this.document = m;
        if (c instanceof ContentLocalContainer) {
            source = new FileLocalSource(m.getName(), m.getFileSize(),
                    ((ContentLocalContainer) c).getContent().getFileDescriptor());
        } else {
            source = new FileRemoteSource(new FileReference(new ApiFileLocation(m.getFileId(), m.getAccessHash()),
                    m.getName(), m.getFileSize()));
        }
        // The thumb is copied into a FastThumb once; a message without one leaves it null.
        fastThumb = m.getThumb() != null ? new FastThumb(m.getThumb().getW(), m.getThumb().getH(), m.getThumb().getThumb()) : null;
        caption = m.getCaption() != null ? TextContent.create(m.getCaption()) : null;
    }

    protected ApiDocumentMessage getDocument() {
        return document;
    }

    public FileSource getSource() {
        return source;
    }

    public String getName() {
        return document.getName();
    }

    public String getMimeType() {
        return document.getMimeType();
    }

    /**
     * The file name's extension in lower case, "" when it has none.
     */
    public String getExt() {
        return extension(document.getName());
    }

    public FastThumb getFastThumb() {
        return fastThumb;
    }

    public TextContent getCaption() {
        return caption;
    }

    public void setCaption(TextContent caption) {
        this.caption = caption;
    }

    public void removeCaption() {
        caption = null;
    }

    public boolean hasLocalSource() {
        return source instanceof FileLocalSource;
    }

    /**
     * The same document, now stored on the server as reference.
     */
    public DocumentContent toRemote(FileReference reference) {
        ApiDocumentMessage m = document;
        // Only the file id, access hash and size come from reference. The name, MIME type, doc
        // type, pixel size, duration, thumb and waveform are kept, and create picks the same
        // subclass again.
        return create(new ContentRemoteContainer(new ApiDocumentMessage(reference.getFileId(), reference.getAccessHash(),
                reference.getFileSize(), m.getName(), m.getMimeType(), m.getDocType(), m.getW(), m.getH(),
                m.getDuration(), m.getThumb(), caption != null ? caption.getText() : null, m.getWaveForm())), null);
    }
}

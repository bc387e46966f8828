package im.actor.core.entity.content;

/**
 * Where the file of a document is: on the device or on the server.
 */
public abstract class FileSource {

    public abstract String getFileName();

    public abstract int getSize();

    /**
     * The file name's extension in lower case, "" when it has none.
     */
    public String getFileExtension() {
        return DocumentContent.extension(getFileName());
    }
}

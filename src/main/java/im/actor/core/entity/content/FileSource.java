package im.actor.core.entity.content;

/**
 * Where the file of a document is: on the device or on the server.
 */
public abstract class FileSource {

    public abstract String getFileName();

    public abstract int getSize();
}

/*
 * A document's file on the server, wrapping a FileReference; name and size are read through that
 * reference on every call, so the reference must not be null.
 */
package im.actor.core.entity.content;

import im.actor.core.entity.FileReference;

/**
 * A file on the server.
 */
public class FileRemoteSource extends FileSource {

    private final FileReference fileReference;

    public FileRemoteSource(FileReference fileReference) {
        this.fileReference = fileReference;
    }

    public FileReference getFileReference() {
        return fileReference;
    }

    @Override
    public String getFileName() {
        return fileReference.getFileName();
    }

    @Override
    public int getSize() {
        return fileReference.getFileSize();
    }
}

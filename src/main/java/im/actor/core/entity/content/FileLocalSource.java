/*
 * A document's file that is still on the device: its name, size and the path it is read from, each
 * kept as given and returned unchanged, with name and size answering FileSource.
 */
package im.actor.core.entity.content;

/**
 * A file still on the device, at fileDescriptor (a path).
 */
public class FileLocalSource extends FileSource {

    private final String fileName;
    private final int size;
    private final String fileDescriptor;

    public FileLocalSource(String fileName, int size, String fileDescriptor) {
        this.fileName = fileName;
        this.size = size;
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getSize() {
        return size;
    }

    public String getFileDescriptor() {
        return fileDescriptor;
    }
}

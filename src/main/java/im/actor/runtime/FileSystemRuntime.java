/*
 * Platform contract for file storage: temp files are created and then committed into references
 * that can later be resolved from a descriptor.
 */
package im.actor.runtime;

import im.actor.runtime.files.FileSystemReference;

public interface FileSystemRuntime {
    void clearTemp();

    FileSystemReference createTempFile();

    FileSystemReference commitTempFile(FileSystemReference resource, long blockId, String descriptor);

    FileSystemReference fileFromDescriptor(String descriptor);

    boolean isFsPersistent();
}

/*
 * Wraps a java.io.File. The descriptor is its absolute path, and existence and size are read from
 * disk on each call, so they follow later changes to the file.
 */
package im.actor.runtime.android;

import im.actor.runtime.files.FileSystemReference;

import java.io.File;

public class AndroidFileSystemReference implements FileSystemReference {

    private final File file;

    public AndroidFileSystemReference(File file) {
        this.file = file;
    }

    @Override
    public String getDescriptor() {
        return file.getAbsolutePath();
    }

    @Override
    public boolean isExist() {
        return file.exists();
    }

    @Override
    public long getSize() {
        return file.length();
    }
}

/*
 * Maps file-system calls onto Android app directories. Temp files are created in a "temp" folder
 * under the cache dir, and commitTempFile moves one by rename into "files" under the files dir.
 * Each method except fileFromDescriptor reads the context from AndroidContext, so setContext must
 * have run first. createTempFile and commitTempFile report failure by returning null rather than
 * throwing.
 */
package im.actor.runtime.android;

import im.actor.runtime.FileSystemRuntime;
import im.actor.runtime.files.FileSystemReference;

import java.io.File;
import java.io.IOException;

/**
 * Temp files in the cache dir; committed files in the app's files dir under "files", named by
 * block id and descriptor.
 */
public class AndroidFileSystemProvider implements FileSystemRuntime {

    /**
     * Creates the folder and its parents if absent, on every call.
     */
    private File dir(File parent, String name) {
        File res = new File(parent, name);
        res.mkdirs();
        return res;
    }

    @Override
    public void clearTemp() {
        File[] files = dir(AndroidContext.getContext().getCacheDir(), "temp").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    public FileSystemReference createTempFile() {
        try {
            return new AndroidFileSystemReference(File.createTempFile("file", ".tmp",
                    dir(AndroidContext.getContext().getCacheDir(), "temp")));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public FileSystemReference commitTempFile(FileSystemReference resource, long blockId, String descriptor) {
        // Only the last path segment of descriptor is kept: blockId 42 with "/a/b/photo.jpg" gives
        // "42_photo.jpg".
        File dest = new File(dir(AndroidContext.getContext().getFilesDir(), "files"),
                blockId + "_" + new File(descriptor).getName());
        // When the rename fails, the temp file stays where it was and null is returned.
        if (!new File(resource.getDescriptor()).renameTo(dest)) {
            return null;
        }
        return new AndroidFileSystemReference(dest);
    }

    @Override
    public FileSystemReference fileFromDescriptor(String descriptor) {
        return new AndroidFileSystemReference(new File(descriptor));
    }

    @Override
    public boolean isFsPersistent() {
        return true;
    }
}

package im.actor.runtime.files;

/**
 * A file of the platform file system, named by its descriptor (the path on Android).
 */
public interface FileSystemReference {
    String getDescriptor();

    boolean isExist();

    long getSize();
}

package im.actor.core.modules.file;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the state of an uploading task and notifies registered
 * UploadAsyncListeners about written data and completion.
 */
public class UploadAsyncProvider {
    /**
     * A HashSet ignores duplicate listeners, and notification order is unspecified. Adding or
     * removing an observer inside a callback throws ConcurrentModificationException.
     */
    protected Set<UploadAsyncListener> listeners = new HashSet<UploadAsyncListener>();
    private boolean isCanceled;
    public String compressedVideoUri;
    private boolean isCompleted;
    private long availableBytes;
    private double progress;

    /**
     * Adding observer to something changes
     *
     * @param callback listener to add
     * @return is callback successfully added
     */
    public boolean addObserver(UploadAsyncListener callback) {
        return listeners.add(callback);
    }

    /**
     * Removing UploadAsyncListener from this async task
     *
     * @param callback listener to remove
     * @return is operation success
     */
    public boolean removeObserver(UploadAsyncListener callback) {
        return listeners.remove(callback);
    }

    /**
     * Removing all UploadAsyncListeners from this async task
     */
    public void removeAllObservers() {
        listeners.clear();
    }

    protected void notifyDataAvailable(long current) {
        for (UploadAsyncListener listener : listeners) {
            listener.didWriteData(current);
        }
    }

    protected void notifyCompleted() {
        for (UploadAsyncListener listener : listeners) {
            listener.completed(availableBytes);
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public long getAvailableBytes() {
        return availableBytes;
    }

    public double getProgress() {
        return progress;
    }

    // Estimates the total size from the bytes written so far and the current progress
    public long getExpectedSize() {
        if (isCompleted) {
            return availableBytes;
        } else if (progress > 0) {
            // Assumes progress is a fraction of the whole: 250 bytes written at progress 0.25
            // gives an expected 1000 bytes. Progress 0 is excluded above to avoid dividing by
            // zero.
            return (long) (((double) availableBytes) / progress);
        } else {
            return 0;
        }
    }

    public void setCompleted(long transferredBytes) {
        // Fields are set before notifying, so listeners reading this provider already see it
        // completed with progress 1.
        this.isCompleted = true;
        this.progress = 1;
        this.availableBytes = transferredBytes;
        notifyCompleted();
    }

    /**
     * Changing progress alone notifies no listener; only setAvailableBytes and setCompleted do.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setAvailableBytes(long availableBytes) {
        this.availableBytes = availableBytes;
        notifyDataAvailable(availableBytes);
    }

    public void setCompressedVideoUri(String compressedVideoUri) {
        this.compressedVideoUri = compressedVideoUri;
    }
}

/*
 * Base comparator for the file picker that sorts directories ahead of files and leaves ordering
 * within each group to a subclass.
 */
package im.actor.sdk.controllers.pickers.file.util;

import im.actor.sdk.controllers.pickers.file.items.ExplorerItem;

import java.util.Comparator;

public abstract class FileOrderComparator implements Comparator<ExplorerItem> {
    @Override
    public int compare(ExplorerItem a, ExplorerItem b) {
        // Directories always come before files
        if (a.isDirectory()) {
            if (b.isDirectory()) {
                return compareFiles(a, b);
            } else {
                return -1;
            }
        } else if (b.isDirectory()) {
            return 1;
        } else {
            return compareFiles(a, b);
        }
    }

    /**
     * Called only when both items are directories or both are files.
     */
    protected abstract int compareFiles(ExplorerItem a, ExplorerItem b);
}

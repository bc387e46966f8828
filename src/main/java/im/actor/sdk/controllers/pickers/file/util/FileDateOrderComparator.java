/*
 * Orders explorer items newest first by last-modified value, after the base class puts directories
 * first.
 */
package im.actor.sdk.controllers.pickers.file.util;

import im.actor.sdk.controllers.pickers.file.items.ExplorerItem;

public class FileDateOrderComparator extends FileOrderComparator {
    @Override
    protected int compareFiles(ExplorerItem a, ExplorerItem b) {
        return b.getLastModified().compareTo(a.getLastModified());
    }
}

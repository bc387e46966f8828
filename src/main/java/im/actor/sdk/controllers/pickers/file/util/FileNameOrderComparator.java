/*
 * Orders explorer items alphabetically by title, ignoring case, within the base class's
 * directories-first grouping.
 */
package im.actor.sdk.controllers.pickers.file.util;

import im.actor.sdk.controllers.pickers.file.items.ExplorerItem;

public class FileNameOrderComparator extends FileOrderComparator {
    @Override
    protected int compareFiles(ExplorerItem a, ExplorerItem b) {
        return a.getTitle().compareToIgnoreCase(b.getTitle());
    }
}

package im.actor.sdk.view.adapters;

import java.util.ArrayList;

/**
 * A group of context menu entries shown together; the tag names the group, and a hidden group
 * takes no room.
 */
public class ContextMenuMultiItem {

    private final ArrayList<ContextMenuItem> items;
    private String tag;
    private boolean visible = true;

    public ContextMenuMultiItem(ArrayList<ContextMenuItem> items) {
        this.items = items;
    }

    public ArrayList<ContextMenuItem> getItems() {
        return items;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

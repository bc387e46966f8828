/*
 * Holds one menu entry's data; only the title and visibility can change after construction. The
 * shorter constructors chain to the full one, defaulting icon and background to 0, tag to null and
 * header to false. Visibility starts as true.
 */
package im.actor.sdk.view.adapters;

/**
 * An entry of a context menu: title, icon (0 for none), optional background and tag; a header
 * entry is a caption and not an action. A hidden entry keeps its position.
 */
public class ContextMenuItem {

    private String title;
    /**
     * Icon resource ID; the adapter shows no icon when this is 0.
     */
    private final int drawable;
    /**
     * Background resource ID; the adapter passes it straight to setBackgroundResource, where the
     * default 0 means no background.
     */
    private final int background;
    private final String tag;
    private final boolean header;
    private boolean visible = true;

    public ContextMenuItem(String title) {
        this(title, 0);
    }

    public ContextMenuItem(String title, int drawable) {
        this(title, drawable, 0, null, false);
    }

    public ContextMenuItem(String title, int drawable, String tag) {
        this(title, drawable, 0, tag, false);
    }

    public ContextMenuItem(String title, int drawable, String tag, boolean header) {
        this(title, drawable, 0, tag, header);
    }

    public ContextMenuItem(String title, int drawable, int background, String tag, boolean header) {
        this.title = title;
        this.drawable = drawable;
        this.background = background;
        this.tag = tag;
        this.header = header;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getBackground() {
        return background;
    }

    public String getTag() {
        return tag;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

/*
 * Holds one media item from the device: its id, absolute path and date, all fixed at construction.
 * Equality and hash use only the id and path, so the date never affects set or map lookups.
 */
package im.actor.core.viewmodel;

import java.util.Objects;

/**
 * A picture on the device found by the gallery scanner; Video is the moving kind.
 */
public class Media {

    private final long id;
    private final String absolutePath;
    private final long date;

    public Media(long id, String absolutePath, long date) {
        this.id = id;
        this.absolutePath = absolutePath;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        // A null path matches only another null path.
        return o instanceof Media && ((Media) o).id == id && Objects.equals(((Media) o).absolutePath, absolutePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, absolutePath);
    }
}

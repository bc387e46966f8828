/*
 * Holds one file found on the device, immutable once built: its id, path, name, type, size and
 * date. equals and hashCode cover the same six fields, so instances behave consistently as set
 * members and map keys, while toString prints only the id and path.
 */
package im.actor.core.viewmodel;

import java.util.Objects;

/**
 * A file found on the device by the file scanner. Two files are equal when all fields are.
 */
public class SimpleFile {

    private final long id;
    private final String path;
    private final String name;
    private final String type;
    private final long size;
    private final long date;

    public SimpleFile(long id, String path, String name, String type, long size, long date) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.type = type;
        this.size = size;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns early, before any field is compared.
        if (this == o) return true;
        if (!(o instanceof SimpleFile)) return false;
        SimpleFile f = (SimpleFile) o;
        // Primitive fields are compared first, and the strings go through Objects.equals so that
        // null matches null.
        return id == f.id && size == f.size && date == f.date && Objects.equals(path, f.path)
                && Objects.equals(name, f.name) && Objects.equals(type, f.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path, name, type, size, date);
    }

    @Override
    public String toString() {
        return "SimpleFile{" + id + ", " + path + "}";
    }
}

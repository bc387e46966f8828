package im.actor.runtime.bser;

import java.io.IOException;

import im.actor.runtime.collections.SparseArray;

/**
 * A bser-serializable object. Tags a class does not read are kept in unmappedObjects, so a
 * struct can write them back unchanged.
 */
public abstract class BserObject {

    private SparseArray<Object> unmappedObjects;

    public SparseArray<Object> getUnmappedObjects() {
        return unmappedObjects;
    }

    public void setUnmappedObjects(SparseArray<Object> unmappedObjects) {
        this.unmappedObjects = unmappedObjects;
    }

    public byte[] toByteArray() {
        DataOutput out = new DataOutput();
        try {
            serialize(new BserWriter(out));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    public abstract void parse(BserValues values) throws IOException;

    public abstract void serialize(BserWriter writer) throws IOException;
}

/*
 * Stores one downloaded file as a Bser record in key-value storage, keyed by its file id.
 * fromBytes and CREATOR build it through the empty constructor, and parse then fills the fields
 * from tags 1 to 3.
 */
package im.actor.core.modules.file.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

import java.io.IOException;

/**
 * A file that is fully on this device: its id, size and the descriptor of its local copy.
 */
public class Downloaded extends BserObject implements KeyValueItem {

    public static final BserCreator<Downloaded> CREATOR = Downloaded::new;

    public static Downloaded fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Downloaded(), data);
    }

    private long fileId;
    private int fileSize;
    private String descriptor;

    public Downloaded(long fileId, int fileSize, String descriptor) {
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.descriptor = descriptor;
    }

    /**
     * Used only by fromBytes and CREATOR, which fill the fields through parse.
     */
    private Downloaded() {
    }

    public long getFileId() {
        return fileId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getDescriptor() {
        return descriptor;
    }

    /**
     * Tags must match serialize: 1 file id, 2 size, 3 descriptor; changing one makes stored
     * records read wrong.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        fileId = values.getLong(1);
        fileSize = values.getInt(2);
        descriptor = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, fileId);
        writer.writeInt(2, fileSize);
        writer.writeString(3, descriptor);
    }

    /**
     * Key-value storage keys the record by file id.
     */
    @Override
    public long getEngineId() {
        return fileId;
    }
}

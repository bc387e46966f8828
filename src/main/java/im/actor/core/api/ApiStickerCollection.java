/*
 * Describes a sticker pack as a bser struct of id, access hash, name, default flag and a repeated
 * list of ApiStickerDescriptor in field 5. parse reads the scalars directly and the list in two
 * steps, and serialize writes the list back with writeRepeatedObj. name is the only field whose
 * null stops serialization.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack.
 */
public class ApiStickerCollection extends BserObject {

    public static ApiStickerCollection fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiStickerCollection(), data);
    }

    private int id;
    private long accessHash;
    private String name;
    /**
     * A primitive flag, so it is always written, as false when never set.
     */
    private boolean isDefault;
    private List<ApiStickerDescriptor> stickers;

    public ApiStickerCollection(int id, long accessHash, String name, boolean isDefault, List<ApiStickerDescriptor> stickers) {
        this.id = id;
        this.accessHash = accessHash;
        this.name = name;
        this.isDefault = isDefault;
        this.stickers = stickers;
    }

    public ApiStickerCollection() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public String getName() {
        return this.name;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public List<ApiStickerDescriptor> getStickers() {
        return this.stickers;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.name = values.getString(3);
        this.isDefault = values.getBool(4);
        // getRepeatedObj is handed one blank descriptor for each repeated entry, counted by
        // getRepeatedCount. With 3 entries in field 5, three blanks are created and each is filled
        // from its entry.
        List<ApiStickerDescriptor> _stickers = new ArrayList<ApiStickerDescriptor>();
        for (int i = 0; i < values.getRepeatedCount(5); i++) {
            _stickers.add(new ApiStickerDescriptor());
        }
        this.stickers = values.getRepeatedObj(5, _stickers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(3, this.name);
        writer.writeBool(4, this.isDefault);
        writer.writeRepeatedObj(5, this.stickers);
    }

    @Override
    public String toString() {
        String res = "struct StickerCollection{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", name=" + this.name;
        res += ", isDefault=" + this.isDefault;
        res += ", stickers=" + this.stickers;
        res += "}";
        return res;
    }
}

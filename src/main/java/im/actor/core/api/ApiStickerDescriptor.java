/*
 * Describes one sticker as an id, an optional emoji and image locations at sizes 128, 256 and 512,
 * stored as nested ApiImageLocation objects in fields 3 to 5. The 128 image is the only one
 * required; the two larger sizes and the emoji may be null and are left off the wire when they
 * are.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One sticker of a collection, in up to three sizes.
 */
public class ApiStickerDescriptor extends BserObject {

    public static ApiStickerDescriptor fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiStickerDescriptor(), data);
    }

    private int id;
    private String emoji;
    private ApiImageLocation image128;
    private ApiImageLocation image256;
    private ApiImageLocation image512;

    public ApiStickerDescriptor(int id, String emoji, ApiImageLocation image128, ApiImageLocation image256, ApiImageLocation image512) {
        this.id = id;
        this.emoji = emoji;
        this.image128 = image128;
        this.image256 = image256;
        this.image512 = image512;
    }

    public ApiStickerDescriptor() {

    }

    public int getId() {
        return this.id;
    }

    public String getEmoji() {
        return this.emoji;
    }

    public ApiImageLocation getImage128() {
        return this.image128;
    }

    public ApiImageLocation getImage256() {
        return this.image256;
    }

    public ApiImageLocation getImage512() {
        return this.image512;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.emoji = values.optString(2);
        // Each call gets a fresh ApiImageLocation to fill. Field 3 uses getObj, so it is expected
        // to be present, while fields 4 and 5 use optObj and can yield null.
        this.image128 = values.getObj(3, new ApiImageLocation());
        this.image256 = values.optObj(4, new ApiImageLocation());
        this.image512 = values.optObj(5, new ApiImageLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        if (this.emoji != null) {
            writer.writeString(2, this.emoji);
        }
        // A missing image128 throws IOException after id and emoji are already written, leaving a
        // partial struct in the writer.
        if (this.image128 == null) {
            throw new IOException();
        }
        writer.writeObject(3, this.image128);
        if (this.image256 != null) {
            writer.writeObject(4, this.image256);
        }
        if (this.image512 != null) {
            writer.writeObject(5, this.image512);
        }
    }

    @Override
    public String toString() {
        String res = "struct StickerDescriptor{";
        res += "id=" + this.id;
        res += ", emoji=" + this.emoji;
        res += ", image128=" + this.image128;
        res += ", image256=" + this.image256;
        res += ", image512=" + this.image512;
        res += "}";
        return res;
    }
}

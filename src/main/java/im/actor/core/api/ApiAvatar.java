/*
 * Holds up to three sizes of one avatar and converts them to and from Bser data. fromBytes makes
 * an empty object and lets Bser.parse fill it through parse, which reads tags 1 to 3. serialize
 * writes back only the sizes that are set, so a size missing on input stays missing on output.
 * Each size is an ApiAvatarImage, which reads and writes its own fields.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Avatar pictures in up to three sizes.
 */
public class ApiAvatar extends BserObject {

    /**
     * Decodes data into a new avatar, and any IOException from Bser.parse passes to the caller.
     */
    public static ApiAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiAvatar(), data);
    }

    private ApiAvatarImage smallImage;
    private ApiAvatarImage largeImage;
    private ApiAvatarImage fullImage;

    public ApiAvatar(ApiAvatarImage smallImage, ApiAvatarImage largeImage, ApiAvatarImage fullImage) {
        this.smallImage = smallImage;
        this.largeImage = largeImage;
        this.fullImage = fullImage;
    }

    /**
     * Empty instance for parse to fill; all three sizes start null.
     */
    public ApiAvatar() {

    }

    public ApiAvatarImage getSmallImage() {
        return this.smallImage;
    }

    public ApiAvatarImage getLargeImage() {
        return this.largeImage;
    }

    public ApiAvatarImage getFullImage() {
        return this.fullImage;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.smallImage = values.optObj(1, new ApiAvatarImage());
        this.largeImage = values.optObj(2, new ApiAvatarImage());
        this.fullImage = values.optObj(3, new ApiAvatarImage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each size is optional. With only smallImage set, only tag 1 is written and tags 2 and 3
        // are left out.
        if (this.smallImage != null) {
            writer.writeObject(1, this.smallImage);
        }
        if (this.largeImage != null) {
            writer.writeObject(2, this.largeImage);
        }
        if (this.fullImage != null) {
            writer.writeObject(3, this.fullImage);
        }
    }

    @Override
    public String toString() {
        String res = "struct Avatar{";
        res += "smallImage=" + this.smallImage;
        res += ", largeImage=" + this.largeImage;
        res += ", fullImage=" + this.fullImage;
        res += "}";
        return res;
    }
}

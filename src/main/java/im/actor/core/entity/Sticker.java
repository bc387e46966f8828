/*
 * Builds a sticker from its server descriptor, turning each of the three image sizes into an
 * ImageLocation and keeping the owning pack's id and access hash with it. All fields are final, so
 * an instance never changes after construction.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiImageLocation;
import im.actor.core.api.ApiStickerDescriptor;

/**
 * One sticker of a pack, with the pack it belongs to.
 */
public class Sticker {

    /**
     * A missing size stays null. Each present size becomes a file reference named "sticker.webp"
     * with the server's file size, width and height.
     */
    static ImageLocation image(ApiImageLocation l) {
        return l == null ? null : new ImageLocation(new FileReference(l.getFileLocation(), "sticker.webp",
                l.getFileSize()), l.getWidth(), l.getHeight());
    }

    private final int id;
    private final int collectionId;
    private final long collectionAccessHash;
    private final String emoji;
    private final ImageLocation image128;
    private final ImageLocation image256;
    private final ImageLocation image512;

    public Sticker(ApiStickerDescriptor sticker, int collectionId, long collectionAccessHash) {
        // The pack id and access hash come from the caller, not the descriptor, so each sticker
        // knows which pack it belongs to.
        this(sticker.getId(), collectionId, collectionAccessHash, sticker.getEmoji(), image(sticker.getImage128()),
                image(sticker.getImage256()), image(sticker.getImage512()));
    }

    public Sticker(int id, int collectionId, long collectionAccessHash, String emoji, ImageLocation image128,
                   ImageLocation image256, ImageLocation image512) {
        this.id = id;
        this.collectionId = collectionId;
        this.collectionAccessHash = collectionAccessHash;
        this.emoji = emoji;
        this.image128 = image128;
        this.image256 = image256;
        this.image512 = image512;
    }

    public int getId() {
        return id;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public long getCollectionAccessHash() {
        return collectionAccessHash;
    }

    public String getEmoji() {
        return emoji;
    }

    public ImageLocation getImage128() {
        return image128;
    }

    public ImageLocation getImage256() {
        return image256;
    }

    public ImageLocation getImage512() {
        return image512;
    }
}

/*
 * Copies a server sticker collection's id, access hash and name, and turns each of its stickers
 * into a Sticker bound to this pack.
 */
package im.actor.core.entity;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiStickerCollection;
import im.actor.core.api.ApiStickerDescriptor;

/**
 * A sticker pack the user owns.
 */
public class StickerPack {

    private final int id;
    private final long accessHash;
    private final String name;
    /**
     * Filled once in the constructor, in the server's order. getStickers returns this list itself,
     * not a copy.
     */
    private final List<Sticker> stickers = new ArrayList<>();

    public StickerPack(ApiStickerCollection collection) {
        this.id = collection.getId();
        this.accessHash = collection.getAccessHash();
        this.name = collection.getName();
        for (ApiStickerDescriptor d : collection.getStickers()) {
            stickers.add(new Sticker(d, id, accessHash));
        }
    }

    public int getId() {
        return id;
    }

    public long getAccessHash() {
        return accessHash;
    }

    public String getName() {
        return name;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}

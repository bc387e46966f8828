package im.actor.core.viewmodel;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.entity.StickerPack;
import im.actor.runtime.mvvm.ValueModel;

/**
 * The sticker packs the user added (their own packs), in the order added.
 */
public class AvailableStickersVM {

    private final ValueModel<List<StickerPack>> ownStickerPacks = new ValueModel<>("stickers.own", new ArrayList<>());

    public ValueModel<List<StickerPack>> getOwnStickerPacks() {
        return ownStickerPacks;
    }
}

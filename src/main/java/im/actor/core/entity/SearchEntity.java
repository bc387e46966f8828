/*
 * Wraps one peer as a list-engine row: the peer's packed unique id is the row key, order is the
 * sort key and title is the searched text. It is stored with the peer in field 1, order in 2, an
 * optional avatar in 3, title in 4 and group type in 5, and parse reads them back in the same
 * layout.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.core.api.ApiAvatar;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

/**
 * A local search hit: a peer with its title, avatar and group type.
 */
public class SearchEntity extends BserObject implements ListEngineItem {

    /**
     * Creates empty instances for the storage layer, which then fills them through parse.
     */
    public static final BserCreator<SearchEntity> CREATOR = SearchEntity::new;

    public static SearchEntity fromBytes(byte[] data) throws IOException {
        return Bser.parse(new SearchEntity(), data);
    }

    private Peer peer;
    private long order;
    private Avatar avatar;
    private String title;
    private GroupType groupType;

    public SearchEntity(Peer peer, long order, Avatar avatar, String title, GroupType groupType) {
        this.peer = peer;
        this.order = order;
        this.avatar = avatar;
        this.title = title;
        this.groupType = groupType;
    }

    protected SearchEntity() {

    }

    public Peer getPeer() {
        return peer;
    }

    public long getOrder() {
        return order;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    @Override
    public long getEngineId() {
        // This is the same key as Peer.getUniqueId, so a user and a group with the same id get
        // different rows.
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        return order;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    /**
     * These extra list-engine fields don't apply to search hits and stay null.
     */
    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromBytes(values.getBytes(1));
        order = values.getLong(2);
        ApiAvatar a = values.optObj(3, new ApiAvatar());
        // Field 3 is optional; a missing avatar stays null rather than becoming an empty Avatar.
        avatar = a != null ? new Avatar(a) : null;
        title = values.getString(4);
        groupType = GroupType.fromValue(values.getInt(5));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, peer);
        writer.writeLong(2, order);
        writer.writeObject(3, avatar != null ? avatar.toApi() : null);
        writer.writeString(4, title);
        // A null group type is written as 0.
        writer.writeInt(5, groupType != null ? groupType.getValue() : 0);
    }
}

/*
 * Keeps a server ApiUser together with a name the current user gave in contacts; most getters read
 * straight through to the ApiUser. The avatar is derived from the ApiUser both in the constructor
 * and in parse, so it is never stored on its own. Changes produce a new User rather than editing
 * this one: editLocalName for the local name, updateServer for server data. The stored form is the
 * ApiUser in field 1 and the optional local name in field 2.
 */
package im.actor.core.entity;

import java.io.IOException;
import java.util.List;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiUser;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

/**
 * A user as the current user sees it; localName is the name given in my contacts. Stored as its
 * ApiUser plus the local name.
 */
public class User extends BserObject implements KeyValueItem {

    public static final BserCreator<User> CREATOR = User::new;

    public static User fromBytes(byte[] data) throws IOException {
        return Bser.parse(new User(), data);
    }

    private ApiUser user;
    private String localName;
    /**
     * Built from the ApiUser's avatar and null when it has none; both construction paths keep it
     * in step with the ApiUser.
     */
    private Avatar avatar;

    public User(ApiUser user, String localName) {
        this.user = user;
        this.localName = localName;
        this.avatar = user.getAvatar() != null ? new Avatar(user.getAvatar()) : null;
    }

    private User() {

    }

    public ApiUser toApi() {
        return user;
    }

    public Peer peer() {
        return Peer.user(user.getId());
    }

    @Override
    public long getEngineId() {
        // The storage key is the plain user id.
        return user.getId();
    }

    public int getUid() {
        return user.getId();
    }

    public long getAccessHash() {
        return user.getAccessHash();
    }

    public String getServerName() {
        return user.getName();
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * The name given in my contacts, else the user's own.
     */
    public String getName() {
        return localName != null ? localName : user.getName();
    }

    public String getNick() {
        return user.getNick();
    }

    public String getAbout() {
        return user.getAbout();
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public List<Long> getPhones() {
        return user.getPhones();
    }

    public ApiMapValue getExt() {
        // the screens read the ext of every user: none is an empty map
        return user.getExt() != null ? user.getExt() : new ApiMapValue(new java.util.ArrayList<>());
    }

    public boolean isBot() {
        // Boolean.TRUE.equals counts a null flag from the server as false, and isBlocked and
        // isContact do the same.
        return Boolean.TRUE.equals(user.isBot());
    }

    public boolean isBlocked() {
        return Boolean.TRUE.equals(user.isBlocked());
    }

    public boolean isContact() {
        return Boolean.TRUE.equals(user.isContact());
    }

    public User editLocalName(String localName) {
        // Returns a new instance that keeps the same ApiUser; this object is not changed.
        return new User(user, localName);
    }

    /**
     * New server data; the local name stays.
     */
    public User updateServer(ApiUser user) {
        return new User(user, localName);
    }

    @Override
    public void parse(BserValues values) throws IOException {
        user = values.getObj(1, new ApiUser());
        // optString lets the local name be absent, leaving it null so getName falls back to the
        // server name.
        localName = values.optString(2);
        avatar = user.getAvatar() != null ? new Avatar(user.getAvatar()) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, user);
        writer.writeString(2, localName);
    }
}

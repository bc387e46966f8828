/*
 * Holds a user record sent by the server and converts it to and from Bser. parse reads tags 1 to
 * 11 into the fields, serialize writes them back under the same tags, and toString renders every
 * field. serialize skips tags 4 to 6 and 8 to 11 when their fields are null, and parse reads those
 * same tags through the opt readers. Tags 1 to 3 and the phone list are read and written every
 * time.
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
 * A user as the server describes it.
 */
public class ApiUser extends BserObject {

    /**
     * Fills a fresh ApiUser from the bytes through Bser.parse; the no-argument constructor exists
     * for this.
     */
    public static ApiUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiUser(), data);
    }

    private int id;
    private long accessHash;
    private String name;
    private String nick;
    private String about;
    private ApiAvatar avatar;
    private List<Long> phones;
    private ApiMapValue ext;
    /**
     * isBot, isBlocked and isContact are boxed so that null can stand for a flag the wire did not
     * carry. A caller that tests one directly, as in if (user.isBot()), gets a
     * NullPointerException when it is null.
     */
    private Boolean isBot;
    private Boolean isBlocked;
    private Boolean isContact;

    public ApiUser(int id, long accessHash, String name, String nick, String about, ApiAvatar avatar, List<Long> phones, ApiMapValue ext, Boolean isBot, Boolean isBlocked, Boolean isContact) {
        this.id = id;
        this.accessHash = accessHash;
        this.name = name;
        this.nick = nick;
        this.about = about;
        this.avatar = avatar;
        this.phones = phones;
        this.ext = ext;
        this.isBot = isBot;
        this.isBlocked = isBlocked;
        this.isContact = isContact;
    }

    public ApiUser() {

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

    public String getNick() {
        return this.nick;
    }

    public String getAbout() {
        return this.about;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    public List<Long> getPhones() {
        return this.phones;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    public Boolean isBot() {
        return this.isBot;
    }

    public Boolean isBlocked() {
        return this.isBlocked;
    }

    public Boolean isContact() {
        return this.isContact;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.name = values.getString(3);
        this.nick = values.optString(4);
        this.about = values.optString(5);
        this.avatar = values.optObj(6, new ApiAvatar());
        this.phones = values.getRepeatedLong(7);
        this.ext = values.optObj(8, new ApiMapValue());
        this.isBot = values.optBool(9);
        this.isBlocked = values.optBool(10);
        this.isContact = values.optBool(11);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // id and accessHash are written before the name check, so a null name throws the
        // IOException after these two tags are already in the writer.
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(3, this.name);
        if (this.nick != null) {
            writer.writeString(4, this.nick);
        }
        if (this.about != null) {
            writer.writeString(5, this.about);
        }
        if (this.avatar != null) {
            writer.writeObject(6, this.avatar);
        }
        writer.writeRepeatedLong(7, this.phones);
        if (this.ext != null) {
            writer.writeObject(8, this.ext);
        }
        if (this.isBot != null) {
            writer.writeBool(9, this.isBot);
        }
        if (this.isBlocked != null) {
            writer.writeBool(10, this.isBlocked);
        }
        if (this.isContact != null) {
            writer.writeBool(11, this.isContact);
        }
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, and prints the nested avatar
        // and ext through their own toString.
        String res = "struct User{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", name=" + this.name;
        res += ", nick=" + this.nick;
        res += ", about=" + this.about;
        res += ", avatar=" + this.avatar;
        res += ", phones=" + this.phones;
        res += ", ext=" + this.ext;
        res += ", isBot=" + this.isBot;
        res += ", isBlocked=" + this.isBlocked;
        res += ", isContact=" + this.isContact;
        res += "}";
        return res;
    }
}

/*
 * Stores one contact-list row that can be written to the tagged binary form, read back from it and
 * kept in a list engine. The engine sees uid as the row id, sortKey as the order and completeName
 * as the search text. parse and serialize use fields 1 to 6 in the same order.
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
 * One row of the contacts list, sorted by sortKey.
 */
public class Contact extends BserObject implements ListEngineItem {

    /**
     * Makes blank instances through the private no-argument constructor, for parse to fill.
     */
    public static final BserCreator<Contact> CREATOR = Contact::new;

    public static Contact fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Contact(), data);
    }

    private int uid;
    private long sortKey;
    private Avatar avatar;
    private String name;
    private String surname;
    private String completeName;

    public Contact(int uid, long sortKey, Avatar avatar, String name, String surname, String completeName) {
        this.uid = uid;
        this.sortKey = sortKey;
        this.avatar = avatar;
        this.name = name;
        this.surname = surname;
        this.completeName = completeName;
    }

    private Contact() {

    }

    public int getUid() {
        return uid;
    }

    public long getSortKey() {
        return sortKey;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCompleteName() {
        return completeName;
    }

    @Override
    public long getEngineId() {
        // uid is widened from int to long to serve as the engine id.
        return uid;
    }

    @Override
    public long getEngineSort() {
        return sortKey;
    }

    @Override
    public String getEngineSearch() {
        return completeName;
    }

    /**
     * Contacts carry no JSON type, quote, parent or public flag, so these four engine hooks all
     * return null.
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
        uid = values.getInt(1);
        sortKey = values.getLong(2);
        // The avatar is optional: an absent field gives a null Avatar. Otherwise the ApiAvatar is
        // wrapped, which also builds its image sizes.
        ApiAvatar a = values.optObj(3, new ApiAvatar());
        avatar = a != null ? new Avatar(a) : null;
        name = values.getString(4);
        surname = values.optString(5);
        completeName = values.getString(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, uid);
        writer.writeLong(2, sortKey);
        // The avatar is written back as the ApiAvatar it was built from, or null when there is
        // none.
        writer.writeObject(3, avatar != null ? avatar.toApi() : null);
        writer.writeString(4, name);
        writer.writeString(5, surname);
        writer.writeString(6, completeName);
    }
}

/*
 * Carries one group's description and maps its twenty-one fields to bser field numbers 1 to 21, in
 * declaration order. fromBytes builds an empty instance and parse fills it, while serialize writes
 * the same numbers back. Primitive fields (id, accessHash, membersCount, permissions, createdAt
 * and the booleans isMember, isAdmin, isGuest and isDeleted) are always written. Boxed and object
 * fields are optional and are written only when not null. title and groupType are objects but
 * required, so serialize throws if either is null.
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
 * A group as the server describes it, seen by the requesting user: isMember, isAdmin and isGuest are that user's own. permissions is a GroupPermissions bit set.
 */
public class ApiGroup extends BserObject {

    public static ApiGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiGroup(), data);
    }

    /**
     * id and accessHash together identify the group; ApiGroupOutPeer carries the same pair.
     */
    private int id;
    private long accessHash;
    private String title;
    private ApiAvatar avatar;
    private String about;
    private ApiGroupType groupType;
    private boolean isMember;
    /**
     * ownerUid and parentId are boxed Integers read with optInt, so a field absent on the wire can
     * stay null instead of turning into 0.
     */
    private Integer ownerUid;
    private Integer parentId;
    private int membersCount;
    private ApiMapValue ext;
    private String shortName;
    private long permissions;
    private boolean isAdmin;
    private boolean isGuest;
    private boolean isDeleted;
    /**
     * accessInParent and isNotificationTextHidden are tri-state: null means the field was absent,
     * and serialize keeps it absent by skipping the write.
     */
    private Boolean accessInParent;
    private Boolean isNotificationTextHidden;
    private List<String> reactions;
    private String meetData;
    private long createdAt;

    /**
     * Every argument is stored as given, lists included, and nothing is checked until serialize
     * runs.
     */
    public ApiGroup(int id, long accessHash, String title, ApiAvatar avatar, String about, ApiGroupType groupType, boolean isMember, Integer ownerUid, Integer parentId, int membersCount, ApiMapValue ext, String shortName, long permissions, boolean isAdmin, boolean isGuest, boolean isDeleted, Boolean accessInParent, Boolean isNotificationTextHidden, List<String> reactions, String meetData, long createdAt) {
        this.id = id;
        this.accessHash = accessHash;
        this.title = title;
        this.avatar = avatar;
        this.about = about;
        this.groupType = groupType;
        this.isMember = isMember;
        this.ownerUid = ownerUid;
        this.parentId = parentId;
        this.membersCount = membersCount;
        this.ext = ext;
        this.shortName = shortName;
        this.permissions = permissions;
        this.isAdmin = isAdmin;
        this.isGuest = isGuest;
        this.isDeleted = isDeleted;
        this.accessInParent = accessInParent;
        this.isNotificationTextHidden = isNotificationTextHidden;
        this.reactions = reactions;
        this.meetData = meetData;
        this.createdAt = createdAt;
    }

    public ApiGroup() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public String getTitle() {
        return this.title;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    public String getAbout() {
        return this.about;
    }

    public ApiGroupType getGroupType() {
        return this.groupType;
    }

    public boolean isMember() {
        return this.isMember;
    }

    public Integer getOwnerUid() {
        return this.ownerUid;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    public String getShortName() {
        return this.shortName;
    }

    public long getPermissions() {
        return this.permissions;
    }

    public boolean isAdmin() {
        return this.isAdmin;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    public Boolean getAccessInParent() {
        return this.accessInParent;
    }

    public Boolean isNotificationTextHidden() {
        return this.isNotificationTextHidden;
    }

    public List<String> getReactions() {
        return this.reactions;
    }

    public String getMeetData() {
        return this.meetData;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.title = values.getString(3);
        // The fresh ApiAvatar is only a target for optObj to fill. Whether field 4 was present
        // decides what lands here, and serialize treats a null avatar as absent.
        this.avatar = values.optObj(4, new ApiAvatar());
        this.about = values.optString(5);
        // groupType arrives as an int and goes through ApiGroupType.parse, so an unknown number
        // becomes UNSUPPORTED_VALUE instead of failing. For example, 12 gives MEETING and 42 gives
        // UNSUPPORTED_VALUE.
        this.groupType = ApiGroupType.parse(values.getInt(6));
        this.isMember = values.getBool(7);
        this.ownerUid = values.optInt(8);
        this.parentId = values.optInt(9);
        this.membersCount = values.getInt(10);
        this.ext = values.optObj(11, new ApiMapValue());
        this.shortName = values.optString(12);
        this.permissions = values.getLong(13);
        this.isAdmin = values.getBool(14);
        this.isGuest = values.getBool(15);
        this.isDeleted = values.getBool(16);
        this.accessInParent = values.optBool(17);
        this.isNotificationTextHidden = values.optBool(18);
        // reactions is a repeated string field, so every value sent under number 19 is collected
        // into one list.
        this.reactions = values.getRepeatedString(19);
        this.meetData = values.optString(20);
        this.createdAt = values.getLong(21);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        // title is required. A null title makes serialize throw before field 3, but fields 1 and 2
        // have already been handed to the writer at that point.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(3, this.title);
        if (this.avatar != null) {
            writer.writeObject(4, this.avatar);
        }
        if (this.about != null) {
            writer.writeString(5, this.about);
        }
        // groupType is also required, and it is written as its number, so UNSUPPORTED_VALUE goes
        // out as -1.
        if (this.groupType == null) {
            throw new IOException();
        }
        writer.writeInt(6, this.groupType.getValue());
        writer.writeBool(7, this.isMember);
        if (this.ownerUid != null) {
            writer.writeInt(8, this.ownerUid);
        }
        if (this.parentId != null) {
            writer.writeInt(9, this.parentId);
        }
        writer.writeInt(10, this.membersCount);
        if (this.ext != null) {
            writer.writeObject(11, this.ext);
        }
        if (this.shortName != null) {
            writer.writeString(12, this.shortName);
        }
        writer.writeLong(13, this.permissions);
        writer.writeBool(14, this.isAdmin);
        writer.writeBool(15, this.isGuest);
        writer.writeBool(16, this.isDeleted);
        if (this.accessInParent != null) {
            writer.writeBool(17, this.accessInParent);
        }
        if (this.isNotificationTextHidden != null) {
            writer.writeBool(18, this.isNotificationTextHidden);
        }
        writer.writeRepeatedString(19, this.reactions);
        if (this.meetData != null) {
            writer.writeString(20, this.meetData);
        }
        writer.writeLong(21, this.createdAt);
    }

    @Override
    public String toString() {
        // Every field goes into the text, including accessHash and the whole ext map.
        String res = "struct Group{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", title=" + this.title;
        res += ", avatar=" + this.avatar;
        res += ", about=" + this.about;
        res += ", groupType=" + this.groupType;
        res += ", isMember=" + this.isMember;
        res += ", ownerUid=" + this.ownerUid;
        res += ", parentId=" + this.parentId;
        res += ", membersCount=" + this.membersCount;
        res += ", ext=" + this.ext;
        res += ", shortName=" + this.shortName;
        res += ", permissions=" + this.permissions;
        res += ", isAdmin=" + this.isAdmin;
        res += ", isGuest=" + this.isGuest;
        res += ", isDeleted=" + this.isDeleted;
        res += ", accessInParent=" + this.accessInParent;
        res += ", isNotificationTextHidden=" + this.isNotificationTextHidden;
        res += ", reactions=" + this.reactions;
        res += ", meetData=" + this.meetData;
        res += ", createdAt=" + this.createdAt;
        res += "}";
        return res;
    }
}

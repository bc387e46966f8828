/*
 * Reports a group's avatar change: the group id in field 1 and an optional ApiAvatar in field 2,
 * where an absent field stands for a removed avatar, as the class note says. parse reads field 2
 * with optObj, and serialize writes it only when the avatar is not null.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiAvatar;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's avatar changed (absent: removed).
 */
public class UpdateGroupAvatarChanged extends Update {

    public static final int HEADER = 0x3212;
    public static UpdateGroupAvatarChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupAvatarChanged(), data);
    }

    private int groupId;
    private ApiAvatar avatar;

    public UpdateGroupAvatarChanged(int groupId, ApiAvatar avatar) {
        this.groupId = groupId;
        this.avatar = avatar;
    }

    public UpdateGroupAvatarChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // optObj is used because field 2 may be absent, as it is whenever serialize ran with a
        // null avatar.
        this.avatar = values.optObj(2, new ApiAvatar());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        if (this.avatar != null) {
            writer.writeObject(2, this.avatar);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupAvatarChanged{";
        res += "groupId=" + this.groupId;
        res += ", avatar=" + this.avatar;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

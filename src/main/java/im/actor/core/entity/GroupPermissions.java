/*
 * Reads and writes flags of a group's permission number, one bit per flag, on a private copy of
 * the value. The setters change only this object; the new number has to be read back with getValue
 * and stored elsewhere.
 */
package im.actor.core.entity;

/**
 * Group-wide settings as bits of one number (ApiGroup.permissions).
 */
public class GroupPermissions {

    /**
     * The flags are bits 0 to 5, with values 1, 2, 4, 8, 16 and 32; set leaves any other bits as
     * they were.
     */
    private static final long ADMINS_CAN_EDIT_INFO = 1;
    private static final long MEMBERS_CAN_EDIT_INFO = 1 << 1;
    private static final long MEMBERS_CAN_INVITE = 1 << 2;
    private static final long SHOW_JOIN_LEAVE = 1 << 3;
    private static final long SHOW_MEMBERS_TO_MEMBERS = 1 << 4;
    private static final long MEMBERS_GUEST_AT_JOIN = 1 << 5;

    private long value;

    public GroupPermissions(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    private boolean get(long bit) {
        return (value & bit) != 0;
    }

    private void set(long bit, boolean on) {
        // Sets or clears one bit. With value 5 (flags 1 and 4), turning MEMBERS_CAN_INVITE off
        // gives 5 & ~4 = 1, and turning MEMBERS_CAN_EDIT_INFO on gives 5 | 2 = 7.
        value = on ? value | bit : value & ~bit;
    }

    public boolean isAdminsCanEditGroupInfo() {
        return get(ADMINS_CAN_EDIT_INFO);
    }

    public void setAdminsCanEditGroupInfo(boolean on) {
        set(ADMINS_CAN_EDIT_INFO, on);
    }

    public boolean isMembersCanEditInfo() {
        return get(MEMBERS_CAN_EDIT_INFO);
    }

    public void setMembersCanEditInfo(boolean on) {
        set(MEMBERS_CAN_EDIT_INFO, on);
    }

    public boolean isMembersCanInvite() {
        return get(MEMBERS_CAN_INVITE);
    }

    public void setMembersCanInvite(boolean on) {
        set(MEMBERS_CAN_INVITE, on);
    }

    public boolean isShowJoinLeaveMessages() {
        return get(SHOW_JOIN_LEAVE);
    }

    public void setShowJoinLeaveMessages(boolean on) {
        set(SHOW_JOIN_LEAVE, on);
    }

    public boolean isShowMembersToMembers() {
        return get(SHOW_MEMBERS_TO_MEMBERS);
    }

    public void setShowMembersToMembers(boolean on) {
        set(SHOW_MEMBERS_TO_MEMBERS, on);
    }

    public boolean isMakeMembersGuestAtJoin() {
        return get(MEMBERS_GUEST_AT_JOIN);
    }

    public void setMakeMembersGuestAtJoin(boolean on) {
        set(MEMBERS_GUEST_AT_JOIN, on);
    }
}

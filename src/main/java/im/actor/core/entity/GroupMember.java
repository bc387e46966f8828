/*
 * Holds one member's uid, inviter and invite date as fixed values, plus administrator, guest and
 * moderator flags that can change later. Equality and hashing use the uid alone.
 */
package im.actor.core.entity;

/**
 * A member of a group, who invited them and when, and the roles they hold.
 */
public class GroupMember {

    private final int uid;
    private final int inviterUid;
    private final long inviteDate;
    private boolean isAdministrator;
    private boolean isGuest;
    private boolean isModerator;

    public GroupMember(int uid, int inviterUid, long inviteDate, boolean isAdministrator, boolean isGuest,
                       boolean isModerator) {
        this.uid = uid;
        this.inviterUid = inviterUid;
        this.inviteDate = inviteDate;
        this.isAdministrator = isAdministrator;
        this.isGuest = isGuest;
        this.isModerator = isModerator;
    }

    public GroupMember(int uid, int inviterUid, long inviteDate, boolean isAdministrator, boolean isGuest) {
        // Moderator defaults to false for callers that do not supply it.
        this(uid, inviterUid, inviteDate, isAdministrator, isGuest, false);
    }

    public int getUid() {
        return uid;
    }

    public int getInviterUid() {
        return inviterUid;
    }

    public long getInviteDate() {
        return inviteDate;
    }

    public boolean isAdministrator() {
        return isAdministrator;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean isModerator() {
        return isModerator;
    }

    /**
     * Roles change in place when the server reports a member's new role (open member lists).
     */
    public void setAdministrator(boolean administrator) {
        isAdministrator = administrator;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setModerator(boolean moderator) {
        isModerator = moderator;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same uid are equal whatever their inviter or roles, so lookups find
        // a member by uid and a set keeps one entry per user.
        return o instanceof GroupMember && ((GroupMember) o).uid == uid;
    }

    @Override
    public int hashCode() {
        // The setters never touch uid, so a role change leaves the hash, and a member's place in a
        // hash set, as they were.
        return uid;
    }
}

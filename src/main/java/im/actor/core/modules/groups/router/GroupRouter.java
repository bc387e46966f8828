/*
 * Keeps the locally stored groups in step with server updates and tells the rest of the app what
 * changed. onUpdate checks the update's type and turns most updates into one edit of the stored
 * Group. edit reads the group by id, applies the change, writes the result back and then calls
 * onGroupApplied, which notifies the messages router and the conductor. Owner and role changes
 * also send their own conductor messages and post bus events, while the verified and
 * account-number updates go through the groups module's editExt. Every update, known or not, gets
 * an already resolved promise.
 */
package im.actor.core.modules.groups.router;

import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.updates.UpdateAccountNumberChanged;
import im.actor.core.api.updates.UpdateGroupAboutChanged;
import im.actor.core.api.updates.UpdateGroupAccessInParentChanged;
import im.actor.core.api.updates.UpdateGroupAvatarChanged;
import im.actor.core.api.updates.UpdateGroupDeleted;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateGroupFullExtChanged;
import im.actor.core.api.updates.UpdateGroupFullPermissionsChanged;
import im.actor.core.api.updates.UpdateGroupIsNotificationTextHiddenChanged;
import im.actor.core.api.updates.UpdateGroupMemberChanged;
import im.actor.core.api.updates.UpdateGroupMemberDiff;
import im.actor.core.api.updates.UpdateGroupMemberRoleChanged;
import im.actor.core.api.updates.UpdateGroupMembersCountChanged;
import im.actor.core.api.updates.UpdateGroupOwnerChanged;
import im.actor.core.api.updates.UpdateGroupParentIdChanged;
import im.actor.core.api.updates.UpdateGroupPermissionsChanged;
import im.actor.core.api.updates.UpdateGroupShortNameChanged;
import im.actor.core.api.updates.UpdateGroupTitleChanged;
import im.actor.core.api.updates.UpdateGroupVerifiedInfoChanged;
import im.actor.core.api.updates.UpdateMeetEnded;
import im.actor.core.api.updates.UpdateMeetStarted;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Group;
import im.actor.core.entity.Peer;
import im.actor.runtime.eventbus.Event;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.groups.GroupsModule;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Applies the group updates to the stored groups and tells the conductor of role, owner and
 * group changes.
 */
public class GroupRouter {

    /**
     * Gives access to the groups, messages and auth modules, the conductor and the event bus. All
     * state lives there, so the router itself holds nothing between updates.
     */
    private final ModuleContext context;

    public GroupRouter(ModuleContext context) {
        this.context = context;
    }

    private GroupsModule groups() {
        return context.getGroupsModule();
    }

    /**
     * Runs after the edited group has been stored, so the messages router and the conductor both
     * receive the stored version. The messages router is notified first, then the conductor for
     * that group's peer.
     */
    public void onGroupApplied(Group group) {
        context.getMessagesModule().getRouter().onGroupChanged(group);
        context.getConductor().process(Peer.group(group.getGroupId()), new ConductorGroupApplied(group));
    }

    /**
     * Returns Promise.success(null) once the branch has run, without waiting on anything. Updates
     * of any type not checked below are ignored and still succeed.
     */
    public Promise<Void> onUpdate(Update update) {
        // A 1:1 call's meet updates name a user peer: its id is no group's.
        if (update instanceof UpdateMeetStarted) {
            UpdateMeetStarted u = (UpdateMeetStarted) update;
            if (u.getPeer().getType() == ApiPeerType.GROUP) edit(u.getPeer().getId(), g -> g.editMeetData(u.getMeetData()));
        } else if (update instanceof UpdateMeetEnded) {
            // Ending a meet clears the group's meet data by passing null. As with a start, user
            // peers are skipped.
            if (((UpdateMeetEnded) update).getPeer().getType() == ApiPeerType.GROUP) edit(((UpdateMeetEnded) update).getPeer().getId(), g -> g.editMeetData(null));
        } else if (update instanceof UpdateGroupTitleChanged) {
            UpdateGroupTitleChanged u = (UpdateGroupTitleChanged) update;
            edit(u.getGroupId(), g -> g.editTitle(u.getTitle()));
        } else if (update instanceof UpdateGroupAvatarChanged) {
            UpdateGroupAvatarChanged u = (UpdateGroupAvatarChanged) update;
            // A null avatar in the update clears the group's avatar. A non-null one is wrapped in
            // the app's Avatar entity before it is stored.
            edit(u.getGroupId(), g -> g.editAvatar(u.getAvatar() != null ? new Avatar(u.getAvatar()) : null));
        } else if (update instanceof UpdateGroupAboutChanged) {
            UpdateGroupAboutChanged u = (UpdateGroupAboutChanged) update;
            edit(u.getGroupId(), g -> g.editAbout(u.getAbout()));
        } else if (update instanceof UpdateGroupShortNameChanged) {
            UpdateGroupShortNameChanged u = (UpdateGroupShortNameChanged) update;
            edit(u.getGroupId(), g -> g.editShortName(u.getShortName()));
        } else if (update instanceof UpdateGroupPermissionsChanged) {
            UpdateGroupPermissionsChanged u = (UpdateGroupPermissionsChanged) update;
            edit(u.getGroupId(), g -> g.editPermissions(u.getPermissions()));
        } else if (update instanceof UpdateGroupFullPermissionsChanged) {
            UpdateGroupFullPermissionsChanged u = (UpdateGroupFullPermissionsChanged) update;
            // The full variant is applied exactly like the plain permissions change above.
            edit(u.getGroupId(), g -> g.editPermissions(u.getPermissions()));
        } else if (update instanceof UpdateGroupExtChanged) {
            UpdateGroupExtChanged u = (UpdateGroupExtChanged) update;
            edit(u.getGroupId(), g -> g.editExt(u.getExt()));
        } else if (update instanceof UpdateGroupFullExtChanged) {
            UpdateGroupFullExtChanged u = (UpdateGroupFullExtChanged) update;
            // The full variant replaces ext just as the plain ext change above does.
            edit(u.getGroupId(), g -> g.editExt(u.getExt()));
        } else if (update instanceof UpdateGroupParentIdChanged) {
            UpdateGroupParentIdChanged u = (UpdateGroupParentIdChanged) update;
            edit(u.getGroupId(), g -> g.editParentId(u.getParentId()));
        } else if (update instanceof UpdateGroupAccessInParentChanged) {
            UpdateGroupAccessInParentChanged u = (UpdateGroupAccessInParentChanged) update;
            edit(u.getGroupId(), g -> g.editAccessInParent(u.getAccessInParent()));
        } else if (update instanceof UpdateGroupMembersCountChanged) {
            UpdateGroupMembersCountChanged u = (UpdateGroupMembersCountChanged) update;
            edit(u.getGroupId(), g -> g.editMembersCount(u.getMembersCount()));
        } else if (update instanceof UpdateGroupMemberDiff) {
            UpdateGroupMemberDiff u = (UpdateGroupMemberDiff) update;
            // Only the member count is taken from the diff. The stored membership flag is left as
            // it is.
            edit(u.getGroupId(), g -> g.editMembersCount(u.getMembersCount()));
        } else if (update instanceof UpdateGroupMemberChanged) {
            UpdateGroupMemberChanged u = (UpdateGroupMemberChanged) update;
            edit(u.getGroupId(), g -> g.editIsMember(u.isMember()));
        } else if (update instanceof UpdateGroupDeleted) {
            // Both flags are set in one chained edit, so a deleted group gets one store write and
            // one onGroupApplied call rather than two.
            edit(((UpdateGroupDeleted) update).getGroupId(), g -> g.editIsDeleted(true).editIsMember(false));
        } else if (update instanceof UpdateGroupIsNotificationTextHiddenChanged) {
            UpdateGroupIsNotificationTextHiddenChanged u = (UpdateGroupIsNotificationTextHiddenChanged) update;
            edit(u.getGroupId(), g -> g.editIsNotificationTextHidden(u.isNotificationTextHidden()));
        } else if (update instanceof UpdateGroupVerifiedInfoChanged) {
            UpdateGroupVerifiedInfoChanged u = (UpdateGroupVerifiedInfoChanged) update;
            // Stored as a string ext value. Boolean.TRUE.equals turns a null isVerified into
            // "false", so the value is always "true" or "false". It uses the module's editExt, not
            // the local edit helper.
            groups().editExt(u.getGroupId(), GroupVM.EXT_VERIFIED,
                    new ApiStringValue(String.valueOf(Boolean.TRUE.equals(u.isVerified()))));
        } else if (update instanceof UpdateAccountNumberChanged) {
            UpdateAccountNumberChanged u = (UpdateAccountNumberChanged) update;
            // A null account number is passed on as a null ext value instead of being wrapped.
            groups().editExt(u.getGroupId(), GroupVM.EXT_ACCOUNT_NUMBER,
                    u.getAccountNumber() != null ? new ApiStringValue(u.getAccountNumber()) : null);
        } else if (update instanceof UpdateGroupOwnerChanged) {
            UpdateGroupOwnerChanged u = (UpdateGroupOwnerChanged) update;
            // The stored owner is changed first. Then the conductor and the bus are told, and both
            // are told even if the group is not stored and edit skipped it.
            edit(u.getGroupId(), g -> g.editOwner(u.getUserId()));
            context.getConductor().process(Peer.group(u.getGroupId()), new ConductorGroupOwnerChanged(u.getUserId()));
            context.getEvents().post(new GroupOwnerChangedEvent(Peer.group(u.getGroupId()), u.getUserId()));
        } else if (update instanceof UpdateGroupMemberRoleChanged) {
            UpdateGroupMemberRoleChanged u = (UpdateGroupMemberRoleChanged) update;
            Peer peer = Peer.group(u.getGroupId());
            // Only the current user's own role is written to the stored Group, and editRoles takes
            // no moderator flag. Other members' role changes reach only the conductor and the bus.
            if (u.getUid() == context.getAuthModule().myUid()) {
                edit(u.getGroupId(), g -> g.editRoles(u.isAdmin(), u.isGuest()));
            }
            context.getConductor().process(peer, new ConductorGroupMemberRoleChanged(u.getUid(),
                    u.isAdmin(), u.isGuest(), u.isModerator()));
            // Sent only when admin is granted. A demotion produces only the general role message
            // above.
            if (u.isAdmin()) {
                context.getConductor().process(peer, new ConductorUserAdminRoleChanged(u.getUid()));
            }
            context.getEvents().post(new GroupMemberRoleChangedEvent(peer, u.getUid(), u.isAdmin(), u.isGuest(),
                    u.isModerator()));
        }
        return Promise.success(null);
    }

    /**
     * Returns the Group to store. The Group edit methods used above return a Group, so calls can
     * chain, as in the deletion branch.
     */
    private interface Edit {
        Group apply(Group group);
    }

    /**
     * If the id is not in storage, nothing is written and nothing is notified. For example, a
     * title update for a group that was never loaded is dropped.
     */
    private void edit(int gid, Edit edit) {
        Group group = groups().getGroups().getValue(gid);
        if (group != null) {
            Group res = edit.apply(group);
            groups().getGroups().addOrUpdateItem(res);
            onGroupApplied(res);
        }
    }

    // Bus events (open member lists follow roles and owner)

    public static class GroupMemberRoleChangedEvent extends Event {
        private final Peer peer;
        private final int uid;
        private final boolean isAdmin;
        private final boolean isGuest;
        private final boolean isModerator;

        public GroupMemberRoleChangedEvent(Peer peer, int uid, boolean isAdmin, boolean isGuest, boolean isModerator) {
            this.peer = peer;
            this.uid = uid;
            this.isAdmin = isAdmin;
            this.isGuest = isGuest;
            this.isModerator = isModerator;
        }

        public Peer getPeer() {
            return peer;
        }

        public int getUid() {
            return uid;
        }

        public boolean isAdmin() {
            return isAdmin;
        }

        public boolean isGuest() {
            return isGuest;
        }

        public boolean isModerator() {
            return isModerator;
        }

        @Override
        public String getType() {
            // The type string that tells this event apart from others on the bus.
            return "group_member_role_changed";
        }
    }

    public static class GroupOwnerChangedEvent extends Event {
        private final Peer peer;
        private final int newOwnerId;

        public GroupOwnerChangedEvent(Peer peer, int newOwnerId) {
            this.peer = peer;
            this.newOwnerId = newOwnerId;
        }

        public Peer getPeer() {
            return peer;
        }

        public int getNewOwnerId() {
            return newOwnerId;
        }

        @Override
        public String getType() {
            // The type string that tells this event apart from others on the bus.
            return "group_owner_changed";
        }
    }

    // Conductor events

    public static class ConductorGroupApplied {
        /**
         * The group exactly as edit stored it.
         */
        private final Group group;

        public ConductorGroupApplied(Group group) {
            this.group = group;
        }

        public Group getGroup() {
            return group;
        }
    }

    public static class ConductorUserAdminRoleChanged {
        /**
         * The user who was just made an admin.
         */
        private final Integer userId;

        public ConductorUserAdminRoleChanged(Integer userId) {
            this.userId = userId;
        }

        public Integer getUserId() {
            return userId;
        }
    }

    public static class ConductorGroupMemberRoleChanged {
        /**
         * These are boxed copies of the update's primitive values, so none of them is null when
         * built by onUpdate.
         */
        private final Integer uid;
        private final Boolean admin;
        private final Boolean guest;
        private final Boolean moderator;

        public ConductorGroupMemberRoleChanged(Integer uid, Boolean admin, Boolean guest, Boolean moderator) {
            this.uid = uid;
            this.admin = admin;
            this.guest = guest;
            this.moderator = moderator;
        }

        public Integer getUid() {
            return uid;
        }

        public Boolean getAdmin() {
            return admin;
        }

        public Boolean getGuest() {
            return guest;
        }

        public Boolean getModerator() {
            return moderator;
        }
    }

    public static class ConductorGroupOwnerChanged {
        /**
         * The user id the update names as the new owner.
         */
        private final Integer newOwnerId;

        public ConductorGroupOwnerChanged(Integer newOwnerId) {
            this.newOwnerId = newOwnerId;
        }

        public Integer getNewOwnerId() {
            return newOwnerId;
        }
    }
}

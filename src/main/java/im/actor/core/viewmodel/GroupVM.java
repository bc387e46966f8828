/*
 * Mirrors one stored Group into a set of observable values. Some are plain fields such as name,
 * avatar and member count; others are flags derived from ownership, admin rights, membership,
 * group type and group permissions. The constructor gives every value a key prefixed with the
 * group id and a neutral default, then fills them all from the group through updateValues.
 * updateValues runs again whenever the base model receives a newer Group. The id and group type
 * are read once and stay fixed; everything else follows each update.
 */
package im.actor.core.viewmodel;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.runtime.mvvm.BaseValueModel;
import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of a group: its fields and what the signed-in user may do in it, as values the
 * screens bind to, kept in line with the stored Group.
 */
public class GroupVM extends BaseValueModel<Group> {

    /**
     * The keys looked up in the group's ext map for the account number and the verified flag.
     */
    public static final String EXT_ACCOUNT_NUMBER = "account_number";
    public static final String EXT_VERIFIED = "verified";

    private final int id;
    /**
     * The user the rights are computed for; it is compared with the owner id on every update.
     */
    private final int myUid;
    private final GroupType groupType;
    private final ValueModel<String> name;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<String> about;
    private final ValueModel<String> shortName;
    private final ValueModel<Boolean> isMember;
    private final ValueModel<Boolean> isDeleted;
    private final ValueModel<Boolean> isGuest;
    private final ValueModel<Boolean> isAdmin;
    private final ValueModel<Integer> ownerId;
    private final ValueModel<Integer> parentId;
    private final ValueModel<Integer> membersCount;
    private final ValueModel<ApiMapValue> ext;
    private final ValueModel<List<String>> reactions;
    private final ValueModel<String> meetData;
    private final ValueModel<Boolean> accessInParent;
    private final ValueModel<Boolean> isNotificationTextHidden;
    private final ValueModel<Boolean> isVerified;
    private final ValueModel<String> accountNumber;
    private final ValueModel<Boolean> isCanEditAdmins;
    private final ValueModel<Boolean> isCanEditInfo;
    private final ValueModel<Boolean> isCanLeave;
    private final ValueModel<Boolean> isCanDelete;
    private final ValueModel<Boolean> isCanWriteMessage;
    private final ValueModel<Boolean> isCanSendFile;
    private final ValueModel<Boolean> isCanViewMembers;
    private final ValueModel<Boolean> isCanViewAdmins;
    private final ValueModel<Boolean> isCanInviteMembers;
    private final ValueModel<Boolean> isCanInviteViaLink;
    private final ValueModel<Boolean> isCanKickInvited;
    private final ValueModel<Boolean> isCanKickAnyone;

    public GroupVM(Group group, int myUid) {
        super(group);
        this.id = group.getGroupId();
        this.myUid = myUid;
        this.groupType = group.getGroupType();
        // With id 7 every key starts with "group.7.", so the values of different groups get
        // distinct names.
        String p = "group." + id + ".";
        name = new ValueModel<>(p + "name", null);
        avatar = new ValueModel<>(p + "avatar", null);
        about = new ValueModel<>(p + "about", null);
        shortName = new ValueModel<>(p + "short_name", null);
        isMember = new ValueModel<>(p + "is_member", false);
        isDeleted = new ValueModel<>(p + "is_deleted", false);
        isGuest = new ValueModel<>(p + "is_guest", false);
        isAdmin = new ValueModel<>(p + "is_admin", false);
        ownerId = new ValueModel<>(p + "owner", null);
        parentId = new ValueModel<>(p + "parent", null);
        membersCount = new ValueModel<>(p + "members_count", 0);
        ext = new ValueModel<>(p + "ext", null);
        reactions = new ValueModel<>(p + "reactions", new ArrayList<>());
        meetData = new ValueModel<>(p + "meet", null);
        accessInParent = new ValueModel<>(p + "access_in_parent", null);
        isNotificationTextHidden = new ValueModel<>(p + "text_hidden", false);
        isVerified = new ValueModel<>(p + "verified", false);
        accountNumber = new ValueModel<>(p + "account_number", null);
        isCanEditAdmins = new ValueModel<>(p + "can_edit_admins", false);
        isCanEditInfo = new ValueModel<>(p + "can_edit_info", false);
        isCanLeave = new ValueModel<>(p + "can_leave", false);
        isCanDelete = new ValueModel<>(p + "can_delete", false);
        isCanWriteMessage = new ValueModel<>(p + "can_write", false);
        isCanSendFile = new ValueModel<>(p + "can_send_file", false);
        isCanViewMembers = new ValueModel<>(p + "can_view_members", false);
        isCanViewAdmins = new ValueModel<>(p + "can_view_admins", false);
        isCanInviteMembers = new ValueModel<>(p + "can_invite", false);
        isCanInviteViaLink = new ValueModel<>(p + "can_invite_link", false);
        isCanKickInvited = new ValueModel<>(p + "can_kick_invited", false);
        isCanKickAnyone = new ValueModel<>(p + "can_kick_anyone", false);
        // Without this call the values would hold only the defaults above until the first update
        // arrives.
        updateValues(group);
    }

    /**
     * Owners and admins run the group; members write (in a channel only its admins do) and
     * invite when the group lets them; the owner alone deletes it and can't leave it.
     */
    @Override
    protected void updateValues(Group group) {
        // A null owner id means no owner. The null check comes first because comparing a null
        // Integer with an int would throw when unboxing.
        boolean owner = group.getOwnerId() != null && group.getOwnerId() == myUid;
        // The owner gets admin rights even when the group's own admin flag is false.
        boolean admin = owner || group.isAdmin();
        // A deleted group counts as not joined, so every right below that needs membership turns
        // off.
        boolean member = group.isMember() && !group.isDeleted();
        // Worked cases: a member who is not an admin of a CHANNEL gets false, and a guest member
        // of a GROUP gets true. A guest admin of a CHANNEL gets false, because the guest clause
        // admits only the GROUP type.
        boolean canWrite = member && (group.getGroupType() != GroupType.CHANNEL || admin)
                && (!group.isGuest() || group.getGroupType() == GroupType.GROUP);
        name.change(group.getTitle());
        avatar.change(group.getAvatar());
        about.change(group.getAbout());
        shortName.change(group.getShortName());
        isMember.change(member);
        isDeleted.change(group.isDeleted());
        isGuest.change(group.isGuest());
        isAdmin.change(admin);
        ownerId.change(group.getOwnerId());
        parentId.change(group.getParentId());
        membersCount.change(group.getMembersCount());
        // orEmpty is used here, while the verified and account-number lookups below read the raw
        // ext and handle null themselves.
        ext.change(orEmpty(group.getExt()));
        // Missing reactions become an empty list, matching the default given in the constructor.
        reactions.change(group.getReactions() != null ? group.getReactions() : new ArrayList<>());
        meetData.change(group.getMeetData());
        accessInParent.change(group.getAccessInParent());
        // The flag is a nullable Boolean, and null counts as not hidden.
        isNotificationTextHidden.change(Boolean.TRUE.equals(group.isNotificationTextHidden()));
        // Only the exact string "true" under the verified key sets the flag. Any other text, a
        // non-string value or a missing key leaves it false.
        isVerified.change("true".equals(extString(group.getExt(), EXT_VERIFIED)));
        // Null when the key is absent or holds a value that isn't a string.
        accountNumber.change(extString(group.getExt(), EXT_ACCOUNT_NUMBER));
        isCanEditAdmins.change(member && admin);
        // Plain members may edit the info only when the group's permissions allow it; admins
        // always may.
        isCanEditInfo.change(member && (admin || group.getPermissions().isMembersCanEditInfo()));
        // Leaving is never offered to the owner, and deleting is offered only to the owner.
        isCanLeave.change(member && !owner);
        isCanDelete.change(member && owner);
        isCanWriteMessage.change(canWrite);
        isCanSendFile.change(canWrite);
        isCanViewMembers.change(member && (admin || group.getPermissions().isShowMembersToMembers()));
        // Any member may see the admins, unlike the member list, which needs admin rights or the
        // show-members permission.
        isCanViewAdmins.change(member);
        isCanInviteMembers.change(member && (admin || group.getPermissions().isMembersCanInvite()));
        isCanInviteViaLink.change(member && admin);
        // Guest members can't remove invited users, and removing anyone needs admin rights.
        isCanKickInvited.change(member && !group.isGuest());
        isCanKickAnyone.change(member && admin);
    }

    /**
     * Returns the text of the first item whose key matches and whose value is a string. It returns
     * null for a null map or when no item matches. For example, items [verified → "true"] with key
     * "verified" give "true".
     */
    static String extString(ApiMapValue ext, String key) {
        if (ext != null) {
            for (ApiMapValueItem item : ext.getItems()) {
                if (key.equals(item.getKey()) && item.getValue() instanceof ApiStringValue) {
                    return ((ApiStringValue) item.getValue()).getText();
                }
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public Peer getPeer() {
        // Builds the peer from the fixed id on every call.
        return Peer.group(id);
    }

    /**
     * Set in the constructor and never changed by updateValues, so a later change of type in the
     * Group isn't reflected here.
     */
    public GroupType getGroupType() {
        return groupType;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<String> getAbout() {
        return about;
    }

    public ValueModel<String> getShortName() {
        return shortName;
    }

    /**
     * Screens read ext values without a null check: a group or user without ext has an empty one.
     */
    static ApiMapValue orEmpty(ApiMapValue ext) {
        // Returns a new empty map on each call rather than sharing one instance.
        return ext != null ? ext : new ApiMapValue(new java.util.ArrayList<>());
    }

    public ValueModel<Boolean> isMember() {
        // Unlike the other getters this one has no "get" prefix. It returns the membership value,
        // which is false for deleted groups.
        return isMember;
    }

    public ValueModel<Boolean> getIsDeleted() {
        return isDeleted;
    }

    public ValueModel<Boolean> getIsGuest() {
        return isGuest;
    }

    public ValueModel<Boolean> getIsAdmin() {
        return isAdmin;
    }

    public ValueModel<Integer> getOwnerId() {
        return ownerId;
    }

    public ValueModel<Integer> getParentId() {
        return parentId;
    }

    public ValueModel<Integer> getMembersCount() {
        return membersCount;
    }

    public ValueModel<ApiMapValue> getExt() {
        return ext;
    }

    public ValueModel<List<String>> getReactions() {
        return reactions;
    }

    public ValueModel<String> getMeetData() {
        return meetData;
    }

    public ValueModel<Boolean> getAccessInParent() {
        return accessInParent;
    }

    public ValueModel<Boolean> getIsNotificationTextHidden() {
        return isNotificationTextHidden;
    }

    public ValueModel<Boolean> getIsVerified() {
        return isVerified;
    }

    public ValueModel<String> getAccountNumber() {
        return accountNumber;
    }

    public ValueModel<Boolean> getIsCanEditAdmins() {
        return isCanEditAdmins;
    }

    public ValueModel<Boolean> getIsCanEditInfo() {
        return isCanEditInfo;
    }

    public ValueModel<Boolean> getIsCanLeave() {
        return isCanLeave;
    }

    public ValueModel<Boolean> getIsCanDelete() {
        return isCanDelete;
    }

    public ValueModel<Boolean> getIsCanWriteMessage() {
        return isCanWriteMessage;
    }

    public ValueModel<Boolean> getIsCanSendFile() {
        return isCanSendFile;
    }

    public ValueModel<Boolean> getIsCanViewMembers() {
        return isCanViewMembers;
    }

    public ValueModel<Boolean> getIsCanViewAdmins() {
        return isCanViewAdmins;
    }

    public ValueModel<Boolean> getIsCanInviteMembers() {
        return isCanInviteMembers;
    }

    public ValueModel<Boolean> getIsCanInviteViaLink() {
        return isCanInviteViaLink;
    }

    public ValueModel<Boolean> getIsCanKickInvited() {
        return isCanKickInvited;
    }

    public ValueModel<Boolean> getIsCanKickAnyone() {
        return isCanKickAnyone;
    }
}

/*
 * Keeps a group record in key-value storage under its group id. Instances come from an ApiGroup,
 * either through the constructor or through parse, and apply copies its fields in. serialize goes
 * the other way: it stores the whole ApiGroup built by toApi under tag 1. A field added here must
 * therefore be handled in both apply and toApi, or it is dropped on the next save and load.
 * Changes go through the edit methods, which clone the object and set fields on the clone, leaving
 * the original as it was.
 */
package im.actor.core.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiMapValue;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

/**
 * A group as the current user sees it (isMember, isAdmin, isGuest are that user's). Stored as
 * its ApiGroup; the edit methods return a changed copy.
 */
public class Group extends BserObject implements KeyValueItem, Cloneable {

    public static final BserCreator<Group> CREATOR = Group::new;

    public static Group fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Group(), data);
    }

    private int groupId;
    private long accessHash;
    private String title;
    private Avatar avatar;
    private String about;
    private GroupType groupType;
    private boolean isMember;
    private Integer ownerId;
    private Integer parentId;
    private int membersCount;
    private ApiMapValue ext;
    private String shortName;
    private long permissions;
    private boolean isAdmin;
    private boolean isGuest;
    private boolean isDeleted;
    private Boolean accessInParent;
    private Boolean isNotificationTextHidden;
    private List<String> reactions;
    private String meetData;
    private long createdAt;

    public Group(ApiGroup g) {
        apply(g);
    }

    /**
     * Blank instance for CREATOR and fromBytes; parse then fills it through apply.
     */
    private Group() {

    }

    private void apply(ApiGroup g) {
        groupId = g.getId();
        accessHash = g.getAccessHash();
        title = g.getTitle();
        // A null api avatar stays null rather than becoming an empty Avatar.
        avatar = g.getAvatar() != null ? new Avatar(g.getAvatar()) : null;
        about = g.getAbout();
        // groupType is stored by its numeric api value, converted here and converted back in
        // toApi.
        groupType = GroupType.fromValue(g.getGroupType());
        isMember = g.isMember();
        ownerId = g.getOwnerUid();
        parentId = g.getParentId();
        membersCount = g.getMembersCount();
        ext = g.getExt();
        shortName = g.getShortName();
        permissions = g.getPermissions();
        isAdmin = g.isAdmin();
        isGuest = g.isGuest();
        isDeleted = g.isDeleted();
        accessInParent = g.getAccessInParent();
        isNotificationTextHidden = g.isNotificationTextHidden();
        reactions = g.getReactions();
        meetData = g.getMeetData();
        createdAt = g.getCreatedAt();
    }

    /**
     * Argument order must match the ApiGroup constructor; the avatar is converted back, and a null
     * avatar is passed as null.
     */
    public ApiGroup toApi() {
        return new ApiGroup(groupId, accessHash, title, avatar != null ? avatar.toApi() : null, about,
                groupType.getApiGroupType(), isMember, ownerId, parentId, membersCount, ext, shortName, permissions,
                isAdmin, isGuest, isDeleted, accessInParent, isNotificationTextHidden, reactions, meetData, createdAt);
    }

    public Peer peer() {
        return Peer.group(groupId);
    }

    @Override
    public long getEngineId() {
        // The int group id, widened to long, is the storage key.
        return groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return groupId;
    }

    public long getAccessHash() {
        return accessHash;
    }

    public String getTitle() {
        return title;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getAbout() {
        return about;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public boolean isMember() {
        return isMember;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public ApiMapValue getExt() {
        return ext;
    }

    public String getShortName() {
        return shortName;
    }

    public GroupPermissions getPermissions() {
        // Returns a new wrapper around a copy of the bits on each call: setting flags on it leaves
        // this group unchanged until the result of its getValue is passed to editPermissions.
        return new GroupPermissions(permissions);
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * An admin (the owner is one) of a group they are still in may change its admins.
     */
    public boolean isCanEditAdmins() {
        // Membership, not being deleted and being an admin are all required, so an admin of a
        // deleted group gets false.
        return isMember() && !isDeleted() && isAdmin;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public Boolean getAccessInParent() {
        return accessInParent;
    }

    public Boolean isNotificationTextHidden() {
        return isNotificationTextHidden;
    }

    public List<String> getReactions() {
        return reactions;
    }

    public String getMeetData() {
        return meetData;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    private Group copy() {
        try {
            // Object.clone copies fields shallowly, so the copy shares avatar, ext and the
            // reactions list with this group. Because Group implements Cloneable, this catch does
            // not run in practice.
            return (Group) clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each edit returns a fresh copy with the field replaced; callers must keep the returned
     * group, because this one stays unchanged.
     */
    public Group editTitle(String title) {
        Group g = copy();
        g.title = title;
        return g;
    }

    public Group editAvatar(Avatar avatar) {
        Group g = copy();
        g.avatar = avatar;
        return g;
    }

    public Group editAbout(String about) {
        Group g = copy();
        g.about = about;
        return g;
    }

    public Group editExt(ApiMapValue ext) {
        Group g = copy();
        g.ext = ext;
        return g;
    }

    public Group editIsMember(boolean isMember) {
        Group g = copy();
        g.isMember = isMember;
        return g;
    }

    public Group editOwner(Integer ownerId) {
        Group g = copy();
        g.ownerId = ownerId;
        return g;
    }

    public Group editParentId(Integer parentId) {
        Group g = copy();
        g.parentId = parentId;
        return g;
    }

    public Group editAccessInParent(Boolean accessInParent) {
        Group g = copy();
        g.accessInParent = accessInParent;
        return g;
    }

    public Group editMembersCount(int membersCount) {
        Group g = copy();
        g.membersCount = membersCount;
        return g;
    }

    public Group editShortName(String shortName) {
        Group g = copy();
        g.shortName = shortName;
        return g;
    }

    public Group editPermissions(long permissions) {
        Group g = copy();
        g.permissions = permissions;
        return g;
    }

    /**
     * Both roles are set together; pass the current value for the role that should not change.
     */
    public Group editRoles(boolean isAdmin, boolean isGuest) {
        Group g = copy();
        g.isAdmin = isAdmin;
        g.isGuest = isGuest;
        return g;
    }

    public Group editIsDeleted(boolean isDeleted) {
        Group g = copy();
        g.isDeleted = isDeleted;
        return g;
    }

    public Group editIsNotificationTextHidden(Boolean hidden) {
        Group g = copy();
        g.isNotificationTextHidden = hidden;
        return g;
    }

    public Group editReactions(List<String> reactions) {
        Group g = copy();
        // The list is copied, so later changes to the caller's list do not reach the group;
        // reactions must not be null, since ArrayList's copy constructor throws on null.
        g.reactions = new ArrayList<>(reactions);
        return g;
    }

    public Group editMeetData(String meetData) {
        Group g = copy();
        g.meetData = meetData;
        return g;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag 1 must hold a whole ApiGroup; every field is taken from it.
        apply(values.getObj(1, new ApiGroup()));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, toApi());
    }
}

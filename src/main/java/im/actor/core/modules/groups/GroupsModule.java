/*
 * Keeps the locally known groups in a cached key-value store wrapped by an MVVM collection, and
 * turns each group action into a server request. Most actions build the group's out peer from the
 * stored access hash and send the request through api. When the request succeeds, they write the
 * changed Group back to the store so its GroupVM updates. Replies that carry groups or users go
 * through applyGroups and the users module before anything reads them. A few settings only go to
 * the server and change nothing here.
 */
package im.actor.core.modules.groups;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestAddUserRole;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestDeleteGroup;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.api.rpc.RequestEditGroupPermissions;
import im.actor.runtime.function.Function;
import im.actor.core.api.rpc.RequestEditGroupAbout;
import im.actor.core.api.rpc.RequestEditGroupShortName;
import im.actor.core.api.rpc.RequestEditGroupTitle;
import im.actor.core.api.rpc.RequestRemoveGroupAvatar;
import im.actor.core.api.rpc.RequestEditGroupReactions;
import im.actor.core.api.rpc.RequestEditParent;
import im.actor.core.api.rpc.RequestGetData;
import im.actor.core.api.rpc.RequestGetGroupInviteUrl;
import im.actor.core.api.rpc.RequestInviteUser;
import im.actor.core.api.rpc.RequestJoinGroup;
import im.actor.core.api.rpc.RequestKickUser;
import im.actor.core.api.rpc.RequestLeaveGroup;
import im.actor.core.api.rpc.RequestLoadBlockedMembers;
import im.actor.core.api.rpc.RequestUnblockMember;
import im.actor.core.api.rpc.RequestLoadMembers;
import im.actor.core.api.rpc.RequestRemoveUserRole;
import im.actor.core.api.rpc.RequestTransferOwnership;
import im.actor.core.api.rpc.RequestEditGroupIsNotificationTextHidden;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupMembersSlice;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.Peer;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.groups.router.GroupRouter;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.CachedKeyValueEngine;
import im.actor.runtime.storage.KeyValueEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The groups this device knows and their view models; creating groups of every type, their
 * members and roles, ext values, permissions, parent, leaving and deleting.
 */
public class GroupsModule extends AbsModule {

    private final MVVMCollection<Group, GroupVM> collection;
    private final GroupRouter router;
    private final GroupsProcessor processor;

    public GroupsModule(ModuleContext context) {
        super(context);
        // Groups are cached in memory over the key-value store named by storageName. The overrides
        // give the engine each group's type value and parent id.
        collection = new MVVMCollection<Group, GroupVM>(new CachedKeyValueEngine<Group>(
                Storage.createKeyValue(storageName("groups")), Group.CREATOR) {
            @Override
            protected Integer getGroupType(Group value) {
                return value.getGroupType().getValue();
            }

            @Override
            protected Integer getParentId(Group value) {
                return value.getParentId();
            }
        }) {
            @Override
            protected GroupVM createNew(Group raw) {
                // Each GroupVM receives the current user's id along with the group.
                return new GroupVM(raw, myUid());
            }
        };
        router = new GroupRouter(context);
        processor = new GroupsProcessor(context);
    }

    public KeyValueEngine<Group> getGroups() {
        return collection.getEngine();
    }

    public MVVMCollection<Group, GroupVM> getGroupsCollection() {
        return collection;
    }

    public GroupRouter getRouter() {
        return router;
    }

    public GroupsProcessor getProcessor() {
        return processor;
    }

    /**
     * Stores groups from the server and tells the conductor of each.
     */
    public void applyGroups(List<ApiGroup> groups) {
        // Null or empty input changes nothing and tells the router nothing.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        ArrayList<Group> res = new ArrayList<>();
        for (ApiGroup g : groups) {
            res.add(new Group(g));
        }
        // The whole batch is stored before the router hears of any group, so each router call
        // finds every group of the batch already stored.
        getGroups().addOrUpdateItems(res);
        for (Group g : res) {
            router.onGroupApplied(g);
        }
    }

    public ApiGroupOutPeer buildOutPeer(int gid) {
        Group group = getGroups().getValue(gid);
        // A group that is not stored here gets access hash 0.
        return new ApiGroupOutPeer(gid, group != null ? group.getAccessHash() : 0);
    }

    private ApiUserOutPeer userPeer(int uid) {
        // The users module supplies the user's access hash.
        return context().getUsersModule().buildOutPeer(uid);
    }

    // Creating

    /**
     * Creates a group of the type with the users, under parentId when given, with the first ext
     * values and what copy names copied from another group; resolves with the new group's id.
     */
    public Promise<Integer> createGroup(String title, String avatarDescriptor, int[] uids, ApiGroupType groupType,
                                        Integer parentId, ApiMapValue ext, ApiCopyGroup copy) {
        ArrayList<ApiUserOutPeer> peers = new ArrayList<>();
        for (int uid : uids) {
            peers.add(userPeer(uid));
        }
        return api(new RequestCreateGroup(RandomUtils.nextRid(), title, peers, groupType, parentId, copy, ext))
                .flatMap(r -> {
                    // The reply's users and group are stored before the avatar upload starts and
                    // before the messages module is told. The promise resolves with the new id
                    // only after onGroupCreated finishes.
                    context().getUsersModule().applyUsers(r.getUsers());
                    applyGroups(Collections.singletonList(r.getGroup()));
                    int gid = r.getGroup().getId();
                    if (avatarDescriptor != null) {
                        // The upload is started but not awaited, so the id can be returned before
                        // the avatar is set.
                        context().getFilesModule().uploadAvatar(Peer.group(gid), avatarDescriptor);
                    }
                    return context().getMessagesModule().onGroupCreated(Peer.group(gid)).map(v -> gid);
                });
    }

    public Promise<Group> joinGroupByToken(String token) {
        return api(new RequestJoinGroup(token)).map(r -> {
            context().getUsersModule().applyUsers(r.getUsers());
            applyGroups(Collections.singletonList(r.getGroup()));
            // Returns the Group that applyGroups just stored, not the raw reply.
            return getGroups().getValue(r.getGroup().getId());
        });
    }

    public Promise<String> requestInviteLink(int gid) {
        return api(new RequestGetGroupInviteUrl(buildOutPeer(gid))).map(r -> r.getUrl());
    }

    // Ext

    /**
     * Sets one ext value of the group; the group is changed here at once and by the update the
     * server sends every member.
     */
    public Promise<Void> addExt(int gid, String key, ApiRawValue value) {
        if (key.isEmpty() && value instanceof ApiStringValue) {
            // Several values at once (a restored form design): a JSON object of key -> text
            Promise<Void> res = Promise.success(null);
            try {
                JSONObject values = new JSONObject(((ApiStringValue) value).getText());
                for (String k : values.keySet()) {
                    ApiStringValue v = new ApiStringValue(values.getString(k));
                    // Each request is chained after the previous one, so they run one at a time in
                    // keySet order, and the first failure stops the rest. For example,
                    // {"a":"x","b":"y"} sends a, then b. An empty object resolves at once without
                    // any request.
                    res = res.flatMap(r -> addExt(gid, k, v));
                }
            } catch (JSONException e) {
                // Text that is not a JSON object fails before any request is sent.
                return Promise.failure(e);
            }
            return res;
        }
        byte[] data;
        try {
            // The value is serialized before sending; a serialization failure fails the promise
            // without a request.
            data = value.buildContainer();
        } catch (IOException e) {
            return Promise.failure(e);
        }
        return api(new RequestEditGroupExt(buildOutPeer(gid), key, data)).map(r -> {
            // The local group changes only after the server has accepted the edit.
            editExt(gid, key, value);
            return null;
        });
    }

    public Promise<Void> removeExt(int gid, String key) {
        // Null data removes the key on the server, and editExt with null removes it here.
        return api(new RequestEditGroupExt(buildOutPeer(gid), key, null)).map(r -> {
            editExt(gid, key, null);
            return null;
        });
    }

    public ApiRawValue getExt(int gid, String key) {
        return getExt(getGroups().getValue(gid), key);
    }

    public ApiRawValue getExt(Group group, String key) {
        if (group != null && group.getExt() != null) {
            // The first item with the key wins; an unknown group, a missing ext or no match gives
            // null.
            for (ApiMapValueItem item : group.getExt().getItems()) {
                if (key.equals(item.getKey())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * The group's ext with key set to value (removed when null).
     */
    public void editExt(int gid, String key, ApiRawValue value) {
        Group group = getGroups().getValue(gid);
        // Nothing happens for a group that is not stored here.
        if (group == null) {
            return;
        }
        // Every existing item with the key is dropped and the new one appended at the end. For
        // example, ext [a=1, b=2] with b=3 becomes [a=1, b=3], and with a=null it becomes [b=2].
        ArrayList<ApiMapValueItem> items = new ArrayList<>();
        if (group.getExt() != null) {
            for (ApiMapValueItem item : group.getExt().getItems()) {
                if (!key.equals(item.getKey())) {
                    items.add(item);
                }
            }
        }
        if (value != null) {
            items.add(new ApiMapValueItem(key, value));
        }
        getGroups().addOrUpdateItem(group.editExt(new ApiMapValue(items)));
    }

    // Members

    /**
     * A page of the members after next, matching query, or only those of uids when given.
     */
    public Promise<GroupMembersSlice> loadMembers(int gid, int limit, byte[] next, String query, int[] uids) {
        ArrayList<Integer> only = new ArrayList<>();
        // Null uids is sent as an empty list.
        if (uids != null) {
            for (int uid : uids) {
                only.add(uid);
            }
        }
        return api(new RequestLoadMembers(buildOutPeer(gid), limit, next, query, only)).map(r -> {
            context().getUsersModule().applyUsers(r.getUsers());
            ArrayList<GroupMember> members = new ArrayList<>();
            for (ApiMember m : r.getMembers()) {
                // Role flags missing from the reply count as false.
                members.add(new GroupMember(m.getUid(), m.getInviterUid(), m.getDate(),
                        Boolean.TRUE.equals(m.isAdmin()), Boolean.TRUE.equals(m.isGuest()),
                        Boolean.TRUE.equals(m.isModerator())));
            }
            // r.getNext() is the cursor for the following page, to be passed back as next.
            return new GroupMembersSlice(members, r.getNext());
        });
    }

    /**
     * The users blocked in the group (kicked with block).
     */
    public Promise<List<User>> loadBlockedMembers(int gid, String query) {
        // The blocked users are loaded into the users store first so that they can be read from it
        // below; the empty list asks for no group peers.
        return api(new RequestLoadBlockedMembers(buildOutPeer(gid), query))
                .flatMap(r -> context().getUpdatesModule().loadRequiredPeers(r.getUserPeers(), new ArrayList<>())
                        .map(v -> {
                            ArrayList<User> res = new ArrayList<>();
                            for (ApiUserOutPeer p : r.getUserPeers()) {
                                User u = users().getValue(p.getUid());
                                // A peer that is still unknown after loading is left out, so the
                                // list can be shorter than the reply.
                                if (u != null) {
                                    res.add(u);
                                }
                            }
                            return (List<User>) res;
                        }));
    }

    public Promise<Void> unblockMember(int gid, int uid) {
        return api(new RequestUnblockMember(buildOutPeer(gid), userPeer(uid))).map(r -> null);
    }

    public Promise<Void> inviteMember(int gid, int uid) {
        return api(new RequestInviteUser(buildOutPeer(gid), RandomUtils.nextRid(), userPeer(uid))).map(r -> null);
    }

    public Promise<Void> kickMember(int gid, int uid, boolean block) {
        // With block set, the user is also listed by loadBlockedMembers until unblockMember is
        // called.
        return api(new RequestKickUser(buildOutPeer(gid), RandomUtils.nextRid(), userPeer(uid), block)).map(r -> null);
    }

    public Promise<Void> addRole(int gid, int uid, Boolean admin, Boolean guest, Boolean moderator) {
        // admin, guest and moderator are each sent as given, null included.
        return api(new RequestAddUserRole(buildOutPeer(gid), userPeer(uid), admin, guest, moderator)).map(r -> null);
    }

    public Promise<Void> removeRole(int gid, int uid, Boolean admin, Boolean guest, Boolean moderator) {
        return api(new RequestRemoveUserRole(buildOutPeer(gid), userPeer(uid), admin, guest, moderator)).map(r -> null);
    }

    public Promise<Void> transferOwnership(int gid, int uid) {
        return api(new RequestTransferOwnership(buildOutPeer(gid), userPeer(uid))).map(r -> null);
    }

    // Group settings

    public Promise<Void> editParentId(int gid, Integer parentId, Boolean accessInParent) {
        return api(new RequestEditParent(buildOutPeer(gid), parentId, accessInParent)).map(r -> {
            Group group = getGroups().getValue(gid);
            if (group != null) {
                // The parent and the access flag are written together, both exactly as sent, null
                // included.
                getGroups().addOrUpdateItem(group.editParentId(parentId).editAccessInParent(accessInParent));
            }
            return null;
        });
    }

    /**
     * Title, about and short name (the public link; null makes the group private): changed here
     * at once and for every member by the server's update.
     */
    public Promise<Void> editTitle(int gid, String title) {
        return api(new RequestEditGroupTitle(buildOutPeer(gid), RandomUtils.nextRid(), title))
                .map(r -> edit(gid, g -> g.editTitle(title)));
    }

    public Promise<Void> editAbout(int gid, String about) {
        return api(new RequestEditGroupAbout(buildOutPeer(gid), RandomUtils.nextRid(), about))
                .map(r -> edit(gid, g -> g.editAbout(about)));
    }

    public Promise<Void> editShortName(int gid, String shortName) {
        return api(new RequestEditGroupShortName(buildOutPeer(gid), shortName))
                .map(r -> edit(gid, g -> g.editShortName(shortName)));
    }

    public Promise<Void> removeAvatar(int gid) {
        return api(new RequestRemoveGroupAvatar(buildOutPeer(gid), RandomUtils.nextRid()))
                .map(r -> edit(gid, g -> g.editAvatar(null)));
    }

    /**
     * Applies change to the stored group and saves it; a group that is not stored here is left
     * alone. Returns null so that map callers can use it as their Void result.
     */
    private Void edit(int gid, Function<Group, Group> change) {
        Group group = getGroups().getValue(gid);
        if (group != null) {
            getGroups().addOrUpdateItem(change.apply(group));
        }
        return null;
    }

    public Promise<GroupPermissions> loadPermissions(int gid) {
        Group group = getGroups().getValue(gid);
        // Reads only from the stored group, without any request; an unknown group gives
        // permissions of value 0.
        return Promise.success(group != null ? group.getPermissions() : new GroupPermissions(0));
    }

    public Promise<Void> savePermissions(int gid, GroupPermissions permissions) {
        return api(new RequestEditGroupPermissions(buildOutPeer(gid), permissions.getValue())).map(r -> {
            Group group = getGroups().getValue(gid);
            if (group != null) {
                // Stores the same value that was sent to the server.
                getGroups().addOrUpdateItem(group.editPermissions(permissions.getValue()));
            }
            return null;
        });
    }

    public Promise<Void> editReactions(int gid, List<String> reactions) {
        // Reactions, notification text hiding and getData only talk to the server; none of them
        // changes the stored group.
        return api(new RequestEditGroupReactions(buildOutPeer(gid), reactions)).map(r -> null);
    }

    public Promise<Void> editIsNotificationTextHidden(int gid, boolean hidden) {
        return api(new RequestEditGroupIsNotificationTextHidden(buildOutPeer(gid), hidden)).map(r -> null);
    }

    public Promise<String> getData(int gid) {
        return api(new RequestGetData(buildOutPeer(gid))).map(r -> r.getData());
    }

    // Leaving

    public Promise<Void> leaveGroup(int gid, boolean delete) {
        return api(new RequestLeaveGroup(buildOutPeer(gid), RandomUtils.nextRid(), delete)).map(r -> {
            Group group = getGroups().getValue(gid);
            if (group != null) {
                // The group stays stored, marked as no longer joined, even when delete is set.
                getGroups().addOrUpdateItem(group.editIsMember(false));
            }
            return null;
        });
    }

    public Promise<Void> deleteGroup(int gid) {
        return api(new RequestDeleteGroup(buildOutPeer(gid))).map(r -> {
            Group group = getGroups().getValue(gid);
            if (group != null) {
                // The group stays stored, marked as deleted and no longer joined.
                getGroups().addOrUpdateItem(group.editIsDeleted(true).editIsMember(false));
            }
            return null;
        });
    }
}

/*
 * Keeps every group, its members, roles, block list and ext values only in in-memory maps under
 * sequential ids starting at 1, with nothing written to storage, so all of it is gone once the
 * process stops. Each handler registered in the constructor first resolves the group and the
 * caller's rights through group, member, admin or editable, which throw GROUP_NOT_FOUND or a 403
 * FORBIDDEN. It then changes the Group in place and pushes updates to the members left after the
 * change, and answers with the caller's next seq from Server.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.actor.core.api.*;
import im.actor.core.api.rpc.*;
import im.actor.core.api.updates.*;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.network.RpcException;
import im.actor.runtime.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the messaging server's groups, of every GroupType: creation (under a parent, with
 * ext values, as a copy of another group), members and their roles (owner, admin, moderator,
 * guest), invites, invite links and joining, kicking and blocking, ownership, parent, ext
 * key/values, permissions, reactions, leaving and deleting. Members hear of each change by updates.
 * A web channel's secret key (ext temp-seckey) stays on the server: RequestGetData hands the page
 * the user's and group's info as JSON, sealed with that key when one is set (Base64 of a 16-byte IV
 * and the AES/CBC/PKCS5 cipher text).
 */
class Groups {

    static class Member {
        int uid, inviter;
        long date;
        boolean admin, guest, moderator;
    }

    static class Group {
        int id, owner;
        long hash, permissions, createdAt;
        String title, about = "", shortName, inviteToken, meetData, secretKey;
        ApiAvatar avatar;
        ApiGroupType type;
        Integer parentId;
        Boolean accessInParent, notificationTextHidden;
        boolean deleted;
        List<String> reactions = new ArrayList<>();
        final Map<String, ApiRawValue> ext = new LinkedHashMap<>();
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final Set<Integer> blocked = new HashSet<>();
    }

    static final long DEFAULT_PERMISSIONS;
    static final String SECRET_KEY = "temp-seckey";

    static {
        GroupPermissions p = new GroupPermissions(0);
        p.setAdminsCanEditGroupInfo(true);
        p.setMembersCanInvite(true);
        p.setShowJoinLeaveMessages(true);
        p.setShowMembersToMembers(true);
        DEFAULT_PERMISSIONS = p.getValue();
    }

    private final Server server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, Integer> createdByRid = new LinkedHashMap<>();
    private final String joinLink = System.getProperty("server.joinLink", "https://brightline.example/join/");

    Groups(Server s) {
        server = s;
        s.on(RequestCreateGroup.HEADER, RequestCreateGroup::fromBytes, (ses, r) -> {
            Integer existing = createdByRid.get(ses.uid + ":" + r.getRid());
            Group g = existing != null ? groups.get(existing) : null;
            if (g == null) {
                if (r.getParentId() != null && r.getParentId() != 0 && !isAdmin(group(r.getParentId()), ses.uid)) {
                    throw Server.error("FORBIDDEN", 403);
                }
                g = new Group();
                g.id = groups.size() + 1;
                g.hash = random.nextLong();
                g.title = r.getTitle();
                g.type = r.getGroupType() != null ? r.getGroupType() : ApiGroupType.GROUP;
                g.owner = ses.uid;
                g.parentId = r.getParentId() != null && r.getParentId() != 0 ? r.getParentId() : null;
                g.permissions = DEFAULT_PERMISSIONS;
                g.createdAt = System.currentTimeMillis();
                g.inviteToken = token();
                if (r.getExt() != null) {
                    for (ApiMapValueItem i : r.getExt().getItems()) {
                        g.ext.put(i.getKey(), i.getValue());
                    }
                }
                groups.put(g.id, g);
                createdByRid.put(ses.uid + ":" + r.getRid(), g.id);
                add(g, ses.uid, ses.uid).admin = true;
                for (ApiUserOutPeer u : r.getUsers()) {
                    server.accounts.user(u.getUid());
                    add(g, u.getUid(), ses.uid);
                }
                ApiCopyGroup copy = r.getCopy();
                if (copy != null && groups.containsKey(copy.getSrcGroupId())) {
                    Group src = groups.get(copy.getSrcGroupId());
                    if (copy.getProfiles().contains("admin_list")) {
                        for (Member m : src.members.values()) {
                            if (isAdmin(src, m.uid) && server.accounts.exists(m.uid)) {
                                Member n = g.members.containsKey(m.uid) ? g.members.get(m.uid) : add(g, m.uid, ses.uid);
                                n.admin = true;
                            }
                        }
                    }
                    server.messages.copy(src.id, g.id, copy.getProfiles(), ses.uid);
                }
                for (int uid : g.members.keySet()) {
                    for (int other : g.members.keySet()) {
                        server.accounts.introduce(uid, other);
                    }
                    server.push(uid, new UpdateGroup(api(g, uid)));
                }
                server.messages.service(g.id, ses.uid, server.accounts.name(ses.uid) + " created the group");
            }
            List<ApiUserOutPeer> peers = new ArrayList<>();
            for (int uid : g.members.keySet()) {
                peers.add(new ApiUserOutPeer(uid, server.accounts.user(uid).hash));
            }
            return new ResponseCreateGroup(server.seq(ses.uid), new byte[0], g.createdAt, api(g, ses.uid),
                    server.accounts.apis(g.members.keySet(), ses.uid), peers);
        });

        s.on(RequestEditGroupTitle.HEADER, RequestEditGroupTitle::fromBytes, (ses, r) -> {
            Group g = editable(r.getGroupPeer(), ses.uid);
            g.title = r.getTitle();
            long date = System.currentTimeMillis();
            all(g, new UpdateGroupTitleChanged(g.id, r.getRid(), ses.uid, g.title, date));
            server.messages.service(g.id, ses.uid, server.accounts.name(ses.uid) + " changed the title to " + g.title);
            return seqDate(ses);
        });
        s.on(RequestEditGroupAbout.HEADER, RequestEditGroupAbout::fromBytes, (ses, r) -> {
            Group g = editable(r.getGroupPeer(), ses.uid);
            g.about = r.getAbout();
            all(g, new UpdateGroupAboutChanged(g.id, g.about));
            return seqDate(ses);
        });
        s.on(RequestEditGroupAvatar.HEADER, RequestEditGroupAvatar::fromBytes, (ses, r) -> {
            Group g = editable(r.getGroupPeer(), ses.uid);
            g.avatar = server.files.avatar(r.getFileLocation());
            all(g, new UpdateGroupAvatarChanged(g.id, g.avatar));
            return new ResponseEditAvatar(g.avatar, server.seq(ses.uid));
        });
        s.on(RequestRemoveGroupAvatar.HEADER, RequestRemoveGroupAvatar::fromBytes, (ses, r) -> {
            Group g = editable(r.getGroupPeer(), ses.uid);
            g.avatar = null;
            all(g, new UpdateGroupAvatarChanged(g.id, null));
            return seqDate(ses);
        });
        s.on(RequestEditGroupShortName.HEADER, RequestEditGroupShortName::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            String name = r.getShortName() == null || r.getShortName().isEmpty() ? null : r.getShortName();
            for (Group o : groups.values()) {
                if (o != g && name != null && name.equalsIgnoreCase(o.shortName)) {
                    throw Server.badRequest("GROUP_SHORT_NAME_TAKEN");
                }
            }
            g.shortName = name;
            all(g, new UpdateGroupShortNameChanged(g.id, name));
            return seq(ses);
        });
        s.on(RequestEditGroupPermissions.HEADER, RequestEditGroupPermissions::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            g.permissions = r.getPermissions();
            all(g, new UpdateGroupPermissionsChanged(g.id, g.permissions));
            return seq(ses);
        });
        s.on(RequestEditGroupReactions.HEADER, RequestEditGroupReactions::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            g.reactions = new ArrayList<>(r.getReactions());
            for (int uid : g.members.keySet()) {
                server.push(uid, new UpdateGroup(api(g, uid)));
            }
            return seq(ses);
        });
        s.on(RequestEditGroupIsNotificationTextHidden.HEADER, RequestEditGroupIsNotificationTextHidden::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            g.notificationTextHidden = r.isNotificationTextHidden();
            all(g, new UpdateGroupIsNotificationTextHiddenChanged(g.id, Boolean.TRUE.equals(g.notificationTextHidden)));
            return seq(ses);
        });
        s.on(RequestEditGroupExt.HEADER, RequestEditGroupExt::fromBytes, (ses, r) -> {
            Group g = member(r.getGroupPeer(), ses.uid);
            if (SECRET_KEY.equals(r.getKey())) {
                // A web channel's AES key: kept by the server, never shown to members
                admin(r.getGroupPeer(), ses.uid).secretKey = r.getValue() == null || r.getValue().length == 0 ? null
                        : ((ApiStringValue) ApiRawValue.fromBytes(r.getValue())).getText();
                return seq(ses);
            }
            if (r.getValue() == null || r.getValue().length == 0) {
                g.ext.remove(r.getKey());
            } else {
                g.ext.put(r.getKey(), ApiRawValue.fromBytes(r.getValue()));
            }
            all(g, new UpdateGroupExtChanged(g.id, Messages.map(g.ext)));
            return seq(ses);
        });
        s.on(RequestEditParent.HEADER, RequestEditParent::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            Integer parent = r.getParentId() != null && r.getParentId() != 0 ? r.getParentId() : null;
            for (Integer p = parent; p != null; p = group(p).parentId) {
                if (p == g.id) {
                    throw Server.badRequest("PARENT_CYCLE");
                }
            }
            if (parent != null && !isAdmin(group(parent), ses.uid)) {
                throw Server.error("FORBIDDEN", 403);
            }
            g.parentId = parent;
            g.accessInParent = r.getAccessInParent();
            all(g, new UpdateGroupParentIdChanged(g.id, parent));
            all(g, new UpdateGroupAccessInParentChanged(g.id, g.accessInParent));
            return seq(ses);
        });
        s.on(RequestTransferOwnership.HEADER, RequestTransferOwnership::fromBytes, (ses, r) -> {
            Group g = group(r.getGroupPeer().getGroupId());
            if (g.owner != ses.uid) {
                throw Server.error("FORBIDDEN", 403);
            }
            Member m = g.members.get(r.getNewOwner().getUid());
            if (m == null) {
                throw Server.badRequest("USER_NOT_MEMBER");
            }
            g.owner = m.uid;
            m.admin = true;
            m.guest = false;
            all(g, new UpdateGroupMemberRoleChanged(g.id, m.uid, true, false, m.moderator));
            all(g, new UpdateGroupOwnerChanged(g.id, m.uid));
            return seqDate(ses);
        });

        s.on(RequestInviteUser.HEADER, RequestInviteUser::fromBytes, (ses, r) -> {
            Group g = member(r.getGroupPeer(), ses.uid);
            checkCanInvite(g, ses.uid);
            int uid = r.getUser().getUid();
            server.accounts.user(uid);
            if (g.members.containsKey(uid)) {
                throw Server.badRequest("USER_ALREADY_INVITED");
            }
            g.blocked.remove(uid);
            join(g, uid, ses.uid, server.accounts.name(ses.uid) + " added " + server.accounts.name(uid));
            return seqDate(ses);
        });
        s.on(RequestJoinGroup.HEADER, RequestJoinGroup::fromBytes, (ses, r) -> {
            Group g = byInvite(r.getToken());
            if (g == null) {
                throw Server.badRequest("GROUP_NOT_FOUND");
            }
            if (g.blocked.contains(ses.uid)) {
                throw Server.error("USER_BLOCKED", 403);
            }
            if (!g.members.containsKey(ses.uid)) {
                join(g, ses.uid, ses.uid, server.accounts.name(ses.uid) + " joined");
            }
            return new ResponseJoinGroup(api(g, ses.uid), server.accounts.apis(g.members.keySet(), ses.uid));
        });
        s.on(RequestGetGroupInviteUrl.HEADER, RequestGetGroupInviteUrl::fromBytes, (ses, r) -> {
            Group g = member(r.getGroupPeer(), ses.uid);
            checkCanInvite(g, ses.uid);
            return new ResponseInviteUrl(joinLink + g.inviteToken);
        });
        s.on(RequestKickUser.HEADER, RequestKickUser::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            int uid = r.getUser().getUid();
            if (uid == g.owner || (isAdmin(g, uid) && g.owner != ses.uid)) {
                throw Server.error("FORBIDDEN", 403);
            }
            if (r.getBlock()) {
                g.blocked.add(uid);
            }
            if (g.members.containsKey(uid)) {
                leave(g, uid, server.accounts.name(ses.uid) + " removed " + server.accounts.name(uid));
            }
            return seqDate(ses);
        });
        s.on(RequestLoadBlockedMembers.HEADER, RequestLoadBlockedMembers::fromBytes, (ses, r) -> {
            Group g = admin(r.getGroupPeer(), ses.uid);
            String q = r.getQuery() == null ? "" : r.getQuery().trim().toLowerCase();
            List<ApiUserOutPeer> list = new ArrayList<>();
            for (int uid : g.blocked) {
                if (q.isEmpty() || server.accounts.name(uid).toLowerCase().contains(q)) {
                    list.add(new ApiUserOutPeer(uid, server.accounts.user(uid).hash));
                }
            }
            return new ResponseLoadBlockedUsers(list);
        });
        s.on(RequestUnblockMember.HEADER, RequestUnblockMember::fromBytes, (ses, r) -> {
            admin(r.getGroupPeer(), ses.uid).blocked.remove(r.getUser().getUid());
            return seq(ses);
        });
        s.on(RequestLeaveGroup.HEADER, RequestLeaveGroup::fromBytes, (ses, r) -> {
            Group g = member(r.getGroupPeer(), ses.uid);
            leave(g, ses.uid, server.accounts.name(ses.uid) + " left");
            if (g.owner == ses.uid && !g.members.isEmpty()) {
                Member next = g.members.values().stream().filter(m -> m.admin).findFirst()
                        .orElse(g.members.values().iterator().next());
                g.owner = next.uid;
                next.admin = true;
                all(g, new UpdateGroupOwnerChanged(g.id, next.uid));
            }
            return seqDate(ses);
        });
        s.on(RequestDeleteGroup.HEADER, RequestDeleteGroup::fromBytes, (ses, r) -> {
            Group g = group(r.getGroupPeer().getGroupId());
            if (g.owner != ses.uid) {
                throw Server.error("FORBIDDEN", 403);
            }
            g.deleted = true;
            all(g, new UpdateGroupDeleted(g.id));
            for (Group child : groups.values()) {
                if (child.parentId != null && child.parentId == g.id) {
                    child.parentId = null;
                    all(child, new UpdateGroupParentIdChanged(child.id, null));
                }
            }
            g.members.clear();
            return seq(ses);
        });
        s.on(RequestLoadMembers.HEADER, RequestLoadMembers::fromBytes, (ses, r) -> {
            Group g = member(r.getGroupPeer(), ses.uid);
            if (!isAdmin(g, ses.uid) && !new GroupPermissions(g.permissions).isShowMembersToMembers()) {
                throw Server.error("FORBIDDEN", 403);
            }
            int from = r.getNext() == null || r.getNext().length == 0 ? 0 : Integer.parseInt(new String(r.getNext()));
            String q = r.getQuery() == null ? "" : r.getQuery().trim().toLowerCase();
            List<Member> all = new ArrayList<>();
            for (Member m : g.members.values()) {
                if ((r.getUids() == null || r.getUids().isEmpty() || r.getUids().contains(m.uid))
                        && (q.isEmpty() || server.accounts.name(m.uid).toLowerCase().contains(q))) {
                    all.add(m);
                }
            }
            int limit = r.getLimit() > 0 ? r.getLimit() : all.size();
            List<ApiMember> page = new ArrayList<>();
            List<Integer> uids = new ArrayList<>();
            for (int i = from; i < all.size() && i < from + limit; i++) {
                page.add(api(g, all.get(i)));
                uids.add(all.get(i).uid);
            }
            byte[] next = null;
            if (from + limit < all.size()) {
                next = String.valueOf(from + limit).getBytes();
            }
            return new ResponseLoadMembers(page, next, server.accounts.apis(uids, ses.uid));
        });
        s.on(RequestAddUserRole.HEADER, RequestAddUserRole::fromBytes, (ses, r) ->
                role(ses, r.getGroupPeer(), r.getUserPeer().getUid(), r.isAdmin(), r.isGuest(), r.isModerator(), true));
        s.on(RequestRemoveUserRole.HEADER, RequestRemoveUserRole::fromBytes, (ses, r) ->
                role(ses, r.getGroupPeer(), r.getUserPeer().getUid(), r.isAdmin(), r.isGuest(), r.isModerator(), false));
        s.on(RequestGetData.HEADER, RequestGetData::fromBytes, (ses, r) -> {
            Group g = member(r.getGroupPeer(), ses.uid);
            JSONObject json = new JSONObject();
            json.put("userId", ses.uid);
            json.put("name", server.accounts.name(ses.uid));
            json.put("groupId", g.id);
            json.put("title", g.title);
            json.put("isAdmin", isAdmin(g, ses.uid));
            json.put("date", System.currentTimeMillis());
            if (g.secretKey == null) {
                return new ResponseGetData(json.toString());
            }
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(g.secretKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(json.toString().getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return new ResponseGetData(Base64.getEncoder().encodeToString(out));
        });
        s.on(RequestGetPublicGroups.HEADER, RequestGetPublicGroups::fromBytes, (ses, r) -> {
            List<ApiPublicGroup> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (!g.deleted && g.shortName != null) {
                    list.add(new ApiPublicGroup(g.id, g.hash, g.title, g.about, g.members.size()));
                }
            }
            return new ResponseGetPublicGroups(list);
        });
    }

    private ResponseSeqDate role(Server.Session ses, ApiGroupOutPeer peer, int uid, Boolean admin, Boolean guest,
                                 Boolean moderator, boolean on) throws RpcException {
        Group g = admin(peer, ses.uid);
        Member m = g.members.get(uid);
        if (m == null) {
            throw Server.badRequest("USER_NOT_MEMBER");
        }
        if (uid == g.owner) {
            throw Server.error("FORBIDDEN", 403);
        }
        if (Boolean.TRUE.equals(admin)) {
            m.admin = on;
        }
        if (Boolean.TRUE.equals(guest)) {
            m.guest = on;
        }
        if (Boolean.TRUE.equals(moderator)) {
            m.moderator = on;
        }
        all(g, new UpdateGroupMemberRoleChanged(g.id, uid, m.admin, m.guest, m.moderator));
        return seqDate(ses);
    }

    /** Admins invite; other members when the group lets them, guests never. */
    private void checkCanInvite(Group g, int uid) throws RpcException {
        if (!isAdmin(g, uid) && (g.members.get(uid).guest || !new GroupPermissions(g.permissions).isMembersCanInvite())) {
            throw Server.error("FORBIDDEN", 403);
        }
    }

    private Member add(Group g, int uid, int inviter) {
        Member m = new Member();
        m.uid = uid;
        m.inviter = inviter;
        m.date = System.currentTimeMillis();
        m.guest = uid != g.owner && new GroupPermissions(g.permissions).isMakeMembersGuestAtJoin();
        g.members.put(uid, m);
        return m;
    }

    private void join(Group g, int uid, int inviter, String text) {
        List<Integer> before = new ArrayList<>(g.members.keySet());
        Member m = add(g, uid, inviter);
        List<ApiMember> added = new ArrayList<>();
        added.add(api(g, m));
        for (int other : before) {
            server.accounts.introduce(other, uid);
            server.accounts.introduce(uid, other);
        }
        server.push(before, new UpdateGroupMemberDiff(g.id, new ArrayList<>(), added, g.members.size()));
        server.push(uid, new UpdateGroup(api(g, uid)));
        server.push(uid, new UpdateGroupMemberChanged(g.id, true));
        if (new GroupPermissions(g.permissions).isShowJoinLeaveMessages()) {
            server.messages.service(g.id, inviter, text);
        }
    }

    private void leave(Group g, int uid, String text) {
        if (new GroupPermissions(g.permissions).isShowJoinLeaveMessages()) {
            server.messages.service(g.id, uid, text);
        }
        g.members.remove(uid);
        List<Integer> removed = new ArrayList<>();
        removed.add(uid);
        server.push(g.members.keySet(), new UpdateGroupMemberDiff(g.id, removed, new ArrayList<>(), g.members.size()));
        server.push(uid, new UpdateGroupMemberChanged(g.id, false));
    }

    private void all(Group g, im.actor.core.network.parser.Update u) {
        server.push(g.members.keySet(), u);
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private ResponseSeq seq(Server.Session ses) {
        return new ResponseSeq(server.seq(ses.uid), new byte[0]);
    }

    private ResponseSeqDate seqDate(Server.Session ses) {
        return new ResponseSeqDate(server.seq(ses.uid), new byte[0], System.currentTimeMillis());
    }

    // Used by the other parts

    /** The group of an invite token (or link), or of a public short name. */
    Group byInvite(String link) {
        String t = link == null ? "" : link.trim();
        String token = t.substring(t.lastIndexOf('/') + 1);
        for (Group g : groups.values()) {
            if (!g.deleted && (token.equals(g.inviteToken) || token.equalsIgnoreCase(g.shortName))) {
                return g;
            }
        }
        return null;
    }

    Group find(int gid) {
        return groups.get(gid);
    }

    Group group(int gid) throws RpcException {
        Group g = groups.get(gid);
        if (g == null || g.deleted) {
            throw Server.badRequest("GROUP_NOT_FOUND");
        }
        return g;
    }

    private Group member(ApiGroupOutPeer peer, int uid) throws RpcException {
        Group g = group(peer.getGroupId());
        if (!g.members.containsKey(uid)) {
            throw Server.error("FORBIDDEN", 403);
        }
        return g;
    }

    private Group admin(ApiGroupOutPeer peer, int uid) throws RpcException {
        Group g = member(peer, uid);
        if (!isAdmin(g, uid)) {
            throw Server.error("FORBIDDEN", 403);
        }
        return g;
    }

    /** Group info: admins edit it when the group allows them, members when it allows members. */
    private Group editable(ApiGroupOutPeer peer, int uid) throws RpcException {
        Group g = member(peer, uid);
        GroupPermissions p = new GroupPermissions(g.permissions);
        if (g.owner != uid && !(isAdmin(g, uid) && p.isAdminsCanEditGroupInfo()) && !p.isMembersCanEditInfo()) {
            throw Server.error("FORBIDDEN", 403);
        }
        return g;
    }

    boolean isAdmin(Group g, int uid) {
        Member m = g == null ? null : g.members.get(uid);
        return m != null && (m.admin || g.owner == uid);
    }

    List<Group> of(int uid) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (!g.deleted && g.members.containsKey(uid)) {
                list.add(g);
            }
        }
        return list;
    }

    /** Groups found by title or short name: the user's own, and public ones (with a short name). */
    List<ApiGroup> search(String q, int uid) {
        List<ApiGroup> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (!q.isEmpty() && !g.deleted && (g.members.containsKey(uid) || g.shortName != null)
                    && (g.title.toLowerCase().contains(q) || (g.shortName != null && g.shortName.toLowerCase().contains(q)))) {
                list.add(api(g, uid));
            }
        }
        return list;
    }

    /** Records a running meet in the group (its meetData), or clears it. */
    void meet(int gid, String meetData) {
        Group g = groups.get(gid);
        if (g != null) {
            g.meetData = meetData;
            for (int uid : g.members.keySet()) {
                server.push(uid, new UpdateGroup(api(g, uid)));
            }
        }
    }

    ApiGroup api(int gid, int viewer) throws RpcException {
        Group g = groups.get(gid);
        if (g == null) {
            throw Server.badRequest("GROUP_NOT_FOUND");
        }
        return api(g, viewer);
    }

    ApiGroup api(Group g, int viewer) {
        Member m = g.members.get(viewer);
        return new ApiGroup(g.id, g.hash, g.title, g.avatar, g.about, g.type, m != null, g.owner, g.parentId,
                g.members.size(), Messages.map(g.ext), g.shortName, g.permissions, isAdmin(g, viewer),
                m != null && m.guest, g.deleted, g.accessInParent, g.notificationTextHidden, new ArrayList<>(g.reactions),
                g.meetData, g.createdAt);
    }

    private ApiMember api(Group g, Member m) {
        return new ApiMember(m.uid, m.inviter, m.date, m.admin || m.uid == g.owner, m.guest, m.moderator);
    }
}

/*
 * Keeps private and group conversations in memory, keyed by group id or by the ordered pair of
 * user ids, and registers in its constructor a handler for each message, history, reaction, pin,
 * read-mark and dialog request. Every handler first resolves the conversation through conv, which
 * rejects a caller who is not a member of the group. Messages sit both in an ordered list and in a
 * map by random id. add gives each new message a date later than any earlier one in its
 * conversation. Whether a user may see a message is worked out on each call by visible, from
 * membership, per-user hiding, the user's cleared date, the addressed receiver, the one-way flag
 * and education-group threads, and each change is pushed only to the members who pass it. Per-user
 * read and received dates only move forward, and from them come message states, view counts and
 * unread counts.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.actor.core.api.*;
import im.actor.core.api.rpc.*;
import im.actor.core.api.updates.*;
import im.actor.core.network.RpcException;
import im.actor.runtime.json.JSONObject;

/**
 * Stand-in for the messaging server's conversations: private chats and group chats in memory,
 * with send / edit / delete, history pages with the app's filters (parents, JSON data types,
 * random ids), counts, reactions, pins, message ext values, read and received marks, views,
 * search in a dialog and the dialog list. Every change is pushed to the members who can see it.
 */
class Messages {

    static class Msg {
        int sender;
        long rid, date;
        Long modified, parentId;
        ApiMessage content;
        ApiQuotedMessage quote;
        Boolean forcePublic, oneWay;
        Integer receiver;
        final Map<String, ApiRawValue> ext = new LinkedHashMap<>();
        final Map<String, List<Integer>> reactions = new LinkedHashMap<>();
        final Set<Integer> hiddenFor = new HashSet<>();

        String dataType() {
            if (content instanceof ApiJsonMessage) {
                try {
                    return new JSONObject(((ApiJsonMessage) content).getRawJson()).optString("dataType", "");
                } catch (Exception e) {
                    return "";
                }
            }
            return null;
        }
    }

    /** A private chat (two users) or a group's chat. */
    static class Conv {
        int groupId, a, b;
        final List<Msg> msgs = new ArrayList<>();
        final Map<Long, Msg> byRid = new HashMap<>();
        final Map<Integer, Long> read = new HashMap<>(), received = new HashMap<>(), cleared = new HashMap<>();
        final Set<Integer> hidden = new HashSet<>();
        Long pinned;
        long lastDate;
    }

    private final Server server;
    private final Map<String, Conv> convs = new LinkedHashMap<>();

    Messages(Server s) {
        server = s;
        s.on(RequestSendMessage.HEADER, RequestSendMessage::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            Msg m = c.byRid.get(r.getRid());
            if (m == null) {
                m = new Msg();
                m.sender = ses.uid;
                m.rid = r.getRid();
                m.content = r.getMessage();
                m.quote = r.getQuote();
                m.parentId = r.getParentId() != null && r.getParentId() != 0 ? r.getParentId() : null;
                m.forcePublic = r.getForcePublic();
                m.oneWay = r.isOneWay();
                m.receiver = r.getReceiverUserId();
                if (r.getExt() != null) {
                    for (ApiMapValueItem i : r.getExt().getItems()) {
                        m.ext.put(i.getKey(), i.getValue());
                    }
                }
                if (c.groupId == 0 && server.accounts.isBlocked(other(c, ses.uid), ses.uid)) {
                    m.hiddenFor.add(other(c, ses.uid));
                }
                add(c, m, true);
            }
            return new ResponseSeqDate(server.seq(ses.uid), new byte[0], m.date);
        });
        s.on(RequestUpdateMessage.HEADER, RequestUpdateMessage::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            Msg m = msg(c, r.getRid(), ses.uid);
            if (m.sender != ses.uid && !(m.content instanceof ApiJsonMessage) && !isAdmin(c, ses.uid)) {
                throw Server.error("FORBIDDEN", 403);
            }
            m.content = r.getMessage();
            m.modified = Math.max(System.currentTimeMillis(), m.date + 1);
            for (int uid : viewers(c, m)) {
                server.push(uid, new UpdateMessageContentChanged(peer(c, uid), m.rid, m.content, m.modified));
            }
            return new ResponseSeqDate(server.seq(ses.uid), new byte[0], m.modified);
        });
        s.on(RequestDeleteMessage.HEADER, RequestDeleteMessage::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            List<Long> rids = new ArrayList<>(), children = new ArrayList<>();
            Set<Integer> notify = new LinkedHashSet<>();
            for (long rid : r.getRids()) {
                Msg m = c.byRid.get(rid);
                if (m == null || !visible(c, m, ses.uid)) {
                    continue;
                }
                if (r.getForAll() && (m.sender == ses.uid || canModerate(c, ses.uid))) {
                    notify.addAll(viewers(c, m));
                    List<Msg> descendants = new ArrayList<>();
                    for (Msg child : c.msgs) {
                        if (descendant(c, child, rid)) {
                            descendants.add(child);
                        }
                    }
                    remove(c, m);
                    rids.add(rid);
                    for (Msg child : descendants) {
                        remove(c, child);
                        children.add(child.rid);
                    }
                } else {
                    m.hiddenFor.add(ses.uid);
                    rids.add(rid);
                }
            }
            notify.add(ses.uid);
            for (int uid : notify) {
                server.push(uid, new UpdateMessageDelete(peer(c, uid), rids, children));
            }
            return seq(ses);
        });
        s.on(RequestLoadHistory.HEADER, RequestLoadHistory::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            List<Msg> all = filter(c, ses.uid, r.getParentId(), r.getParentIds(), r.getDataTypes(), r.getNotDataTypes(),
                    r.getLoadChildren(), r.getRandomIds(), r.getJustArchive());
            List<Msg> page = new ArrayList<>();
            boolean more;
            int limit = r.getLimit() > 0 ? r.getLimit() : 50;
            if (r.getLoadMode() == ApiListLoadMode.FORWARD) {
                for (Msg m : all) {
                    if (m.date > r.getDate()) {
                        page.add(m);
                    }
                }
                more = page.size() > limit;
                page = new ArrayList<>(page.subList(0, Math.min(limit, page.size())));
            } else if (r.getLoadMode() == ApiListLoadMode.BOTH) {
                List<Msg> before = new ArrayList<>(), after = new ArrayList<>();
                for (Msg m : all) {
                    (m.date < r.getDate() ? before : after).add(m);
                }
                Collections.reverse(before);
                page.addAll(before.subList(0, Math.min(limit / 2, before.size())));
                page.addAll(after.subList(0, Math.min(limit - limit / 2, after.size())));
                more = before.size() > limit / 2 || after.size() > limit - limit / 2;
            } else {
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).date < r.getDate()) {
                        page.add(all.get(i));
                    }
                }
                more = page.size() > limit;
                page = new ArrayList<>(page.subList(0, Math.min(limit, page.size())));
            }
            List<ApiMessageContainer> history = new ArrayList<>();
            Set<Integer> uids = new LinkedHashSet<>();
            for (Msg m : page) {
                history.add(container(c, m, ses.uid));
                uids.add(m.sender);
            }
            List<ApiGroup> groups = new ArrayList<>();
            if (c.groupId != 0) {
                groups.add(server.groups.api(c.groupId, ses.uid));
            } else {
                uids.add(other(c, ses.uid));
            }
            return new ResponseLoadHistory(history, server.accounts.apis(uids, ses.uid), groups, new ArrayList<>(),
                    new ArrayList<>(), more, null);
        });
        s.on(RequestHistoryCount.HEADER, RequestHistoryCount::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            return new ResponseInt(filter(c, ses.uid, r.getParentId(), r.getParentIds(), r.getDataTypes(),
                    r.getNotDataTypes(), r.getLoadChildren(), r.getRandomIds(), r.getJustArchive()).size());
        });
        s.on(RequestSearchInDialog.HEADER, RequestSearchInDialog::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            String q = r.getPhrase() == null ? "" : r.getPhrase().trim().toLowerCase();
            List<ApiSearchItem> found = new ArrayList<>();
            Set<Integer> uids = new LinkedHashSet<>();
            for (int i = c.msgs.size() - 1; i >= 0 && !q.isEmpty(); i--) {
                Msg m = c.msgs.get(i);
                if (!visible(c, m, ses.uid) || (r.getParentId() != null && !r.getParentId().equals(m.parentId))) {
                    continue;
                }
                ApiSearchItem item = searchItem(m, q);
                if (item != null) {
                    found.add(item);
                    uids.add(m.sender);
                }
            }
            int from = Math.min(Math.max(r.getOffset(), 0), found.size());
            int to = r.getLimit() > 0 ? Math.min(found.size(), from + r.getLimit()) : found.size();
            List<ApiGroup> groups = new ArrayList<>();
            if (c.groupId != 0) {
                groups.add(server.groups.api(c.groupId, ses.uid));
            }
            return new ResponseSearchInDialog(new ArrayList<>(found.subList(from, to)),
                    server.accounts.apis(uids, ses.uid), groups, found.size());
        });

        s.on(RequestMessageSetReaction.HEADER, RequestMessageSetReaction::fromBytes, (ses, r) ->
                react(ses, r.getPeer(), r.getRid(), r.getCode(), true));
        s.on(RequestMessageRemoveReaction.HEADER, RequestMessageRemoveReaction::fromBytes, (ses, r) ->
                react(ses, r.getPeer(), r.getRid(), r.getCode(), false));
        s.on(RequestPinMessage.HEADER, RequestPinMessage::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            if (!canModerate(c, ses.uid)) {
                throw Server.error("FORBIDDEN", 403);
            }
            msg(c, r.getRid(), ses.uid);
            if (r.getPinned()) {
                c.pinned = r.getRid();
            } else if (c.pinned != null && c.pinned == r.getRid()) {
                c.pinned = null;
            }
            for (int uid : members(c)) {
                server.push(uid, new UpdatePinnedMessageChanged(peer(c, uid), c.pinned));
            }
            return seq(ses);
        });
        s.on(RequestEditMessageExt.HEADER, RequestEditMessageExt::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            Msg m = msg(c, r.getRid(), ses.uid);
            if (r.getValue() == null || r.getValue().length == 0) {
                m.ext.remove(r.getKey());
            } else {
                m.ext.put(r.getKey(), ApiRawValue.fromBytes(r.getValue()));
            }
            for (int uid : viewers(c, m)) {
                server.push(uid, new UpdateMessageExtChanged(peer(c, uid), m.rid, map(m.ext)));
            }
            return seq(ses);
        });
        s.on(RequestLoadViews.HEADER, RequestLoadViews::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            List<ApiMessageViewsModel> views = new ArrayList<>();
            for (ApiMessageViewsModel q : r.getViewsQuery()) {
                Msg m = c.byRid.get(q.getRid());
                views.add(new ApiMessageViewsModel(q.getRid(), m == null ? null : views(c, m)));
            }
            return new ResponseLoadViews(views);
        });

        s.on(RequestMessageRead.HEADER, RequestMessageRead::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            if (r.getDate() > c.read.getOrDefault(ses.uid, 0L)) {
                c.read.put(ses.uid, r.getDate());
                c.received.merge(ses.uid, r.getDate(), Math::max);
                for (int uid : members(c)) {
                    server.push(uid, uid == ses.uid
                            ? new UpdateMessageReadByMe(peer(c, uid), r.getDate(), unread(c, uid))
                            : new UpdateMessageRead(peer(c, uid), r.getDate()));
                }
            }
            return new ResponseVoid();
        });
        s.on(RequestMessageReceived.HEADER, RequestMessageReceived::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            if (r.getDate() > c.received.getOrDefault(ses.uid, 0L)) {
                c.received.put(ses.uid, r.getDate());
                for (int uid : members(c)) {
                    if (uid != ses.uid) {
                        server.push(uid, new UpdateMessageReceived(peer(c, uid), r.getDate()));
                    }
                }
            }
            return new ResponseVoid();
        });
        s.on(RequestClearChat.HEADER, RequestClearChat::fromBytes, (ses, r) -> {
            Conv c = conv(ses.uid, r.getPeer());
            c.cleared.put(ses.uid, c.lastDate);
            server.push(ses.uid, new UpdateChatClear(peer(c, ses.uid)));
            return seq(ses);
        });
        s.on(RequestDeleteChat.HEADER, RequestDeleteChat::fromBytes, (ses, r) -> {
            // a group's former member (who left it) deletes the chat too
            Conv c = r.getPeer().getType() == ApiPeerType.GROUP ? group(server.groups.group(r.getPeer().getId()).id)
                    : conv(ses.uid, r.getPeer());
            c.cleared.put(ses.uid, c.lastDate);
            c.hidden.add(ses.uid);
            server.push(ses.uid, new UpdateChatDelete(peer(c, ses.uid)));
            return seq(ses);
        });
        s.on(RequestShowDialog.HEADER, RequestShowDialog::fromBytes, (ses, r) -> {
            conv(ses.uid, r.getPeer()).hidden.remove(ses.uid);
            return new ResponseDialogsOrder(server.seq(ses.uid), new byte[0]);
        });
        s.on(RequestLoadDialogs.HEADER, RequestLoadDialogs::fromBytes, (ses, r) -> {
            List<ApiDialog> dialogs = new ArrayList<>();
            Set<Integer> uids = new LinkedHashSet<>();
            List<ApiGroup> groups = new ArrayList<>();
            for (Conv c : dialogs(ses.uid)) {
                Msg last = last(c, ses.uid);
                long sortDate = last != null ? last.date : c.lastDate;
                if (r.getMinDate() > 0 && sortDate >= r.getMinDate()) {
                    continue;
                }
                dialogs.add(new ApiDialog(peer(c, ses.uid), unread(c, ses.uid), sortDate,
                        last != null ? last.sender : 0, last != null ? last.rid : 0, last != null ? last.date : 0,
                        last != null ? last.content : new ApiEmptyMessage(),
                        last != null ? state(c, last, ses.uid) : ApiMessageState.SENT));
            }
            dialogs.sort((x, y) -> Long.compare(y.getSortDate(), x.getSortDate()));
            if (r.getLimit() > 0 && dialogs.size() > r.getLimit()) {
                dialogs = new ArrayList<>(dialogs.subList(0, r.getLimit()));
            }
            for (ApiDialog d : dialogs) {
                if (d.getPeer().getType() == ApiPeerType.GROUP) {
                    groups.add(server.groups.api(d.getPeer().getId(), ses.uid));
                } else {
                    uids.add(d.getPeer().getId());
                }
                if (d.getSenderUid() != 0) {
                    uids.add(d.getSenderUid());
                }
            }
            return new ResponseLoadDialogs(groups, server.accounts.apis(uids, ses.uid), dialogs);
        });
        s.on(RequestLoadGroupedDialogs.HEADER, RequestLoadGroupedDialogs::fromBytes, (ses, r) -> {
            List<ApiPeer> peers = new ArrayList<>();
            for (Conv c : dialogs(ses.uid)) {
                peers.add(peer(c, ses.uid));
            }
            return new ResponseLoadGroupedDialogs(peers);
        });
        s.on(RequestDialogsCount.HEADER, RequestDialogsCount::fromBytes, (ses, r) -> new ResponseInt(dialogs(ses.uid).size()));
    }

    // Conversations

    Conv conv(int uid, ApiOutPeer peer) throws RpcException {
        if (peer.getType() == ApiPeerType.GROUP) {
            Groups.Group g = server.groups.group(peer.getId());
            if (!g.members.containsKey(uid)) {
                throw Server.error("FORBIDDEN", 403);
            }
            return group(g.id);
        }
        server.accounts.user(peer.getId());
        return personal(uid, peer.getId());
    }

    Conv group(int gid) {
        return convs.computeIfAbsent("g" + gid, k -> {
            Conv c = new Conv();
            c.groupId = gid;
            return c;
        });
    }

    Conv personal(int u1, int u2) {
        int a = Math.min(u1, u2), b = Math.max(u1, u2);
        return convs.computeIfAbsent("p" + a + "_" + b, k -> {
            Conv c = new Conv();
            c.a = a;
            c.b = b;
            return c;
        });
    }

    private static int other(Conv c, int uid) {
        return c.a == uid ? c.b : c.a;
    }

    ApiPeer peer(Conv c, int viewer) {
        return c.groupId != 0 ? new ApiPeer(ApiPeerType.GROUP, c.groupId) : new ApiPeer(ApiPeerType.PRIVATE, other(c, viewer));
    }

    Collection<Integer> members(Conv c) {
        if (c.groupId != 0) {
            Groups.Group g = server.groups.find(c.groupId);
            return g == null ? new ArrayList<>() : new ArrayList<>(g.members.keySet());
        }
        return c.a == c.b ? Collections.singletonList(c.a) : List.of(c.a, c.b);
    }

    private boolean isAdmin(Conv c, int uid) {
        return c.groupId == 0 || server.groups.isAdmin(server.groups.find(c.groupId), uid);
    }

    /** Admins and moderators delete others' messages and pin; in a private chat both users do. */
    private boolean canModerate(Conv c, int uid) {
        Groups.Group g = c.groupId == 0 ? null : server.groups.find(c.groupId);
        return g == null || server.groups.isAdmin(g, uid) || (g.members.containsKey(uid) && g.members.get(uid).moderator);
    }

    private boolean visible(Conv c, Msg m, int uid) {
        return members(c).contains(uid) && !m.hiddenFor.contains(uid) && m.date > c.cleared.getOrDefault(uid, 0L)
                && (m.receiver == null || m.receiver == 0 || uid == m.sender || uid == m.receiver)
                && (!Boolean.TRUE.equals(m.oneWay) || uid == m.sender || isAdmin(c, uid))
                && (!isEducationThread(c, m) || uid == m.sender || isAdmin(c, uid));
    }

    /**
     * A member's own message under an education item (a lesson's discussion, an exam submission):
     * neither public nor addressed to anyone, so only its sender and the admins see it.
     */
    private boolean isEducationThread(Conv c, Msg m) {
        Groups.Group g = c.groupId == 0 ? null : server.groups.find(c.groupId);
        return g != null && g.type == ApiGroupType.EDUCATION && m.parentId != null && m.parentId != 0
                && !Boolean.TRUE.equals(m.forcePublic) && (m.receiver == null || m.receiver == 0);
    }

    private List<Integer> viewers(Conv c, Msg m) {
        List<Integer> list = new ArrayList<>();
        for (int uid : members(c)) {
            if (visible(c, m, uid)) {
                list.add(uid);
            }
        }
        return list;
    }

    private Msg msg(Conv c, long rid, int uid) throws RpcException {
        Msg m = c.byRid.get(rid);
        if (m == null || !visible(c, m, uid)) {
            throw Server.badRequest("MESSAGE_NOT_FOUND");
        }
        return m;
    }

    /**
     * Stores a new message (dated after every earlier one) and pushes it to whoever may see it; the
     * sender of a message they sent learns its date only.
     */
    void add(Conv c, Msg m, boolean sent) {
        m.date = Math.max(System.currentTimeMillis(), c.lastDate + 1);
        c.lastDate = m.date;
        c.msgs.add(m);
        c.byRid.put(m.rid, m);
        c.hidden.clear();
        for (int uid : viewers(c, m)) {
            // in a personal chat each side learns of the other (the sender of whom he writes to)
            server.accounts.introduce(uid, c.groupId != 0 ? m.sender : other(c, uid));
            server.push(uid, sent && uid == m.sender
                    ? new UpdateMessageSent(peer(c, uid), m.rid, m.date)
                    : new UpdateMessage(peer(c, uid), container(c, m, uid)));
        }
    }

    /** A service message from a user into a group's chat, e.g. "Ann joined". */
    void service(int gid, int uid, String text) {
        Msg m = new Msg();
        m.sender = uid;
        m.rid = new java.util.Random().nextLong();
        m.content = new ApiServiceMessage(text, null);
        add(group(gid), m, false);
    }

    /** Copies a group's JSON messages of these data types into another group (group copy). */
    void copy(int fromGid, int toGid, List<String> dataTypes, int uid) {
        Conv from = group(fromGid), to = group(toGid);
        Map<Long, Long> rids = new HashMap<>();
        java.util.Random random = new java.util.Random();
        for (Msg m : new ArrayList<>(from.msgs)) {
            if (!dataTypes.contains(m.dataType()) || (m.parentId != null && !rids.containsKey(m.parentId))) {
                continue;
            }
            Msg n = new Msg();
            n.sender = uid;
            n.rid = random.nextLong();
            n.content = m.content;
            n.parentId = m.parentId != null ? rids.get(m.parentId) : null;
            n.ext.putAll(m.ext);
            rids.put(m.rid, n.rid);
            add(to, n, false);
        }
    }

    private void remove(Conv c, Msg m) {
        c.msgs.remove(m);
        c.byRid.remove(m.rid);
        if (c.pinned != null && c.pinned == m.rid) {
            c.pinned = null;
        }
    }

    private boolean descendant(Conv c, Msg m, long ancestor) {
        for (int depth = 0; m != null && m.parentId != null && depth < 100; depth++) {
            if (m.parentId == ancestor) {
                return true;
            }
            m = c.byRid.get(m.parentId);
        }
        return false;
    }

    private List<Msg> filter(Conv c, int uid, Long parentId, List<Long> parentIds, List<String> dataTypes,
                             List<String> notDataTypes, boolean loadChildren, List<Long> randomIds, boolean justArchive) {
        Set<Long> parents = new HashSet<>();
        if (parentIds != null) {
            parents.addAll(parentIds);
        }
        if (parentId != null && parentId != 0) {
            parents.add(parentId);
        }
        List<Msg> list = new ArrayList<>();
        boolean typed = dataTypes != null && !dataTypes.isEmpty();
        Set<Long> matched = new HashSet<>();
        for (Msg m : c.msgs) {
            String type = m.dataType();
            if (!visible(c, m, uid)
                    || (randomIds != null && !randomIds.isEmpty() && !randomIds.contains(m.rid))
                    || (typed && !ofTypes(c, m, dataTypes))
                    || (notDataTypes != null && notDataTypes.contains(type))
                    || justArchive != archived(m)) {
                continue;
            }
            if (typed && m.parentId != null && matched.contains(m.parentId)) {
                // A load by data type (the showcase's) brings each match's direct children along.
                list.add(m);
                continue;
            }
            boolean parentOk;
            if (!parents.isEmpty()) {
                parentOk = m.parentId != null && parents.contains(m.parentId);
                for (long p : parents) {
                    parentOk |= loadChildren && descendant(c, m, p);
                }
            } else {
                parentOk = loadChildren || m.parentId == null || (randomIds != null && !randomIds.isEmpty());
            }
            if (parentOk) {
                list.add(m);
                matched.add(m.rid);
            }
        }
        return list;
    }

    /** The message or one of its ancestors has one of types (a showcase's rows and items count as the showcase). */
    private boolean ofTypes(Conv c, Msg m, List<String> types) {
        for (int depth = 0; m != null && depth < 100; depth++) {
            if (types.contains(m.dataType())) {
                return true;
            }
            m = m.parentId != null ? c.byRid.get(m.parentId) : null;
        }
        return false;
    }

    /** Archived messages carry the ext value archived = true; they load only with justArchive. */
    private static boolean archived(Msg m) {
        ApiRawValue v = m.ext.get("archived");
        return v instanceof ApiBoolValue && ((ApiBoolValue) v).getValue();
    }

    ApiMessageContainer container(Conv c, Msg m, int viewer) {
        List<ApiMessageReaction> reactions = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> e : m.reactions.entrySet()) {
            reactions.add(new ApiMessageReaction(e.getKey(), new ArrayList<>(e.getValue())));
        }
        Long seenByMe = c.read.getOrDefault(viewer, 0L) >= m.date && m.sender != viewer ? c.read.get(viewer) : null;
        return new ApiMessageContainer(m.sender, m.rid, m.date, m.content, state(c, m, viewer), reactions, m.quote,
                m.parentId, m.modified, null, seenByMe, m.ext.isEmpty() ? null : map(m.ext),
                c.groupId != 0 ? views(c, m) : null, m.forcePublic, m.oneWay, m.receiver);
    }

    private ApiMessageState state(Conv c, Msg m, int viewer) {
        if (m.sender != viewer) {
            return c.read.getOrDefault(viewer, 0L) >= m.date ? ApiMessageState.READ : ApiMessageState.RECEIVED;
        }
        ApiMessageState s = ApiMessageState.SENT;
        for (int uid : members(c)) {
            if (uid == viewer) {
                continue;
            }
            if (c.read.getOrDefault(uid, 0L) >= m.date) {
                return ApiMessageState.READ;
            }
            if (c.received.getOrDefault(uid, 0L) >= m.date) {
                s = ApiMessageState.RECEIVED;
            }
        }
        return s;
    }

    private int views(Conv c, Msg m) {
        int n = 0;
        for (int uid : members(c)) {
            if (uid != m.sender && c.read.getOrDefault(uid, 0L) >= m.date) {
                n++;
            }
        }
        return n;
    }

    private int unread(Conv c, int uid) {
        long read = c.read.getOrDefault(uid, 0L);
        int n = 0;
        for (Msg m : c.msgs) {
            if (m.date > read && m.sender != uid && m.parentId == null && !(m.content instanceof ApiServiceMessage)
                    && visible(c, m, uid)) {
                n++;
            }
        }
        return n;
    }

    private Msg last(Conv c, int uid) {
        for (int i = c.msgs.size() - 1; i >= 0; i--) {
            Msg m = c.msgs.get(i);
            if (m.parentId == null && visible(c, m, uid)) {
                return m;
            }
        }
        return null;
    }

    /** The user's dialogs: their groups, and private chats that hold a message they can see. */
    private List<Conv> dialogs(int uid) {
        List<Conv> list = new ArrayList<>();
        for (Groups.Group g : server.groups.of(uid)) {
            Conv c = group(g.id);
            if (!c.hidden.contains(uid)) {
                list.add(c);
            }
        }
        for (Conv c : convs.values()) {
            if (c.groupId == 0 && (c.a == uid || c.b == uid) && !c.hidden.contains(uid) && last(c, uid) != null) {
                list.add(c);
            }
        }
        return list;
    }

    private ResponseReactions react(Server.Session ses, ApiOutPeer peer, long rid, String code, boolean set) throws RpcException {
        Conv c = conv(ses.uid, peer);
        Msg m = msg(c, rid, ses.uid);
        List<Integer> users = m.reactions.computeIfAbsent(code, k -> new ArrayList<>());
        if (set && !users.contains(ses.uid)) {
            users.add(ses.uid);
        } else if (!set) {
            users.remove((Integer) ses.uid);
        }
        if (users.isEmpty()) {
            m.reactions.remove(code);
        }
        List<ApiMessageReaction> list = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> e : m.reactions.entrySet()) {
            list.add(new ApiMessageReaction(e.getKey(), new ArrayList<>(e.getValue())));
        }
        for (int uid : viewers(c, m)) {
            server.push(uid, new UpdateReactionsUpdate(peer(c, uid), rid, list));
        }
        return new ResponseReactions(list, server.seq(ses.uid));
    }

    private static ApiSearchItem searchItem(Msg m, String q) {
        if (m.content instanceof ApiTextMessage) {
            String text = ((ApiTextMessage) m.content).getText();
            return text != null && text.toLowerCase().contains(q)
                    ? new ApiSearchItem(m.rid, m.sender, m.date, 1, "text", text, m.parentId) : null;
        }
        if (m.content instanceof ApiDocumentMessage) {
            ApiDocumentMessage d = (ApiDocumentMessage) m.content;
            String text = (d.getName() == null ? "" : d.getName()) + " " + (d.getCaption() == null ? "" : d.getCaption());
            String[] kinds = {"document", "photo", "video", "voice", "animation"};
            return text.toLowerCase().contains(q) ? new ApiSearchItem(m.rid, m.sender, m.date, 3,
                    kinds[Math.max(0, Math.min(4, d.getDocType()))], text.trim(), m.parentId) : null;
        }
        if (m.content instanceof ApiJsonMessage) {
            String json = ((ApiJsonMessage) m.content).getRawJson();
            return json != null && json.toLowerCase().contains(q)
                    ? new ApiSearchItem(m.rid, m.sender, m.date, 4, m.dataType(), json, m.parentId) : null;
        }
        return null;
    }

    static ApiMapValue map(Map<String, ApiRawValue> ext) {
        List<ApiMapValueItem> items = new ArrayList<>();
        for (Map.Entry<String, ApiRawValue> e : ext.entrySet()) {
            items.add(new ApiMapValueItem(e.getKey(), e.getValue()));
        }
        return new ApiMapValue(items);
    }

    private ResponseSeq seq(Server.Session ses) {
        return new ResponseSeq(server.seq(ses.uid), new byte[0]);
    }
}

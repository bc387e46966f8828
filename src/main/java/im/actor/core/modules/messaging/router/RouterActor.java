package im.actor.core.modules.messaging.router;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessageViewsModel;
import im.actor.core.api.rpc.RequestMessageRead;
import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.DialogBuilder;
import im.actor.core.entity.Group;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.router.entity.RouterForceMessageRead;
import im.actor.core.modules.messaging.router.entity.RouterUpdateViewCountMessages;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The one writer of the conversations and the dialog list. Every change to a message (sent,
 * received, loaded, changed, deleted, read) is stored here, the dialog and unread counters follow,
 * and the change goes to the conductor's processors.
 */
public class RouterActor extends ModuleActor {

    private final HashSet<Peer> activePeers = new HashSet<>();
    private final HashSet<Long> deleting = new HashSet<>();
    private boolean isAppVisible = false;

    public RouterActor(ModuleContext context) {
        super(context);
    }

    private MessagesModule messages() {
        return context().getMessagesModule();
    }

    private void conduct(Peer peer, Object event) {
        context().getConductor().process(peer, event);
    }

    // Incoming and loaded

    private void onNewMessages(Peer peer, List<Message> messages) {
        messages = ownStaySent(peer, messages);
        ListEngine<Message> engine = messages().getConversationEngine(peer);
        ArrayList<Message> received = new ArrayList<>();
        ArrayList<Message> confirmed = new ArrayList<>();
        for (Message m : messages) {
            Message old = engine.getValue(m.getRid());
            if (old != null && old.getSenderId() == myUid() && !old.isOnServer()) {
                // Our own message coming back: it is on the server now
                confirmed.add(m);
            } else if (old == null) {
                received.add(m);
            } else {
                confirmed.add(m);
            }
        }
        store(peer, messages);
        for (Message m : confirmed) {
            conduct(peer, new ConductorMessageSent(m));
        }
        if (received.isEmpty()) {
            updateDialog(peer, 0);
            return;
        }
        int unread = 0;
        boolean isActive = isAppVisible && activePeers.contains(peer);
        for (Message m : received) {
            if (m.getSenderId() != myUid() && !isActive) {
                unread++;
            }
        }
        updateDialog(peer, unread);
        conduct(peer, new ConductorMessagesReceive(received));
        for (Message m : received) {
            if (m.getSenderId() != myUid()) {
                context().getNotificationsModule().onInMessage(peer, m, isActive);
            }
        }
        if (isActive) {
            markRead(peer, received.get(received.size() - 1).getSortDate());
        }
    }

    private void onHistoryLoaded(Peer peer, List<Message> messages, long maxReadDate) {
        if (!messages.isEmpty()) {
            messages = ownStaySent(peer, messages);
            store(peer, messages);
            if (messages().getDialogsEngine().getValue(peer.getUniqueId()) == null) {
                updateDialog(peer, 0);
            }
        }
        conduct(peer, new ConductorMessagesLoad(messages));
    }

    /**
     * As in onRead, our messages from the server stay SENT (it reports them RECEIVED/READ); the newest
     * one it reports read moves the conversation's read date, which the screens draw the read tick from.
     */
    private List<Message> ownStaySent(Peer peer, List<Message> messages) {
        ArrayList<Message> res = new ArrayList<>();
        long readDate = 0;
        for (Message m : messages) {
            MessageState state = m.getMessageState();
            if (m.getSenderId() == myUid() && (state == MessageState.RECEIVED || state == MessageState.READ)) {
                if (state == MessageState.READ) {
                    readDate = Math.max(readDate, m.getSortDate());
                }
                m = m.changeState(MessageState.SENT);
            }
            res.add(m);
        }
        moveOutReadDate(peer, readDate);
        return res;
    }

    /**
     * Stores messages in the conversation, and each reply also in its parent's thread.
     */
    private void store(Peer peer, List<Message> messages) {
        messages().getConversationEngine(peer).addOrUpdateItems(messages);
        for (Message m : messages) {
            if (m.getParentId() != null && m.getParentId() != 0) {
                messages().getConversationChildEngine(peer, m.getParentId()).addOrUpdateItem(m);
            }
        }
    }

    private void remove(Peer peer, long[] rids) {
        ListEngine<Message> engine = messages().getConversationEngine(peer);
        for (long rid : rids) {
            Message m = engine.getValue(rid);
            if (m != null && m.getParentId() != null && m.getParentId() != 0) {
                messages().getConversationChildEngine(peer, m.getParentId()).removeItem(rid);
            }
        }
        engine.removeItems(rids);
    }

    // Outgoing

    private void onOutgoing(Peer peer, Message message) {
        store(peer, singletonList(message));
        updateDialog(peer, 0);
        conduct(peer, new ConductorMessageSend(message));
    }

    private void onOutgoingSent(Peer peer, long rid, long date) {
        Message m = messages().getConversationEngine(peer).getValue(rid);
        if (m == null || m.isOnServer()) {
            return;
        }
        Message sent = m.changeState(MessageState.SENT).changeAllDate(date);
        store(peer, singletonList(sent));
        updateDialog(peer, 0);
        conduct(peer, new ConductorMessageSent(sent));
    }

    private void onOutgoingError(Peer peer, long rid) {
        Message m = messages().getConversationEngine(peer).getValue(rid);
        if (m == null) {
            return;
        }
        Message failed = m.changeState(MessageState.ERROR);
        store(peer, singletonList(failed));
        updateDialog(peer, 0);
        conduct(peer, new ConductorMessageError(failed));
    }

    // Changes

    private void onContentChanged(Peer peer, long rid, AbsContent content) {
        Message m = messages().getConversationEngine(peer).getValue(rid);
        if (m == null) {
            return;
        }
        Message changed = m.changeContent(content, true);
        store(peer, singletonList(changed));
        updateDialog(peer, 0);
        conduct(peer, new ConductorMessagesChange(singletonList(changed)));
    }

    private void onReactionsChanged(Peer peer, long rid, List<Reaction> reactions) {
        Message m = messages().getConversationEngine(peer).getValue(rid);
        if (m == null) {
            return;
        }
        Message changed = m.changeReactions(reactions);
        store(peer, singletonList(changed));
        conduct(peer, new ConductorMessageReactionsChange(changed));
    }

    private void onExtChanged(Peer peer, long rid, ApiMapValue ext) {
        Message m = messages().getConversationEngine(peer).getValue(rid);
        if (m == null) {
            return;
        }
        Message changed = m.changeExt(ext);
        store(peer, singletonList(changed));
        conduct(peer, new ConductorMessageExtChange(changed));
    }

    private void onViewsChanged(Peer peer, List<ApiMessageViewsModel> views) {
        ArrayList<Message> changed = new ArrayList<>();
        for (ApiMessageViewsModel v : views) {
            Message m = messages().getConversationEngine(peer).getValue(v.getRid());
            if (m != null) {
                changed.add(m.changeViews(v.getViews()));
            }
        }
        store(peer, changed);
        conduct(peer, new ConductorMessagesViewsChange(changed));
    }

    /**
     * Deleted messages go to the processors first, while the conversation still holds them, and once:
     * a delete of messages already on their way out (one's own, which the server repeats) is dropped.
     */
    private void onDeleted(Peer peer, List<Long> deleted) {
        ArrayList<Long> rids = new ArrayList<>();
        for (Long rid : deleted) {
            if (deleting.add(rid)) {
                rids.add(rid);
            }
        }
        long[] keys = new long[rids.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = rids.get(i);
        }
        conduct(peer, new ConductorMessageDelete(rids));
        context().getConductor().post(() -> self().send((Runnable) () -> {
            remove(peer, keys);
            deleting.removeAll(rids);
            updateDialog(peer, 0);
        }));
    }

    private void onArchive(Peer peer, List<Long> rids, boolean archive) {
        ListEngine<Message> engine = messages().getConversationEngine(peer);
        ArrayList<Message> existing = new ArrayList<>();
        ArrayList<Long> notExist = new ArrayList<>();
        for (Long rid : rids) {
            Message m = engine.getValue(rid);
            if (m != null) {
                existing.add(m);
            } else {
                notExist.add(rid);
            }
        }
        conduct(peer, archive ? new ConductorMessageArchive(existing, notExist, rids)
                : new ConductorMessageUnarchive(existing, notExist, rids));
    }

    // Read states

    /**
     * The other side got or read our messages up to date. Our messages stay SENT (the screens draw
     * the read tick from the conversation's read date); read ones record when they were seen.
     */
    private void onRead(Peer peer, long date, MessageState state) {
        ArrayList<Message> seen = new ArrayList<>();
        ConversationState s = messages().getConversationState(peer);
        for (Message m : messages().getConversationEngine(peer).getItems()) {
            if (state == MessageState.READ && m.getSenderId() == myUid() && m.isOnServer() && m.getSortDate() <= date
                    && m.getSortDate() > s.getOutReadDate()) {
                seen.add(m.changeSeen(date, m.getSeenByMeAt()));
            }
        }
        store(peer, seen);
        if (state == MessageState.READ) {
            moveOutReadDate(peer, date);
        }
        updateDialog(peer, 0);
        conduct(peer, new ConductorMessagesSeen(seen));
    }

    /**
     * The other side read our messages up to date: the conversation's read date moves there, never back.
     */
    private void moveOutReadDate(Peer peer, long date) {
        ConversationState s = messages().getConversationState(peer);
        if (date > s.getOutReadDate()) {
            messages().saveConversationState(new ConversationState(peer, s.getUnreadCount(), s.getInReadDate(), date));
        }
    }

    /**
     * We read the messages up to date (here or on another device).
     */
    private void onReadByMe(Peer peer, long date, Integer unreadCount) {
        ArrayList<Message> seen = new ArrayList<>();
        for (Message m : messages().getConversationEngine(peer).getItems()) {
            if (m.getSenderId() != myUid() && m.getSortDate() <= date && !m.isSeenByMe()) {
                seen.add(m.changeSeen(m.getSeenAt(), date));
            }
        }
        store(peer, seen);
        ConversationState s = messages().getConversationState(peer);
        int unread = unreadCount != null ? unreadCount : unreadAfter(peer, Math.max(date, s.getInReadDate()));
        messages().saveConversationState(new ConversationState(peer, unread, Math.max(date, s.getInReadDate()),
                s.getOutReadDate()));
        setUnread(peer, unread);
        conduct(peer, new ConductorMessagesSeenByMe(seen));
    }

    private int unreadAfter(Peer peer, long date) {
        int res = 0;
        for (Message m : messages().getConversationEngine(peer).getItems()) {
            if (m.getSenderId() != myUid() && m.getSortDate() > date) {
                res++;
            }
        }
        return res;
    }

    private void markRead(Peer peer, long date) {
        ConversationState s = messages().getConversationState(peer);
        if (date <= s.getInReadDate() && s.getUnreadCount() == 0) {
            return;
        }
        onReadByMe(peer, date, 0);
        api(new RequestMessageRead(messages().getApiOutPeer(peer), date));
    }

    private void onConversationOpen(Peer peer) {
        activePeers.add(peer);
        if (isAppVisible) {
            Dialog dialog = messages().getDialogsEngine().getValue(peer.getUniqueId());
            if (dialog != null && dialog.getUnreadCount() > 0) {
                markRead(peer, dialog.getSortDate());
            }
        }
    }

    // Chats

    private void onChatReset(Peer peer) {
        // The thread stores are found through the conversation's replies, so they go first
        messages().clearChildEngines(peer);
        messages().getConversationEngine(peer).clear();
    }

    private void onChatClear(Peer peer) {
        onChatReset(peer);
        updateDialog(peer, 0);
    }

    private void onChatDelete(Peer peer) {
        onChatReset(peer);
        messages().getDialogsEngine().removeItem(peer.getUniqueId());
        messages().saveConversationState(new ConversationState(peer, 0, 0, 0));
        updateCounter();
        conduct(peer, new ConductorDialogDelete());
    }

    private void onDialogsLoaded(List<Dialog> dialogs) {
        for (Dialog d : dialogs) {
            ConversationState s = messages().getConversationState(d.getPeer());
            messages().saveConversationState(new ConversationState(d.getPeer(), d.getUnreadCount(),
                    s.getInReadDate(), s.getOutReadDate()));
        }
        messages().getDialogsEngine().addOrUpdateItems(dialogs);
        updateCounter();
    }

    /**
     * A group's title, avatar, type or parent changed: its dialog shows it.
     */
    private void onGroupChanged(Group group) {
        Peer peer = Peer.group(group.getGroupId());
        Dialog dialog = messages().getDialogsEngine().getValue(peer.getUniqueId());
        if (dialog != null) {
            messages().getDialogsEngine().addOrUpdateItem(new DialogBuilder(dialog)
                    .setDialogTitle(group.getTitle())
                    .setDialogAvatar(group.getAvatar())
                    .setGroupType(group.getGroupType())
                    .setParentId(group.getParentId())
                    .setShortName(group.getShortName())
                    .setAccessInParent(group.getAccessInParent())
                    .createDialog());
        }
    }

    /**
     * A user's name or avatar changed: their dialog shows it.
     */
    private void onUserChanged(User user) {
        Dialog dialog = messages().getDialogsEngine().getValue(user.peer().getUniqueId());
        if (dialog != null) {
            messages().getDialogsEngine().addOrUpdateItem(new DialogBuilder(dialog)
                    .setDialogTitle(user.getName())
                    .setDialogAvatar(user.getAvatar())
                    .createDialog());
        }
    }

    // Dialogs

    /**
     * The dialog of peer shows its newest message; unreadDelta more messages are unread.
     */
    private void updateDialog(Peer peer, int unreadDelta) {
        updateDialog(peer, unreadDelta, false);
    }

    /**
     * As above; with create, a peer with no messages gets an empty dialog (a new group).
     */
    private void updateDialog(Peer peer, int unreadDelta, boolean create) {
        Message top = null;
        for (Message m : messages().getConversationEngine(peer).getItems()) {
            if (m.getParentId() == null || m.getParentId() == 0) {
                top = m;
                break;
            }
        }
        Dialog old = messages().getDialogsEngine().getValue(peer.getUniqueId());
        DialogBuilder builder = old != null ? new DialogBuilder(old) : new DialogBuilder().setPeer(peer);
        if (peer.getPeerType() == PeerType.GROUP) {
            Group g = groups().getValue(peer.getPeerId());
            if (g != null) {
                builder.setDialogTitle(g.getTitle()).setDialogAvatar(g.getAvatar()).setGroupType(g.getGroupType())
                        .setParentId(g.getParentId()).setShortName(g.getShortName())
                        .setAccessInParent(g.getAccessInParent());
            }
        } else {
            User u = users().getValue(peer.getPeerId());
            if (u != null) {
                builder.setDialogTitle(u.getName()).setDialogAvatar(u.getAvatar());
            }
        }
        if (top != null) {
            ContentDescription d = ContentDescription.fromContent(top.getContent());
            builder.setRid(top.getRid()).setSortKey(top.getSortDate()).setTime(top.getDate())
                    .setSenderId(top.getSenderId()).setMessageType(d.getContentType()).setText(d.getText())
                    .setStatus(top.getMessageState());
        } else if (old == null && !create) {
            return;
        } else if (old == null) {
            builder.setSortKey(System.currentTimeMillis()).setTime(System.currentTimeMillis());
        }
        int unread = (old != null ? old.getUnreadCount() : 0) + unreadDelta;
        builder.setUnreadCount(unread);
        messages().getDialogsEngine().addOrUpdateItem(builder.createDialog());
        if (unreadDelta != 0) {
            ConversationState s = messages().getConversationState(peer);
            messages().saveConversationState(new ConversationState(peer, unread, s.getInReadDate(), s.getOutReadDate()));
            updateCounter();
        }
    }

    private void setUnread(Peer peer, int unread) {
        Dialog old = messages().getDialogsEngine().getValue(peer.getUniqueId());
        if (old != null && old.getUnreadCount() != unread) {
            messages().getDialogsEngine().addOrUpdateItem(new DialogBuilder(old).setUnreadCount(unread).createDialog());
        }
        updateCounter();
    }

    private void updateCounter() {
        int counter = 0;
        for (Dialog d : messages().getDialogsEngine().getItems()) {
            if (d.getUnreadCount() > 0) {
                counter++;
            }
        }
        context().getConductor().getConductor().onGlobalCounterChanged(counter);
    }

    private static <T> List<T> singletonList(T item) {
        ArrayList<T> res = new ArrayList<>();
        res.add(item);
        return res;
    }

    // Messages

    @Override
    public void onReceive(Object message) {
        if (message instanceof Runnable) {
            ((Runnable) message).run();
        } else if (message instanceof NewMessages) {
            NewMessages m = (NewMessages) message;
            onNewMessages(m.peer, m.messages);
        } else if (message instanceof Outgoing) {
            onOutgoing(((Outgoing) message).peer, ((Outgoing) message).message);
        } else if (message instanceof OutgoingSent) {
            OutgoingSent m = (OutgoingSent) message;
            onOutgoingSent(m.peer, m.rid, m.date);
        } else if (message instanceof OutgoingError) {
            onOutgoingError(((OutgoingError) message).peer, ((OutgoingError) message).rid);
        } else if (message instanceof ContentChanged) {
            ContentChanged m = (ContentChanged) message;
            onContentChanged(m.peer, m.rid, m.content);
        } else if (message instanceof ReactionsChanged) {
            ReactionsChanged m = (ReactionsChanged) message;
            onReactionsChanged(m.peer, m.rid, m.reactions);
        } else if (message instanceof ExtChanged) {
            ExtChanged m = (ExtChanged) message;
            onExtChanged(m.peer, m.rid, m.ext);
        } else if (message instanceof Deleted) {
            onDeleted(((Deleted) message).peer, ((Deleted) message).rids);
        } else if (message instanceof Archive) {
            Archive m = (Archive) message;
            onArchive(m.peer, m.rids, m.archive);
        } else if (message instanceof Read) {
            Read m = (Read) message;
            onRead(m.peer, m.date, m.state);
        } else if (message instanceof ReadByMe) {
            ReadByMe m = (ReadByMe) message;
            onReadByMe(m.peer, m.date, m.unreadCount);
        } else if (message instanceof MarkRead) {
            markRead(((MarkRead) message).peer, ((MarkRead) message).date);
        } else if (message instanceof ConversationOpen) {
            onConversationOpen(((ConversationOpen) message).peer);
        } else if (message instanceof ConversationClosed) {
            activePeers.remove(((ConversationClosed) message).peer);
        } else if (message instanceof AppVisibleChanged) {
            isAppVisible = ((AppVisibleChanged) message).isVisible;
            if (isAppVisible) {
                for (Peer p : new ArrayList<>(activePeers)) {
                    onConversationOpen(p);
                }
            }
        } else if (message instanceof ChatClear) {
            onChatClear(((ChatClear) message).peer);
        } else if (message instanceof ChatDelete) {
            onChatDelete(((ChatDelete) message).peer);
        } else if (message instanceof DialogsLoaded) {
            onDialogsLoaded(((DialogsLoaded) message).dialogs);
        } else if (message instanceof GroupChanged) {
            onGroupChanged(((GroupChanged) message).group);
        } else if (message instanceof UserChanged) {
            onUserChanged(((UserChanged) message).user);
        } else if (message instanceof DialogCreate) {
            updateDialog(((DialogCreate) message).peer, 0, true);
        } else {
            super.onReceive(message);
        }
    }

    @Override
    public Promise onAsk(Object message) throws Exception {
        if (message instanceof HistoryLoaded) {
            HistoryLoaded m = (HistoryLoaded) message;
            onHistoryLoaded(m.peer, m.messages, m.maxReadDate);
            return Promise.success(null);
        } else if (message instanceof ChatReset) {
            onChatReset(((ChatReset) message).peer);
            return Promise.success(null);
        } else if (message instanceof ContentChanged) {
            onReceive(message);
            // resolves once the processors (the modules' own stores) have the changed content
            return new Promise<Void>(r -> context().getConductor().post(() -> r.result(null)));
        } else if (message instanceof Dispatched) {
            onReceive(((Dispatched) message).message);
            return Promise.success(null);
        } else if (message instanceof RouterForceMessageRead) {
            RouterForceMessageRead m = (RouterForceMessageRead) message;
            markRead(m.getPeer(), m.getLastDate());
            return Promise.success(null);
        } else if (message instanceof RouterUpdateViewCountMessages) {
            RouterUpdateViewCountMessages m = (RouterUpdateViewCountMessages) message;
            onViewsChanged(m.getPeer(), m.getMessageViewsModels());
            return Promise.success(null);
        }
        return super.onAsk(message);
    }

    static class NewMessages {
        final Peer peer;
        final List<Message> messages;

        NewMessages(Peer peer, List<Message> messages) {
            this.peer = peer;
            this.messages = messages;
        }
    }

    static class HistoryLoaded {
        final Peer peer;
        final List<Message> messages;
        final long maxReadDate;

        HistoryLoaded(Peer peer, List<Message> messages, long maxReadDate) {
            this.peer = peer;
            this.messages = messages;
            this.maxReadDate = maxReadDate;
        }
    }

    static class Outgoing {
        final Peer peer;
        final Message message;

        Outgoing(Peer peer, Message message) {
            this.peer = peer;
            this.message = message;
        }
    }

    static class OutgoingSent {
        final Peer peer;
        final long rid;
        final long date;

        OutgoingSent(Peer peer, long rid, long date) {
            this.peer = peer;
            this.rid = rid;
            this.date = date;
        }
    }

    static class OutgoingError {
        final Peer peer;
        final long rid;

        OutgoingError(Peer peer, long rid) {
            this.peer = peer;
            this.rid = rid;
        }
    }

    static class ContentChanged {
        final Peer peer;
        final long rid;
        final AbsContent content;

        ContentChanged(Peer peer, long rid, AbsContent content) {
            this.peer = peer;
            this.rid = rid;
            this.content = content;
        }
    }

    static class ReactionsChanged {
        final Peer peer;
        final long rid;
        final List<Reaction> reactions;

        ReactionsChanged(Peer peer, long rid, List<Reaction> reactions) {
            this.peer = peer;
            this.rid = rid;
            this.reactions = reactions;
        }
    }

    static class ExtChanged {
        final Peer peer;
        final long rid;
        final ApiMapValue ext;

        ExtChanged(Peer peer, long rid, ApiMapValue ext) {
            this.peer = peer;
            this.rid = rid;
            this.ext = ext;
        }
    }

    static class Deleted {
        final Peer peer;
        final List<Long> rids;

        Deleted(Peer peer, List<Long> rids) {
            this.peer = peer;
            this.rids = rids;
        }
    }

    static class Archive {
        final Peer peer;
        final List<Long> rids;
        final boolean archive;

        Archive(Peer peer, List<Long> rids, boolean archive) {
            this.peer = peer;
            this.rids = rids;
            this.archive = archive;
        }
    }

    static class Read {
        final Peer peer;
        final long date;
        final MessageState state;

        Read(Peer peer, long date, MessageState state) {
            this.peer = peer;
            this.date = date;
            this.state = state;
        }
    }

    static class ReadByMe {
        final Peer peer;
        final long date;
        final Integer unreadCount;

        ReadByMe(Peer peer, long date, Integer unreadCount) {
            this.peer = peer;
            this.date = date;
            this.unreadCount = unreadCount;
        }
    }

    static class MarkRead {
        final Peer peer;
        final long date;

        MarkRead(Peer peer, long date) {
            this.peer = peer;
            this.date = date;
        }
    }

    static class ConversationOpen {
        final Peer peer;

        ConversationOpen(Peer peer) {
            this.peer = peer;
        }
    }

    static class ConversationClosed {
        final Peer peer;

        ConversationClosed(Peer peer) {
            this.peer = peer;
        }
    }

    static class AppVisibleChanged {
        final boolean isVisible;

        AppVisibleChanged(boolean isVisible) {
            this.isVisible = isVisible;
        }
    }

    static class ChatReset {
        final Peer peer;

        ChatReset(Peer peer) {
            this.peer = peer;
        }
    }

    static class ChatClear {
        final Peer peer;

        ChatClear(Peer peer) {
            this.peer = peer;
        }
    }

    static class ChatDelete {
        final Peer peer;

        ChatDelete(Peer peer) {
            this.peer = peer;
        }
    }

    static class DialogsLoaded {
        final List<Dialog> dialogs;

        DialogsLoaded(List<Dialog> dialogs) {
            this.dialogs = dialogs;
        }
    }

    static class DialogCreate {
        final Peer peer;

        DialogCreate(Peer peer) {
            this.peer = peer;
        }
    }

    static class GroupChanged {
        final Group group;

        GroupChanged(Group group) {
            this.group = group;
        }
    }

    static class UserChanged {
        final User user;

        UserChanged(User user) {
            this.user = user;
        }
    }

    /**
     * A message asked for, so the caller learns when it was handled.
     */
    static class Dispatched {
        final Object message;

        Dispatched(Object message) {
            this.message = message;
        }
    }

    // Conductor events: what happened to the messages of a peer

    public static class ConductorMessagesLoad extends ConductorMessages {
        public ConductorMessagesLoad(List<Message> messages) {
            super(messages);
        }
    }

    public static class ConductorMessagesReceive extends ConductorMessages {
        public ConductorMessagesReceive(List<Message> messages) {
            super(messages);
        }
    }

    public static class ConductorMessagesChange extends ConductorMessages {
        public ConductorMessagesChange(List<Message> messages) {
            super(messages);
        }
    }

    public static class ConductorMessagesViewsChange extends ConductorMessages {
        public ConductorMessagesViewsChange(List<Message> messages) {
            super(messages);
        }
    }

    public static class ConductorMessagesSeen extends ConductorMessages {
        public ConductorMessagesSeen(List<Message> messages) {
            super(messages);
        }
    }

    public static class ConductorMessagesSeenByMe extends ConductorMessages {
        public ConductorMessagesSeenByMe(List<Message> messages) {
            super(messages);
        }
    }

    public static class ConductorMessageSend extends ConductorMessage {
        public ConductorMessageSend(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageSent extends ConductorMessage {
        public ConductorMessageSent(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageError extends ConductorMessage {
        public ConductorMessageError(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageReactionsChange extends ConductorMessage {
        public ConductorMessageReactionsChange(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageExtChange extends ConductorMessage {
        public ConductorMessageExtChange(Message message) {
            super(message);
        }
    }

    public static class ConductorMessageDelete {
        private final List<Long> rids;

        public ConductorMessageDelete(List<Long> rids) {
            this.rids = rids;
        }

        public List<Long> getRids() {
            return rids;
        }
    }

    public static class ConductorMessageArchive extends ConductorArchive {
        public ConductorMessageArchive(List<Message> existingMessages, List<Long> notExistRids, List<Long> allRids) {
            super(existingMessages, notExistRids, allRids);
        }
    }

    public static class ConductorMessageUnarchive extends ConductorArchive {
        public ConductorMessageUnarchive(List<Message> existingMessages, List<Long> notExistRids, List<Long> allRids) {
            super(existingMessages, notExistRids, allRids);
        }
    }

    public static class ConductorDialogDelete {
    }

    public abstract static class ConductorMessages {
        private final List<Message> messages;

        ConductorMessages(List<Message> messages) {
            this.messages = messages;
        }

        public List<Message> getMessages() {
            return messages;
        }
    }

    public abstract static class ConductorMessage {
        private final Message message;

        ConductorMessage(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public abstract static class ConductorArchive {
        private final List<Message> existingMessages;
        private final List<Long> notExistRids;
        private final List<Long> allRids;

        ConductorArchive(List<Message> existingMessages, List<Long> notExistRids, List<Long> allRids) {
            this.existingMessages = existingMessages;
            this.notExistRids = notExistRids;
            this.allRids = allRids;
        }

        public List<Message> getExistingMessages() {
            return existingMessages;
        }

        public List<Long> getNotExistRids() {
            return notExistRids;
        }

        public List<Long> getAllRids() {
            return allRids;
        }
    }
}

/*
 * Provides the client's messaging services. It holds the dialog list store, a message store for
 * each conversation and for each thread, the per-conversation read state, and the actors that send
 * messages and load history. Per-peer stores and history actors are made on first request and
 * cached by peer unique id for the life of the module, under the module lock. Server changes go
 * through api() requests. For reactions, pins, clearing and deleting chats, the router updates
 * local stores once the request succeeds. Message deletion and archiving update local stores
 * first. A history load's progress comes back through the conductor, where a LoadListener passes
 * one load's events to the caller's callback.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.rpc.RequestClearChat;
import im.actor.core.api.rpc.RequestDeleteChat;
import im.actor.core.api.rpc.RequestDeleteMessage;
import im.actor.core.api.rpc.RequestEditMessageExt;
import im.actor.core.api.rpc.RequestMessageRemoveReaction;
import im.actor.core.api.rpc.RequestMessageSetReaction;
import im.actor.core.api.rpc.RequestPinMessage;
import im.actor.core.api.rpc.RequestSearchInDialog;
import im.actor.core.api.rpc.ResponseSearchInDialog;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Group;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.messaging.actions.SenderActor;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.LoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.ConversationHistory;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.modules.messaging.router.RouterInt;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.ConversationVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.CachedKeyValueEngine;
import im.actor.runtime.storage.ListEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Conversations and the dialog list: their stores, sending and changing messages, reactions,
 * pins, read marks, and loading history (each conversation has a ConversationHistoryActor).
 */
public class MessagesModule extends AbsModule {

    /**
     * Preference key prefix; the peer's unique id is appended, one key per conversation.
     */
    private static final String KEY_PINNED = "pinned_message_";

    private final ListFilterModule listFilterModule;
    private final ListEngine<Dialog> dialogs;
    private final MVVMCollection<ConversationState, ConversationVM> conversationStates;
    /**
     * Message stores by peer unique id, filled by getConversationEngine.
     */
    private final HashMap<Long, ListEngine<Message>> conversations = new HashMap<>();
    /**
     * Thread stores keyed by "<peer unique id>_<parent id>".
     */
    private final HashMap<String, ListEngine<Message>> childConversations = new HashMap<>();
    /**
     * History actor wrappers by peer unique id, filled by getHistoryActor.
     */
    private final HashMap<Long, ConversationHistory> histories = new HashMap<>();
    private final RouterInt router;
    private final MessagesProcessor processor;
    private final ActorRef sender;
    private final ActorRef dialogsHistory;

    public MessagesModule(ModuleContext context) {
        super(context);
        listFilterModule = new ListFilterModule(context.getMessenger());
        // The dialog list's storage is wrapped so that listFilterModule filters what it returns,
        // as with every message store here.
        dialogs = Storage.createListEngine(Storage.createList(storageName("dialogs")), Dialog.CREATOR,
                listFilterModule);
        // Keeps ConversationState values in a cached key-value store and builds a ConversationVM
        // for a state when one is first asked for.
        conversationStates = new MVVMCollection<ConversationState, ConversationVM>(
                new CachedKeyValueEngine<>(Storage.createKeyValue(storageName("conversation_states")),
                        ConversationState.CREATOR)) {
            @Override
            protected ConversationVM createNew(ConversationState raw) {
                return new ConversationVM(raw);
            }
        };
        router = new RouterInt(context);
        processor = new MessagesProcessor(context);
        // One sender actor serves all conversations, so every send, update and ask goes through
        // its mailbox.
        sender = ActorSystem.system().actorOf(Props.create(() -> new SenderActor(context)), "actor/sender");
        dialogsHistory = ActorSystem.system().actorOf(Props.create(() -> new DialogsHistoryActor(context)),
                "actor/dialogs/history");
    }

    @Override
    public void run() {
        // Starts loading the dialog list; resync() later asks the same actor to sync again.
        dialogsHistory.send(new DialogsHistoryActor.Start());
    }

    public void resync() {
        dialogsHistory.send(new DialogsHistoryActor.Resync());
    }

    // Stores

    public ListEngine<Dialog> getDialogsEngine() {
        return dialogs;
    }

    public RouterInt getDialogsInt() {
        return router;
    }

    /**
     * Synchronized so that two threads asking for the same peer get the one cached engine, not two
     * over the same storage.
     */
    public synchronized ListEngine<Message> getConversationEngine(Peer peer) {
        ListEngine<Message> res = conversations.get(peer.getUniqueId());
        if (res == null) {
            res = Storage.createListEngine(Storage.createList(storageName("chat_" + peer.getUniqueId())),
                    Message.CREATOR, listFilterModule);
            conversations.put(peer.getUniqueId(), res);
        }
        return res;
    }

    /**
     * The replies to one message (its thread), kept beside the conversation.
     */
    public synchronized ListEngine<Message> getConversationChildEngine(Peer peer, long parentId) {
        // Example: peer unique id 42 and parent 7 give key "42_7" and storage "chat_42_7", apart
        // from the conversation's "chat_42".
        String key = peer.getUniqueId() + "_" + parentId;
        ListEngine<Message> res = childConversations.get(key);
        if (res == null) {
            res = Storage.createListEngine(Storage.createList(storageName("chat_" + key)), Message.CREATOR,
                    listFilterModule);
            childConversations.put(key, res);
        }
        return res;
    }

    /**
     * For each stored message with a parent id that is not null and not 0, clears the thread store
     * of that parent. Messages without a parent are skipped.
     */
    public synchronized void clearChildEngines(Peer peer) {
        for (Message m : getConversationEngine(peer).getItems()) {
            if (m.getParentId() != null && m.getParentId() != 0) {
                getConversationChildEngine(peer, m.getParentId()).clear();
            }
        }
    }

    public MVVMCollection<ConversationState, ConversationVM> getConversationStates() {
        return conversationStates;
    }

    /**
     * An unknown peer gets a new zeroed state that is not stored; getConversationVM is the one
     * that stores it.
     */
    public ConversationState getConversationState(Peer peer) {
        ConversationState res = conversationStates.getEngine().getValue(peer.getUniqueId());
        return res != null ? res : new ConversationState(peer, 0, 0, 0);
    }

    public void saveConversationState(ConversationState state) {
        conversationStates.getEngine().addOrUpdateItem(state);
    }

    public ConversationVM getConversationVM(Peer peer) {
        // The state is stored first, so the collection has a value to build the view model from.
        if (conversationStates.getEngine().getValue(peer.getUniqueId()) == null) {
            saveConversationState(new ConversationState(peer, 0, 0, 0));
        }
        return conversationStates.get(peer.getUniqueId());
    }

    public RouterInt getRouter() {
        return router;
    }

    public MessagesProcessor getProcessor() {
        return processor;
    }

    /**
     * Any peer that is not a group is sent as private. A group or user missing locally gets access
     * hash 0.
     */
    public ApiOutPeer getApiOutPeer(Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            Group g = groups().getValue(peer.getPeerId());
            return new ApiOutPeer(ApiPeerType.GROUP, peer.getPeerId(), g != null ? g.getAccessHash() : 0);
        }
        User u = users().getValue(peer.getPeerId());
        return new ApiOutPeer(ApiPeerType.PRIVATE, peer.getPeerId(), u != null ? u.getAccessHash() : 0);
    }

    // History

    public synchronized ConversationHistory getHistoryActor(Peer peer) {
        ConversationHistory res = histories.get(peer.getUniqueId());
        if (res == null) {
            res = new ConversationHistory(ActorSystem.system().actorOf(
                    Props.create(() -> new ConversationHistoryActor(peer, context())),
                    "actor/history/" + peer.getUniqueId()));
            histories.put(peer.getUniqueId(), res);
        }
        return res;
    }

    /**
     * Loads history of peer matching filter; callback, when given, hears how the load goes.
     */
    public void loadHistory(Peer peer, LoadFilterModel filter, Long conductorId, boolean saveToDatabase,
                            boolean loadFull, LoadCallBack callback) {
        // The listener is registered before the load is started, so events from this load reach
        // it.
        if (callback != null) {
            context().getConductor().addProcessor(new LoadListener(peer, filter, callback));
        }
        getHistoryActor(peer).loadMore(filter, conductorId, saveToDatabase, loadFull);
    }

    public void cancelLoadHistory(Peer peer, LoadHistory loadHistory) {
        getHistoryActor(peer).cancel(loadHistory);
    }

    /**
     * Loads the whole collection of type (e.g. country divisions) into peer's processors.
     */
    public void loadCollectionData(Peer peer, int type) {
        getHistoryActor(peer).loadCollectionData(type);
    }

    /**
     * A new group starts with its (empty) dialog in the list.
     */
    public Promise<Void> onGroupCreated(Peer peer) {
        return router.onGroupCreated(peer);
    }

    public Promise<ResponseSearchInDialog> requestSearchInDialog(Peer peer, Long parentId, String query,
                                                                 int offset, int limit) {
        return api(new RequestSearchInDialog(getApiOutPeer(peer), query, offset, limit, parentId));
    }

    // Sending

    public long sendMessage(Peer peer, AbsContent content, Long rid, MessageQuote quote, Long parentId,
                            ApiMapValue ext, Boolean isOneWay, Boolean forcePublic, Integer receiverUserId) {
        // A given rid is kept, so the caller can pick the id. Otherwise a random one is made.
        // Either way it is returned so the caller can follow the message.
        long res = rid != null ? rid : RandomUtils.nextRid();
        sender.send(new SenderActor.Send(peer, content, res, quote, parentId, ext, isOneWay, forcePublic,
                receiverUserId));
        return res;
    }

    /**
     * Takes the same path as sendMessage with the same arguments.
     */
    public long sendJson(Peer peer, AbsContent content, Long rid, MessageQuote quote, Long parentId,
                         ApiMapValue ext, Boolean isOneWay, Boolean forcePublic, Integer receiverUserId) {
        return sendMessage(peer, content, rid, quote, parentId, ext, isOneWay, forcePublic, receiverUserId);
    }

    /**
     * The short form leaves isOneWay, forcePublic and receiverUserId null.
     */
    public long sendJson(Peer peer, AbsContent content, Long rid, MessageQuote quote, Long parentId,
                         ApiMapValue ext) {
        return sendMessage(peer, content, rid, quote, parentId, ext, null, null, null);
    }

    /**
     * Replaces the JSON of message rid; the server tells every member.
     */
    public Promise<Void> updateJson(Peer peer, String json, long rid, Boolean withoutAct) {
        // The JSON is wrapped as an ApiJsonMessage and goes through updateContent like any other
        // content change.
        return updateContent(peer, rid, AbsContent.fromMessage(new ApiJsonMessage(json)));
    }

    public Promise<Void> updateJson(Peer peer, String json, long rid, Boolean withoutAct, Long parentId) {
        return updateJson(peer, json, rid, withoutAct);
    }

    public Promise<Void> updateContent(Peer peer, long rid, AbsContent content) {
        // ask, not send, so the caller gets a promise that ends when the sender actor answers.
        return sender.ask(new SenderActor.Update(peer, rid, content));
    }

    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        return deleteMessages(peer, rids, true);
    }

    /**
     * Deletes messages (for everyone when forAll); a message not on the server yet only here.
     */
    public Promise<Void> deleteMessages(Peer peer, long[] rids, boolean forAll) {
        // all feeds the local removal, and onServer feeds the request.
        ArrayList<Long> all = new ArrayList<>();
        ArrayList<Long> onServer = new ArrayList<>();
        for (long rid : rids) {
            all.add(rid);
            Message m = getConversationEngine(peer).getValue(rid);
            // A message the local store does not hold counts as on the server. Example: rids 1 and
            // 2, with 1 on the server and 2 only local: both are removed here, but only 1 is sent.
            if (m == null || m.isOnServer()) {
                onServer.add(rid);
            }
        }
        // The local removal happens before, and whatever the result of, the server request.
        router.onMessagesDeleted(peer, all);
        if (onServer.isEmpty()) {
            // When every message was local-only, no request is made.
            return Promise.success(null);
        }
        return api(new RequestDeleteMessage(getApiOutPeer(peer), onServer, forAll)).map(r -> null);
    }

    /**
     * Archived messages are marked by the ext value "archived" on the server.
     */
    public Promise<Void> archiveMessages(Peer peer, long[] rids, boolean archive) {
        ArrayList<Promise<Void>> res = new ArrayList<>();
        ArrayList<Long> list = new ArrayList<>();
        for (long rid : rids) {
            list.add(rid);
        }
        // The local store is marked first, before any server call.
        router.onMessagesArchived(peer, list, archive);
        // Each step starts only after the previous one succeeds, so requests run one at a time and
        // a failure skips the remaining rids.
        Promise<Void> chain = Promise.success(null);
        for (long rid : rids) {
            chain = chain.flatMap(v -> archive ? addExt(peer, rid, new ApiMapValueItem("archived",
                    new im.actor.core.api.ApiBoolValue(true))) : removeExt(peer, rid, "archived"));
        }
        return chain;
    }

    public Promise<Void> addExt(Peer peer, long rid, ApiMapValueItem item) {
        byte[] data;
        try {
            // The value is serialized to bytes for the request. If serializing fails, a failed
            // promise is returned and nothing is sent.
            data = item.getValue().buildContainer();
        } catch (IOException e) {
            return Promise.failure(e);
        }
        return api(new RequestEditMessageExt(getApiOutPeer(peer), rid, item.getKey(), data)).map(r -> null);
    }

    public Promise<Void> removeExt(Peer peer, long rid, String key) {
        // Null data asks the server to drop the key.
        return api(new RequestEditMessageExt(getApiOutPeer(peer), rid, key, null)).map(r -> null);
    }

    // Reactions and pins

    public Promise<Void> addReaction(Peer peer, long rid, String code) {
        // The reaction list from the server's reply replaces the local one, so changes made by
        // others also show.
        return api(new RequestMessageSetReaction(getApiOutPeer(peer), rid, code)).map(r -> {
            router.onReactionsChanged(peer, rid, r.getReactions());
            return null;
        });
    }

    public Promise<Void> removeReaction(Peer peer, long rid, String code) {
        return api(new RequestMessageRemoveReaction(getApiOutPeer(peer), rid, code)).map(r -> {
            router.onReactionsChanged(peer, rid, r.getReactions());
            return null;
        });
    }

    /**
     * True only if the stored message has a reaction with this code that lists uid. An unknown
     * message, or one with no reactions, gives false.
     */
    public boolean hasReaction(Peer peer, long rid, String code, int uid) {
        Message m = getConversationEngine(peer).getValue(rid);
        if (m != null && m.getReactions() != null) {
            for (Reaction r : m.getReactions()) {
                if (r.getCode().equals(code) && r.getUsers().contains(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Promise<Void> pinMessage(Peer peer, long rid, boolean pinned) {
        return api(new RequestPinMessage(getApiOutPeer(peer), rid, pinned)).map(r -> {
            // Unpinning passes null.
            onPinnedChanged(peer, pinned ? rid : null);
            return null;
        });
    }

    public void onPinnedChanged(Peer peer, Long rid) {
        // A stored 0 means no pin, and getPinnedMessage turns 0 back into null. Conductor
        // processors for the peer hear the change.
        preferences().putLong(KEY_PINNED + peer.getUniqueId(), rid != null ? rid : 0);
        context().getConductor().process(peer, new ConductorPinnedChanged(rid));
    }

    public Long getPinnedMessage(Peer peer) {
        long rid = preferences().getLong(KEY_PINNED + peer.getUniqueId(), 0);
        return rid != 0 ? rid : null;
    }

    // Chats

    public Promise<Void> clearChat(Peer peer) {
        // The local chat is cleared only after the server request succeeds.
        return api(new RequestClearChat(getApiOutPeer(peer))).map(r -> {
            router.onChatClear(peer);
            return Void.INSTANCE;
        });
    }

    /**
     * Removed locally only after the server request succeeds.
     */
    public Promise<Void> deleteChat(Peer peer) {
        return api(new RequestDeleteChat(getApiOutPeer(peer))).map(r -> {
            router.onChatDelete(peer);
            return Void.INSTANCE;
        });
    }

    /**
     * Sent through the conductor when a conversation's pin changes, carrying the pinned rid or
     * null.
     */
    public static class ConductorPinnedChanged {
        private final Long rid;

        public ConductorPinnedChanged(Long rid) {
            this.rid = rid;
        }

        public Long getRid() {
            return rid;
        }
    }

    /**
     * Hears how a history load goes.
     */
    public interface LoadCallBack {

        /**
         * Called after onComplete, and only on completion.
         */
        default void onLoaded() {
        }

        default void onProgress(Peer peer, MessageLoadHistory loadHistory) {
        }

        default void onComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> loadedHistory,
                                boolean isFullLoading) {
        }

        default void onCanceled(Peer peer, MessageLoadHistory loadHistory) {
        }

        default void onFailed(Peer peer, MessageLoadHistory loadHistory) {
        }
    }

    /**
     * Passes the load events of one load (peer and filter) to its callback, until it ends.
     */
    private class LoadListener implements ConductorProcessor {
        private final Peer peer;
        private final LoadFilterModel filter;
        private final LoadCallBack callback;

        LoadListener(Peer peer, LoadFilterModel filter, LoadCallBack callback) {
            this.peer = peer;
            this.filter = filter;
            this.callback = callback;
        }

        @Override
        public void conductorProcess(Peer p, Object message) {
            // Skips events of other peers and anything that is not a history load event.
            if (!peer.equals(p) || !(message instanceof ConversationHistoryActor.ConductorLoad)) {
                return;
            }
            LoadHistory h = ((ConversationHistoryActor.ConductorLoad<?>) message).getLoadHistory();
            // Skips loads that are not message loads or whose filter differs from the one this
            // listener waits for.
            if (!(h instanceof MessageLoadHistory) || !((MessageLoadHistory) h).isTheSame(filter)) {
                return;
            }
            MessageLoadHistory history = (MessageLoadHistory) h;
            if (message instanceof ConversationHistoryActor.ConductorLoadProgress) {
                callback.onProgress(peer, history);
            } else if (message instanceof ConversationHistoryActor.ConductorLoadCompleted) {
                ConversationHistoryActor.ConductorLoadCompleted c = (ConversationHistoryActor.ConductorLoadCompleted) message;
                // Removes itself before calling back, so the callback hears at most one end event.
                context().getConductor().removeProcessor(this);
                callback.onComplete(peer, history, c.getHotLoadedMessages(), c.isLoadFull());
                // onLoaded follows onComplete, so a caller that only overrides onLoaded still
                // learns that the load finished.
                callback.onLoaded();
            } else if (message instanceof ConversationHistoryActor.ConductorLoadCancelled) {
                context().getConductor().removeProcessor(this);
                callback.onCanceled(peer, history);
            } else if (message instanceof ConversationHistoryActor.ConductorLoadFailed) {
                context().getConductor().removeProcessor(this);
                callback.onFailed(peer, history);
            }
        }
    }
}

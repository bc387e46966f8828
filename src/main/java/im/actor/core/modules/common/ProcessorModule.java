/*
 * Keeps one lazily created storage object per peer id, forwards message- and collection-history
 * load events to an optional callback, and wraps calls into the messages, groups and workspace
 * modules for subclasses. run() only constructs an EntityProcessor with the module context and
 * this module. Subclasses supply the message hooks (act, updateMessages, changes, deleteMessage,
 * shouldHandleConductor) and the group shortcuts. The storage map is shared across threads and
 * every access to it synchronizes on the map itself.
 */
package im.actor.core.modules.common;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.workspace.storage.EventModel;
import im.actor.core.modules.workspace.storage.EventType;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Runtime;
import im.actor.runtime.Storage;
import im.actor.runtime.StorageRuntimeProvider;
import im.actor.runtime.Zip;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modification;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is the per-peer storage type, and storageClassType must be its Class so the storage runtime
 * can build instances of it.
 */
public abstract class ProcessorModule<T extends EntityStorage> extends AbsModule {
    /**
     * Keyed by peer id alone, so peer type is not part of the key. Entries are added only by
     * getStorage, and no method here removes one.
     */
    private final HashMap<Long, T> storages = new HashMap<>();
    private final Class<T> storageClassType;

    /**
     * Passed by subclasses to updateMessages and changes to tell which kind of message change is
     * being reported.
     */
    public enum ChangeType {
        LOAD,
        INCOMING,
        OUTGOING,
        UPDATE,
        SENT,
        FAILED
    }

    /**
     * Stays null until setLoadCallback is called and is set back to null by destroy(), so every
     * notifier checks it before use.
     */
    private EntityLoadCallback loadCallback;

    public ProcessorModule(ModuleContext context, Class<T> storageClassType) {
        super(context);

        this.storageClassType = storageClassType;
    }

    @Override
    public void run() {
        // The processor is created with this module but not stored in any field here.
        new EntityProcessor(context(), this);
    }

    public void setLoadCallback(EntityLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Events for partial history loads are dropped, so the callback only sees full loads. The
     * complete, canceled and failed notifiers below follow the same rule.
     */
    void onLoadProgress(Peer peer, MessageLoadHistory loadHistory) {
        if (loadCallback != null && !loadHistory.isPartialLoading()) {
            loadCallback.onProgress(peer, loadHistory);
        }
    }

    public void onLoadComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> hotLoadedMessages, boolean loadFull) {
        if (loadCallback != null && !loadHistory.isPartialLoading()) {
            loadCallback.onComplete(peer, loadHistory, hotLoadedMessages, loadFull);
        }
    }

    void onLoadCanceled(Peer peer, MessageLoadHistory loadHistory) {
        if (loadCallback != null && !loadHistory.isPartialLoading()) {
            loadCallback.onCanceled(peer, loadHistory);
        }
    }

    void onLoadFailed(Peer peer, MessageLoadHistory loadHistory) {
        if (loadCallback != null && !loadHistory.isPartialLoading()) {
            loadCallback.onFailed(peer, loadHistory);
        }
    }
    void onLoadCollectionProgress(Peer peer, CollectionDataLoadHistory loadHistory) {
        // Reads the field once into a local, so the null check and the call use the same reference
        // even if destroy() clears the field between them.
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onCollectionProgress(peer, loadHistory);
        }
    }

    void onLoadCollectionComplete(Peer peer, CollectionDataLoadHistory loadHistory) {
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onCollectionComplete(peer, loadHistory);
        }
    }

    void onLoadCollectionCanceled(Peer peer, CollectionDataLoadHistory loadHistory) {
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onCollectionCanceled(peer, loadHistory);
        }
    }

    void onLoadCollectionFailed(Peer peer, CollectionDataLoadHistory loadHistory) {
        EntityLoadCallback loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onCollectionFailed(peer, loadHistory);
        }
    }

    // Storage Management

    protected boolean hasStorage(Peer peer) {
        // Only checks the cache and never creates a storage, which lets delete() skip peers that
        // were never opened.
        long peerId = peer.getPeerId();
        synchronized (storages) {
            return storages.containsKey(peerId);
        }
    }

    /**
     * Creates and caches the storage on first use for this peer id; later calls return the cached
     * instance. Creation and insertion happen under the lock, so two threads cannot create two
     * storages for one peer.
     */
    protected T getStorage(Peer peer) {
        long peerId = peer.getPeerId();
        synchronized (storages) {
            if (!storages.containsKey(peerId)) {
                // The cast throws ClassCastException if the installed storage runtime does not
                // implement StorageRuntimeProvider.
                StorageRuntimeProvider storageRuntime = (StorageRuntimeProvider) Storage.getStorageRuntime();
                T newStorage = storageRuntime.createSQLiteCustomStorage(storageClassType, peerId);
                storages.put(peerId, newStorage);
            }
            return storages.get(peerId);
        }
    }

    /**
     * Only when the current user is promoted is this peer's history actor reset; promotions of
     * other members change nothing here.
     */
    protected void onMemberBecameAdmin(Peer peer, Integer userId) {
        if (userId == myUid()) {
            context().getMessagesModule().getHistoryActor(peer).reset();
        }
    }

    /**
     * Subclass hooks; this class only declares them.
     */
    protected abstract void act(Peer peer, List<Message> messages, boolean isChatVisible);

    protected abstract void updateMessages(Peer peer, List<Message> changed, ChangeType type);

    protected abstract void changes(Peer peer, ChangeType type, List<Message> messages);

    protected abstract boolean shouldHandleConductor(Peer peer);

    /**
     * Returns false by default, so handleUpdate is reached only when a subclass overrides both.
     */
    protected boolean isSupportedUpdate(Update update) {
        return false;
    }

    protected void handleUpdate(Update update) {
    }

    protected abstract void deleteMessage(Peer peer, long rid, String jsonData);

    /**
     * Routes entity content to the string form by passing its raw JSON.
     */
    protected void deleteMessage(Peer peer, long rid, EntityContent entityContent) {
        deleteMessage(peer, rid, entityContent.getRawJson());
    }

    /**
     * Looks up each rid in the peer's conversation engine; rids with no stored message are
     * skipped, and messages whose content is neither JsonContent nor EntityContent are ignored.
     * Each remaining message reaches the abstract deleteMessage hook with its raw JSON.
     */
    protected void deleteMessages(Peer peer, List<Long> rids) {
        ListEngine<Message> engine = context().getMessagesModule().getConversationEngine(peer);
        for (Long item: rids) {
            Message m = engine.getValue(item);
            if (m == null) continue;

            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                deleteMessage(peer, item, ((JsonContent) content).getRawJson());
            } else if (content instanceof EntityContent) {
                deleteMessage(peer, item, (EntityContent) content);
            }
        }
    }

    /**
     * Unlike the List overload, this hands the rids straight to the messages module and calls no
     * deleteMessage hook.
     */
    public void deleteMessages(Peer peer, long[] rids) {
        context().getMessagesModule().deleteMessages(peer, rids);
    }

    /**
     * No-op defaults; subclasses override those they need.
     */
    protected void onGroupOwnerChanged(Peer peer, Integer newOwnerId) {

    }

    protected void onMemberRoleChanged(Peer peer, Integer uid, Boolean admin,
                                            Boolean guest, Boolean isModerator) {

    }

    protected void onGroupApplied(Group group) {

    }

    /**
     * Checks hasStorage first so that deleting does not create an empty storage for a peer that
     * had none.
     */
    protected void delete(Peer peer) {
        if (hasStorage(peer)) {
            getStorage(peer).delete();
        }
    }

    // Actions

    protected void addJson(Peer peer, String json) {
        // All addJson overloads fill the missing arguments with null and end in the eight-argument
        // form. For example, addJson(peer, json, rid, parentId) sends with no quote, no ext,
        // forcePublic null and isOneWay null.
        addJson(peer, json, null, null, null, null, null);
    }

    /**
     * parentId comes first here, which keeps this signature apart from addJson(Peer, String,
     * Long), where the Long is the rid.
     */
    protected void addJson(Long parentId, Peer peer, String json) {
        addJson(peer, json, null, null, parentId, null, null);
    }

    protected void addJson(Peer peer, String json, Boolean forcePublic) {
        addJson(peer, json, null, null, null, null, forcePublic);
    }

    protected void addJson(Peer peer, String json, Long parentId,  Boolean forcePublic) {
        addJson(peer, json, null, null, parentId, null, forcePublic);
    }

    protected void addJson(Peer peer, String json, Long rid) {
        addJson(peer, json, rid, null, null, null, null);
    }

    protected void addJson(Peer peer, String json, Long rid, Long parentId) {
        addJson(peer, json, rid, null, parentId, null, null);
    }

    protected void addJson(Peer peer, String json, Long rid, MessageQuote quote,
                           Long parentId, ApiMapValue ext, Boolean forcePublic) {
        addJson(peer, json, rid, quote, parentId, ext, forcePublic, null);
    }

    protected void addJson(Peer peer, String json, Long rid, MessageQuote quote,
                           Long parentId, ApiMapValue ext, Boolean forcePublic,
                           Boolean isOneWay) {
        // The JSON string is wrapped as an API JSON message through Zip and converted into content
        // before sending.
        AbsContent content = AbsContent.fromMessage(Zip.createApiJsonMessage(json));
        // sendJson takes isOneWay before forcePublic, the reverse of this method's parameter
        // order, and its last argument is always null here.
        context().getMessagesModule().sendJson(peer, content, rid, quote, parentId, ext, isOneWay,
                forcePublic, null);
    }

    /**
     * Overloads that take no withoutAct pass null for it to the messages module.
     */
    protected Promise<Void> updateJson(Peer peer, String json, long rid) {
        return context().getMessagesModule().updateJson(peer, json, rid, null);
    }

    protected Promise<Void> updateJson(Peer peer, String json, long rid, Long parentId) {
        return context().getMessagesModule().updateJson(peer, json, rid, null, parentId);
    }

    protected Promise<Void> updateJson(Peer peer, String json, long rid, Boolean withoutAct) {
        return context().getMessagesModule().updateJson(peer, json, rid, withoutAct);
    }

    /**
     * Ext entries are stored on the group whose id equals the peer id.
     */
    protected Promise<Void> addExt(Peer peer, String key, ApiRawValue value) {
        return context().getGroupsModule().addExt(peer.getPeerId(), key, value);
    }

    protected Promise<Void> removeExt(Peer peer, String key) {
        return context().getGroupsModule().removeExt(peer.getPeerId(), key);
    }

    protected ApiRawValue getExt(Peer peer, String key) {
        // groups().getValue may return no group for an unknown id, and getExt(Group) dereferences
        // it without a check, so that case returns null here.
        Group group = groups().getValue(peer.getPeerId());
        if (group == null) {
            return null;
        }
        return getExt(group, key);
    }

    /**
     * Returns the value of the first item whose key equals the given key, or null when the group
     * has no ext, the item list is empty or no key matches. For items ("a", v1), ("a", v2), asking
     * for "a" gives v1.
     */
    protected ApiRawValue getExt(Group group, String key) {
        ApiMapValue ext = group.getExt();
        if (ext != null) {
            List<ApiMapValueItem> items = ext.getItems();
            if (items.size() > 0) {
                Optional<ApiMapValueItem> item = Stream.of(items).filter(e -> key.equals(e.getKey())).findFirst();
                if (item.isPresent()) {
                    return item.get().getValue();
                }
            }
        }
        return null;
    }

    /**
     * Marks the message seen without checking its sender or its current seen state, unlike
     * seenMessages.
     */
    public Promise<Void> seenMessage(Peer peer, Message message) {
        List<Long> mids = new ArrayList<Long>();
        mids.add(message.getRid());
        return seen(peer, mids);
    }

    /**
     * Keeps only messages from other users that are not yet seen by the current user. If none
     * qualify, seen is still called with an empty list.
     */
    public Promise<Void> seenMessages(Peer peer, List<Message> messages) {
        List<Long> mids = new ArrayList<>();
        for (Message message: messages) {
            if (message.getSenderId() != myUid() && !message.isSeenByMe()) {
                mids.add(message.getRid());
            }
        }
        return seen(peer, mids);
    }

    public Promise<Void> seen(Peer peer, Long mid) {
        List<Long> mids = new ArrayList<Long>();
        mids.add(mid);
        return seen(peer, mids);
    }

    /**
     * Adapts the messenger's callback-based seen command to a Promise: the command is started
     * inside the promise executor, and its result or error settles the promise.
     */
    private Promise<Void> seen(Peer peer, List<Long> mids) {
        return new Promise<Void>((resolver) -> ActorSDKMessenger
                .messenger().seen(peer, mids)
                .start(new CommandCallback<Void>() {
                    @Override
                    public void onResult(Void res) {
                        resolver.result(res);
                    }

                    @Override
                    public void onError(Exception e) {
                        resolver.error(e);
                    }
                }));
    }

    protected <TYPE extends BserObject & ListEngineItem> void applyBinding(final BindedDisplayList<TYPE> binded,
                                                                           final Modification<TYPE> modification) {

        // The edit is posted to the main thread, so this returns before the modification is
        // applied to the list.
        Runtime.postToMainThread(() -> binded.editList(modification));
    }

    /**
     * Only the callback is cleared, so later load events are dropped; cached storages stay in the
     * map.
     */
    public void destroy() {
        loadCallback = null;
    }

    /**
     * Walks from the peer's group up through parent ids and returns the first group, the starting
     * one included, whose type matches. For group 5 with parent 3 of the wanted type, it checks 5,
     * moves to 3 and returns Peer.group(3). It returns null for non-group peers, an unknown group
     * id, or a chain that ends with no parent before a match.
     */
    protected Peer findParentWithGroupType(Peer peer, GroupType groupType) {
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM group = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());

            while (group != null) {
                if (group.getGroupType() == groupType) {
                    return Peer.group(group.getId());
                } else {
                    int parentId;
                    if (group.getParentId().get() != null) {
                        parentId = group.getParentId().get();
                    } else {
                        return null;
                    }

                    group = ActorSDKMessenger.groups().getOrNull(parentId);
                }
            }
        }

        return null;
    }

    /**
     * True only when the message exists in the conversation engine and is marked as on the server;
     * an unknown rid gives false.
     */
    protected boolean isSuccessMessage(Peer peer, long rid) {
        Message message = ActorSDKMessenger.messenger()
                .getConversationEngine(peer).getValue(rid);
        if (message != null) {
            return message.isOnServer();
        }

        return false;
    }

    /**
     * Any exception, such as a missing message or content that is not a DocumentContent, makes
     * this return null.
     */
    public DocumentContent getDocumentContent(Peer peer, long rid) {
        try {
            return (DocumentContent) ActorSDKMessenger.messenger()
                    .getModuleContext().getMessagesModule().getConversationEngine(peer)
                    .getValue(rid).getContent();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Short form: isDone and isSupervisor are false, and taskStartDate and the last model field
     * are null.
     */
    protected void addOrUpdateEvent(long peerUniqueId, long randomId, EventType eventType,
                                 String title, String description, long startDate,
                                 Long endDate) {
        addOrUpdateEvent(new EventModel(
                peerUniqueId,
                randomId,
                eventType,
                title,
                description,
                startDate,
                endDate,
                false,
                false,
                null,
                null
        ));
    }

    /**
     * Every overload here passes null as the last EventModel argument.
     */
    protected void addOrUpdateEvent(long peerUniqueId, long randomId, EventType eventType,
                                 String title, String description, long startDate,
                                 Long endDate, boolean isDone, boolean isSupervisor,
                                 Long taskStartDate) {
        addOrUpdateEvent(new EventModel(
                peerUniqueId,
                randomId,
                eventType,
                title,
                description,
                startDate,
                endDate,
                isDone,
                isSupervisor,
                taskStartDate,
                null
        ));
    }

    protected void addOrUpdateEvent(EventModel eventModel) {
        ActorSDKMessenger
                .messenger()
                .getWorkspaceModule()
                .addOrUpdateEvent(eventModel);
    }

    /**
     * An event is identified by the peer's unique id, its random id and its event type together.
     */
    protected void removeEvent(long peerUniqueId, long randomId, EventType eventType) {
        ActorSDKMessenger
                .messenger()
                .getWorkspaceModule()
                .removeEvent(peerUniqueId, randomId, eventType);
    }

    /**
     * Uses peer.getUniqueId(), not the peer id that the storage and ext helpers use.
     */
    protected void removePeerEvents(Peer peer) {
        ActorSDKMessenger
                .messenger()
                .getWorkspaceModule()
                .removePeerEvents(peer.getUniqueId());
    }

    //Statics
    public interface EntityLoadCallback {

        /**
         * The four message-history methods are invoked only for non-partial loads and only while a
         * callback is set.
         */
        public void onProgress(Peer peer, MessageLoadHistory loadHistory);

        public void onComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> hotLoadedMessages, boolean loadFull);

        public void onCanceled(Peer peer, MessageLoadHistory loadHistory);

        public void onFailed(Peer peer, MessageLoadHistory loadHistory);

        /**
         * Collection methods default to no-ops, so implementers override only the ones they need.
         */
        public default void onCollectionProgress(Peer peer, CollectionDataLoadHistory loadHistory) {
        }

        public default void onCollectionComplete(Peer peer, CollectionDataLoadHistory loadHistory) {
        }

        public default void onCollectionCanceled(Peer peer, CollectionDataLoadHistory loadHistory) {
        }

        public default void onCollectionFailed(Peer peer, CollectionDataLoadHistory loadHistory) {
        }
    }

    public abstract Shortcut[] getGroupShortcuts(Activity context, Peer peer);

    /**
     * No-op by default; subclasses that track archived JSON messages override this and
     * unarchiveMessages.
     */
    public void archiveMessages(Peer peer, List<Long> allArchivedRids, List<Message> existingArchivedJsonMessages){

    }
    public void unarchiveMessages(Peer peer, List<Long> allUnarchivedRids, List<Message> existingUnarchivedJsonMessages){

    }
}

/*
 * Loads one conversation's message history from the server, page by page, and reports each step to
 * the conductor as a progress, completion, cancellation or failure event. A load starts from a
 * Start or LoadMore message: the persisted load-history record for the filter is fetched or
 * created, then a form group whose schema needs it first downloads collection data, and other
 * groups fetch a history count first. onLoadMore then requests pages, unpacks and filters them,
 * and either saves them through the router or buffers them for the completion event. Each request
 * in flight puts its record into frozenLoadHistories so a second load of the same record is
 * refused, and the callbacks check a cancel flag on the record to stop the chain. Clear and Reset
 * set isForceFrozen, which refuses new loads and stashes further Reset or Clear asks until the
 * router has reset the chat.
 */
package im.actor.core.modules.messaging.history;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.api.ApiEmptyMessage;
import im.actor.core.api.ApiListLoadMode;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiMessageState;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.rpc.RequestCollectionDataCount;
import im.actor.core.api.rpc.RequestHistoryCount;
import im.actor.core.api.rpc.RequestLoadCollectionData;
import im.actor.core.api.rpc.RequestLoadHistory;
import im.actor.core.api.rpc.ResponseLoadCollectionData;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.api.ApiSupportConfiguration;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.LoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.entity.CollectionDataType;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.util.StringUtil;
import im.actor.runtime.LoadHistoryManagerRuntime;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.runtime.Zip;
import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.collections.ListUtils;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.runtime.promise.Promise;

import java.util.ArrayList;
import java.util.List;

/**
 * Actor bound to one peer, fixed at construction. isOtherGroup is decided once in preStart and
 * switches loading from backward paging of 20 to forward paging of 500 that is preceded by a
 * history count request.
 */
public class ConversationHistoryActor extends ModuleActor {

    static {
        // Every Void result, whether from an ask or a promise, is reported with this null value.
        DUMB = null;
    }

    /**
     * Page size for other groups, and for any record flagged as partial loading, in place of
     * LIMIT.
     */
    private static final int LIMIT_OTHER = 500;
    /**
     * Page size for backward loads of all remaining peers.
     */
    private static final int LIMIT = 20;
    /**
     * Page size used by onLoadUntilSpecificMessage for each step back towards the target message.
     */
    private static final int LIMIT_LOAD_UNTIL_SPECIFIC = 500;
    /**
     * Item count per collection data request, and the divisor that turns the server's item count
     * into a page count.
     */
    private static final int LIMIT_COLLECTION_DATA = 2000;
    /**
     * Preference key prefix; the collection data type number is appended, so type 3 gives
     * "collection_data_loaded_3".
     */
    private static final String KEY_LOADED_COLLECTION_DATA = "collection_data_loaded_";

    /**
     * A failed request is retried while the record's try counter is below this value; after that a
     * failure event is sent.
     */
    private static final int TRY_THRESHOLD = 2;

    private static final String TAG = "HistoryActor";
    private static final Void DUMB;

    /**
     * Records with a request in flight. Every onLoad method refuses a record found here, and the
     * success, failure, completion and cancel paths remove it again.
     */
    private final ArrayList<LoadHistory> frozenLoadHistories = new ArrayList<>();
    /**
     * True from the start of onClear until the router has finished resetting the chat; while set,
     * loads fail with IS_FROZEN and Reset or Clear asks are stashed.
     */
    private boolean isForceFrozen = false;

    /**
     * Store of persisted load-history records, looked up by peer unique id and filter.
     */
    private final LoadHistoryManagerRuntime loadHistoryManager;
    private final Peer peer;
    /**
     * True for group peers whose type is neither GROUP nor CHANNEL.
     */
    private boolean isOtherGroup = false;
    /**
     * Messages from pages loaded with saveToDatabase false. They build up across pages until
     * onMessageLoadCompleted, with needNotify set, hands over a copy and drops the list.
     */
    private ArrayList<Message> messageBuffer;

    public ConversationHistoryActor(Peer peer, ModuleContext context) {
        super(context);
        this.peer = peer;
        this.loadHistoryManager = Storage.getLoadHistoryManagerRuntime();
    }

    @Override
    public void preStart() {
        super.preStart();
        // Private peers keep isOtherGroup false; only a group whose type is neither GROUP nor
        // CHANNEL sets it.
        if (peer.getPeerType() == PeerType.GROUP) {
            final Group group = groups().getValue(peer.getPeerId());
            if (group.getGroupType() != GroupType.GROUP && group.getGroupType() != GroupType.CHANNEL) {
                isOtherGroup = true;
            }
        }
    }

    @Override
    public Promise onAsk(Object message) throws Exception {
        // While a clear is in progress the ask is stashed and null is returned. unstashAll replays
        // it later, either after onChatReset or after a page has been applied.
        if (message instanceof Reset) {
            if (isForceFrozen) {
                stash();
                return null;
            }
            onReset();
            // Reset answers at once; the new start it schedules runs only after the clear
            // finishes.
            return Promise.success(DUMB);
        } else if (message instanceof Clear) {
            if (isForceFrozen) {
                stash();
                return null;
            }
            onClear();
            return Promise.success(DUMB);
        }
        return super.onAsk(message);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Start) {
            start();
        } else if (message instanceof LoadMore) {
            LoadMore loadMore = (LoadMore) message;
            // The four flags are passed as they are; handleLoadMore looks up or creates the record
            // for the filter.
            handleLoadMore(loadMore.getLoadFilterModel(), loadMore.getConductorId(), loadMore.isSaveToDatabase(), loadMore.isLoadFull());
        } else if (message instanceof LoadCollectionData) {
            LoadCollectionData loadCollectionData = (LoadCollectionData) message;
            // The promise that handleLoadCollectionData returns is dropped here; the result
            // reaches the conductor only through events.
            handleLoadCollectionData(loadCollectionData.type);
        } else if (message instanceof LoadUntilSpecificMessage) {
            LoadUntilSpecificMessage loadUntil = (LoadUntilSpecificMessage) message;
            handleLoadUntilSpecificMessage(loadUntil.getMessageRid(), loadUntil.getMessageDate());
        } else if (message instanceof Cancel) {
            Cancel cancel = (Cancel) message;
            LoadHistory loadHistory = cancel.getLoadHistory();
            // Cancel(long) leaves the record null, which selects the request-id path.
            if (loadHistory != null) {
                onCancel(loadHistory);
            } else {
                onCancel(cancel.getRequestId());
            }
        } else {
            super.onReceive(message);
        }
    }

    /**
     * Other groups always begin a full forward load saved to the database. Other peers begin a
     * backward load only when no record is persisted for the default filter, so a conversation
     * that already has one is not reloaded on start.
     */
    private void start() {
        if (isOtherGroup) {
            LoadFilterModel filterModel = new LoadFilterModel(ApiListLoadMode.FORWARD,
                    null, false, null, null, null, false, null);
            // loadFull is isOtherGroup, which is true on this branch, so pages are requested until
            // the server reports the end.
            self().send(new LoadMore(filterModel, null, true, isOtherGroup));
        } else {
            final LoadFilterModel filterModel = new LoadFilterModel(ApiListLoadMode.BACKWARD,
                    null, false, null, null, null, false, null);

            loadHistoryManager.getMessageLoadHistory(peer.getUniqueId(), filterModel)
                    .then(messageLoadHistory -> {
                        if (messageLoadHistory != null) {
                            return;
                        }
                        // isOtherGroup is false on this branch, so only one page is requested.
                        self().send(new LoadMore(filterModel, null, true, isOtherGroup));
                    });
        }
    }

    /**
     * Resolves the record for the filter, picks the page size, and routes to the collection data
     * download, the history count, or the page loader.
     */
    private void handleLoadMore(final LoadFilterModel loadFilterModel,
                                final Long conductorId,
                                final boolean saveToDatabase,
                                final boolean loadFull) {
        loadHistoryManager.getMessageLoadHistory(peer.getUniqueId(), loadFilterModel)
                .then(messageLoadHistory -> {
                    if (messageLoadHistory == null) {
                        // A fresh record carries the conductor id but no stored id; applyHistory
                        // copies the id in after the first save.
                        messageLoadHistory = new MessageLoadHistory(null, conductorId,
                                peer.getUniqueId(), null, null, loadFilterModel, null, false);
                    }

                    final MessageLoadHistory finalMessageLoadHistory = messageLoadHistory;
                    // A regular chat with a record that is not partial gets 20; an other group, or
                    // a record flagged as partial loading, gets 500.
                    int count = isOtherGroup || messageLoadHistory.isPartialLoading() ? LIMIT_OTHER : LIMIT;
                    if (needCollectionData(CollectionDataType.COUNTRY_DIVISION.getType())) {
                        // Collection data comes before history. Once it has loaded, handleLoadMore
                        // runs again from scratch, and needCollectionData then returns false
                        // because the final empty page set the preference flag.
                        handleLoadCollectionData(CollectionDataType.COUNTRY_DIVISION.getType())
                                .then(aVoid -> handleLoadMore(loadFilterModel, conductorId, saveToDatabase, loadFull))
                                .failure(e -> {
                                    // A cancelled collection download ends without a message
                                    // failure event, because onCancel has already sent the cancel
                                    // event.
                                    if (e.getMessage() != null && e.getMessage().equals("CANCELLED")) {
                                        return;
                                    }
                                    onMessageLoadFailed(finalMessageLoadHistory);
                                });
                    } else {
                        if (isOtherGroup) {
                            // Other groups need the history count before their first page.
                            onLoadMoreWithHistoryCount(messageLoadHistory, saveToDatabase, loadFull, count);
                        } else {
                            onLoadMore(finalMessageLoadHistory, saveToDatabase, loadFull, count);
                        }
                    }
                });
    }

    /**
     * Returns true only for a FORM group whose ext holds a "meta-schema" JSON array with a
     * component of type 21. That component may sit at the top level or inside the "schema" of a
     * type-20 component. The result stays true only until that collection type is marked as
     * loaded.
     */
    private boolean needCollectionData(int collectionDataType) {
        if (peer.getPeerType() != PeerType.GROUP
                || isCollectionDataLoaded(collectionDataType)) {
            return false;
        }

        final Group group = groups().getValue(peer.getPeerId());
        if (group.getGroupType() != GroupType.FORM) {
            return false;
        }

        final ApiMapValue ext = group.getExt();
        if (ext == null) {
            return false;
        }

        List<ApiMapValueItem> items = ext.getItems();
        if (items.size() > 0) {
            String metaSchemaInJson = null;
            // The loop does not break, so when several items carry the key, the last one wins.
            for (ApiMapValueItem item : items) {
                if ("meta-schema".equals(item.getKey())) {
                    // The value is cast to a string value; the meta schema is expected as JSON
                    // text.
                    metaSchemaInJson = ((ApiStringValue) item.getValue()).getText();
                }
            }

            if (!StringUtil.isNullOrEmpty(metaSchemaInJson)) {
                try {
                    JSONObject metaSchemaJson;
                    JSONArray metaSchemaArray = new JSONArray(metaSchemaInJson);

                    for (int i = 0; i < metaSchemaArray.length(); i++) {
                        metaSchemaJson = metaSchemaArray.getJSONObject(i);
                        int type = metaSchemaJson.optInt("type");
                        if (21 == type) {
                            return true;
                        }

                        // Components of type 20 carry a nested schema to search as well
                        if (20 == type) {
                            // The nested schema is itself a JSON string and is parsed as a second
                            // array. Only one level of nesting is searched.
                            final JSONArray componentSubSchema = new JSONArray(metaSchemaJson.getString("schema"));
                            for (int j = 0; j < componentSubSchema.length(); j++) {
                                metaSchemaJson = componentSubSchema.getJSONObject(j);
                                type = metaSchemaJson.optInt("type");
                                if (21 == type) {
                                    return true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing "schema" key, is printed and treated as
                    // no need.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Fetches the server's message count for the record once, then continues into onLoadMore. A
     * count left over from an earlier run skips the request, and a completed record goes straight
     * to the completion event.
     */
    private void onLoadMoreWithHistoryCount(final MessageLoadHistory loadHistory,
                                            final boolean saveToDatabase,
                                            final boolean loadFull,
                                            final int count) {
        if (loadHistory.isCancelled()) {
            return;
        }

        // The refusal here is silent, unlike onLoadMore, which rejects with IS_FROZEN.
        if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
            return;
        }

        if (loadHistory.getMessageCount() != null) {
            onLoadMore(loadHistory, saveToDatabase, loadFull, count);
        } else if (loadHistory.isLoadCompleted()) {
            onMessageLoadCompleted(loadHistory, !saveToDatabase, loadFull);
        } else {
            long requestId = getNextRequestId();
            loadHistory.setLastRequestId(requestId);
            // The record is frozen before the request so that a second LoadMore for the same
            // record is ignored until this one ends.
            frozenLoadHistories.add(loadHistory);

            onMessageLoadProgress(loadHistory);

            // Null filter lists are sent as empty lists, and the same mapping is used for
            // RequestLoadHistory.
            RequestHistoryCount request = new RequestHistoryCount(context().getMessagesModule().getApiOutPeer(peer),
                    null,
                    loadHistory.getParentIds() != null ? loadHistory.getParentIds() : new ArrayList<>(),
                    loadHistory.getDataTypes() != null ? loadHistory.getDataTypes() : new ArrayList<>(),
                    loadHistory.getJustArchive(),
                    loadHistory.getLoadChildren(),
                    loadHistory.getNotDataTypes() != null ? loadHistory.getNotDataTypes() : new ArrayList<>(),
                    loadHistory.getRandomIds() != null ? loadHistory.getRandomIds() : new ArrayList<>());
            // Times out after 10 seconds; the request id stored on the record lets onCancel abort
            // it.
            api(request, 10 * 1000, requestId)
                    .then(response -> {
                        frozenLoadHistories.remove(loadHistory);
                        loadHistory.resetTries();
                        if (loadHistory.isCancelled()) {
                            return;
                        }
                        // The count stays on the record, so later loads of this record skip
                        // straight to onLoadMore. The promise from onLoadMore is dropped.
                        loadHistory.setMessageCount(response.getValue());
                        onLoadMore(loadHistory, saveToDatabase, loadFull, count);
                    }).failure(e -> {
                e.printStackTrace();

                frozenLoadHistories.remove(loadHistory);

                if (loadHistory.isCancelled()) {
                    loadHistory.resetTries();
                    return;
                }

                // A failure while the try counter is below 2 increments it and repeats the count
                // request; at 2 the counter is reset and a failure event is sent.
                if (loadHistory.getTries() < TRY_THRESHOLD) {
                    loadHistory.increaseTries();
                    onLoadMoreWithHistoryCount(loadHistory, saveToDatabase, loadFull, count);
                } else {
                    loadHistory.resetTries();
                    onMessageLoadFailed(loadHistory);
                }
            });
        }
    }

    /**
     * Resolves once the requested pages are applied, or at once for a completed record. It rejects
     * with CANCELLED, with IS_FROZEN, or with the last error after the retries run out. With
     * loadFull set, it keeps calling itself and pipes each call into the same resolver, so the
     * caller sees one result.
     */
    private Promise<Void> onLoadMore(final MessageLoadHistory loadHistory,
                                     final boolean saveToDatabase,
                                     final boolean loadFull,
                                     final int limit) {
        return new Promise<>(resolver -> {
            if (loadHistory.isCancelled()) {
                resolver.error(new RuntimeException("CANCELLED"));
                return;
            }

            if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
                resolver.error(new RuntimeException("IS_FROZEN"));
                return;
            }

            if (loadHistory.isLoadCompleted()) {
                // needNotify is the inverse of saveToDatabase: only pages that were not saved have
                // buffered messages to deliver with the event.
                onMessageLoadCompleted(loadHistory, !saveToDatabase, loadFull);
                resolver.result(null);
            } else {
                long requestId = getNextRequestId();
                loadHistory.setLastRequestId(requestId);
                // Frozen until the then or failure callback below removes it, so a concurrent call
                // for the same record rejects with IS_FROZEN.
                frozenLoadHistories.add(loadHistory);

                onMessageLoadProgress(loadHistory);

                // Asks for limit messages from the record's adjusted last loaded flag, in the
                // record's load mode, with the record's filter lists.
                RequestLoadHistory request = new RequestLoadHistory(buidOutPeer(peer), true,
                        loadHistory.getAdjustedLastLoadedFlag(),
                        loadHistory.getLoadMode(),
                        limit,
                        ApiSupportConfiguration.OPTIMIZATIONS, null,
                        loadHistory.getParentIds() != null ? loadHistory.getParentIds() : new ArrayList<>(),
                        loadHistory.getDataTypes() != null ? loadHistory.getDataTypes() : new ArrayList<>(),
                        loadHistory.getJustArchive(),
                        loadHistory.getLoadChildren(),
                        loadHistory.getNotDataTypes() != null ? loadHistory.getNotDataTypes() : new ArrayList<>(),
                        loadHistory.getRandomIds() != null ? loadHistory.getRandomIds() : new ArrayList<>());
                api(request, 10 * 1000, requestId)
                        // Verifying that we can continue loading
                        .chain(responseLoadHistory -> {
                            if (loadHistory.isCancelled()) {
                                return Promise.failure(new RuntimeException("CANCELLED"));
                            }
                            return Promise.success(responseLoadHistory);
                        })
                        // Convert from Zip to raw presentation
                        .map(responseLoadHistory -> {
                            // A non-empty zip payload replaces the response with its decompressed
                            // form. If decompression throws, the original response is used, with
                            // its plain fields.
                            if (responseLoadHistory.getZip() != null
                                    && responseLoadHistory.getZip().length > 0) {
                                try {
                                    return ResponseLoadHistory.fromBytes(Zip.decompressBytes(responseLoadHistory.getZip()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return responseLoadHistory;
                                }
                            }
                            return responseLoadHistory;
                        })
                        // Updating Related Data
                        .chain(responseLoadHistory -> updates().applyRelatedData(responseLoadHistory.getUsers(),
                                responseLoadHistory.getGroups()))
                        // Loading required peers
                        .chain(responseLoadHistory -> updates().loadRequiredPeers(responseLoadHistory.getUserPeers(),
                                responseLoadHistory.getGroupPeers()))
                        .flatMap(responseLoadHistory -> {
                            Log.d(TAG, "Apply " + loadHistory.getAdjustedLastLoadedFlag());
                            // Empty messages are dropped first, then SSO auth messages. The page
                            // counts as the last one when the server reports that no more is
                            // needed.
                            return applyHistory(removeSSOMessages(removeEmptyMessage(responseLoadHistory.getHistory())),
                                    loadHistory,
                                    !responseLoadHistory.needMore(),
                                    saveToDatabase);
                        })
                        .then(aVoid -> {
                            Log.d(TAG, "Applied");
                            // The record is unfrozen before the recursion below, so the next
                            // onLoadMore call passes the frozen check.
                            frozenLoadHistories.remove(loadHistory);
                            loadHistory.resetTries();
                            // Replays any Reset or Clear asks that were stashed while loading.
                            unstashAll();
                            if (loadHistory.isCancelled()) {
                                return;
                            }

                            // Sends a second progress event, so the conductor sees the counts and
                            // flag updated by applyHistory.
                            onMessageLoadProgress(loadHistory);
                            if (loadHistory.isLoadCompleted()) {
                                onMessageLoadCompleted(loadHistory, !saveToDatabase, loadFull);
                                resolver.result(null);
                            } else {
                                if (loadFull) {
                                    // Full loads go on page by page until applyHistory marks the
                                    // record completed.
                                    onLoadMore(loadHistory, saveToDatabase, true, limit).pipeTo(resolver);
                                } else {
                                    // A single-page load is reported as completed even though the
                                    // record is not; the event carries loadFull false.
                                    onMessageLoadCompleted(loadHistory, !saveToDatabase, false);
                                    resolver.result(null);
                                }
                            }
                        }).failure(e -> {
                    e.printStackTrace();
                    frozenLoadHistories.remove(loadHistory);
                    unstashAll();
                    // A CANCELLED message also comes from the chain step above, when a cancel
                    // arrived between the response and its application.
                    if (loadHistory.isCancelled()
                            || (e.getMessage() != null && e.getMessage().equals("CANCELLED"))) {
                        loadHistory.resetTries();
                        return;
                    }
                    // Same retry rule as the count request: the whole page request is repeated
                    // while the try counter is below 2.
                    if (loadHistory.getTries() < TRY_THRESHOLD) {
                        loadHistory.increaseTries();
                        onLoadMore(loadHistory, saveToDatabase, loadFull, limit).pipeTo(resolver);
                    } else {
                        loadHistory.resetTries();
                        onMessageLoadFailed(loadHistory);
                        resolver.error(e);
                    }
                });
            }
        });
    }

    /**
     * Converts a page into messages, moves the record's last loaded flag, count and completion
     * state, and then either persists everything or buffers the messages.
     */
    private Promise<Void> applyHistory(final List<ApiMessageContainer> history,
                                       final MessageLoadHistory loadHistory,
                                       final boolean isEnded,
                                       final boolean saveToDatabase) {

        ArrayList<Message> messages = new ArrayList<>();
        // Other groups load forward and keep the newest date; the rest load backward and keep the
        // oldest. Because the flag starts at the opposite extreme, the first date always replaces
        // it. An empty page leaves the extreme as the flag.
        long lastLoadedFlag = isOtherGroup ? Long.MIN_VALUE : Long.MAX_VALUE;
        // Newest dates seen among received and read messages, handed to the router with the saved
        // page.
        long fastMessageDate = 0;
        long fastMessageReadDate = 0;
        for (ApiMessageContainer i : history) {
            messages.add(createMessage(i, loadHistory.getJustArchive()));
            if (isOtherGroup) {
                lastLoadedFlag = Math.max(i.getDate(), lastLoadedFlag);
            } else {
                lastLoadedFlag = Math.min(i.getDate(), lastLoadedFlag);
            }
            // The state dates are only tracked when the page is saved, since only the router call
            // uses them.
            if (!saveToDatabase) continue;
            // For example, a RECEIVED message at 300 and a READ message at 200 give
            // fastMessageDate 300 and fastMessageReadDate 200.
            if (i.getState() == ApiMessageState.RECEIVED) {
                fastMessageDate = Math.max(i.getDate(), fastMessageDate);
            } else if (i.getState() == ApiMessageState.READ) {
                fastMessageDate = Math.max(i.getDate(), fastMessageDate);
                fastMessageReadDate = Math.max(i.getDate(), fastMessageReadDate);
            }
        }

        // Counts the messages left after filtering, not the raw page the server sent.
        loadHistory.appendLoadCount(history.size());
        loadHistory.setLastLoadedFlag(lastLoadedFlag);
        // isEnded comes from the server's needMore; onLoadMore reads this flag to decide whether
        // to go on.
        loadHistory.setLoadCompleted(isEnded);

        if (saveToDatabase) {
            final long finalFastMessageDate = fastMessageDate;
            final long finalFastMessageReadDate = fastMessageReadDate;
            final List<Message> finalMessages = messages;
            // The record is saved first and its stored id is copied onto this instance, so later
            // pages update the same stored record. Only then are the messages handed to the
            // router.
            return loadHistoryManager.saveMessageLoadHistory(loadHistory).flatMap((loadHistory1) -> {
                loadHistory.setId(loadHistory1.getId());
                return context().getMessagesModule().getRouter().onChatHistoryLoaded(peer,
                        finalMessages, finalFastMessageDate, finalFastMessageReadDate, loadHistory);
            });
        } else {
            // The buffer is created lazily and grows until a completion event with needNotify
            // takes it.
            if (messageBuffer == null) {
                messageBuffer = new ArrayList<>();
            }
            messageBuffer.addAll(messages);
            return Promise.success(DUMB);
        }
    }

    /**
     * Maps one server container to a Message, converting content, state, reactions and any quote.
     */
    private Message createMessage(ApiMessageContainer historyMessage, boolean justArchive) {

        AbsContent content = AbsContent.fromMessage(historyMessage.getMessage());
        MessageState state = EntityConverter.convert(historyMessage.getState());
        ArrayList<Reaction> reactions = new ArrayList<>();
        for (ApiMessageReaction a : historyMessage.getReactions()) {
            reactions.add(new Reaction(a.getCode(), a.getUsers()));
        }

        // Converting Quoted Message
        MessageQuote messageQuote = null;
        ApiQuotedMessage quotedMessage = historyMessage.getQuotedMessage();
        if (quotedMessage != null) {
            // A quote without a message id becomes an empty MessageQuote. A quote with an id but
            // no peer leaves messageQuote null.
            Long quotedRid = quotedMessage.getMessageId();
            if (quotedRid != null) {
                ApiMessage quotedContent = quotedMessage.getQuotedMessageContent();
                // Quoted content is optional; a null stays null in the quote.
                AbsContent convertedQContent = quotedContent != null ? AbsContent.fromMessage(quotedContent) : null;
                if (quotedMessage.getPeer() != null) {
                    messageQuote = new MessageQuote(
                            EntityConverter.convert(quotedMessage.getPeer()),
                            quotedRid,
                            quotedMessage.getSenderUserId(),
                            quotedMessage.getSenderName(),
                            convertedQContent
                    );
                }
            } else {
                messageQuote = new MessageQuote();
            }
        }

        Long parentMessageId = historyMessage.getParentId();
        // A message dated 1000 with modify date 1500 is marked modified; a modify date equal to
        // the date, or absent, is not.
        boolean isModified = historyMessage.getModifyDate() != null && historyMessage.getModifyDate() > historyMessage.getDate();

        // The server date fills both date arguments, and a missing parent id becomes 0.
        return new Message(historyMessage.getRid(),
                historyMessage.getDate(),
                historyMessage.getDate(),
                historyMessage.getSenderUid(),
                state,
                historyMessage.getSeenAt(),
                historyMessage.getSeenByMeAt(),
                content,
                reactions,
                historyMessage.getExt(),
                0,
                messageQuote,
                parentMessageId != null ? parentMessageId : 0,
                null,
                isModified,
                justArchive,
                historyMessage.getViews()
        );
    }

    /**
     * Keeps the order of the remaining containers. The rids of empty messages are routed as a
     * delete update, so their local copies are removed as well.
     */
    private List<ApiMessageContainer> removeEmptyMessage(List<ApiMessageContainer> rawContainers) {
        List<Long> emptyMessageRids = new ArrayList<>();
        List<ApiMessageContainer> validItems = new ArrayList<>();
        for (ApiMessageContainer c : rawContainers) {
            if (c.getMessage() instanceof ApiEmptyMessage) {
                emptyMessageRids.add(c.getRid());
            } else {
                validItems.add(c);
            }
        }
        if (!emptyMessageRids.isEmpty()) {
            context().getMessagesModule().getRouter().onUpdate(new UpdateMessageDelete(
                    buildApiPeer(peer), emptyMessageRids, new ArrayList<>()
            ));
        }
        return validItems;
    }

    private List<ApiMessageContainer> removeSSOMessages(List<ApiMessageContainer> rawContainers) {
        // Filtering applies only in a private chat with the peer whose id matches the configured
        // SSO bot id; every other chat gets the list back unchanged.
        Integer cachedSsoBotId = context().getConfiguration().getSsoBotId();
        if (cachedSsoBotId == null || peer.getPeerType() != PeerType.PRIVATE || peer.getPeerId() != cachedSsoBotId) {
            return rawContainers;
        }

        List<ApiMessageContainer> validItems = new ArrayList<>();
        List<Long> authItems = new ArrayList<>();
        for (ApiMessageContainer c : rawContainers) {
            // Only JSON content is inspected; every other content type is kept.
            AbsContent cContent = AbsContent.fromMessage(c.getMessage());
            if (cContent instanceof JsonContent) {
                JsonContent json = (JsonContent) cContent;
                final String rawJson = json.getRawJson();
                if (!StringUtil.isEmptyBlankOrNull(rawJson)) {
                    try {
                        JSONObject jsonBody = new JSONObject(rawJson);
                        // getString throws JSONException when the key is missing, so such a
                        // message is kept by the catch below.
                        String dataType = jsonBody.getString("dataType");
                        if (dataType.equals("auth")) {
                            authItems.add(c.getRid());
                            continue;
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON is kept as a regular message
                    }
                }
            }
            validItems.add(c);
        }
        if (!authItems.isEmpty()) {
            // Auth messages are dropped from the page and also deleted from local storage through
            // the messages module.
            context().getMessagesModule().deleteMessages(peer, ArrayUtils.toLongArray(authItems));
        }
        return validItems;
    }

    /*----------------------Load History-----------------------*/

    private void onMessageLoadProgress(MessageLoadHistory loadHistory) {
        // Sends the record as it stands; the conductor reads counts and flags from it.
        context().getConductor().process(peer, new ConductorLoadProgress(loadHistory));
    }

    /**
     * Resets the try counter and unfreezes the record before the conductor hears of the cancel.
     */
    private void onMessageLoadCancelled(MessageLoadHistory loadHistory) {
        loadHistory.resetTries();
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadCancelled(loadHistory));
    }

    /**
     * Unfreezes the record and sends the completion event. When needNotify is set, the event
     * carries the buffered messages and the buffer is dropped afterwards.
     */
    private void onMessageLoadCompleted(MessageLoadHistory loadHistory, boolean needNotify, boolean loadFull) {
        frozenLoadHistories.remove(loadHistory);
        // A copy is needed because the buffer is cleared just below. With needNotify false, the
        // event's message list stays null.
        final ConductorLoadCompleted completedEvent = needNotify ?
                new ConductorLoadCompleted(loadHistory, loadFull,
                        messageBuffer != null ? new ArrayList<>(messageBuffer) : new ArrayList<>()) :
                new ConductorLoadCompleted(loadHistory, loadFull);
        context().getConductor().process(peer, completedEvent);

        // With needNotify false the buffer is kept, so buffered messages from earlier pages stay
        // for a later notifying completion.
        if (needNotify && messageBuffer != null) {
            messageBuffer.clear();
            messageBuffer = null;
        }
    }

    /**
     * Unfreezes the record so that a later LoadMore for it can run again.
     */
    private void onMessageLoadFailed(MessageLoadHistory loadHistory) {
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadFailed(loadHistory));
    }

    /**
     * Uses the default backward filter, so the steps share the persisted record that start()
     * creates for the conversation.
     */
    private void handleLoadUntilSpecificMessage(long messageRid, long messageDate) {
        final LoadFilterModel loadFilterModel = new LoadFilterModel(ApiListLoadMode.BACKWARD,
                null, false, null, null, null, false, null);
        loadHistoryManager.getMessageLoadHistory(peer.getUniqueId(), loadFilterModel)
                .then(messageLoadHistory -> {
                    if (messageLoadHistory == null) {
                        // A fresh record has no conductor id, and Long.MAX_VALUE is passed where
                        // handleLoadMore passes null.
                        messageLoadHistory = new MessageLoadHistory(null, null,
                                peer.getUniqueId(), null,
                                null, loadFilterModel, Long.MAX_VALUE, false);
                    }
                    onLoadUntilSpecificMessage(messageLoadHistory, messageRid, messageDate);
                });
    }

    /**
     * Loads and saves one page of 500 at a time while the record is not completed and its last
     * loaded flag is unset or at or after the target date, then looks the message up locally. For
     * example, with a target date of 1000, a flag of 5000 loads a page; if that page moves the
     * flag to 800, the loop stops and the lookup runs.
     */
    private Promise<Void> onLoadUntilSpecificMessage(MessageLoadHistory loadHistory,
                                                     long messageRid, long messageDate) {
        if (!loadHistory.isLoadCompleted() && (loadHistory.getLastLoadedFlag() == null ||
                loadHistory.getLastLoadedFlag() >= messageDate)) {
            return onLoadMore(loadHistory, true, false, LIMIT_LOAD_UNTIL_SPECIFIC)
                    .failure(e -> {
                        if (e.getMessage() != null && e.getMessage().equals("CANCELLED")) {
                            return;
                        }
                        // The failure event is sent, and the rejection also skips the recursive
                        // step below, so the loop stops.
                        context().getConductor().process(peer, new ConductorLoadUntilSpecificFailed());
                    })
                    .chain(aVoid -> onLoadUntilSpecificMessage(loadHistory, messageRid, messageDate));
        }

        // Checks the local conversation store; a message absent there after loading counts as not
        // found.
        if (context().getMessagesModule().getConversationEngine(peer).getValue(messageRid) == null) {
            context().getConductor().process(peer, new ConductorLoadUntilSpecificNotFound());
            return Promise.failure(new RuntimeException("NOT_FOUND"));
        }

        context().getConductor().process(peer, new ConductorLoadUntilSpecificComplete());
        return Promise.success(DUMB);
    }

    /**
     * Each call builds a new record for the type, so no progress from an earlier run is reused.
     */
    private Promise<Void> handleLoadCollectionData(int type) {
        CollectionDataLoadHistory loadHistory = new CollectionDataLoadHistory(peer.getUniqueId(), type);
        if (isCollectionDataLoaded(loadHistory.getType())) {
            // An already loaded type is reported as 1 of 1 pages loaded, so the conductor sees it
            // as finished.
            loadHistory.setLoadedCount(1);
            loadHistory.setMessageCount(1);
            onLoadCollectionDataCompleted(loadHistory);
            return Promise.success(null);
        }

        // The page count is stored as the message count, and onLoadCollectionData later sets the
        // loaded count to it on completion.
        return getCollectionDataCount(loadHistory).flatMap(count -> {
            loadHistory.setMessageCount(count);
            return onLoadCollectionData(loadHistory);
        });
    }

    /**
     * Asks the server for the item count of the collection type and resolves with the number of
     * pages, retrying like the history count.
     */
    private Promise<Integer> getCollectionDataCount(CollectionDataLoadHistory loadHistory) {
        return new Promise<>(resolver -> {
            if (loadHistory.isCancelled()) {
                resolver.error(new RuntimeException("CANCELLED"));
                return;
            }

            if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
                resolver.error(new RuntimeException("IS_FROZEN"));
                return;
            }

            long requestId = getNextRequestId();
            loadHistory.setLastRequestId(requestId);
            frozenLoadHistories.add(loadHistory);

            onLoadCollectionDataProgress(loadHistory);

            RequestCollectionDataCount request = new RequestCollectionDataCount(loadHistory.getType());
            // Times out after 10 seconds; the request id lets a Cancel abort it.
            api(request, 10 * 1000, requestId)
                    .then(response -> {
                        frozenLoadHistories.remove(loadHistory);
                        loadHistory.resetTries();
                        if (loadHistory.isCancelled()) {
                            return;
                        }

                        // The count is kept in pages of LIMIT_COLLECTION_DATA, rounded up: 4500
                        // items give 3.
                        int count = (response.getValue() + LIMIT_COLLECTION_DATA - 1) / LIMIT_COLLECTION_DATA;
                        resolver.result(count);
                    })
                    .failure(e -> {
                        frozenLoadHistories.remove(loadHistory);

                        if (loadHistory.isCancelled()) {
                            loadHistory.resetTries();
                            return;
                        }

                        if (loadHistory.getTries() < TRY_THRESHOLD) {
                            // A retry pipes into the same resolver, so the caller sees one result.
                            loadHistory.increaseTries();
                            getCollectionDataCount(loadHistory).pipeTo(resolver);
                        } else {
                            loadHistory.resetTries();
                            onLoadCollectionDataFailed(loadHistory);
                            resolver.error(e);
                        }
                    });
        });
    }

    /**
     * Requests pages one after another, starting from the record's flag, until the server returns
     * an empty page. For example, 4500 items come as pages of 2000, 2000 and 500, and a fourth,
     * empty request ends the download.
     */
    private Promise<Void> onLoadCollectionData(final CollectionDataLoadHistory loadHistory) {
        return new Promise<>(resolver -> {
            if (loadHistory.isCancelled()) {
                resolver.error(new RuntimeException("CANCELLED"));
                return;
            }

            if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
                resolver.error(new RuntimeException("IS_FROZEN"));
                return;
            }

            // Another download of the same type may have finished in the meantime; it is then
            // reported as complete without a request.
            if (isCollectionDataLoaded(loadHistory.getType())) {
                onLoadCollectionDataCompleted(loadHistory);
                resolver.result(null);
                return;
            }

            long requestId = getNextRequestId();
            loadHistory.setLastRequestId(requestId);
            frozenLoadHistories.add(loadHistory);

            onLoadCollectionDataProgress(loadHistory);

            // The adjusted flag is cast to int and used as the start index of the request.
            int index = (int) loadHistory.getAdjustedLastLoadedFlag();
            RequestLoadCollectionData request = new RequestLoadCollectionData(index,
                    loadHistory.getType(), LIMIT_COLLECTION_DATA, true);
            api(request, 10 * 1000, requestId)
                    .chain(responseLoadCollection -> {
                        if (loadHistory.isCancelled()) {
                            return Promise.failure(new RuntimeException("CANCELLED"));
                        }
                        return Promise.success(responseLoadCollection);
                    })
                    .map(responseLoadHistory -> {
                        if (responseLoadHistory.getZip() != null
                                && responseLoadHistory.getZip().length > 0) {
                            try {
                                return ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(responseLoadHistory.getZip()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return responseLoadHistory;
                            }
                        }
                        return responseLoadHistory;
                    })
                    .then(responseLoadCollection -> {
                        frozenLoadHistories.remove(loadHistory);
                        loadHistory.resetTries();
                        if (loadHistory.isCancelled()) {
                            return;
                        }

                        List<ApiCollectionData> collectionData = responseLoadCollection.getData();
                        int collectionDataSize = collectionData.size();

                        if (!collectionData.isEmpty()) {
                            // The id of the last item becomes the next start index.
                            loadHistory.setLastLoadedFlag((long) collectionData.get(collectionDataSize - 1).getId());
                            // Each page's data goes to the conductor at once; nothing is kept in
                            // this actor.
                            context().getConductor().process(peer, new ConductorLoadCollectionData(collectionData, loadHistory.getType()));

                            // The loaded count goes up by one page, matching the page count from
                            // getCollectionDataCount.
                            loadHistory.appendLoadCount(1);
                            onLoadCollectionDataProgress(loadHistory);

                            onLoadCollectionData(loadHistory).pipeTo(resolver);
                        } else {
                            // The loaded mark is stored only on the empty page. Because each call
                            // creates a fresh record, a download interrupted before then starts
                            // over from the record's initial position.
                            preferences().putBool(KEY_LOADED_COLLECTION_DATA + loadHistory.getType(), true);
                            // Sets the loaded count to the page count, so progress shows complete
                            // even if the server count and the pages received differ.
                            loadHistory.setLoadedCount(loadHistory.getMessageCount());
                            onLoadCollectionDataProgress(loadHistory);
                            onLoadCollectionDataCompleted(loadHistory);
                            resolver.result(null);
                        }
                    })
                    .failure(e -> {
                        frozenLoadHistories.remove(loadHistory);

                        // A CANCELLED error from the chain above ends the download without a
                        // failure event.
                        if (loadHistory.isCancelled()
                                || (e.getMessage() != null && e.getMessage().equals("CANCELLED"))) {
                            loadHistory.resetTries();
                            return;
                        }

                        if (loadHistory.getTries() < TRY_THRESHOLD) {
                            loadHistory.increaseTries();
                            // The retry resends the same page, since the flag moves only on
                            // success.
                            onLoadCollectionData(loadHistory).pipeTo(resolver);
                        } else {
                            loadHistory.resetTries();
                            onLoadCollectionDataFailed(loadHistory);
                            resolver.error(e);
                        }
                    });
        });
    }

    /**
     * Reads the per-type flag that onLoadCollectionData sets; it defaults to false.
     */
    private boolean isCollectionDataLoaded(int collectionDataType) {
        return preferences()
                .getBool(KEY_LOADED_COLLECTION_DATA + collectionDataType, false);
    }

    private void onLoadCollectionDataProgress(CollectionDataLoadHistory loadHistory) {
        // Sent before each request and after each page.
        context().getConductor().process(peer, new ConductorLoadCollectionProgress(loadHistory));
    }

    private void onLoadCollectionDataCompleted(CollectionDataLoadHistory loadHistory) {
        // Unfreezes the record before notifying, like the message variant.
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadCollectionComplete(loadHistory));
    }

    private void onLoadCollectionDataCancelled(CollectionDataLoadHistory loadHistory) {
        // Resets the try counter so a retry after the cancel starts fresh.
        loadHistory.resetTries();
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadCollectionCanceled(loadHistory));
    }

    private void onLoadCollectionDataFailed(CollectionDataLoadHistory loadHistory) {
        // Unfreezes the record so a new download of the type can start.
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadCollectionFailed(loadHistory));
    }

    /**
     * Finds a frozen record whose last request id matches. If none matches, only the network
     * request is cancelled, with no cancel event.
     */
    @Deprecated
    private void onCancel(final long requestId) {
        LoadHistory loadHistory = ListUtils.findFirstItem(frozenLoadHistories,
                loadHistory1 -> loadHistory1.getLastRequestId() != null
                        && loadHistory1.getLastRequestId() == requestId);
        if (loadHistory != null) {
            onCancel(loadHistory);
        } else {
            cancelRequest(requestId);
        }
    }

    /**
     * Aborts the record's last request, if it has one, and marks the record cancelled; the pending
     * callbacks check that flag and stop. The matching cancel event is then sent by record kind.
     */
    private void onCancel(LoadHistory loadHistory) {
        if (loadHistory.getLastRequestId() != null) {
            cancelRequest(loadHistory.getLastRequestId());
        }

        loadHistory.setCancelled(true);

        if (loadHistory instanceof MessageLoadHistory) {
            onMessageLoadCancelled((MessageLoadHistory) loadHistory);
        } else if (loadHistory instanceof CollectionDataLoadHistory) {
            onLoadCollectionDataCancelled((CollectionDataLoadHistory) loadHistory);
        }
    }

    /*----------------------Actions-----------------------*/

    private void onReset() {
        // Clears the history and then starts loading again from scratch.
        Log.d(TAG, "Reset");
        onClear().then(aVoid -> start());
    }

    private Promise<Void> onClear() {
        Log.d(TAG, "Clear");
        // Forgets in-flight markers; the callbacks of those requests still run and find the
        // records no longer frozen.
        frozenLoadHistories.clear();
        // Set before the persisted records are deleted, so no new load can start in between.
        isForceFrozen = true;
        // With the records gone, the start() that follows a reset finds none and loads the
        // conversation again.
        loadHistoryManager.deleteAllMessageLoadHistories(peer.getUniqueId());
        return context().getMessagesModule().getRouter()
                .onChatReset(peer)
                .then(aVoid -> {
                    // Lifted only after the router finishes, and then the stashed asks are
                    // replayed.
                    isForceFrozen = false;
                    unstashAll();
                });
    }

    /*----------------------Messages-----------------------*/

    public static class Reset implements AskMessage<Void> {

    }

    /**
     * Ask that wipes the persisted load records and the chat without starting a new load.
     */
    public static class Clear implements AskMessage<Void> {

    }

    /**
     * Triggers the initial load chosen by start().
     */
    public static class Start {

    }

    /**
     * Request for one load: the filter picks the record, saveToDatabase picks between persisting
     * and buffering, and loadFull picks between all pages and one page.
     */
    public static class LoadMore {
        private final LoadFilterModel loadFilterModel;
        private final Long conductorId;
        private final boolean saveToDatabase;
        private final boolean loadFull;

        public LoadMore(LoadFilterModel loadFilterModel, Long conductorId, boolean saveToDatabase, boolean loadFull) {
            this.loadFilterModel = loadFilterModel;
            this.conductorId = conductorId;
            this.saveToDatabase = saveToDatabase;
            this.loadFull = loadFull;
        }

        public LoadFilterModel getLoadFilterModel() {
            return loadFilterModel;
        }

        public Long getConductorId() {
            return conductorId;
        }

        public boolean isSaveToDatabase() {
            return saveToDatabase;
        }

        public boolean isLoadFull() {
            return loadFull;
        }
    }

    /**
     * Requests a collection data download of the given type; its result is reported only through
     * events.
     */
    public static class LoadCollectionData {

        public int type;

        public LoadCollectionData(int type) {
            this.type = type;
        }
    }

    /**
     * Asks for history to be loaded back to the given date, then checks that the message with this
     * rid exists locally.
     */
    public static class LoadUntilSpecificMessage {

        private final long messageDate;
        private final long messageRid;

        public LoadUntilSpecificMessage(long messageRid, long messageDate) {
            this.messageDate = messageDate;
            this.messageRid = messageRid;
        }

        public long getMessageDate() {
            return messageDate;
        }

        public long getMessageRid() {
            return messageRid;
        }
    }

    /**
     * Cancel by record or by request id; the record constructor leaves the id at 0 and the id
     * constructor leaves the record null.
     */
    public static class Cancel {
        private long requestId;
        private LoadHistory loadHistory;

        public Cancel(LoadHistory loadHistory) {
            this.loadHistory = loadHistory;
        }

        public Cancel(long requestId) {
            this.requestId = requestId;
        }

        public LoadHistory getLoadHistory() {
            return loadHistory;
        }

        public long getRequestId() {
            return requestId;
        }
    }

    /**
     * Sent before a page request and again after each applied page.
     */
    public static class ConductorLoadProgress extends ConductorLoad<MessageLoadHistory> {

        public ConductorLoadProgress(MessageLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Sent once a message record has been cancelled and unfrozen.
     */
    public static class ConductorLoadCancelled extends ConductorLoad<MessageLoadHistory> {

        public ConductorLoadCancelled(MessageLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Completion of a message load. hotLoadedMessages is set only when pages were buffered instead
     * of saved, and holds a copy of the buffer.
     */
    public static class ConductorLoadCompleted extends ConductorLoad<MessageLoadHistory> {

        private final boolean loadFull;
        private List<Message> hotLoadedMessages;

        public ConductorLoadCompleted(MessageLoadHistory loadHistory, boolean loadFull) {
            super(loadHistory);
            this.loadFull = loadFull;
        }

        public ConductorLoadCompleted(MessageLoadHistory loadHistory, boolean loadFull, List<Message> hotLoadedMessages) {
            this(loadHistory, loadFull);
            this.hotLoadedMessages = hotLoadedMessages;
        }

        public boolean isLoadFull() {
            return loadFull;
        }

        public List<Message> getHotLoadedMessages() {
            return hotLoadedMessages;
        }
    }

    /**
     * Sent after the retries run out, or when a collection data step failed first.
     */
    public static class ConductorLoadFailed extends ConductorLoad<MessageLoadHistory> {

        public ConductorLoadFailed(MessageLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Sent when the target message is still missing locally after loading reached its date.
     */
    public static class ConductorLoadUntilSpecificNotFound {

    }

    /**
     * Sent when the target message is present locally.
     */
    public static class ConductorLoadUntilSpecificComplete {

    }

    /**
     * Carries the collection record with its current loaded and total page counts.
     */
    public static class ConductorLoadCollectionProgress extends ConductorLoad<CollectionDataLoadHistory> {

        public ConductorLoadCollectionProgress(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Sent when a collection download has finished or was already marked loaded.
     */
    public static class ConductorLoadCollectionComplete extends ConductorLoad<CollectionDataLoadHistory> {

        public ConductorLoadCollectionComplete(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Sent when a collection download was cancelled.
     */
    public static class ConductorLoadCollectionCanceled extends ConductorLoad<CollectionDataLoadHistory> {

        public ConductorLoadCollectionCanceled(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Sent after the count or page retries for a collection download run out.
     */
    public static class ConductorLoadCollectionFailed extends ConductorLoad<CollectionDataLoadHistory> {

        public ConductorLoadCollectionFailed(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * One page of collection data, tagged with its type.
     */
    public static class ConductorLoadCollectionData {

        private final List<ApiCollectionData> collectionData;
        private final int type;

        public ConductorLoadCollectionData(List<ApiCollectionData> collectionData, int type) {
            this.collectionData = collectionData;
            this.type = type;
        }

        public List<ApiCollectionData> getCollectionData() {
            return collectionData;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Sent when a page request on the way to the target message failed for a reason other than a
     * cancel.
     */
    public static class ConductorLoadUntilSpecificFailed {

    }

    /**
     * Base of the events that carry a load record; the record is passed by reference, so the
     * conductor sees its live state.
     */
    public static abstract class ConductorLoad<T extends LoadHistory> {

        private final T loadHistory;

        public ConductorLoad(T loadHistory) {
            this.loadHistory = loadHistory;
        }

        public T getLoadHistory() {
            return loadHistory;
        }
    }
}

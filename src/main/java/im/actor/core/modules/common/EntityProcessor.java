/*
 * Registers itself with the module context's conductor on construction, then turns each conductor
 * event into calls on one ProcessorModule. conductorProcess first asks the module whether it
 * handles the active peer, and only then matches the event type. For message-list events it
 * reports every message through changes(), then routes JsonContent and EntityContent rows to
 * updateMessages() and, on load or receive, ServiceContent rows to act(). History-load and
 * group-role events are forwarded as-is, and country-division collection data is written straight
 * to DivisionsStorage. Raw network updates take a separate path that is gated only by
 * isSupportedUpdate.
 */
package im.actor.core.modules.common;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.entity.Group;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.groups.router.GroupRouter;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.history.entity.CollectionDataType;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.modules.messaging.router.RouterActor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel;
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in this package can create it; each instance stays bound to the
 * single module given at construction.
 */
class EntityProcessor implements ConductorProcessor {

    /**
     * Receives every dispatched call; it is assigned only in the constructor.
     */
    private ProcessorModule module;

    /**
     * Constructing the object is enough to start receiving callbacks, because registration happens
     * here; module is assigned before addProcessor so the field is already set once the conductor
     * can reach this instance.
     */
    EntityProcessor(ModuleContext context, ProcessorModule module) {
        this.module = module;
        context.getConductor().addProcessor(this);
    }

    @Override
    public void conductorProcess(Peer activePeer, Object message) {
        // Applies to every event type below, including collection data and group changes, so a
        // module that rejects the peer gets no calls at all.
        if (!module.shouldHandleConductor(activePeer)) {
            return;
        }
        if (message instanceof RouterActor.ConductorMessagesLoad) {
            List<Message> rows = ((RouterActor.ConductorMessagesLoad) message).getMessages();
            // An empty load returns before changes(), so the module is never told about a load
            // with no rows.
            if (rows.isEmpty()) {
                return;
            }
            // changes() gets the full list before any filtering. Example: rows [Json, Service,
            // Text] give changes() all 3 rows, updateMessages() 1 and act() 1, while the Text row
            // reaches only changes().
            module.changes(activePeer, ProcessorModule.ChangeType.LOAD, rows);
            List<Message> jsonLoadMessages = new ArrayList<>();
            List<Message> serviceLoadMessages = new ArrayList<>();
            for (Message m : rows) {
                // JsonContent and EntityContent share one bucket; ServiceContent gets its own; any
                // other content type is dropped here.
                if (m.getContent() instanceof JsonContent || m.getContent() instanceof EntityContent) {
                    jsonLoadMessages.add(m);
                } else if (m.getContent() instanceof ServiceContent) {
                    serviceLoadMessages.add(m);
                }
            }
            if (!jsonLoadMessages.isEmpty()) {
                module.updateMessages(activePeer, jsonLoadMessages, ProcessorModule.ChangeType.LOAD);
            }
            if (!serviceLoadMessages.isEmpty()) {
                // Passes true, while the receive branch passes false; apart from the ChangeType,
                // this flag is the only difference between the load and receive paths.
                module.act(activePeer, serviceLoadMessages, true);
            }
        } else if (message instanceof RouterActor.ConductorMessagesReceive) {
            List<Message> rows = ((RouterActor.ConductorMessagesReceive) message).getMessages();
            if (rows.isEmpty()) {
                return;
            }
            // Same split as the load branch, but tagged INCOMING for both changes() and
            // updateMessages().
            module.changes(activePeer, ProcessorModule.ChangeType.INCOMING, rows);
            List<Message> jsonLoadMessages = new ArrayList<>();
            List<Message> serviceLoadMessages = new ArrayList<>();
            for (Message m : rows) {
                if (m.getContent() instanceof JsonContent || m.getContent() instanceof EntityContent) {
                    jsonLoadMessages.add(m);
                } else if (m.getContent() instanceof ServiceContent) {
                    serviceLoadMessages.add(m);
                }
            }
            if (!jsonLoadMessages.isEmpty()) {
                module.updateMessages(activePeer, jsonLoadMessages, ProcessorModule.ChangeType.INCOMING);
            }
            if (!serviceLoadMessages.isEmpty()) {
                module.act(activePeer, serviceLoadMessages, false);
            }
        } else if (message instanceof RouterActor.ConductorMessageSend) {
            // The single message is wrapped in a one-element list so it can use the list-based
            // module API; no empty check is needed.
            Message send = ((RouterActor.ConductorMessageSend) message).getMessage();
            ArrayList<Message> msgWrapper = new ArrayList<>();
            msgWrapper.add(send);
            module.changes(activePeer, ProcessorModule.ChangeType.OUTGOING, msgWrapper);
            AbsContent absContent = send.getContent();
            // JsonContent and EntityContent lead to the same call; ServiceContent is not passed to
            // act() for outgoing messages, so it reaches only changes().
            if (absContent instanceof JsonContent) {
                module.updateMessages(activePeer, msgWrapper, ProcessorModule.ChangeType.OUTGOING);
            } else if (absContent instanceof EntityContent) {
                module.updateMessages(activePeer, msgWrapper, ProcessorModule.ChangeType.OUTGOING);
            }
        } else if (message instanceof RouterActor.ConductorMessageSent) {
            Message send = ((RouterActor.ConductorMessageSent) message).getMessage();
            ArrayList<Message> msgWrapper = new ArrayList<>();
            msgWrapper.add(send);
            // Mirrors the send branch, tagged SENT instead of OUTGOING.
            module.changes(activePeer, ProcessorModule.ChangeType.SENT, msgWrapper);
            AbsContent absContent = send.getContent();
            if (absContent instanceof JsonContent) {
                module.updateMessages(activePeer, msgWrapper, ProcessorModule.ChangeType.SENT);
            } else if (absContent instanceof EntityContent) {
                module.updateMessages(activePeer, msgWrapper, ProcessorModule.ChangeType.SENT);
            }
        } else if (message instanceof RouterActor.ConductorMessageError) {
            Message errored = ((RouterActor.ConductorMessageError) message).getMessage();
            ArrayList<Message> msgWrapper = new ArrayList<>();
            msgWrapper.add(errored);
            // A failed message is still reported as FAILED before its content is removed.
            module.changes(activePeer, ProcessorModule.ChangeType.FAILED, msgWrapper);
            AbsContent absContent = errored.getContent();
            // Instead of updating, the module is asked to delete by rid: JsonContent passes its
            // raw JSON string and EntityContent passes the content object, so two different
            // deleteMessage signatures are used.
            if (absContent instanceof JsonContent) {
                module.deleteMessage(activePeer, errored.getRid(), ((JsonContent) absContent).getRawJson());
            } else if (absContent instanceof EntityContent) {
                module.deleteMessage(activePeer, errored.getRid(), (EntityContent) absContent);
            }
        } else if (message instanceof RouterActor.ConductorMessagesChange) {
            List<Message> updated = ((RouterActor.ConductorMessagesChange) message).getMessages();
            if (updated.isEmpty()) {
                return;
            }
            // Updates skip the ServiceContent split and never call act(); non-entity rows reach
            // only changes().
            module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, updated);
            List<Message> jsonUpdateMessages = new ArrayList<>();
            for (Message m : updated) {
                if (m.getContent() instanceof JsonContent || m.getContent() instanceof EntityContent) {
                    jsonUpdateMessages.add(m);
                }
            }
            if (!jsonUpdateMessages.isEmpty()) {
                module.updateMessages(activePeer, jsonUpdateMessages, ProcessorModule.ChangeType.UPDATE);
            }
        } else if (message instanceof RouterActor.ConductorMessageReactionsChange) {
            // Reaction, views and ext changes only call changes() with UPDATE; there is no content
            // filtering and no updateMessages() call.
            Message changedMessage = ((RouterActor.ConductorMessageReactionsChange) message).getMessage();
            ArrayList<Message> msgWrapper = new ArrayList<>();
            msgWrapper.add(changedMessage);
            module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, msgWrapper);
        } else if (message instanceof RouterActor.ConductorMessagesViewsChange) {
            RouterActor.ConductorMessagesViewsChange viewsChange = (RouterActor.ConductorMessagesViewsChange) message;
            // The views list is passed without the empty check that the seen branches apply.
            module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, viewsChange.getMessages());
        } else if (message instanceof RouterActor.ConductorMessageExtChange) {
            Message changedMessage = ((RouterActor.ConductorMessageExtChange) message).getMessage();
            ArrayList<Message> msgWrapper = new ArrayList<>();
            msgWrapper.add(changedMessage);
            module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, msgWrapper);
        } else if (message instanceof RouterActor.ConductorMessagesSeen) {
            List<Message> seen = ((RouterActor.ConductorMessagesSeen) message).getMessages();
            // An empty seen list returns before changes(), the same guard used for loads and
            // receives.
            if (seen.isEmpty()) {
                return;
            }
            module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, seen);
        } else if (message instanceof RouterActor.ConductorMessagesSeenByMe) {
            List<Message> messages = ((RouterActor.ConductorMessagesSeenByMe) message).getMessages();
            if (messages.isEmpty()) {
                return;
            }
            module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, messages);
        } else if (message instanceof RouterActor.ConductorMessageDelete) {
            RouterActor.ConductorMessageDelete delete = (RouterActor.ConductorMessageDelete) message;
            // Deletion goes straight to deleteMessages() with rids only; changes() is not called.
            module.deleteMessages(activePeer, delete.getRids());
        } else if (message instanceof RouterActor.ConductorMessageArchive) {
            RouterActor.ConductorMessageArchive archive = (RouterActor.ConductorMessageArchive) message;
            // Only JsonContent and EntityContent rows are collected for archiveMessages(); all
            // existing rows still go to changes(). Example: allRids {1,2,3}, existing messages for
            // rid 1 (Json) and rid 2 (Text), notExist {3}: history is loaded for rid 3, changes()
            // gets messages 1 and 2, and archiveMessages() gets {1,2,3} plus message 1.
            List<Message> existingJsonMessages = new ArrayList<>();
            for (Message m : archive.getExistingMessages()) {
                if (m.getContent() instanceof JsonContent || m.getContent() instanceof EntityContent) {
                    existingJsonMessages.add(m);
                }
            }
            if (!archive.getNotExistRids().isEmpty()) {
                // The missing rids are passed as the last LoadFilterModel argument, so the history
                // request is limited to messages not present locally.
                LoadFilterModel loadFilterModel = new LoadFilterModel(null, false, null, null, null, false, archive.getNotExistRids());
                // The load is started through the global messenger, not the module; its results
                // come back later through the ConversationHistoryActor events handled below.
                ActorSDKMessenger.messenger().loadHistory(activePeer, loadFilterModel, null, true, true);
            }
            if (!archive.getExistingMessages().isEmpty()) {
                module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, archive.getExistingMessages());
            }
            if (!existingJsonMessages.isEmpty()) {
                module.archiveMessages(activePeer, archive.getAllRids(), existingJsonMessages);
            }
        } else if (message instanceof RouterActor.ConductorMessageUnarchive) {
            // Mirrors the archive branch step for step, ending in unarchiveMessages().
            RouterActor.ConductorMessageUnarchive unarchive = (RouterActor.ConductorMessageUnarchive) message;
            List<Message> existingJsonMessages = new ArrayList<>();
            for (Message m : unarchive.getExistingMessages()) {
                if (m.getContent() instanceof JsonContent || m.getContent() instanceof EntityContent) {
                    existingJsonMessages.add(m);
                }
            }
            if (!unarchive.getNotExistRids().isEmpty()) {
                LoadFilterModel loadFilterModel = new LoadFilterModel(null, false, null, null, null, false, unarchive.getNotExistRids());
                ActorSDKMessenger.messenger().loadHistory(activePeer, loadFilterModel, null, true, true);
            }
            if (!unarchive.getExistingMessages().isEmpty()) {
                module.changes(activePeer, ProcessorModule.ChangeType.UPDATE, unarchive.getExistingMessages());
            }
            if (!existingJsonMessages.isEmpty()) {
                module.unarchiveMessages(activePeer, unarchive.getAllRids(), existingJsonMessages);
            }
        } else if (message instanceof RouterActor.ConductorDialogDelete) {
            // Deleting a whole dialog only passes the peer; no message list is involved.
            module.delete(activePeer);
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionData) {
            ConversationHistoryActor.ConductorLoadCollectionData data = (ConversationHistoryActor.ConductorLoadCollectionData) message;
            // Only COUNTRY_DIVISION is handled; any other collection type falls through the switch
            // and nothing happens.
            switch (CollectionDataType.fromType(data.getType())) {
                case COUNTRY_DIVISION:
                    DivisionModel division;
                    ArrayList<DivisionModel> divisions = new ArrayList<>();
                    // Each ApiCollectionData is copied field by field (id, value, parentId, type)
                    // into a DivisionModel, and all of them are collected before one batch write.
                    for (ApiCollectionData collectionData : data.getCollectionData()) {
                        division = new DivisionModel(
                                collectionData.getId(),
                                collectionData.getValue(),
                                collectionData.getParentId(),
                                collectionData.getType()
                                );
                        divisions.add(division);
                    }
                    // The write goes to the shared DivisionsStorage database rather than the
                    // module, and activePeer is not part of the stored data.
                    DivisionsStorage.Companion.getDatabase().addDivisions(divisions);
            }
        } else if (message instanceof ConversationHistoryActor.ConductorLoadProgress) {
            ConversationHistoryActor.ConductorLoadProgress progress = (ConversationHistoryActor.ConductorLoadProgress) message;
            // The load-history lifecycle events (progress, completed, cancelled, failed) each
            // forward the LoadHistory object to the matching module callback.
            module.onLoadProgress(activePeer, progress.getLoadHistory());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCompleted) {
            ConversationHistoryActor.ConductorLoadCompleted completed = (ConversationHistoryActor.ConductorLoadCompleted) message;
            // Completion also carries the hot-loaded messages and whether the full history was
            // loaded.
            module.onLoadComplete(activePeer, completed.getLoadHistory(), completed.getHotLoadedMessages(), completed.isLoadFull());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCancelled) {
            ConversationHistoryActor.ConductorLoadCancelled cancelled = (ConversationHistoryActor.ConductorLoadCancelled) message;
            module.onLoadCanceled(activePeer, cancelled.getLoadHistory());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadFailed) {
            ConversationHistoryActor.ConductorLoadFailed failed = (ConversationHistoryActor.ConductorLoadFailed) message;
            module.onLoadFailed(activePeer, failed.getLoadHistory());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionProgress) {
            ConversationHistoryActor.ConductorLoadCollectionProgress progress = (ConversationHistoryActor.ConductorLoadCollectionProgress) message;
            // Collection loads have their own four lifecycle callbacks, separate from the
            // message-history ones above.
            module.onLoadCollectionProgress(activePeer, progress.getLoadHistory());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionComplete) {
            ConversationHistoryActor.ConductorLoadCollectionComplete completed = (ConversationHistoryActor.ConductorLoadCollectionComplete) message;
            module.onLoadCollectionComplete(activePeer, completed.getLoadHistory());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionCanceled) {
            ConversationHistoryActor.ConductorLoadCollectionCanceled cancelled = (ConversationHistoryActor.ConductorLoadCollectionCanceled) message;
            module.onLoadCollectionCanceled(activePeer, cancelled.getLoadHistory());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionFailed) {
            ConversationHistoryActor.ConductorLoadCollectionFailed failed = (ConversationHistoryActor.ConductorLoadCollectionFailed) message;
            module.onLoadCollectionFailed(activePeer, failed.getLoadHistory());
        } else if (message instanceof GroupRouter.ConductorUserAdminRoleChanged) {
            GroupRouter.ConductorUserAdminRoleChanged changed = (GroupRouter.ConductorUserAdminRoleChanged) message;
            // Only the user id is forwarded; the role is implied by the callback.
            module.onMemberBecameAdmin(activePeer, changed.getUserId());
        } else if (message instanceof GroupRouter.ConductorGroupMemberRoleChanged) {
            GroupRouter.ConductorGroupMemberRoleChanged changed = (GroupRouter.ConductorGroupMemberRoleChanged) message;
            // Passes the member uid together with its admin, guest and moderator flags in that
            // order.
            module.onMemberRoleChanged(activePeer, changed.getUid(), changed.getAdmin(), changed.getGuest(), changed.getModerator());
        } else if(message instanceof GroupRouter.ConductorGroupOwnerChanged) {
            GroupRouter.ConductorGroupOwnerChanged changed = (GroupRouter.ConductorGroupOwnerChanged) message;
            module.onGroupOwnerChanged(activePeer, changed.getNewOwnerId());
        } else if(message instanceof GroupRouter.ConductorGroupApplied) {
            Group group = ((GroupRouter.ConductorGroupApplied) message).getGroup();
            // Unlike every other branch, activePeer is not passed; the module gets only the
            // applied Group.
            module.onGroupApplied(group);
        }
    }

    @Override
    public void conductorProcessUpdate(Update update) {
        if (module.isSupportedUpdate(update)) {
            module.handleUpdate(update);
        }
    }
}

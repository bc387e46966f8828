/*
 * Turns message-related events into messages for a single RouterActor, which is created in the
 * constructor and kept for the life of this object. Server updates arrive through onUpdate, are
 * converted from API types to entity types and wrapped in RouterActor.Dispatched before being
 * asked. Methods returning a Promise use ask, so callers can wait for the actor's reply, while
 * void methods use send and return at once. Pinned-message and mention changes skip the actor and
 * go to the messages module and the conductor. The static convert helpers map API reactions and
 * message containers to entities and are shared by the update path and outside callers.
 */
package im.actor.core.modules.messaging.router;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.updates.UpdateChatClear;
import im.actor.core.api.updates.UpdateChatDelete;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateMessageExtChanged;
import im.actor.core.api.updates.UpdateMessageRead;
import im.actor.core.api.updates.UpdateMessageReadByMe;
import im.actor.core.api.updates.UpdateMessageReceived;
import im.actor.core.api.updates.UpdateMessageSent;
import im.actor.core.api.updates.UpdatePinnedMessageChanged;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Group;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The way to the RouterActor: every change to conversations and dialogs passes here, from the
 * server's updates, the sender and the history loads.
 */
public class RouterInt {

    private final ModuleContext context;
    private final ActorRef actor;

    public RouterInt(ModuleContext context) {
        this.context = context;
        // The actor is built lazily by the Props factory with the same context, and every method
        // below talks to it only through this reference.
        actor = ActorSystem.system().actorOf(Props.create(() -> new RouterActor(context)), "actor/router");
    }

    /**
     * Applies a message update; null when update is none of them.
     */
    public Promise<Void> onUpdate(Update update) {
        // Stays null unless one branch below matches; the null check after the chain relies on
        // this.
        Object message = null;
        if (update instanceof UpdateMessage) {
            UpdateMessage u = (UpdateMessage) update;
            // A single server message is wrapped as a one-element list and converted with
            // justArchive set to false.
            message = new RouterActor.NewMessages(EntityConverter.convert(u.getPeer()),
                    Collections.singletonList(convert(u.getMessage(), false)));
        } else if (update instanceof UpdateMessageSent) {
            UpdateMessageSent u = (UpdateMessageSent) update;
            message = new RouterActor.OutgoingSent(EntityConverter.convert(u.getPeer()), u.getRid(), u.getDate());
        } else if (update instanceof UpdateMessageContentChanged) {
            UpdateMessageContentChanged u = (UpdateMessageContentChanged) update;
            message = new RouterActor.ContentChanged(EntityConverter.convert(u.getPeer()), u.getRid(),
                    AbsContent.fromMessage(u.getMessage()));
        } else if (update instanceof UpdateMessageDelete) {
            UpdateMessageDelete u = (UpdateMessageDelete) update;
            // Copies the rids so child rids can be appended without touching the update's own
            // list, e.g. rids [1, 2] with child rids [3] become one deletion of [1, 2, 3].
            ArrayList<Long> rids = new ArrayList<>(u.getRids());
            if (u.getChildRids() != null) {
                rids.addAll(u.getChildRids());
            }
            message = new RouterActor.Deleted(EntityConverter.convert(u.getPeer()), rids);
        } else if (update instanceof UpdateReactionsUpdate) {
            UpdateReactionsUpdate u = (UpdateReactionsUpdate) update;
            message = new RouterActor.ReactionsChanged(EntityConverter.convert(u.getPeer()), u.getRid(),
                    convert(u.getReactions()));
        } else if (update instanceof UpdateMessageExtChanged) {
            UpdateMessageExtChanged u = (UpdateMessageExtChanged) update;
            message = new RouterActor.ExtChanged(EntityConverter.convert(u.getPeer()), u.getRid(), u.getExt());
        } else if (update instanceof UpdateMessageRead) {
            UpdateMessageRead u = (UpdateMessageRead) update;
            // Read and received updates build the same Read message and differ only in the state
            // passed, READ here and RECEIVED below, with the update's date as the bound.
            message = new RouterActor.Read(EntityConverter.convert(u.getPeer()), u.getDate(), MessageState.READ);
        } else if (update instanceof UpdateMessageReceived) {
            UpdateMessageReceived u = (UpdateMessageReceived) update;
            message = new RouterActor.Read(EntityConverter.convert(u.getPeer()), u.getDate(), MessageState.RECEIVED);
        } else if (update instanceof UpdateMessageReadByMe) {
            UpdateMessageReadByMe u = (UpdateMessageReadByMe) update;
            message = new RouterActor.ReadByMe(EntityConverter.convert(u.getPeer()), u.getDate(), u.getUnreadCount());
        } else if (update instanceof UpdateChatClear) {
            message = new RouterActor.ChatClear(EntityConverter.convert(((UpdateChatClear) update).getPeer()));
        } else if (update instanceof UpdateChatDelete) {
            message = new RouterActor.ChatDelete(EntityConverter.convert(((UpdateChatDelete) update).getPeer()));
        } else if (update instanceof UpdatePinnedMessageChanged) {
            UpdatePinnedMessageChanged u = (UpdatePinnedMessageChanged) update;
            // Pinned changes are applied directly by the messages module, not queued through the
            // actor, so their order relative to queued router work is not tied to the actor's
            // mailbox.
            context.getMessagesModule().onPinnedChanged(EntityConverter.convert(u.getPeer()), u.getRid());
            // Returns an already completed promise because no actor work was started.
            return Promise.success(null);
        }
        if (message == null) {
            return null;
        }
        // Matched updates are wrapped in Dispatched before the ask, and the returned promise
        // settles when the actor replies.
        return actor.ask(new RouterActor.Dispatched(message));
    }

    public Promise<Void> onChatHistoryLoaded(Peer peer, List<Message> messages, long maxReceiveDate,
                                             long maxReadDate, MessageLoadHistory loadHistory) {
        // Only the peer, the messages and maxReadDate are placed in the HistoryLoaded message.
        return actor.ask(new RouterActor.HistoryLoaded(peer, messages, maxReadDate));
    }

    public Promise<Void> onChatReset(Peer peer) {
        return actor.ask(new RouterActor.ChatReset(peer));
    }

    /**
     * Outgoing events are sent, not asked, so the caller gets no completion signal and the actor
     * handles them in mailbox order.
     */
    public void onOutgoingMessage(Peer peer, Message message) {
        actor.send(new RouterActor.Outgoing(peer, message));
    }

    public void onOutgoingSent(Peer peer, long rid, long date) {
        actor.send(new RouterActor.OutgoingSent(peer, rid, date));
    }

    public void onOutgoingError(Peer peer, long rid) {
        actor.send(new RouterActor.OutgoingError(peer, rid));
    }

    public Promise<Void> onContentChanged(Peer peer, long rid, AbsContent content) {
        return actor.ask(new RouterActor.ContentChanged(peer, rid, content));
    }

    public void onMessagesDeleted(Peer peer, List<Long> rids) {
        actor.send(new RouterActor.Deleted(peer, rids));
    }

    public void onMessagesArchived(Peer peer, List<Long> rids, boolean archive) {
        actor.send(new RouterActor.Archive(peer, rids, archive));
    }

    public void onReactionsChanged(Peer peer, long rid, List<ApiMessageReaction> reactions) {
        // Reactions are converted here, so a null list reaches the actor as an empty list.
        actor.send(new RouterActor.ReactionsChanged(peer, rid, convert(reactions)));
    }

    public void onMarkRead(Peer peer, long date) {
        actor.send(new RouterActor.MarkRead(peer, date));
    }

    public void onConversationOpen(Peer peer) {
        actor.send(new RouterActor.ConversationOpen(peer));
    }

    public void onConversationClosed(Peer peer) {
        actor.send(new RouterActor.ConversationClosed(peer));
    }

    public void onAppVisibleChanged(boolean isVisible) {
        actor.send(new RouterActor.AppVisibleChanged(isVisible));
    }

    public Promise<Void> onDialogsLoaded(List<Dialog> dialogs) {
        // Loaded dialogs are wrapped in Dispatched, the same path server updates take, while calls
        // such as onChatClear below send their message unwrapped.
        return actor.ask(new RouterActor.Dispatched(new RouterActor.DialogsLoaded(dialogs)));
    }

    /**
     * A new group gets its (empty) dialog.
     */
    public Promise<Void> onGroupCreated(Peer peer) {
        return actor.ask(new RouterActor.Dispatched(new RouterActor.DialogCreate(peer)));
    }

    public void onGroupChanged(Group group) {
        actor.send(new RouterActor.GroupChanged(group));
    }

    public void onUserChanged(User user) {
        actor.send(new RouterActor.UserChanged(user));
    }

    public void onChatClear(Peer peer) {
        // Unlike a server UpdateChatClear, which onUpdate wraps in Dispatched, this sends
        // ChatClear bare.
        actor.send(new RouterActor.ChatClear(peer));
    }

    public void onChatDelete(Peer peer) {
        actor.send(new RouterActor.ChatDelete(peer));
    }

    /**
     * The user was named in a message of peer; the dialog's list is told through the conductor.
     */
    public void onMentionChanged(Peer peer, boolean isMentioned) {
        // Nothing is sent to the router actor for mentions; the peer and flag go only to the
        // conductor.
        context.getConductor().process(peer, new ConductorMentionChanged(isMentioned));
    }

    /**
     * Immutable carrier of the mention flag handed to the conductor.
     */
    public static class ConductorMentionChanged {
        private final boolean isMentioned;

        public ConductorMentionChanged(boolean isMentioned) {
            this.isMentioned = isMentioned;
        }

        public boolean isMentioned() {
            return isMentioned;
        }
    }

    // Converting

    public static List<Reaction> convert(List<ApiMessageReaction> reactions) {
        // Always returns a new mutable list, empty when reactions is null, keeping each reaction's
        // code and users in input order.
        ArrayList<Reaction> res = new ArrayList<>();
        if (reactions != null) {
            for (ApiMessageReaction r : reactions) {
                res.add(new Reaction(r.getCode(), r.getUsers()));
            }
        }
        return res;
    }

    /**
     * A message as the server holds it, for this device.
     */
    public static Message convert(ApiMessageContainer c, boolean justArchive) {
        MessageQuote quote = null;
        ApiQuotedMessage q = c.getQuotedMessage();
        // A quote is built only when the quoted message has both an id and a peer; its content
        // stays null when the server sent no quoted content.
        if (q != null && q.getMessageId() != null && q.getPeer() != null) {
            ApiMessage qm = q.getQuotedMessageContent();
            quote = new MessageQuote(EntityConverter.convert(q.getPeer()), q.getMessageId(), q.getSenderUserId(),
                    q.getSenderName(), qm != null ? AbsContent.fromMessage(qm) : null);
        }
        // Edited only when the modify date is strictly later than the date, e.g. date 100 with
        // modify date 100 is not edited, while modify date 150 is.
        boolean isEdited = c.getModifyDate() != null && c.getModifyDate() > c.getDate();
        // The server date fills both date arguments, a missing state falls back to SENT and a
        // missing parent id falls back to 0L.
        return new Message(c.getRid(), c.getDate(), c.getDate(), c.getSenderUid(),
                c.getState() != null ? EntityConverter.convert(c.getState()) : MessageState.SENT,
                c.getSeenAt(), c.getSeenByMeAt(), AbsContent.fromMessage(c.getMessage()), convert(c.getReactions()),
                c.getExt(), 0, quote, c.getParentId() != null ? c.getParentId() : 0L, c.getForcePublic(),
                c.isOneWay(), c.getReceiverUserId(), isEdited, justArchive, c.getViews());
    }
}

package im.actor.core.modules.messaging.actions;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestUpdateMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.messaging.router.RouterInt;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the user's messages in the order they were written: the message shows at once as
 * pending, a file it holds is uploaded first, and the server's answer makes it sent (or failed).
 */
public class SenderActor extends ModuleActor {

    // Per chat, the sends that wait for a file of that chat to upload (a chat uploading has a list)
    private final HashMap<Peer, ArrayList<Send>> pendingSends = new HashMap<>();

    public SenderActor(ModuleContext context) {
        super(context);
    }

    private RouterInt router() {
        return context().getMessagesModule().getRouter();
    }

    private void onSend(Send s) {
        long now = System.currentTimeMillis();
        Message message = new Message(s.rid, now, now, myUid(),
                MessageState.PENDING, null, null, s.content, new ArrayList<>(), s.ext, 0, s.quote,
                s.parentId != null ? s.parentId : 0L, s.forcePublic, s.isOneWay, s.receiverUserId,
                false, false, null);
        router().onOutgoingMessage(s.peer, message);
        if (pendingSends.containsKey(s.peer)) {
            pendingSends.get(s.peer).add(s);
            return;
        }
        processSend(s);
    }

    private void processSend(Send s) {
        if (s.content instanceof DocumentContent && ((DocumentContent) s.content).hasLocalSource()) {
            DocumentContent doc = (DocumentContent) s.content;
            FileLocalSource source = (FileLocalSource) doc.getSource();
            pendingSends.put(s.peer, new ArrayList<>());
            context().getFilesModule().uploadFile(s.rid, source.getFileDescriptor(), source.getFileName())
                    .then(reference -> {
                        DocumentContent remote = doc.toRemote(reference);
                        router().onContentChanged(s.peer, s.rid, remote);
                        performSend(s, remote);
                        onUploadDone(s.peer);
                    })
                    .failure(e -> {
                        router().onOutgoingError(s.peer, s.rid);
                        onUploadDone(s.peer);
                    });
        } else {
            performSend(s, s.content);
        }
    }

    private void onUploadDone(Peer peer) {
        ArrayList<Send> queue = pendingSends.remove(peer);
        while (queue != null && !queue.isEmpty()) {
            processSend(queue.remove(0));
            if (pendingSends.containsKey(peer)) {
                pendingSends.get(peer).addAll(queue);
                return;
            }
        }
    }

    private void performSend(Send s, AbsContent content) {
        api(new RequestSendMessage(context().getMessagesModule().getApiOutPeer(s.peer), s.rid,
                apiMessage(content), apiQuote(s.quote), s.parentId, s.ext, s.forcePublic, s.isOneWay,
                s.receiverUserId))
                .then(r -> router().onOutgoingSent(s.peer, s.rid, r.getDate()))
                .failure(e -> {
                    e.printStackTrace();
                    router().onOutgoingError(s.peer, s.rid);
                });
    }

    private Promise<Void> onUpdate(Peer peer, long rid, AbsContent content) {
        return api(new RequestUpdateMessage(context().getMessagesModule().getApiOutPeer(peer), rid,
                apiMessage(content))).flatMap(r -> router().onContentChanged(peer, rid, content));
    }

    public static ApiMessage apiMessage(AbsContent content) {
        return ((ContentRemoteContainer) content.getContentContainer()).getMessage();
    }

    public static ApiPeer apiPeer(Peer peer) {
        return new ApiPeer(peer.getPeerType() == PeerType.GROUP ? ApiPeerType.GROUP : ApiPeerType.PRIVATE,
                peer.getPeerId());
    }

    private static ApiQuotedMessage apiQuote(MessageQuote quote) {
        if (quote == null || quote.getPeer() == null) {
            return null;
        }
        AbsContent content = quote.getContent();
        return new ApiQuotedMessage(quote.getRid(), apiPeer(quote.getPeer()), quote.getUid(),
                quote.getSenderName(), content != null && content.getContentContainer() instanceof ContentRemoteContainer
                ? apiMessage(content) : null);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Send) {
            onSend((Send) message);
        } else {
            super.onReceive(message);
        }
    }

    @Override
    public Promise onAsk(Object message) throws Exception {
        if (message instanceof Update) {
            Update u = (Update) message;
            return onUpdate(u.peer, u.rid, u.content);
        }
        return super.onAsk(message);
    }

    public static class Send {
        final Peer peer;
        final AbsContent content;
        final long rid;
        final MessageQuote quote;
        final Long parentId;
        final ApiMapValue ext;
        final Boolean isOneWay;
        final Boolean forcePublic;
        final Integer receiverUserId;

        public Send(Peer peer, AbsContent content, long rid, MessageQuote quote, Long parentId, ApiMapValue ext,
                    Boolean isOneWay, Boolean forcePublic, Integer receiverUserId) {
            this.peer = peer;
            this.content = content;
            this.rid = rid;
            this.quote = quote;
            this.parentId = parentId;
            this.ext = ext;
            this.isOneWay = isOneWay;
            this.forcePublic = forcePublic;
            this.receiverUserId = receiverUserId;
        }
    }

    public static class Update {
        final Peer peer;
        final long rid;
        final AbsContent content;

        public Update(Peer peer, long rid, AbsContent content) {
            this.peer = peer;
            this.rid = rid;
            this.content = content;
        }
    }
}

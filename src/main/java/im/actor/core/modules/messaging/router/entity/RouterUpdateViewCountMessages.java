package im.actor.core.modules.messaging.router.entity;

import im.actor.core.api.ApiMessageViewsModel;
import im.actor.core.entity.Peer;
import im.actor.runtime.actors.ask.AskMessage;

import java.util.List;

/**
 * The ask replies with Void and carries a peer together with a list of view-count models for that
 * peer's messages.
 */
public class RouterUpdateViewCountMessages implements AskMessage<im.actor.runtime.actors.messages.Void>, RouterMessageOnlyActive {

    private final Peer peer;
    private final List<ApiMessageViewsModel> messageViewsModels;

    public RouterUpdateViewCountMessages(Peer peer, List<ApiMessageViewsModel> messageViewsModels) {
        this.peer = peer;
        // The list is kept as the caller's reference and is not copied or checked for null.
        this.messageViewsModels = messageViewsModels;
    }

    public Peer getPeer() {
        return peer;
    }

    public List<ApiMessageViewsModel> getMessageViewsModels() {
        return messageViewsModels;
    }
}

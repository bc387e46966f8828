/*
 * Inherits all rendering from JsonHolder; its only member is a constructor that forwards the
 * adapter, row view and peer unchanged.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.view.View;

import im.actor.core.entity.Peer;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.JsonHolder;

/**
 * A network attendance (present) record.
 */
public class PresentHolder extends JsonHolder {

    public PresentHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }
}

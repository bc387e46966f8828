/*
 * Renders a JSON message row whose text is the title of the message's AdminSourceContent, with
 * everything else left to JsonHolder. getText casts without checking, so this holder may only be
 * bound to messages carrying that content.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.view.View;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.JsonHolder;

/**
 * A finance money source set by an admin: its title.
 */
public class AdminSourceHolder extends JsonHolder {

    public AdminSourceHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected CharSequence getText(ChatItemModel.MessageModel message) {
        return ((AdminSourceContent) message.getContent()).title;
    }
}

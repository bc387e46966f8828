/*
 * Reports the two taps on the pinned bar, closing it or opening its content, each with the chat
 * and the message.
 */
package im.actor.sdk.controllers.conversation.pin

import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel

/**
 * Taps on the pinned-message bar.
 */
interface PinnedCallBacks {
    fun onCloseClicked(peer: Peer, message: ChatItemModel.MessageModel)
    fun onContentClick(peer: Peer, message: ChatItemModel.MessageModel)
}

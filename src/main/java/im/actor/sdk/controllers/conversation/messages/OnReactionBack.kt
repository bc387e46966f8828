package im.actor.sdk.controllers.conversation.messages

import im.actor.core.modules.chats.storage.ChatItemModel

/**
 * Told when the reactions list of a message closes, to show the message's menu again.
 */
interface OnReactionBack {
    fun onReactionBack(item: ChatItemModel.MessageModel)
}

package im.actor.sdk.controllers.conversation

import im.actor.core.modules.chats.controller.BaseChatFragment
import im.actor.core.modules.chats.view.viewmodel.ChatViewModel

/**
 * The chat with a user, a group or a channel: the whole conversation, loaded from the server as
 * it is read.
 */
class ChatFragment : BaseChatFragment<ChatViewModel, Unit>() {

    override val initialLocalLoadFilterModel: Unit get() = Unit
}

package im.actor.core.modules.chats.controller

import android.view.View
import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.controllers.conversation.quote.Quote

/**
 * What the message list asks of the chat screen that holds it: the filter it starts with, badges
 * over rows, and the actions (reply, edit, avatar taps, extra menu items) that need the input bar
 * or the screen.
 */
interface MessagesFragmentCallback<F> {

    val initialLocalLoadFilterModel: F

    fun getMessageBadge(message: ChatItemModel, index: Int): View?

    fun onAvatarClick(uid: Int)

    fun onAvatarLongClick(uid: Int)

    fun shouldShowContextMenuItem(message: ChatItemModel.MessageModel, itemAction: MessageMenuItemAction): Boolean

    fun onContextMenuItemClicked(message: ChatItemModel.MessageModel, itemAction: MessageMenuItemAction): Boolean

    fun onMessageQuote(quote: Quote?, senderName: String?, fastThumb: FastThumb?, showKeyboard: Boolean)

    fun onMessageEdit(message: ChatItemModel.MessageModel, text: String)

    fun onCaptionEdit(message: ChatItemModel.MessageModel, caption: String)

    fun onLongpostEdit(rid: Long)
}

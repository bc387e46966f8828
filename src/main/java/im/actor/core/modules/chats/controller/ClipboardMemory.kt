package im.actor.core.modules.chats.controller

import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel

/**
 * A single process-wide list with no locking. Duplicates are kept.
 */
object ClipboardMemory {

    private val clipboardMessages = mutableListOf<MessageModel>()

    fun addMessage(message: MessageModel){
        clipboardMessages.add(message)
    }

    fun addMessages(messagesList: List<MessageModel>){
        clipboardMessages.addAll(messagesList)
    }

    fun getAllMessages(): List<MessageModel>{
        // Returns a copy, so a later clear() does not empty lists already handed out.
        return clipboardMessages.toList()
    }

    fun clear() = clipboardMessages.clear()
}

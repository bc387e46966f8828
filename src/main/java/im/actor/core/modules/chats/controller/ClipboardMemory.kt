/*
 * Keeps copied chat messages in one process-wide in-memory list. Messages are added singly, in
 * batches or from tasks via copyTasks, and stay until clear empties the list. Duplicates are kept.
 * isFill reports whether anything is held.
 */
package im.actor.core.modules.chats.controller

import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

object ClipboardMemory {

    private val clipboardMessages = mutableListOf<MessageModel>()

    fun addMessage(message: MessageModel){
        clipboardMessages.add(message)
    }

    fun addMessages(messagesList: List<MessageModel>){
        clipboardMessages.addAll(messagesList)
    }

    fun getAllMessages(): List<MessageModel>{
        // Returns a copy, so the caller's list does not change on later adds or clear.
        return clipboardMessages.toList()
    }

    fun clear() = clipboardMessages.clear()

    fun isFill(): Boolean = clipboardMessages.isNotEmpty()

    /**
     * Keeps the task messages of these tasks, read from the peer's conversation; a task with no
     * message there is skipped.
     */
    fun copyTasks(peer: Peer, tasks: List<TaskModel>) {
        val engine = ActorSDKMessenger.messenger().getConversationEngine(peer)
        // Tasks are looked up by randomId, and every copied message is built with version 0.
        addMessages(tasks.mapNotNull { engine.getValue(it.randomId) }.map { MessageModel.fromSharedModel(it, peer, 0) })
    }
}

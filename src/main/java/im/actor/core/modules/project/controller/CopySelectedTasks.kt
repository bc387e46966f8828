/*
 * Looks up the chat message behind each task selected in the adapter and passes every one found to
 * ClipboardMemory as a single batch.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.chats.controller.ClipboardMemory
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.util.ActorSDKMessenger.messenger
import kotlin.jvm.internal.Ref

suspend fun copySelectedTasks(
    listAdapter: Ref.ObjectRef<ItemAdapter?>,
    fragment: HomeFragment
) {
    val messages: MutableList<ChatItemModel.MessageModel> = ArrayList()
    for (task in listAdapter.element!!.selectedTasksList) {
        val message =
            messenger().chatModule.getMessage(fragment.peer.uniqueId, task.randomId) as ChatItemModel.MessageModel?
        if (message != null) {
            messages.add(message)
        }
    }
    ClipboardMemory.addMessages(messages)

}

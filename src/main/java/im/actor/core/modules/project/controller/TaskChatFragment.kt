package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.core.modules.chats.controller.EntityDefaultChatFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The discussion of one task: the project group's messages whose parent is the task (extra
 * parent_id), under the task's title.
 */
class TaskChatFragment : EntityDefaultChatFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true) {

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        module.getTaskSync(peer, requireActivity().intent.getLongExtra("parent_id", 0L))?.let { setTitle(it.title) }
    }

    /**
     * True while back only closes something open in the chat (a sheet, a reply, the keyboard).
     */
    fun onBackPressed(): Boolean = !canGoBack()
}

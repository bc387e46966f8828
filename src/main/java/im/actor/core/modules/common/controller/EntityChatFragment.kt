package im.actor.core.modules.common.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.modules.chats.controller.BaseChatFragment
import im.actor.core.modules.chats.view.viewmodel.EntityDefaultChatViewModel
import im.actor.core.modules.chats.view.viewmodel.EntityDefaultChatViewModel.Companion.EntityDefaultChatLocalFilterModel
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.ProcessorModule
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.util.ActorSDKMessenger.messenger

/**
 * The chat of a subsystem group, or of one of its records when the activity names it in
 * "PARAM_2" (its comments), as the project and finance screens use it: the message list they
 * pick (all, or without service messages) decides whether service messages show.
 */
abstract class EntityChatFragment<M : ProcessorModule<*>>(module: EntityModule, root: Boolean) :
    BaseChatFragment<EntityDefaultChatViewModel, EntityDefaultChatLocalFilterModel>() {

    @Suppress("UNCHECKED_CAST")
    protected val module: M = module as M

    init {
        if (root) {
            setHomeAsUp(true)
            setRootFragment(true)
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (parentId == null) {
            parentId = requireActivity().intent.getLongExtra("PARAM_2", 0).takeIf { it != 0L }
        }
    }

    override val initialLocalLoadFilterModel: EntityDefaultChatLocalFilterModel
        get() = EntityDefaultChatLocalFilterModel(parentId, ContentType.getHiddenTypes().toList())

    fun changeDisplayList(displayList: BindedDisplayList<Message>) {
        val hideService = displayList === messenger().getNonServiceMessageDisplayList(peer)
        changeLocalLoadFilterModel(
            EntityDefaultChatLocalFilterModel(
                parentId,
                if (hideService) (ContentType.getServiceTypes() + ContentType.getHiddenTypes()).toList()
                else ContentType.getHiddenTypes().toList()
            )
        )
    }
}

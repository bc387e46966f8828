package im.actor.core.modules.chats.controller

import im.actor.core.entity.ContentType
import im.actor.core.modules.chats.view.viewmodel.EntityPublicChatViewModel
import im.actor.core.modules.chats.view.viewmodel.EntityPublicChatViewModel.Companion.EntityPublicChatLocalLoadFilterModel

/**
 * The plain talk of a subsystem group (e.g. a project's chat): every message but the
 * subsystem's own records.
 */
class EntityPublicChatFragment : BaseChatFragment<EntityPublicChatViewModel, EntityPublicChatLocalLoadFilterModel>() {

    init {
        setHomeAsUp(true)
    }

    override val initialLocalLoadFilterModel: EntityPublicChatLocalLoadFilterModel
        get() = EntityPublicChatLocalLoadFilterModel((ContentType.getEntityTypes() + ContentType.getHiddenTypes()).toList())
}

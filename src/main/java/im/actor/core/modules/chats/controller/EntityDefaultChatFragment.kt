/*
 * Chat fragment whose local message load hides service, entity and hidden content types by
 * default. A menu checkbox switches between hiding those types and hiding only the hidden types,
 * so service and entity messages appear. When activated with needSeen, it reports the loaded
 * messages as seen to the module: all of them, or only service messages.
 */
package im.actor.core.modules.chats.controller

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import im.actor.core.entity.ContentType
import im.actor.core.modules.chats.view.viewmodel.EntityDefaultChatViewModel
import im.actor.core.modules.chats.view.viewmodel.EntityDefaultChatViewModel.Companion.EntityDefaultChatLocalFilterModel
import im.actor.core.modules.common.ProcessorModule
import im.actor.sdk.R

open class EntityDefaultChatFragment<M : ProcessorModule<*>>(module: M, root: Boolean) :
    EntityChatFragment<EntityDefaultChatViewModel, EntityDefaultChatViewModel.Companion.EntityDefaultChatLocalFilterModel, M>(
        module, root
    ) {

    /**
     * Rebuilt on every access from parentId and the three type groups together.
     */
    override val initialLocalLoadFilterModel: EntityDefaultChatLocalFilterModel
        get() = EntityDefaultChatLocalFilterModel(
            parentId, (ContentType.getServiceTypes() + ContentType.getEntityTypes() + ContentType.getHiddenTypes()).toList()
        )

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)

        menuInflater.inflate(R.menu.hide_service_messages, menu)
        // Checked when the current filter's hidden list differs from the default, meaning service
        // messages are being shown.
        menu.findItem(R.id.show_service_messages).isChecked =
            (localLoadFilterModel as EntityDefaultChatLocalFilterModel).hiddenContentTypes !=
                    initialLocalLoadFilterModel.hiddenContentTypes
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.show_service_messages) {
            menuItem.isChecked = !menuItem.isChecked
            // Checked hides only getHiddenTypes, so service and entity messages show; unchecked
            // restores the default three-group list.
            changeLocalLoadFilterModel(
                EntityDefaultChatLocalFilterModel(
                    parentId,
                    if (menuItem.isChecked) ContentType.getHiddenTypes().toList() else initialLocalLoadFilterModel.hiddenContentTypes
                )
            )
            return true
        }
        return super.onMenuItemSelected(menuItem)
    }

    override suspend fun onActive(needSeen: Boolean, onlySeenServiceMessage: Boolean) {
        super.onActive(needSeen, onlySeenServiceMessage)

        // Nothing is marked seen unless the caller asked for it.
        if (!needSeen) return

        // Messages are converted with toShareModel before passing to the module.
        module.seenMessages(
            peer,
            (if (!onlySeenServiceMessage) {
                viewModel.getAllChatMessages()
            } else {
                viewModel.getAllChatMessagesByContentType(ContentType.getServiceTypes().toList())
            }).map { it.toShareModel() }
        )
    }
}

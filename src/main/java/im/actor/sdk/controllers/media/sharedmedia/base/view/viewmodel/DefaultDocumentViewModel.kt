/*
 * Supplies the paged local query and the remote history filter for the document list of one peer's
 * chat. The list can be narrowed by an optional parentId. getPagingSource picks a DAO overload
 * depending on whether parentId is set. getRemoteLoadFilterModel turns the same filter into a
 * backward-loading request, so local and remote results are filtered the same way.
 */
package im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel

import androidx.paging.PagingSource
import im.actor.core.api.ApiListLoadMode
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.messaging.history.entity.LoadFilterModel

class DefaultDocumentViewModel(
    peer: Peer,
    localLoadFilterModel: DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel
) : BaseDocumentViewModel<DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel>(
    peer,
    localLoadFilterModel
) {

    override fun getPagingSource(): PagingSource<Int, ChatItemModel.MessageModel> {
        // When parentId is null the query covers every matching message of the peer; otherwise the
        // overload that also takes the id is used.
        return localLoadFilterModel.parentId?.let {
            messagesDao.getAllByContentTypePaged(
                peer.uniqueId,
                it,
                localLoadFilterModel.documentTypes
            )
        } ?: messagesDao.getAllByContentTypePaged(
            peer.uniqueId,
            localLoadFilterModel.documentTypes
        )
    }

    override fun getRemoteLoadFilterModel(): LoadFilterModel {
        // Content types are sent as lowercased enum names, so DOCUMENT becomes "document". A null
        // parentId leaves that slot null rather than sending an empty list.
        return LoadFilterModel(
            ApiListLoadMode.BACKWARD,
            null,
            false,
            localLoadFilterModel.parentId?.let { listOf(it) },
            localLoadFilterModel.documentTypes.map { it.name.lowercase() },
            null,
            false,
            null
        )
    }

    companion object {
        data class DefaultDocumentLocalFilterModel(
            val parentId: Long?,
            val documentTypes: List<ContentType>,
        )
    }
}

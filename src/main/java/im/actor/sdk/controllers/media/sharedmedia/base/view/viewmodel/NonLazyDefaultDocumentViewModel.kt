/*
 * Backs a document list for one peer's chat that reads only the local store: it pages matching
 * messages and streams how many there are, and builds no remote load filter. Both queries use the
 * DAO overload that takes the parent id when parentId is set, and the peer-wide overload
 * otherwise. This keeps the paged list and its count on the same filter.
 */
package im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel

import androidx.paging.PagingSource
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class NonLazyDefaultDocumentViewModel(
    peer: Peer,
    localLoadFilterModel: NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel
) : BaseDocumentViewModel<NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel>(
    peer,
    localLoadFilterModel
) {

    override fun getPagingSource(): PagingSource<Int, ChatItemModel.MessageModel> {
        return localLoadFilterModel.parentId?.let {
            messagesDao.getAllByContentTypePaged(
                peer.uniqueId, it, localLoadFilterModel.documentTypes
            )
        } ?: messagesDao.getAllByContentTypePaged(
            peer.uniqueId, localLoadFilterModel.documentTypes
        )
    }

    /**
     * distinctUntilChanged drops repeated counts, so collectors see a value only when the number
     * of matches changes; for example, 3, 3, 4 arrives as 3, 4.
     */
    fun getCount(): Flow<Int> {
        return (localLoadFilterModel.parentId?.let {
            messagesDao.getCountByContentType(
                peer.uniqueId, it, localLoadFilterModel.documentTypes
            )
        } ?: messagesDao.getCountByContentType(
            peer.uniqueId, localLoadFilterModel.documentTypes
        )).distinctUntilChanged()
    }

    override fun getRemoteLoadFilterModel(): LoadFilterModel? {
        return null
    }

    companion object {
        data class NonLazyDefaultDocumentLocalFilterModel(
            val parentId: Long?,
            val documentTypes: List<ContentType>,
        )
    }
}

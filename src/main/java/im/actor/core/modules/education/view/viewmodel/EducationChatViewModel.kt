package im.actor.core.modules.education.view.viewmodel

import androidx.paging.PagingSource
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatSearchResultItem
import im.actor.core.modules.chats.view.viewmodel.BaseChatViewModel
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.core.modules.education.view.viewmodel.EducationChatViewModel.Companion.EducationLocalLoadFilterModel
import kotlinx.coroutines.flow.Flow

class EducationChatViewModel(
    peer: Peer,
    localFilterModel: EducationLocalLoadFilterModel
) : BaseChatViewModel<EducationLocalLoadFilterModel>(peer, localFilterModel) {

    companion object {
        data class EducationLocalLoadFilterModel(
            val parentId: Long,
            val receiverUserId: Int?,
            val justForcePublic: Boolean,
            val hiddenContentTypes: List<ContentType>
        )
    }

    override suspend fun getLastReadDate() = messagesDao.getFirstUnread(
        peer.uniqueId,
        localLoadFilterModel.parentId,
        localLoadFilterModel.receiverUserId,
        localLoadFilterModel.justForcePublic,
        localLoadFilterModel.hiddenContentTypes,
        ActorSDKMessenger.messenger().myUid()
    )?.sortDate?.minus(1)

    override suspend fun getRemoteLoadFilterModelBackward(key: Long): LoadFilterModel? = null

    override suspend fun getRemoteLoadFilterModelForward(key: Long): LoadFilterModel? = null

    override suspend fun loadBackwardFromDB(key: Long, limit: Int) =
        messagesDao.getBackward(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.receiverUserId,
            localLoadFilterModel.justForcePublic,
            localLoadFilterModel.hiddenContentTypes,
            key,
            limit
        )

    override suspend fun loadForwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> =
        messagesDao.getForward(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.receiverUserId,
            localLoadFilterModel.justForcePublic,
            localLoadFilterModel.hiddenContentTypes,
            key,
            limit
        )

    override suspend fun getBySortDate(sortDate: Long): List<ChatItemModel.MessageModel> =
        messagesDao.getBySortDate(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.receiverUserId,
            localLoadFilterModel.justForcePublic,
            localLoadFilterModel.hiddenContentTypes,
            sortDate
        )

    override fun getAllChatMessagesFlow(): Flow<List<ChatItemModel.MessageModel>> =
        messagesDao.getAllFlow(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.receiverUserId,
            localLoadFilterModel.justForcePublic,
            localLoadFilterModel.hiddenContentTypes
        )

    override suspend fun getAllChatMessages(): List<ChatItemModel.MessageModel> =
        messagesDao.getAll(peer.uniqueId, localLoadFilterModel.parentId, localLoadFilterModel.receiverUserId, localLoadFilterModel.justForcePublic, localLoadFilterModel.hiddenContentTypes)

    override suspend fun getAllChatMessagesByContentType(contentTypes: List<ContentType>): List<ChatItemModel.MessageModel> =
        messagesDao.getAllByContentType(peer.uniqueId, localLoadFilterModel.parentId, localLoadFilterModel.receiverUserId, localLoadFilterModel.justForcePublic, contentTypes)

    override suspend fun getClosestGapBefore(key: Long) = gapDao.getClosestBefore(peer.uniqueId, localLoadFilterModel.parentId, key)

    override suspend fun getClosestGapAfter(key: Long) = gapDao.getClosestAfter(peer.uniqueId, localLoadFilterModel.parentId, key)

    override fun getLastMessageFlow(): Flow<ChatItemModel.MessageModel?> = messagesDao.getLastMessageFlow(
        peer.uniqueId,
        localLoadFilterModel.parentId,
        localLoadFilterModel.receiverUserId,
        localLoadFilterModel.justForcePublic,
        localLoadFilterModel.hiddenContentTypes
    )

    override fun getChatSearchPagingSource(query: String): PagingSource<Int, ChatSearchResultItem> {
        return messagesDao.getSearchPagingSource(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.receiverUserId,
            localLoadFilterModel.justForcePublic,
            localLoadFilterModel.hiddenContentTypes,
            query
        )
    }

    override suspend fun getChatSearchTotalCount(query: String): Int {
        return messagesDao.getSearchResultCount(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.receiverUserId,
            localLoadFilterModel.justForcePublic,
            localLoadFilterModel.hiddenContentTypes,
            query
        )
    }
}

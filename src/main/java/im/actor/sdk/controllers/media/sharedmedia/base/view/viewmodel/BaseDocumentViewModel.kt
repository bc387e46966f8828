/*
 * Builds the paged stream of a chat's shared documents. A subclass-supplied PagingSource reads
 * local rows, while a RemoteMediator asks the messenger to load more history when the pager needs
 * it. Every loaded message goes through a ChatListProcessor on the IO dispatcher. Album messages
 * are then split into one row per album item. Each row gets a synthetic rid remembered per album
 * rid and file id, so an item keeps its rid across reloads and DiffUtil can match it.
 */
package im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.flatMap
import androidx.paging.map
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.chats.storage.ChatStorage
import im.actor.core.modules.chats.storage.MessageDao
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.util.RandomUtils
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.util.HashMap
import kotlin.coroutines.suspendCoroutine

abstract class BaseDocumentViewModel<F>(
    protected val peer: Peer,
    protected val localLoadFilterModel: F
) : ViewModel() {

    protected val messagesDao: MessageDao = ChatStorage.getDatabase().messageDao()

    @OptIn(ExperimentalPagingApi::class)
    private inner class DocumentMediator : RemoteMediator<Int, MessageModel>() {

        // No remote refresh runs at start-up, so the first rows come from the local PagingSource.
        // A remote REFRESH happens only when a refresh is requested later.
        override suspend fun initialize(): InitializeAction {
            return InitializeAction.SKIP_INITIAL_REFRESH
        }

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, MessageModel>
        ): MediatorResult {

            return when (loadType) {
                LoadType.REFRESH -> {
                    // A null filter means there is nothing to fetch remotely, so the mediator
                    // reports the end of pagination.
                    val loadFilterModel = getRemoteLoadFilterModel() ?: return MediatorResult.Success(true)
                    // suspendCoroutine turns the callback-based loadHistory into a suspending
                    // call. The coroutine waits until cont is resumed.
                    return suspendCoroutine { cont ->
                        ActorSDKMessenger.messenger().loadHistory(
                            peer, loadFilterModel, null, true, false,
                            HistoryLoadCallBack(cont)
                        )
                    }
                }
                LoadType.PREPEND -> {
                    // Prepending never fetches remotely and always reports that the end was
                    // reached.
                    MediatorResult.Success(true)
                }
                LoadType.APPEND -> {
                    // APPEND makes the same call as REFRESH. Which history comes next depends on
                    // the filter from getRemoteLoadFilterModel, not on the paging state.
                    val loadFilterModel = getRemoteLoadFilterModel() ?: return MediatorResult.Success(true)
                    return suspendCoroutine { cont ->
                        ActorSDKMessenger.messenger().loadHistory(
                            peer, loadFilterModel, null, true, false,
                            HistoryLoadCallBack(cont)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returning null turns off remote loading for both REFRESH and APPEND.
     */
    abstract fun getRemoteLoadFilterModel(): LoadFilterModel?

    abstract fun getPagingSource(): PagingSource<Int, MessageModel>

    @OptIn(ExperimentalPagingApi::class)
    fun load(): Flow<PagingData<MessageModel>> {
        // Each call builds a new Pager with its own DocumentMediator.
        return Pager(
            config = pagingConfig,
            remoteMediator = DocumentMediator(),
            pagingSourceFactory = {
                getPagingSource()
            }
        ).flow.map { pagingData ->
            pagingData.map {
                withContext(Dispatchers.IO) {
                    chatListProcessor.process(it)
                }
            }.flatMap {
                // Albums are expanded into one message per album item
                if (it.contentType == ContentType.ALBUM) {
                    // A message marked ALBUM must carry AlbumContent, or the cast throws.
                    val albumContent = it.content as AlbumContent
                    val albumItems = albumContent.albumItems

                    // Album keys are sorted and then reversed. For example, keys 1, 2 and 3 give
                    // rows in the order 3, 2, 1. Each item takes the album caption, which changes
                    // the item object itself. It also gets a rid from the album rid and its file
                    // id, and keeps the album's rid in albumMessageRid.
                    return@flatMap albumItems.toSortedMap().values.reversed()
                        .map { absoluteContent ->
                            absoluteContent.caption = albumContent.caption
                            (it.retry(
                                generateRandomId(
                                    it.rid,
                                    (absoluteContent.source as FileRemoteSource).fileReference.fileId
                                )
                            ).changeContent(
                                absoluteContent
                            ))
                                .also { messageModel ->
                                    messageModel.albumMessageRid = it.rid
                                }
                        }
                } else
                    return@flatMap listOf(it)
            }
        }
    }

    /**
     * Maps each (album rid, file id) pair to its synthetic rid for the lifetime of this ViewModel.
     */
    private val fakeAlbumIdHashMap = HashMap<Pair<Long, Long>, Long>()

    private val chatListProcessor = ChatListProcessor(peer, AndroidContext.getContext())

    /**
     * For example, the first call with (100, 7) draws a new rid R and stores it. Later calls with
     * (100, 7) return R, while (100, 8) draws a different rid.
     */
    internal fun generateRandomId(realAlbumMessageId: Long, fileId: Long): Long {
        val pair = Pair(realAlbumMessageId, fileId)
        return fakeAlbumIdHashMap[pair] ?: RandomUtils.nextRid().also {
            fakeAlbumIdHashMap[pair] = it
        }
    }

    /**
     * With the constants below this gives pages of 20, a first load of 40, prefetching 20 items
     * ahead and at most 100 items held in memory. The getter builds a new config on each access,
     * and subclasses may override it.
     */
    open val pagingConfig: PagingConfig
        get() = PagingConfig(
            pageSize = PAGE_SIZE,
            prefetchDistance = PREFETCH_DISTANCE,
            enablePlaceholders = false,
            initialLoadSize = INITIAL_LOAD_SIZE,
            maxSize = MAX_CACHED_PAGE * PAGE_SIZE
        )

    companion object {
        private const val TAG = "MEDIA_VIEW_MODEL_TAG"
        private const val PAGE_SIZE = 20
        private const val INITIAL_LOAD_SIZE = 2 * PAGE_SIZE
        private const val PREFETCH_DISTANCE = PAGE_SIZE
        // maxSize is MAX_CACHED_PAGE times PAGE_SIZE, which is 100 items. Pages beyond that are
        // dropped.
        private const val MAX_CACHED_PAGE = 5
    }
}

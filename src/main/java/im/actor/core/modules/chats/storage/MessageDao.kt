/*
 * Declares the reads and writes on the messages table that MessageDao_Impl carries out. Each scope
 * repeats one family of calls: paging backward and forward from a sortDate key, the messages at
 * one exact sortDate, a full list or observed Flow, the latest message, and text search with its
 * count. A screen can therefore change scope by passing the extra filter arguments. Plain
 * functions block the calling thread, suspend functions are run through CoroutinesRoom, and Flow
 * and LiveData results query again after each write to the table.
 */
package im.actor.core.modules.chats.storage

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import im.actor.core.entity.ContentType
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import kotlinx.coroutines.flow.Flow

/**
 * The messages of every chat as the chat screens read them. Lists come newest first; "backward"
 * means older than key and "forward" newer than key. Four scopes:
 * - the whole conversation (peerId only);
 * - without the hidden content types;
 * - one thread (parentId; null = the messages outside any thread) without the hidden types;
 * - a lesson thread seen by one receiver (their own, public and addressed messages) or only public ones.
 */
@Dao
interface MessageDao {

    /**
     * This is an upsert on (peerUniqueId, rid): a row with the same pair is replaced whole. All
     * models are written in one blocking transaction.
     */
    fun insertOrUpdate(models: List<MessageModel>)

    /**
     * Blocking version of get for callers outside coroutines. It returns null when no row has this
     * peer and rid.
     */
    fun getSynced(peerId: Long, rid: Long): MessageModel?

    suspend fun get(peerId: Long, rid: Long): MessageModel?

    fun getLive(peerId: Long, rid: Long): LiveData<MessageModel?>

    /**
     * An empty rids list deletes nothing, because IN () matches no row.
     */
    fun delete(peerId: Long, rids: List<Long>)

    /**
     * Removes every stored message of one conversation.
     */
    fun deleteByPeer(peerId: Long)

    /**
     * key is an exclusive sortDate bound. With stored sortDates 10, 20, 30, 40, key 30 and limit
     * 2, the result is [20, 10].
     */
    suspend fun getBackward(peerId: Long, key: Long, limit: Int): List<MessageModel>
    /**
     * Takes the limit messages nearest above key and still returns them newest first. With the
     * same data, key 10 and limit 2, the result is [30, 20].
     */
    suspend fun getForward(peerId: Long, key: Long, limit: Int): List<MessageModel>
    /**
     * Several messages can share one sortDate, and all of them are returned, in no fixed order.
     */
    suspend fun getBySortDate(peerId: Long, sortDate: Long): List<MessageModel>
    /**
     * Emits the whole list again after every write to the messages table, not only writes to this
     * peer.
     */
    fun getAllFlow(peerId: Long): Flow<List<MessageModel>>
    suspend fun getAll(peerId: Long): List<MessageModel>
    /**
     * contentTypes lists the types to keep. An empty list returns nothing.
     */
    suspend fun getAllByContentType(peerId: Long, contentTypes: List<ContentType>): List<MessageModel>
    /**
     * Emits the message with the highest sortDate, and emits again after each write.
     */
    fun getLastMessageFlow(peerId: Long): Flow<MessageModel>

    /**
     * hidden lists the types to drop. An empty list hides nothing.
     */
    suspend fun getBackward(peerId: Long, hidden: List<ContentType>, key: Long, limit: Int): List<MessageModel>
    suspend fun getForward(peerId: Long, hidden: List<ContentType>, key: Long, limit: Int): List<MessageModel>
    suspend fun getBySortDate(peerId: Long, hidden: List<ContentType>, sortDate: Long): List<MessageModel>
    fun getAllFlow(peerId: Long, hidden: List<ContentType>): Flow<List<MessageModel>>
    suspend fun getAll(peerId: Long, hidden: List<ContentType>): List<MessageModel>
    fun getLastMessageFlow(peerId: Long, hidden: List<ContentType>): Flow<MessageModel>
    /**
     * query matches anywhere inside textData. Messages whose textData is null never match.
     */
    fun getSearchPagingSource(peerId: Long, hidden: List<ContentType>, query: String): PagingSource<Int, ChatSearchResultItem>
    /**
     * Uses the same filter as the paging source, so the count equals the number of items it can
     * page.
     */
    suspend fun getSearchResultCount(peerId: Long, hidden: List<ContentType>, query: String): Int

    /** The oldest message of the thread that others sent and the user has not seen. */
    suspend fun getFirstUnread(peerId: Long, parentId: Long?, hidden: List<ContentType>): MessageModel?
    suspend fun getBackward(peerId: Long, parentId: Long?, hidden: List<ContentType>, key: Long, limit: Int): List<MessageModel>
    /**
     * Uses the same parentId rule as the interface scope: null selects the messages outside any
     * thread.
     */
    suspend fun getForward(peerId: Long, parentId: Long?, hidden: List<ContentType>, key: Long, limit: Int): List<MessageModel>
    suspend fun getBySortDate(peerId: Long, parentId: Long?, hidden: List<ContentType>, sortDate: Long): List<MessageModel>
    fun getAllFlow(peerId: Long, parentId: Long?, hidden: List<ContentType>): Flow<List<MessageModel>>
    suspend fun getAll(peerId: Long, parentId: Long?, hidden: List<ContentType>): List<MessageModel>
    /**
     * Unlike the other thread calls, this takes the types to keep rather than hidden ones, and it
     * applies no hidden filter.
     */
    suspend fun getAllByContentType(peerId: Long, parentId: Long?, contentTypes: List<ContentType>): List<MessageModel>
    fun getLastMessageFlow(peerId: Long, parentId: Long?, hidden: List<ContentType>): Flow<MessageModel>
    fun getSearchPagingSource(peerId: Long, parentId: Long?, hidden: List<ContentType>, query: String): PagingSource<Int, ChatSearchResultItem>
    suspend fun getSearchResultCount(peerId: Long, parentId: Long?, hidden: List<ContentType>, query: String): Int

    /**
     * A null receiverUserId drops the receiver rule. justForcePublic keeps only messages with
     * forcePublic set. Messages sent by myUid never count as unread.
     */
    suspend fun getFirstUnread(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>, myUid: Int): MessageModel?
    suspend fun getBackward(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>, key: Long, limit: Int): List<MessageModel>
    suspend fun getForward(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>, key: Long, limit: Int): List<MessageModel>
    suspend fun getBySortDate(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>, sortDate: Long): List<MessageModel>
    fun getAllFlow(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>): Flow<List<MessageModel>>
    suspend fun getAll(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>): List<MessageModel>
    suspend fun getAllByContentType(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, contentTypes: List<ContentType>): List<MessageModel>
    /**
     * This is the only last-message stream typed as nullable, so an empty lesson emits null.
     */
    fun getLastMessageFlow(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>): Flow<MessageModel?>
    fun getSearchPagingSource(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>, query: String): PagingSource<Int, ChatSearchResultItem>
    suspend fun getSearchResultCount(peerId: Long, parentId: Long, receiverUserId: Int?, justForcePublic: Boolean, hidden: List<ContentType>, query: String): Int

    /** Shared media: the messages of the given types, newest first. */
    fun getAllByContentTypePaged(peerId: Long, contentTypes: List<ContentType>): PagingSource<Int, MessageModel>
    /**
     * Here parentId cannot be null, so it always selects one thread.
     */
    fun getAllByContentTypePaged(peerId: Long, parentId: Long, contentTypes: List<ContentType>): PagingSource<Int, MessageModel>
    fun getCountByContentType(peerId: Long, contentTypes: List<ContentType>): Flow<Int>
    /**
     * The count is emitted again after each write, so a counter stays in step with the paged list.
     */
    fun getCountByContentType(peerId: Long, parentId: Long, contentTypes: List<ContentType>): Flow<Int>
    /**
     * Pages at most one row, because peer and rid form the primary key.
     */
    fun getPaged(peerId: Long, rid: Long): PagingSource<Int, MessageModel>
}

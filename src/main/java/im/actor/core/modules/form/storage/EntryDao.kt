/*
 * Declares the queries over stored form entries, each scoped to one group by peerId. Suspend
 * functions answer once; the LiveData variants emit again whenever the stored rows change, and the
 * count variants give the row count for the same filters. The filters come in four shapes (none,
 * keyword, sender ids, both) across plain, live, count and paged reads, so a change to one filter
 * usually belongs in all four.
 */
package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData

/**
 * Entries of forms (table entries), mirrored from the groups' form messages. A keyword matches
 * the entry's data; sender ids narrow to those senders.
 */
interface EntryDao {
    fun insertOrUpdate(items: List<EntryModel>)
    fun delete(peerId: Int, randomId: Long)
    fun deleteByPeer(peerId: Int)
    suspend fun get(peerId: Int, randomId: Long): EntryModel?
    fun getLive(peerId: Int, randomId: Long): LiveData<EntryModel?>

    suspend fun getAllSenders(peerId: Int): List<Int?>
    /**
     * Adds the user's entries in the group to all drafts of the group, since drafts carry no
     * sender.
     */
    suspend fun getEntryDraftSize(peerId: Int, uid: Int): Int
    /**
     * Both bounds are inclusive; results come newest first.
     */
    suspend fun getEntriesDateFilter(peerId: Int, startDate: Long, endDate: Long): List<EntryModel>

    suspend fun getEntries(peerId: Int): List<EntryModel>
    suspend fun getEntriesWithKeyword(peerId: Int, keyword: String): List<EntryModel>
    suspend fun getEntriesWithSenderIds(peerId: Int, senderIds: List<Int>): List<EntryModel>
    suspend fun getEntriesWithKeywordSenderIds(peerId: Int, keyword: String, senderIds: List<Int>): List<EntryModel>

    fun getEntriesLive(peerId: Int): LiveData<List<EntryModel>>
    fun getEntriesWithKeywordLive(peerId: Int, keyword: String): LiveData<List<EntryModel>>
    fun getEntriesWithSenderIdsLive(peerId: Int, senderIds: List<Int>): LiveData<List<EntryModel>>
    fun getEntriesWithKeywordSenderIdsLive(peerId: Int, keyword: String, senderIds: List<Int>): LiveData<List<EntryModel>>

    fun getEntriesCount(peerId: Int): LiveData<Int>
    fun getEntriesWithKeywordCount(peerId: Int, keyword: String): LiveData<Int>
    fun getEntriesWithSenderIdsCount(peerId: Int, senderIds: List<Int>): LiveData<Int>
    /**
     * Unlike the other combined variants, sender ids come before the keyword here.
     */
    fun getEntriesWithKeywordSenderIdsCount(peerId: Int, senderIds: List<Int>, keyword: String): LiveData<Int>

    /**
     * Offset counts rows skipped in newest-first order, e.g. limit 20 and offset 40 give the 41st
     * to 60th newest entries.
     */
    suspend fun getPagedEntries(peerId: Int, limit: Int, offset: Long): List<EntryModel>
    suspend fun getPagedEntriesWithKeyword(peerId: Int, keyword: String, limit: Int, offset: Long): List<EntryModel>
    suspend fun getPagedEntriesWithSenderIds(peerId: Int, senderIds: List<Int>, limit: Int, offset: Long): List<EntryModel>
    suspend fun getPagedEntriesWithKeywordSenderIds(peerId: Int, senderIds: List<Int>, keyword: String, limit: Int, offset: Long): List<EntryModel>

    /**
     * The user's entries and drafts, newest first; drafts have no sender.
     */
    fun getUserEntriesAndDrafts(peerId: Int, uid: Int): LiveData<List<AbstractEntry>>
    fun getUserEntriesAndDraftsWithKeyword(peerId: Int, uid: Int, keyword: String): LiveData<List<AbstractEntry>>
}

/*
 * Gives the UI access to one group's finance data: transactions, categories, sources and tags,
 * each read through its DAO and keyed by the peer's id. Plain reads are suspend calls, while the
 * Live variants return LiveData supplied by the DAOs. A transaction is made rich by looking up its
 * category, source and tags by id under the same peer. The live rich list is rebuilt whenever any
 * of its four live inputs changes, and each rebuild cancels the one still running.
 */
package im.actor.core.modules.finance.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import im.actor.core.entity.Peer
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.storage.CategoryDao
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.storage.SourceDao
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.SourceWithBalanceModel
import im.actor.core.modules.finance.storage.TagDao
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.storage.TransactionDao
import im.actor.core.modules.finance.storage.TransactionModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FinanceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The four DAOs are taken once from the shared FinanceStorage database when the view model is
     * built.
     */
    private val transactionDao: TransactionDao = FinanceStorage.database.transactionDao()
    private val sourceDao: SourceDao = FinanceStorage.database.sourceDao()
    private val tagDao: TagDao = FinanceStorage.database.tagDao()
    private val categoryDao: CategoryDao = FinanceStorage.database.categoryDao()

    suspend fun convertTransactionsToRich(transactionModel: TransactionModel?): RichTransactionModel? {
        if (transactionModel == null) return null
        // The peer is rebuilt as a group from the stored peerId, so these lookups treat every
        // transaction as belonging to a group.
        val peer = Peer.group(transactionModel.peerId)
        val category = transactionModel.categoryId?.let { getCategory(peer, it) }
        val source = transactionModel.sourceId?.let { getSource(peer, it) }
        // An empty tag id list skips the query, and a null result from getTagsByIds also becomes
        // an empty list, so tagModels is never null.
        val tags = (if (transactionModel.tagIds.isEmpty()) listOf() else getTagsByIds(peer, transactionModel.tagIds)) ?: listOf()
        return RichTransactionModel(
            transaction = transactionModel,
            categoryModel = category,
            sourceModel = source,
            tagModels = tags
        )
    }

    /**
     * Transactions
     */

    suspend fun getTransaction(peer: Peer, randomId: Long): TransactionModel? {
        return transactionDao.get(peer.peerId, randomId)
    }

    suspend fun getRichTransaction(peer: Peer, randomId: Long): RichTransactionModel? {
        return convertTransactionsToRich(getTransaction(peer, randomId))
    }

    suspend fun getAllTransactions(peer: Peer): List<TransactionModel> {
        return transactionDao.getAll(peer.peerId)
    }

    suspend fun getAllRichTransactions(peer: Peer): List<RichTransactionModel> {
        val transactions = getAllTransactions(peer)
        // Each input is non-null, so each yields a rich model and the result keeps the size and
        // order of the DAO list.
        return transactions.mapNotNull { transaction -> convertTransactionsToRich(transaction) }
    }

    fun getAllTransactionsLive(peer: Peer): LiveData<List<TransactionModel>> {
        return transactionDao.getAllLive(peer.peerId)
    }

    fun getAllRichTransactionsLive(peer: Peer): LiveData<List<RichTransactionModel>> {
        val transactionsLive = getAllTransactionsLive(peer)
        val categoryLive = getAllCategoryLive(peer)
        val sourceLive = getAllSourcesLive(peer)
        val tagsLive = getAllTagsLive(peer)

        val liveData = MediatorLiveData<List<RichTransactionModel>>()
        // The local function captures this variable, so a new rebuild can cancel the one before
        // it.
        var updateJob: Job? = null

        fun updateAllRichTransactions() {
            // When several sources change at once, only the last rebuild survives to post. For
            // example, a tag change arriving mid-rebuild restarts the work, so the older and
            // possibly stale list is never posted.
            updateJob?.cancel()
            updateJob = viewModelScope.launch {
                // Changes to categories, sources or tags that come before the transactions have a
                // value do nothing until the transaction list arrives.
                val transactions = transactionsLive.value ?: return@launch

                val richTransactions = transactions.map { transaction ->
                    convertTransactionsToRich(transaction)!!
                }
                // postValue hands the list to the main thread asynchronously, whichever thread the
                // coroutine is running on.
                liveData.postValue(richTransactions)
            }
        }

        // All four sources trigger the same rebuild. The category, source and tag lists themselves
        // are not read here; they only signal a change, and each rebuild queries every
        // transaction's references afresh.
        liveData.addSource(transactionsLive) { updateAllRichTransactions() }
        liveData.addSource(categoryLive) { updateAllRichTransactions() }
        liveData.addSource(sourceLive) { updateAllRichTransactions() }
        liveData.addSource(tagsLive) { updateAllRichTransactions() }
        return liveData
    }

    /**
     * Category
     */

    suspend fun getCategory(peer: Peer, randomId: Long): CategoryModel? {
        return categoryDao.get(peer.peerId, randomId)
    }

    fun getAllCategoryLive(peer: Peer): LiveData<List<CategoryModel>> {
        return categoryDao.getAllLive(peer.peerId)
    }

    /**
     * Narrows the peer's categories to those of the given Tag.Type.
     */
    suspend fun getAllCategoryWithType(peer: Peer, type: Tag.Type): List<CategoryModel> {
        return categoryDao.getAllWithType(peer.peerId, type)
    }

    /**
     * Sources
     */

    suspend fun getSource(peer: Peer, randomId: Long): SourceModel? {
        return sourceDao.get(peer.peerId, randomId)
    }

    suspend fun getAllSources(peer: Peer): List<SourceModel> {
        return sourceDao.getAll(peer.peerId)
    }

    fun getAllSourcesLive(peer: Peer): LiveData<List<SourceModel>> {
        return sourceDao.getAllLive(peer.peerId)
    }

    /**
     * Balances come precomputed from the DAO query; nothing here combines sources with
     * transactions.
     */
    fun getAllSourcesWithBalanceLive(peer: Peer): LiveData<List<SourceWithBalanceModel>> {
        return sourceDao.getAllWithBalanceLive(peer.peerId)
    }

    /**
     * Tags
     */

    suspend fun getTag(peer: Peer, randomId: Long): TagModel? {
        return tagDao.get(peer.peerId, randomId)
    }

    suspend fun getAllTags(peer: Peer): List<TagModel> {
        return tagDao.getAll(peer.peerId)
    }

    fun getAllTagsLive(peer: Peer): LiveData<List<TagModel>> {
        return tagDao.getAllLive(peer.peerId)
    }

    /**
     * The ids are passed straight to the DAO. convertTransactionsToRich treats a null result as no
     * tags.
     */
    suspend fun getTagsByIds(peer: Peer, ids: List<Long>): List<TagModel>? {
        return tagDao.getByIds(peer.peerId, ids)
    }

}

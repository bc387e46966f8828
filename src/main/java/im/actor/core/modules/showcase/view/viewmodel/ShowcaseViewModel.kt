/*
 * Read-only access to locally stored showcases, their rows and the items in each row, for the
 * showcase screens. Each method passes the peer id and its arguments to one of three DAOs from
 * `ShowcaseStorage.database`. Suspend methods return a one-time result, and the LiveData methods
 * hand back the DAO's observable query unchanged. Only `getRows` and
 * `getRowItemsHavingInternalShowcase` process the result further.
 */
package im.actor.core.modules.showcase.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.storage.RowDao
import im.actor.core.modules.showcase.storage.RowItemDao
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseDao
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants

/**
 * Every query is scoped to peer.peerId.toLong(), so the same ids under different peers never mix.
 */
class ShowcaseViewModel(application: Application) : AndroidViewModel(application) {

    private val rowItemDao = ShowcaseStorage.database.rowItemDao()
    private val rowDao = ShowcaseStorage.database.rowDao()
    private val showcaseDao = ShowcaseStorage.database.showcaseDao()
    /**
     * Names of every `BannerGridType` constant, computed once; `getRows` uses them to filter rows.
     */
    private val bannerGridNames = ShowcaseConstants.Companion.BannerGridType.values().map { it.name }

    fun getBannerGridNames(): List<String> = bannerGridNames

    suspend fun getRowItems(peer: Peer, rowId: Long): List<RowItemModel> {
        return rowItemDao.getListByRow(peer.peerId.toLong(), rowId)
    }

    fun getRowItemsLive(peer: Peer, rowId: Long): LiveData<List<RowItemModel>> {
        return rowItemDao.getListByRowLive(peer.peerId.toLong(), rowId)
    }

    fun getRowItemsLiveLimited(peer: Peer, rowId: Long, limit: Int): LiveData<List<RowItemModel>> {
        return rowItemDao.getLimitedByRow(peer.peerId.toLong(), rowId, limit)
    }

    fun getRowItemByIdLive(peer: Peer, rowItemId: Long): LiveData<RowItemModel> {
        return rowItemDao.getLive(peer.peerId.toLong(), rowItemId) as LiveData<RowItemModel>
    }

    suspend fun getRowItemById(peer: Peer, rowItemId: Long): RowItemModel? {
        return rowItemDao.get(peer.peerId.toLong(), rowItemId)
    }

    fun getRowLive(peer: Peer, rowId: Long): LiveData<RowModel?> {
        return rowDao.getLive(peer.peerId.toLong(), rowId)
    }

    suspend fun getRow(peer: Peer, rowId: Long): RowModel {
        // Throws NullPointerException when no row with this id exists for the peer.
        return rowDao.get(peer.peerId.toLong(), rowId)!!
    }

    /**
     * Filters the DAO list by grid type. For example, a row with a null or blank `gridType` is
     * kept, one whose `gridType` matches a `BannerGridType` name is kept, and one with any other
     * name is dropped. `getRowsLive` applies no such filter.
     */
    suspend fun getRows(peer: Peer, showcaseId: Long): List<RowModel> {
        val list = rowDao.getList(peer.peerId.toLong(), showcaseId)

        // Keep rows without a grid type or with a known banner grid type
        return list.filterNot { !it.gridType.isNullOrBlank() && !bannerGridNames.contains(it.gridType) }
    }

    fun getRowsLive(peer: Peer, showcaseId: Long): LiveData<List<RowModel>> {
        return rowDao.getListLive(peer.peerId.toLong(), showcaseId)
    }

    fun getEnabledRowsLive(peer: Peer, showcaseId: Long): LiveData<List<RowModel>> {
        return rowDao.getEnabledListLive(peer.peerId.toLong(), showcaseId)
    }

    suspend fun getShowcase(peer: Peer, showcaseId: Long): ShowcaseModel? {
        return showcaseDao.get(peer.peerId.toLong(), showcaseId)
    }

    suspend fun getShowcaseByParent(peer: Peer, parentId: Long): ShowcaseModel? {
        return showcaseDao.getByParent(peer.peerId.toLong(), parentId)
    }

    suspend fun getOrphanShowcases(peer: Peer): List<ShowcaseModel> {
        // Orphans are showcases stored with parent id 0L.
        return showcaseDao.getAllByParent(peer.peerId.toLong(), 0L)
    }

    fun getRootShowcasesLive(peer: Peer): LiveData<List<ShowcaseModel>> {
        return showcaseDao.getRootListLive(peer.peerId.toLong())
    }

    suspend fun getRootShowcase(peer: Peer): ShowcaseModel? {
        return showcaseDao.getRoot(peer.peerId.toLong())
    }

    fun getRowRemainingCount(peer: Peer, randomIds: LongArray): LiveData<Int> {
        return rowDao.getRemainingCount(peer.peerId.toLong(), randomIds)
    }

    fun getRowItemRemainingCount(peer: Peer, randomIds: LongArray): LiveData<Int> {
        return rowItemDao.getRemainingCount(peer.peerId.toLong(), randomIds)
    }

    suspend fun isShowcaseEmpty(peer: Peer, showcaseModel: ShowcaseModel): Boolean {
        // Rows point to their showcase through its `randomId`, so the showcase counts as empty
        // when no row for this peer has that id as parent.
        return rowDao.getCountByParent(peer.peerId.toLong(), showcaseModel.randomId) == 0
    }

    suspend fun getRowItemsHavingInternalShowcase(peer: Peer, rowId: Long): List<RowItemModel> {
        // Drops any null entries from the DAO result, so callers get only non-null items.
        return rowItemDao.getHavingInternalShowcase(peer.peerId.toLong(), rowId).filterNotNull()
    }

    suspend fun getShowcaseParent(peer: Peer, parentId: Long): ShowcaseModel? {
        return showcaseDao.getShowcaseParent(peer.peerId.toLong(), parentId)
    }
}

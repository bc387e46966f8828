/*
 * Gives Room queries for the showcases table, always filtered by peer_id. Rows with a null
 * parent_id are roots, and children are found through parent_id.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ShowcaseDao {

    /**
     * A model whose (peer_id, random_id) already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(showcaseModels: List<ShowcaseModel>)

    /**
     * Returns a single row with no ordering, so when several children match, which one comes back
     * is not fixed.
     */
    @Query("SELECT * FROM showcases WHERE peer_id=:peerId AND parent_id=:parentId")
    suspend fun getByParent(peerId: Long, parentId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcases WHERE peer_id=:peerId AND parent_id=:parentId ORDER BY sort_key")
    suspend fun getAllByParent(peerId: Long, parentId: Long): List<ShowcaseModel>

    /**
     * Matches random_id, not parent_id, so it runs the same query as `get`.
     */
    @Query("SELECT * FROM showcases WHERE peer_id=:peerId AND random_id=:parentId")
    suspend fun getShowcaseParent(peerId: Long, parentId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcases WHERE peer_id=:peerId AND random_id=:randomId")
    suspend fun get(peerId: Long, randomId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcases WHERE peer_id=:peerId AND parent_id is NULL")
    suspend fun getRoot(peerId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcases WHERE peer_id=:peerId AND parent_id is NULL")
    fun getRootListLive(peerId: Long): LiveData<List<ShowcaseModel>>

    /**
     * Unlike the reads, this and `deleteByPeer` are not suspend functions, so callers must run
     * them off the main thread.
     */
    @Query("DELETE FROM showcases WHERE peer_id=:peerId AND random_id=:randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM showcases WHERE peer_id=:peerId")
    fun deleteByPeer(peerId: Long)

}

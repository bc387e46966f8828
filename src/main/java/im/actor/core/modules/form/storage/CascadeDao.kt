package im.actor.core.modules.form.storage

import kotlinx.coroutines.flow.Flow

/**
 * Cascade data fetched from cascade elements' URLs (tables cascade_url and cascades).
 */
interface CascadeDao {
    fun insertOrUpdate(cascadeWithUrl: List<CascadeModel>)
    fun insertOrUpdateUrl(cascadeUrl: CascadeUrl)
    fun getList(url: String): Flow<CascadeWithUrl?>
    fun getList(urlId: Long, ids: List<String>): Flow<List<CascadeModel>>
    suspend fun getListSync(urlId: Long, ids: List<String>): List<CascadeModel>
    suspend fun getUrlId(url: String): CascadeUrl?
}

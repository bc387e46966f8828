/*
 * Reads and writes the single stored brand configuration row, by a blocking call, a suspending
 * call, or observed as LiveData.
 */
package im.actor.core.modules.config.storage

import androidx.lifecycle.LiveData

/**
 * The one stored brand configuration (id 1).
 */
interface BrandConfigDao {

    fun insertOrUpdate(config: BrandConfigModel)

    fun delete()

    suspend fun getAsync(): BrandConfigModel?

    fun get(): BrandConfigModel?

    fun getLive(): LiveData<BrandConfigModel?>
}

/*
 * Looks up the single stored sign-on token row for one URL, or null when there is none.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SSODao {
    @Query("SELECT * FROM showcase_sso WHERE url = :url")
    fun get(url: String): SSOModel?
}

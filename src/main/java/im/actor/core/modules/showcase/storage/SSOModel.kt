/*
 * Caches an SSO token for each URL, keyed by the URL, with its expiry time.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "showcase_sso")
data class SSOModel(
    @PrimaryKey
    val url: String,
    @ColumnInfo(name = "sso_token")
    val token: String,
    @ColumnInfo(name = "expired_at")
    val expiredTime: Long,
) {
    /**
     * Compares against wall-clock milliseconds; a time equal to now still counts as not expired.
     */
    fun isExpired() = expiredTime < System.currentTimeMillis()

}

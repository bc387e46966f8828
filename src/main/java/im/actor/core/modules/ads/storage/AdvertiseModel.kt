/*
 * One advertisement row in the "ads" table. Gson also fills it from the server's JSON arrays, so
 * the field names must match the JSON keys.
 */
package im.actor.core.modules.ads.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is the primary key, so an upsert of an ad with the same id replaces the earlier row.
 */
@Entity(tableName = "ads")
data class AdvertiseModel(
    @PrimaryKey
    val id: Int,
    val fileId: Long,
    val fileAccessHash: Long,
    val fileName: String,
    val fileSize: Int,
    val downloadUrl: String?,
    val title: String,
    val description: String,
    val badgeName: String?,
    val type: String,

    val peerId: Int?,
    val link: String?,
    val text: String?,
    val weight: Int = 1,
    val isNew: Boolean,
    val expiredDate: Long?,
    val createdDate: Long?,
    val modifiedDate: Long?,
)

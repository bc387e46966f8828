package im.actor.core.modules.education.storage

import androidx.room.Entity
import im.actor.core.modules.education.entity.ProfileInfo

/**
 * A member's registration (ProfileInfo message) in an education group; pending until the server
 * has it.
 */
@Entity(tableName = "profile_info", primaryKeys = ["peerId", "randomId"])
data class ProfileInfoModel(
    val peerId: Int,
    val randomId: Long,
    val userId: Int,
    val pending: Boolean
) {
    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(peerId: Int, rid: Long, userId: Int, info: ProfileInfo, pending: Boolean) =
            ProfileInfoModel(peerId, rid, userId, pending)
    }
}

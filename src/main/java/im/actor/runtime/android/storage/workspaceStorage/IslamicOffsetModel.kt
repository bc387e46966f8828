package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The stored Islamic offset collection item; value is the JSON array of offsets.
 */
@Entity(tableName = "islamic_offset")
data class IslamicOffsetModel(
    @PrimaryKey val id: Int?,
    val value: String?,
    val parentId: Int?,
    val type: Int?
) {
    @Ignore
    val islamicOffsetList: List<IslamicOffset> =
        Gson().fromJson(value, object : TypeToken<List<IslamicOffset>>() {}.type) ?: emptyList()
}

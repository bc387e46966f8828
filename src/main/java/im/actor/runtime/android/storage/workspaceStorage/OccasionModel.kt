package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson

/**
 * A stored occasion collection item; value is the occasion's JSON.
 */
@Entity(tableName = "occasions")
data class OccasionModel(
    @PrimaryKey val id: Int?,
    val value: String?,
    val parentId: Int?,
    val calendarType: Int?
) {
    @Ignore
    val occasion: Occasion = Gson().fromJson(value, Occasion::class.java)
}

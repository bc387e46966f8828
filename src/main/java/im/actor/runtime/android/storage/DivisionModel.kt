/*
 * Room entity for one row of the divisions table, keyed by id; a division may point to its parent
 * through parentId.
 */
package im.actor.runtime.android.storage

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.room.Entity

@Entity(primaryKeys = arrayOf("id"), tableName = "divisions")
data class DivisionModel (
        @NonNull val id: Int,
        @NonNull val title: String,
        @Nullable val parentId: Int?,
        /**
         * Division type; 1 is a country.
         */
        @NonNull val type: Int
)

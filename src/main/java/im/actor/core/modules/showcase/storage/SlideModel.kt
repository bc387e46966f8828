/*
 * Room entity for one slider row, keyed by peerId and randomId. Its factory copies uid, url,
 * banner id and sort key from a Slide.
 */
package im.actor.core.modules.showcase.storage

import androidx.annotation.NonNull
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Slide

@Entity(
    tableName = "slider",
    primaryKeys = ["peerId", "randomId"]
)
data class SlideModel(
    @NonNull val peerId: Long,
    @NonNull val randomId: Long,
    var uid: Long?,
    var url: String?,
    @NonNull val bannerId: Long,
    @NonNull var sortKey: Long,
) {
    companion object {
        fun create(peerId: Long, rid: Long, slide: Slide): SlideModel = SlideModel(
            peerId,
            rid,
            slide.uid,
            slide.url,
            slide.banner_id,
            slide.sort_key
        )
    }
}

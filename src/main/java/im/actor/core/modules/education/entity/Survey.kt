package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

/**
 * The JSON data of a survey item ("survey"), at the root or in a section (section_id).
 */
class Survey(
    val title: String,
    val description: String?,
    val avatar: AvatarInfo?,
    val section_id: Long?,
    val sort_key: Long = JavaUtil.getSortKey(0L)
) {
    companion object {
        const val DATA_TYPE = "survey"

        fun create(model: ItemModel) = Survey(model.title, model.description, model.avatarInfo, model.sectionId, model.sort_key)
    }
}

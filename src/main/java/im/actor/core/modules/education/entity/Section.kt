package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

/**
 * The JSON data of a curriculum section ("section"), which groups lessons, exams, surveys and
 * forms.
 */
class Section(
    val title: String,
    val description: String?,
    val avatar: AvatarInfo?,
    val sort_key: Long = JavaUtil.getSortKey(0L)
) {
    companion object {
        const val DATA_TYPE = "section"

        fun create(model: ItemModel) = Section(model.title, model.description, model.avatarInfo, model.sort_key)
    }
}

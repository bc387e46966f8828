package im.actor.core.modules.forum.entity

import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.util.JavaUtil

/**
 * The JSON data of a forum section ("section"), which groups subjects.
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

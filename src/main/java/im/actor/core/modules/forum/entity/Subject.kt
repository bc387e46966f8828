package im.actor.core.modules.forum.entity

import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.util.JavaUtil

/**
 * The JSON data of a forum subject ("subject"): its section (if any) and the messages of its
 * discussion marked as the question and the answer.
 */
class Subject(
    val title: String,
    val description: String?,
    val avatar: AvatarInfo?,
    val section_id: Long?,
    val question_id: Long? = null,
    val answer_id: Long? = null,
    val sort_key: Long = JavaUtil.getSortKey(0L)
) {
    companion object {
        const val DATA_TYPE = "subject"

        fun create(model: ItemModel) = Subject(model.title, model.description, model.avatarInfo, model.sectionId,
            model.questionId, model.answerId, model.sort_key)
    }
}

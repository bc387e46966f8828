/*
 * Maps each curriculum entity (Section, Lesson, Survey, Form, Exam) to one row of edu_items. The
 * create overloads copy title, description, section, sort key and avatar from the entity and write
 * the entity's DATA_TYPE as type. peerId, rid and pending are taken as given. The entities' own
 * create functions turn a row back into an entity.
 */
package im.actor.core.modules.education.storage

import androidx.room.Embedded
import androidx.room.Entity
import com.google.gson.Gson
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo

/**
 * A curriculum item of an education group (type "section", "lesson", "exam", "survey" or "form"),
 * keyed by its message. ext is the exam's settings JSON (Exam.Ext), null for other types.
 */
@Entity(tableName = "edu_items", primaryKeys = ["peerId", "randomId"])
data class ItemModel(
    val peerId: Int,
    val randomId: Long,
    val type: String,
    var title: String,
    var description: String?,
    var sectionId: Long?,
    var sort_key: Long,
    @Embedded var avatarInfo: AvatarInfo?,
    var ext: String?,
    val pending: Boolean
) {
    companion object {
        /**
         * A section has no parent, so its sectionId is always null; only exams fill ext.
         */
        fun create(peerId: Int, rid: Long, m: Section, pending: Boolean) =
            ItemModel(peerId, rid, Section.DATA_TYPE, m.title, m.description, null, m.sort_key, m.avatar, null, pending)

        fun create(peerId: Int, rid: Long, m: Lesson, pending: Boolean) =
            ItemModel(peerId, rid, Lesson.DATA_TYPE, m.title, m.description, m.section_id, m.sort_key, m.avatar, null, pending)

        fun create(peerId: Int, rid: Long, m: Survey, pending: Boolean) =
            ItemModel(peerId, rid, Survey.DATA_TYPE, m.title, m.description, m.section_id, m.sort_key, m.avatar, null, pending)

        fun create(peerId: Int, rid: Long, m: Form, pending: Boolean) =
            ItemModel(peerId, rid, Form.DATA_TYPE, m.title, m.description, m.section_id, m.sort_key, m.avatar, null, pending)

        /**
         * ext becomes the JSON of the exam's settings, or of a default Exam.Ext() when m.ext is
         * null at runtime, so an exam row always has a non-null ext.
         */
        @Suppress("USELESS_ELVIS")
        fun create(peerId: Int, rid: Long, m: Exam, pending: Boolean) =
            ItemModel(peerId, rid, Exam.DATA_TYPE, m.title, m.description, m.section_id, m.sort_key, m.avatar,
                Gson().toJson(m.ext ?: Exam.Ext()), pending)
    }
}

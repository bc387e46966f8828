/*
 * Holds the Room row for one forum item, keyed by its forum (peerId) and its message id
 * (randomId). The two create overloads flatten a Section or a Subject into this row, and type
 * records which of the two it holds.
 */
package im.actor.core.modules.forum.storage

import androidx.room.Embedded
import androidx.room.Entity
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.entity.avatar.AvatarInfo

/**
 * A forum section or subject (type "section" / "subject") of a forum group, keyed by its message.
 */
@Entity(tableName = "forum_items", primaryKeys = ["peerId", "randomId"])
data class ItemModel(
    val peerId: Int,
    val randomId: Long,
    val type: String,
    var title: String,
    var description: String?,
    var sectionId: Long?,
    var sort_key: Long,
    @Embedded var avatarInfo: AvatarInfo?,
    var questionId: Long?,
    var answerId: Long?,
    val pending: Boolean
) {
    companion object {
        /**
         * A section has no parent section, question or answer, so those columns are stored as
         * null.
         */
        fun create(peerId: Int, rid: Long, section: Section, pending: Boolean) = ItemModel(peerId, rid, Section.DATA_TYPE,
            section.title, section.description, null, section.sort_key, section.avatar, null, null, pending)

        /**
         * A subject keeps its section, question and answer ids as given, null included.
         */
        fun create(peerId: Int, rid: Long, subject: Subject, pending: Boolean) = ItemModel(peerId, rid, Subject.DATA_TYPE,
            subject.title, subject.description, subject.section_id, subject.sort_key, subject.avatar,
            subject.question_id, subject.answer_id, pending)
    }
}

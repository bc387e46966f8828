/*
 * Note holds a note's text, date and done flag as an EntityModel. create copies these from a
 * stored NoteModel, and sort_key keeps its default from JavaUtil.getSortKey(0L).
 */
package im.actor.core.modules.note.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.note.storage.NoteModel
import im.actor.core.util.JavaUtil

class Note(
    val text: String,
    val date: Long,
    val is_done: Boolean,
    var sort_key: Long = JavaUtil.getSortKey(0L)
) : EntityModel {

    companion object {
        const val DATA_TYPE = "note"
        fun create(model: NoteModel): Note = Note(
            model.text,
            model.date,
            model.isDone
        )
    }
}

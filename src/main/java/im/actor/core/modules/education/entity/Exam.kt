package im.actor.core.modules.education.entity

import com.google.gson.Gson
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

/**
 * The JSON data of an exam item ("exam"): its questions and submissions are messages under it
 * (parent = the exam's message); its settings and pages are in ext.
 */
class Exam(
    val title: String,
    val description: String?,
    val avatar: AvatarInfo?,
    val section_id: Long?,
    val sort_key: Long = JavaUtil.getSortKey(0L),
    val ext: Ext = Ext()
) {

    /**
     * Times in millis (0 or null: unset), duration_limit in minutes, submission_limit per member
     * (0 or null: unlimited); the pages are ExamPage JSON strings.
     */
    data class Ext(
        var start_time: Long? = null,
        var end_time: Long? = null,
        var duration_limit: Int? = null,
        var submission_limit: Int? = null,
        var start_page: String? = null,
        var finish_page: String? = null,
        var is_info_first: Boolean? = null,
        var deny_finish_result: Boolean? = null,
        var deny_submission_result: Boolean? = null
    )

    /**
     * A start or finish page: a text and an uploaded file's message id.
     */
    data class ExamPage(val desc: String?, val f_id: Long?)

    companion object {
        const val DATA_TYPE = "exam"

        fun create(model: ItemModel) = Exam(model.title, model.description, model.avatarInfo, model.sectionId,
            model.sort_key, Gson().fromJson(model.ext, Ext::class.java) ?: Ext())
    }
}

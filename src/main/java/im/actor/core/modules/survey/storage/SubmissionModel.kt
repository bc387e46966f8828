/*
 * Holds one stored survey submission for a peer, with its answers and info kept as JSON strings;
 * answersList converts answers to and from a list, and create copies a Submission's fields.
 */
package im.actor.core.modules.survey.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Submission

data class SubmissionModel(
    val peerId: Int,
    val randomId: Long,
    val senderId: Int,
    var status: Int,
    val startTime: Long,
    var endTime: Long?,
    var answers: String?,
    var info: String?,
    var passed: Boolean?,
    val isPending: Boolean = false
) {
    var answersList: ArrayList<Answer>
        get() {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Answer elements.
        val type = object : TypeToken<ArrayList<Answer>>() {}
        // A null answers string gives null, hence the empty list; each read parses again, so edits
        // persist only by reassigning.
        return gson.fromJson<ArrayList<Answer>>(answers, type.type) ?: ArrayList()
    }

        set(item) {
        answers = Gson().toJson(item)
    }

    companion object {
        fun create(peerId: Int, rid: Long, senderId: Int, model: Submission, pending: Boolean = false): SubmissionModel {
            // Fields are passed by position; admin_passed becomes passed.
            return SubmissionModel(peerId, rid, senderId, model.status, model.start_time, model.end_time, model.answers, model.info, model.admin_passed, pending)
        }
    }
}

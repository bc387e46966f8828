/*
 * Holds one exam submission as a stored row, keeping the answers as a JSON string that answersList
 * converts to and from with Gson on each access. The companion's create copies a Submission
 * entity's fields in order and adds the peer, random id, sender and pending flag.
 */
package im.actor.core.modules.exam.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Submission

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
        set(item) {
            answers = Gson().toJson(item)
        }
        get() {
            // Each read parses the string again, so editing the returned list leaves answers
            // unchanged until the list is assigned back; null answers give an empty list.
            return Gson().fromJson<ArrayList<Answer>>(answers, object : TypeToken<ArrayList<Answer>>() {}.type)
                    ?: ArrayList<Answer>()
        }

    companion object {
        fun create(peerId: Int, rid: Long, senderId: Int, model: Submission, pending: Boolean = false): SubmissionModel {
            return SubmissionModel(peerId, rid, senderId, model.status, model.start_time, model.end_time, model.answers, model.info,
                    model.admin_passed, pending)
        }
    }
}

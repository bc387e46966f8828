/*
 * A Room row for one submission, built from the submission carried in a group message. The peer,
 * rid and sender come from that message rather than from the submission itself. isPending marks a
 * row whose change has not yet been confirmed.
 */
package im.actor.core.modules.education.storage.exam

import androidx.room.Entity
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamSubmission

/**
 * A member's submission to an exam item, keyed by its message (sent by senderId).
 */
@Entity(tableName = "edu_exam_submissions", primaryKeys = ["peerId", "randomId"])
data class EduExamSubmissionModel(
    val peerId: Int,
    val randomId: Long,
    val senderId: Int,
    val examId: Long,
    var status: Int,
    val startTime: Long,
    var endTime: Long?,
    var answers: ArrayList<EduExamAnswer>,
    var info: String?,
    var passed: Boolean?,
    var isPending: Boolean
) {
    /**
     * Builds rows without a constructor call that repeats every field.
     */
    companion object {
        /**
         * The entity's answers list is stored by reference, and no copy is made.
         */
        fun create(peerId: Int, rid: Long, senderId: Int, s: EduExamSubmission, pending: Boolean) =
            EduExamSubmissionModel(peerId, rid, senderId, s.examId, s.status, s.startTime, s.endTime,
                s.answers, s.info, s.passed, pending)
    }
}

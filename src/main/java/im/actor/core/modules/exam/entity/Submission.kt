package im.actor.core.modules.exam.entity

import im.actor.core.modules.exam.storage.SubmissionModel

/**
 * A submission as it travels in the group's JSON message: status 0 started, 1 finished,
 * 2 graded (admin_passed); answers and info are JSON texts.
 */
data class Submission(
    var status: Int,
    var start_time: Long,
    var end_time: Long?,
    var answers: String?,
    var info: String?,
    var admin_passed: Boolean?
) {
    /**
     * A new submission started at time, with the info page's fields when it comes first.
     */
    constructor(status: Int = 0, time: Long, info: String? = null) : this(status, time, null, null, info, null)

    companion object {
        const val DATA_TYPE = "submission"

        fun create(model: SubmissionModel) =
            Submission(model.status, model.startTime, model.endTime, model.answers, model.info, model.passed)
    }
}

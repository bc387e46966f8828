package im.actor.core.modules.survey.entity

import im.actor.core.modules.survey.storage.SubmissionModel

/**
 * A submission as it travels in the group's JSON message: status 0 started, 1 finished,
 * 2 reviewed (admin_passed); answers and info are JSON texts.
 */
data class Submission(
    var status: Int,
    var start_time: Long,
    var end_time: Long?,
    var answers: String?,
    var info: String?,
    var admin_passed: Boolean?
) {
    companion object {
        const val DATA_TYPE = "submission"

        fun create(model: SubmissionModel) =
            Submission(model.status, model.startTime, model.endTime, model.answers, model.info, model.passed)
    }
}

/*
 * Exam configuration implementing ExtModel: optional start and finish pages, a required question
 * list, and settings for limits, timing, question order and result visibility.
 */
package im.actor.core.modules.exam.entity

import com.google.gson.JsonArray

import im.actor.core.modules.common.ExtModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.form.view.entity.FormElement

/**
 * info_schema stays raw JSON, tagged by JsonModel as FormElement arrays; is_info_first and
 * show_summary_report default to true, the other flags to false and the limits to zero.
 */
data class Schema(
    var start_page: Page?,
    var finish_page: Page?,
    @field:JsonModel(type = Array<FormElement>::class) var info_schema: JsonArray?,
    var questions: ArrayList<Question>,
    var is_info_first: Boolean = true,
    var submission_limit: Int? = 0,
    var deny_finish_result: Boolean? = false,
    var deny_submission_result: Boolean? = false,
    var random_question_order: Boolean? = false,
    var duration_limit: Int? = 0,
    var start_time: Long? = null,
    var end_time: Long? = null,
    var min_pass_score: Double? = null,
    var show_summary_report: Boolean? = true
) : ExtModel

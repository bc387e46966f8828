/*
 * Holds a survey's setup: optional start and finish pages, the info form, the questions, and
 * settings for submissions, duration, result visibility, disabling and timing.
 */
package im.actor.core.modules.survey.entity

import com.google.gson.JsonArray
import im.actor.core.modules.common.ExtModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.form.view.entity.FormElement

data class Schema(
    var start_page: Page?,
    var finish_page: Page?,
    @JsonModel(type = Array<FormElement>::class)
    var info_schema: JsonArray?,
    var questions: ArrayList<Question>,
    var is_info_first: Boolean = true,
    var submission_limit: Int? = 0,
    var deny_finish_result: Boolean? = false,
    var deny_submission_result: Boolean? = false,
    var duration_limit: Int? = 0,
    var disabled: Boolean = false,
    var start_time: Long? = null,
    var end_time: Long? = null
) : ExtModel

/*
 * Turns a millisecond span into a localized duration phrase, and turns a submission into a count
 * of choice questions against chosen answers. Both build a string resource and pass it through
 * LayoutUtil.formatNumber. They are stateless companion functions that need only a Context for
 * resource lookup.
 */
package im.actor.core.modules.survey.util

import android.content.Context
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil

class Formatter {
    companion object {
        fun formatDuration(context: Context, diff: Long): String {
            // diff is read as milliseconds, and each integer division floors, so leftover seconds
            // are dropped once a full minute is reached.
            val sec = diff / 1000
            val minutes = sec / 60
            val hrs = minutes / 60
            // Minutes left over after the full hours
            val restMinutes = minutes % 60
            return LayoutUtil.formatNumber(
                if (minutes == 0L && hrs == 0L) {
                    context.getString(R.string.duration_sec_hint, sec.toString())
                } else if (hrs == 0L) {
                    context.getString(R.string.duration_min_hint, minutes.toString())
                } else if (restMinutes == 0L) {
                    context.getString(R.string.duration_hrs_hint, hrs.toString())
                } else {
                    context.getString(
                        R.string.duration_min_hrs_hint,
                        hrs.toString(),
                        restMinutes.toString()
                    )
                }
            )
        }

        fun formatSurveyResults(context: Context, model: SubmissionModel, questions: ArrayList<Question>): String? {
            // Only q_type 1 questions are counted, and only answers with a non-blank c_id, so
            // other answer kinds are left out; e.g. 4 such questions and 3 picks fill the string
            // with 4 and 3.
            val questionSize = questions.filter { it.q_type == 1 }.size
            val answersSize = model.answersList.filter { !it.c_id.isNullOrBlank() }.size
            return LayoutUtil.formatNumber(
                context.getString(
                    R.string.survey_report_answered_question_test,
                    questionSize,
                    answersSize
                )
            )
        }
    }
}

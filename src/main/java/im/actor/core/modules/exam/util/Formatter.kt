/*
 * Turns exam data into display text: formatDuration picks a seconds, minutes, hours or
 * hours-and-minutes message for a span in milliseconds. formatTestResults scores a submission's
 * answers against the questions and adds a penalty-adjusted percentage when allowed. Both pass the
 * built string through LayoutUtil.formatNumber.
 */
package im.actor.core.modules.exam.util

import android.content.Context
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal

class Formatter {
    companion object {
        fun formatDuration(context: Context, diff: Long): String {
            // Example: 3,900,000 ms gives sec 3900, min 5 and hr 1, so the hours-and-minutes
            // message is used; leftover seconds appear only for spans under one minute.
            val sec = diff / 1000
            val min = sec / 60 % 60
            val hr = sec / 60 / 60
            return LayoutUtil.formatNumber(when {
                min == 0L && hr == 0L -> context.getString(R.string.duration_sec_hint, sec.toString())
                hr == 0L -> context.getString(R.string.duration_min_hint, min.toString())
                min == 0L -> context.getString(R.string.duration_hrs_hint, hr.toString())
                else -> context.getString(R.string.duration_min_hrs_hint, hr.toString(), min.toString())
            })
        }

        fun formatTestResults(context: Context, model: SubmissionModel, questions: ArrayList<Question>, shouldShowPercent: Boolean): String {
            val testQuestions = questions.filter { it.q_type == 1 }
            // The percentage is added only when the caller asks for it and every question has
            // q_type 1.
            val hasOnlyTestQuestions = shouldShowPercent && testQuestions.count() == questions.count()
            val answered = model.answersList.filter { !it.c_id.isNullOrBlank() }
            val correct = answered.filter { answer ->
                val question = questions.find { it.id == answer.q_id }
                // An answer is correct only if it equals the question's first correct id; answers
                // whose q_id matches no question count as wrong.
                answer.c_id == question?.correct_ids?.firstOrNull()
            }
            val points = correct.sumOf { answer ->
                questions.find { it.id == answer.q_id }?.let { BigDecimal(it.score.toString()) } ?: BigDecimal.ZERO
            }
            var result = LayoutUtil.formatNumber(context.getString(R.string.exam_report_answered_question_test, testQuestions.count(),
                    answered.count(), correct.count(), answered.count() - correct.count(), points))
            if (hasOnlyTestQuestions) {
                // each correct answer earns 3 points, each wrong one costs 1
                val percent = ((correct.count() * 3 - (answered.count() - correct.count())) * 100).toFloat() / (testQuestions.count() * 3)
                result += "\n${LayoutUtil.formatNumber(context.getString(R.string.exam_report_answered_question_test_percent, percent))}%"
            }
            return result
        }
    }
}

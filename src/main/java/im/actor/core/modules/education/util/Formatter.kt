/*
 * Turns exam data into localized display strings: a millisecond duration becomes an
 * hours/minutes/seconds phrase, and a submission's answers become a results summary with an
 * optional percent line. Both functions fill Android string resources and pass the text through
 * LayoutUtil.formatNumber.
 */
package im.actor.core.modules.education.util

import android.content.Context
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal

class Formatter {
    companion object {
        fun formatDuration(context: Context, diff: Long): String {
            // Integer division drops the sub-second part, so 90,500 ms gives 90 seconds, which is
            // 1 minute and 0 hours.
            var seconds = diff / 1000L
            // Minutes left over after whole hours
            val minutes = seconds / 60 % 60
            val hours = seconds / 60 / 60

            val hrs = hours.toString()

            val min = minutes.toString()

            // Seconds appear only under one minute, e.g. 45,000 ms gives "45"; above that,
            // leftover seconds are dropped.
            if (hours == 0L && minutes == 0L) {
                val sec = seconds.toString()
                return LayoutUtil.formatNumber(context.getString(R.string.duration_sec_hint, sec))
            } else if (hours == 0L) {
                return LayoutUtil.formatNumber(context.getString(R.string.duration_min_hint, min))
            } else if (minutes == 0L) {
                // Whole hours with no leftover minutes, e.g. 7,200,000 ms gives 2 hours.
                return LayoutUtil.formatNumber(context.getString(R.string.duration_hrs_hint, hrs))
            }

            return LayoutUtil.formatNumber(context.getString(R.string.duration_min_hrs_hint, hrs, min))
        }

        fun formatTestResults(
            context: Context,
            model: EduExamSubmissionModel,
            questions: List<EduExamQuestionModel>,
            shouldShowPercent: Boolean
        ): String {
            // q_type 1 marks test questions; the percent line needs every question to be one.
            val test = questions.filter { it.q_type == 1 }
            val shouldShowPercentVar = shouldShowPercent && test.isNotEmpty() && test.size == questions.size

            // Excluding answers without a chosen option
            val answers = model.answers.filter { it.c_id.isNullOrBlank().not() }
            // Counting only correct answers
            val correctAnswers = answers.filter { it.c_id == questions.firstOrNull { question -> question.randomId == it.q_id }?.correct_ids?.first() }

            var score = BigDecimal.valueOf(0L)
            correctAnswers.forEach { ans ->
                val correctQuestion = questions.firstOrNull { it.randomId == ans.q_id }
                // A missing question or score adds zero.
                score = score.add(correctQuestion?.score?.toString()?.let { BigDecimal(it) } ?: BigDecimal.ZERO)
            }

            val formattedResults = LayoutUtil.formatNumber(
                context.getString(
                    im.actor.sdk.R.string.exam_report_answered_question_test,
                    test.size,
                    answers.size,
                    correctAnswers.size,
                    answers.size - correctAnswers.size,
                    score
                )
            )

            return if (shouldShowPercentVar) {
                // Percent calculation:
                // Correct answer = 3 score, Incorrect answer = -1 score
                // Overall score = 3 score * test questions. Score for unanswered questions = 0.
                val achievedScore = (correctAnswers.size * 3) - (answers.size - correctAnswers.size)
                val overallScore = 3 * test.size

                // overallScore is above zero here because the percent branch needs a non-empty
                // test list.
                val correctPercent = (achievedScore * 100).toFloat() / (overallScore.toFloat())

                val formattedPercentResults = LayoutUtil.formatNumber(context.getString(im.actor.sdk.R.string.exam_report_answered_question_test_percent, correctPercent)) + "%"
                formattedResults + "\n" + formattedPercentResults
            } else {
                formattedResults
            }
        }
    }
}

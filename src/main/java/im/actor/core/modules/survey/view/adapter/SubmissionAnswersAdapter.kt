/*
 * Renders one row per question in the survey for the given peer and pairs each row with the
 * submitted answer whose q_id matches that question. The question list is read from the survey
 * module once, when the adapter is built. Each bind shows the admin's correction in red when the
 * answer has one. It then chooses the answer text, the dimming and the click handling by question
 * type. A row that has an answer calls the callback with its question when tapped, and a row
 * without one is dimmed to half opacity and cannot be clicked.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionAnswerItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible

class SubmissionAnswersAdapter(
    private val peer: Peer,
    private val answers: ArrayList<Answer>,
    private val callback: (Question) -> Unit
) : RecyclerView.Adapter<SubmissionAnswersAdapter.ViewHolder>() {
    val module: SurveyModule = ActorSDKMessenger.messenger().surveyModule

    /**
     * Filled once at construction and not reloaded here, so questions added later only show if
     * this field is reassigned and the adapter notified.
     */
    var items: ArrayList<Question> = module.getQuestions(peer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SurveySubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val surveySubmissionAnswerItemBinding: SurveySubmissionAnswerItemBinding) :
        RecyclerView.ViewHolder(surveySubmissionAnswerItemBinding.root) {
        fun bind(question: Question) {
            // Takes the first answer whose q_id matches, or null when the question was not
            // answered; any later duplicates for the same question are ignored.
            val answer = answers.firstOrNull { it.q_id == question.id }
            val context = surveySubmissionAnswerItemBinding.root.context
            surveySubmissionAnswerItemBinding.surveyQuestionTV.text = question.title
            if (answer != null) {
                val correction = answer.admin_comment
                // Only a null comment hides the correction view; an empty or blank comment still
                // shows an empty red line.
                if (correction !== null) {
                    surveySubmissionAnswerItemBinding.surveyCorrectionTV.visibility = View.VISIBLE
                    surveySubmissionAnswerItemBinding.surveyCorrectionTV.text = correction
                    if (LayoutUtil.inNightMode(context))
                        surveySubmissionAnswerItemBinding.surveyCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_500))
                    else surveySubmissionAnswerItemBinding.surveyCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_900))
                } else surveySubmissionAnswerItemBinding.surveyCorrectionTV.visibility = View.GONE
            } else {
                surveySubmissionAnswerItemBinding.surveyCorrectionTV.visibility = View.GONE
            }
            // The answer file view is hidden for every question type, even when the answer carries
            // an f_id.
            surveySubmissionAnswerItemBinding.surveyAnswerFV.visibility = View.GONE
            // Types other than 0, 1, 2 and 3 set nothing past this point, so a recycled row keeps
            // the alpha, listener and answer text from its previous binding.
            when (question.q_type) {
                0, 2, 3 -> {
                    // A row counts as answered if it has non-blank text or a file id; for example,
                    // text "  " with f_id null dims the row and removes the click handler.
                    if (answer != null && (answer.text?.isNotBlank() == true || answer.f_id != null)) {
                        surveySubmissionAnswerItemBinding.root.alpha = 1f
                        surveySubmissionAnswerItemBinding.root.setOnClickListener { callback(question) }
                    } else {
                        surveySubmissionAnswerItemBinding.root.alpha = 0.5f
                        surveySubmissionAnswerItemBinding.root.setOnClickListener(null)
                    }
                    answer?.admin_score?.toString()
                    surveySubmissionAnswerItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_star)
                    surveySubmissionAnswerItemBinding.surveyAnswerTV.visible()
                    surveySubmissionAnswerItemBinding.surveyAnswerTV.text = answer?.text ?: "-"
                    if (LayoutUtil.inNightMode(context))
                        surveySubmissionAnswerItemBinding.surveyAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_500))
                    else surveySubmissionAnswerItemBinding.surveyAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_900))
                }
                1 -> {
                    // For the choice type, a null answer and a blank c_id are treated the same
                    // way, so the row is dimmed.
                    if (answer?.c_id.isNullOrBlank()) {
                        surveySubmissionAnswerItemBinding.root.alpha = 0.5f
                        surveySubmissionAnswerItemBinding.root.setOnClickListener(null)
                    } else {
                        surveySubmissionAnswerItemBinding.root.alpha = 1f
                        surveySubmissionAnswerItemBinding.root.setOnClickListener { callback(question) }
                    }
                    // The stored choice id is resolved to its title among the question's choices;
                    // an unknown id or missing choices falls back to "-".
                    surveySubmissionAnswerItemBinding.surveyAnswerTV.text =
                        answer?.c_id?.let { choiceId -> question.choices?.firstOrNull { it.id == choiceId }?.title } ?: "-"
                }
            }
        }
    }
}

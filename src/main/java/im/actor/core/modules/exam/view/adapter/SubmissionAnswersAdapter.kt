/*
 * Shows each question of a peer's exam next to the submitted answer, its score and any admin
 * correction, for use in a RecyclerView. The question list is loaded once from the exam module
 * when the adapter is built. Answers are matched to questions by id each time a row is bound. Rows
 * with an answer are fully opaque and pass their question to the callback when tapped. Rows
 * without one are dimmed to half opacity and ignore taps.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSubmissionAnswerItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView

class SubmissionAnswersAdapter(
        private val peer: Peer,
        private val answers: ArrayList<Answer>,
        private val callback: (Question) -> Unit)
    : RecyclerView.Adapter<SubmissionAnswersAdapter.ViewHolder>() {

    val module: ExamModule = ActorSDKMessenger.messenger().examModule
    /**
     * Loaded once at construction, and getItemCount reads its size, so replacing or changing this
     * list needs an adapter notify call before the view shows it.
     */
    var items: ArrayList<Question> = module.getQuestions(peer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ExamSubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val itemBinding: ExamSubmissionAnswerItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(question: Question) {
            // Linear search by question id: with duplicate answers the first one wins, and it is
            // null when the question was not answered.
            val answer = answers.firstOrNull { it.q_id == question.id }

            itemBinding.apply {
                root.context.apply {
                    examQuestionTV.text = question.title

                    // Every branch sets visibility, because holders are recycled and a row could
                    // otherwise keep a comment left by another question.
                    if (answer != null && answer.admin_comment != null) {
                        examCorrectionTV.visibility = View.VISIBLE
                        examCorrectionTV.text = answer.admin_comment

                        // Night mode uses the lighter red shade (500) and day mode the darker one
                        // (900), keeping the comment readable on either background.
                        if (LayoutUtil.inNightMode(this)) {
                            examCorrectionTV.setTextColor(getColorCompat(R.color.md_red_500))
                        } else {
                            examCorrectionTV.setTextColor(getColorCompat(R.color.md_red_900))
                        }
                    } else {
                        examCorrectionTV.visibility = View.GONE
                    }

                    // Hidden up front for the same recycling reason; only the type 3 branch below
                    // passes a file to this view.
                    examAnswerFV.visibility = View.GONE

                    when (question.q_type) {
                        // choice question
                        1 -> {
                            examAnswerTV.visible()
                            // A null or blank choice id counts as unanswered, so the row is dimmed
                            // and its click listener is removed.
                            if (answer?.c_id.isNullOrBlank()) {
                                root.alpha = 0.5f
                                root.setOnClickListener(null)
                            } else {
                                root.alpha = 1f
                                root.setOnClickListener { callback.invoke(question) }
                            }

                            // The chosen id is checked against only the first entry of
                            // correct_ids, and the score is all or nothing. For example, with a
                            // score of 2, a match formats the string with (2, 2) and a miss with
                            // (0, 2). A blank but non-null id also takes this path, and its title
                            // lookup falls back to "-".
                            answer?.c_id?.let { cID ->
                                examAnswerTV.text = question.choices?.firstOrNull { it.id == cID }?.title ?: "-"

                                examScoreTV.text = if (cID == question.correct_ids?.firstOrNull()) {
                                    examQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(im.actor.sdk.R.drawable.ic_check, im.actor.sdk.R.color.md_green_400, this))
                                    getString(
                                            im.actor.sdk.R.string.exam_total_score_from,
                                            LayoutUtil.formatNumber(question.score.toString()),
                                            LayoutUtil.formatNumber(question.score.toString()))
                                } else {
                                    examQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(im.actor.sdk.R.drawable.ic_cross, im.actor.sdk.R.color.md_red_400, this))
                                    getString(
                                            im.actor.sdk.R.string.exam_total_score_from,
                                            LayoutUtil.formatNumber(0),
                                            LayoutUtil.formatNumber(question.score.toString()))
                                }
                            } ?: run {
                                // Runs only when there is no answer or no choice id: the cross
                                // icon, "-" and a zero score are shown.
                                examQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(im.actor.sdk.R.drawable.ic_cross, im.actor.sdk.R.color.md_red_400, this))
                                examAnswerTV.text = "-"
                                examScoreTV.text = getString(
                                        im.actor.sdk.R.string.exam_total_score_from,
                                        LayoutUtil.formatNumber(0),
                                        LayoutUtil.formatNumber(question.score.toString()))
                            }
                        }
                        // text and file questions
                        0, 2, 3 -> {
                            // The row counts as answered if it has non-blank text or any file id,
                            // so a file-only answer stays clickable.
                            if (answer?.text.isNullOrBlank() && answer?.f_id == null) {
                                root.alpha = 0.5f
                                root.setOnClickListener(null)
                            } else {
                                root.alpha = 1f
                                root.setOnClickListener { callback.invoke(question) }
                            }

                            // The earned value is the admin's score, or "0" when the answer is
                            // ungraded or missing. For example, an admin_score of 3 on a 5-point
                            // question formats with (3, 5).
                            examScoreTV.text = getString(
                                    im.actor.sdk.R.string.exam_total_score_from,
                                    LayoutUtil.formatNumber(answer?.admin_score?.toString() ?: "0"),
                                    LayoutUtil.formatNumber(question.score.toString())
                            )

                            // Type 3 is the file question: the answer text is hidden and the file
                            // view gets the answer's file id, which may be null.
                            if (question.q_type == 3) {
                                examQuestionTypeIV.setImageResource(R.drawable.picker_empty_folder)
                                examAnswerTV.gone()
                                examAnswerFV.setFile(peer, answer?.f_id, false)
                            } else {
                                examQuestionTypeIV.setImageDrawable(AppCompatResources.getDrawable(root.context, im.actor.sdk.R.drawable.ic_edit))
                                examAnswerTV.visible()
                                examAnswerTV.text = answer?.text ?: "-"
                            }

                            // The colour is applied for all three types, even type 3, where the
                            // text view is hidden; night mode again takes the lighter shade.
                            if (LayoutUtil.inNightMode(this)) {
                                examAnswerTV.setTextColor(getColorCompat(R.color.md_blue_500))
                            } else {
                                examAnswerTV.setTextColor(getColorCompat(R.color.md_blue_900))
                            }
                        }
                    }
                }
            }
        }
    }

}

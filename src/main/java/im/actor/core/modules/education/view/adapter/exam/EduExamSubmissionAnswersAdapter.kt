/*
 * Lists every question of an exam next to one set of submitted answers, showing each answer, the
 * grader's comment and the score earned. Each row finds its answer by matching the answer's q_id
 * to the question's randomId, so unanswered questions still appear, dimmed and not clickable. The
 * question type decides the layout. Types 0, 2 and 3 show a text or file answer with the grader's
 * score. Type 1 shows the chosen option and scores it against the first correct id. Answered rows
 * pass their question to the callback when tapped.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamSubmissionAnswerItemBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView

class EduExamSubmissionAnswersAdapter(
        private val peer: Peer,
        private val answers: ArrayList<EduExamAnswer>,
        private val questions: List<EduExamQuestionModel>,
        private val callback: (EduExamQuestionModel) -> Unit,

):RecyclerView.Adapter<EduExamSubmissionAnswersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemViewBinding = EducationExamSubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(itemViewBinding)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(questions[position])
    }

    inner class ViewHolder(private val itemViewBinding: EducationExamSubmissionAnswerItemBinding):
            RecyclerView.ViewHolder(itemViewBinding.root){


        fun bind(question: EduExamQuestionModel) {
            // With no matching answer this is null, and every later answer?. read falls back to a
            // default.
            val answer = answers.firstOrNull { it.q_id == question.randomId}
            val context = itemView.context

            itemViewBinding.eduExamQuestionTV.setText(question.title)

            // The correction shows only when the grader left a comment, otherwise it is hidden so
            // a recycled row drops old text; night mode uses the lighter red.
            if(answer?.admin_comment!=null){
                itemViewBinding.eduExamCorrectionTV.visibility = View.VISIBLE
                itemViewBinding.eduExamCorrectionTV.setText(answer.admin_comment)
                if(LayoutUtil.inNightMode(context)){
                    itemViewBinding.eduExamCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_500))
                }else{
                    itemViewBinding.eduExamCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_900))
                }
            }else{
                itemViewBinding.eduExamCorrectionTV.visibility = View.GONE
            }

            // The file view is hidden first so that, after recycling, only type 3 rows show it.
            itemViewBinding.eduExamAnswerFV.visibility = View.GONE

            when(question.q_type){
                0, 2, 3 ->{

                    // A row is clickable only with non-blank text or a file id. An answer of blank
                    // text with no file is dimmed just like a missing one.
                    if(answer?.text.isNullOrBlank() && answer?.f_id == null){
                        itemView.alpha = 0.5f
                        itemView.setOnClickListener(null)
                    }else{
                        itemView.alpha = 1f
                        itemView.setOnClickListener {
                            callback(question)
                        }
                    }

                    // An ungraded answer counts as 0: with admin_score null and question score 10,
                    // the two formatted numbers are 0 and 10.
                    val score = answer?.admin_score?.toString() ?: "0"
                    itemViewBinding.eduExamScoreTV.setText(context.getString(R.string.exam_total_score_from,LayoutUtil.formatNumber(score),LayoutUtil.formatNumber(question.score.toString())))

                    // Types 0 and 2 show the text answer, or "-" when it is null. Type 3 swaps the
                    // text for the file view, which receives a null f_id when nothing was
                    // uploaded.
                    if(question.q_type != 3){
                        itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(AppCompatResources.getDrawable(itemViewBinding.root.context, R.drawable.ic_edit))

                        itemViewBinding.eduExamAnswerTV.visible()
                        itemViewBinding.eduExamAnswerTV.setText(answer?.text?:"-")
                    }else{
                        itemViewBinding.eduExamQuestionTypeIV.setImageResource(R.drawable.picker_empty_folder)
                        itemViewBinding.eduExamAnswerTV.gone()

                        itemViewBinding.eduExamAnswerFV.visible()
                        itemViewBinding.eduExamAnswerFV.setFile(peer, answer?.f_id, false)
                    }

                    // The colour is set even when the text view is hidden for type 3, so it is
                    // already right if the row is reused for another type.
                    if(LayoutUtil.inNightMode(context)){
                        itemViewBinding.eduExamAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_500))
                    }else{
                        itemViewBinding.eduExamAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_900))
                    }
                }
                1 ->{
                    val c_id = answer?.c_id

                    // The row is dimmed and unclickable when no choice id was sent or it is blank.
                    if(answer?.c_id==null || c_id.isNullOrBlank()){
                        itemViewBinding.root.alpha = 0.5f
                        itemViewBinding.root.setOnClickListener(null)
                    }else{
                        itemViewBinding.root.alpha = 1f
                        itemViewBinding.root.setOnClickListener {
                            callback(question)
                        }
                    }

                    // The text view is shown again because a type 3 row recycled here may have
                    // hidden it.
                    itemViewBinding.eduExamAnswerTV.visible()

                    if(answer?.c_id!=null){
                        val c_id = answer.c_id

                        // The chosen option is found by id; a missing choices list or an unknown
                        // id shows "-".
                        val choice = question.choices?.firstOrNull { it.id == c_id }
                        itemViewBinding.eduExamAnswerTV.setText(choice?.title?:"-")

                        // Only the first correct id counts, and the result is all or nothing. With
                        // score 4, a c_id equal to correct_ids[0] shows 4 of 4 with a green check,
                        // and any other id shows 0 of 4 with a red cross.
                        if(c_id == question.correct_ids?.get(0)){
                            itemViewBinding.eduExamScoreTV.setText(context.getString(R.string.exam_total_score_from,LayoutUtil.formatNumber(question.score.toString()),LayoutUtil.formatNumber(question.score.toString())))
                            itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(R.drawable.ic_check, R.color.md_green_400, context))
                        }else{
                            itemViewBinding.eduExamScoreTV.setText(context.getString(R.string.exam_total_score_from,LayoutUtil.formatNumber(0),LayoutUtil.formatNumber(question.score.toString())))
                            itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(R.drawable.ic_cross, R.color.md_red_400, context))
                        }

                    }else{
                        // No choice at all is shown as wrong, with a red cross and zero points.
                        itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(ActorStyle.tintDrawableColorRes(R.drawable.ic_cross, R.color.md_red_400, context))
                        itemViewBinding.eduExamAnswerTV.setText("-")
                        itemViewBinding.eduExamScoreTV.setText(context.getString(R.string.exam_total_score_from,LayoutUtil.formatNumber(0),LayoutUtil.formatNumber(question.score.toString())))

                    }
                }
            }

        }
    }
}

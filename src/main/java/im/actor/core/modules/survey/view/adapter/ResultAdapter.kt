/*
 * Lists the questions of one peer's survey, each row showing an icon picked by q_type and the
 * question's title. The list is fetched once from the messenger's survey module when the adapter
 * is built and is used for every count and bind. Tapping a row starts a result activity from the
 * supplied activity, and the question type decides which result screen opens.
 */
package im.actor.core.modules.survey.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyResultItemBinding
import im.actor.sdk.util.ActorSDKMessenger

class ResultAdapter(val peer: Peer,val activity:Activity) : RecyclerView.Adapter<ResultAdapter.ViewHolder>() {
    private val module = ActorSDKMessenger.messenger().surveyModule
    /**
     * Read once at construction; getItemCount and onBindViewHolder both work from this same list.
     */
    private val items = module.getQuestions(peer)


    inner class ViewHolder(private val surveyResultItemBinding: SurveyResultItemBinding) : RecyclerView.ViewHolder(surveyResultItemBinding.root) {
        fun bind(model: Question) {
            // Types 0 to 3 map to the star, check-circle, toggle-switch and list icons; any other
            // value leaves the image view as it is.
            when (model.q_type) {
                0 -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_star)
                }
                1 -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_check_circle)

                }
                2 -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_toggle_switch)

                }
                3 -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_list)
                }
            }
            surveyResultItemBinding.surveyQuestionTitleTV.text = model.title
            surveyResultItemBinding.root.setOnClickListener {
                // type 3 questions have free-text answers and their own result screen
                if (model.q_type == 3)
                    activity.startActivity(SurveyIntents.openDescriptiveQuestionResult(activity, model.id))
                else
                    activity.startActivity(SurveyIntents.openQuestionResult(activity, model.id))
            }

        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SurveyResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }


}

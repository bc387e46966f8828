/*
 * Shows the legend for a question's result as one row per label with a colour swatch beside it.
 * The row at position i pairs labels[i] with colors[i], and the number of rows comes from labels
 * alone.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.databinding.SurveySettingQuestionResultLegendItemBinding

/**
 * colors must hold at least as many entries as labels, because onBindViewHolder indexes both lists
 * with the same position; any extra colours are ignored.
 */
class QuestionResultLegendAdapter(private val labels: List<String>,val colors: List<Int>) :
    RecyclerView.Adapter<QuestionResultLegendAdapter.ViewHolder>() {

    inner class ViewHolder(private val surveySettingQuestionResultLegendItemBinding: SurveySettingQuestionResultLegendItemBinding) :
        RecyclerView.ViewHolder(surveySettingQuestionResultLegendItemBinding.root) {
        fun bind(label: String, color: Int) {
            surveySettingQuestionResultLegendItemBinding.surveyResultLegendV.setBackgroundColor(
                color
            )
            surveySettingQuestionResultLegendItemBinding.surveyResultLegendTV.text = label
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SurveySettingQuestionResultLegendItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = labels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(labels[position], colors[position])
    }

}

/*
 * Renders a question's display conditions as rows, each titled with the title of the question it
 * refers to, and reports taps back to its owner. setItems swaps in the backing list and redraws
 * every row. Each row's click passes its condition and its bound position to onClick.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R

class QuestionDisplayConditionsAdapter(
    val surveyModule: SurveyModule,
    val onClick: (ElementDisplayConditionItem, Int) -> Unit
): RecyclerView.Adapter<QuestionDisplayConditionsAdapter.ViewHolder>() {

    private var displayConditions = ArrayList<ElementDisplayConditionItem>()

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes show after
     * the next notify.
     */
    fun setItems(displayConditions: ArrayList<ElementDisplayConditionItem>) {
        this.displayConditions = displayConditions
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val condition = displayConditions[position]
        holder.bind(condition)
        // The position passed is the one the row had when it was bound.
        holder.view.setOnClickListener { onClick(condition, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.form_display_condition_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = displayConditions.size


    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(condition: ElementDisplayConditionItem) {
            val titleTV = view.findViewById<TextView>(R.id.formDisplayConditionTitleTV)
            // The title comes from the temporary question looked up by the condition's t value; if
            // the lookup returns null, the title is left empty.
            val tempQuestion: Question? = surveyModule.getTempQuestion(condition.t!!)
            titleTV.text = tempQuestion?.title
        }
    }
}

/*
 * Shows a single-select list of choices, each with a title, a document attached for the peer and a
 * radio button, and reports the picked choice id to the callback. Selection lives only in
 * selectedId. A tap on a row or its button sets selectedId, calls back with false and redraws
 * every row, so only the matching row stays checked. setSelectedId restores a pick from outside
 * and also reports it.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.databinding.SurveyChoiceItemBinding

class AnswerChoicesAdapter(
    private val peer: Peer,
    private val callback: (String, Boolean) -> Unit
) : RecyclerView.Adapter<AnswerChoicesAdapter.ChoiceViewHolder>() {
    /**
     * Holds the list passed to setItems as given, without copying it.
     */
    private var items = ArrayList<Choice>()
    /**
     * The empty string means nothing is selected, and a row is checked only when its choice id
     * equals this.
     */
    private var selectedId = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val itemBinding =
            SurveyChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChoiceViewHolder(itemBinding)
    }

    fun setItems(items: ArrayList<Choice>?) {
        // A null list is ignored, so the current items stay and no refresh happens.
        if (items != null) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class ChoiceViewHolder(private val surveyChoiceItemBinding: SurveyChoiceItemBinding) :
        RecyclerView.ViewHolder(surveyChoiceItemBinding.root) {
        /**
         * One-time setup per holder: the delete button is hidden, the radio button is shown and
         * the title is never cut short, since ChoicesAdapter uses the same item layout with its
         * delete button.
         */
        init {
            with(surveyChoiceItemBinding) {
                surveyChoiceItemDeleteBT.visibility = View.GONE
                surveyChoiceItemRB.visibility = View.VISIBLE
                surveyChoiceItemTitleTV.maxLines = Integer.MAX_VALUE
            }
        }

        fun bind(choice: Choice) {
            with(surveyChoiceItemBinding) {
                surveyChoiceItemTitleTV.text = choice.title
                // Rows are recycled, so the checked state is set on every bind rather than left
                // over from an earlier choice.
                surveyChoiceItemRB.isChecked = selectedId == choice.id
                surveyChoiceItemFV.setDocument(
                    peer,
                    choice.f_id,
                    false
                )
                // Both listeners act alike, and the full redraw rebinds every row so the
                // previously checked one clears.
                surveyChoiceItemRB.setOnClickListener {
                    selectedId = choice.id
                    callback(selectedId, false)
                    notifyDataSetChanged()
                }
                root.setOnClickListener {
                    selectedId = choice.id
                    callback(selectedId, false)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Null becomes the empty string, meaning no selection. Unlike a tap, this redraws before
     * calling back, and the callback also receives the empty string.
     */
    fun setSelectedId(id: String?) {
        selectedId = id ?: ""
        notifyDataSetChanged()
        callback(selectedId, false)
    }
}

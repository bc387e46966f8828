/*
 * Shows exam answer choices as a single-select radio list. setItems supplies the choices and
 * setSelectedId the preselected one. Each holder binds a title, the choice's document and a radio
 * button that is checked when its id equals selectedId. Tapping a row or its radio stores the new
 * id, reports the choice to callback and redraws every row, so only that row stays checked.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.databinding.ExamChoiceItemBinding

class AnswerChoicesAdapter(
    private val peer: Peer,
    private val callback: (choice: Choice, removeAlso: Boolean) -> Unit
) : RecyclerView.Adapter<AnswerChoicesAdapter.ChoiceViewHolder>() {

    /**
     * Replaced by the caller's own list in setItems and starts empty, so getItemCount is 0 until
     * items arrive.
     */
    private var items: ArrayList<Choice> = ArrayList()
    private var selectedId: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerChoicesAdapter.ChoiceViewHolder {
        return ChoiceViewHolder(ExamChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setItems(items: ArrayList<Choice>?) {
        // A null list is ignored and the previous choices stay shown.
        if (items!=null){
            this.items=items
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AnswerChoicesAdapter.ChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setSelectedId(id: String?) {
        // A null id is stored as an empty string, and redrawing all rows updates which radio is
        // checked.
        this.selectedId=id?:""
        notifyDataSetChanged()
    }

    inner class ChoiceViewHolder(
        private val itemBinding: ExamChoiceItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Runs once per holder: the delete button is hidden, the radio shown and titles never
         * truncated, since bind does not touch these views.
         */
        init {
            with(itemBinding){
                examChoiceItemDeleteBT.visibility=View.GONE
                examChoiceItemRB.visibility=View.VISIBLE
                examChoiceItemTitleTV.maxLines=Integer.MAX_VALUE
            }
        }
        fun bind(choice: Choice) {

            with(itemBinding) {
                examChoiceItemTitleTV.text = choice.title
                examChoiceItemRB.isChecked = selectedId==choice.id

                examChoiceItemFV.setDocument(peer, choice.f_id, false)
                examChoiceItemRB.setOnClickListener {
                    selectedId=choice.id
                    // removeAlso is always false here, and the full redraw unchecks the previously
                    // selected row.
                    callback(choice, false)
                    notifyDataSetChanged()
                }
                root.setOnClickListener {
                    selectedId=choice.id
                    callback(choice, false)
                    notifyDataSetChanged()
                }
            }

        }

    }
}

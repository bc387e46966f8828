/*
 * Shows exam answer choices as single-select rows, each with a title, an attached document and a
 * radio button. The adapter's selectedId is shared with every view holder: bind checks the radio
 * only when the choice id equals it, and a click on the radio or the row stores the new id,
 * reports the choice with isDelete false, then redraws all rows. setSelectedId lets the caller set
 * or clear the selection from outside, and setItems swaps in a new list.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.databinding.EducationExamChoiceItemBinding

class EduExamAnswerChoicesAdapter(
    private val peer: Peer,
    private val callback: (choice: EduExamChoice, isDelete: Boolean) -> Unit
) : RecyclerView.Adapter<EduExamAnswerChoicesAdapter.ChoiceViewHolder>() {

    /**
     * Holds the list object passed to setItems, not a copy of it.
     */
    private var items = arrayListOf<EduExamChoice>()
    private var selectedId: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = EducationExamChoiceItemBinding.inflate(inflater, parent, false)
        return ChoiceViewHolder(binding)
    }

    fun setItems(
        items: kotlin.collections.ArrayList<EduExamChoice>?
    ) {
        // A null list keeps the current rows and skips the refresh.
        if (items != null) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setSelectedId(id: String?) {
        // Passing null clears the selection.
        this.selectedId = id ?: ""
        notifyDataSetChanged()
    }

    inner class ChoiceViewHolder(private val itemViewBinding: EducationExamChoiceItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        /**
         * These settings are the same for every row, so they are applied once per holder, not on
         * each bind: delete is hidden, the radio is shown and titles are never cut.
         */
        init {
            itemViewBinding.eduExamChoiceItemDeleteBT.visibility = View.GONE
            itemViewBinding.eduExamChoiceItemRB.visibility = View.VISIBLE
            itemViewBinding.eduExamChoiceItemTitleTV.maxLines = Int.MAX_VALUE
        }

        fun bind(choice: EduExamChoice) {
            itemViewBinding.eduExamChoiceItemTitleTV.text = choice.title
            itemViewBinding.eduExamChoiceItemRB.isChecked = selectedId == choice.id
            itemViewBinding.eduExamChoiceItemFV.setDocument(peer, choice.f_id, false)
            // The full refresh is what unchecks the row that was checked before, because other
            // rows only change their radio state when they are bound again.
            itemViewBinding.eduExamChoiceItemRB.setOnClickListener {
                selectedId = choice.id
                callback.invoke(choice, false)
                notifyDataSetChanged()
            }

            itemViewBinding.root.setOnClickListener {
                selectedId = choice.id
                callback.invoke(choice, false)
                notifyDataSetChanged()
            }
        }
    }

}

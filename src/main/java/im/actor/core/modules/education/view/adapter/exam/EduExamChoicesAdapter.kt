/*
 * Shows exam choices in a drag-and-drop list, where each row has a title, an attached document and
 * a delete button. Stable ids come from the choice id string, and getPositionForItemId reverses
 * that mapping. A tap on a row reports the choice with isDelete false, and the delete button
 * reports it with true. The adapter only removes an item when remove is called, so the caller
 * decides what happens on delete.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamChoiceItemBinding

class EduExamChoicesAdapter(
    val peer: Peer,
    private val callback: (choice: EduExamChoice, isDelete: Boolean) -> Unit
) : DragItemAdapter<EduExamChoice, EduExamChoicesAdapter.ChoiceViewHolder>() {

    init {
        // Starts with an empty list, so item counts and lookups work before setItems is called.
        itemList = arrayListOf()
    }

    // The numeric item id is the choice id with its "c" characters removed
    override fun getUniqueItemId(position: Int): Long {
        // For example, "c12" gives 12. If what is left after removing "c" is not a valid long,
        // toLong throws NumberFormatException.
        return mItemList[position].id.replace("c", "").toLong()
    }

    /**
     * Scans the list in order, parsing each id again the same way as getUniqueItemId. It returns
     * the first index that matches, or -1 if none does.
     */
    override fun getPositionForItemId(itemId: Long): Int {
        mItemList.forEachIndexed { index, choice ->
            val choiceItemId = choice.id.replace("c", "").toLong()
            if (choiceItemId == itemId) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ExamChoiceItemBinding.inflate(inflater, parent, false)
        return ChoiceViewHolder(binding)
    }

    fun getItem(position: Int): EduExamChoice = mItemList[position]

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.bind(mItemList[position])
    }

    internal fun setItems(items: ArrayList<EduExamChoice>) {
        // Keeps the caller's list object, so later changes to that list show up here after the
        // next refresh.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: EduExamChoice) {
        // Removes the first element equal to the choice. The list is redrawn even when nothing was
        // removed.
        mItemList.remove(choice)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    inner class ChoiceViewHolder(
        private val itemViewBinding: ExamChoiceItemBinding
    ) : DragItemAdapter.ViewHolder(itemViewBinding.root, R.id.examChoiceItemContainerLL, true) {

        fun bind(choice: EduExamChoice) {
            // The listeners read the row's current adapter position when clicked, not the choice
            // captured at bind time, so after dragging they report the item that is now in that
            // row.
            itemViewBinding.root.setOnClickListener {
                callback.invoke(mItemList[adapterPosition], false)
            }
            itemViewBinding.examChoiceItemDeleteBT.setOnClickListener {
                callback.invoke(mItemList[adapterPosition], true)
            }

            itemViewBinding.examChoiceItemTitleTV.text = choice.title
            itemViewBinding.examChoiceItemFV.setDocument(peer, choice.f_id, false)
        }

    }

}

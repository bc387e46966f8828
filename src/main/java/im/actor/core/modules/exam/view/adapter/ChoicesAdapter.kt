/*
 * Backs a drag-to-reorder list of exam choices on top of DragItemAdapter, whose mItemList holds
 * the choices in their displayed order. Stable ids come from the numeric part of each choice id,
 * which lets the library map dragged items back to positions. Rows show a title and the choice's
 * document. A row tap reports the choice with removeAlso false and the delete button reports it
 * with true, leaving the removal itself to the caller through remove.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamChoiceItemBinding

internal class ChoicesAdapter(
        val peer: Peer,
        private val callback: ((choice: Choice, removeAlso: Boolean) -> Unit)
) :
        DragItemAdapter<Choice, ChoicesAdapter.ChoiceViewHolder>() {
    init {
        this.setItemList(arrayListOf())
    }

    /**
     * Ids must be "c" followed by digits, so "c12" becomes 12. Any other character left after
     * every "c" is stripped makes toLong throw.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].id.replace("c", "").toLong()
    }

    /**
     * Scans linearly using the same id rule and returns -1 when no choice matches.
     */
    override fun getPositionForItemId(itemId: Long): Int {
        var index = 0
        mItemList.forEach {
            if (it.id.replace("c", "").toLong() == itemId) {
                return index
            }
            index++
        }
        return -1
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ChoiceViewHolder {
        return ChoiceViewHolder(
                ExamChoiceItemBinding.inflate(
                        LayoutInflater.from(
                                parent.context
                        ),
                        parent,
                        false
                )
        )
    }

    fun getItem(position: Int): Choice {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        // Lets the base class bind first, then fills the row fields.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    internal fun setItems(items: ArrayList<Choice>) {
        this.mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: Choice) {
        mItemList.remove(choice)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    inner class ChoiceViewHolder(val itemBinding: ExamChoiceItemBinding) :
            DragItemAdapter.ViewHolder(itemBinding.root, R.id.examChoiceItemContainerLL, true) {
        fun bind(choice: Choice) {
            with(itemBinding) {
                examChoiceItemTitleTV.text = choice.title
                examChoiceItemFV.setDocument(peer, choice.f_id, false)
                root.setOnClickListener {
                    // The choice is read from mItemList at click time, so after a drag the item
                    // currently at this holder's position is reported.
                    callback(mItemList[position], false)
                }
                examChoiceItemDeleteBT.setOnClickListener {
                    callback(mItemList[position], true)
                }
            }

        }

    }
}

/*
 * Backs a drag-to-reorder list of survey choices. Each row shows the choice title and a document
 * attached for the peer, and reports taps through the callback: false for a row tap, true for its
 * delete button. The library's mItemList holds the choices. Stable ids come from each choice id
 * with every c removed, and rows are built with R.id.surveyChoiceItemContainerLL passed as the
 * handle id and long press set to true.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyChoiceItemBinding

class ChoicesAdapter(
    val peer: Peer,
    private val callback: (Choice, Boolean) -> Unit
) : DragItemAdapter<Choice, ChoicesAdapter.ChoiceViewHolder>() {

    init {
        // Starts with an empty list so that counts and lookups work before setItems is called.
        setItemList(ArrayList())
    }

    override fun getUniqueItemId(position: Int): Long {
        // replace removes every c, not just a leading one. For example, "c7" gives 7, and a
        // non-numeric remainder throws.
        return mItemList[position].id.replace("c","").toLong()
    }

    override fun getPositionForItemId(id: Long): Int {
        // Linear scan using the same id rule as getUniqueItemId, returning -1 when no choice
        // matches.
        mItemList.forEachIndexed { index, item ->
            if(item.id.replace("c","").toLong() == id) return index
        }

        return -1
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val itemBinding = SurveyChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChoiceViewHolder(itemBinding)
    }

    fun getItem(position: Int): Choice {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        // The library's own binding runs first, before the row's title, document and listeners are
        // set.
        super.onBindViewHolder(holder, position)
        val item = mItemList[position]
        holder.bind(item)
    }

    internal fun setItems(items: ArrayList<Choice>) {
        // The caller's list becomes mItemList as given, without copying it.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(it: Choice) {
        // Removes the first choice equal to it, or nothing if it is absent, and redraws the whole
        // list either way.
        mItemList.remove(it)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    inner class ChoiceViewHolder(private val surveyChoiceItemBinding: SurveyChoiceItemBinding) :
        DragItemAdapter.ViewHolder(
            surveyChoiceItemBinding.root,
            R.id.surveyChoiceItemContainerLL,
            true
        ) {

        fun bind(choice: Choice) {
            with(surveyChoiceItemBinding) {
                // Listeners are reset on every bind so that a recycled row reports the choice it
                // now shows.
                root.setOnClickListener {
                    callback(choice, false)
                }
                surveyChoiceItemDeleteBT.setOnClickListener {
                    callback(choice, true)
                }
                surveyChoiceItemTitleTV.text = choice.title
                surveyChoiceItemFV.setDocument(
                    peer,
                    choice.f_id,
                    false
                )
            }
        }
    }
}

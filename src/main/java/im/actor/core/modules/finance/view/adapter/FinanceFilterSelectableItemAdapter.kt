/*
 * Shows each item as a checkbox row and records the user's choices in checkedItems. That list
 * comes from the caller and is changed in place, so the caller reads the current selection
 * straight from it. The item list is replaced only through setItems. Each holder builds a
 * LinearLayout around one checkbox, and bind finds that checkbox again as the first child of the
 * layout.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class FinanceFilterSelectableItemAdapter<T>(
    val checkedItems: ArrayList<T>
) : RecyclerView.Adapter<FinanceFilterSelectableItemAdapter.ViewHolder<T>>() {

    private var items: List<T> = emptyList()
    fun getItems(): List<T> = items
    /**
     * A list that deepEqualToIgnoreOrder reports as equal is ignored, so the old instance stays
     * and nothing is rebound.
     */
    fun setItems(value: List<T>) {
        if (!deepEqualToIgnoreOrder(items, value)) {
            items = value
            notifyDataSetChanged()
        }
    }

    private fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<T> {
        return ViewHolder(parent.context)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<T>,
        position: Int
    ) {
        val currentItem = getItem(position)
        holder.bind(
            item = currentItem,
            isChecked = checkedItems.contains(currentItem),
            onCheckedChanged = {
                if (checkedItems.contains(it)) {
                    checkedItems.remove(it)
                } else {
                    checkedItems.add(it)
                }
            }
        )
    }

    class ViewHolder<G>(
        context: Context
    ) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            (itemView as LinearLayout).apply {
                setPadding(
                    Screen.dp(16f),
                    Screen.dp(8f),
                    Screen.dp(16f),
                    Screen.dp(8f),
                )
                // The selectable background gives the row touch feedback behind the checkbox.
                setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))

                val checkBox = MaterialCheckBox(context).apply {
                    typeface = Fonts.regular()
                }

                addView(checkBox, LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                ))
            }
        }

        fun bind(
            item: G,
            isChecked: Boolean,
            onCheckedChanged: (G) -> Unit
        ) {
            // Child 0 is the checkbox that init added, which is the only child of the layout.
            val checkBox = (itemView as LinearLayout).getChildAt(0) as MaterialCheckBox

            checkBox.apply {
                text = item.toString()
                // Detach the listener so restoring the state does not report a change
                setOnCheckedChangeListener(null)
                this.isChecked = isChecked
                // The boolean state is ignored, and the item passed on is the one captured at this
                // bind, so a recycled holder reports the item it is currently showing.
                setOnCheckedChangeListener { _, _ -> onCheckedChanged(item) }
            }
        }
    }
}

/*
 * Shows a list of filter values as removable chips with a trailing plus button that calls
 * openEdit. The adapter keeps one extra row after the items, so the rows are the items in order
 * and then the plus button at the end, and an empty list shows nothing at all. Assigning items
 * goes through an order-insensitive comparison before any rebind. Removing a chip edits the held
 * list in place and sends item-level notifications so that the row count stays in step.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterFinanceFilterItemBinding
import im.actor.sdk.util.Screen

class FinanceFilterAdapter<T>(
    private val openEdit: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter runs only on reassignment: mutating the list directly sends no notification. If
     * deepEqualToIgnoreOrder reports the new list equal to the old one, the old instance is kept
     * and nothing is rebound.
     */
    var items = ArrayList<T>()
        set(value) {
            if (!deepEqualToIgnoreOrder(field, value)) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The list is changed in place, so a caller that passed this list in sees the removal. For
     * example, with 3 items there are 4 rows; removing position 1 leaves 2 items, with the plus
     * row moving to index 2.
     */
    private fun onRemoveItem(position: Int) {
        items.removeAt(position)

        notifyItemRemoved(position)
        // The last item takes the plus row with it, as an empty list shows no rows.
        if (items.isEmpty()) notifyItemRemoved(0)
    }

    // The last position holds the "plus" button and has no item
    private fun getItem(position: Int): T? {
        if (position == itemCount - 1) return null
        return items[position]
    }

    override fun getItemCount(): Int {
        // The plus row counts only when there is at least one item, so 2 items give 3 rows and 0
        // items give 0 rows.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The codes 1 (plus row) and 2 (item row) must match the branches in onCreateViewHolder.
        return when (position) {
            itemCount - 1 -> {
                1
            }

            else -> {
                2
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                PlusViewHolder(context = parent.context)
            }

            2 -> {
                ViewHolder(
                    binding = AdapterFinanceFilterItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), null, false
                    )
                )
            }

            else -> {
                // Only types 1 and 2 are produced by getItemViewType, so any other value ends in
                // an exception.
                throw Exception("Illegal Object")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val currentItem = this.getItem(position)
        // A null item marks the plus row; the casts below depend on getItemViewType having picked
        // the matching holder type.
        if (currentItem == null) {
            (holder as FinanceFilterAdapter<T>.PlusViewHolder).bind()
        } else {
            (holder as FinanceFilterAdapter<T>.ViewHolder).bind(item = currentItem)
        }
    }

    inner class PlusViewHolder(
        context: Context
    ) : RecyclerView.ViewHolder(LinearLayout(context)) {
        /**
         * The item view is a bare LinearLayout; before it is attached, rootView is that layout
         * itself, so the icon goes straight into it.
         */
        init {
            val plusIV = AppCompatImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circle_grey)
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_plus))
                setColorFilter(ActorStyle.getPrimaryColor(context))
                setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            }

            val params = LinearLayout.LayoutParams(
                Screen.dp(32f),
                Screen.dp(32f)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

            (itemView.rootView as LinearLayout).addView(plusIV, params)
        }

        fun bind() {
            // The listener is set on the whole row, so a tap anywhere on it opens the editor.
            itemView.setOnClickListener {
                openEdit()
            }
        }
    }

    inner class ViewHolder(
        private val binding: AdapterFinanceFilterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.adapterFinanceFilterItemContainerLL.background = ActorStyle.tintDrawable(
                R.drawable.rounded_32dp_bg,
                ActorStyle.getBackgroundVariantColor(binding.root.context),
                binding.root.context
            )
        }

        fun bind(
            item: T
        ) {
            binding.adapterFinanceFilterItemRemoveIV.setOnClickListener {
                // The position is read when the click happens rather than when the row is bound,
                // so earlier removals are already reflected in it.
                onRemoveItem(bindingAdapterPosition)
            }
            binding.adapterFinanceFilterItemTitleTV.text = item.toString()
        }
    }
}

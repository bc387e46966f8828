/*
 * Lists sources with their balances in a fixed currency. Assigning sources replaces the whole list
 * and redraws every row. Each row shows the title and a description that joins the source type
 * title with the cash balance. Tapping a row passes its model to onItemClicked.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.storage.SourceWithBalanceModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone

class SourceAdapter(
    private val currency: Currency,
    private val onItemClicked: (SourceWithBalanceModel) -> Unit,
) : RecyclerView.Adapter<SourceAdapter.ViewHolder>() {

    var sources: List<SourceWithBalanceModel> = emptyList()
        set(value) {
            field = value
            // Any assignment, even of an equal list, redraws all rows; there is no per-item
            // diffing.
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): SourceWithBalanceModel {
        return sources[position]
    }

    override fun getItemCount(): Int {
        return sources.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding: AdapterItemListBinding = AdapterItemListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: AdapterItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Font and hidden icon don't depend on the item, so they are set once per holder.
         */
        init {
            binding.title.typeface = Fonts.regular()
            binding.icon.gone()
        }

        fun bind(model: SourceWithBalanceModel) {
            // Replaced on every bind so a recycled holder reports the model it currently shows.
            itemView.setOnClickListener {
                onItemClicked(model)
            }
            binding.title.text = model.title
            // The description is the type title, then in parentheses the cash label, a colon and
            // the balance formatted in the adapter's currency.
            val sourceType: String = Formatter.getSourceTypeTitle(model.type) + " (" + itemView.context.getString(R.string.finance_cash) + ": " + Formatter.amount(model.balance, currency, true) + ")"
            binding.description.text = sourceType
        }
    }

}

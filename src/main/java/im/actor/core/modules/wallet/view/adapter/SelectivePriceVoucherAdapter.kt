/*
 * Shows a reorderable list of Long prices, each formatted with the currency named by currencyCode
 * and paired with a close icon. DragItemAdapter provides the dragging, and submitList replaces the
 * whole list. setRemoveClick must be called before any close icon is tapped, because onRemoveClick
 * is lateinit and reading it unset throws.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.SelectPriceVoucherItemRcyBinding
import im.actor.sdk.util.LayoutUtil
import kotlin.Unit

class SelectivePriceVoucherAdapter(
    private val currencyCode: String
) : DragItemAdapter<Long, SelectivePriceVoucherAdapter.ViewHolder>() {

    /**
     * Set only through setRemoveClick, and it receives the price value, not its position.
     */
    private lateinit var onRemoveClick: (Long) -> Unit

    init {
        // Starts with an empty list so that getItemCount and submitList work before any data
        // arrives.
        setItemList(arrayListOf())
    }

    fun setRemoveClick(clickListener: (Long) -> Unit){
        onRemoveClick = clickListener
    }

    /**
     * Replaces the contents of the existing list in place and redraws every row.
     */
    fun submitList(value: List<Long>) {
        itemList.clear()
        itemList.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            SelectPriceVoucherItemRcyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    /**
     * The id is the Long's hashCode, so equal prices share an id: two entries of 5000 both get id
     * 5000.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Calling super first lets the drag library update the holder's drag state before the
        // price is shown.
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    /**
     * The root view id is the drag handle, and true makes dragging start on a long press.
     */
    inner class ViewHolder(
        private val binding: SelectPriceVoucherItemRcyBinding
    ) : DragItemAdapter.ViewHolder(
        binding.root, R.id.selectPriceVoucherItemRoot, true
    ) {

        fun bind(item: Long) {
            // Currency.valueOf throws if currencyCode is not the name of a Currency constant. The
            // amount is formatted, then separated, then placed with the currency title into a
            // string resource.
            val currencyTitle = Formatter.getCurrencyTitle(Currency.valueOf(currencyCode))
            binding.selectPriceVoucherAmountTV.text = binding.root.context.getString(
                R.string.wallet_voucher_price_with_currency,
                im.actor.core.modules.form.util.Formatter.getSeparatedString(
                    LayoutUtil.formatNumber(item.toString()),
                    false
                ),
                currencyTitle
            )
            // The close icon reports the price value, so when a value appears more than once the
            // callback cannot tell which row was tapped.
            binding.selectPriceVoucherCloseIV.setOnClickListener {
                onRemoveClick.invoke(item)
            }
        }
    }
}

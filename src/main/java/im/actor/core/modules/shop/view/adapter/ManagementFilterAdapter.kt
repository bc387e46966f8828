/*
 * Shows one row per ManagementFilter constant, in declaration order, and keeps one of them
 * selected. A tap makes that filter the selected one, rebinds every row so that only it is bold
 * and selected, then reports it through onFilterClicked.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopFilterItemBinding

/**
 * The product management filters: all products, the ten best sellers, stock below ten.
 */
class ManagementFilterAdapter(private val onFilterClicked: (ManagementFilter) -> Unit) :
    RecyclerView.Adapter<ManagementFilterAdapter.VH>() {

    enum class ManagementFilter(val titleRes: Int) {
        ALL(R.string.shop_filter_all),
        TOP_10_SELLING(R.string.shop_filter_top_10_selling),
        QTY_BELOW_10(R.string.shop_filter_qty_below_10)
    }

    /**
     * Starts at ALL, so the first row shows as selected before any tap; no callback fires for this
     * starting value.
     */
    private var selected = ManagementFilter.ALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = ManagementFilter.values().size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val filter = ManagementFilter.values()[position]
        holder.binding.shopFilterItemTitle.setText(filter.titleRes)
        holder.binding.shopFilterItemTitle.setTypeface(null, if (filter == selected) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.root.isSelected = filter == selected
        holder.binding.root.setOnClickListener {
            // Tapping the filter that is already selected still calls onFilterClicked again.
            selected = filter
            notifyDataSetChanged()
            onFilterClicked(filter)
        }
    }

    class VH(val binding: ShopFilterItemBinding) : RecyclerView.ViewHolder(binding.root)
}

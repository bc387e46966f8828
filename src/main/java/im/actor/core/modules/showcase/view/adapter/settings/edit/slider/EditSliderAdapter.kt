/*
 * Shows a slider row in the editor as a vertical list of its pages. A Slider wraps the row and
 * receives the items from the live row items, sorted by sortKey. Slider then supplies pageCount
 * and the page layouts. Each page is drawn by its own horizontal ViewBannerAdapter, passed the
 * page index, an 8dp value and true.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerAdapter
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

/**
 * The pages of a slider row in the showcase editor, each laid out as a banner in edit mode.
 */
class EditSliderAdapter(private val fragment: BaseShowcaseFragment<*>, rowModel: RowModel) :
    RecyclerView.Adapter<EditSliderAdapter.VH>() {

    /**
     * Shared by all page adapters. Replacing its rowItemModels changes what each page shows on the
     * next bind.
     */
    private val slider = Slider(rowModel)

    init {
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId).observe(fragment.viewLifecycleOwner) {
            slider.rowItemModels = it.sortedBy { item -> item.sortKey }
            // The page count can change with any emission, so the whole list is rebound.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ShowcaseBannerViewRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The layout manager is set once per holder. Only the adapter is replaced when the holder
        // is rebound.
        binding.showcaseBannerViewRowRV.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        return VH(binding)
    }

    /**
     * One row per slider page, not per item.
     */
    override fun getItemCount(): Int = slider.pageCount

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A new ViewBannerAdapter is made on each bind, so a recycled holder shows the page at its
        // current position.
        holder.binding.showcaseBannerViewRowRV.adapter = ViewBannerAdapter(fragment, slider, position, Screen.dp(8f), true)
    }

    class VH(val binding: ShowcaseBannerViewRowBinding) : RecyclerView.ViewHolder(binding.root)
}

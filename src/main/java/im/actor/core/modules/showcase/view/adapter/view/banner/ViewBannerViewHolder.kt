/*
 * Shows one banner row, made of a title and a horizontal list of banners driven by
 * ViewBannerAdapter. Because holders are recycled, bind always updates the title but builds a new
 * adapter only when the row's randomId differs from the last bound row. Once a new adapter is
 * attached, its live item list hides the title when it has no items.
 */
package im.actor.core.modules.showcase.view.adapter.view.banner

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

class ViewBannerViewHolder(
    val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseBannerViewRowBinding
) : ViewRowViewHolder(binding.root) {

    /**
     * Last bound row, null until the first bind.
     */
    private var rowModel: RowModel? = null

    init {
        binding.showcaseBannerViewRowRV.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Stops the inner horizontal list from taking part in its parent's nested scrolling.
        binding.showcaseBannerViewRowRV.isNestedScrollingEnabled = false
        binding.showcaseBannerViewRowRV.setHasFixedSize(true)
    }

    fun bind(rowModel: RowModel) {
        binding.showcaseBannerTitleTV.text = rowModel.title
        binding.showcaseBannerTitleTV.visibility =
            if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE
        // Same row already bound: keep the existing adapter
        if (this.rowModel != null && rowModel.randomId == this.rowModel!!.randomId) return

        val adapter = ViewBannerAdapter(fragment, rowModel, Screen.dp(8f))
        // Keeps as many off-screen item views cached as the row has banners, so scrolling back
        // does not rebind them.
        binding.showcaseBannerViewRowRV.setItemViewCacheSize(Banner(rowModel).itemCount)
        binding.showcaseBannerViewRowRV.adapter = adapter
        this.rowModel = rowModel
        // Each new adapter adds an observer that lives until the fragment's view is destroyed.
        adapter.mItemListLive.observe(fragment.viewLifecycleOwner, Observer {
            // Older adapters from rows this holder showed before still emit, and the identity
            // check ignores them.
            if (binding.showcaseBannerViewRowRV.adapter !== adapter) return@Observer
            // For example, a row titled "Deals" whose list turns out empty hides the title.
            binding.showcaseBannerTitleTV.visibility =
                if (it.isNullOrEmpty() || this.rowModel?.title.isNullOrBlank()) View.GONE
                else View.VISIBLE
        })

    }
}

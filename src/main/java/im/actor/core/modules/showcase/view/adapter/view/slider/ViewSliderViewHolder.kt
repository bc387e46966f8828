/*
 * Shows one showcase row as a horizontal carousel that snaps to one page at a time, with a title
 * above it and a page indicator below it. The constructor wires the layout manager, snap helper
 * and indicator to the inner RecyclerView once. Each `bind` call refreshes the title, but it
 * builds a new `ViewSliderPagerAdapter` only when the row's `randomId` changes. It then follows
 * that adapter's live item list to redraw the indicator and hide the title when there are no
 * items.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseSliderViewRowBinding

class ViewSliderViewHolder(val fragment: BaseShowcaseFragment<*>, private val binding: ShowcaseSliderViewRowBinding) :
        ViewRowViewHolder(binding.root) {

    private var rowModel: RowModel? = null


    init {
        val linearLayoutManager = AutoScrollLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

        val pagerSnapHelper = PagerSnapHelper()

        binding.showcaseSliderViewRowRV.apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            // `PagerSnapHelper.attachToRecyclerView` throws if an OnFlingListener is already set,
            // so the listener is cleared before the helper is attached.
            onFlingListener = null
        }

        pagerSnapHelper.attachToRecyclerView(binding.showcaseSliderViewRowRV)

        binding.showcaseSliderViewRowPI.attachToRecyclerView(binding.showcaseSliderViewRowRV)
    }

    fun bind(rowModel: RowModel) {
        binding.showcaseSliderTitleTV.text = rowModel.title
        binding.showcaseSliderTitleTV.visibility = if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE

        // When the row is the same one, the adapter is left alone so the user's page is kept; only
        // the title above was refreshed.
        if (rowModel.randomId == this.rowModel?.randomId)
            return

        (binding.showcaseSliderViewRowRV.adapter as? ViewSliderPagerAdapter)?.mItemListLive?.removeObservers(fragment.viewLifecycleOwner)

        val viewSliderPagerAdapter = ViewSliderPagerAdapter(fragment, rowModel)
        // Keeps up to one off-screen view per page cached, so swiping back and forth does not
        // re-bind pages.
        binding.showcaseSliderViewRowRV.setItemViewCacheSize((Slider(rowModel).pageCount))
        binding.showcaseSliderViewRowRV.adapter = viewSliderPagerAdapter
        binding.showcaseSliderViewRowRV.scrollToPosition(0)
        this.rowModel = rowModel

        viewSliderPagerAdapter.mItemListLive.observe(fragment.viewLifecycleOwner) {
            binding.showcaseSliderViewRowPI.invalidate()

            // Reads `this.rowModel` when the list changes, so it uses the row that is bound at
            // that moment.
            binding.showcaseSliderTitleTV.visibility = if (it.isEmpty() || this.rowModel?.title.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

}

/*
 * Adapts the pages of a showcase slider row. Each page is a horizontal RecyclerView driven by a
 * ViewBannerAdapter over one shared Slider. At construction the row's item LiveData is merged with
 * the fragment's extLiveData, so a change in either re-emits the current row items. The fragment
 * role-filters the merged list, which is then stored in slider.rowItemModels. The page count comes
 * from slider.pageCount, and the filtered list is also published through mItemListLive. When the
 * ids arrive in the same order, only the models are replaced, with no notify, so the pages keep
 * their adapters.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerAdapter
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

class ViewSliderPagerAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val rowModel: RowModel
) : RecyclerView.Adapter<ViewSliderPagerAdapter.ViewSliderPagerViewHolder>() {
    /**
     * The same Slider instance is handed to every page's ViewBannerAdapter. It starts with no
     * items.
     */
    private val slider = Slider(rowModel, listOf())

    /**
     * This starts empty and is updated only when the filtered ids or their order change.
     */
    private val _mItemListLive = MutableLiveData<List<RowItemModel>>(listOf())
    val mItemListLive: MutableLiveData<List<RowItemModel>> get() = _mItemListLive

    init {
        _mItemListLive.value = listOf()

        val rowItemsLive = fragment.viewModel
            .getRowItemsLive(fragment.requirePeer(), rowModel.randomId)

        val liveDataMerger = MediatorLiveData<List<RowItemModel>>()

        liveDataMerger.addSource(rowItemsLive) {
            liveDataMerger.value = it
        }

        // The extLiveData value itself is ignored. It only triggers another pass of the role
        // filter over the latest row items, and does nothing while rowItemsLive has no value yet.
        liveDataMerger.addSource(fragment.extLiveData) {
            rowItemsLive.value?.let {
                liveDataMerger.value = it
            }
        }

        liveDataMerger.observe(fragment.viewLifecycleOwner) { itemList ->
            if (itemList != null) {
                // Example: previous ids [a, b] and filtered ids [a, b] with changed fields swap
                // the models silently. Ids [b, a] or [a] instead publish the list and notify.
                val sortedList = fragment.getRoleFilteredList(itemList)
                // Same items in the same order: keep the pages, only swap the models
                if (slider.rowItemModels.map { it.randomId } == sortedList.map { it.randomId }) {
                    slider.rowItemModels = sortedList
                    return@observe
                }
                slider.rowItemModels = sortedList
                _mItemListLive.value = slider.rowItemModels
                notifyDataSetChanged()
            }
        }

    }

    inner class ViewSliderPagerViewHolder(private val binding: ShowcaseBannerViewRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This is the last page index bound to this holder, null before the first bind.
         */
        var position: Int? = null


        init {
            binding.showcaseBannerViewRowRV.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // Nested scrolling is off for the inner banner list, unlike the item rows in the list
            // section.
            binding.showcaseBannerViewRowRV.isNestedScrollingEnabled = false
        }

        fun bind(position: Int) {
            // Rebinding the same page index returns early, so the page's existing
            // ViewBannerAdapter is kept instead of being rebuilt.
            this.position?.let { lastPosition ->
                if (position == lastPosition) return
            }

            // Each newly bound index gets a new ViewBannerAdapter, given the shared slider, the
            // page index and an 8 dp value.
            ViewBannerAdapter(
                fragment,
                slider,
                position,
                Screen.dp(8f),
                false,
            ).apply {
                binding.showcaseBannerViewRowRV.adapter = this
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewSliderPagerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ShowcaseBannerViewRowBinding.inflate(layoutInflater, parent, false)
        return ViewSliderPagerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Until the first emission, this is whatever Slider reports for an empty item list.
        return slider.pageCount
    }

    override fun onBindViewHolder(holder: ViewSliderPagerViewHolder, position: Int) {
        holder.bind(position)
    }
}

/*
 * Fills a RecyclerView with the showcase rows of one showcase model, by observing the fragment's
 * view model for the enabled rows of the fragment's peer and this model's randomId. Each update
 * keeps only banner, slider and list rows whose grid type is blank or is one of the view model's
 * banner grid names. The list is replaced, and every row redrawn, only when the result differs
 * from what is shown. The row type string is then mapped to one of three view type constants,
 * which choose the binding and holder to create and the cast used when binding.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerViewHolder
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListViewHolder
import im.actor.core.modules.showcase.view.adapter.view.slider.ViewSliderViewHolder
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.databinding.ShowcaseSliderViewRowBinding

class ViewRowAdapter(
    val fragment: BaseShowcaseFragment<*>,
    private val showcaseModel: ShowcaseModel
) : RecyclerView.Adapter<ViewRowViewHolder>() {

    /**
     * Always replaced as a whole by the observer below and never changed in place; getItemCount
     * and the bind path read it.
     */
    var itemList: List<RowModel> = listOf()

    init {
        // Observing with viewLifecycleOwner needs the fragment's view to exist when this adapter
        // is built, and updates stop once that view is destroyed.
        fragment.viewModel.getEnabledRowsLive(
            fragment.requirePeer(), showcaseModel.randomId
        ).observe(fragment.viewLifecycleOwner, Observer {
            // A null emission leaves the current rows on screen.
            if (it == null) return@Observer
            // Keep rows of a supported type that have no grid type, or whose grid type is a known banner grid
            val newList =
                (it.filter { rowModel ->
                    rowModel.type in listOf("ROW_TYPE_BANNER", "ROW_TYPE_SLIDER", "ROW_TYPE_LIST") &&
                    (rowModel.gridType.isNullOrBlank() ||
                            fragment.viewModel.getBannerGridNames().contains(rowModel.gridType!!)
                            )
                }
                    as List<RowModel>)
            // List equality compares elements in order, so an update carrying the same rows causes
            // no redraw.
            if (itemList != newList) {
                itemList = newList
                // Redraws every visible row with no per-item change animations, so each visible
                // holder's bind runs again.
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // Row types are filtered above, so a row with any other type string does not reach here.
        return when (itemList[position].type) {
            "ROW_TYPE_BANNER" -> BANNER_ROW_VIEW_TYPE
            "ROW_TYPE_SLIDER" -> SLIDER_ROW_VIEW_TYPE
            "ROW_TYPE_LIST" -> LIST_ROW_VIEW_TYPE
            else -> throw Exception("Wrong position in ${this::class.java.canonicalName}")
        }
    }

    /**
     * viewType is always one of the constants returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewRowViewHolder {
        return when (viewType) {
            BANNER_ROW_VIEW_TYPE -> {
                val binding = ShowcaseBannerViewRowBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                // Holders take the fragment so they can observe its view lifecycle.
                ViewBannerViewHolder(fragment, binding)
            }
            SLIDER_ROW_VIEW_TYPE -> {
                val binding =
                    ShowcaseSliderViewRowBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                ViewSliderViewHolder(fragment, binding)
            }
            LIST_ROW_VIEW_TYPE -> {
                val binding =
                    ShowcaseCategoryItemBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                ViewListViewHolder(fragment, binding)
            }
            else -> throw Exception("Unsupported viewType = $viewType in ${this::class.java.canonicalName}")
        }

    }

    /**
     * Zero until the first non-null update arrives.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * The casts hold because holders are created for the same view type; for example, a
     * "ROW_TYPE_SLIDER" row maps to 2, which created a ViewSliderViewHolder.
     */
    override fun onBindViewHolder(holder: ViewRowViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BANNER_ROW_VIEW_TYPE -> (holder as ViewBannerViewHolder).bind(itemList[position])
            SLIDER_ROW_VIEW_TYPE -> (holder as ViewSliderViewHolder).bind(itemList[position])
            LIST_ROW_VIEW_TYPE -> (holder as ViewListViewHolder).bind(itemList[position])
            else -> throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${this::class.java.canonicalName}")
        }
    }

    /**
     * The values must stay distinct, because RecyclerView groups recycled holders by view type.
     */
    companion object {
        const val BANNER_ROW_VIEW_TYPE = 1
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }
}

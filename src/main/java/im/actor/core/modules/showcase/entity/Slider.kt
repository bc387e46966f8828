/*
 * Splits a row's items into fixed-size pages, taking the page size and per-slot ratios and
 * percentages from the row's BannerGridType.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import kotlin.math.ceil

data class Slider(
        val rowModel: RowModel,
        var rowItemModels: List<RowItemModel> = emptyList()
) {

    /**
     * The getter runs again on each access. It throws if gridType is null or names no
     * BannerGridType constant.
     */
    private val gridEnum: BannerGridType get() = BannerGridType.valueOf(rowModel.gridType!!)

    /**
     * The modulo maps any position onto a slot within a page; with 3 slots, position 4 uses slot
     * 1.
     */
    fun getItemRatio(position: Int): Double = gridEnum.ratios[position % itemCount]

    fun getItemPercentage(position: Int): Float = gridEnum.percentages[position % itemCount]

    val itemCount: Int get() = gridEnum.ratios.size

    /**
     * For 5 items and itemCount 3, this is ceil(5/3.0) = 2 pages.
     */
    val pageCount: Int get() = ceil(rowItemModels.size.toFloat() / itemCount).toInt()

    /**
     * Clamps the end of the last page; for 5 items, 3 per page and position 1, this gives 5, not
     * 6.
     */
    private fun getToIndex(position: Int) = if (itemCount * (position + 1) <= rowItemModels.size) (itemCount * (position + 1)) else rowItemModels.size

    /**
     * The position must be below pageCount, or subList throws.
     */
    fun getPage(position: Int): Banner = Banner(rowModel, rowItemModels.subList(itemCount * position, getToIndex(position)))

    fun getSliderPage(position: Int): SliderPage = SliderPage(this, rowItemModels.subList(itemCount * position, getToIndex(position)))

}

package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType

/**
 * A banner row (or one slider page) with its items, laid out by the row's grid type.
 */
data class Banner(
    val rowModel: RowModel,
    var rowItemModels: List<RowItemModel> = emptyList()
) {
    private val gridEnum: BannerGridType get() = BannerGridType.valueOf(rowModel.gridType!!)

    val itemCount: Int get() = gridEnum.ratios.size

    fun getItemRatio(position: Int): Double = gridEnum.ratios[position % itemCount]

    fun getItemPercentage(position: Int): Float = gridEnum.percentages[position % itemCount]
}

/*
 * Pairs a Slider with the items of one of its pages.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel

data class SliderPage(val slider: Slider,
                      val rowItemModels: List<RowItemModel>
)

/*
 * Holds a title, a price and a weight range whose upper bound to_weight is nullable.
 */
package im.actor.core.modules.shop.entity

data class PostPriceService(
    var title: String,
    var from_weight: Int,
    var to_weight: Int? = null,
    var price: Long,
)

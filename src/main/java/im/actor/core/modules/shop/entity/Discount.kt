/*
 * Pairs a discount type with its amount, stored as a Long.
 */
package im.actor.core.modules.shop.entity

data class Discount(
    val type: DiscountType,
    val value: Long
)

package im.actor.core.modules.shop.entity

/**
 * AMOUNT: the value is taken off the price; PERCENT: the value is a percentage of the price.
 */
enum class DiscountType {
    AMOUNT,
    PERCENT
}

/*
 * Holds the kinds of storefront filter and the screen ids that ShopIntents sends as the
 * FRAGMENT_ID extra.
 */
package im.actor.core.modules.shop.util

/**
 * Storefront filters and the screens RouterActivity hosts.
 */
object ShopConstants {
    enum class ShopFilterType {
        ALL,
        SHOWCASE,
        CATEGORY,
        TAG
    }

    /**
     * Each screen id must stay unique, since one number selects one screen.
     */
    const val FRAG_PRODUCT = 1
    const val FRAG_EDIT_PRODUCT = 2
    const val FRAG_TERMS = 3
    const val FRAG_GENERAL_SETTINGS = 4
    const val FRAG_CATEGORIES = 5
    const val FRAG_MANAGE_PRODUCTS = 6
    const val FRAG_DELIVERY = 7
    const val FRAG_INTRO_SLIDER = 8
    const val FRAG_AUTHENTICATION = 9
    const val FRAG_SHOWCASE_SETTING = 10
    const val FRAG_CURRENCY_SETTING = 11
}

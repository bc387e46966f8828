/*
 * Filter entry for the shop, holding a filter type, title, id, mutable sort key and pending flag.
 * The companion builds the two fixed entries, ALL and SHOWCASE, with ids 0 and 1. Each title is
 * chosen from the current layout language, and any layout that is not FA, AR or HY gets the
 * English text.
 */
package im.actor.core.modules.shop.entity

import im.actor.core.modules.shop.util.ShopConstants
import im.actor.core.util.JavaUtil
import im.actor.sdk.util.LayoutUtil

data class ShopFilterVM(
    val type: ShopConstants.ShopFilterType,
    val title: String,
    val id: Long,
    var sortKey: Long,
    val isPending: Boolean
) {

    companion object {
        /**
         * Fixed ids used by createAll and createShowcase below.
         */
        const val SHOP_FILTER_ALL_ID = 0L
        const val SHOP_FILTER_SHOWCASE_ID = 1L
        fun createAll(): ShopFilterVM {
            // The language checks run in the order FA, AR, HY, and the first match wins.
            return ShopFilterVM(
                type = ShopConstants.ShopFilterType.ALL,
                title = if (LayoutUtil.isFA()) {
                    "\u0647\u0645\u0647"
                } else if (LayoutUtil.isAR()) {
                    "\u0627\u0644\u062c\u0645\u064a\u0639"
                }else if (LayoutUtil.isHY()) {
                    "\u0532\u0578\u056c\u0578\u0580\u0568"
                } else {
                    "All"
                },
                id = SHOP_FILTER_ALL_ID,
                sortKey = JavaUtil.getSortKey(SHOP_FILTER_ALL_ID),
                isPending = false
            )
        }
        /**
         * Unlike createAll, the sortKey is set to 0 directly instead of being derived from the id
         * through JavaUtil.getSortKey.
         */
        fun createShowcase(): ShopFilterVM {
            return ShopFilterVM(
                type = ShopConstants.ShopFilterType.SHOWCASE,
                title = if (LayoutUtil.isFA()) {
                    "\u0648\u06cc\u062a\u0631\u06cc\u0646"
                } else if (LayoutUtil.isAR()) {
                    "\u0639\u0631\u0636"
                } else if (LayoutUtil.isHY()) {
                    "\u0551\u0578\u0582\u0581\u0561\u0583\u0565\u0572\u056f"
                } else  {
                    "Showcase"
                },
                id = SHOP_FILTER_SHOWCASE_ID,
                sortKey = 0,
                isPending = false
            )
        }
    }
}

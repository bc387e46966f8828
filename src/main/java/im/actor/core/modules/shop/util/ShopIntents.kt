/*
 * Builds the intents for every shop screen. Each public function picks a screen id from
 * ShopConstants and hands it to route, which targets RouterActivity and sets FRAGMENT_ID. The two
 * product functions also add the product's randomId as PARAM_1. The caller starts the returned
 * intent.
 */
package im.actor.core.modules.shop.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.shop.controller.RouterActivity
import im.actor.core.modules.shop.storage.ProductModel

/**
 * The shop's screens; each carries on the "chat_peer" of the calling screen.
 */
class ShopIntents : EntityIntents() {

    companion object {
        /**
         * From the group info screen (a "group_id" extra) the shop's peer is made from the group.
         */
        private fun route(activity: Activity?, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
            // A chat_peer is added here only for a caller that has a group_id but no chat_peer; a
            // null activity, or one that already has chat_peer, adds nothing. The default of 0 is
            // never used, because hasExtra was checked first.
            activity?.intent?.takeIf { !it.hasExtra("chat_peer") && it.hasExtra("group_id") }?.let {
                intent.putExtra("chat_peer", Peer.group(it.getIntExtra("group_id", 0)).uniqueId)
            }
            return intent
        }

        fun openProduct(activity: Activity, product: ProductModel): Intent =
            route(activity, ShopConstants.FRAG_PRODUCT).putExtra("PARAM_1", product.randomId)

        fun openSettingsCreateProduct(activity: Activity): Intent = route(activity, ShopConstants.FRAG_EDIT_PRODUCT)

        /**
         * Editing opens the same screen as creating; the PARAM_1 extra holding the product's
         * randomId is the only difference.
         */
        fun openEditProduct(activity: Activity, product: ProductModel): Intent =
            openSettingsCreateProduct(activity).putExtra("PARAM_1", product.randomId)

        /**
         * The remaining functions add no extras beyond those that route sets.
         */
        fun openTermsAndConditions(activity: Activity): Intent = route(activity, ShopConstants.FRAG_TERMS)

        fun openGeneralSettings(activity: Activity): Intent = route(activity, ShopConstants.FRAG_GENERAL_SETTINGS)

        fun openSettingsCategories(activity: Activity): Intent = route(activity, ShopConstants.FRAG_CATEGORIES)

        fun openManageProducts(activity: Activity): Intent = route(activity, ShopConstants.FRAG_MANAGE_PRODUCTS)

        fun openDelivery(activity: Activity): Intent = route(activity, ShopConstants.FRAG_DELIVERY)

        fun openIntroSliderSetting(activity: Activity): Intent = route(activity, ShopConstants.FRAG_INTRO_SLIDER)

        fun openAuthentication(activity: Activity): Intent = route(activity, ShopConstants.FRAG_AUTHENTICATION)

        fun openShowcaseSetting(activity: Activity): Intent = route(activity, ShopConstants.FRAG_SHOWCASE_SETTING)

        fun openCurrencySetting(activity: Activity): Intent = route(activity, ShopConstants.FRAG_CURRENCY_SETTING)
    }
}

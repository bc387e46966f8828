/*
 * Holds one peer's shop settings as a mutable data class, keyed by a peer id and a random id and
 * marked with a pending flag. The companion's create builds a model by copying the ShopInfo fields
 * it names one-to-one, and takes the peer id, random id and pending state from its own arguments.
 */
package im.actor.core.modules.shop.storage

import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.entity.ShopInfo
import java.util.ArrayList

/**
 * Only peerId and randomId are read-only; the other settings can be changed in place. The
 * data-class equality covers every constructor property, including isPending, so two models with
 * the same settings but different pending flags compare unequal.
 */
data class ShopInfoModel(
    val peerId: Int,
    val randomId: Long,
    var bannerImages: ArrayList<BannerImage>? = null,
    var province: Int? = null,
    var city: Int? = null,
    var isTermAccepted: Boolean = false,
    var isShopDisabled: Boolean = false,
    var isOrderDisabled: Boolean = false,
    var isChatDisabled: Boolean = false,
    var isInStoreDeliveryEnabled: Boolean = false,
    var isCourierEnabled: Boolean = false,
    var isCourierPayAfterEnabled: Boolean = false,
    var isPostEnabled: Boolean = false,
    var isPostPayAfterEnabled: Boolean = false,
    var courierPrice: Long? = null,
    var postPriceServices: ArrayList<PostPriceService>? = null,
    var isPending: Boolean = false
) {


    companion object {
        /**
         * Each flag and value comes straight from the ShopInfo with no conversion. isPending is
         * false unless the caller passes true.
         */
        fun create(peerId: Int, rid: Long, model: ShopInfo, pending: Boolean = false): ShopInfoModel =
            ShopInfoModel(
                peerId = peerId,
                randomId = rid,
                bannerImages = model.banner_images,
                province = model.province,
                city = model.city,
                isTermAccepted = model.is_term_accepted,
                isShopDisabled = model.is_shop_disabled,
                isOrderDisabled = model.is_order_disabled,
                isChatDisabled = model.is_chat_disabled,
                isInStoreDeliveryEnabled = model.is_in_store_delivery_enabled,
                isCourierEnabled = model.is_courier_enabled,
                isCourierPayAfterEnabled = model.is_courier_pay_after_enabled,
                isPostEnabled = model.is_post_enabled,
                isPostPayAfterEnabled= model.is_post_pay_after_enabled,
                courierPrice = model.courier_price,
                postPriceServices = model.post_price_services,
                isPending = pending
            )
    }


}

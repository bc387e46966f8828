/*
 * Holds a shop's settings as mutable properties. Every property has a default, so an instance
 * works even when only some fields are set. create copies each stored column into the constructor.
 */
package im.actor.core.modules.shop.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.shop.storage.ShopInfoModel

/**
 * The shop's settings (terms, switches, slider banners, delivery), one JSON message per shop.
 */
class ShopInfo(
    var banner_images: ArrayList<BannerImage>? = null,
    var province: Int? = null,
    var city: Int? = null,
    var _term_accepted: Boolean = false,
    var is_shop_disabled: Boolean = false,
    var is_order_disabled: Boolean = false,
    var is_chat_disabled: Boolean = false,
    var is_in_store_delivery_enabled: Boolean = false,
    var is_courier_enabled: Boolean = false,
    var is_courier_pay_after_enabled: Boolean = false,
    var is_post_enabled: Boolean = false,
    var is_post_pay_after_enabled: Boolean = false,
    var courier_price: Long? = null,
    var post_price_services: ArrayList<PostPriceService>? = null
) : EntityModel {

    /**
     * Readers use this read-only name, while writes go through _term_accepted.
     */
    val is_term_accepted: Boolean get() = _term_accepted

    companion object {
        const val DATA_TYPE = "shop_info"

        /**
         * The arguments are positional and must follow the constructor's order; for example,
         * model.isTermAccepted lands in _term_accepted, and a new property needs an edit in both
         * places.
         */
        fun create(model: ShopInfoModel): ShopInfo = ShopInfo(
            model.bannerImages, model.province, model.city, model.isTermAccepted, model.isShopDisabled,
            model.isOrderDisabled, model.isChatDisabled, model.isInStoreDeliveryEnabled, model.isCourierEnabled,
            model.isCourierPayAfterEnabled, model.isPostEnabled, model.isPostPayAfterEnabled, model.courierPrice,
            model.postPriceServices
        )
    }
}

package im.actor.core.modules.shop.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.shop.ShopModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Home of a shop group (opened by Intents for GroupType.SHOP): the storefront under the chat
 * toolbar once the shop's messages are loaded.
 */
class ShopActivity : EntityActivity<ShopModule>(GroupType.SHOP) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().shopModule, HomeFragment::class.java, true, R.menu.shop)
    }
}

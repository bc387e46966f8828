/*
 * Shop settings screen titled with the currency string and built on EntityFragment with the
 * messenger's shop module. It supplies no view binding of its own, since onCreateViewBinding
 * returns null, and adds nothing beyond its title.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ShopCurrencySettingFragment : EntityFragment<ShopModule, ViewBinding>(ActorSDKMessenger.messenger().shopModule as ProcessorModule<*>, true) {
    init {
        setTitle(R.string.shop_currency)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewBinding? {
        return null
    }
}

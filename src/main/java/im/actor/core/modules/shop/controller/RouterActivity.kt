/*
 * Reads the FRAGMENT_ID int extra and shows the matching shop screen as the activity's content.
 * The screens cover products, product editing, terms, general settings, categories, product
 * management, delivery, intro slider, authentication, showcase and currency settings. Each launch
 * shows a single screen, and a screen is built fresh only on the activity's first creation.
 */
package im.actor.core.modules.shop.controller

import android.os.Bundle
import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.controller.settings.EditProductFragment
import im.actor.core.modules.shop.controller.settings.GeneralSettingFragment
import im.actor.core.modules.shop.controller.settings.IntroSliderSettingFragment
import im.actor.core.modules.shop.controller.settings.ManageProductsFragment
import im.actor.core.modules.shop.controller.settings.ShopAuthenticationFragment
import im.actor.core.modules.shop.controller.settings.ShopCurrencySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopDeliverySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopProductFragment
import im.actor.core.modules.shop.controller.settings.ShopShowcaseSettingFragment
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.core.modules.shop.util.ShopConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one shop screen per launch, chosen by FRAGMENT_ID (ShopIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment that was shown, so adding
        // it again would put a second copy on top.
        if (savedInstanceState == null) {
            // A missing extra reads as 0; 0 or any id not listed matches no branch, and the
            // activity then shows no fragment.
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                ShopConstants.FRAG_PRODUCT -> showFragment(ShopProductFragment(), false)
                ShopConstants.FRAG_EDIT_PRODUCT -> showFragment(EditProductFragment(), false)
                ShopConstants.FRAG_TERMS -> showFragment(TermsConditionsFragment(), false)
                ShopConstants.FRAG_GENERAL_SETTINGS -> showFragment(GeneralSettingFragment(), false)
                ShopConstants.FRAG_CATEGORIES -> showFragment(CategoriesFragment(), false)
                ShopConstants.FRAG_MANAGE_PRODUCTS -> showFragment(ManageProductsFragment(), false)
                ShopConstants.FRAG_DELIVERY -> showFragment(ShopDeliverySettingFragment(), false)
                ShopConstants.FRAG_INTRO_SLIDER -> showFragment(IntroSliderSettingFragment(), false)
                ShopConstants.FRAG_AUTHENTICATION -> showFragment(ShopAuthenticationFragment(), false)
                ShopConstants.FRAG_SHOWCASE_SETTING -> showFragment(ShopShowcaseSettingFragment(), false)
                ShopConstants.FRAG_CURRENCY_SETTING -> showFragment(ShopCurrencySettingFragment(), false)
            }
        }
    }
}

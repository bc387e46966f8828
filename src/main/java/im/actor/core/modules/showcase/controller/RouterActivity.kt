/*
 * Opens a single showcase screen. It reads the integer FRAGMENT_ID extra from the launching intent
 * and shows the fragment mapped to it. The screens range from viewing a showcase, through editing
 * its banners, slider pages and lists, to picking a username. Each fragment is created with no
 * constructor arguments, and the activity itself keeps no state.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import im.actor.core.modules.showcase.controller.settings.BannerItemEditFragment
import im.actor.core.modules.showcase.controller.settings.ListEditFragment
import im.actor.core.modules.showcase.controller.settings.PickUsernameFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseEditFragment
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one showcase screen per launch, chosen by FRAGMENT_ID (ShowcaseIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a rotation or restore the fragment manager brings back the
        // fragment already shown, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra reads as 0, and an id that matches none of the cases shows no
            // fragment.
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                ShowcaseIntents.FRAG_VIEW -> showFragment(ShowcaseViewFragment(), false)
                ShowcaseIntents.FRAG_EDIT -> showFragment(ShowcaseEditFragment(), false)
                ShowcaseIntents.FRAG_LIST_DETAIL -> showFragment(ListDetailFragment(), false)
                ShowcaseIntents.FRAG_TEXT_DETAIL -> showFragment(RowItemDetailTextFragment(), false)
                ShowcaseIntents.FRAG_EDIT_BANNER_ITEM -> showFragment(BannerItemEditFragment(), false)
                ShowcaseIntents.FRAG_EDIT_SLIDER_PAGE -> showFragment(SliderPageEditFragment(), false)
                ShowcaseIntents.FRAG_EDIT_LIST_PAGE -> showFragment(ListEditFragment(), false)
                ShowcaseIntents.FRAG_PICK_USERNAME -> showFragment(PickUsernameFragment(), false)
            }
        }
    }
}

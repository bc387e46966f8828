/*
 * Shows one of two filter editing fragments, chosen by the EXTRA_SCREEN string that
 * DialogFilterIntent puts in the intent.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts the filter editing screens; DialogFilterIntent says which one.
 */
class DialogFilterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the one already shown.
        if (savedInstanceState == null) {
            // Any value other than SCREEN_SUBSET, including a missing extra, opens the item
            // editing screen.
            showFragment(
                if (intent.getStringExtra(EXTRA_SCREEN) == SCREEN_SUBSET) EditCustomFilterSubsetFragment()
                else EditCustomFilterItemFragment(), false
            )
        }
    }

    companion object {
        const val EXTRA_SCREEN = "filter_screen"
        const val SCREEN_SUBSET = "subset"
        const val SCREEN_ITEM = "item"
    }
}

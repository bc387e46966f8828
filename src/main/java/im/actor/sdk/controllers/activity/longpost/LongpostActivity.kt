package im.actor.sdk.controllers.activity.longpost

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts the long post editor, or its reader when EXTRA_VIEW is set.
 */
class LongpostActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(if (intent.getBooleanExtra(EXTRA_VIEW, false)) LongPostViewFragment() else LongPostEditFragment(), false)
        }
    }

    companion object {
        const val EXTRA_VIEW = "view"
    }
}

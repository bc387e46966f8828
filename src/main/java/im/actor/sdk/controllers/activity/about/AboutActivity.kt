package im.actor.sdk.controllers.activity.about

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * The about page: the version and the brand's about text.
 */
class AboutActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) showFragment(AboutTabFragment(), false)
    }
}

/*
 * Hosts poll creation: on a fresh start it adds a PollCreateFragment that receives the launching
 * intent's extras as arguments, and after recreation it adds none.
 */
package im.actor.sdk.controllers.activity.poll

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class PollCreateActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = PollCreateFragment()
            fragment.arguments = intent.extras
            showFragment(fragment, false)
        }
    }

}

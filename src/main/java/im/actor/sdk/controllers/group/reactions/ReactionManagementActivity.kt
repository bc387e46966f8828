package im.actor.sdk.controllers.group.reactions

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Shell activity; the fragment reads "group_id" from this activity's intent.
 */
class ReactionManagementActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreate restores the fragment, which keeps its view model and the unsaved edits.
        if (savedInstanceState == null) {
            showFragment(ReactionManagementFragment(), false)
        }
    }

}

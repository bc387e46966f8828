/*
 * Reads the int extra FRAGMENT_ID, with 0 as the default, and shows CreateItemFragment or
 * SubjectFragment for the matching ForumIntents value. Any other value, including a missing extra,
 * shows no fragment.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import im.actor.core.modules.forum.controller.subject.SubjectFragment
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one forum screen per launch, chosen by FRAGMENT_ID (ForumIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh launch; on recreation this activity shows nothing again.
        if (savedInstanceState == null) {
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                ForumIntents.CREATE_ITEM -> showFragment(CreateItemFragment(), false)
                ForumIntents.SUBJECT -> showFragment(SubjectFragment(), false)
            }
        }
    }
}

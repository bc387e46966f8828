/*
 * Sets up the shared EntityActivity with the forum module, HomeFragment as the content, a true
 * flag and the forum menu.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.forum.ForumModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens a forum group: its sections and subjects.
 */
class ForumActivity : EntityActivity<ForumModule>(GroupType.FORUM) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the activity is already created when initialize is called.
        initialize(ActorSDKMessenger.messenger().forumModule, HomeFragment::class.java, true, R.menu.forum)
    }
}

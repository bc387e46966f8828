/*
 * Hosts a project group's screens, starting them with the project module, the home fragment and
 * the project menu, and offers the back key first to a profile or the topmost home fragment.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle

import androidx.fragment.app.Fragment

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.controllers.profile.ProfileFragment
import im.actor.sdk.util.ActorSDKMessenger

class ProjectActivity : EntityActivity<ProjectModule>(GroupType.PROJECT) {
    init {
        // Swiping is turned off at construction, before onCreate runs.
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialize(ActorSDKMessenger.messenger().getProjectModule(), HomeFragment::class.java, true, R.menu.project)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)

        var consumed = false

        // A profile in the content frame gets the key first, and if it doesn't consume it the
        // default handling follows.
        if(currentFragment is ProfileFragment){
            consumed = currentFragment.onBackPressed()

            if(consumed){
                return
            }
        }else {
            // Only the last fragment in the manager's list is checked, so a home fragment beneath
            // another fragment is skipped.
            val transactions : List<Fragment> = this.supportFragmentManager.fragments

            // Let the topmost HomeFragment handle back first
            if(transactions.isNotEmpty() && transactions.last() is HomeFragment){
                if((transactions.last() as HomeFragment).onBackPressed())
                    return
            }
        }

        super.onBackPressed()
    }
}

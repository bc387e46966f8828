/*
 * Settings screen for cloning a project: it shows a layout with two switches and adds a "next"
 * action to the options menu. Picking that action reads both switch states and starts the
 * create-group flow with the current peer id and those two flags, then finishes the hosting
 * activity. The title is set at construction, before any view exists.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import androidx.viewbinding.ViewBinding

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class CloneFragment : EntityFragment<ProjectModule, ViewBinding>(
    ActorSDKMessenger.messenger().projectModule,
    true
) {

    init {
        setTitle(R.string.project_settings_clone)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.project_settings_clone_fragment, container, false)
    }

    /**
     * Must run only after onCreateView, because requireView throws when the fragment has no view
     * yet.
     */
    fun next() {
        startActivity(
            ProjectIntents.openCreateGroup(
                requireActivity(), peer.peerId,
                requireView().findViewById<Switch>(R.id.projectCloneTagSW).isChecked,
                requireView().findViewById<Switch>(R.id.projectCloneTaskSW).isChecked
            )
        )
        finishActivity()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than next fall through to the base handling, which decides their result.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

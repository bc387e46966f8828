/*
 * Screen for choosing a project's status with a radio group. On creation, the module's stored
 * status for the current peer selects the matching button. The next menu item maps the checked
 * button back to a status, saves it and closes the activity once the save completes.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class StatusFragment : EntityFragment<ProjectModule>(messenger().projectModule, true) {

    init {
        setTitle(R.string.project_status)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.project_settings_status_fragment, container, false)

        val status = module.getStatus(peer)

        // A status outside these four leaves every button unchecked, and next() would then save it
        // as NotStarted.
        when (status) {
            ProjectStatus.NotStarted -> {
                res.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.not_started)
            }
            ProjectStatus.InProgress -> {
                res.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.in_progress)
            }
            ProjectStatus.Completed -> {
                res.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.completed)
            }
            ProjectStatus.Canceled -> {
                res.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.canceled)
            }
            else -> {
            }
        }

        return res
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {

        // Button ids map one-to-one to the four statuses handled in onCreateView.
        val status = when (view!!.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId) {
            R.id.not_started -> {
                ProjectStatus.NotStarted
            }
            R.id.in_progress -> {
                ProjectStatus.InProgress
            }
            R.id.completed -> {
                ProjectStatus.Completed
            }
            R.id.canceled -> {
                ProjectStatus.Canceled
            }
            else -> {
                // With no button checked, the id is -1 and lands here, so an empty selection saves
                // NotStarted.
                ProjectStatus.NotStarted
            }
        }

        // finishActivity runs only from the then callback, after the status save completes.
        execute(module.setStatus(peer, status)).then {
            finishActivity()
        }

    }
}

/*
 * Screen for editing a project's start and due dates, loaded from the project module for the
 * current peer. Each date button shows the formatted time and keeps the raw time in its tag.
 * Tapping a button opens the date picker at that time, and the pick replaces both label and tag.
 * The next menu item reads both tags back and saves them one after the other before closing the
 * activity.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.GlobalUtils

class SchedulingFragment : EntityFragment<ProjectModule>(messenger().projectModule, true) {

    init {
        setTitle(R.string.project_scheduling)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.project_settings_scheduling_fragment, container, false)

        // One picker serves both buttons, and each callback reads the picker's time and label
        // right after the pick.
        val picker = DatePicker(context)

        val startDate = module.getStartDate(peer)
        val dueDate = module.getDueDate(peer)

        // Start Date
        res.findViewById<Button>(R.id.startDate).text = messenger().formatter.formatDateAndTimeFull(startDate)
        // The tag is the only place the chosen time is kept, and both the picker and next() cast
        // it back to Long.
        res.findViewById<Button>(R.id.startDate).tag = startDate
        res.findViewById<Button>(R.id.startDate).setOnClickListener {
            picker.show(res.findViewById<Button>(R.id.startDate).tag as Long) {
                // Writes through the fragment's view, which is the res returned below once
                // creation finishes.
                view!!.findViewById<Button>(R.id.startDate).text = picker.longDateAndTimeFull
                view!!.findViewById<Button>(R.id.startDate).tag = picker.time
            }
        }

        // Due Date
        res.findViewById<Button>(R.id.dueDate).text = messenger().formatter.formatDateAndTimeFull(dueDate)
        res.findViewById<Button>(R.id.dueDate).tag = dueDate
        res.findViewById<Button>(R.id.dueDate).setOnClickListener {
            // Opens at the due date's stored time, the same way the start date button does.
            picker.show(view!!.findViewById<Button>(R.id.dueDate)!!.tag as Long) {
                view!!.findViewById<Button>(R.id.dueDate).text = picker.longDateAndTimeFull
                view!!.findViewById<Button>(R.id.dueDate).tag = picker.time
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
        // While the connection is still being established, nothing is saved and the screen stays
        // open.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // The due date is sent only inside the start date's then block, so the writes run in order
        // and the activity closes after both.
        execute(module.setStartDate(peer, view!!.findViewById<Button>(R.id.startDate)!!.tag as Long)).then {
            execute(module.setDueDate(peer, view!!.findViewById<Button>(R.id.dueDate)!!.tag as Long)).then {
                finishActivity()
            }
        }
    }
}

/*
 * Sheet that edits the project's start and due dates. It reads both dates once in onCreate and
 * shows them on two buttons, each of which opens a child date picker at its current value. The
 * picked value comes back through this fragment's OnDatePickerJobDone methods. The field picking
 * records which button opened the picker, and that decides which date the result replaces. Next
 * saves the start date and then the due date before closing, unless the app is still connecting.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSchedulingPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.view.FullBottomSheetFragment

/**
 * Sheet with the project's start and due dates (group ext meta-start-date / meta-due-date); next
 * saves both and closes.
 */
class ProjectSchedulingPickerFragment : FullBottomSheetFragment<ProjectSchedulingPickerFragmentBinding>(), OnDatePickerJobDone {

    /**
     * The group id is stored in the arguments, and onCreate reads it back with requireArguments.
     */
    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectSchedulingPickerFragment {
            val fragment = ProjectSchedulingPickerFragment()
            fragment.arguments = Bundle().apply { putInt("groupId", groupId) }
            return fragment
        }
    }

    /**
     * The peer is set in onCreate, so it is ready before any view callback uses it.
     */
    private lateinit var peer: Peer
    private var startDate = 0L
    private var dueDate = 0L
    private var picking: Button? = null

    /**
     * Dates are read only here, so a change made elsewhere while the sheet is open is not shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.group(requireArguments().getInt("groupId"))
        startDate = messenger().projectModule.getStartDate(peer)
        dueDate = messenger().projectModule.getDueDate(peer)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ProjectSchedulingPickerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.projectSchedulingPickerTitleTV.typeface = Fonts.bold()
        bindDates()
        // Each listener reads the date when it is clicked, so the picker opens on the latest value
        // picked.
        binding.projectSchedulingPickerStartDateBT.setOnClickListener { pick(it as Button, startDate) }
        binding.projectSchedulingPickerDueDateBT.setOnClickListener { pick(it as Button, dueDate) }
        binding.projectSchedulingPickerNextBtnIV.setOnClickListener { next() }
    }

    /**
     * Both buttons are reformatted every time, even when only one date changed.
     */
    private fun bindDates() {
        binding.projectSchedulingPickerStartDateBT.text = messenger().formatter.formatDateAndTimeFull(startDate)
        binding.projectSchedulingPickerDueDateBT.text = messenger().formatter.formatDateAndTimeFull(dueDate)
    }

    /**
     * The picker is shown in the child fragment manager, and this fragment receives its result as
     * OnDatePickerJobDone.
     */
    private fun pick(button: Button, date: Long) {
        picking = button
        DatePickerFragment.create(date, true).show(childFragmentManager, "DatePickerFragment")
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Only the start button selects startDate. Any other value of picking, null included,
        // writes dueDate.
        if (picking == binding.projectSchedulingPickerStartDateBT) startDate = dateInMillis else dueDate = dateInMillis
        picking = null
        bindDates()
    }

    /**
     * Dismissing only clears the selection, and both dates keep their values.
     */
    override fun onDismissed() {
        picking = null
    }

    /**
     * While connecting, a toast is shown and nothing is saved.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // The due date is saved after the start date, and the sheet closes when both are.
        execute(messenger().projectModule.setStartDate(peer, startDate)).then {
            // The due-date request starts only from the start date's then callback, and the sheet
            // closes from the due date's callback.
            execute(messenger().projectModule.setDueDate(peer, dueDate)).then { dismiss() }
        }
    }
}

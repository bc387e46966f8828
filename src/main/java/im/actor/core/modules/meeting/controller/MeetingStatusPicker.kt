/*
 * A bottom sheet that lists the statuses of a meeting or a decision and reports the one tapped.
 * create() stores the kind as its enum name and the current status value in the arguments.
 * onViewCreated reads them back, builds the rows through statuses() and gives the adapter the
 * current value. A tap calls the parent fragment's OnStatusPicked and then dismisses the sheet.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.view.adapter.MeetingStatusAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingStatusAdapter.StatusModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingPickStatusFragmentBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

/**
 * Picks the status of a meeting or a decision; the pick goes to the parent fragment
 * (OnStatusPicked) and closes the sheet. A meeting is finalized on its own screen, so FINALIZED
 * is not offered here.
 */
class MeetingStatusPicker : FullBottomSheetFragment<MeetingPickStatusFragmentBinding>() {

    /**
     * Chooses which status set statuses() offers.
     */
    enum class StatusType { MEETING, DECISION }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingPickStatusFragmentBinding = MeetingPickStatusFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.meetingStatusTitleTV.typeface = Fonts.bold()
        binding.meetingStatusTitleTV.setText(R.string.meeting_status)
        binding.meetingStatusRV.layoutManager = LinearLayoutManager(requireContext())
        // requireArguments throws when the picker was not built by create(). The second argument
        // is the value of the current status.
        binding.meetingStatusRV.adapter = MeetingStatusAdapter(statuses(), requireArguments().getInt(ARG_STATUS)) {
            (parentFragment as? OnStatusPicked)?.onStatusPicked(it)
            // Dismisses even when the parent does not implement OnStatusPicked, in which case the
            // pick is dropped.
            dismiss()
        }
    }

    /**
     * Each status becomes a row with its value, localized title, text and background colours, and
     * icon. A missing or unknown type name throws before any row is built.
     */
    private fun statuses(): List<StatusModel> =
        if (StatusType.valueOf(requireArguments().getString(ARG_TYPE)!!) == StatusType.MEETING) {
            // Meetings get these four statuses in this fixed order, while decisions get every
            // Decision.Status in declaration order.
            listOf(Meeting.Status.NOT_STARTED, Meeting.Status.HOLDING, Meeting.Status.HELD, Meeting.Status.CANCELED).map {
                StatusModel(it.value, Meeting.Status.getTitle(requireContext(), it), Meeting.Status.getStatusTextColor(it),
                    Meeting.Status.getStatusBackgroundColor(it), Meeting.Status.getIconId(it))
            }
        } else {
            Decision.Status.values().map {
                StatusModel(it.value, Decision.Status.getTitle(requireContext(), it), Decision.Status.getStatusTextColor(it),
                    Decision.Status.getStatusBackgroundColor(it), Decision.Status.getIconId(it))
            }
        }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_STATUS = "status"

        /**
         * Example: create(StatusType.DECISION, 2) stores DECISION and 2, so the sheet lists
         * decision statuses with the one of value 2 as current.
         */
        fun create(type: StatusType, status: Int): MeetingStatusPicker = MeetingStatusPicker().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, type.name)
                putInt(ARG_STATUS, status)
            }
        }
    }
}

/*
 * Bottom sheet that asks the user to confirm signing a meeting. The meeting's title and date are
 * read from the fragment arguments in onCreate. onViewCreated puts them into the description text.
 * Accepting runs the optional onSigningClick callback and then dismisses the sheet.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.SignMeetingFragmentBinding

class SignMeetingFragment(private val onSigningClick: (() -> Unit)? = null) : BottomSheetFragment<SignMeetingFragmentBinding>() {
    private var meetingTitle: String? = null
    private var meetingDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meetingTitle = requireArguments().getString("meetingTitle")
        meetingDate = requireArguments().getString("meetingDate")
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SignMeetingFragmentBinding {
        return SignMeetingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // If either argument is missing, no text or click listeners are set, so both controls
            // do nothing.
            if (meetingDate != null && meetingTitle != null) {
                SignMeetingDescriptionTV.text = requireContext().getString(
                    R.string.signing_meeting_desc,
                    meetingTitle,
                    meetingDate
                )
                // The callback runs before dismiss; a null callback just closes the sheet.
                SignMeetingAcceptBTN.setOnClickListener { onSigningClick?.invoke(); dismiss() }
                SignMeetingCancelIV.setOnClickListener { dismiss() }
            }
        }
    }
}

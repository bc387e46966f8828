/*
 * Bottom sheet that asks the user to confirm finalizing a meeting. The accept button runs the
 * optional callback and then dismisses the sheet, and the cancel icon only dismisses it.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.FinalizeMeetingFragmentBinding

/**
 * When onFinalizeClick is null, the accept button behaves exactly like cancel.
 */
class FinalizeMeetingFragment(
    private val onFinalizeClick: (() -> Unit)? = null
) : BottomSheetFragment<FinalizeMeetingFragmentBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinalizeMeetingFragmentBinding {
        return FinalizeMeetingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            finalizeMeetingAcceptBTN.setOnClickListener {
                // The callback runs before dismiss, while the fragment is still attached.
                onFinalizeClick?.invoke()
                dismiss()
            }
            finalizeMeetingCancelIV.setOnClickListener {
                dismiss()
            }
        }
    }
}

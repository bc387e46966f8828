/*
 * Runs a bottom sheet with two checkboxes seeded from its arguments: send as copy and remove
 * caption. create writes those arguments and onViewCreated reads them back. When no caption value
 * was given, the caption row is hidden. Save passes both checkbox states to the parent fragment,
 * but only if the parent is a ForwardFragment, and then dismisses. Cancel dismisses without
 * reporting anything.
 */
package im.actor.sdk.controllers.conversation.forward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.FragmentForwardSettingBinding
import im.actor.sdk.util.gone

/**
 * Forward options: send as a copy (without "forwarded from") and, for files, without their
 * captions. Save hands them to the ForwardFragment that opened it.
 */
class ForwardSettingFragment : BottomSheetFragment<FragmentForwardSettingBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentForwardSettingBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding.forwardSettingSendAsCopyCB.isChecked = args.getBoolean(SEND_AS_COPY)
        // containsKey, not getBoolean, tells a missing option apart from a false one. While the
        // row is hidden, save still reports whatever the hidden checkbox holds.
        if (args.containsKey(REMOVE_CAPTION)) {
            binding.forwardSettingRemoveCaptionCB.isChecked = args.getBoolean(REMOVE_CAPTION)
        } else {
            binding.forwardSettingRemoveCaptionContainerLL.gone()
        }
        binding.forwardSettingCancelBtn.setOnClickListener { dismiss() }
        // If the parent is not a ForwardFragment, the choice is dropped, yet the sheet still
        // closes.
        binding.forwardSettingSaveBtn.setOnClickListener {
            (parentFragment as? ForwardFragment)?.onSettingChanged(
                binding.forwardSettingSendAsCopyCB.isChecked, binding.forwardSettingRemoveCaptionCB.isChecked
            )
            dismiss()
        }
    }

    companion object {
        private const val SEND_AS_COPY = "send_as_copy"
        private const val REMOVE_CAPTION = "remove_caption"

        /** removeCaption null: nothing to forward has a caption, the option is hidden. */
        fun create(sendAsCopy: Boolean, removeCaption: Boolean?) = ForwardSettingFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SEND_AS_COPY, sendAsCopy)
                removeCaption?.let { putBoolean(REMOVE_CAPTION, it) }
            }
        }
    }
}

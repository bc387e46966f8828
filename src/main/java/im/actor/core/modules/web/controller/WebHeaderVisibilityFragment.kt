/*
 * Shows a bottom sheet with a checkbox that turns the header on or off for a group's web view. The
 * checkbox takes the stored setting before its listener is attached, so filling it in does not
 * trigger a save. Each user change is saved at once. If saving fails, the checkbox is switched
 * back without saving again, and an error toast is shown.
 */
package im.actor.core.modules.web.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Peer
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentWebHeaderVisibilityBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FullBottomSheetFragment

class WebHeaderVisibilityFragment : FullBottomSheetFragment<FragmentWebHeaderVisibilityBinding>() {

    private lateinit var peer: Peer

    private var urlAttributes: UrlAttributes? = null

    /**
     * Set only while a failed change is being undone, so the listener ignores the toggle it
     * causes.
     */
    private var revertingCheck = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.group(requireArguments().getInt("chat_peer"))
        urlAttributes = ActorSDKMessenger.messenger().webModule.getUrlAttributes(peer)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentWebHeaderVisibilityBinding {
        return FragmentWebHeaderVisibilityBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webHeaderVisibilityCancelIV.setOnClickListener { dismiss() }
        binding.webHeaderVisibilityCB.isChecked = ActorSDKMessenger.messenger().webModule.isEnableShowHeader(peer)

        binding.webHeaderVisibilityCB.setOnCheckedChangeListener { _, isChecked ->
            if (revertingCheck) return@setOnCheckedChangeListener
            // isChecked is the new state the user picked, and it is sent as the value to store.
            execute(ActorSDKMessenger.messenger().webModule.setEnableShowHeader(peer, isChecked), R.string.progress_common)
                    .then {
                        binding.webHeaderVisibilityCB.isChecked = isChecked
                    }.failure {
                        // The flag has to be set before toggle(), because the listener fires from
                        // inside toggle(). Without the flag, undoing the change would send a
                        // second save with the old value.
                        revertingCheck = true
                        binding.webHeaderVisibilityCB.toggle()
                        revertingCheck = false
                        toast(R.string.error)
                    }
        }

        binding.webHeaderVisibilityContainerLL.setOnClickListener {
            // Clicking anywhere on the row goes to the checkbox, which flips it and runs the same
            // save path.
            binding.webHeaderVisibilityCB.performClick()
        }
    }

    override fun getPeekHeight(): Int {
        return Screen.getHeight() / 3
    }

    companion object {
        fun create(peer: Peer): WebHeaderVisibilityFragment {
            return WebHeaderVisibilityFragment().apply {
                arguments = Bundle().apply {
                    putInt("chat_peer", peer.peerId)
                }
            }
        }
    }
}

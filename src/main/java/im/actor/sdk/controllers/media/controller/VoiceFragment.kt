/*
 * Lists a chat peer's voice messages in a RecyclerView. onCreate reads the peer from the activity
 * intent's EXTRA_CHAT_PEER and finishes the activity if no peer results. The adapter is created
 * once when the fragment first becomes active and attached to each new view, which also hides the
 * loading spinner.
 */
package im.actor.sdk.controllers.media.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.media.adapter.VoiceAdapter
import im.actor.sdk.databinding.FragmentVoiceBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class VoiceFragment : BaseViewBindingFragment<FragmentVoiceBinding>() {

    private var peer: Peer? = null
    private var adapter: VoiceAdapter? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra is read as 0L before it is passed to Peer.fromUniqueId.
        activity?.intent?.let { intent ->
            peer = Peer.fromUniqueId(intent.getLongExtra(MediaIntents.EXTRA_CHAT_PEER, 0L))
        }

        if (peer == null) {
            activity?.finish()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentVoiceBinding {
        return FragmentVoiceBinding.inflate(inflater, container, false)
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        setUpRecyclerView()
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        // Scrolling back to the top on re-activation needs a bound view.
        if (isViewBounded()) {
            binding.voiceFragmentRV.smoothScrollToPosition(0)
        }
    }

    private fun setUpRecyclerView() {
        if (isViewBounded() && adapter == null) {
            // The `!!` relies on onCreate having finished the activity when peer is null.
            adapter = VoiceAdapter(peer!!)
        }
        // The identity check makes the attach step and the spinner swap run once per view, not on
        // every activation.
        if (isViewBounded() && binding.voiceFragmentRV.adapter !== adapter) {
            with(binding){
                voiceFragmentRV.adapter = adapter
                voiceLoadingPB.gone()
                voiceFragmentRV.visible()
            }
        }
    }

}

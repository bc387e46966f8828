/*
 * Shows the audio items of the chat whose id arrives in the host activity's intent. onCreate reads
 * the peer from the "chat_peer" extra. The adapter is created lazily, on the first activation
 * after the view exists. Attaching it hides the loading spinner and shows the list. Reactivating
 * the fragment scrolls the list back to the top.
 */
package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.Peer
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.media.adapter.AudioAdapter
import im.actor.sdk.databinding.FragmentAudioBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

class AudioFragment : BaseViewBindingFragment<FragmentAudioBinding>() {

  private var adapter: AudioAdapter? = null
  private var peer: Peer? = null

  override fun onCreate(saveInstance: Bundle?) {
    super.onCreate(saveInstance)
    // The peer stays null when there is no activity or no intent.
    activity?.intent?.apply { peer = Peer.fromUniqueId(getLongExtra("chat_peer", 0)) }

    // finish if fragment start has no data
    if (peer == null) {
      activity?.finish()
    }
  }

  override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentAudioBinding {
    return FragmentAudioBinding.inflate(inflater, container, false)
  }


  override fun onActiveFrag() {
    super.onActiveFrag()
    setUpRecyclerView()
  }

  override fun onReactiveFrag() {
    super.onReactiveFrag()
    if (isViewBounded())
      binding.audioFragmentRV.smoothScrollToPosition(0)
  }

  private fun setUpRecyclerView() {
    if (!isViewBounded()) return
    if (adapter == null) {
      adapter = AudioAdapter(peer!!, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER")
    }
    // This identity check stops repeated activations from reattaching the same adapter and
    // toggling the views again.
    if (binding.audioFragmentRV.adapter !== adapter) {
      binding.audioFragmentRV.adapter = adapter
      binding.audioLoadingPB.gone()
      binding.audioFragmentRV.visible()
    }
  }
}

/*
 * Supplies the voice-message parts of a shared-document fragment: a VoiceAdapter built from the
 * fragment's peer, pick mode and long-click flag, a vertical linear list, and a subscription that
 * passes the adapter's selected-count changes to onSelectedCountChanged.
 */
package im.actor.sdk.controllers.media.sharedmedia.voice.controller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.BaseDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.voice.view.adapter.VoiceAdapter

abstract class BaseVoiceFragment<VM: BaseDocumentViewModel<FM>, FM> :
    BaseDocumentFragment<VM, FM, VoiceAdapter>() {
    override fun createAdapter(): VoiceAdapter {
        // Long presses on any row reach the fragment's onLongClick through this callback.
        return VoiceAdapter(peer, pickMode, viewLifecycleOwner, hasLongClick){
            onLongClick(it)
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setUpObserver() {
        val adapter = adapter as VoiceAdapter
        // Observing with viewLifecycleOwner ends the subscription when the fragment's view is
        // destroyed.
        adapter.selectedCount.observe(viewLifecycleOwner) {
            onSelectedCountChanged(it)
        }
    }
}

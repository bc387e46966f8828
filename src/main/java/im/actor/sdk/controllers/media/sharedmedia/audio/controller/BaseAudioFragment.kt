/*
 * Supplies the audio-specific pieces of a shared document list fragment: an AudioAdapter built
 * from the fragment's peer, parent name, single mode and long-click settings, a vertical linear
 * layout, and an observer on the adapter's selection count. Subclasses choose the view model, the
 * filter model, parentName and isSingleMode.
 */
package im.actor.sdk.controllers.media.sharedmedia.audio.controller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.controllers.media.sharedmedia.audio.view.adapter.AudioAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.BaseDocumentViewModel

abstract class BaseAudioFragment<VM : BaseDocumentViewModel<FM>, FM> : BaseDocumentFragment<VM, FM, AudioAdapter>() {

    /**
     * Passed unchanged to the adapter; each subclass sets it to a fixed string.
     */
    protected abstract var parentName:String

    protected abstract var isSingleMode: Boolean

    override fun createAdapter(): AudioAdapter {
        // onLongClick is passed as a function reference, so the adapter calls back into this
        // fragment.
        return AudioAdapter(peer , parentName , isSingleMode ,  viewLifecycleOwner, hasLongClick , ::onLongClick)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setUpObserver() {
        // Observing with viewLifecycleOwner ties the subscription to the view's lifecycle rather
        // than to the fragment's.
        adapter.selectedCount.observe(viewLifecycleOwner, ::onSelectedCountChanged)
    }
}

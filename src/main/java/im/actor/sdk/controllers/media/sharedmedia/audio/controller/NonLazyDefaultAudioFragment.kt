/*
 * Does the same as DefaultAudioFragment, but its view model is NonLazyDefaultDocumentViewModel
 * with that class's own filter model. It lists music documents for one peer, optionally under a
 * parent id, in list mode. The factory writes the same argument keys in the same way, so both
 * fragments can be built from the same inputs.
 */
package im.actor.sdk.controllers.media.sharedmedia.audio.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel

class NonLazyDefaultAudioFragment: BaseAudioFragment<NonLazyDefaultDocumentViewModel ,
        NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel >() {

    override var isSingleMode: Boolean = false

    override var parentName: String = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER"

    override fun getInitialLocalLoadFilterModel(): NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel {
        return NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel(
                parentId ,
                listOf(ContentType.MUSIC)
        )
    }

    companion object {
        fun create(
                peer: Peer,
                parentId:Long? = null,
                pickMode: BaseDocumentFragment.Companion.PickMode? = null,
                hasLongClick:Boolean = false
        ): NonLazyDefaultAudioFragment {
            val fragment = NonLazyDefaultAudioFragment()
            val bundle = Bundle()
            // Stored as the peer's uniqueId long under "chat_peer".
            bundle.putLong("chat_peer", peer.uniqueId)
            bundle.putBoolean("has_long_click", hasLongClick)
            // With no parentId the key is left out of the bundle.
            parentId?.let { bundle.putLong("parent_id", it) }
            pickMode?.let {
                // A NONE pick mode is dropped, so the bundle matches the one made for a null pick
                // mode.
                if(it != BaseDocumentFragment.Companion.PickMode.NONE)
                    bundle.putString("pick-mode", it.name)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}

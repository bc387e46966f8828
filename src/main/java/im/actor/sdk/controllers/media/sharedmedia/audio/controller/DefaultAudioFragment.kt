/*
 * Lists music documents for one peer, optionally narrowed to a parent id, using
 * DefaultDocumentViewModel. The companion factory packs the peer, parent, pick mode and long-click
 * flag into fragment arguments. The initial filter model pairs parentId with a list holding only
 * ContentType.MUSIC.
 */
package im.actor.sdk.controllers.media.sharedmedia.audio.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.DefaultDocumentViewModel

class DefaultAudioFragment: BaseAudioFragment<DefaultDocumentViewModel ,
        DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel >() {

    override var isSingleMode: Boolean = false

    override var parentName: String = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER"

    override fun getInitialLocalLoadFilterModel(): DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel {
        return DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel(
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
        ): DefaultAudioFragment {
            val fragment = DefaultAudioFragment()
            val bundle = Bundle()
            // The peer is stored as its uniqueId long, not as the Peer object.
            bundle.putLong("chat_peer", peer.uniqueId)
            bundle.putBoolean("has_long_click", hasLongClick)
            // A null parentId leaves "parent_id" out of the bundle instead of storing a
            // placeholder value.
            parentId?.let { bundle.putLong("parent_id", it) }
            pickMode?.let {
                // NONE is not written, so a NONE pick mode and a null one give the same bundle.
                if(it != BaseDocumentFragment.Companion.PickMode.NONE)
                    bundle.putString("pick-mode", it.name)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}

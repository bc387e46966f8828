/*
 * Provides the same kind of media grid as DefaultMediaFragment but backed by
 * NonLazyDefaultDocumentViewModel, and its local filter covers only videos and photos. Its create
 * factory writes the same argument keys in the same way: chat_peer, has_long_click, an optional
 * parent_id and an optional pick-mode.
 */
package im.actor.sdk.controllers.media.sharedmedia.media.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel

class NonLazyDefaultMediaFragment : BaseMediaFragment<NonLazyDefaultDocumentViewModel, NonLazyDefaultDocumentLocalFilterModel>() {

    override fun getInitialLocalLoadFilterModel(): NonLazyDefaultDocumentLocalFilterModel {
        // ContentType.ALBUM is not in this list, so album messages are not part of the initial
        // local filter.
        return NonLazyDefaultDocumentLocalFilterModel(
            parentId,
            listOf(
                ContentType.VIDEO,
                ContentType.PHOTO,
            )
        )
    }

    companion object {

        fun create(peer: Peer, parentId: Long? = null, pickMode: PickMode? = null, hasLongClick: Boolean = false): NonLazyDefaultMediaFragment {
            return NonLazyDefaultMediaFragment().apply {
                arguments = Bundle().apply {
                    // Only the peer's uniqueId is stored, not the Peer object.
                    putLong("chat_peer", peer.uniqueId)
                    putBoolean("has_long_click", hasLongClick)
                    parentId?.let {
                        putLong("parent_id", it)
                    }
                    // A null pick mode and PickMode.NONE both leave pick-mode unset, so the
                    // arguments cannot tell the two apart.
                    if (pickMode != null && pickMode != PickMode.NONE) {
                        putString("pick-mode", pickMode.name)
                    }
                }
            }
        }
    }

}

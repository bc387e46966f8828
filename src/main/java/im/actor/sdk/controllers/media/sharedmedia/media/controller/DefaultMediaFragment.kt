/*
 * Provides a shared-media grid whose local loading is limited to videos, photos and albums,
 * pairing DefaultDocumentViewModel with BaseMediaFragment. The companion create factory writes the
 * peer's uniqueId, the long-click flag, an optional parent id and an optional pick mode into the
 * fragment arguments under the keys chat_peer, has_long_click, parent_id and pick-mode.
 */
package im.actor.sdk.controllers.media.sharedmedia.media.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.DefaultDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel

class DefaultMediaFragment : BaseMediaFragment<DefaultDocumentViewModel, DefaultDocumentLocalFilterModel>() {

    override fun getInitialLocalLoadFilterModel(): DefaultDocumentLocalFilterModel {
        return DefaultDocumentLocalFilterModel(
            parentId,
            listOf(
                ContentType.VIDEO,
                ContentType.PHOTO,
                ContentType.ALBUM,
            )
        )
    }

    companion object {

        fun create(peer: Peer, parentId: Long? = null, pickMode: PickMode? = null, hasLongClick: Boolean = false): DefaultMediaFragment {
            return DefaultMediaFragment().apply {
                arguments = Bundle().apply {
                    putLong("chat_peer", peer.uniqueId)
                    putBoolean("has_long_click", hasLongClick)
                    // A null parentId leaves the parent_id key out instead of storing a
                    // placeholder value.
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

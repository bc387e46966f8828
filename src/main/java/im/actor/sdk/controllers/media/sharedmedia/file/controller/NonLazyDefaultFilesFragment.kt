/*
 * Uses the same argument layout and document-only filter as the paged files fragment, but is bound
 * to NonLazyDefaultDocumentViewModel, which reads only the local store and also exposes a count of
 * matches. create always stores the peer's uniqueId under chat_peer and the long-click flag. The
 * parent id and pick mode are stored only when present.
 */
package im.actor.sdk.controllers.media.sharedmedia.file.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel

class NonLazyDefaultFilesFragment :
    BaseFilesFragment<NonLazyDefaultDocumentViewModel, NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel>() {

    //region Arguments
    override fun getInitialLocalLoadFilterModel(): NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel {
        // Documents are the only content type. A null parentId selects the peer-wide paged and
        // count queries.
        return NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel(
            parentId,
            listOf(ContentType.DOCUMENT)
        )
    }
    //endregion

    companion object {
        fun create(
            peer: Peer,
            parentId: Long? = null,
            pickMode: BaseDocumentFragment.Companion.PickMode? = null,
            hasLongClick: Boolean = false
        ): NonLazyDefaultFilesFragment {
            return NonLazyDefaultFilesFragment().apply {
                this.arguments = Bundle().also { bundle ->
                    bundle.putLong("chat_peer", peer.uniqueId)
                    bundle.putBoolean("has_long_click", hasLongClick)
                    parentId?.let { parentId ->
                        bundle.putLong("parent_id", parentId)
                    }
                    // A NONE pick mode is treated like null and writes no pick-mode entry. Other
                    // modes are stored by enum name, so SINGLE is stored as "SINGLE".
                    pickMode?.let {
                        if (it != BaseDocumentFragment.Companion.PickMode.NONE) {
                            bundle.putString("pick-mode", it.name)
                        }
                    }
                }
            }
        }
    }
}

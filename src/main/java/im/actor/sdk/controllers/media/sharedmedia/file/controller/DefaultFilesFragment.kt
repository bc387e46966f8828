/*
 * Lists the document messages of a chat through DefaultDocumentViewModel, which pages the local
 * store and also builds a remote load filter. create packs the peer, parent id, pick mode and
 * long-click flag into the fragment's arguments. getInitialLocalLoadFilterModel turns the parent
 * id into a filter limited to ContentType.DOCUMENT.
 */
package im.actor.sdk.controllers.media.sharedmedia.file.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.DefaultDocumentViewModel

class DefaultFilesFragment :
    BaseFilesFragment<DefaultDocumentViewModel, DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel>() {

    //region Arguments
    override fun getInitialLocalLoadFilterModel(): DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel {
        // A null parentId makes the view model query the whole peer instead of one parent.
        return DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel(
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
        ): DefaultFilesFragment {
            return DefaultFilesFragment().apply {
                this.arguments = Bundle().also { bundle ->
                    bundle.putLong("chat_peer", peer.uniqueId)
                    bundle.putBoolean("has_long_click", hasLongClick)
                    // parent_id is written only when given, so the bundle has no such key when
                    // parentId is null.
                    parentId?.let { parentId ->
                        bundle.putLong("parent_id", parentId)
                    }
                    pickMode?.let {
                        // NONE and null both leave pick-mode out, so they produce identical
                        // arguments.
                        if (it != BaseDocumentFragment.Companion.PickMode.NONE) {
                            bundle.putString("pick-mode", it.name)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Same voice-only list as the default variant, but backed by NonLazyDefaultDocumentViewModel and
 * its own filter model; the filter again pairs parentId with a one-entry content type list holding
 * VOICE.
 */
package im.actor.sdk.controllers.media.sharedmedia.voice.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel

class NonLazyDefaultVoiceFragment : BaseVoiceFragment<NonLazyDefaultDocumentViewModel, NonLazyDefaultDocumentLocalFilterModel>() {

    override fun getInitialLocalLoadFilterModel(): NonLazyDefaultDocumentLocalFilterModel {
        return NonLazyDefaultDocumentLocalFilterModel(
            parentId,
            listOf(ContentType.VOICE)
        )
    }

    companion object {
        fun create(
            peer: Peer,
            parentId: Long? = null,
            pickMode: PickMode? = null,
            hasLongClick: Boolean = false
        ): NonLazyDefaultVoiceFragment {
            return NonLazyDefaultVoiceFragment().apply {
                val args = Bundle().apply {
                    // The peer is stored by its uniqueId under chat_peer, and the long-click flag
                    // is always written, false when not passed.
                    putLong("chat_peer", peer.uniqueId)
                    putBoolean("has_long_click", hasLongClick)
                }
                parentId?.let { args.putLong("parent_id", it) }
                // A NONE pick mode is dropped, which gives the same arguments as passing no pick
                // mode.
                pickMode?.takeUnless { it == PickMode.NONE }?.let {
                    args.putString("pick-mode", it.name)
                }
                arguments = args
            }
        }
    }
}

/*
 * Fragment that lists only the voice messages of a chat through DefaultDocumentViewModel, with the
 * initial local filter built from parentId and the VOICE content type. create makes an instance
 * and packs its arguments into a Bundle.
 */
package im.actor.sdk.controllers.media.sharedmedia.voice.controller

import android.os.Bundle
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.DefaultDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.DefaultDocumentViewModel.Companion.DefaultDocumentLocalFilterModel

class DefaultVoiceFragment : BaseVoiceFragment<DefaultDocumentViewModel, DefaultDocumentLocalFilterModel>() {

    override fun getInitialLocalLoadFilterModel(): DefaultDocumentLocalFilterModel {
        return DefaultDocumentLocalFilterModel(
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
        ): DefaultVoiceFragment {
            return DefaultVoiceFragment().apply {
                val args = Bundle().apply {
                    putLong("chat_peer", peer.uniqueId)
                    putBoolean("has_long_click", hasLongClick)
                }
                // When parentId is null, the parent_id key is not written at all.
                parentId?.let { args.putLong("parent_id", it) }
                // Only modes other than NONE are stored, by enum name under pick-mode, so passing
                // NONE and passing null give the same bundle.
                pickMode?.takeUnless { it == PickMode.NONE }?.let {
                    args.putString("pick-mode", it.name)
                }
                arguments = args
            }
        }
    }
}

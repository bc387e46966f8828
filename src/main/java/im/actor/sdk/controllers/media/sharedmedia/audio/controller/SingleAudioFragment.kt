/*
 * Shows one audio message, chosen by message id, in single mode with the bottom-sheet parent name.
 * create stores the peer id and the message id in the arguments. onCreate copies the message id
 * into messageId, which getInitialLocalLoadFilterModel wraps, so the filter model depends on
 * onCreate having run first.
 */
package im.actor.sdk.controllers.media.sharedmedia.audio.controller

import android.os.Bundle
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.sharedmedia.audio.view.viewmodel.SingleAudioViewModel

class SingleAudioFragment :
    BaseAudioFragment<SingleAudioViewModel, SingleAudioViewModel.Companion.SingleAudioLocalLoadFilterModel>() {

    override var isSingleMode: Boolean = true

    override var parentName: String = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_BOTTOM_SHEET"

    /**
     * Stays 0 until onCreate reads the argument.
     */
    private var messageId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, so instances should come from
        // create; getLong returns 0 when the key is absent.
        messageId = requireArguments().getLong(EXTRA_MESSAGE_ID)
    }

    override fun getInitialLocalLoadFilterModel(): SingleAudioViewModel.Companion.SingleAudioLocalLoadFilterModel {
        return SingleAudioViewModel.Companion.SingleAudioLocalLoadFilterModel(messageId)
    }

    companion object {

        const val EXTRA_MESSAGE_ID = "message_id"

        fun create(
            peer: Peer,
            messageId: Long
        ): SingleAudioFragment {
            val fragment = SingleAudioFragment()
            val bundle = Bundle()
            bundle.putLong("chat_peer", peer.uniqueId)
            // Written under EXTRA_MESSAGE_ID, the same constant onCreate reads.
            bundle.putLong(EXTRA_MESSAGE_ID, messageId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

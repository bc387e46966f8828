/*
 * Supplies the base document view model with a paging source from the messages DAO, keyed by the
 * peer's unique id and the stored message id, and gives no remote filter model.
 */
package im.actor.sdk.controllers.media.sharedmedia.audio.view.viewmodel

import androidx.paging.PagingSource

import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.BaseDocumentViewModel

class SingleAudioViewModel(
    peer: Peer,
    initialLocalLoadFilterModel: SingleAudioLocalLoadFilterModel
) : BaseDocumentViewModel<SingleAudioViewModel.Companion.SingleAudioLocalLoadFilterModel>(peer, initialLocalLoadFilterModel) {

    override fun getPagingSource(): PagingSource<Int, ChatItemModel.MessageModel> =
        messagesDao.getPaged(peer.uniqueId, localLoadFilterModel.messageId)

    /**
     * Returning null leaves remote loading without any filter model from this class.
     */
    override fun getRemoteLoadFilterModel(): LoadFilterModel? = null

    companion object {
        /**
         * Carries the message id that getPagingSource passes to the DAO query.
         */
        data class SingleAudioLocalLoadFilterModel(
            val messageId: Long
        )
    }
}

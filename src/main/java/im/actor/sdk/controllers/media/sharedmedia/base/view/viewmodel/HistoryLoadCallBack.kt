package im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel

import androidx.paging.ExperimentalPagingApi
import androidx.paging.RemoteMediator
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Ends a shared-media page load from the server: a load that brought nothing (or all there was)
 * ends the paging; a failed or cancelled one reports an error.
 */
@OptIn(ExperimentalPagingApi::class)
class HistoryLoadCallBack(private val cont: Continuation<RemoteMediator.MediatorResult>) : MessagesModule.LoadCallBack {

    override fun onComplete(peer: Peer, loadHistory: MessageLoadHistory, loadedHistory: List<Message>, isFullLoading: Boolean) {
        cont.resume(RemoteMediator.MediatorResult.Success(loadedHistory.isEmpty() || loadHistory.isLoadCompleted))
    }

    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        cont.resume(RemoteMediator.MediatorResult.Error(IllegalStateException("load cancelled")))
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        cont.resume(RemoteMediator.MediatorResult.Error(IllegalStateException("load failed")))
    }
}

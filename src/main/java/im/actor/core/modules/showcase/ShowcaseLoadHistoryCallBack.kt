/*
 * Adapts the messages module's history-load callbacks to a ShowcaseLoadCallback. Progress,
 * cancellation and failure are passed straight through. Completion first asks ShowcaseModule to
 * load the users referenced by the stored row items. It then reports completion whether that step
 * succeeds or fails.
 */
package im.actor.core.modules.showcase

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback

class ShowcaseLoadHistoryCallBack(val callBack: ShowcaseLoadCallback, val module: ShowcaseModule): MessagesModule.LoadCallBack{
    override fun onProgress(peer: Peer, loadHistory: MessageLoadHistory) {
        // The total and loaded message counts come from the load record, and the lambda lets the
        // receiver cancel this particular load through the messages module.
        callBack.onProgress(loadHistory.messageCount, loadHistory.loadedCount){
            module.context().messagesModule.cancelLoadHistory(peer,loadHistory)
        }
    }

    override fun onComplete(
        peer: Peer,
        loadHistory: MessageLoadHistory,
        loadedHistory: MutableList<Message>?,
        isFullLoading: Boolean
    ) {
        // Both branches call onComplete, so a failed peer load never turns a finished history load
        // into a failure.
        module.loadRequiredPeers(peer)
            .then { result ->
                callBack.onComplete()
            }.failure { ex ->
                callBack.onComplete()
            }
    }

    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        callBack.onCancelled()
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        callBack.onFailed()
    }

}

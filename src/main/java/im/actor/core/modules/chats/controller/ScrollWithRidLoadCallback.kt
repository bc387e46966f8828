/*
 * Handles a history load by running the default handling first, then asking the messages fragment
 * to scroll to message rid (optionally highlighted), or showing a connection-error toast on
 * failure.
 */
package im.actor.core.modules.chats.controller

import android.content.Context
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.DefaultLoadCallback
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.sdk.R
import kotlinx.coroutines.launch

/**
 * context must be non-null, because it is force-unwrapped before reaching the base class.
 */
class ScrollWithRidLoadCallback(
    private val fragment: MessagesFragment<*, *>,
    private val rid: Long,
    private val needHighlight: Boolean,
    context: Context?
) : DefaultLoadCallback(context!!, null, true, null) {

    override fun onComplete(
        peer: Peer,
        loadHistory: MessageLoadHistory,
        hotLoadedMessages: List<Message?>,
        loadFull: Boolean
    ) {
        super.onComplete(peer, loadHistory, hotLoadedMessages, loadFull)
        // Runs only while the fragment has a view lifecycle owner, so with no view the scroll is
        // skipped, and the coroutine is tied to that view's lifetime.
        fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            fragment.scrollWithRidOnComplete(rid, needHighlight)
        }
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        super.onFailed(peer, loadHistory)
        fragment.toast(R.string.error_connection)
    }
}

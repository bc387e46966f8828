/*
 * Extends the default load callback so that, after the default handling runs, a cancelled or
 * failed archive load is reported back to the home fragment on the main thread.
 */
package im.actor.core.modules.project.controller

import android.content.Context

import androidx.lifecycle.lifecycleScope

import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.DefaultLoadCallback
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragmentTriggerArchiveCallback constructor(
    private val fragment : HomeFragment,
    context: Context?,
    text: String?,
    function: () -> Unit
) : DefaultLoadCallback(context!!, text, false, function) {
    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        super.onCanceled(peer, loadHistory)
        // The fragment's lifecycle scope drops this work if the fragment is destroyed first.
        fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.onCanceledArchive() }
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        super.onFailed(peer, loadHistory)
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.onFailedArchive()
        }
    }
}

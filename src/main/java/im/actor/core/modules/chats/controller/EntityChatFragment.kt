/*
 * Base chat fragment tied to a ProcessorModule. A root fragment shows home-as-up and is marked as
 * root, and each instance unbinds on pause. onCreate loads the peer's GroupVM. onActiveStateAware
 * defers the overridable onActive until the messages fragment is resumed.
 */
package im.actor.core.modules.chats.controller

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import im.actor.core.modules.chats.view.viewmodel.BaseChatViewModel
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.launch

abstract class EntityChatFragment<T : BaseChatViewModel<F>, F, M : ProcessorModule<*>>(
    protected val module: M,
    root: Boolean,
) : BaseChatFragment<T, F>() {

    init {
        if (root) {
            setHomeAsUp(true)
            setRootFragment(true)
        }
        // Set for every instance, whether or not it is root.
        unbindOnPause = true
    }

    /**
     * Only usable after onCreate; reading it earlier throws.
     */
    protected lateinit var groupVM: GroupVM

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The cast throws if the groups lookup does not return a GroupVM.
        groupVM = ActorSDKMessenger.groups().get(peer.peerId) as GroupVM
    }

    // Runs onActive once the messages fragment has reached the resumed state
    fun onActiveStateAware(
        needSeen: Boolean = false,
        onlySeenServiceMessage: Boolean = false,
    ) {
        messagesDefaultFragment.lifecycleScope.launch {
            // The withResumed block is not suspending, so onActive is started in a new coroutine
            // inside it, scoped to the view lifecycle so it is cancelled with the view.
            messagesDefaultFragment.withResumed {
                messagesDefaultFragment.viewLifecycleOwner.lifecycleScope.launch {
                    onActive(needSeen, onlySeenServiceMessage)
                }
            }
        }
    }

    /**
     * Default does nothing; subclasses override to react once the messages fragment is resumed.
     */
    open suspend fun onActive(
        needSeen: Boolean = false,
        onlySeenServiceMessage: Boolean = false,
    ) {}
}

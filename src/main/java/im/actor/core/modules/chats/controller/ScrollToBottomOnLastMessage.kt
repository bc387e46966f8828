/*
 * Runs on each newest message emitted for the chat, records it on the fragment, and when its rid
 * has changed waits for the adapter load before deciding whether to jump to the bottom. All state
 * is read from and written to the fragment, and calls made after the scope is cancelled do
 * nothing.
 */
package im.actor.core.modules.chats.controller

import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Stores the latest loaded message and, when it has changed, scrolls to the bottom
 * once loading completes.
 */
class ScrollToBottomOnLastMessage(
    private val scope: CoroutineScope,
    private val fragment: MessagesFragment<*, *>,
    private val serviceMessageFilterChanged: Boolean
) {
    operator fun invoke(lastMessage: ChatItemModel.MessageModel?) {
        if (scope.isActive) {
            fragment.layoutManager.stackFromEnd = lastMessage == null
            // The first call keeps any pending messageIdToScroll, so an initial jump target
            // survives; later calls drop it.
            if (!fragment.isFirstTime) {
                fragment.messageIdToScroll = null
            } else {
                fragment.isFirstTime = false
            }
            val oldList = fragment.lastMessage
            // Equal rids, including both being null, mean that no new message arrived.
            val isSafeList = oldList?.rid == lastMessage?.rid
            fragment.lastMessage = lastMessage
            // With no messages the fragment still records null and enables stackFromEnd, but
            // nothing is scrolled.
            if (fragment.lastMessage == null) return

            // Checking if the last message has changed
            if (!isSafeList) {
                //and it scrolls only if the rid is the last message's rid
                fragment.onLoadComplete {

                    fragment.onCompleteLoadStateFlowJob?.cancel()

                    if (serviceMessageFilterChanged) {
                        return@onLoadComplete
                    }

                    // Your own new message always scrolls. Another sender's message scrolls only
                    // when no jump target is pending, the message is loaded in the adapter, and
                    // the list already shows position 0 first.
                    if (fragment.getLastMessageRidFromDialog() == lastMessage!!.rid &&
                        lastMessage.senderId == ActorSDKMessenger.myUid()
                    ) {
                        fragment.scrollToBottom()
                    } else if (fragment.messageIdToScroll == null &&
                        fragment.getLastMessageRidFromDialog() == lastMessage.rid &&
                        fragment.isMessageExistInAdapter(lastMessage.rid)
                    ) {
                        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0)
                            fragment.scrollToBottom()
                    }
                }
            }
        }
    }
}

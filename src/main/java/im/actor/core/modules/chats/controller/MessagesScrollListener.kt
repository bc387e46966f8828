/*
 * Scroll listener for the chat message list that drives the floating date header and the
 * scroll-to-bottom button, and reports read and viewed messages. On each scroll it finds the sort
 * date of the lowest visible message that has one and shows it as the header text. It then shows
 * or hides the scroll button from the scroll direction, the unread count and whether the newest
 * message is on screen. When scrolling stops it posts the shared date-header runnable after three
 * seconds and, in channels, a view-count report after one second. Flags arrive as Ref holders and
 * other state lives on the fragment, so the fragment can change them after this listener is built.
 */
package im.actor.core.modules.chats.controller

import android.os.Handler

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.ConversationState
import im.actor.core.modules.chats.view.adapter.holder.AbsMessageViewHolder
import im.actor.core.modules.chats.view.adapter.holder.EncryptionHolder
import im.actor.sdk.controllers.conversation.view.ChatRecyclerView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.gone

import kotlin.jvm.internal.Ref

class MessagesScrollListener(
    private val fragment: MessagesFragment<*, *>,
    private val chatRecyclerView: ChatRecyclerView,
    private val isPublicNotJoinedChannel: Ref.BooleanRef,
    private val isSubsystemChat: Ref.BooleanRef,
    private val dateHeaderSortDate: Ref.ObjectRef<Long?>,
    private val dateHeaderHandler: Handler,
    private val dateHeaderRunnable: Runnable,
    private val isChannel: Ref.BooleanRef,
    private val getViewCountHandler: Handler
) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // RecyclerView reports dx and dy of 0 after a layout pass, so the last visible message is
        // marked read then as well, not only when a real scroll stops.
        if (dy == 0) {
            fragment.readLastVisibleMessage()
        }

        /** Header date item update */
        var datePosition: Long? = null
        // Walks from the last visible position up to the first visible one until a holder with a
        // non-null sortDate is found. For example, with last 12 and first 5 it checks 12, then 11,
        // and so on down to 5, then stops with null. If nothing is visible (NO_POSITION), the
        // header is left as it is.
        val lastItemPos = fragment.layoutManager.findLastVisibleItemPosition()
        if (lastItemPos != RecyclerView.NO_POSITION) {
            var it = lastItemPos
            val firstItemPos = fragment.layoutManager.findFirstVisibleItemPosition()
            while (datePosition == null) {

                if (it < firstItemPos) break

                val viewHolder =
                    chatRecyclerView.findViewHolderForAdapterPosition(it) as? AbsMessageViewHolder

                // Hitting the encryption holder ends the search with null, which hides the header
                // below.
                if (viewHolder is EncryptionHolder) {
                    // We don't show date header for Encryption header
                    datePosition = null
                    break
                }

                datePosition = viewHolder?.sortDate

                // Move to the item above if the current one has no sort date
                it--
            }
            datePosition?.let { sortDate ->
                with(dateHeaderSortDate) {
                    // The stored element is the start of a day, so a date on the same day skips
                    // the reformat that would otherwise run on every scroll frame.
                    if (element != null && ActorSDKMessenger.messenger().formatter.areSameDays(
                            sortDate,
                            element!!
                        )
                    )
                        return@with
                    element = DateUtils.getStartDateIgnoreCalendarType(sortDate)
                    fragment.binding.dateTV.text = ActorSDKMessenger.messenger().formatter.formatDate(element!!)
                }
                // Only a real scroll cancels the pending date-header runnable and reveals the
                // header; a layout pass with dy 0 only updates the text.
                if (dy != 0) {
                    dateHeaderHandler.removeCallbacks(dateHeaderRunnable)
                    fragment.showView(fragment.binding.dateTV, true, true)
                }
            } ?: run {
                // No dated holder was found between the last and first visible positions, so the
                // header is hidden.
                fragment.binding.dateTV.gone()
            }
        }

        /** Toggle scroll button */

        if (isPublicNotJoinedChannel.element) {
            // A public channel that has not been joined tracks no unread count, so the button is
            // shown with 0 for one direction and hidden for the other. The show call is posted to
            // run after the current pass and is skipped if the fragment has been detached by then.
            if (dy >= 0) // Scroll Direction: UP
                fragment.hideScrollFab(true)

            else // Scroll Direction: DOWN
                fragment.binding.root.post {
                    if (fragment.isAdded) fragment.showScrollFab(0)
                }
        } else {
            // A view with a parent uses 0. Otherwise the count comes from the stored conversation
            // state, and defaults to 0 when the state is missing or of another type.
            val unreadCount =
                if (fragment.hasParent()) 0
                else (ActorSDKMessenger.messenger().moduleContext.messagesModule.conversationStates.engine.getValue(
                    fragment.peer.uniqueId
                ) as? ConversationState)?.unreadCount ?: 0

            if (dy >= 0) { // Scroll Direction: UP
                // The newest message counts as visible when the adapter is empty, or when position
                // 0 is first visible, the fragment's last message is in the adapter, and that
                // message matches the dialog's last message. Subsystem chats skip the dialog
                // match.
                if (fragment.messagesAdapter.snapshot().isEmpty() || (fragment.layoutManager.findFirstVisibleItemPosition() == 0 && (isSubsystemChat.element || fragment.lastMessage?.rid == fragment.getLastMessageRidFromDialog()) && fragment.isMessageExistInAdapter(
                        fragment.lastMessage?.rid
                    ))
                ) { // when the latest message is visible
                    // Reaching the newest message clears the pending quote return target and the
                    // unread flag.
                    fragment.parentQuoteMsg = null
                    fragment.hasUnreadMsg = false
                    fragment.hideScrollFab(isSubsystemChat.element || fragment.messagesAdapter.snapshot().isEmpty())
                } else
                    fragment.binding.root.post {
                        if (fragment.isAdded) fragment.showScrollFab(unreadCount)
                    }
            } else {
                // While there are unread messages, or a quote return is pending, the button is
                // kept on screen.
                if (unreadCount != 0 || fragment.hasUnreadMsg || fragment.parentQuoteMsg != null)
                    return

                // Scroll Direction: DOWN
                fragment.hideScrollFab(true)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // State 0 is SCROLL_STATE_IDLE.
        if (newState == 0) {
            // Initiate handler for date header
            dateHeaderHandler.postDelayed(dateHeaderRunnable, 3_000L)

            // Debounce: each idle state replaces any pending report, and any non-idle state
            // cancels it, so visible items are sent only after one second of rest.
            if (isChannel.element) {
                fragment.getViewCountRunnable?.let { getViewCountHandler.removeCallbacks(it) }
                fragment.getViewCountRunnable = Runnable {
                    ActorSDKMessenger.messenger()
                        .updateMessagesViewCount(fragment.peer, fragment.visibleItems)
                }
                getViewCountHandler.postDelayed(fragment.getViewCountRunnable!!, 1000)
            }

            fragment.readLastVisibleMessage()

            // Clears the quote target once the list sits at or past it. For example, a quote date
            // of 100 with a last visible date of 150 gives 100 <= 150, so it is cleared. With no
            // visible date, Long.MAX_VALUE also clears it.
            val lastVisibleAbsMessageSortDate = fragment.getLastVisibleAbsMessageSortDate()
            if ((fragment.parentQuoteMsg?.sortDate
                    ?: 0L) <= (((lastVisibleAbsMessageSortDate)) ?: Long.MAX_VALUE)
            )
                fragment.parentQuoteMsg = null
        } else {
            if (isChannel.element) fragment.getViewCountRunnable?.let { getViewCountHandler.removeCallbacks(it) }
        }
    }
}

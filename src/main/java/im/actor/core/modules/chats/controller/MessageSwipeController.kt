/*
 * Adds swipe-to-reply to chat message rows through ItemTouchHelper. getMovementFlags decides for
 * each row whether a left swipe is allowed, using getCanReply, and loads the reply icon drawables.
 * onChildDraw moves the row only up to a fixed limit and draws an icon that scales and fades in. A
 * touch listener on the RecyclerView catches the release and calls showReplyUI if the row went
 * past the reply threshold. The swipeBack flag then makes convertToAbsoluteDirection return 0
 * once, so the row springs back instead of being swiped away. mView, dX, replyButtonProgress and
 * the tracking flags are shared across these callbacks.
 */
package im.actor.core.modules.chats.controller

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.GroupType
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PollContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.holder.AudioHolder
import im.actor.core.modules.chats.view.adapter.holder.DocHolder
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen
import kotlin.math.abs
import kotlin.math.min

/**
 * If context, swipeControllerActions or the peer's view model is missing, swiping is turned off
 * entirely. forceIsGuest blocks replies in groups even when the group view model does not mark the
 * user as a guest.
 */
class MessageSwipeController(
    private val context: Context?,
    private val swipeControllerActions: SwipeControllerActions?,
    peer: Peer?,
    private val forceIsGuest: Boolean = false
) : ItemTouchHelper.Callback() {

    /**
     * Assigned in getMovementFlags before any drawing, and read by onChildDraw, drawReplyButton
     * and the touch listener to get the row's current translationX.
     */
    private lateinit var mView: View
    private var shareRound: Drawable? = null
    private var imageDrawable: Drawable? = null
    /**
     * Animation state of the reply icon, kept in the range 0 to 1 by drawReplyButton.
     */
    private var replyButtonProgress = 0f
    /**
     * Time of the last icon frame, used to advance replyButtonProgress by real elapsed time.
     */
    private var lastReplyButtonAnimationTime: Long = 0
    /**
     * Past REPLY_BOUND a release triggers a reply and a haptic tap. VIEW_BOUND is the furthest the
     * row is moved. Past SHOW_RELY_IC_BOUUND the icon grows in.
     */
    private val REPLY_BOUND = Screen.dp(72f)
    private val VIEW_BOUND = Screen.dp(88f)
    private val SHOW_RELY_IC_BOUUND = Screen.dp(30f)
    /**
     * Together with isVibrate, this makes the haptic tap fire at most once per swipe;
     * drawReplyButton clears both when the row is back at rest.
     */
    private var startTracking = false
    private var isVibrate = false
    private var currentItemViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Set by the touch listener on ACTION_UP or ACTION_CANCEL, and used once by
     * convertToAbsoluteDirection.
     */
    private var swipeBack = false
    /**
     * A null peer counts as not a group, so the user lookup in init runs.
     */
    private var isGroup = peer?.peerType == PeerType.GROUP

    private var groupVM: GroupVM? = null
    private var userVM: UserVM? = null

    init {
        if (isGroup) {
            groupVM = ActorSDKMessenger.groups().getOrNull(peer?.peerId)
        } else {
            userVM = ActorSDKMessenger.users().getOrNull(peer?.peerId)
        }
    }

    /**
     * The last dX passed to the superclass, used to tell whether the finger is moving back to the
     * right.
     */
    private var dX = 0f

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Returning zero flags means ItemTouchHelper never starts a drag or a swipe on this row.
        if (context == null || (groupVM == null && userVM == null) || swipeControllerActions == null) {
            return makeMovementFlags(0, 0)
        }

        if (viewHolder !is MessageHolder) return makeMovementFlags(0, 0)
        if (!getCanReply(viewHolder as MessageHolder)) {
            return makeMovementFlags(0, 0)
        }


        mView = viewHolder.itemView


        imageDrawable = ActorStyle.tintDrawable(
            R.drawable.ic_quick_reply,
            ActorStyle.getOnPrimaryColor(context),
            context
        )
        shareRound = AppCompatResources.getDrawable(context, R.drawable.oval_primary_bg)

        // Allows only a left swipe, with no drag.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    /**
     * Returning 0 right after release tells ItemTouchHelper there is no swipe direction, so it
     * animates the row back.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {

        if (swipeBack) {
            swipeBack = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder !is MessageHolder) {
            return
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            setTouchListener(recyclerView, viewHolder)
        }

        // Rows move normally until translationX reaches -VIEW_BOUND (about -88dp); further
        // leftward dX is ignored. Movement back to the right, where dX is larger than the stored
        // value, is still passed on.
        if (mView.translationX > VIEW_BOUND * -1 || dX > this.dX) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            this.dX = dX
            startTracking = true
        }
        currentItemViewHolder = viewHolder
        drawReplyButton(c)
    }

    private fun setTouchListener(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        // Replaces the RecyclerView's touch listener on each swipe frame. It returns false so that
        // ItemTouchHelper still receives every event.
        recyclerView.setOnTouchListener { _, event ->
            swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            if (swipeBack && viewHolder is MessageHolder) {
                // Example: a release at translationX -80dp gives abs 80dp, which is at least 72dp,
                // so the reply UI opens.
                if (abs(mView.translationX) >= REPLY_BOUND)
                    swipeControllerActions?.showReplyUI(viewHolder.currentMessage)
            }
            false
        }
    }

    private fun drawReplyButton(canvas: Canvas) {
        if (currentItemViewHolder == null) {
            return
        }
        if (currentItemViewHolder !is MessageHolder) {
            return
        }
        val translationX = mView.translationX
        val newTime = System.currentTimeMillis()
        // Capped at 17ms, about one 60fps frame, so a long pause between draws doesn't make the
        // icon jump.
        val dt = min(17L, newTime - lastReplyButtonAnimationTime)
        lastReplyButtonAnimationTime = newTime
        val showing = translationX <= SHOW_RELY_IC_BOUUND * -1
        if (showing) {
            if (replyButtonProgress < 1.0f) {
                // A full grow takes 180ms: at 17ms steps, progress goes from 0 to 1 in about 11
                // frames.
                replyButtonProgress += dt / 180.0f
                if (replyButtonProgress > 1.0f) {
                    replyButtonProgress = 1.0f
                } else {
                    // Invalidating asks for another frame so the animation keeps running while the
                    // finger holds still.
                    mView.invalidate()
                }
            }
        } else if (translationX >= 0) {
            // Once the row is back at rest, the state resets for the next swipe.
            replyButtonProgress = 0f
            startTracking = false
            isVibrate = false
        } else {
            if (replyButtonProgress > 0.0f) {
                replyButtonProgress -= dt / 180.0f
                // Below 0.1 the icon snaps to hidden rather than fading out further.
                if (replyButtonProgress < 0.1f) {
                    replyButtonProgress = 0.0f
                } else {
                    mView.invalidate()
                }
            }
        }
        var scale: Float
        val alpha: Float
        when {
            showing -> {
                // Overshoot while showing: progress 0.4 gives scale 0.6, 0.8 gives 1.2, and 1.0
                // settles at 1.0. Alpha reaches 255 at progress 0.8, and progress 0.4 gives alpha
                // 127.
                if (replyButtonProgress <= 0.8f) {
                    scale = 1.2f * (replyButtonProgress / 0.8f);
                } else {
                    scale =
                        1.2f - 0.2f * ((replyButtonProgress - 0.8f) / 0.2f);
                }
                alpha = min(255f, 255 * (replyButtonProgress / 0.8f))
            }
            else -> {
                // While hiding, scale follows progress directly: progress 0.5 gives half size and
                // alpha 127.
                scale = replyButtonProgress
                alpha = min(255f, 255 * scale)
            }
        }
        val alphaInt = alpha.toInt()
        shareRound?.alpha = alphaInt;
        imageDrawable?.alpha = alphaInt;

        // Fires one haptic tap when the row first crosses -REPLY_BOUND during a swipe.
        if (startTracking && !isVibrate) {
            if (mView.translationX <= REPLY_BOUND * -1) {
                mView.performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                isVibrate = true
            }
        }
        val x: Int
        val y: Int
        // The icon is centred in the gap the swipe reveals on the right. At translationX -60dp, x
        // is the screen width minus 30dp. Past VIEW_BOUND, x stays at the width minus 44dp.
        if (mView.translationX < VIEW_BOUND * -1) {
            x = Screen.getWidth() - VIEW_BOUND / 2
        } else {
            x = Screen.getWidth() + (mView.translationX / 2).toInt()
        }
        // The icon sits 20dp above the bottom of the row.
        y = mView.bottom - Screen.dp(20f)
        // A 24dp circle with a 16 by 13dp icon inside, both multiplied by scale.
        shareRound?.setBounds(
            (x - Screen.dp(12f) * scale).toInt(),
            (y - Screen.dp(12f) * scale).toInt(),
            (x + Screen.dp(12f) * scale).toInt(),
            (y + Screen.dp(12f) * scale).toInt()
        );
        shareRound?.draw(canvas)
        imageDrawable?.setBounds(
            (x - Screen.dp(8f) * scale).toInt(),
            (y - Screen.dp(7f) * scale).toInt(),
            (x + Screen.dp(8f) * scale).toInt(),
            (y + Screen.dp(6f) * scale).toInt()
        )
        imageDrawable?.draw(canvas)
        shareRound?.alpha = 255;
        imageDrawable?.alpha = 255;
    }

    /**
     * Rules that decide whether a row may be swiped. The first failing check returns false.
     */
    private fun getCanReply(viewHolder: MessageHolder?): Boolean {
        if (viewHolder == null) return false
        val adapter = viewHolder.adapter
        // Swipes are disabled while any messages are selected.
        if (adapter == null || adapter.selectedCount != 0) return false

        // Getting Message
        val message = viewHolder.currentMessage ?: return false

        // Replying only to particular formats
        if (message.content !is TextContent &&
            message.content !is DocumentContent &&
            message.content !is LongPostContent &&
            message.content !is EntityContent<*> &&
            message.content !is StickerContent &&
            message.content !is ContactContent &&
            message.content !is UserContent &&
            message.content !is LocationContent &&
            message.content !is VoucherContent &&
            message.content !is ForwardedFormContent &&
            message.content !is AlbumContent &&
            message.content !is PollContent
        ) {
            return false
        }

        // Not Sent message
        if (message.senderId == ActorSDKMessenger.myUid()) {
            if (message.messageState != MessageState.SENT) {
                return false
            }
        }

        // Group actions
        if (isGroup && groupVM != null) {
            if (groupVM!!.isGuest.get() || forceIsGuest) return false
            if (!groupVM!!.isCanWriteMessage.get()) return false
            val canSendMessages = groupVM!!.isCanEditAdmins.get()
            if (groupVM!!.groupType === GroupType.CHANNEL) {
                if (!canSendMessages) {
                    return false
                }
            }
        } else if (userVM != null) {
            if (userVM!!.isBlocked.get()) return false
        }

        // If it is a document then only particular types
        if (viewHolder is DocHolder) {
            val content = viewHolder.getCurrentMessage()!!.content
            if (content is DocumentContent && content !is VoiceContent) {
                val fileType = FileTypes.getType(content.ext)
                if (fileType == -1 && viewHolder.isSeekBarTouching) {
                    return false
                }
            }
        }

        // Swipe at audio
        if (viewHolder is AudioHolder) {
            if (viewHolder.currentMessage.content is VoiceContent) {
                if (viewHolder.isSeekBarTouching) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Implemented by the chat screen to open the reply UI for the swiped message.
     */
    interface SwipeControllerActions {
        fun showReplyUI(currentMessage: ChatItemModel.MessageModel)
    }
}

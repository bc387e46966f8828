/*
 * Maps a numeric row kind to the chat items it accepts and to the layout its holder inflates. For
 * items that are not messages, isMatch checks the date, unread and encryption markers against ids
 * 10 to 12. For messages, it checks the content class against the other ids, and an id it does not
 * list matches nothing. onCreateViewHolder inflates layout() into root and passes that view to
 * creator, together with the adapter and peer, to build the holder.
 */
package im.actor.core.modules.chats.view.adapter

import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.AnimationContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.PollContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.AdminTagContent
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.entity.content.system.PresentContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.holder.AbsMessageViewHolder
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils

/**
 * A row kind by its id: the content (or marker) it shows and its layout, inflated into root and
 * handed to the holder's constructor.
 */
class DefaultLayouter(
    private val id: Int,
    private val creator: (MessagesAdapter, ViewGroup, Peer) -> AbsMessageViewHolder
) : BubbleLayouter {

    override fun isMatch(item: ChatItemModel): Boolean {
        // A marker id given a message falls through to the content switch below and matches
        // nothing there, so markers and messages never share a kind.
        if (item !is ChatItemModel.MessageModel) {
            // Example: a ChatUnreadModel matches only the layouter with id 11, and a ChatDateModel
            // only the one with id 10.
            return when (id) {
                10 -> item is ChatItemModel.ChatDateModel
                11 -> item is ChatItemModel.ChatUnreadModel
                12 -> item is ChatItemModel.ChatEncryptionModel
                else -> false
            }
        }
        val c = item.content
        return when (id) {
            0 -> c is TextContent
            1 -> c is ServiceContent
            // Photo, video and animation content share one kind, so all three inflate the photo
            // layout and go to the same holder.
            2 -> c is PhotoContent || c is VideoContent || c is AnimationContent
            3 -> c is DocumentContent
            4 -> c is VoiceContent
            5 -> c is ContactContent
            6 -> c is LocationContent
            7 -> c is StickerContent
            9 -> c is UserContent
            100 -> c is TaskContent
            101 -> c is TransactionContent
            102 -> c is FormContent
            103 -> c is AdminTagContent
            104 -> c is AdminTaskListContent
            105 -> c is AdminSourceContent
            106 -> c is LongPostContent
            107 -> c is ForwardedFormContent
            108 -> c is TimeTrackContent
            110 -> c is VoucherContent
            111 -> c is AlbumContent
            112 -> c is PollContent
            200 -> c is PresentContent
            else -> false
        }
    }

    override fun onCreateViewHolder(adapter: MessagesAdapter, root: ViewGroup, peer: Peer): AbsMessageViewHolder =
        creator(adapter, ViewUtils.inflate(layout(), root) as ViewGroup, peer)

    /**
     * Ids 102, 105 and 200 match content in isMatch but have no case here, so they and any other
     * unlisted id inflate custom_holder.
     */
    private fun layout(): Int = when (id) {
        0 -> R.layout.adapter_dialog_text
        1 -> R.layout.adapter_dialog_service
        2 -> R.layout.adapter_dialog_photo
        3 -> R.layout.adapter_dialog_doc
        4 -> R.layout.adapter_dialog_audio
        5 -> R.layout.adapter_dialog_contact
        6 -> R.layout.adapter_dialog_locaton
        7 -> R.layout.adapter_dialog_sticker
        9 -> R.layout.adapter_dialog_user
        10 -> R.layout.adapter_dialog_date
        11 -> R.layout.adapter_dialog_unread
        12 -> R.layout.adapter_dialog_encryption
        100 -> R.layout.adapter_dialog_task
        101 -> R.layout.wg_trans_adapter
        103 -> R.layout.adapter_dialog_tag
        104 -> R.layout.adapter_dialog_admin_list
        106 -> R.layout.adapter_dialog_longpost
        107 -> R.layout.adapter_dialog_forwarded_form
        108 -> R.layout.adapter_dialog_time_track
        110 -> R.layout.adapter_dialog_voucher
        111 -> R.layout.adapter_dialog_album
        112 -> R.layout.adapter_dialog_poll
        else -> R.layout.custom_holder
    }
}

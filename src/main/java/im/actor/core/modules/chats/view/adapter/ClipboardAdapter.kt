/*
 * Shows chat messages as RecyclerView rows, each with a content-type label, a short text summary
 * and a tap callback. The RecyclerView asks onCreateViewHolder for a row built from the inflated
 * binding, then onBindViewHolder hands the message at each position to the holder's bind. bind
 * picks the label and summary from the message content's runtime class, sets the row colour and
 * attaches the click handler. updateItems swaps in a new list and redraws every row. The holder is
 * an inner class, so it reaches the adapter's click callback directly.
 */
package im.actor.core.modules.chats.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.AnimationContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.PollContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.AdminTagContent
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.entity.content.system.PresentContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterClipboardItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat

/**
 * items is a var so updateItems can replace it, and onItemClick receives the message of the row
 * that was tapped.
 */
class ClipboardAdapter(private var items: List<ChatItemModel.MessageModel>, private val onItemClick: (ChatItemModel.MessageModel) -> Unit) : RecyclerView.Adapter<ClipboardAdapter.ClipboardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipboardViewHolder {
        // Passing parent with attachToParent false lets the row's layout params resolve against
        // the RecyclerView, which attaches the view itself.
        val binding = AdapterClipboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClipboardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClipboardViewHolder, position: Int) {
        // position runs from 0 until getItemCount, so the list must not shrink without a notify
        // call or this index throws.
        holder.bind(items[position])
    }

    /**
     * Read from the current list on every call, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size

    /**
     * The lint warning is suppressed because the whole list is replaced at once: no diff is
     * computed, every visible row rebinds and no item animations run.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(clipboards: List<ChatItemModel.MessageModel>) {
        // The list is stored by reference and must be assigned before the notify call, so that the
        // rebinds it triggers read the new items.
        items = clipboards
        notifyDataSetChanged()
    }

    inner class ClipboardViewHolder(private val binding: AdapterClipboardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind of a recycled row, so each view field and the click listener are
         * overwritten each time.
         */
        fun bind(item: ChatItemModel.MessageModel) {
            val context = binding.root.context
            with(binding) {
                // Branches are tested in order and the first type match wins. For example, a
                // PhotoContent yields the photo label and its name, a line break, then the size
                // from the messenger formatter in parentheses, passed through
                // LayoutUtil.formatNumber. Album and poll branches can give a null description,
                // and any unmatched content uses the unknown-content string for both title and
                // description.
                val (title, description) = when (val content = item.content) {
                    is TextContent -> context.getString(R.string.content_type_text) to content.text
                    is PhotoContent -> context.getString(R.string.content_type_photo) to "${content.name} \n ${LayoutUtil.formatNumber("(${messenger().formatter.formatFileSize(content.source.size)})")}"
                    is VideoContent -> context.getString(R.string.content_type_video) to "${content.name} \n ${LayoutUtil.formatNumber("(${messenger().formatter.formatFileSize(content.source.size)})")}"
                    is VoiceContent -> context.getString(R.string.content_type_voice) to "${content.name} \n ${LayoutUtil.formatNumber("(${messenger().formatter.formatFileSize(content.source.size)})")}"
                    is DocumentContent -> context.getString(R.string.content_type_document) to "${content.name} \n ${LayoutUtil.formatNumber("(${messenger().formatter.formatFileSize(content.source.size)})")}"
                    is JsonContent -> context.getString(R.string.content_type_unknown_content) to content.rawJson
                    is ContactContent -> context.getString(R.string.content_type_contact) to "${content.name} - ${content.phones}"
                    is ForwardedFormContent -> context.getString(R.string.content_type_forwarded_form) to content.formName
                    is LongPostContent -> context.getString(R.string.content_type_long_post) to content.title
                    is UserContent -> context.getString(R.string.content_type_user) to content.completeName
                    is VoucherContent -> context.getString(R.string.content_type_voucher) to content.name
                    is LocationContent -> context.getString(R.string.content_type_location) to "${content.latitude} - ${content.longitude}"
                    is AlbumContent -> context.getString(R.string.content_type_album) to (content.caption?.text ?: null)
                    is PollContent -> context.getString(R.string.poll) to (content.question ?: null)
                    is StickerContent -> context.getString(R.string.content_type_sticker) to "-"
                    is AdminTagContent -> context.getString(R.string.content_type_admin_tag) to content.title
                    is AdminTaskListContent -> context.getString(R.string.content_type_admin_list) to content.title
                    is AdminSourceContent -> context.getString(R.string.content_type_admin_source) to content.title
                    is TimeTrackContent -> context.getString(R.string.content_type_time_track) to (if (content.description.isNullOrEmpty()) "-" else content.description)
                    is AnimationContent -> context.getString(R.string.content_type_animation) to content.name
                    is FormContent -> context.getString(R.string.content_type_sticker) to "-"
                    is PresentContent -> context.getString(R.string.content_type_present) to "-"
                    is TaskContent -> context.getString(R.string.content_type_task) to content._title
                    is EntityContent<*> -> context.getString(R.string.content_type_text) to content.dataType
                    else -> context.getString(R.string.content_type_unknown_content) to context.getString(R.string.content_type_unknown_content)
                }

                clipboardTitleTV.text = title
                // A null description leaves the TextView empty.
                clipboardDescriptionTV.text = description
                // The colour is chosen on each bind from the current night-mode state, so a
                // rebound row follows the active theme.
                clipboardRootLL.setBackgroundColor(context.getColorCompat(if (LayoutUtil.inNightMode(context)) R.color.material_night_light_blue else R.color.background_grey))

                // The lambda captures the item bound now, and since bind replaces the listener
                // each time, a recycled row reports its current message, not an earlier one.
                root.setOnClickListener {
                    onItemClick.invoke(item)
                }
            }
        }
    }
}

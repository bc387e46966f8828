/*
 * Lists audio-file messages of one conversation in a RecyclerView, with each row driving an audio
 * view set up to play that message. At construction, a background coroutine gathers the messages.
 * In list mode it takes every matching item of the peer's conversation engine, and in single mode
 * only the one with the given id. It then passes them to the main thread, which appends them to
 * the backing list and refreshes the whole adapter. The inner holder binds each row and picks its
 * tint colors for day or night mode.
 */
package im.actor.sdk.controllers.media.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.databinding.AudioItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AudioAdapter(private val peer: Peer,
                   private val parentName: String,
                   private val isSingleMode: Boolean = false,
                   messageId: Long = 0L) : RecyclerView.Adapter<AudioAdapter.AudioHolder>() {
    /**
     * Backing list for the rows. It only changes inside the main-thread coroutine below, so it is
     * read and written on the same thread as binding.
     */
    private val messages = ArrayList<Message>()

    init {
        GlobalScope.launch {
            val loaded = ArrayList<Message>()
            // In list mode messageId is ignored. In single mode an id of 0 loads nothing, so the
            // adapter stays empty.
            if (!isSingleMode) {
                loaded.addAll(messenger().moduleContext.messagesModule
                        .getConversationEngine(peer)
                        .items
                        .filter {
                            // A document qualifies when it is not a voice note and
                            // FileTypes.getType returns -1 for its extension.
                            it.content is DocumentContent && it.content !is VoiceContent &&
                                    FileTypes.getType((it.content as DocumentContent).ext) == -1
                        })
            } else if (messageId != 0L) {
                messenger().moduleContext.messagesModule
                        .getConversationEngine(peer)
                        .getValue(messageId)?.let {
                            // The same test as the list branch, so single mode shows only a
                            // message the list mode would also have kept.
                            if (it.content is DocumentContent && it.content !is VoiceContent &&
                                    FileTypes.getType((it.content as DocumentContent).ext) == -1) {
                                loaded.add(it)
                            }
                        }
            }
            // Appending and notifying are moved to the main thread because RecyclerView adapters
            // must be changed there.
            GlobalScope.launch(Dispatchers.Main) {
                messages.addAll(loaded)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioHolder {
        val binding = AudioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioHolder(binding)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: AudioHolder, position: Int) {
        holder.bind(messages[position])
    }

    inner class AudioHolder(private val binding: AudioItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message) {
            val context = binding.root.context
            // The rid identifies the message to the audio view; false and parentName are passed
            // through unchanged.
            binding.audioView.setMusic(peer, message.rid, false, parentName, isSingleMode)
            // Night mode tints the action icon and progress bar with the primary color and the
            // cover white. The day branch swaps the cover and action colors and makes the progress
            // bar white.
            if (LayoutUtil.inNightMode(context)) {
                ImageViewCompat.setImageTintList(binding.audioView.binding.musicActionIV,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_primary)))
                ImageViewCompat.setImageTintList(binding.audioView.binding.musicCover,
                        ColorStateList.valueOf(Color.WHITE))
                binding.audioView.binding.musicProgressBar.setColor(ContextCompat.getColor(context,
                        R.color.material_primary))
            } else {
                ImageViewCompat.setImageTintList(binding.audioView.binding.musicCover,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_primary)))
                ImageViewCompat.setImageTintList(binding.audioView.binding.musicActionIV,
                        ColorStateList.valueOf(Color.WHITE))
                binding.audioView.binding.musicProgressBar.setColor(Color.WHITE)
            }
        }
    }
}

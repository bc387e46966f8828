/*
 * Lists a conversation's voice messages in a RecyclerView. On construction it reads the
 * conversation engine's items off the main thread and keeps only VoiceContent messages. It then
 * appends them and notifies the adapter on the main thread, so the item count stays zero until
 * that finishes. Each holder binds a VoiceView by rid and tints its button, background and
 * progress ring according to night mode.
 */
package im.actor.sdk.controllers.media.view.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.droidkit.progress.CircularView

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceAdapter(
    private val peer: Peer
) : RecyclerView.Adapter<VoiceAdapter.VoiceHolder>() {

    /**
     * This list is changed only inside the main-dispatcher launch, the same thread on which
     * RecyclerView reads it.
     */
    private val messages = ArrayList<Message>()

    init {
        // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default, and the work
        // isn't bound to any lifecycle.
        GlobalScope.launch {
            val loaded = (
                ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                    peer
                ).items.filter { it.content is VoiceContent }
            )
            // Results are appended rather than replacing the list, and the notify call must follow
            // the addAll so the view sees the new count.
            GlobalScope.launch(Dispatchers.Main) { messages.addAll(loaded); notifyDataSetChanged() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
        val voice = LayoutInflater.from(parent.context).inflate(
            R.layout.voice_item, parent, false
        )
        return VoiceHolder(voice)
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: VoiceHolder, position: Int) =
        holder.bind(messages[position])

    inner class VoiceHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(message: Message) {
            itemView.findViewById<VoiceView>(R.id.voiceView).setVoice(peer, message.rid, false)

            // Night mode gives a primary-coloured button on a white background with a primary
            // progress ring; the else branch inverts this to a white button on a primary
            // background with a white ring.
            if (LayoutUtil.inNightMode(itemView.context)) {
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.voiceActionBTN),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.actionBg),
                    ColorStateList.valueOf(Color.WHITE)
                )
                // The ring takes the button's primary colour so that progress stays visible
                // against the white background.
                itemView.findViewById<VoiceView>(R.id.voiceView)
                    .findViewById<CircularView>(R.id.voiceProgressBar).setColor(
                        ContextCompat.getColor(itemView.context, R.color.material_primary)
                    )
            } else {
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.actionBg),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.material_primary
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.voiceActionBTN),
                    ColorStateList.valueOf(Color.WHITE)
                )
                // A white ring is used because the background behind it is primary-coloured in
                // this mode.
                itemView.findViewById<VoiceView>(R.id.voiceView)
                    .findViewById<CircularView>(R.id.voiceProgressBar).setColor(Color.WHITE)
            }
        }
    }
}

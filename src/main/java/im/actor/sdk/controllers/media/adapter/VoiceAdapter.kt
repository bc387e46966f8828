/*
 * Lists one conversation's voice messages in a RecyclerView, and each row is a voice view bound to
 * the message rid. On construction, a background coroutine reads the conversation engine's items
 * and keeps only those with VoiceContent. It then appends them on the main thread and refreshes
 * the whole list. Rows stay absent until that load finishes. Each row's tinting swaps the primary
 * color and white between the play icon and its background, depending on night mode.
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
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.databinding.VoiceItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceAdapter(private val peer: Peer) : RecyclerView.Adapter<VoiceAdapter.VoiceHolder>() {

  /**
   * Only the loader started in init writes to this list, and it does so on the main thread.
   * getItemCount and onBindViewHolder read it, so the count is zero until the load posts.
   */
  private val messages = ArrayList<Message>()

  inner class VoiceHolder(private val binding: VoiceItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: Message) {
      val context = itemView.context
      binding.voiceView.setVoice(peer, message.rid, false)
      // Night mode inverts the day scheme: the icon and progress bar use the primary color on a
      // white background, instead of a white icon on a primary-colored background.
      if (LayoutUtil.inNightMode(context)) {
        ImageViewCompat.setImageTintList(binding. voiceView .binding.voiceActionBTN, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_primary)))
        ImageViewCompat.setImageTintList(binding. voiceView .binding.actionBg, ColorStateList.valueOf(Color.WHITE))
        binding. voiceView .binding.voiceProgressBar.setColor(ContextCompat.getColor(context, R.color.material_primary))
      } else {
        ImageViewCompat.setImageTintList(binding. voiceView .binding.actionBg, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_primary)))
        ImageViewCompat.setImageTintList(binding. voiceView .binding.voiceActionBTN, ColorStateList.valueOf(Color.WHITE))
        binding. voiceView .binding.voiceProgressBar.setColor(-1)
      }
    }

  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
    val binding = VoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return VoiceHolder(binding)
  }

  override fun getItemCount(): Int {
    return messages.size
  }

  override fun onBindViewHolder(holder: VoiceHolder, position: Int) {
    holder.bind(messages[position])
  }


  init {
    // The filtering runs off the main thread, on the default dispatcher that GlobalScope.launch
    // uses.
    GlobalScope.launch {
      val voices =
        ActorSDKMessenger.messenger().moduleContext
          .messagesModule.getConversationEngine(peer).items.filter { it.content is VoiceContent }
      // Filling the list and the notify call have to run on the main thread, so both are posted
      // there.
      GlobalScope.launch(Dispatchers.Main) {
        messages.addAll(voices)
        notifyDataSetChanged()
      }
    }
  }
}

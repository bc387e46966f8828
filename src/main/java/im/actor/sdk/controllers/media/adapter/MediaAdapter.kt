/*
 * Shows a conversation's media, or a child's when childId is not -1, as a grid of square cells
 * whose side is width pixels. Each cell's photo view passes taps to onItemClickCallback. In multi
 * picker mode, a checkbox records selected rids in selectedIds. Any non-blank picker mode also
 * shows an open button that launches the media viewer for that message.
 */
package im.actor.sdk.controllers.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.MediaItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MediaAdapter(private val peer: Peer,
                   private val childId: Long,
                   var width: Int,
                   private val deletable: Boolean,
                   private val pickerMode: String? = null) : BindedListAdapter<Message, MediaAdapter.MediaHolder>
(if (childId == -1L) messenger().getMediaDisplayList(peer) else messenger().getChildMediaDisplayList(peer,
        childId)) {
    var onItemClickCallback: ((Message) -> Unit)? = null

    /**
     * Rids of checked cells, shared by all holders so selections survive view recycling.
     */
    val selectedIds = ArrayList<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Height is set to width as well, which makes cells square. Width is read only here, so
        // changing it later affects only holders created afterwards.
        binding.root.layoutParams.width = width
        binding.root.layoutParams.height = width
        binding.root.requestLayout()
        return MediaHolder(binding)
    }

    override fun onBindViewHolder(dialogHolder: MediaHolder, index: Int, item: Message) {
        dialogHolder.bind(item)
    }

    inner class MediaHolder(private val binding: MediaItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            if (pickerMode == "multi") {
                binding.mediaSelectCB.visible()
            }
        }

        fun bind(message: Message) {
            // Every item is expected to hold DocumentContent, and any other content fails this
            // cast.
            val content = message.content as DocumentContent
            binding.root.setOnClickListener { onItemClickCallback?.invoke(message) }
            binding.mediaOpenIV.setOnClickListener {
                // childId == -1 tells the viewer whether the message comes from the top-level list
                // rather than a child list.
                Intents.openMedia(binding.root.context, peer, message, childId == -1L, false,
                        deletable)
            }
            if (pickerMode.isNullOrBlank()) {
                binding.mediaOpenIV.gone()
            } else binding.mediaOpenIV.visible()
            // Detached before isChecked changes, so that rebinding a recycled holder cannot add or
            // remove the previous message's rid.
            binding.mediaSelectCB.setOnCheckedChangeListener(null)
            // Only remote files restore and track their checkbox state. Local files are shown
            // unchecked with no listener, so checking them is not recorded. A source of neither
            // kind gets no photo set.
            if (content.source is FileRemoteSource) {
                binding.mediaFragmentPicFV.setPhoto(peer, message.rid,
                        pickerMode == "single", onItemClickCallback)
                binding.mediaSelectCB.isChecked = selectedIds.contains(message.rid)
                binding.mediaSelectCB.setOnCheckedChangeListener { _, b ->
                    if (b) {
                        selectedIds.add(message.rid)
                    } else selectedIds.remove(message.rid)
                }
            } else if (content.source is FileLocalSource) {
                binding.mediaFragmentPicFV.setPhoto(peer, message.rid, pickerMode == "single",
                        onItemClickCallback)
                binding.mediaSelectCB.isChecked = false
            }
        }
    }
}

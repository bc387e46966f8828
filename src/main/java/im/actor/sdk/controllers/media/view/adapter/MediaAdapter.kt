/*
 * Shows a grid of document-message thumbnails in a RecyclerView, fed by the messenger's media
 * display list for the peer, or the child list when childId isn't -1. Each cell is created square
 * at the current width. Binding sends taps on the whole cell to onItemClickCallback and taps on
 * the open card to Intents.openMedia. For remote files it also keeps a checkbox in step with
 * selectedIds. pickerMode controls the picker behaviour: "multi" shows the checkbox, "single" is
 * passed on to setPhoto, and any non-blank value shows the open card.
 */
package im.actor.sdk.controllers.media.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MediaAdapter(
    private val peer: Peer,
    private val childId: Long,
    var width: Int,
    private val deletable: Boolean,
    private val pickerMode: String? = null
) :
    BindedListAdapter<Message, MediaAdapter.MediaHolder>(if (childId == -1L) ActorSDKMessenger.messenger().getMediaDisplayList(peer) else ActorSDKMessenger.messenger().getChildMediaDisplayList(peer, childId)) {

    /**
     * Invoked with the bound message when the whole cell is tapped; the same callback is also
     * handed to MediaView.setPhoto.
     */
    var onItemClickCallback: ((mid: Message) -> Unit)? = null
    /**
     * Holds the rids of checked messages; only cells with a remote source add to it or remove from
     * it.
     */
    val selectedIds = ArrayList<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.media_item, parent, false)
        val params = view.layoutParams
        // Width is applied to both sides, so width 240 gives a 240x240 cell; it is read only here,
        // so changing it later resizes only holders created afterwards.
        params.width = width
        params.height = width
        view.requestLayout()
        return MediaHolder(view)
    }

    override fun onBindViewHolder(dialogHolder: MediaHolder, index: Int, item: Message) {
        dialogHolder.bind(item)
    }

    inner class MediaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: MediaView = itemView.findViewById<MediaView>(R.id.mediaFragmentPicFV)
        private val openPhoto: CardView = itemView.findViewById<CardView>(R.id.mediaOpenIV)

        init {
            // Runs once per holder, so the checkbox is revealed only in "multi" mode and is never
            // hidden again by binding.
            if (pickerMode == "multi") {
                itemView.findViewById<CheckBox>(R.id.mediaSelectCB).visible()
            }
        }

        fun bind(message: Message) {
            // Any message whose content isn't a DocumentContent makes this cast throw
            // ClassCastException.
            val content = message.content as DocumentContent

            itemView.setOnClickListener {
                onItemClickCallback?.invoke(message)
            }
            openPhoto.setOnClickListener {
                // The childId == -1 flag tells openMedia whether the cell comes from the top-level
                // media list.
                Intents.openMedia(itemView.context, peer, message, childId == -1L, false, deletable)
            }

            // The open card is hidden during normal browsing (null or blank pickerMode) and shown
            // in either picker mode.
            if (pickerMode.isNullOrBlank()) {
                openPhoto.gone()
            } else {
                openPhoto.visible()
            }

            // The when has no else branch, so a source of any other kind leaves the image and
            // checkbox as the previous binding set them.
            when (val fileSource = content.source) {
                is FileRemoteSource -> {
                    image.setPhoto(peer, message.rid, pickerMode == "single", onItemClickCallback)
                    // Detach the listener left by a recycled binding so restoring the state doesn't touch another message's selection
                    itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener(null)
                    // Holders are recycled, so the checked state is rebuilt from selectedIds
                    // instead of being trusted from the view.
                    itemView.findViewById<CheckBox>(R.id.mediaSelectCB).isChecked = selectedIds.contains(message.rid)
                    itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            selectedIds.add(message.rid)
                        } else {
                            selectedIds.remove(message.rid)
                        }
                    }
                }
                is FileLocalSource -> {
                    image.setPhoto(peer, message.rid, pickerMode == "single", onItemClickCallback)
                    // Local-source cells get an unchecked box with no listener attached, so
                    // toggling it never changes selectedIds.
                    itemView.findViewById<CheckBox>(R.id.mediaSelectCB).setOnCheckedChangeListener(null)
                    itemView.findViewById<CheckBox>(R.id.mediaSelectCB).isChecked = false
                }
            }
        }
    }
}

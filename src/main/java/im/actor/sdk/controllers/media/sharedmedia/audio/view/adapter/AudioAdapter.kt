/*
 * Shows shared-media audio messages as list rows, each holding a music player view tinted for the
 * day or night theme and, when long-click is on, a checkbox for picking messages. The adapter
 * inflates one holder per row and hands each bound message to its holder. The selection state is
 * inherited and shared by all rows: selectedMessages, selectedIds, selectedCount and
 * selectionMode. Each checkbox adds or removes its message by rid and posts the new count. Each
 * holder's count observer shows or hides its checkbox and frame, and clears the whole selection
 * once the count falls below one.
 */
package im.actor.sdk.controllers.media.sharedmedia.audio.view.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentViewHolder
import im.actor.sdk.databinding.AudioItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

/**
 * parentName and isSingleMode are only passed on to the player view. hasLongClick gates all
 * selection wiring, and onItemLongClickCallback runs after a long-press has toggled the checkbox.
 */
class AudioAdapter(
    peer: Peer,
    private val parentName: String,
    private val isSingleMode: Boolean = false,
    val lifecycleOwner: LifecycleOwner,
    private val hasLongClick: Boolean = false,
    val onItemLongClickCallback: (ChatItemModel.MessageModel) -> Unit = {}
) : BaseDocumentAdapter<AudioAdapter.AudioHolder>(peer,BaseDocumentFragment.Companion.PickMode.NONE,null) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioHolder {
        return AudioHolder(
            AudioItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AudioHolder, position: Int) {
        // A null item returns early, so the holder keeps whatever it showed last.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class AudioHolder(
        binding: AudioItemBinding
    ) : BaseDocumentViewHolder<AudioItemBinding>(binding){
        /**
         * The observer is kept so that rebinding a recycled holder can first detach its old
         * observer; otherwise every bind would add another observer to selectedCount.
         */
        private var countObserver: Observer<Int>? = null
        override fun bind(messageModel: ChatItemModel.MessageModel) {
            val context = binding.root.context
            binding.audioView.setMusic(
                peer,
                messageModel.rid,
                false,
                parentName,
                isSingleMode
            )

            // Night mode tints the action icon and progress bar with the primary color and the
            // cover white. Day mode swaps these, giving a primary cover and a white icon and bar.
            if(LayoutUtil.inNightMode(context)) {
                ImageViewCompat.setImageTintList(
                    binding.audioView.binding.musicActionIV,
                    ColorStateList.valueOf(
                        ActorStyle.getPrimaryColor(context)
                    )
                )

                ImageViewCompat.setImageTintList(
                    binding.audioView.binding.musicCover,
                    ColorStateList.valueOf(Color.WHITE)
                )

                binding.audioView.binding.musicProgressBar.setColor(
                    ActorStyle.getPrimaryColor(context)
                )
            }else{
                ImageViewCompat.setImageTintList(
                    binding.audioView.binding.musicCover,
                    ColorStateList.valueOf(
                        ActorStyle.getPrimaryColor(context)
                    )
                )

                ImageViewCompat.setImageTintList(
                    binding.audioView.binding.musicActionIV,
                    ColorStateList.valueOf(Color.WHITE)
                )

                binding.audioView.binding.musicProgressBar.setColor(Color.WHITE)
            }

            if (hasLongClick) {
                binding.selectedFL.setOnClickListener {
                    binding.audioView.binding.musicSelectCB.toggle()
                }

                binding.audioView.binding.musicSelectCB.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // This path runs when the message is already selected, for example when
                        // the checkbox is restored at bind time. It refreshes the background and
                        // count without adding a duplicate entry, and it returns early, so it
                        // posts the count itself.
                        if (selectedMessages.any { it.rid == messageModel.rid }) {
                            binding.selectedFL.background =
                                ContextCompat.getDrawable(itemView.context, R.color.selector_hover_inv)
                            selectedCount.postValue(selectedMessages.size)
                            return@setOnCheckedChangeListener
                        }
                        selectedMessages.add(messageModel)
                        binding.selectedFL.background =
                            ContextCompat.getDrawable(itemView.context, R.color.selector_hover_inv)
                    } else {
                        // Removal goes by rid, so every copy goes. If rows A and B are selected,
                        // unchecking B leaves A and posts 1.
                        selectedMessages.removeAll { it.rid == messageModel.rid }
                        binding.selectedFL.background =
                            ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
                    }

                    selectedCount.postValue(selectedMessages.size)
                }

                // Returning true consumes the long-press, so no click handling follows it.
                binding.audioView.setOnLongClickListener {
                    binding.audioView.binding.musicSelectCB.toggle()
                    onItemLongClickCallback(messageModel)
                    return@setOnLongClickListener true
                }

                countObserver?.let { selectedCount.removeObserver(it) }
                countObserver = Observer<Int> {
                    when {
                        // At zero the shared lists are cleared before the checkbox is unchecked.
                        // The unchecked listener then finds nothing to remove and posts 0 once
                        // more. That repeat ends, because the checkbox is already unchecked the
                        // next time round.
                        it < 1 -> {
                            selectionMode.value = false
                            binding.audioView.binding.musicSelectCB.gone()
                            selectedIds.clear()
                            selectedMessages.clear()
                            binding.audioView.binding.musicSelectCB.isChecked = false
                            binding.selectedFL.gone()
                        }
                        else -> {
                            binding.audioView.binding.musicSelectCB.visible()
                            binding.selectedFL.visible()
                        }
                    }
                }

                // The observer is tied to lifecycleOwner, so LiveData stops delivering to it when
                // that owner is destroyed.
                selectedCount.observe(lifecycleOwner, countObserver!!)

                // This runs after the listener is attached, so a change in state fires the
                // listener. A selected message takes the already-present branch and is not added
                // twice.
                binding.audioView.binding.musicSelectCB.isChecked =
                    selectedMessages.any { it.rid == messageModel.rid }
            }
        }
    }
}

/*
 * Adapter that shows each voice message as a playable voice view and, when long clicks are
 * enabled, lets the user select messages with a checkbox on each row. Selection state sits in
 * selectedMessages, selectedIds, selectedCount and selectionMode, which all rows share. A checkbox
 * change updates selectedMessages and posts its size to selectedCount. Every bound holder observes
 * selectedCount to show or hide its checkbox and overlay, and the selection is cleared once the
 * count drops below one.
 */
package im.actor.sdk.controllers.media.sharedmedia.voice.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentViewHolder
import im.actor.sdk.databinding.VoiceItemBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class VoiceAdapter constructor(
    peer: Peer,
    pickMode: PickMode,
    val lifecycleOwner: LifecycleOwner,
    private val hasLongClick: Boolean = false,
    val onItemLongClickCallback: (item: MessageModel) -> Unit = {},
) : BaseDocumentAdapter<VoiceAdapter.VoiceHolder>(peer, pickMode, null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
        return VoiceHolder(
            VoiceItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: VoiceHolder, position: Int) {
        // A null item skips binding, so the holder keeps whatever it showed last.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class VoiceHolder(binding: VoiceItemBinding) :
        BaseDocumentViewHolder<VoiceItemBinding>(binding) {

        /**
         * Keeps this holder's current selectedCount observer, so rebinding a recycled holder
         * removes the old observer before adding a new one and each holder keeps a single
         * observer.
         */
        private var countObserver: Observer<Int>? = null

        override fun bind(messageModel: MessageModel) {
            val context: Context = itemView.context
            /*Voice*/
            binding.voiceView.setVoice(peer, messageModel.rid, false)
            // Night mode gives a primary-colored icon on a white background with a primary
            // progress bar; day mode gives a white icon on a primary background with a white
            // progress bar.
            if (LayoutUtil.inNightMode(context)) {
                ImageViewCompat.setImageTintList(
                    binding.voiceView.binding.voiceActionBTN,
                    ColorStateList.valueOf(ActorStyle.getPrimaryColor(context))
                )
                ImageViewCompat.setImageTintList(
                    binding.voiceView.binding.actionBg,
                    ColorStateList.valueOf(Color.WHITE)
                )
                binding.voiceView.binding.voiceProgressBar
                    .setColor(ActorStyle.getPrimaryColor(context))
            } else {
                ImageViewCompat.setImageTintList(
                    binding.voiceView.binding.actionBg,
                    ColorStateList.valueOf(ActorStyle.getPrimaryColor(context))
                )
                ImageViewCompat.setImageTintList(
                    binding.voiceView.binding.voiceActionBTN,
                    ColorStateList.valueOf(Color.WHITE)
                )
                binding.voiceView.binding.voiceProgressBar.setColor(Color.WHITE)
            }
            if (hasLongClick) {
                val holder = this
                // Tapping the overlay toggles the checkbox, which runs the checked-change listener
                // below.
                binding.selectedFL.setOnClickListener {
                    holder.binding.voiceView.binding.voiceSelectCB.toggle()
                }
                binding.voiceView.binding.voiceSelectCB.apply {
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        if (isChecked) {
                            // A message already selected, matched by rid, only has its highlight
                            // and count refreshed and is not added again. This happens when the
                            // isChecked assignment at the end of bind checks a row that is already
                            // selected.
                            if (selectedMessages.any { it.rid == messageModel.rid }) {
                                holder.binding.selectedFL.background = ContextCompat.getDrawable(
                                    holder.itemView.context,
                                    R.color.selector_hover_inv
                                )
                                selectedCount.postValue(selectedMessages.size)
                                return@setOnCheckedChangeListener
                            }
                            selectedMessages.add(messageModel)
                            holder.binding.selectedFL.background = ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.color.selector_hover_inv
                            )
                        } else {
                            // Removal matches on rid rather than on the object, so a model from an
                            // earlier bind still matches.
                            selectedMessages.removeAll { item -> item.rid == messageModel.rid }
                            holder.binding.selectedFL.background = ContextCompat.getDrawable(
                                holder.itemView.context,
                                android.R.color.transparent
                            )
                        }
                        // postValue delivers the count later on the main thread. With two rows
                        // selected and one unchecked, observers receive 1.
                        selectedCount.postValue(selectedMessages.size)
                    }
                }
                binding.voiceView.apply {
                    setOnLongClickListener {
                        // A long press toggles this row's selection and reports the message to the
                        // callback. Returning true consumes the event.
                        holder.binding.voiceView.binding.voiceSelectCB.toggle()
                        onItemLongClickCallback.invoke(messageModel)
                        true
                    }
                }
                countObserver?.let { selectedCount.removeObserver(it) }
                countObserver = Observer<Int> {
                    // A count below one leaves selection mode: every holder hides its checkbox and
                    // overlay, and the shared selections are cleared.
                    if (it < 1) {
                        selectionMode.value = false
                        holder.binding.voiceView.binding.voiceSelectCB.gone()
                        selectedIds.clear()
                        selectedMessages.clear()
                        holder.binding.voiceView.binding.voiceSelectCB.isChecked = false
                        holder.binding.selectedFL.gone()
                    } else {
                        holder.binding.voiceView.binding.voiceSelectCB.visible()
                        holder.binding.selectedFL.visible()
                    }
                }
                // The observer is bound to lifecycleOwner, so it is dropped when that owner is
                // destroyed, even if the holder is never rebound.
                selectedCount.observe(lifecycleOwner, countObserver!!)
                // Restores the checkbox from the shared selection after a rebind. The listener is
                // already attached, so checking a selected row runs it and takes the
                // already-selected branch.
                binding.voiceView.binding.voiceSelectCB.isChecked =
                    selectedMessages.any { it.rid == messageModel.rid }
            }
        }
    }

}

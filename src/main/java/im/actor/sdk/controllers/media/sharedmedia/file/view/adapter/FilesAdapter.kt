/*
 * Binds shared-media file rows into a paged list and tracks a multi-row selection that the base
 * adapter holds in selectedIds, selectedMessages, selectedCount and selectionMode. Each row's
 * checkbox listener adds or removes its message and then posts the new selection size. When
 * long-click is enabled, each bound row also observes that count: a count below one clears the
 * selection and hides the checkbox and overlay, and a higher count shows them. Listeners are
 * detached before state is restored, so rebinding a recycled row does not change the selection.
 */
package im.actor.sdk.controllers.media.sharedmedia.file.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.R
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentViewHolder
import im.actor.sdk.databinding.FilesItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FilesAdapter(
    peer: Peer,
    private val deletable: Boolean,
    pickMode: PickMode,
    val lifecycleOwner: LifecycleOwner,
    private val hasLongClick: Boolean = false,
    val onItemLongClickCallback: ((ChatItemModel.MessageModel) -> Unit)? = {},
    onItemClickCallback: ((ChatItemModel.MessageModel) -> Unit)?
) : BaseDocumentAdapter<FilesAdapter.FilesHolder>(peer, pickMode, onItemClickCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesHolder {
        val binding = FilesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilesHolder(binding)
    }

    override fun onBindViewHolder(holder: FilesHolder, position: Int) {
        // Positions whose item is null are left unbound.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class FilesHolder(binding: FilesItemBinding) :
        BaseDocumentViewHolder<FilesItemBinding>(binding) {

        private var countObserver: Observer<Int>? = null

        /**
         * In MULTI pick mode the checkbox is shown when the holder is created, before any count
         * arrives.
         */
        init {
            if (pickMode == PickMode.MULTI) {
                binding.fileSelectCB.visible()
            }
        }

        override fun bind(messageModel: ChatItemModel.MessageModel) {
            binding.fileFV.setFile(peer, messageModel.rid, deletable, onItemClickCallback != null)
            // Detaching first keeps the previous message's listener from firing on the isChecked
            // assignment below and changing the selection for the wrong row.
            binding.fileSelectCB.setOnCheckedChangeListener(null)
            binding.fileSelectCB.isChecked = selectedIds.contains(messageModel.rid)
            binding.selectedFL.background = ContextCompat.getDrawable(itemView.context,
                if (binding.fileSelectCB.isChecked) R.color.selector_hover_inv else android.R.color.transparent)

            onItemClickCallback?.let { callback ->
                binding.root.setOnClickListener { callback(messageModel) }
            }

            binding.fileSelectCB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Duplicate guard: if the message is already in the selection, only the count
                    // is reposted, so nothing is added twice.
                    if (selectedMessages.any { it.rid == messageModel.rid }) {
                        selectedCount.postValue(selectedMessages.size)
                        return@setOnCheckedChangeListener
                    }
                    selectedIds.add(messageModel.rid)
                    selectedMessages.add(messageModel)
                    binding.selectedFL.background =
                        ContextCompat.getDrawable(itemView.context, R.color.selector_hover_inv)
                } else {
                    selectedIds.remove(messageModel.rid)
                    selectedMessages.removeAll { it.rid == messageModel.rid }
                    binding.selectedFL.background = ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
                }
                // Every change posts the size, which the count observers in all bound rows react
                // to.
                selectedCount.postValue(selectedMessages.size)
            }
            if (hasLongClick) {
                binding.fileFV.setOnLongClickListener {
                    binding.fileSelectCB.toggle()
                    onItemLongClickCallback?.invoke(messageModel)
                    return@setOnLongClickListener true
                }

                binding.selectedFL.setOnClickListener {
                    binding.fileSelectCB.toggle()
                }

                // Holders are rebound many times, so the old observer is removed first; otherwise
                // each bind would add another observer for the same row.
                countObserver?.let { selectedCount.removeObserver(it) }
                countObserver = Observer<Int> {
                    // For example, unchecking the last selected row takes the count from 1 to 0:
                    // selection mode is switched off, both collections are emptied, and this row
                    // hides its checkbox and overlay.
                    if (it < 1) {
                        selectionMode.postValue(false)
                        binding.fileSelectCB.gone()
                        selectedIds.clear()
                        selectedMessages.clear()
                        binding.fileSelectCB.isChecked = false
                        binding.selectedFL.gone()
                    } else {
                        binding.fileSelectCB.visible()
                        binding.selectedFL.visible()
                    }
                }.also { selectedCount.observe(lifecycleOwner, it) }

                // Re-syncs the checkbox with selectedMessages after the listeners are attached, so
                // a row that is already selected shows as checked after rebinding.
                binding.fileSelectCB.isChecked = selectedMessages.any { it.rid == messageModel.rid }
            }
        }
    }
}

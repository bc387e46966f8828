/*
 * Shows shared media items as picture cells, each with an open button and a selection checkbox.
 * onBindViewHolder passes each item to its holder's bind. The selection state is inherited from
 * the base adapter and shared by all holders: selectedIds, selectedMessages, selectedCount and
 * selectionMode. The checkbox listener keeps selectedIds and selectedMessages in step and posts
 * the new size to selectedCount. With hasLongClick, each holder also observes selectedCount to
 * show or hide its selection views, and resets everything once the count drops below one.
 */
package im.actor.sdk.controllers.media.sharedmedia.media.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentViewHolder
import im.actor.sdk.databinding.MediaItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A null parentId makes openMedia receive true for its fifth argument. hasLongClick enables
 * long-press selection and the per-holder count observer.
 */
class MediaAdapter(
    peer: Peer,
    private val parentId: Long?,
    private val deletable: Boolean,
    pickMode: PickMode,
    val lifecycleOwner: LifecycleOwner,
    private val hasLongClick: Boolean = false,
    val onItemLongClickCallback: (MessageModel) -> Unit = {},
    onItemClickCallback: ((MessageModel) -> Unit)? = null

) : BaseDocumentAdapter<MediaAdapter.MediaHolder>(peer, pickMode, onItemClickCallback = onItemClickCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder
        = MediaHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MediaHolder, position: Int) {
        // getItem can return null; that position is then left unbound and keeps what the recycled
        // holder last showed.
        val messageModel = getItem(position) ?: return

        holder.bind(messageModel)
    }

    inner class MediaHolder(binding: MediaItemBinding) : BaseDocumentViewHolder<MediaItemBinding>(binding) {

        /**
         * The observer is kept so a rebind can detach it first; otherwise each rebind of a
         * recycled holder would add another observer to selectedCount.
         */
        private var countObserver: Observer<Int>? = null

        init {
            // The checkbox is made visible at creation only in MULTI pick mode.
            if (pickMode == PickMode.MULTI)
                binding.mediaSelectCB.visible()
        }

        override fun bind(messageModel: MessageModel) {

            // The cast assumes the content is a DocumentContent; any other content type throws
            // ClassCastException here.
            with(messageModel.content as DocumentContent) {
                binding.root.setOnClickListener { onItemClickCallback?.invoke(messageModel) }
                binding.mediaOpenIV.setOnClickListener {
                    // An album member opens by its album rid; when albumMessageRid is 0, the
                    // message's own rid is used.
                    val mRid = if (messageModel.albumMessageRid != 0L) messageModel.albumMessageRid else messageModel.rid
                    // Only a remote source carries a file reference, so tapping open on a local
                    // file does nothing.
                    val remoteSource = source as? FileRemoteSource ?: return@setOnClickListener
                    Intents.openMedia(binding.root.context, peer, mRid, remoteSource.fileReference.fileId, parentId == null, false, true, true)
                }
                if (pickMode == PickMode.NONE) {
                    binding.mediaOpenIV.gone()
                } else
                    binding.mediaOpenIV.visible()

                // The old listener is cleared before isChecked is restored, so a recycled holder
                // cannot change the previous item's selection.
                binding.mediaSelectCB.setOnCheckedChangeListener(null)
                binding.mediaSelectCB.isChecked = selectedIds.contains(messageModel.rid)
                binding.selectedFL.background = ContextCompat.getDrawable(itemView.context,
                    if (binding.mediaSelectCB.isChecked) R.color.selector_hover_inv else android.R.color.transparent)
                when (source) {
                    is FileRemoteSource -> {
                        binding.mediaFragmentPicFV.setPhoto(
                            peer,
                            messageModel,
                            pickMode == PickMode.SINGLE,
                            onItemClickCallback
                        )
                        // Only remote items get a selection listener; for local items the listener
                        // stays null, so toggling the checkbox changes no selection state.
                        binding.mediaSelectCB.setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                // Already selected: only refresh the count
                                if (selectedMessages.find { selected -> selected.rid == messageModel.rid } != null) {
                                    selectedCount.postValue(selectedMessages.size)
                                    return@setOnCheckedChangeListener
                                }
                                selectedIds.add(messageModel.rid)
                                selectedMessages.add(messageModel)
                                binding.selectedFL.background = ContextCompat.getDrawable(itemView.context, R.color.selector_hover_inv)
                            } else {
                                selectedIds.remove(messageModel.rid)
                                // The removal matches by rid, so every entry with that rid is
                                // dropped.
                                selectedMessages.removeAll { it.rid == messageModel.rid }
                                binding.selectedFL.background = ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
                            }
                            // postValue reaches observers later on the main thread, not during
                            // this callback.
                            selectedCount.postValue(selectedMessages.size)
                        }
                    }
                    is FileLocalSource -> {
                        binding.mediaFragmentPicFV.setPhoto(
                            peer,
                            messageModel,
                            pickMode == PickMode.SINGLE,
                            onItemClickCallback
                        )
                    }
                }

                if (hasLongClick) {
                    binding.mediaFragmentPicFV.setOnClickListener {
                        onItemClickCallback?.invoke(messageModel)
                    }
                    binding.mediaFragmentPicFV.setOnLongClickListener {
                        // toggle fires the checkbox listener, so the selection sets change before
                        // the long-click callback runs.
                        binding.mediaSelectCB.toggle()
                        onItemLongClickCallback(messageModel)
                        true
                    }
                    binding.root.setOnLongClickListener {
                        binding.mediaSelectCB.toggle()
                        onItemLongClickCallback(messageModel)
                        true
                    }

                    countObserver?.let { selectedCount.removeObserver(it) }
                    countObserver = Observer<Int> {
                        // Every bound holder observes the same count. At 0, each one resets the
                        // shared sets and hides its own checkbox and overlay.
                        if (it < 1) {
                            selectionMode.value = false
                            binding.mediaSelectCB.gone()
                            selectedIds.clear()
                            selectedMessages.clear()
                            binding.mediaSelectCB.isChecked = false
                            binding.selectedFL.gone()
                        } else {
                            binding.selectedFL.visible()
                            binding.mediaSelectCB.visible()
                        }
                    }.also { selectedCount.observe(lifecycleOwner, it) }

                    // This assignment can fire the listener set above. For example, a remote item
                    // already in selectedMessages goes down the early branch, which only posts the
                    // count again.
                    binding.mediaSelectCB.isChecked = selectedMessages.find { m -> m.rid == messageModel.rid } != null

                    // Tapping the overlay toggles the checkbox, which updates the selection
                    // through the same listener.
                    binding.selectedFL.setOnClickListener {
                        binding.mediaSelectCB.toggle()
                    }
                }
            }
        }
    }
}

/*
 * Shows the documents of a conversation, or of the child given by childId, as a list backed by a
 * display list from the messenger. Each row shows a file view. In multi picker mode, a checkbox
 * records picked message rids in selectedIds, and when itemSinglePickCallback is set, tapping a
 * row hands its message to it.
 */
package im.actor.sdk.controllers.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.databinding.FilesItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.visible

class FilesAdapter(private val peer: Peer,
                   childId: Long,
                   private val deletable: Boolean,
                   private val pickerMode: String? = null) : BindedListAdapter<Message, FilesAdapter.FilesHolder>
(if (childId == -1L) messenger().getDocumentDisplayList(peer) else messenger().getChildDocumentDisplayList(peer, childId)) {
    var itemSinglePickCallback: ((Message) -> Unit)? = null
    /**
     * Rids of checked rows, shared by all holders so selections survive view recycling.
     */
    val selectedIds = ArrayList<Long>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesHolder {
        return FilesHolder(FilesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(dialogHolder: FilesHolder, index: Int, item: Message) {
        dialogHolder.bind(item)
    }


    inner class FilesHolder(private val binding: FilesItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Checkbox visibility is decided once per holder, when it is created.
            if (pickerMode == "multi") {
                binding.fileSelectCB.visible()
            }
        }

        fun bind(message: Message) {
            binding.fileFV.setFile(peer, message.rid, deletable, itemSinglePickCallback != null)
            // The old listener is detached first. Otherwise setting isChecked for the new message
            // would add or remove the rid of the message this holder showed before.
            binding.fileSelectCB.setOnCheckedChangeListener(null)
            binding.fileSelectCB.isChecked = selectedIds.contains(message.rid)
            itemSinglePickCallback?.let { callback ->
                binding.root.setOnClickListener {
                    callback(message)
                }
            }
            binding.fileSelectCB.setOnCheckedChangeListener { _, p1 ->
                if (p1) {
                    selectedIds.add(message.rid)
                } else selectedIds.remove(message.rid)
            }
        }
    }

}

/*
 * A base view holder that uses the binding's root as its item view and leaves binding a
 * MessageModel to subclasses.
 */
package im.actor.sdk.controllers.media.sharedmedia.base.view.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel

abstract class BaseDocumentViewHolder<VB : ViewBinding>(protected val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(messageModel: MessageModel)
}

/*
 * Adds one row at an end of the paged chat list for the current load state, holding a progress bar
 * that is visible only while a page is loading.
 */
package im.actor.core.modules.chats.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.databinding.MessagesLoadstateItemBinding

/**
 * A progress row at either end of the chat list while a page loads.
 */
class MessagesLoadStateAdapter : LoadStateAdapter<MessagesLoadStateAdapter.Holder>() {

    class Holder(val binding: MessagesLoadstateItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder =
        Holder(MessagesLoadstateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        /**
         * LoadStateAdapter shows this row for Loading and Error by default; on Error the row stays
         * but the progress bar is hidden.
         */
        holder.binding.loadStateProgressPB.isVisible = loadState is LoadState.Loading
    }
}

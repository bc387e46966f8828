/*
 * Shows workspace filters as a list of tappable labels, styling the selected one apart and
 * reporting taps to the caller. ListAdapter diffs each submitted list with the companion callback:
 * rows are matched by id and rebound when equality differs. Each holder sets the label from a
 * string resource, picks font and color from isSelected, and hands the bound item to the click
 * callback.
 */
package im.actor.core.modules.workspace.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.workspace.storage.WorkspaceFilterVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.WorkspaceFilterItemBinding
import im.actor.sdk.util.Fonts

class WorkspaceFilterAdapter(
    private val onItemClicked: (WorkspaceFilterVM) -> Unit
) : ListAdapter<WorkspaceFilterVM, WorkspaceFilterAdapter.WorkspaceFiltersViewHolder>(WorkspaceFilterDiffCallback) {

    /**
     * If the same id comes back with isSelected flipped, the row counts as the same item with
     * changed contents, so only that row rebinds.
     */
    companion object WorkspaceFilterDiffCallback : DiffUtil.ItemCallback<WorkspaceFilterVM>() {
        override fun areItemsTheSame(oldItem: WorkspaceFilterVM, newItem: WorkspaceFilterVM): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: WorkspaceFilterVM, newItem: WorkspaceFilterVM): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkspaceFiltersViewHolder {
        val binding = WorkspaceFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WorkspaceFiltersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WorkspaceFiltersViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so the holder can reach the adapter's onItemClicked.
     */
    inner class WorkspaceFiltersViewHolder(private val binding: WorkspaceFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(filterType: WorkspaceFilterVM) {
            binding.workspaceFilterTV.apply {
                text = context.getString(filterType.nameResId)
            }

            filterType.isSelected.apply {
                // Both branches set typeface and color, because a recycled view keeps its previous
                // styling.
                if (this) {
                    binding.workspaceFilterTV.typeface = Fonts.medium()
                    binding.workspaceFilterTV.setTextColor(ActorStyle.getTextPrimaryColor(itemView.context))
                } else {
                    binding.workspaceFilterTV.typeface = Fonts.light()
                    binding.workspaceFilterTV.setTextColor(ActorStyle.getTextSecondaryColor(itemView.context))

                }
            }

            // The listener is replaced on every bind, so a recycled row reports its current item.
            binding.root.setOnClickListener {
                onItemClicked.invoke(filterType)
            }
        }
    }

}

/*
 * Lists reactions as an emoji label beside a switch and reports switch clicks to the callback
 * given at construction. As a ListAdapter it diffs each submitted list with COMPARATOR, matching
 * rows by code and rebinding only rows whose data differs.
 */
package im.actor.sdk.controllers.group.reactions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.emoji.smiles.Smiles

class ReactionSelectionAdapter(val onReactionCheckChanged: (ReactionSelection, Boolean) -> Unit) :
    ListAdapter<ReactionSelection, ReactionSelectionAdapter.ReactionViewHolder>(COMPARATOR) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        val view = ViewUtils.inflate(R.layout.reaction_selection_adapter, parent)
        return ReactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ReactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reaction: AppCompatTextView = view.findViewById(R.id.reactionTV)
        val reactionSelectionSwitch: SwitchMaterial = view.findViewById(R.id.reactionSelectionSwitch)

        /**
         * The code is rendered through Smiles at 16sp, so emoji codes show as images.
         */
        fun bind(item: ReactionSelection) {
            reaction.text = Smiles.replaceSmile(item.code, Screen.sp(16f))
            // The checked state is set before a click listener rather than a checked-change
            // listener, so this assignment does not fire the callback; only a user tap does.
            reactionSelectionSwitch.isChecked = item.enable
            // Replaced on every bind, so a recycled holder reports the item it currently shows.
            reactionSelectionSwitch.setOnClickListener {
                onReactionCheckChanged(item, reactionSelectionSwitch.isChecked)
            }
        }
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<ReactionSelection>() {
            override fun areItemsTheSame(
                oldItem: ReactionSelection, newItem: ReactionSelection
            ): Boolean {
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(
                oldItem: ReactionSelection, newItem: ReactionSelection
            ): Boolean {
                // Data class equality compares both code and enable, so toggling enable in a new
                // instance rebinds the row.
                return oldItem == newItem
            }
        }
    }
}

/*
 * Shows a message's reactions as emoji cells, optionally ending with a "show more" cell.
 * getItemCount and getItemViewType decide which kind of cell each position gets, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the cell and sends taps
 * to onItemClick, which receives either the reaction string or "SHOW_MORE".
 */
package im.actor.core.modules.chats.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.replaceSmiles
import kotlin.math.min

class ReactionAdapter(
    val items: List<String>,
    val messageModel: ChatItemModel.MessageModel,
    private val hasShowMore: Boolean = true,
    private val isInDialog: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner before taps matter; the default does nothing, so taps before assignment are
     * ignored.
     */
    var onItemClick: (String) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the SMILE type gets the reaction layout; every other view type gets the show-more
        // layout.
        return if (viewType == ViewType.SMILE.ordinal) {
            val view = ViewUtils.inflate(R.layout.adapter_reaction, parent)
            SmileViewHolder(view)
        } else {
            val view = ViewUtils.inflate(R.layout.adapter_reaction_show_more, parent)
            ShowMoreViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Layout params are replaced on every bind: cells fill the width inside a dialog and wrap
        // their content elsewhere.
        holder.itemView.layoutParams = FrameLayout.LayoutParams(
            if (isInDialog) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (getItemViewType(position) == ViewType.SMILE.ordinal) {
            holder as SmileViewHolder
            holder.reaction.text = replaceSmiles(items[position], Screen.sp(14f))
            // The highlight drawable marks reactions the current user has made; assigning null
            // otherwise clears a highlight left on a recycled holder.
            holder.reaction.background =
                if (messageModel.hasReaction(messageModel, items[position], ActorSDKMessenger.myUid()))
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.reaction_background
                    ) else null
            holder.itemView.setOnClickListener { onItemClick(items[position]) }
        } else
            (holder as ShowMoreViewHolder).itemView.setOnClickListener { onItemClick("SHOW_MORE") }
    }

    // With "show more" enabled, at most 8 cells are shown and the last one is the "show more" cell
    override fun getItemCount(): Int = if (hasShowMore) min(items.size, 8) else items.size

    override fun getItemViewType(position: Int): Int =
        if (hasShowMore) {
            // Example with 12 items: min(12, 8) - 1 = 7, so positions 0 to 6 are smiles and
            // position 7 is show more.
            if (position == min(items.size, 8) - 1) ViewType.SHOW_MORE.ordinal else ViewType.SMILE.ordinal
        } else ViewType.SMILE.ordinal

    enum class ViewType {
        SMILE, SHOW_MORE
    }

    class SmileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reaction = itemView.findViewById<AppCompatTextView>(R.id.reactionTV)
    }

    class ShowMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val showMore = itemView.findViewById<AppCompatImageView>(R.id.showMoreIV)
    }
}

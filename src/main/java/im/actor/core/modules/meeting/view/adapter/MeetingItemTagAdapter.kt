/*
 * Shows a list of tags as colored cards in a RecyclerView. ListAdapter compares each submitted
 * list with the previous one through COMPARATOR, so only rows that changed get rebound.
 * onCreateViewHolder inflates one card per row, and onBindViewHolder passes the item at that
 * position to the holder's bind, which sets the title, the card background and the text color.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class MeetingItemTagAdapter : ListAdapter<TagModel, MeetingItemTagAdapter.ViewHolder>(COMPARATOR) {

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<TagModel>() {
            // Rows are matched by randomId, so a tag keeps its row when its position in the list
            // changes.
            override fun areItemsTheSame(oldItem: TagModel, newItem: TagModel): Boolean =
                oldItem.randomId == newItem.randomId

            // Relies on TagModel's equals; when it returns false, the matched row is rebound.
            override fun areContentsTheSame(oldItem: TagModel, newItem: TagModel): Boolean =
                oldItem == newItem
        }
    }


    inner class ViewHolder(private val binding: AdapterTagItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once when the holder is created, before any bind, so a reused holder can undo a
         * color set by an earlier tag.
         */
        private val defaultCardBackground = binding.tagMainContainerCV.cardBackgroundColor
        private val defaultTitleColors = binding.tagTitleTV.textColors

        fun bind(model: TagModel) {
            with(binding) {
                tagTitleTV.typeface = Fonts.light()
                tagTitleTV.text = model.title
                // A null color is treated like an empty one, so the card background and text color
                // go back to the layout's defaults.
                val color = model.color ?: ""
                if (!StringUtil.isNullOrEmpty(color)) {
                    val backgroundColor = LayoutUtil.parseColor(color)
                    tagMainContainerCV.setCardBackgroundColor(backgroundColor)
                    // Picks white text on a dark card and black text on a light one so the title
                    // stays readable.
                    if (ActorStyle.isColorDark(backgroundColor))
                        tagTitleTV.setTextColor(Color.WHITE)
                    else
                        tagTitleTV.setTextColor(Color.BLACK)
                } else {
                    // Holders are recycled, so without this reset a tag with no color would show
                    // the previous tag's colors.
                    tagMainContainerCV.setCardBackgroundColor(defaultCardBackground)
                    tagTitleTV.setTextColor(defaultTitleColors)
                }
            }
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterTagItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

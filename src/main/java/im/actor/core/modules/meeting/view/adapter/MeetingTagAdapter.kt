/*
 * Lists a meeting's tags as colored chips and, when canEditTags is true, adds one extra plus item
 * at the end that passes the current tag list to TagsEvents.addTag. getItemCount adds that slot,
 * getItemViewType marks it with view type 1, and onCreateViewHolder picks the binding by that
 * type. Tapping a tag goes to TagsEvents.onTagClick. getTagCount gives the number of real tags,
 * without the plus slot.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class MeetingTagAdapter(
    val items: MutableList<TagModel>,
    private val listener: TagsEvents,
    private val canEditTags: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With editing on and three tags, itemCount is 4, so position 3 gets type 1 (the plus item)
     * and positions 0 to 2 keep the default type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (canEditTags && position == itemCount - 1) 1
        else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            PlusViewHolder(
                AdapterMemberPlusBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else
            ViewHolder(
                AdapterTagItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only tag rows index into items; the plus item's position equals items.size and would be
        // out of range.
        if (holder is ViewHolder) {
            holder.bind(items[position])
        } else {
            if (canEditTags) {
                holder.itemView.visible()
            } else {
                holder.itemView.invisible()
            }
        }
    }

    fun getTagCount(): Int {
        return items.size
    }

    override fun getItemCount(): Int {
        return if (canEditTags) {
            items.size + 1
        } else {
            items.size
        }
    }

    inner class ViewHolder(private val binding: AdapterTagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both defaults are captured when the holder is created, before any bind, so a recycled
         * chip that showed a custom color can return to the layout's own colors.
         */
        private val defaultCardColor = binding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColors = binding.tagTitleTV.textColors

        init {
            binding.tagMainContainerCV.apply {
                minimumHeight = Screen.dp(32f)
                radius = Screen.dp(16F).toFloat()
            }
        }

        fun bind(model: TagModel) {

            binding.tagTitleTV.apply {
                typeface = Fonts.light()
                text = model.title
            }

            // An empty color restores the default card background and text color.
            if (model.color.isNotEmpty()) {
                val color = LayoutUtil.parseColor(model.color) // Get the color
                binding.tagMainContainerCV.setCardBackgroundColor(color) // Set the background color
                // Set text color based on background color
                if (ActorStyle.isColorDark(color)) {
                    binding.tagTitleTV.setTextColor(Color.WHITE)
                } else {
                    binding.tagTitleTV.setTextColor(Color.BLACK)
                }
            } else {
                binding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                binding.tagTitleTV.setTextColor(defaultTextColors)
            }

            binding.root.setOnClickListener {
                listener.onTagClick(model)
            }
        }
    }

    inner class PlusViewHolder(binding: AdapterMemberPlusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The adapter's own mutable list is passed, not a copy, so a listener that edits
                // it changes what this adapter shows once the adapter is notified.
                listener.addTag(items)
            }

            binding.plusIV.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.ic_plus
                )
            )
        }
    }

    /**
     * Both methods have empty default bodies, so an implementer may override only the events it
     * needs.
     */
    interface TagsEvents {
        fun addTag(selectedTag: MutableList<TagModel>) {}
        fun onTagClick(model: TagModel) {}
    }
}

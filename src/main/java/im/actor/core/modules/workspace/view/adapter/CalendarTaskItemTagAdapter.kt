/*
 * Lists tags as coloured cards through a ListAdapter that diffs submitted lists by randomId and
 * equality. Each holder saves the layout's default card and text colours when it is created. bind
 * can then restore them for tags without a colour, since a recycled holder may still show another
 * tag's colours.
 */
package im.actor.core.modules.workspace.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class CalendarTaskItemTagAdapter :
    ListAdapter<TagModel, CalendarTaskItemTagAdapter.ViewHolder>(COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterTagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read at construction, before any bind, so these hold the colours from the inflated
         * layout and not those of a previous tag.
         */
        private val defaultCardColor = binding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColors = binding.tagTitleTV.textColors

        fun bind(model: TagModel) {
            binding.tagTitleTV.apply {
                // The font is set on every bind, even though it never changes between tags.
                typeface = Fonts.light()
                text = model.title
            }

            // The background and text colour follow the tag's colour, or the layout's defaults when
            // the tag has none. Text is white
            // on dark colours and black otherwise, to stay readable.
            val color = model.color
            // The colour string is parsed only when it is neither null nor empty. Otherwise both
            // colours go back to the saved defaults.
            if (!StringUtil.isNullOrEmpty(color)) {
                val parsedColor = LayoutUtil.parseColor(color)
                binding.tagMainContainerCV.setCardBackgroundColor(parsedColor)
                if (ActorStyle.isColorDark(parsedColor))
                    binding.tagTitleTV.setTextColor(Color.WHITE) else
                        binding.tagTitleTV.setTextColor(Color.BLACK)
            } else {
                binding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                binding.tagTitleTV.setTextColor(defaultTextColors)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterTagItemBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<TagModel>() {
            // Tags with the same randomId are treated as the same row, and areContentsTheSame then
            // decides whether it must be rebound.
            override fun areItemsTheSame(
                oldItem: TagModel,
                newItem: TagModel
            ): Boolean =
                oldItem.randomId == newItem.randomId

            override fun areContentsTheSame(
                oldItem: TagModel,
                newItem: TagModel
            ): Boolean =
                oldItem == newItem
        }
    }
}

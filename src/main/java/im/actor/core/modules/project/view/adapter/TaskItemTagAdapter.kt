/*
 * Shows a fixed list of tags as coloured cards in a RecyclerView. Each holder records the layout's
 * default card colour and text colours when it is created. bind sets the title in the light font,
 * paints the card with the tag's colour and picks white or black text depending on whether that
 * colour is dark. A tag without a colour gets the recorded defaults back, so a recycled card never
 * keeps the previous tag's colours.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TaskItemTagAdapter(val items: List<TagModel>) : RecyclerView.Adapter<TaskItemTagAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemViewBinding = AdapterTagItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(itemViewBinding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    inner class ViewHolder(private val itemViewBinding: AdapterTagItemBinding) : BindedViewHolder(itemViewBinding.root) {

        /**
         * Captured at construction, before any bind changes the views, so the defaults can be
         * restored later.
         */
        private val defaultCardColor = itemViewBinding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColors = itemViewBinding.tagTitleTV.textColors

        fun bind(model: TagModel) {
            itemViewBinding.tagTitleTV.typeface = Fonts.light()
            itemViewBinding.tagTitleTV.text = model.title
            val color = model.color
            // With no color, the card background and text color return to the layout defaults.
            if (!StringUtil.isNullOrEmpty(color)) {
                val colorInt = LayoutUtil.parseColor(color)
                itemViewBinding.tagMainContainerCV.setCardBackgroundColor(colorInt)
                // Text contrast follows the background: white on a dark colour, black otherwise.
                if (ActorStyle.isColorDark(colorInt)) {
                    itemViewBinding.tagTitleTV.setTextColor(Color.WHITE)
                } else {
                    itemViewBinding.tagTitleTV.setTextColor(Color.BLACK)
                }
            } else {
                itemViewBinding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                itemViewBinding.tagTitleTV.setTextColor(defaultTextColors)
            }
        }
    }
}

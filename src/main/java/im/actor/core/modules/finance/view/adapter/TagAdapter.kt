/*
 * Lists tags as coloured rows. Assigning tags replaces the list and redraws every row. Each row
 * paints its background with the tag's colour and picks white or black title text by whether that
 * colour is dark. Tags without a colour get a fixed grey background with black text. Tapping a row
 * passes its tag to onItemClicked.
 */
package im.actor.core.modules.finance.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone

class TagAdapter(private val onItemClicked: (TagModel) -> Unit) : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    var tags: List<TagModel> = emptyList()
        set(value) {
            field = value
            // Any assignment redraws all rows, even when the list is unchanged.
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): TagModel {
        return tags[position]
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding: AdapterItemListBinding = AdapterItemListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: AdapterItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only the title is shown; description and icon are hidden once per holder.
         */
        init {
            binding.description.gone()
            binding.icon.gone()
        }

        fun bind(model: TagModel) {
            // Replaced on every bind so a recycled holder reports the tag it currently shows.
            itemView.setOnClickListener {
                onItemClicked(model)
            }
            if (model.color != null) {
                // The parsed colour drives both the background and the text contrast.
                val color: Int = LayoutUtil.parseColor(model.color!!)
                itemView.setBackgroundColor(color)
                // Example: a dark tag colour gives white title text, a light one black, keeping
                // the title readable on its own background.
                binding.title.setTextColor(
                    itemView.context.getColorCompat(
                        if (ActorStyle.isColorDark(color)) R.color.md_white_1000 else R.color.md_black_1000
                    )
                )
            } else {
                // Both branches set background and text colour, so a recycled row never keeps the
                // previous tag's colours.
                itemView.setBackgroundColor(itemView.context.getColorCompat(R.color.tag_color_grey))
                binding.title.setTextColor(Color.BLACK)
            }
            binding.title.text = model.title
        }
    }

}

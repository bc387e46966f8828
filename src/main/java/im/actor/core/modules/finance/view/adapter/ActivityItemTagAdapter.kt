/*
 * Lists tags in a RecyclerView, each row a text chip filled with the tag's own color or with a
 * grey fallback. Replacing items refreshes every row. Each holder sets its font, text size and
 * base background once, and recolors the text view on every bind.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterSimpleTextBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat

class ActivityItemTagAdapter : RecyclerView.Adapter<ActivityItemTagAdapter.ViewHolder>() {

    /**
     * Any assignment triggers a full notifyDataSetChanged(), with no diffing of old and new items.
     */
    var items: List<TagModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int) = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterSimpleTextBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: AdapterSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Applied once per holder as the row background; bind() recolors the text view itself.
            itemView.setBackgroundResource(R.drawable.entity_tag_bg)
            binding.text.typeface = Fonts.light()
            binding.text.textSize = ActorStyle.getTextSizeUltralight(binding.text.context)
        }


        fun bind(item: TagModel) {
            binding.text.text = item.title
            val color = item.color
            // Both branches set a background and a text color, because holders are recycled and a
            // colorless tag must not keep the previous tag's colors.
            if (!color.isNullOrBlank()) {
                val parseColor = LayoutUtil.parseColor(color)
                binding.text.background =
                    ActorStyle.getRectangle2dp(binding.text.context, parseColor)
                // Text turns white on dark tag colors and black on light ones, so the title stays
                // readable against the chip.
                val textColor = if (ActorStyle.isColorDark(parseColor)) {
                    binding.text.context.getColorCompat(R.color.md_white_1000)
                } else {
                    binding.text.context.getColorCompat(R.color.md_black_1000)
                }
                binding.text.setTextColor(textColor)
            } else {
                binding.text.background = ActorStyle
                    .getRectangle2dp(
                        binding.text.context,
                        binding.text.context.getColorCompat(R.color.tag_color_grey)
                    )
                // A colorless tag always gets the grey chip with white text.
                binding.text.setTextColor(binding.text.context.getColorCompat(R.color.md_white_1000))
            }
        }
    }
}

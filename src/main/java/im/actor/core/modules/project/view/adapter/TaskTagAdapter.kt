/*
 * Lists a task's tags as coloured cards and, when canEditTags is true, adds one extra "plus" cell
 * after the last tag. View type 1 marks that last position. Its click hands the whole tag list to
 * listener.addTag, and a click on a tag card calls listener.onTagClick with that tag. getItemCount
 * counts the extra cell but getTagCount does not. Each card takes its background from the tag's
 * colour string and uses white or black text depending on how dark that colour is.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class TaskTagAdapter(val items: List<TagModel>, private val listener: TagsEvents, private val canEditTags: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: with 3 tags and editing allowed, itemCount is 4, so position 3 is type 1 and
     * positions 0 to 2 get the default type 0. Without editing, itemCount is 3 and no position is
     * type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val showPlusButton = canEditTags && position == itemCount - 1
        return if (showPlusButton) 1
        else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val viewBinding = AdapterMemberPlusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The click sends items itself, which is the adapter's current tag list, not a copy
            // chosen at creation.
            viewBinding.root.setOnClickListener { listener.addTag(items) }
            viewBinding.plusIV.setImageDrawable(AppCompatResources.getDrawable(viewBinding.root.context, R.drawable.ic_plus))
            PlusViewHolder(viewBinding)
        } else {
            val viewBinding = AdapterTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewBinding.tagMainContainerCV.apply {
                // A radius of 16dp is half the 32dp minimum height, so a single-line card gets
                // fully rounded ends.
                minimumHeight = Screen.dp(32f)
                radius = Screen.dp(16f).toFloat()
            }
            ViewHolder(viewBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only tag cells index into items. The plus cell sits at position items.size and must
        // never be looked up there.
        if (holder is ViewHolder) holder.bind(items[position])
        else {
            if (canEditTags)
                holder.itemView.visible()
            else
                holder.itemView.invisible()
        }
    }

    /**
     * Number of real tags, leaving out the plus cell that getItemCount may add.
     */
    fun getTagCount() = items.size

    override fun getItemCount() = if (canEditTags) items.size + 1 else items.size

    inner class PlusViewHolder(item: AdapterMemberPlusBinding) : RecyclerView.ViewHolder(item.root)

    inner class ViewHolder(private val viewBinding: AdapterTagItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Read when the holder is created, before any bind changes them, so the defaults from the
         * layout are kept for the no-colour case.
         */
        private val defaultCardColor = viewBinding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColors = viewBinding.tagTitleTV.textColors

        fun bind(model: TagModel) {
            viewBinding.tagTitleTV.apply {
                typeface = Fonts.light()
                text = model.title
            }

            val color = model.color
            // With a null or empty color, the card background and text color return to their defaults.
            if (!StringUtil.isNullOrEmpty(color)) {
                val parseColor = LayoutUtil.parseColor(color)
                viewBinding.tagMainContainerCV.setCardBackgroundColor(parseColor)
                // Dark backgrounds get white text and light ones black, so the title stays
                // readable on any tag colour.
                if (ActorStyle.isColorDark(parseColor))
                    viewBinding.tagTitleTV.setTextColor(Color.WHITE)
                else
                    viewBinding.tagTitleTV.setTextColor(Color.BLACK)
            } else {
                viewBinding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                viewBinding.tagTitleTV.setTextColor(defaultTextColors)
            }

            // Set again on every bind so that a recycled card reports the tag it shows now.
            viewBinding.root.setOnClickListener { listener.onTagClick(model) }
        }
    }

    /**
     * Callbacks the host supplies: the plus cell asks to add tags and a tag card reports its own
     * tag.
     */
    interface TagsEvents {
        fun addTag(selectedTag: List<TagModel>)
        fun onTagClick(model: TagModel)
    }

}

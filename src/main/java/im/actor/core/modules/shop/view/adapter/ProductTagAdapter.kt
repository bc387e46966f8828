/*
 * Lists the product's chosen tags followed by one extra add cell. Clicking a tag reports it
 * through onTagClick. Clicking the last cell hands addTag a copy of the current tags, so the
 * caller can offer a picker.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.sdk.databinding.ShopTagItemBinding

/**
 * The tags chosen for a product, then a "+" cell that asks for more (addTag gets the current ones).
 */
class ProductTagAdapter(val items: MutableList<TagModel>, private val events: TagsEvents) :
    RecyclerView.Adapter<ProductTagAdapter.VH>() {

    interface TagsEvents {
        fun addTag(selectedTag: List<TagModel>)
        fun onTagClick(model: TagModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * One more than the tags: even with items empty there is one cell, the add cell at position 0.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getOrNull returns null only at position items.size, the trailing add cell, which sends
        // that index to the else branch.
        val tag = items.getOrNull(position)
        if (tag != null) {
            ProductItemTagAdapter.bindTag(holder.binding, tag)
            holder.binding.root.setOnClickListener { events.onTagClick(tag) }
        } else {
            holder.binding.shopTagTV.text = "+"
            holder.binding.shopTagMainContainerCV.setCardBackgroundColor(android.graphics.Color.LTGRAY)
            // toList makes a new list, so the list addTag receives does not follow later edits of
            // items.
            holder.binding.root.setOnClickListener { events.addTag(items.toList()) }
        }
    }

    class VH(val binding: ShopTagItemBinding) : RecyclerView.ViewHolder(binding.root)
}

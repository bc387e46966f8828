/*
 * Shows a fixed list of tags as cards, one card per cell, each with the tag's title and colour.
 * bindTag is shared, so the product editor's tag list draws its tag cells the same way.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.sdk.databinding.ShopTagItemBinding

/**
 * The tags of a product row, each on its own colour.
 */
class ProductItemTagAdapter(private val tags: List<TagModel>) : RecyclerView.Adapter<ProductItemTagAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindTag(holder.binding, tags[position])
    }

    class VH(val binding: ShopTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** A colour that does not parse leaves the card's own. */
        fun bindTag(binding: ShopTagItemBinding, tag: TagModel) {
            binding.shopTagTV.text = tag.title
            // Color.parseColor throws on a value it cannot read, such as "blue-ish"; runCatching
            // drops that exception so binding goes on.
            runCatching { binding.shopTagMainContainerCV.setCardBackgroundColor(Color.parseColor(tag.color)) }
        }
    }
}

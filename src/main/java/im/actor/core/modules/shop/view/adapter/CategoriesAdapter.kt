/*
 * Binds a fixed list of categories to settings rows and forwards taps to the owning
 * CategoriesFragment: a row tap goes to addOrEdit, the delete icon to delete.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.sdk.databinding.ShopSettingsCategoryItemBinding

/**
 * The shop's categories in the settings: a tap renames, the bin deletes (pending ones are dimmed
 * and left alone).
 */
class CategoriesAdapter(private val fragment: CategoriesFragment, private val categories: List<CategoryModel>) :
    RecyclerView.Adapter<CategoriesAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopSettingsCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The list is read directly, so a change made to it shows only after a notify call from
     * outside.
     */
    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val category = categories[position]
        holder.binding.shopCategoryTitleTV.text = category.title
        holder.binding.root.alpha = if (category.pending) 0.5f else 1f
        // pending is read from the bound model at tap time. Both listeners are set again on every
        // bind, so a reused row never acts on a category it showed earlier.
        holder.binding.root.setOnClickListener { if (!category.pending) fragment.addOrEdit(category) }
        holder.binding.shopCategoryDeleteIV.setOnClickListener { if (!category.pending) fragment.delete(category) }
    }

    class VH(val binding: ShopSettingsCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows categories in a RecyclerView as a title plus a type label, and reports taps through the
 * constructor callback. Formatter supplies both the text and the color of the type label, keyed by
 * the category's type.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone

class CategoryAdapter(private val onItemClick: (model: CategoryModel) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * Assigning a new list redraws all rows.
     */
    var categories: List<CategoryModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int) = categories[position]


    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: AdapterItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.title.typeface = Fonts.regular()
            // The icon is hidden once per holder, since no row in this list shows one.
            binding.icon.gone()
        }

        fun bind(model: CategoryModel) {
            // Set on every bind because holders are recycled. The lambda captures this row's
            // model, so a tap reports the category currently shown.
            itemView.setOnClickListener {
                onItemClick.invoke(model)
            }
            binding.title.text = model.title
            binding.description.text = Formatter.getTagTypeTitle(model.type)
            binding.description.setTextColor(Formatter.getTagColor(model.type))
        }

    }
}

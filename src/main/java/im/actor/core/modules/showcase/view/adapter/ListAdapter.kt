/*
 * Shows a list of category rows, one per entry of items, in a plain list-style adapter view,
 * handing the drawing of each row to bindCategoryItem from BaseListItemAdapter. getView reuses a
 * recycled row view when one is given and inflates a new one only otherwise.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.databinding.ShowcaseCategoryRecyclerItemBinding
import im.actor.sdk.util.Screen

class ListAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val items: List<RowItemModel>
) : BaseAdapter(), BaseListItemAdapter {
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Rows are looked up by position in items, so no item object or id is exposed here.
     */
    override fun getItem(position: Int) = null

    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val bind = if (convertView == null) {
            ShowcaseCategoryRecyclerItemBinding.inflate(
                LayoutInflater.from(fragment.requireContext()),
                parent,
                false
            ).also {
                // Runs only for freshly inflated rows; a recycled view keeps the avatar set up
                // here, because bind() on reuse skips this step.
                it.showcaseCategoryItemAvatar.init(Screen.dp(80f), 20f)
            }
        } else {
            ShowcaseCategoryRecyclerItemBinding.bind(convertView)
        }
        // Position indexes straight into items, so it must stay below getCount().
        val item = items[position]

        bindCategoryItem(
            item,
            fragment,
            bind.root,
            bind.showcaseCategoryItemAvatar,
            bind.showcaseCategoryItemTitle
        )

        return bind.root
    }
}

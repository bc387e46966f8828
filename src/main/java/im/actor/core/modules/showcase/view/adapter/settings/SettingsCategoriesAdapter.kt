/*
 * Shows showcase categories in a list that can be reordered by dragging. The caller hands over a
 * list with submitItems, and each row shows its category's title. A click on a row passes the
 * category bound to it to the constructor's callback. Each category's randomId serves as its row
 * id.
 */
package im.actor.core.modules.showcase.view.adapter.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.modules.showcase.storage.CategoryModel
import im.actor.sdk.R

class SettingsCategoriesAdapter(val callback: (CategoryModel) -> Unit) : DragItemAdapter<CategoryModel, SettingsCategoriesAdapter.ItemViewHolder>() {

    fun submitItems(items: MutableList<CategoryModel>) {
        // The caller's list becomes the backing list itself, not a copy, so later changes made
        // through either reference are shared; the full refresh then redraws every row.
        this.mItemList = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.showcase_category_item_drag, parent, false)

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.bind(mItemList[position])
    }

    fun getItem(position: Int): CategoryModel {
        return mItemList[position]
    }

    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].randomId
    }

    /**
     * The container view acts as the drag handle, and the true flag starts a drag on long press.
     */
    inner class ItemViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.categoryContainer, true) {

        private lateinit var model: CategoryModel
        /**
         * The non-null assertion throws as soon as the holder is built if the layout lacks this
         * title view.
         */
        private val titleView = view.findViewById<TextView>(R.id.showcaseCategoryItemDragTitleTV)!!

        fun bind(categoryModel: CategoryModel) {
            this.model = categoryModel
            titleView.text = categoryModel.title
        }

        override fun onItemClicked(view: View?) {
            callback(model)
        }
    }
}

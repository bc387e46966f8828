/*
 * Backs the horizontal item strip inside each category row and shows up to LIMIT entries of the
 * list last passed to submitList. Each holder finds its views and sizes its avatar once when it is
 * created. On every bind it hands filling and click handling to bindCategoryItem.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.storage.CategoryItemModel
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView

class CategoryItemAdapter(
    private val context: BaseActivity
) : RecyclerView.Adapter<CategoryItemAdapter.ViewHolder>(), BaseCategoryItemAdapter {

    private var items: List<CategoryItemModel> = emptyList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.showcase_category_recycler_item, viewGroup))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        // Caps the shown count: a 25-item list shows 10 and a 4-item list shows all 4. Positions
        // above the cap are never requested, so items[position] stays in range.
        return if (items.size > LIMIT) LIMIT else items.size
    }

    fun submitList(items: List<CategoryItemModel>) {
        this.items = items
        // No diffing is done, so the whole strip is redrawn on each submit.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BindedViewHolder(itemView) {

        private val title: TextView
        private val avatar: AvatarView

        init {
            title = itemView.findViewById(R.id.showcaseCategoryItemTitle)
            avatar = itemView.findViewById(R.id.showcaseCategoryItemAvatar)
            avatar.init(Screen.dp(80f), 20f)
        }

        fun bind(model: CategoryItemModel) {
            bindCategoryItem(model, context, itemView, avatar, title)
        }
    }

    companion object {
        const val LIMIT = 10
    }
}

/*
 * Presents a fixed list of category items through the classic BaseAdapter interface. It inflates
 * the same entry layout as the recycler strip and fills it through bindCategoryItem. Views handed
 * back as convertView are reused, so layout inflation and avatar setup happen once per created
 * view.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import im.actor.core.modules.showcase.storage.CategoryItemModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

class CategoryAdapter(
    val context: BaseActivity,
    val items: List<CategoryItemModel>
) : BaseAdapter(), BaseCategoryItemAdapter {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.showcase_category_recycler_item, parent, false)
            // Avatar sizing runs only on fresh inflation, and a reused view keeps the setup it
            // already had.
            view.findViewById<AvatarView>(R.id.showcaseCategoryItemAvatar)
                .init(Screen.dp(80f), 20f)
        }

        val item = items[position]
        val avatar = view.findViewById<AvatarView>(R.id.showcaseCategoryItemAvatar)
        val title = view.findViewById<TextView>(R.id.showcaseCategoryItemTitle)

        bindCategoryItem(item, context, view, avatar, title)

        return view
    }

    override fun getItem(position: Int): Void? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Every entry in items is shown, with no cap like the one in CategoryItemAdapter.
     */
    override fun getCount(): Int {
        return items.size
    }
}

/*
 * Lists tags with a checkbox each in a classic ArrayAdapter. checkedItems starts with those items
 * whose randomId matches a tag in oldCheckedItems. A click on the row or its checkbox toggles that
 * item in checkedItems and sets the box to match. getView reuses rows through a ViewHolder kept in
 * the view's tag and redraws title, tag color, text contrast and check state on every call.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.annimon.stream.Stream
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagCheckListAdapter(
        context: Context,
        items: MutableList<TagModel>,
        private val oldCheckedItems: List<TagModel>?,
) : ArrayAdapter<TagModel>(context, R.layout.adapter_item_list, items) {

    /**
     * checkedItems holds the adapter's own TagModel instances, not those from oldCheckedItems,
     * because matching is done by randomId.
     */
    val checkedItems: MutableList<TagModel> = ArrayList()

    init {
        addCheckedItems(items)
    }

    /**
     * Each item is checked against the whole of oldCheckedItems; a null list leaves nothing
     * checked. Example: items with ids 5, 7 and 9 and an old list with id 7 give checkedItems
     * holding only the item with id 7.
     */
    private fun addCheckedItems(list: MutableList<TagModel>) {
        for (listItem in list) {
            if (oldCheckedItems != null &&
                    Stream.of<TagModel>(oldCheckedItems).filter { tag: TagModel -> tag.randomId == listItem.randomId }.findFirst().isPresent) {
                checkedItems.add(listItem)
            }
        }
    }

    override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
    ): View {
        // This local shadows the parameter so a newly inflated view can stand in for a null one.
        var convertView = convertView
        val item = getItem(position)!!

        val holder: ViewHolder
        if (convertView != null) {
            // Each view this adapter inflates gets its ViewHolder as tag below, so the cast holds
            // for any convertView it gets back.
            holder = convertView.tag as ViewHolder
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_check_list, parent, false)
            holder = ViewHolder(convertView)
            convertView.setTag(holder)
        }


        // A new listener is made on each call and captures this position's item, so a recycled row
        // toggles the item it shows now.
        val onClickListener = View.OnClickListener {
            val isChecked = checkedItems.contains(item)
            // The box is set to the inverse of the list state, which keeps box and list in step
            // whether the click hit the container or the box, which has already toggled itself.
            holder.check.setChecked(!isChecked)
            if (isChecked) {
                checkedItems.remove(item)
            } else {
                checkedItems.add(item)
            }
        }

        holder.title.setText(item.title)
        // The check state is set again on every call because a recycled row keeps the last state
        // it showed.
        holder.check.setChecked(checkedItems.contains(item))
        holder.check.setOnClickListener(onClickListener)

        val color = LayoutUtil.parseColor(item.color)
        holder.title.background = ActorStyle.getRectangle2dp(context, color)
        // Text is white on a dark tag color and black on a light one.
        if (ActorStyle.isColorDark(color)) {
            holder.title.setTextColor(Color.WHITE)
        } else {
            holder.title.setTextColor(Color.BLACK)
        }
        holder.container.setOnClickListener(onClickListener)

        return convertView!!
    }

    /**
     * The holder is inner so it can use the adapter's context for the text size; description and
     * icon are hidden once, when the row is inflated.
     */
    inner class ViewHolder(var container: View) {
        var title: TextView
        var check: CheckBox

        init {
            title = container.findViewById<TextView>(R.id.title)
            check = container.findViewById<CheckBox>(R.id.check)
            title.setTypeface(Fonts.light())
            title.setTextSize(ActorStyle.getTextSizeLight(context))

            container.findViewById<View>(R.id.description).setVisibility(View.GONE)
            container.findViewById<View>(R.id.icon).setVisibility(View.GONE)
        }
    }
}

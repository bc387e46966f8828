/*
 * Shows tags as a list of checkable rows and tracks which are selected. At construction, any tag
 * whose randomId matches one in oldCheckedItems is pre-selected. After that, each row click
 * toggles the tag in checkedItems, which callers read afterwards. Rows are recycled through a
 * ViewHolder stored in the view's tag, and each row's label is coloured from the tag's colour or a
 * grey default.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone

class TagCheckListAdapter(context: Context,items: MutableList<TagModel>,private val oldCheckedItems: List<TagModel>?) : ArrayAdapter<TagModel>(context,R.layout.adapter_item_list, items ) {
    /**
     * The live selection. Membership is tested with contains/remove, so it relies on TagModel's
     * equals.
     */
    val checkedItems: ArrayList<TagModel> = ArrayList()
    init {
        // Runs once, against the constructor list only. Tags added to the adapter later are never
        // pre-selected.
        addCheckedItems(items)
    }

    // Marks items as checked when an old checked item has the same randomId
    private fun addCheckedItems(items: List<TagModel>) {
        items.forEach { model ->
            val old = oldCheckedItems?.find { it.randomId == model.randomId }
            if(old != null){
                checkedItems.add(model)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        var view = convertView
        val holder: ViewHolder
        if (view != null) {
            // A recycled row already carries its holder, so findViewById runs only once per
            // inflated row.
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_check_list, parent, false)
            holder = ViewHolder(view!!)
            view.tag = holder
        }
        // A checkbox click has already flipped the box itself. Setting isChecked to !contains
        // keeps the box and checkedItems in step whether the checkbox or the row was clicked.
        val listener = View.OnClickListener {
            val contains = checkedItems.contains(item)
            holder.check.isChecked = !contains
            if (contains) checkedItems.remove(item)
            else checkedItems.add(item)
        }
        holder.title.text = item.title
        holder.check.isChecked = checkedItems.contains(item)
        // Listeners are replaced on every bind, so a recycled row never toggles the tag it showed
        // before.
        holder.check.setOnClickListener(listener)
        holder.container.setOnClickListener(listener)
        // For example, a dark parsed colour gets white text and a light one gets black.
        if(item.color != null){
                val parseColor = LayoutUtil.parseColor(item.color)
                holder.title.background = ActorStyle.getRectangle2dp(context,parseColor)
                holder.title.setTextColor(getColorCompat(holder.container.context,
                        if(ActorStyle.isColorDark(parseColor)) R.color.md_white_1000 else R.color.md_black_1000))
        }else {
            // Both branches set the background, so a recycled row never keeps the previous tag's
            // colour.
            holder.title.background = ActorStyle.getRectangle2dp(context,getColorCompat(context,R.color.tag_color_grey))
            holder.title.setTextColor(Color.BLACK)
        }
        return view
    }

    inner class ViewHolder(var container: View) {
        var title: TextView
        var check: CheckBox
        init {
            title = container.findViewById<TextView>(R.id.title)
            check = container.findViewById<CheckBox>(R.id.check)
            title.typeface = Fonts.regular()
            // The shared row layout's description and icon are hidden for tags.
            container.findViewById<View>(R.id.description).gone()
            container.findViewById<View>(R.id.icon).gone()
        }
    }
}

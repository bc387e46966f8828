/*
 * Supplies views for a grid of context menu items from an ArrayAdapter. It inflates
 * adapter_context_menu_grid for each cell, or reuses convertView through a ViewHolder kept in the
 * view's tag. Each call sets a bold title, sets or clears the icon, and hides the cell's root when
 * the item is not visible.
 */
package im.actor.sdk.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import im.actor.sdk.R
import im.actor.sdk.util.Fonts

class GridContextMenuAdapter(context: Context) :
    ArrayAdapter<ContextMenuItem>(context, R.layout.adapter_context_menu_grid) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Assumes the position is within the adapter's items.
        val item: ContextMenuItem = getItem(position)!!
        val vh: ViewHolder
        val v: View = if (convertView != null) {
            // The tag holds the ViewHolder stored when this view was first inflated.
            vh = convertView.tag as ViewHolder
            convertView
        } else {
            val inflated = LayoutInflater.from(context).inflate(
                R.layout.adapter_context_menu_grid,
                parent, false
            )

            vh = ViewHolder(inflated.findViewById(R.id.rootView))
            inflated.tag = vh

            inflated
        }

        vh.title.typeface = Fonts.bold()
        vh.title.text = item.title
        // Clearing the image matters because a reused view may still show the previous item's
        // icon.
        if (item.drawable != 0) vh.image.setImageResource(item.drawable)
        else vh.image.setImageDrawable(null)

        // Hiding only rootView leaves the outer inflated view in place within the grid.
        if (item.isVisible) v.findViewById<View>(R.id.rootView).visibility = View.VISIBLE
        else v.findViewById<View>(R.id.rootView).visibility = View.GONE

        return v
    }

    inner class ViewHolder(view: View) {
        internal var title: TextView
        internal var image: AppCompatImageView

        init {
            title = view.findViewById(R.id.title)
            image = view.findViewById(R.id.image)
        }
    }
}

/*
 * Keeps cascade levels in DragItemAdapter's itemList. The levels property copies lists in and out.
 * add appends a new level, and remove deletes one by its index in the list. Each row is built in
 * code from a drag handle, a name and a clear icon. The handle carries the shared HANDLE_ID, which
 * each ViewHolder passes to the drag library so that dragging starts from the handle.
 */
package im.actor.core.modules.form.view.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

/**
 * The levels of a cascade element in the field editor: drag to reorder, tap to rename, the
 * remove icon deletes.
 */
class CascadeLevelAdapter(
    val onEdit: (CascadeLevel) -> Unit,
    val onDelete: (CascadeLevel) -> Unit
) : DragItemAdapter<CascadeLevel, CascadeLevelAdapter.ViewHolder>() {

    init {
        // Starts with an empty list so add works before levels is ever set.
        itemList = ArrayList()
    }

    /**
     * The getter returns a copy, so a caller's changes do not reach the adapter. The setter
     * replaces the list and drops null entries.
     */
    var levels: ArrayList<CascadeLevel?>?
        get() = ArrayList(itemList)
        set(value) {
            itemList = ArrayList(value?.filterNotNull() ?: emptyList())
        }

    fun add(name: String) {
        // Inserting at itemCount appends the level at the end.
        addItem(itemCount, CascadeLevel(name))
    }

    fun remove(level: CascadeLevel) {
        // The position comes from indexOf, so it depends on how CascadeLevel defines equality.
        removeItem(itemList.indexOf(level))
    }

    /**
     * The level's own id is the stable id the drag library uses to track rows while they move.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.gravity = Gravity.CENTER_VERTICAL
        val handle = AppCompatImageView(parent.context)
        handle.setImageDrawable(AppCompatResources.getDrawable(parent.context, R.drawable.ic_drag_handle_hor))
        // This id must match the one given to ViewHolder, or the library cannot find the handle.
        handle.id = HANDLE_ID
        row.addView(handle, LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f)))
        val text = AppCompatTextView(parent.context)
        text.typeface = Fonts.regular()
        text.setPadding(Screen.dp(12f), Screen.dp(12f), Screen.dp(12f), Screen.dp(12f))
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val remove = AppCompatImageView(parent.context)
        remove.setImageResource(R.drawable.ic_clear_white_24dp)
        remove.setColorFilter(android.graphics.Color.GRAY)
        row.addView(remove, LinearLayout.LayoutParams(Screen.dp(24f), Screen.dp(24f)))
        return ViewHolder(row, text, remove)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base class binding runs first, before this row's fields are filled.
        super.onBindViewHolder(holder, position)
        val level = itemList[position]
        holder.text.text = level.name
        // Both listeners capture the level bound here and are replaced whenever the row is
        // rebound.
        holder.text.setOnClickListener { onEdit(level) }
        holder.remove.setOnClickListener { onDelete(level) }
    }

    /**
     * false means a drag starts from the handle, not from a long press.
     */
    class ViewHolder(itemView: View, val text: AppCompatTextView, val remove: View) :
        DragItemAdapter.ViewHolder(itemView, HANDLE_ID, false)

    companion object {
        /**
         * A generated id, created once and shared by every row and holder.
         */
        private val HANDLE_ID = View.generateViewId()
    }
}

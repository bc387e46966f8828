/*
 * An ArrayAdapter of strings whose shown list can be narrowed to entries containing a text,
 * ignoring case, by refilling its backing list from a copy taken at construction.
 */
package im.actor.sdk.view.searchablespinner

import android.app.Activity
import android.widget.ArrayAdapter

import java.util.Locale

class ArrayAdapterWithContainsFilter(
    context: Activity,
    itemsView: Int,
    private val items: ArrayList<String>
) : ArrayAdapter<String>(context, itemsView, items) {

    private val arrayList: ArrayList<String> = ArrayList()

    init {
        // The adapter shows the same list as items, so this copy is the only source for restoring
        // entries after a filter clears items.
        arrayList.addAll(items)
    }

    fun getContainsFilter(charText: String) {
        items.clear()
        // An empty query restores every original entry.
        if (charText.isEmpty()) {
            items.addAll(arrayList)
        } else {
            for (wp in arrayList) {
                if (wp.lowercase(Locale.getDefault()).contains(charText.lowercase(Locale.getDefault()))) {
                    items.add(wp)
                }
            }
        }
        notifyDataSetChanged()
    }
}

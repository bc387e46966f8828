/*
 * Lists the display conditions of a form element. Each row shows the title that the storage
 * returns for the item's t key. A tap passes the item and its position to the onClick callback.
 * setItems replaces the whole list, and every row is then rebound.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.sdk.R

class DisplayConditionsAdapter(
    val moduleStorage: ElementEditListStorage,
    val onClick: (item: ElementDisplayConditionItem, position: Int) -> Unit,
) :
    RecyclerView.Adapter<DisplayConditionsAdapter.ViewHolder>() {

    private var displayConditions: ArrayList<ElementDisplayConditionItem> = ArrayList()

    /**
     * Keeps the caller's list object itself and signals a full data change, so every row rebinds
     * and no per-row change animation runs.
     */
    fun setItems(displayConditions: ArrayList<ElementDisplayConditionItem>) {
        this.displayConditions = displayConditions
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.form_display_condition_item, parent, false)
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = displayConditions[position]
        holder.bind(item)
        // The callback receives the item and the position as they were at bind time.
        holder.view.setOnClickListener { onClick(item, position) }
    }

    override fun getItemCount() = displayConditions.size

    inner class ViewHolder(
        val view: View,
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: ElementDisplayConditionItem) {
            view.findViewById<TextView>(R.id.formDisplayConditionTitleTV).text =
                moduleStorage.getItem(item.t!!).title
        }

    }

}

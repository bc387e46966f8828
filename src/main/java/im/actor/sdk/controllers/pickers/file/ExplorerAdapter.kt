/*
 * Shows a fixed list of explorer items. Each item fills its own row through bindData, and taps and
 * long taps go to the listener.
 */
package im.actor.sdk.controllers.pickers.file

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.util.OnFileItemClicked
import im.actor.sdk.databinding.PickerItemFileBinding

/**
 * The rows of one folder; taps go to the picker activity.
 */
class ExplorerAdapter(private val items: List<ExplorerItem>, private val listener: OnFileItemClicked) :
    RecyclerView.Adapter<ExplorerAdapter.Holder>() {

    class Holder(val binding: PickerItemFileBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(PickerItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // bindData also keeps this row in the item, so rebind can refresh it later.
        item.bindData(holder.binding.root)
        holder.binding.root.setOnClickListener { listener.onFileItemClicked(item) }
        // Whether the long tap is consumed is whatever the listener returns.
        holder.binding.root.setOnLongClickListener { listener.onFileItemLongClicked(item) }
    }
}

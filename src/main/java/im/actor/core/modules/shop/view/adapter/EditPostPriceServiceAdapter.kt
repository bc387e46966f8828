/*
 * Shows a copy of the given post services as rows with a title, a weight range and a price in the
 * given currency. Callers change the copy through addItem, changeItem or by assigning list. The
 * delete icon removes a row from the copy itself before calling onDelete.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil

/**
 * The post services by weight range with their prices. When editable, a tap hands a service to
 * onEdit and the bin removes it (then onDelete).
 */
class EditPostPriceServiceAdapter(
    services: List<PostPriceService>?,
    private val isEditable: Boolean,
    private val currency: String,
    private val onEdit: ((PostPriceService, Int) -> Unit)? = null,
    private val onDelete: ((PostPriceService, Int) -> Unit)? = null
) : RecyclerView.Adapter<EditPostPriceServiceAdapter.VH>() {

    var list: ArrayList<PostPriceService> = ArrayList(services ?: listOf())
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * With notify false, the caller must refresh the view itself, for example by assigning list
     * afterwards.
     */
    fun addItem(item: PostPriceService, notify: Boolean) {
        list.add(item)
        if (notify) notifyItemInserted(list.size - 1)
    }

    fun changeItem(item: PostPriceService, position: Int, notify: Boolean) {
        list[position] = item
        if (notify) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.shop_post_price_item, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val service = list[position]
        // A null to_weight leaves the upper bound blank, so the row reads like "Title (from - ):
        // price currency".
        val range = LayoutUtil.formatNumber(service.from_weight) + " - " + (service.to_weight?.let { LayoutUtil.formatNumber(it) } ?: "")
        holder.title.text = "${service.title} ($range): ${LayoutUtil.formatPrice(service.price)} $currency"
        holder.delete.visibility = if (isEditable) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (isEditable) onEdit?.invoke(service, holder.bindingAdapterPosition)
        }
        holder.delete.setOnClickListener {
            // The position is read at tap time because earlier removals shift the rows;
            // NO_POSITION (-1), seen while a row is being removed, is ignored.
            val index = holder.bindingAdapterPosition
            if (index < 0) return@setOnClickListener
            list.removeAt(index)
            notifyItemRemoved(index)
            // onDelete receives the service bound to this row and the index the row had before it
            // was removed.
            onDelete?.invoke(service, index)
        }
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.shopPostPriceItemTV)
        val delete: ImageView = view.findViewById(R.id.shopPostPriceItemDeleteIV)
    }
}

/*
 * Edits a banner's list of key/value query parameters in place. The caller's ArrayList is the
 * adapter's only store, and each text change writes a new Param back into it. addItem and the
 * remove button change its length and tell the RecyclerView. The isBinding flag keeps the
 * adapter's own setText calls from being treated as user edits.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.entity.Param
import im.actor.sdk.databinding.BannerValidationQueryParamsItemBinding

/**
 * The query parameters a banner hands to its web channel: a key and a value field per entry.
 */
class BannerRequestParamsAdapter(private val items: ArrayList<Param>) :
    RecyclerView.Adapter<BannerRequestParamsAdapter.VH>() {

    /**
     * Returns a snapshot, so later edits to the rows do not change a list the caller already
     * holds.
     */
    fun getItems(): List<Param> = items.toList()

    /**
     * Adds a blank pair at the end. The new row shows two empty fields until the user types.
     */
    fun addItem() {
        items.add(Param("", ""))
        notifyItemInserted(items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(BannerValidationQueryParamsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    inner class VH(private val binding: BannerValidationQueryParamsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * True only while bind fills the fields. Without it, the setText calls in bind would
         * trigger doAfterTextChanged and write the same values straight back.
         */
        private var isBinding = false

        init {
            binding.bannerValidationQueryParamItemKeyET.doAfterTextChanged { edit { it.copy(key = "${binding.bannerValidationQueryParamItemKeyET.text}") } }
            binding.bannerValidationQueryParamItemValueET.doAfterTextChanged { edit { it.copy(value = "${binding.bannerValidationQueryParamItemValueET.text}") } }
            binding.bannerValidationQueryParamItemRemoveIV.setOnClickListener {
                // bindingAdapterPosition is negative while the row is being removed or rebound, so
                // a tap at that time is ignored.
                val index = bindingAdapterPosition
                if (index >= 0) {
                    items.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }

        private fun edit(change: (Param) -> Param) {
            val index = bindingAdapterPosition
            // The Param is replaced by a copy with one field changed. No notify is sent because
            // the field already shows the text.
            if (!isBinding && index >= 0) items[index] = change(items[index])
        }

        fun bind(param: Param) {
            isBinding = true
            binding.bannerValidationQueryParamItemKeyET.setText(param.key)
            binding.bannerValidationQueryParamItemValueET.setText(param.value)
            isBinding = false
        }
    }
}

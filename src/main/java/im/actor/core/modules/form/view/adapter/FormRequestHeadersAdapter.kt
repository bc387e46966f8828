/*
 * Copies the header map into a mutable list of key and value pairs. Text watchers write each edit
 * back into that list by the row's current position. items exposes the same live list to read when
 * saving, and rows with blank keys are kept.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.databinding.FormValidationHeaderItemBinding

/**
 * Editable key / value rows of the request headers of a validation or autocomplete URL.
 */
class FormRequestHeadersAdapter(headers: Map<String, String>?) :
    RecyclerView.Adapter<FormRequestHeadersAdapter.ViewHolder>() {

    /**
     * Pairs are immutable, so each edit replaces the whole pair at its index.
     */
    private val rows: ArrayList<Pair<String, String>> =
        ArrayList(headers?.map { it.key to it.value } ?: emptyList())

    val items: List<Pair<String, String>> get() = rows

    fun addItem() {
        // An empty row is appended and reported as a single insert at the end.
        rows.add("" to "")
        notifyItemInserted(rows.size - 1)
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FormValidationHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind()

    inner class ViewHolder(val binding: FormValidationHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The watchers are attached once per holder and always write to the row it currently
            // shows. NO_POSITION, which occurs while a row is being removed, skips the write. The
            // setText calls in bind also fire them, which writes the same text back.
            binding.formValidationHeaderItemKeyET.doAfterTextChanged { text ->
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { rows[it] = text.toString() to rows[it].second }
            }
            binding.formValidationHeaderItemValueET.doAfterTextChanged { text ->
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { rows[it] = rows[it].first to text.toString() }
            }
            binding.formValidationHeaderItemRemoveIV.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    // The row is removed from the list before the removal is reported, so the
                    // counts match.
                    rows.removeAt(it)
                    notifyItemRemoved(it)
                }
            }
        }

        fun bind() {
            // Reads the row at the holder's current adapter position.
            val (key, value) = rows[bindingAdapterPosition]
            binding.formValidationHeaderItemKeyET.setText(key)
            binding.formValidationHeaderItemValueET.setText(value)
        }
    }
}

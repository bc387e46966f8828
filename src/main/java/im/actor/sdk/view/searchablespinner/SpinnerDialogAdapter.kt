/*
 * A RecyclerView adapter that lists items, narrowed by a search query matched against each item's
 * string form, and reports taps through onClick. In multi-select mode each row shows a checkbox
 * whose checked state is read from, and written back into, the caller's selectedItems list, so
 * that list is the shared selection state. Rows are created by onCreateViewHolder, filled by bind
 * through onBindViewHolder, and refreshed in full whenever searchQuery is set. DivisionModel rows
 * of type 4 or 5 also show a tag label.
 */
package im.actor.sdk.view.searchablespinner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.SearchableSpinnerItemViewBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.ArrayList
import java.util.Locale

class SpinnerDialogAdapter<T>(
    private val allItems: List<T>,
    private val multiSelect: Boolean = false,
    val isMultiSelectCaseSensitive : Boolean = false,
    val checkSelectedStringByContain : Boolean = false,
    val selectedItems: ArrayList<T>,
    private val onClick: (item: T) -> Unit
) : RecyclerView.Adapter<SpinnerDialogAdapter<T>.ViewHolder>() {

    /**
     * Starts as the full list and is replaced as a whole on every searchQuery assignment;
     * getItemCount and getItem both read it.
     */
    private var filteredItems: List<T> = allItems

    // Stored lowercased; setting it re-filters the items by their string form
    var searchQuery: String = ""
        set(value) {
            field = value.lowercase(Locale.getDefault())
            // The blank test uses the raw value, so a query of spaces shows every item. Otherwise
            // a query of "Ab" becomes "ab" and keeps an item printing as "Cab", because "cab"
            // contains "ab".
            filteredItems = if (value.isBlank()) allItems
            else allItems.filter { "$it".lowercase(Locale.getDefault()).contains(field) }
            // The whole list is swapped, so no finer change notice is possible.
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): T? {
        // Returns null for an out-of-range position, and onBindViewHolder then leaves the row
        // unbound.
        return filteredItems.getOrNull(position)
    }

    inner class ViewHolder(private val searchableSpinnerItemViewBinding: SearchableSpinnerItemViewBinding) :
        RecyclerView.ViewHolder(searchableSpinnerItemViewBinding.root) {

        fun bind(model: T) {
            with(searchableSpinnerItemViewBinding) {
                if (multiSelect) {
                    // The old listener is cleared first, because setting isChecked on a recycled
                    // row would otherwise fire the previous item's listener and change the
                    // selection for the wrong model.
                    searchableSpinnerItemCheckboxCB.setOnCheckedChangeListener(null)

                    // For strings without case sensitivity, selected "New York" checks a row "new
                    // york" in equality mode. In contain mode it also checks a row "york", since
                    // either string may contain the other.
                    searchableSpinnerItemCheckboxCB.isChecked = when {
                        !isMultiSelectCaseSensitive && model is String -> {
                            if (checkSelectedStringByContain) {
                                selectedItems.any {(it as String).contains(model as String, true) || (model as String).contains(it, true)}
                            } else {
                                selectedItems.any {(it as String).equals(model as String, true)}
                            }
                        }
                        else -> {selectedItems.contains(model)}
                    }

                    // Checking adds the model. Unchecking a string in case-insensitive mode
                    // removes every selected entry that matches by the same rule used for the
                    // checked state; otherwise remove drops one equal entry.
                    searchableSpinnerItemCheckboxCB.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) selectedItems.add(model)
                        else if (!isMultiSelectCaseSensitive && model is String) selectedItems.removeAll {
                            if (checkSelectedStringByContain) (it as String).contains(model, true) || model.contains(it, true)
                            else (it as String).equals(model, true)
                        }
                        else selectedItems.remove(model)
                    }
                }

                root.setOnClickListener {
                    if (multiSelect) {
                        // Toggling fires the checked-change listener above, so selectedItems is
                        // already updated when onClick runs.
                        searchableSpinnerItemCheckboxCB.toggle()
                    }
                    onClick.invoke(model)
                }

                // This is the same toString form that the search filter matches against.
                searchableSpinnerItemTV.text = model.toString()
                when (model) {
                    is DivisionModel -> {
                        // 4: district, 5: city
                        when (model.type) {
                            4 -> {
                                searchableSpinnerItemTagTV.setText(R.string.form_elm_district)
                                searchableSpinnerItemTagTV.visible()
                            }

                            5 -> {
                                searchableSpinnerItemTagTV.setText(R.string.form_elm_city)
                                searchableSpinnerItemTagTV.visible()
                            }

                            else -> {
                                // Hiding the tag for other types stops a recycled row from keeping
                                // a previous division's tag.
                                searchableSpinnerItemTagTV.gone()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val list = SearchableSpinnerItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        with(list) {
            with(searchableSpinnerItemCheckboxCB) {
                // Visibility is set once per created row, since multiSelect is fixed for the
                // adapter's lifetime.
                if (multiSelect) visible()
                else gone()
            }
        }
        return ViewHolder(list)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }
}

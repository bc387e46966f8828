/*
 * Shows form elements in a draggable list and keeps a multiselect selection in a LiveData list.
 * Rows come from the drag library's itemList. Each bind reads the current selection to set its
 * checkbox. Checkbox clicks, addOrRemoveSelectedItem, selectAllItems and clearSelectedItem change
 * that same list in place, then assign it back to the LiveData so observers are notified. Changing
 * isMultiselectMode redraws every row so the checkboxes appear or disappear, and row taps pass the
 * bound element to the constructor callback.
 */
package im.actor.core.modules.form.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderAdapterItemBinding
import im.actor.sdk.util.Fonts

class BuilderAdapter(
    private val context: Context?,
    private val isTableGen: Boolean?,
    private val callback: (FormElement) -> Unit
) :
    DragItemAdapter<FormElement, BuilderAdapter.ItemViewHolder>() {

    init {
        itemList = ArrayList()
    }

    /**
     * The stable id is the tag with every "f" removed, so a tag of "f12" gives 12. A null tag, or
     * one left with other non-digit characters, throws.
     */
    override fun getUniqueItemId(position: Int): Long =
        getItem(position).tag!!.replace("f", "").toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = FormBuilderAdapterItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position))
    }

    fun addItem(item: FormElement) {
        // Inserting at itemCount appends the element at the end of the list.
        addItem(itemCount, item)
    }

    fun removeItem(item: FormElement) {
        removeItem(getPositionForItem(item))
    }

    fun getItem(position: Int): FormElement {
        return itemList[position]
    }

    /**
     * Setting the mode re-emits the selection and redraws all rows. It does not clear the stored
     * selection.
     */
    var isMultiselectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * The list is created lazily and starts empty, so the value is non-null unless a caller sets
     * it to null. Every !! in this class relies on that.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<FormElement>> by lazy {
        MutableLiveData<ArrayList<FormElement>>().apply {
            value = arrayListOf()
        }
    }

    fun getSelectedItems(): ArrayList<FormElement> {
        // Outside multiselect mode this returns a new empty list, even when selections are still
        // stored.
        return if (!isMultiselectMode) {
            ArrayList()
        } else {
            selectedItemsVMLive.value!!
        }
    }

    fun selectAllItems() {
        selectedItemsVMLive.value!!.clear()
        selectedItemsVMLive.value!!.addAll(itemList)
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun addOrRemoveSelectedItem(formElement: FormElement) {
        // Matches by tag rather than by equality, so a different instance with the same tag
        // removes the stored one.
        val existItem = selectedItemsVMLive.value!!.find { it.tag == formElement.tag }
        if (null != existItem) {
            selectedItemsVMLive.value!!.remove(existItem)
        } else {
            selectedItemsVMLive.value!!.add(formElement)
        }
        notifyLiveData()
        notifyDataSetChanged()
    }

    // Re-emits the current selection so observers are notified of in-place changes.
    private fun notifyLiveData() {
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    fun getItemByTag(tag: String): FormElement? {
        // Returns the first element whose tag JavaUtil.equalsE reports as equal to the given tag,
        // or null when none matches.
        itemList.forEach { element ->
            if (JavaUtil.equalsE(element.tag, tag)) {
                return element
            }
        }
        return null
    }

    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        // Rows are redrawn only in multiselect mode, where checkboxes are visible. Otherwise the
        // stored list is emptied without notifying observers.
        if (isMultiselectMode) {
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    inner class ItemViewHolder(private val formBuilderAdapterItemBinding: FormBuilderAdapterItemBinding) :
        DragItemAdapter.ViewHolder(formBuilderAdapterItemBinding.root, R.id.container, true) {

        lateinit var model: FormElement

        init {
            formBuilderAdapterItemBinding.icon.visibility = View.GONE
            formBuilderAdapterItemBinding.title.typeface = Fonts.regular()
        }

        fun bind(model: FormElement) {
            this.model = model

            if (model.code.isNullOrEmpty()) {
                formBuilderAdapterItemBinding.title.text = model.title
            } else {

                // With a code, the title is followed by a space and the form_code_title string
                // filled with the code. If context is null, the second part prints as "null".
                formBuilderAdapterItemBinding.title.text = String.format(
                    "%s %s",
                    model.title,
                    context?.getString(
                        R.string.form_code_title,
                        model.code
                    )
                )
            }
            formBuilderAdapterItemBinding.description.text =
                Formatter.getElementNameByType(context, model.type)

            if (isMultiselectMode) {
                formBuilderAdapterItemBinding.formBuilderItemCB.visibility = View.VISIBLE
            } else {
                formBuilderAdapterItemBinding.formBuilderItemCB.visibility = View.GONE
            }
            // The checkbox is checked when any selected element has the same tag.
            formBuilderAdapterItemBinding.formBuilderItemCB.isChecked =
                selectedItemsVMLive.value!!.find { it.tag == model.tag } != null
            // Unlike the tag matching elsewhere, this listener uses contains and remove, which
            // depend on equals. It skips notifyDataSetChanged because the tapped box already shows
            // its new state.
            formBuilderAdapterItemBinding.formBuilderItemCB.setOnClickListener {
                if ((it as CheckBox).isChecked) {
                    if (!selectedItemsVMLive.value!!.contains(model)) {
                        selectedItemsVMLive.value!!.add(model)
                    }
                } else {
                    selectedItemsVMLive.value!!.remove(model)
                }
                notifyLiveData()
            }
        }

        override fun onItemClicked(view: View) {
            // Row taps hand the most recently bound element to the callback.
            callback.invoke(model)
        }
    }
}

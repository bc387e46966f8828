/*
 * Drives a drag-reorderable list of form elements for an editing screen, where each row shows an
 * element and offers an edit button, a selection checkbox and a drag handle. The item list always
 * ends with a new-row element: setItemList appends it, and addElement keeps it last. Each bind
 * colours the row and blocks touches on the element's own inputs. Taps are reported through the
 * constructor callback, with true for the new-row and false for an edit. Multi-select state is one
 * ArrayList held in a LiveData that is changed in place and then re-posted. Stable item ids come
 * from element tags with every "f" removed.
 */
package im.actor.core.modules.form.builder.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox

import androidx.lifecycle.MutableLiveData

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormNewRow
import im.actor.core.modules.form.builder.viewholder.BaseViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementBarcodeViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementComputationViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementFileViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementHeaderViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementIdentifierViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementLocationViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementNewRowViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementNoteViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPhotoHelpViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPhotoViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCascadeComboBoxViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCountryDivisionViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerDateViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerMultiViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerSingleViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementPickerTimeViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementSwitchViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextEmailViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextMultiLineViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextNumberViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextPasswordViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextPhoneViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementTextSingleLineViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementUserViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementVideoHelpViewHolder
import im.actor.core.modules.form.builder.viewholder.FormElementVideoViewHolder
import im.actor.core.modules.form.util.Formatter
import im.actor.core.utils.readOnlyTheme
import im.actor.sdk.R
import im.actor.sdk.util.visible

/**
 * The callback gets true and the new-row element when the new-row is tapped. It gets false and the
 * tapped element when the edit button is pressed outside multi-select mode.
 */
class FormAdapterDraggable(private val peer: Peer,
                           private var callback: (isInsert: Boolean, element: BaseFormElement<*>) -> Unit) : DragItemAdapter<BaseFormElement<*>, BaseViewHolder>() {

    /**
     * Toggling the mode does not clear the selection. Both observers and every row are refreshed,
     * so checkboxes appear or hide and the edit buttons switch behaviour.
     */
    var isMultiSelectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * Applies to the whole adapter and is separate from each element's own isReadOnly(). It is
     * passed to every bind and also triggers readOnlyTheme on the row.
     */
    private var isReadOnly: Boolean = false

    /**
     * Starts with an empty list. In the shown code the value is only ever set back to the same
     * list, which is why the !! accesses below hold.
     */
    val selectedItemsVMLive by lazy {
        MutableLiveData<ArrayList<BaseFormElement<*>>>().apply {
            value = ArrayList()
        }
    }

    fun getItem(position: Int): BaseFormElement<*> {
        return itemList[position]
    }

    private fun notifyLiveData() {
        // setValue on the unchanged reference still dispatches to active observers; changing the
        // ArrayList in place alone would notify nobody. Like any setValue, this must run on the
        // main thread.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    /**
     * The list is cleared in either mode, but observers and rows are refreshed only in
     * multi-select mode, because the checkboxes are hidden otherwise.
     */
    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        if (isMultiSelectMode) {
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    /**
     * Outside multi-select this returns a new empty list, even if stale selections remain. Inside
     * it, it returns the live list itself, so a caller that changes it changes the selection.
     */
    fun getSelectedItems(): ArrayList<BaseFormElement<*>> {
        return if (!isMultiSelectMode) ArrayList()
        else selectedItemsVMLive.value!!
    }

    /**
     * Toggles by tag. If an element tagged "f3" is already selected, it is removed; otherwise the
     * given element is appended. The edit button calls this in multi-select mode.
     */
    fun addOrRemoveSelectedItem(baseFormElement: BaseFormElement<*>) {
        if (selectedItemsVMLive.value!!.indexOfFirst { it.tag == baseFormElement.tag } != -1) {
            selectedItemsVMLive.value!!.removeAt(selectedItemsVMLive.value!!.indexOfFirst { it.tag == baseFormElement.tag })
        } else {
            selectedItemsVMLive.value!!.add(baseFormElement)
        }
        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole selection with every element except the new-row.
     */
    fun selectAllItems() {
        selectedItemsVMLive.value!!.clear()
        // Type -1 is the trailing "new row" element
        selectedItemsVMLive.value!!.addAll(itemList.filter { it.type != BaseFormElement.TYPE_NEW_ROW })
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun setReadOnly(isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
        notifyDataSetChanged()
    }

    fun getReadOnly(): Boolean {
        return isReadOnly
    }

    /**
     * Changes the caller's list by appending a fresh new-row before handing it on. A list that
     * already ends with a new-row would then hold two.
     */
    override fun setItemList(itemList: MutableList<BaseFormElement<*>>) {
        val formNewRow = FormNewRow.createInstance()
        itemList.add(formNewRow)
        super.setItemList(itemList)
    }

    fun addElement(formObject: BaseFormElement<*>) {
        // Assumes the last item is the new-row and drops it. The new element goes in its place and
        // a fresh new-row follows, so the new-row stays last. On an empty list this throws, so
        // setItemList must come first.
        mItemList.removeLast()
        mItemList.add(formObject)
        mItemList.add(FormNewRow.createInstance())
        notifyDataSetChanged()
    }

    fun getValueAtTag(tag: String) : BaseFormElement<*>? {
        // Returns the first element whose tag matches, or null when none does.
        return itemList.firstOrNull { it.tag == tag  }
    }

    override fun getItemCount() = itemList.size

    /**
     * The element type doubles as the view type, which lets onCreateViewHolder choose the matching
     * holder.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Several types share a layout: single, multi and switch use the picker layout, barcode
        // uses the date-time layout, and video uses the photo layout. Any unlisted type falls back
        // to a single-line text holder.
        return when (viewType) {
            BaseFormElement.TYPE_NEW_ROW -> FormElementNewRowViewHolder(inflater.inflate(R.layout.form_element_new_row, parent, false))
            BaseFormElement.TYPE_HEADER -> FormElementHeaderViewHolder(inflater.inflate(R.layout.form_element_header, parent, false))
            BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> FormElementTextSingleLineViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
            BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> FormElementTextMultiLineViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
            BaseFormElement.TYPE_EDITTEXT_NUMBER -> FormElementTextNumberViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
            BaseFormElement.TYPE_EDITTEXT_EMAIL -> FormElementTextEmailViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
            BaseFormElement.TYPE_EDITTEXT_PHONE -> FormElementTextPhoneViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
            BaseFormElement.TYPE_EDITTEXT_PASSWORD -> FormElementTextPasswordViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
            BaseFormElement.TYPE_PICKER_DATE -> FormElementPickerDateViewHolder(inflater.inflate(R.layout.form_element_date_time, parent, false), null, null, null)
            BaseFormElement.TYPE_PICKER_TIME -> FormElementPickerTimeViewHolder(inflater.inflate(R.layout.form_element_date_time, parent, false), null, null)
            BaseFormElement.TYPE_PICKER_SINGLE -> FormElementPickerSingleViewHolder(inflater.inflate(R.layout.form_element_picker, parent, false), null, null)
            BaseFormElement.TYPE_PICKER_MULTI -> FormElementPickerMultiViewHolder(inflater.inflate(R.layout.form_element_picker, parent, false), null, null)
            BaseFormElement.TYPE_SWITCH -> FormElementSwitchViewHolder(inflater.inflate(R.layout.form_element_picker, parent, false), null, null)
            BaseFormElement.TYPE_LOCATION -> FormElementLocationViewHolder(inflater.inflate(R.layout.form_element_location, parent, false), null, null, null)
            BaseFormElement.TYPE_FILE -> FormElementFileViewHolder(inflater.inflate(R.layout.form_element_file, parent, false), null, null, null)
            BaseFormElement.TYPE_PHOTO -> FormElementPhotoViewHolder(inflater.inflate(R.layout.form_element_photo, parent, false), null, null, null)
            BaseFormElement.TYPE_NOTE -> FormElementNoteViewHolder(inflater.inflate(R.layout.form_element_note, parent, false))
            BaseFormElement.TYPE_BARCODE -> FormElementBarcodeViewHolder(inflater.inflate(R.layout.form_element_date_time, parent, false), null, null, null)
            BaseFormElement.TYPE_VIDEO -> FormElementVideoViewHolder(inflater.inflate(R.layout.form_element_photo, parent, false), null, null, null)
            BaseFormElement.TYPE_USER -> FormElementUserViewHolder(inflater.inflate(R.layout.form_element_user, parent, false), null, null, null)
            BaseFormElement.TYPE_COMPUTATION -> FormElementComputationViewHolder(inflater.inflate(R.layout.form_element_computation, parent, false))
            BaseFormElement.TYPE_TABLE -> FormElementTableViewHolder(inflater.inflate(R.layout.form_element_table, parent, false), null, null, null)
            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> FormElementPickerCountryDivisionViewHolder(inflater.inflate(R.layout.form_element_country_division, parent, false), null, null, null)
            BaseFormElement.TYPE_CASCADE_COMBO_BOX -> FormElementPickerCascadeComboBoxViewHolder(inflater.inflate(R.layout.form_element_cascade_combo_box, parent, false), null, null, null)
            BaseFormElement.TYPE_HELP_PHOTO -> FormElementPhotoHelpViewHolder(inflater.inflate(R.layout.form_element_photo_help, parent, false), true)
            BaseFormElement.TYPE_HELP_VIDEO -> FormElementVideoHelpViewHolder(inflater.inflate(R.layout.form_element_video_help, parent, false), true)
            BaseFormElement.TYPE_IDENTIFIER -> FormElementIdentifierViewHolder(inflater.inflate(R.layout.form_element_identifier, parent, false))
            else -> FormElementTextSingleLineViewHolder(inflater.inflate(R.layout.form_element, parent, false), null, null, false)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.setPeer(peer)

        val item = getItem(position)

        // The first matching flag wins. An element that is both forAdmin and isReadOnly gets the
        // admin colour. Rows with no flag are transparent.
        val colorSet = if (item.readOnlyForNonAdmins()) {
            Formatter.getReadOnlyForNonAdminsColor(holder.itemView.context)
        } else if (item.forAdmin()) {
            Formatter.getForAdminColor(holder.itemView.context)
        } else if (item.isReadOnly()) {
            Formatter.getReadOnlyColor(holder.itemView.context)
        } else {
            Color.TRANSPARENT
        }

        holder.itemView.setBackgroundColor(colorSet)
        // Binding comes before the disabling step below. On Android, setting a click listener
        // makes a view clickable again, so disabling first could be undone by listeners set during
        // bind.
        holder.bind(position, item, holder.itemView.context, isReadOnly)

        // Only the adapter-wide read-only flag applies this theme; per-element read-only affects
        // just the background colour.
        if (holder.itemView is ViewGroup && isReadOnly) {
            (holder.itemView as ViewGroup).readOnlyTheme()
        }
        // Disable is not editable elements
        if (holder is FormElementNewRowViewHolder) {
            // A tap anywhere on the new-row reports an insert. The button forwards its click to
            // the row so both paths reach the same listener.
            holder.itemView.setOnClickListener { callback(true, item) }
            holder.itemView.findViewById<Button>(R.id.formAddNewRowIB)
                    .setOnClickListener { holder.itemView.callOnClick() }
        } else if (holder is FormElementPhotoHelpViewHolder || holder is FormElementVideoHelpViewHolder) {
            // Help elements stay interactive
        } else {
            // Disables every view in the row except the checkbox, edit button and drag handle, so
            // the element's inputs cannot be used inside the builder.
            holder.itemView.enableOrDisableViewAndChildren(false)
        }

        // The drag handle is shown on every row, the new-row included.
        holder.itemView.findViewById<View>(R.id.formEditRowHandle).visible()

        // The new-row has no edit button or checkbox, so binding stops here before those lookups.
        if (holder is FormElementNewRowViewHolder) return

        // Edit listener
        val editButton = holder.itemView.findViewById<Button>(R.id.formElementEditBT)
        editButton.visible()
        // In multi-select mode the edit button toggles selection instead of opening the editor.
        editButton.setOnClickListener {
                    if (isMultiSelectMode) addOrRemoveSelectedItem(item)
                    else callback(false, item)
                }

        // Select listener
        val selectItem = holder.itemView.findViewById<CheckBox>(R.id.formElementSelectItemCB)
        if (isMultiSelectMode) selectItem.visibility = View.VISIBLE else selectItem.visibility = View.GONE
        // Checked state is recomputed from the selection by tag on each bind, because holders are
        // recycled between elements.
        selectItem.isChecked = selectedItemsVMLive.value!!.firstOrNull { it.tag == item.tag } != null
        // A checkbox click only re-posts the LiveData. No notifyDataSetChanged is called, since
        // the box already shows its new state.
        selectItem.setOnClickListener {
            if ((it as CheckBox).isChecked) {
                // Adding matches by equality and skips an element already present. Removal
                // matches by tag.
                if (!selectedItemsVMLive.value!!.contains(item)) selectedItemsVMLive.value!!.add(item)
            } else {
                selectedItemsVMLive.value!!.removeAll { it.tag == item.tag }
            }
            notifyLiveData()
        }
    }

    private fun View.enableOrDisableViewAndChildren(enable: Boolean) {
        getAllChildren(this).filter { it.id != R.id.formElementSelectItemCB && it.id != R.id.formElementEditBT && it.id != R.id.formEditRowHandle }.forEach {
            // A touch listener that returns true consumes every touch before the view handles it.
            // Passing enable=true removes it and restores focus and click handling.
            it.setOnTouchListener(if (enable) null else View.OnTouchListener { _, _ -> true })
            it.isFocusable = enable
            it.isClickable = enable
            it.isFocusableInTouchMode = enable
        }
    }

    /**
     * Returns the view tree in depth-first order. A leaf returns itself alone. A ViewGroup is
     * added once per child, so with three children it appears three times; the settings applied to
     * it are the same each time. A ViewGroup with no children contributes nothing, not even
     * itself.
     */
    private fun getAllChildren(v: View): ArrayList<View> {
        if (v !is ViewGroup) {
            val viewArrayList = ArrayList<View>()
            viewArrayList.add(v)
            return viewArrayList
        }

        val result = ArrayList<View>()
        (0 until v.childCount).forEach {
            result.addAll(ArrayList<View>().apply { this.add(v); this.addAll(getAllChildren(v.getChildAt(it))) })
        }
        return result
    }

    fun hideElement(baseFormElement: BaseFormElement<*>) {
        // Looks the element up by equality. If it is absent, indexOf gives -1 and set throws. The
        // element is changed in place, and the full rebind then shows it as gone.
        val indexOf = itemList.indexOf(baseFormElement)
        baseFormElement.setIsGone(true)
        itemList.set(indexOf, baseFormElement)
        notifyDataSetChanged()
    }

    fun showElement(baseFormElement: BaseFormElement<*>) {
        // Mirror of hideElement: it clears the gone flag on the same element and rebinds every
        // row.
        val indexOf = itemList.indexOf(baseFormElement)
        baseFormElement.setIsGone(false)
        itemList.set(indexOf, baseFormElement)
        notifyDataSetChanged()
    }


    override fun getUniqueItemId(position: Int): Long {
        // The id comes from the tag with every "f" removed, so "f12" gives 12. A tag with any
        // other non-digit character makes toLong throw NumberFormatException.
        return getItem(position).tag.replace("f", "").toLong()
    }

    override fun getPositionForItemId(l: Long): Int {
        // Scans linearly with the same tag-to-number rule as getUniqueItemId, and returns -1 when
        // no element matches. The two methods must derive ids the same way for drag tracking to
        // find items.
        mItemList.forEachIndexed { index, baseFormElement ->
            if (baseFormElement.tag.replace("f", "").toLong() == l) return index
        }
        return -1
    }

}

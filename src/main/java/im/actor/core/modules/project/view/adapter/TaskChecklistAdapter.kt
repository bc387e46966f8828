/*
 * Shows a task's checklist as a draggable list whose items can be ticked, renamed or deleted. The
 * list is parsed from a JSON string at construction, and the checklist property turns it back into
 * JSON. Items are mutated in place, so that JSON includes edits and checked flags. add and remove
 * change the list, report to TaskChecklistEvents and redraw. Each ViewHolder binds one
 * ChecklistVM: the checkbox writes the checked flag into the model, strikes the title through and
 * reports onChecked. Depending on the two permission flags, a tap either toggles the box or opens
 * an edit/delete bottom sheet.
 */
package im.actor.core.modules.project.view.adapter

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.ProjectTaskChecklistAdapterBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

import java.lang.reflect.Type
import java.util.ArrayList

class TaskChecklistAdapter(checklist: String?,
                            private val canEditCheckListItem:Boolean,
                            private val canChangeChecked:Boolean=canEditCheckListItem,
                            private val needCheckConnection:Boolean=false,
                            private val listener: TaskChecklistEvents
)
    : DragItemAdapter<ChecklistVM, TaskChecklistAdapter.ViewHolder>() {

    /**
     * Resource id of the theme's selectableItemBackground. It stays 0 until the first holder is
     * created, and bind reads it only after that has happened.
     */
    private var backgroundResource: Int = 0

    init {
        // The list must exist before loadChecklist runs, because it appends into it.
        itemList = ArrayList<ChecklistVM>()
        loadChecklist(checklist)
    }

    /**
     * With no items this returns null rather than an empty JSON array, so a checklist emptied by
     * remove serialises as null.
     */
    val checklist:String? get() {
        if(itemList!=null && itemList.isNotEmpty())
        return Gson().toJson(itemList)
        return null
    }

    /**
     * Null or empty input leaves the list empty. Malformed JSON throws before addAll, so the error
     * is printed and the list stays empty. A JSON literal null parses to null and also adds
     * nothing.
     */
    private fun loadChecklist(checkList:String?){
        if (!StringUtil.isNullOrEmpty(checkList)) {
            try {
                // The TypeToken carries the element type, so Gson builds ChecklistVM objects
                // instead of generic maps.
                val type: Type = object : TypeToken<List<ChecklistVM>>() {}.type

                val list = Gson().fromJson<List<ChecklistVM>>(checkList, type)
                list?.let {
                    itemList.addAll(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A new item carries only its title and is appended at the end. The listener hears of it
     * before the list is redrawn.
     */
    fun add(title: String) {
        val vm = ChecklistVM(title)
        itemList.add(vm)
        listener.onAdded(vm)
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to model, then tells the listener and redraws.
     */
    fun remove(model: ChecklistVM) {
        itemList.remove(model)
        listener.onRemoved(model)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The theme attribute is read again for each new holder and stored in the shared field
        // that bind uses.
        val attrs = intArrayOf(androidx.appcompat.R.attr.selectableItemBackground)
        val ta = parent.context.obtainStyledAttributes(attrs)
        backgroundResource = ta.getResourceId(0, 0)
        ta.recycle()
        val binding = ProjectTaskChecklistAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    /**
     * The whole item view is passed as the drag handle, and the final true starts a drag on long
     * press.
     */
    inner class ViewHolder(private val binding: ProjectTaskChecklistAdapterBinding) : DragItemAdapter.ViewHolder(binding.getRoot(), R.id.pro_task_checkList_item, true) {
        /**
         * Set again on every bind, so it captures the model currently shown by this holder;
         * onItemClicked calls it with the chosen menu position.
         */
        private var onClick: ((Int) -> Unit)? = null
        fun bind(model: ChecklistVM) {
            val context = itemView.context
            binding.checked.isEnabled=canChangeChecked
            binding.root.setBackgroundResource(if(canEditCheckListItem || canChangeChecked) backgroundResource else 0)
            // Clearing the listener first stops setChecked from firing the previous model's
            // listener on a recycled holder and reporting a change nobody made.
            binding.checked.setOnCheckedChangeListener(null)
            binding.checked.setChecked(model.checked)
            binding.checked.setOnCheckedChangeListener { compoundButton, isChecked ->
                // Revert the toggle while offline
                if (needCheckConnection && GlobalUtils.isConnecting()) {
                    val toast = Toast.makeText(context, R.string.error_connection, Toast.LENGTH_SHORT)
                    toast.showSafe()
                    // The model is left untouched here, so turning the box back keeps view and
                    // model in step.
                    compoundButton.toggle()
                    return@setOnCheckedChangeListener
                }
                // The model is updated before updateTitle so the strikethrough matches, and only
                // then is the listener told.
                model.checked = isChecked
                updateTitle(model)
                listener.onChecked(model)
            }

            updateTitle(model)



            // Menu positions: 0 = edit, 1 = delete
            onClick={ i: Int ->
                when (i) {
                    0 -> {
                        // The edit field starts with the current title. Accept copies the field
                        // text into the model and redraws; no TaskChecklistEvents callback is made
                        // for a rename.
                        val wxb = DialogWithEditTextBinding.inflate(LayoutInflater.from(context))
                        wxb.dialogTitle.setText(model.title)
                        val builder = MaterialAlertDialogBuilder(context)
                                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                                    model.title = wxb.dialogTitle.getText().toString()
                                    notifyDataSetChanged()
                                }
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setView(wxb.root)
                                .setOnDismissListener {
                                    // Hiding the keyboard is posted so it runs after the dismissal
                                    // has finished.
                                    itemView.post{
                                        KeyboardHelper.setImeVisibility(itemView, false)
                                    }
                                }
                        builder.showSafe()
                        KeyboardHelper.setImeVisibility(wxb.dialogTitle, true)
                    }
                    // Deletion asks for confirmation first, then goes through remove, which
                    // notifies the listener.
                    1 -> MaterialAlertDialogBuilder(context)
                            .setMessage(context.getString(R.string.project_alert_delete_checklist_item))
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(R.string.dialog_delete) { _, _ -> remove(model) }
                            .show()
                }
            }

        }

        private fun updateTitle(model: ChecklistVM) {
            if (model.checked) {
                // A checked item's whole title is struck through; for example, "Buy milk" gets a
                // span over 0 to 8. The unchecked branch sets plain text, so a recycled view keeps
                // no old span.
                val msg = SpannableString(model.title)
                msg.setSpan(StrikethroughSpan(), 0, model.title.length, 0)
                binding.title.text = msg
            } else binding.title.text = model.title
        }

        override fun onItemClicked(view: View) {
            // In read-only mode a tap toggles the box when allowed, which still runs the checked
            // listener and its connection check; with neither permission the tap does nothing.
            if(!canEditCheckListItem){
                if(canChangeChecked) binding.checked.toggle()
                return
            }
            val menu = ContextMenu(binding.root.context)
            // Edit is added before delete, so their positions match the ones onClick expects.
            menu.addItem(R.string.entity_menu_edit, R.drawable.ic_edit)
            menu.addItem(R.string.entity_menu_delete, R.drawable.ic_delete)
            menu.showBottomSheet { _, _, i, _ ->
                menu.btmSheetDlg.dismiss()
                onClick?.invoke(i)
            }
        }

    }

    override fun getUniqueItemId(position: Int): Long {
        // The stable id is derived from the item's hashCode.
        return mItemList[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base call must run first so DragItemAdapter can prepare the holder for dragging
        // before it is bound.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Every callback has an empty default, so an implementer overrides only the events it needs.
     */
    interface TaskChecklistEvents{
        fun onChecked(model: ChecklistVM) {}
        fun onRemoved(model: ChecklistVM) {}
        fun onAdded(model: ChecklistVM) {}
    }
}

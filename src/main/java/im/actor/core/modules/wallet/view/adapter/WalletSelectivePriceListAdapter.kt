/*
 * Holds an editable, drag-sortable list of price entries and shows each entry's title inside a
 * currency string. Entries are appended with add, and they are edited in place through a dialog
 * opened from the row menu. A delete chosen in the row menu is handed to the listener's onRemove
 * instead of changing the list, so the host decides whether to call remove. The checklist property
 * turns the current items into Gson JSON, and loadChecklist reads that same shape back in. canEdit
 * gates both the row menu and the touch-feedback background.
 */
package im.actor.core.modules.wallet.view.adapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.modules.wallet.view.entity.SelectivePriceListVM
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.WalletSelectivePriceListAdapterBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

import java.lang.reflect.Type

class WalletSelectivePriceListAdapter(
    val canEdit: Boolean,
    private val listener: WalletSelectivePriceListEvents
) : DragItemAdapter<SelectivePriceListVM, WalletSelectivePriceListAdapter.ViewHolder>() {

    init {
        loadChecklist(checklist)
    }

    /**
     * Serializes the whole item list with Gson. It returns null when the list is null or empty, so
     * an empty list never produces an empty JSON array.
     */
    val checklist: String?
    get() {
        itemList?.let {
            if (it.isNotEmpty()) {
                val gson = Gson()
                return gson.toJson(itemList)
            }
        }
        return null
    }

    /**
     * Parses a JSON array of SelectivePriceListVM, the shape checklist produces, and appends the
     * result to itemList. A null or empty string is ignored, and a null parse result adds nothing.
     */
    private fun loadChecklist(json: String?) {
        if (!StringUtil.isNullOrEmpty(json)) {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the list's element type at runtime, so Gson
            // builds SelectivePriceListVM objects rather than generic maps.
            val type: Type = object : TypeToken<List<SelectivePriceListVM>>() {}.type
            val list = gson.fromJson<List<SelectivePriceListVM>>(json, type)
            list?.let {
                itemList.addAll(it)
            }
        }
    }

    fun add(title: String) {
        itemList.add(SelectivePriceListVM(title))
        notifyDataSetChanged()
    }

    /**
     * Removes by equality, so the first item equal to model is taken out; if nothing matches, the
     * list is unchanged but still redrawn.
     */
    fun remove(model: SelectivePriceListVM) {
        itemList.remove(model)
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: WalletSelectivePriceListAdapterBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.wallet_selective_price_item, true) {
        /**
         * Set by bind, so the bottom-sheet menu in onItemClicked acts on the model this holder
         * currently shows.
         */
        private var onClick: ((which: Int) -> Unit)? = null

        init {
            // Editable rows resolve the theme's selectableItemBackground to a drawable id for
            // touch feedback, while read-only rows get 0, which clears the background. The
            // TypedArray is recycled as soon as the id has been read.
            binding.root.setBackgroundResource(if (canEdit) {
                val outValue = intArrayOf(androidx.appcompat.R.attr.selectableItemBackground)
                val typedArray = binding.root.context.obtainStyledAttributes(outValue)
                val backgroundResource = typedArray.getResourceId(0, 0)
                typedArray.recycle()
                backgroundResource
            }else 0)
        }

        fun bind(model: SelectivePriceListVM) {
            updateTitle(model)
            // The value which is the index of the chosen menu entry: 0 means edit and 1 means
            // delete, matching the order in which onItemClicked adds them.
            onClick = { which: Int ->
                when (which) {
                    0 -> {
                        val dialogBinding = DialogWithEditTextBinding.inflate(
                            LayoutInflater.from(binding.root.context),
                            null,
                            false
                        )
                        dialogBinding.dialogTitle.setText(model.title)

                        val dlg = MaterialAlertDialogBuilder(binding.root.context)
                            .setPositiveButton(R.string.dialog_accept) { _: DialogInterface?, _: Int ->
                                model.title = dialogBinding.dialogTitle.text.toString()
                                // Accepting writes the edited text straight into the shared model,
                                // so the whole list is redrawn to show it.
                                notifyDataSetChanged()
                            }
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setView(dialogBinding.root)
                            .setOnDismissListener {
                                // Hiding the keyboard is posted so it runs after the dismiss
                                // itself has been handled.
                                binding.root.post {
                                    KeyboardHelper.setImeVisibility(binding.root, false)
                                }
                            }
                        dlg.showSafe()
                        // Requested right after the dialog is shown, so the keyboard opens for the
                        // title field.
                        KeyboardHelper.setImeVisibility(dialogBinding.dialogTitle, true)
                    }
                    1 -> {
                        // Deletion is left to the listener, which can then call remove.
                        listener.onRemove(model)
                    }
                }
            }
        }

        private fun updateTitle(model: SelectivePriceListVM) {
            binding.title.text = binding.root.context.resources.getString(R.string.wallet_currency_irt, model.title)
        }

        override fun onItemClicked(view: View) {
            // Taps on a read-only list are ignored entirely.
            if (!canEdit) return
            val menu = ContextMenu(binding.root.context)
            menu.addItem(R.string.entity_menu_edit, R.drawable.ic_edit)
            menu.addItem(R.string.entity_menu_delete, R.drawable.ic_delete)
            menu.showBottomSheet { _, _, which, _ ->
                menu.btmSheetDlg.dismiss()
                onClick?.invoke(which)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemBinding = WalletSelectivePriceListAdapterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The base call lets the drag library prepare the row before the model is bound.
        super.onBindViewHolder(holder, position)
        val model: SelectivePriceListVM = itemList[position]
        holder.bind(model)
    }

    override fun getUniqueItemId(position: Int): Long {
        // The drag library's item id is derived from the model's hashCode.
        return itemList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Implemented by the host to react to a delete chosen from a row's menu.
     */
    interface WalletSelectivePriceListEvents {
        fun onRemove(model: SelectivePriceListVM)
    }
}

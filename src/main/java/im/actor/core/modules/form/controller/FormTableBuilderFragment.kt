/*
 * Edits the column list of one form table: the "tableSchema" argument is parsed into the
 * module-owned ElementEditListStorage, shown in a draggable list, and returned as a JSON schema
 * through the activity result. load() fills the storage, and fillList() converts storage items
 * into BaseFormElement rows for FormAdapterDraggable. Drags, duplicates and deletes change the
 * storage and set the changed flag, while create and edit launch an editor activity and then
 * rebuild the adapter from the storage on RESULT_OK. save() validates every column before
 * finishing with the "tableTag" and the new schema. formAdapter is created in onViewCreated, so
 * every selection and list helper needs the view to exist.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormAdapterDraggable
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.GridFormElementsContextMenu
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormTableBuilderFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class FormTableBuilderFragment: EntityFragment<FormModule, FormTableBuilderFragmentBinding>(
    ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {

    /**
     * Set by every edit path and read by canGoBack to ask about unsaved work; onSaveInstanceState
     * keeps it across recreation.
     */
    private var changed = false
    /**
     * The launcher is registered while the fragment is constructed, as the Activity Result API
     * requires. A cancelled editor leaves both the list and the flag untouched, and on RESULT_OK
     * the rows are rebuilt from whatever listStorage now holds.
     */
    private val editFieldActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            changed = true
            formAdapter.itemList = listStorage.getBaseFormItems(context)
            updateEmptyScreen()
        }
    }

    /**
     * Non-null only while the contextual selection bar is shown; onDestroyActionMode clears it so
     * the next multi-select starts a new bar.
     */
    private var actionMode: ActionMode? = null
    private var isMultiSelectMode = false
    private lateinit var formAdapter: FormAdapterDraggable
    private lateinit var listStorage: ElementEditListStorage
    private lateinit var tableTag: String

    init {
        setTitle(R.string.form_table_edit_cols)
    }

    /**
     * Every call clears the current selection. A new action mode starts only when entering
     * multi-select with none active, so leaving multi-select through onDestroyActionMode does not
     * reopen the bar.
     */
    private fun setMultiSelectMode(multi: Boolean) {
        isMultiSelectMode = multi

        formAdapter.isMultiSelectMode = multi
        formAdapter.clearSelectedItem()
        if (actionMode == null && multi) {
            actionMode = (activity as AppCompatActivity).startSupportActionMode(object : ActionMode.Callback {
                override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                    requireActivity().menuInflater.inflate(R.menu.form_builder_multiselect, menu)

                    // Each menu icon is mutated before tinting so the colour filter does not
                    // change the shared drawable used elsewhere.
                    for (i in 0 until menu.size()) {
                        val icon = menu.getItem(i).icon
                        icon?.mutate()?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            ActorStyle.getDarkGreyColor(requireContext()), BlendModeCompat.SRC_ATOP)
                    }

                    return true
                }

                override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.delete -> {
                            deleteSelectedFields()
                            true
                        }
                        R.id.duplicate -> {
                            duplicateSelectedFields()
                            true
                        }
                        R.id.select_all -> {
                            // Select all works as a toggle: a first tap selects every row, a
                            // second tap clears the selection.
                            menuItem.isChecked = !menuItem.isChecked
                            if (menuItem.isChecked) {
                                formAdapter.selectAllItems()
                            } else {
                                formAdapter.clearSelectedItem()
                            }
                            true
                        }
                        else -> false
                    }
                }

                override fun onDestroyActionMode(actionMode: ActionMode) {
                    // The field is cleared before setMultiSelectMode(false) so a later
                    // multi-select request passes the null check and opens a new bar.
                    this@FormTableBuilderFragment.actionMode = null
                    setMultiSelectMode(false)
                    updateEmptyScreen()
                }

                override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                    // Returning false reports that the menu was not changed on prepare.
                    return false
                }
            })
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // The tag is required, and !! throws if the fragment was built without createForTable.
        tableTag = requireArguments().getString("tableTag")!!

        // The storage belongs to the module and is shared, so it is cleared before loading.
        // Otherwise columns from a previously edited table would carry over.
        // On recreation the current contents and the changed flag are kept.
        listStorage = module.tempTableItemList
        // The flag defaults to false on first creation and is restored from the bundle after
        // recreation.
        changed = saveInstance?.getBoolean("changed") ?: false
        if (saveInstance == null || listStorage.isEmpty()) {
            listStorage.removeAll()

            load()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("changed", changed)
    }


    override fun onCreateViewBinding(inflater: LayoutInflater,
                                 container: ViewGroup?,
                                 savedInstanceState: Bundle?): FormTableBuilderFragmentBinding {
        return FormTableBuilderFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpDragLisView()
        fillList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.form_builder, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Save is always offered, but multi-select is hidden while there are no columns;
        // updateEmptyScreen re-triggers this check.
        menu.findItem(R.id.formMenuSaveIT)?.isVisible = true
        menu.findItem(R.id.multiSelect)?.isVisible = !listStorage.isEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.formMenuSaveIT) {
            save()
            return true
        } else if (item.itemId == R.id.multiSelect) {
            setMultiSelectMode(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With unsaved changes, back is blocked and a dialog asks what to do. No finishes without
     * saving. Yes runs save(), which can stop on a validation toast and leave the screen open.
     */
    override fun canGoBack(): Boolean {
        if (changed) {
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { _, _ -> save() }
                .show()
            return false
        }
        return true
    }

    /**
     * Any failure while parsing the schema, including a missing or malformed one, is only printed.
     * The storage then stays empty, and the user starts with no columns.
     */
    private fun load() {
        try {
            val schema = requireArguments().getString("tableSchema")

            val elements = FormBuilder.extractElementFromJson(schema)

            listStorage.setItems(elements.map {
                it.toFormElement()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setUpDragLisView() {

        // The adapter reports taps either on its add entry (isNew true), which opens the type
        // picker, or on an existing column, which opens its editor.
        formAdapter = FormAdapterDraggable(peer) { isNew: Boolean, model: BaseFormElement<*> ->
            if (isNew) {
                openCreator()
            } else {
                openEditor(model)
            }
        }

        // The action bar title shows the selection count only in multi-select mode; for example,
        // three selected rows give the formatted number 3, and any other state blanks the title.
        formAdapter.selectedItemsVMLive.observe(viewLifecycleOwner) {
            if (it != null && !it.isEmpty() && isMultiSelectMode) {
                actionMode?.title = LayoutUtil.formatNumber(it.size)
            } else {
                actionMode?.title = ""
            }
        }

        val listView = binding.formTableBuilderListDL

        listView.apply {
            setLayoutManager(LinearLayoutManager(listView.context))
            setAdapter(formAdapter, false)
            setCanDragHorizontally(false)
            // Horizontal dragging is off, and rows cannot be dropped below the bottom item.
            setCanNotDragBelowBottomItem(true)
            changeElevationDuringScroll(recyclerView)

            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {

                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

                }

                // By this point the adapter already holds the moved row at toPosition, so only the
                // storage is told the new index. For example, a drag from 0 to 2 reads the row now
                // at 2 and moves it to 2 in storage. A drop back onto its start position changes
                // nothing and leaves the flag unset.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition != toPosition) {
                        val item = formAdapter.getItem(toPosition)
                        val element = item.toFormElement()

                        listStorage.updatePosition(element, toPosition, false)
                        changed = true
                    }
                }
            })
        }
    }

    private fun openEditor(model: BaseFormElement<*>) {
        // The editor finds the existing column by its tag, so no type is passed.
        val intent = FormIntents.openEditField(requireActivity(), null, model.tag, null, true)

        editFieldActivityLauncher.launch(intent)
    }

    private fun openCreator() {
        val context = requireContext()

        val menu = GridFormElementsContextMenu(context, true)

        // The index of each title in this array is used both for its icon and, through the picked
        // item id, for the element type.
        val list = resources.getStringArray(R.array.form_elm_types_table)

        for ((index, title) in list.withIndex()) {
            menu.addItem(title, Formatter.getElementIconByIndex(index, true))
        }

        menu.showBottomSheet { _, _, _, itemId: Long ->
            // Ids below 100 are indexes into the element type list; 100 and above map to fixed types
            val type = if (itemId < 100) {
                Formatter.getElementTypeByIndexEditor(itemId.toInt(), true)
            } else if (itemId == 100L) {
                0
            } else {
                15
            }

            val intent = FormIntents.openEditField(requireActivity(), null, null, type, true)

            editFieldActivityLauncher.launch(intent)

            // The sheet closes only after the editor launch has been requested.
            menu.closeMenu()
        }
    }


    private fun fillList() {
        val list = listStorage.items

        // Storage entries are turned into display models here; the storage stays the source that
        // save() reads.
        formAdapter.itemList = list.map {
            it.toBaseFormElement(requireContext())
        }

        updateEmptyScreen()
    }

    /**
     * An empty table gets the variant background and a non-empty one a transparent background. The
     * options menu is invalidated so multi-select visibility follows the new item count.
     */
    private fun updateEmptyScreen() {
        if (listStorage.isEmpty()) {
            binding.root.setBackgroundColor(ActorStyle.getBackgroundVariantColor(context))
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }

        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Each copy gets a fresh uniqueTag so it does not collide with its source, and it is appended
     * to the storage. Finishing the action mode triggers onDestroyActionMode, which leaves
     * multi-select and refreshes the empty screen.
     */
    private fun duplicateSelectedFields() {
        val selectedItems = formAdapter.getSelectedItems()
        if (!selectedItems.isNullOrEmpty()) {
            selectedItems.forEach {
                val element = FormElement()
                val formElement = it.toFormElement()
                element.update(formElement, listStorage.uniqueTag(), null)

                listStorage.addItem(element)
            }

            formAdapter.itemList = listStorage.getBaseFormItems(context)
            changed = true
            toast(getString(R.string.form_toast_duplicate_count, LayoutUtil.formatNumber(selectedItems!!.size)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    private fun deleteSelectedFields() {
        val selectedItems = formAdapter.getSelectedItems()
        if (selectedItems?.isNotEmpty() == true) {
            selectedItems.forEach {
                // Columns are removed by tag, so the order of the selection does not matter.
                listStorage.removeItem(it.tag)
            }

            // The adapter is rebuilt from the storage rather than removing rows one by one, so the
            // list shows what the storage now holds.
            formAdapter.itemList = listStorage.getBaseFormItems(context)
            changed = true
            toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(selectedItems.size)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    /**
     * The first invalid column stops the save: an empty table, a column without a title, or a
     * failed isValidFormElement check shows a toast and keeps the screen open. A column whose
     * toJson throws is only printed and left out of the array while the save continues. On
     * success, RESULT_OK carries the tag and schema back, and the activity finishes.
     */
    private fun save() {
        if (listStorage.isEmpty()) {
            toast(R.string.form_is_empty)
            return
        }

        val array = JSONArray()

        for (item in listStorage.items) {
            val baseFormElement = item.toBaseFormElement(requireContext())

            if (baseFormElement.title.isNullOrEmpty()) {
                toast(R.string.form_title_required)
                return
            } else {
                val (success, errorMessage) = baseFormElement.isValidFormElement()
                // The save is rejected both when validation fails and when it passes but still
                // returns a message.
                if (!success || errorMessage != null) {
                    toast(errorMessage!!)
                    return
                } else {
                    try {
                        array.put(baseFormElement.toJson(true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        val schema = array.toString()

        val intent = Intent()
        intent.putExtra("tableTag", tableTag)
        intent.putExtra("tableSchema", schema)

        requireActivity().setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    companion object {

        /**
         * A null schema is stored as is; load() then only prints the parse failure, and the editor
         * starts empty.
         */
        fun createForTable(tag: String, schema: String?): FormTableBuilderFragment {
            val fragment = FormTableBuilderFragment()
            val bundle = Bundle()
            bundle.putString("tableTag", tag)
            bundle.putString("tableSchema", schema)

            fragment.arguments = bundle
            return fragment
        }
    }
}

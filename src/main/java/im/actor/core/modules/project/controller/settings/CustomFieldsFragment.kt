/*
 * Lets a user build a list of custom form fields, either for a project peer or for the columns of
 * one table field, and save them as a JSON schema. onCreate picks the mode from the arguments and
 * binds one of the module's shared list storages; init parses any existing schema into that
 * storage and shows it in a drag list. Adding, editing and deleting go through a dialog that
 * changes the storage and sets the changed flag. Table fields open a separate column editor whose
 * result comes back as tableTag and tableSchema extras. save turns every row into JSON and either
 * stores it on the project or hands it back to the calling activity.
 */
package im.actor.core.modules.project.controller.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.ElementEdit
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.util.StringUtil
import im.actor.core.utils.bindExtendedFab
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.CustomFieldsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.visible

class CustomFieldsFragment :
    EntityFragment<ProjectModule, CustomFieldsFragmentBinding>(ActorSDKMessenger.messenger().projectModule, true) {

    /**
     * Created in init, so no method that touches it may run before onViewCreated.
     */
    private lateinit var adapter: BuilderAdapter
    /**
     * Set by any save, delete or table-editor result; canGoBack uses it to decide whether to ask
     * before leaving.
     */
    private var changed: Boolean = false
    /**
     * The JSON schema being edited: loaded from the arguments or from the module in onCreate, then
     * rebuilt by save.
     */
    private var schema: String? = null
    /**
     * One of two lists owned by the module, chosen by mode; rows are added, removed and looked up
     * by tag through it.
     */
    private lateinit var listStorage: ElementEditListStorage
    /**
     * True when the fragment edits the columns of a table; this switches the title, the source of
     * the schema, the editor options and where save sends the result.
     */
    private var isTableGen: Boolean = false
    /**
     * The tag of the table field being edited; it is only set in table mode and is returned
     * unchanged with the new schema.
     */
    private var tableTag: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // A missing bundle or a missing key both mean project mode.
        isTableGen = arguments != null && requireArguments().getBoolean("isTableGen", false)

        if (isTableGen) {
            setTitle(R.string.form_table_edit_cols)
            // Keys match those written by createForTable.
            tableTag = requireArguments().getString("tableTag")
            schema = requireArguments().getString("tableSchema")
            // The module's shared list is emptied before use, so rows left from an earlier screen
            // do not show up here.
            module.tempTableItemList.removeAll()
            listStorage = module.tempTableItemList

        } else {
            setTitle(R.string.project_settings_create_avd_custom)
            // Project mode reads the stored custom fields of the current peer; this may be null,
            // in which case init skips load.
            schema = module.getCustomFields(peer)
            module.tempItemList.removeAll()
            listStorage = module.tempItemList

        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomFieldsFragmentBinding {
        return CustomFieldsFragmentBinding.inflate(inflater, container, false)
    }

    // Element type 20 is a table
    private fun isTable(model: FormElement?): Boolean = model?.type == 20

    /**
     * Sends the row's tag and current column schema to the table editor; the answer arrives in
     * onActivityResult under TABLE_EDITOR.
     */
    private fun openTableEditor(model: FormElement) {
        startActivityForResult(
            ProjectIntents.openSettingsAdvancedFeaturesCustomFieldsTableEditor(
                requireActivity(),
                model.tag,
                model.schema
            ),
            TABLE_EDITOR
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        getBinding().formBuilderEmptyImageIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) {
                    R.drawable.official_empty_form
                } else {
                    R.drawable.ic_logo_form
                }

            )
        )

        // Tapping a row opens the element dialog. For a table row a bottom sheet first offers
        // editing the field itself or its columns.
        this.adapter = BuilderAdapter(context, true) {
            if (isTable(it)) {
                val contextMenu = ContextMenu(context)
                contextMenu.addItem(R.string.messages_action_edit, R.drawable.ic_edit)
                contextMenu.addItem(R.string.form_table_edit_cols, R.drawable.ic_apps)
                contextMenu.showBottomSheet { _, _, _, itemId ->
                    contextMenu.btmSheetDlg.dismiss()
                    // The item ids follow the order of the addItem calls: 0 is edit and 1 is edit
                    // columns.
                    when (itemId.toInt()) {
                        0 -> openEditor(false, it)
                        1 -> openTableEditor(it)
                    }
                }
            } else {
                openEditor(false, it)
            }
        }

        getBinding().formBuilderDL.setLayoutManager(LinearLayoutManager(requireContext()))
        getBinding().formBuilderDL.setAdapter(adapter, false)
        getBinding().formBuilderDL.setCanDragHorizontally(false)
        changeElevationDuringScroll(getBinding().formBuilderDL.recyclerView)
        // Ties the extended add button to the list's scrolling through the bindExtendedFab helper.
        getBinding().formBuilderDL.recyclerView.bindExtendedFab(getBinding().formAddItemFAB)
        getBinding().formAddItemFAB.visible()
        getBinding().formAddItemFAB.setOnClickListener {
            // A new button press starts from a blank FormElement; it only enters the storage if
            // the dialog's save is pressed.
            openEditor(true, FormElement())
        }

        // With no stored schema, load is skipped and the list stays as it was emptied in onCreate.
        if (!StringUtil.isNullOrEmpty(this.schema)) {
            load()
        }

        // The adapter gets the storage's item list; later edits go through listStorage and are
        // followed by notifyDataSetChanged.
        adapter.setItemList(listStorage.items)

        updateEmptyScreen()
    }


    /**
     * Refreshes the list, shows the empty-state view only when there are zero rows, and rebuilds
     * the options menu.
     */
    private fun updateEmptyScreen() {
        adapter.notifyDataSetChanged()
        val emptyScreen = getBinding().emptyScreen
        emptyScreen.visibility = if (adapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireActivity().invalidateOptionsMenu()
    }


    /**
     * Only a successful TABLE_EDITOR result is handled; if either extra is null or blank, the
     * result is dropped with no change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == TABLE_EDITOR) {
            val tableTag = data?.getStringExtra("tableTag")
            val tableSchema = data?.getStringExtra("tableSchema")

            if (tableSchema.isNullOrBlank()) return
            if (tableTag.isNullOrBlank()) return

            // The returned tag finds the row in the module's main item list, and the new column
            // schema is written onto that row in place.
            val change = module.tempItemList.getItemByReference(tableTag)
            change.schema = tableSchema

            adapter.notifyDataSetChanged()
            changed = true

        }
    }

    /**
     * Converts parsed schema elements into editable FormElement rows. The shared fields are copied
     * for every type, and extra fields are copied by type code; for example, a type 9 picker with
     * options a, b, a keeps a, b.
     */
    private fun load() {
        try {
            val list = arrayListOf<FormElement>()
            val fields = FormBuilder.extractElementFromJson(this.schema)
            for (f in fields) {
                val item = FormElement()
                item.type = f.type
                item.tag = f.tag
                item.title = f.title
                item.hint = f.hint
                item.value = f.value
                item.forAdmin = f.forAdmin()
                item.readOnlyForNonAdmins = f.readOnlyForNonAdmins()
                item.required = f.isRequired
                item.inSummary = f.inSummary()
                item.schema = f.schema
                item.ext = f.ext
                when (f.type) {
                    3 -> {
                        f as FormElementTextNumber; item.isPrice = f.isPrice
                    }
                    9 -> {
                        f as FormElementPickerSingle; item.options = f.options?.distinct()?.toTypedArray()
                    }
                    10 -> {
                        f as FormElementPickerMulti; item.options = f.options?.distinct()?.toTypedArray()
                    }
                    14 -> {
                        f as FormElementPhoto; item.canChooseFromGallery = f.canChooseFromGallery()
                    }
                    17 -> {
                        f as FormElementVideo; item.canChooseFromGallery = f.canChooseFromGallery()
                    }
                    0 -> {
                        f as FormHeader; item.justShowForNonAdmin = f.justShowForNonAdmin
                    }
                    15 -> {
                        f as FormNote; item.justShowForNonAdmin = f.justShowForNonAdmin
                    }
                }
                // Rows without a tag get a fresh one from the storage so later lookups and
                // removals by tag can find them.
                if (StringUtil.isNullOrEmpty(item.tag)) {
                    item.tag = listStorage.uniqueTag()
                }
                list += item
            }
            // The storage is replaced only after every element converts. If any step throws, the
            // exception is printed and the storage keeps its earlier contents.
            listStorage.items = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Gives the row a storage-unique tag when it has none or when forceNewTag is true, then
     * appends it and refreshes the list.
     */
    private fun addItemToStorage(model: FormElement, forceNewTag: Boolean = false) {
        if (StringUtil.isNullOrEmpty(model.tag) || forceNewTag) {
            model.tag = listStorage.uniqueTag()
        }

        listStorage.addItem(model)

        adapter.notifyDataSetChanged()
    }

    private fun save() {
        // Saving is refused while the connection is still being set up.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // An empty list in project mode clears the peer's custom fields by sending null. In table
        // mode, an empty list goes through the loop and yields an empty JSON array.
        if (adapter.itemCount == 0 && !isTableGen) {
            execute(module.setCustomFields(peer, null).then {
                finishActivity()
            })
            return
        }
        val array = JSONArray()
        for (i in 0 until adapter.itemCount) {
            val i = adapter.getItem(i)
            // Every row must have a title; the first untitled row stops the save with a toast.
            if (StringUtil.isNullOrEmpty(i.title)) {
                toast(R.string.form_title_required)
                return
            }
            // The processor returns a pair of built element and error message; a missing element
            // or any non-blank message aborts the save and shows that message.
            val el = JsonProcessor.getBaseFormElementFromVM(i, requireContext())
            if (el.first == null || !el.second.isNullOrBlank()) {
                toast(el.second!!)
                return
            } else
                try {
                    array.put(el.first!!.toJson(true))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
        }
        this.schema = array.toString()
        // Table mode returns the schema to the caller under the same extra keys that
        // onActivityResult reads; project mode persists it and finishes only once the promise
        // resolves.
        if (isTableGen) {
            val out = Intent()
            out.putExtra("tableTag", tableTag)
            out.putExtra("tableSchema", schema)
            requireActivity().setResult(Activity.RESULT_OK, out)
            finishActivity()
        } else {
            execute(module.setCustomFields(peer, schema).then { finishActivity() })
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSaveIT) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * One dialog serves both creation and editing, and ElementEdit writes its changes into the
     * given model. On save a new model is added to the storage, and a new table also opens its
     * column editor at once.
     */
    private fun openEditor(create: Boolean, model: FormElement) {
        val dlg = MaterialAlertDialogBuilder(requireContext())
        val elementEdit = ElementEdit(context)
        elementEdit.oldFieldsForProject(isTableGen)
        elementEdit.hideInSummaryOption()
        elementEdit.bind(model)
        dlg.setView(elementEdit)
        val title = getString(
            R.string.form_elm_edit,
            Formatter.getElementTypeNameOldList(requireContext(), model.type, !isTableGen)
        )
        val titleNew = getString(R.string.form_elm_new)
        dlg.setTitle(if (create) titleNew else title)
        val alert = dlg.create()
        // The type is captured before the dialog opens, so save can tell whether the user changed
        // it.
        val type = model.type
        elementEdit.findViewById<Button>(R.id.save).setOnClickListener {
            changed = true
            alert.dismiss()
            if (create) {
                addItemToStorage(model)
                if (isTable(model)) {
                    openTableEditor(model)
                }
            } else {
                // An edited row whose type changed gets a new unique tag.
                if (model.type != type) {
                    model.tag = listStorage.uniqueTag()
                }
            }
            updateEmptyScreen()
        }


        val deleteBtn = elementEdit.findViewById<Button>(R.id.delete)
        // A row being created is not yet in the storage, so there is nothing to delete.
        if (create) {
            deleteBtn.visibility = View.GONE
        }
        deleteBtn.setOnClickListener {
            changed = true
            // Removal is by tag, so it relies on each row having a unique tag.
            listStorage.removeItem(model.tag)
            alert.dismiss()
            updateEmptyScreen()
        }

        elementEdit.findViewById<View>(R.id.cancel).setOnClickListener {
            alert.dismiss()
        }
        alert.show()
    }


    /**
     * Returning false keeps the screen while the dialog is open; each button finishes the activity
     * itself, the save button only once saving succeeds.
     */
    override fun canGoBack(): Boolean {
        return if (changed) {
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ ->
                    finishActivity()
                }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    save()
                }
                .show()
            false
        } else {
            true
        }
    }

    companion object {

        /**
         * Request code that marks results coming back from the table column editor.
         */
        const val TABLE_EDITOR = 1001

        /**
         * Builds a table-mode fragment; the argument keys are the ones onCreate reads when
         * isTableGen is true.
         */
        fun createForTable(tag: String, schema: String?): CustomFieldsFragment {
            val fragment = CustomFieldsFragment()
            val bundle = Bundle()
            bundle.putBoolean("isTableGen", true)
            bundle.putString("tableTag", tag)
            bundle.putString("tableSchema", schema)
            fragment.arguments = bundle
            return fragment
        }
    }
}

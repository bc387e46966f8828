/*
 * Edits one row of a table whose rows are kept as a JSON array string. The schema, the whole table
 * and the row index come in as activity intent extras, and index -1 means a new row. The form is
 * built from the schema merged with the selected row, and calculated table elements are recomputed
 * on load, on resume and on each value change while visible. Saving runs six validation checks and
 * then either shows one error dialog or returns the row JSON with its index as the activity result
 * and finishes.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.FormTableEntryEditorBinding

class TableEntryEditorFragment : BaseEntryEditorFragment<FormTableEntryEditorBinding>(
    root = true
), OnFormElementValueChangedListener {

    /**
     * Whole table as a JSON array string, read only to pick out the row being edited; the result
     * never carries it back.
     */
    private var totalTableRecordsData: String? = null
    /**
     * Row position inside the table array, or -1 for a new row; it is echoed back unchanged so the
     * caller knows which row to replace.
     */
    private var tableRecordIndex: Int = -1
    /**
     * JSON of the row being edited, or null when creating a new row.
     */
    private var recordData: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = requireActivity().intent.getStringExtra("PARAM_1")
        totalTableRecordsData = requireActivity().intent.getStringExtra("PARAM_2")
        // A missing or blank extra becomes an empty array string, so later parsing never sees
        // blank input.
        if (totalTableRecordsData.isNullOrBlank()) {
            totalTableRecordsData = JSONArray().toString()
        }
        tableRecordIndex = requireActivity().intent.getIntExtra("PARAM_3", -1)
        // With an index of 3 the fourth element of the parsed array is serialised back to a
        // string; the caller must pass an index inside the array.
        recordData = if (tableRecordIndex == -1) {
            null
        }else{
            val jsonArray = JSONArray(totalTableRecordsData)
            val jsonObject = jsonArray.get(tableRecordIndex)
            jsonObject.toString()
        }
        // A new row (index -1, so recordData is null) gets the new-record title, and an existing
        // row gets the edit title.
        setTitle(if (recordData.isNullOrEmpty()) {
            R.string.new_record
        } else {
            R.string.form_table_record_edit
        })


    }

    override fun onResume() {
        super.onResume()
        // Recalculates when the fragment comes back, so calculated cells reflect values changed
        // while it was paused.
        builder.computeCalculationTableElementIfNeeded(builder.elements)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormTableEntryEditorBinding {
        return FormTableEntryEditorBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collection must be assigned before load, because the builder renders into it.
        collection = binding.collection
        load()
    }

    private fun load() {
        // For a new row recordData is null, so the form is filled from schema defaults; the admin
        // flag must already hold a value because of the !! check.
        builder = FormBuilder.buildFromJson(
            context = context,
            recyclerView = collection,
            json = Formatter.mergeJson(schema, recordData),
            isAdmin = groupVM.isCanEditAdmins.get()!!,
            isEdit = StringUtil.isNullOrEmpty(recordData),
            fillWithDefaultValue = recordData.isNullOrEmpty(),
            listener = this,
            needExecuteAutoCompleteRequest = true)
        builder.elements
        // The builder needs the peer and this fragment for its element pickers and callbacks
        // before any user interaction.
        builder.peer = peer
        builder.fragment = this
        builder.pickListener = this
        // Initial pass, so calculated elements show values derived from the loaded row straight
        // away.
        builder.computeCalculationTableElementIfNeeded(builder.elements)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only the next item stays visible, and it acts as save.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {

        // All six checks run before any decision, so the error dialog can list every kind of
        // problem at once.
        val requiredEmptyElements = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get()!!)


        val invalidElements = builder.getNotValidElements(groupVM.isCanEditAdmins.get()!!)

        val documentAllowedTypesInvalidElements = builder.getNotEmptyDocumentElementsWithAllowedTypeLimit(groupVM.isCanEditAdmins.get()!!)

        val documentSizeInvalidElements = builder.getNotEmptyDocumentElementsWithInvalidSize(groupVM.isCanEditAdmins.get())

        val videoElementsWithInvalidDurationLimitation = builder.getNotEmptyVideoElementsWithInvalidDuration(groupVM.isCanEditAdmins.get()!!)

        val documentElementsWithInvalidMaxCount = builder.getNotEmptyDocumentElementsWithInvalidCount(groupVM.isCanEditAdmins.get()!!)

        // The row is returned only when every one of the six lists is empty.
        if (requiredEmptyElements.isEmpty() && invalidElements.isEmpty() && documentAllowedTypesInvalidElements.isEmpty() && documentSizeInvalidElements.isEmpty() && videoElementsWithInvalidDurationLimitation.isEmpty() && documentElementsWithInvalidMaxCount.isEmpty()) {
            try {
                val dataJsonString = builder.exportToJson(false).toString()

                val result = Intent().apply {
                    putExtra("record", dataJsonString)
                    // For a new row this is -1, which tells the caller to append rather than
                    // replace.
                    putExtra("tableRecordIndex", tableRecordIndex)

                }
                requireActivity().setResult(Activity.RESULT_OK, result);
                finishActivity();

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            FormErrorDialog.show(context = requireContext(),
                    requiredElements = requiredEmptyElements,
                    invalidElements = invalidElements,
                    invalidVideoDurationElements = videoElementsWithInvalidDurationLimitation,
                    invalidFiletypeElements = documentAllowedTypesInvalidElements,
                    invalidFileSizeElements = documentSizeInvalidElements,
                    invalidDocumentCountElements = documentElementsWithInvalidMaxCount
            )
        }
    }


    override fun onValueChanged(baseFormElement: BaseFormElement<*>) {
        // Changes made while hidden are picked up by the recomputation in onResume.
        if (isVisible) {
            builder.computeCalculationTableElementIfNeeded(builder.elements)
        }
    }

}

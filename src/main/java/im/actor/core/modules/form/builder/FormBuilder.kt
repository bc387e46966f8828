/*
 * Builds a form inside a RecyclerView from JSON element definitions, then validates and exports
 * the values the user enters. Each FormBuilder wires a FormAdapter into the given RecyclerView.
 * Callers then add elements, push picked or server-supplied values, recompute computation and
 * identifier fields, and collect lists of failing elements to hand back to setErrorMsg. Several
 * methods also read and write the form module's shared tempBaseFormElementList, so a value can
 * change there even when its element is not shown in the adapter. The companion parses element and
 * page JSON, runs the page-filtered checks, exports values to JSON and searches nested table
 * schemas.
 */
package im.actor.core.modules.form.builder

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.Peer
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.adapter.FormAdapter
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementBarcode
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.builder.model.FormElementComputation
import im.actor.core.modules.form.builder.model.FormElementCountryDivisions
import im.actor.core.modules.form.builder.model.FormElementFile
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.builder.model.FormElementLocation
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementUserExt
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormHelpPhoto
import im.actor.core.modules.form.builder.model.FormHelpVideo
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.entity.validation.Error
import im.actor.core.modules.form.entity.validation.RowValue
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import java.io.File
import java.util.regex.Pattern

/**
 * Holds one adapter plus the context and validation listener it was built with. Every instance
 * method except the validation wrappers and getInputElements goes through formAdapter, the shared
 * temp element list, or both.
 */
class FormBuilder {

    /**
     * Set only when both context and recyclerView were non-null at construction. It is needed for
     * computation results and for the error strings in setErrorMsg.
     */
    private var context: Context? = null
    /**
     * When this is null, doPick and doPickWithProxy apply a value without any check and never roll
     * it back.
     */
    private var validateListener: ValidateListener? = null

    /**
     * Assigned only by initializeFormBuildHelper. If the builder was created with a null context
     * or recyclerView, this stays unassigned, and any member that touches it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var formAdapter: FormAdapter

    /**
     * Shortest constructor: no value-change listener and no validation listener, so picks are
     * never validated or rolled back.
     */
    constructor(
        context: Context?,
        recyclerView: RecyclerView?,
        isAdmin: Boolean,
        isEdit: Boolean,
        needExecuteAutoCompleteRequest: Boolean
    ) {
        initializeFormBuildHelper(
            context,
            recyclerView,
            isAdmin,
            isEdit,
            null,
            null,
            needExecuteAutoCompleteRequest
        )
    }

    /**
     * Adds a value-change listener that is handed to the adapter. No ValidateListener is set.
     */
    constructor(
        context: Context?,
        recyclerView: RecyclerView?,
        isAdmin: Boolean,
        isEdit: Boolean,
        listener: OnFormElementValueChangedListener?,
        needExecuteAutoCompleteRequest: Boolean
    ) {
        initializeFormBuildHelper(
            context,
            recyclerView,
            isAdmin,
            isEdit,
            listener,
            null,
            needExecuteAutoCompleteRequest
        )
    }

    /**
     * Full constructor. The validation listener is given to the adapter and also kept in
     * validateListener, which drives the rollback in doPick and doPickWithProxy.
     */
    constructor(
        context: Context?,
        recyclerView: RecyclerView?,
        isAdmin: Boolean,
        isEdit: Boolean,
        listener: OnFormElementValueChangedListener?,
        validationListener: ValidateListener?,
        needExecuteAutoCompleteRequest: Boolean
    ) {
        initializeFormBuildHelper(
            context,
            recyclerView,
            isAdmin,
            isEdit,
            listener,
            validationListener,
            needExecuteAutoCompleteRequest
        )
    }

    /**
     * Shared body of all three constructors. It stores the context and validation listener,
     * creates the adapter, and attaches a vertical linear layout, the adapter and a default item
     * animator to the RecyclerView.
     */
    private fun initializeFormBuildHelper(
        context: Context?,
        recyclerView: RecyclerView?,
        isAdmin: Boolean,
        isEdit: Boolean,
        listener: OnFormElementValueChangedListener?,
        validationListener: ValidateListener?,
        needExecuteAutoCompleteRequest: Boolean
    ) {
        // With either argument null, nothing is stored or attached. The builder is then unusable
        // for any adapter-backed call.
        if (context == null || recyclerView == null) return
        this.context = context
        this.validateListener = validationListener
        this.formAdapter =
            FormAdapter(
                context,
                isAdmin,
                isEdit,
                listener,
                validationListener,
                needExecuteAutoCompleteRequest
            )

        // A LinearLayoutManager with stackFromEnd false lays the elements out from the top, one
        // per row, in dataset order.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.stackFromEnd = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = formAdapter
        // DefaultItemAnimator animates the show, hide and update changes that the adapter makes.
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Forwarded as is to the adapter. It needs formAdapter to be assigned.
     */
    fun setPickListener(filePickListener: PickListener?) {
        formAdapter.setPickListener(filePickListener)
    }

    /**
     * Forwarded to the adapter. The builder keeps no copy except through the peer property below.
     */
    fun setPeer(peer: Peer?) {
        formAdapter.setPeer(peer)
    }


    /**
     * Forwarded to the adapter, the same as the pick listener and peer.
     */
    fun setFragment(fragment: BaseFragment?) {
        formAdapter.setFragment(fragment)
    }

    // The same three settings for callers that assign them as properties
    var pickListener: PickListener? = null
        /**
         * The JvmName renames the getter so it does not clash on the JVM with any generated
         * accessor names. The getter returns only the last value set through this property, not
         * values passed to setPickListener directly.
         */
        @JvmName("pickListenerValue") get
        /**
         * Stores the value and then forwards it through setPickListener. The JvmName keeps this
         * setter from clashing with the explicit setPickListener(PickListener?) method, which has
         * the same JVM signature.
         */
        @JvmName("assignPickListener") set(value) { field = value; setPickListener(value) }

    var peer: Peer? = null
        @JvmName("peerValue") get
        /**
         * Same pattern as pickListener: the field and then setPeer. Renamed so it does not collide
         * with setPeer(Peer?).
         */
        @JvmName("assignPeer") set(value) { field = value; setPeer(value) }

    var fragment: BaseFragment? = null
        @JvmName("fragmentValue") get
        /**
         * Same pattern: the field and then setFragment. Renamed so it does not collide with
         * setFragment(BaseFragment?).
         */
        @JvmName("assignFragment") set(value) { field = value; setFragment(value) }

    /**
     * Applies a value chosen by a picker to the element with this tag, then asks the validation
     * listener to check it. If validation fails, the earlier value is written back through the
     * same adapter call.
     */
    fun doPick(tag: String, value: Any) {
        val index = formAdapter.getPositionAtTag(tag)
        val item = formAdapter.getValueAtIndex(index)
        // Captured before updateValue so that the failure callback has the earlier value to
        // restore.
        val oldValue = item.value
        // For date pickers, value must be a Long, or the cast throws ClassCastException. It is
        // normalised with DateUtils.getStartDateIgnoreCalendarType before storing. Every other
        // type is stored as given.
        val newValue = if (item.type == BaseFormElement.TYPE_PICKER_DATE) {
            DateUtils.getStartDateIgnoreCalendarType(value as Long)
        } else {
            value
        }
        // The adapter takes a string, so any picked object is stored as its toString().
        formAdapter.updateValue(tag, newValue.toString())

        // Restore the previous value when validation fails
        val promise = validateListener?.onValidate(item, index)
        // With no validation listener, or a listener that returns null, there is no rollback. The
        // new value stays.
        promise?.failure {
            formAdapter.updateValue(tag, oldValue)
        }
    }

    /**
     * Replaces the options list of the element with this code in two places: in the adapter only
     * when the element is displayed (index != -1), and in the shared temp list always.
     */
    fun updateFieldOptions(code: String, schemaOptions: List<String>) {
        val index = formAdapter.getPositionAtCode(code)
        if (index != -1) {
            formAdapter.updateOptions(index, schemaOptions)
        }
        // Update temp element list
        val tmpList = ActorSDKMessenger.messenger().formModule.tempBaseFormElementList
        // Updating the temp list as well keeps hidden or off-page elements with this code in step
        // with the shown one.
        tmpList.updateOptionsByCode(code, schemaOptions)
    }

    /**
     * Recomputes every computation element in the shared temp list and pushes each new value to
     * the adapter when that code is displayed. The whole temp list is passed as the inputs to each
     * computation.
     */
    fun computeCalculationElementIfNeeded() {
        val tmpList = ActorSDKMessenger.messenger().formModule.tempBaseFormElementList
        // Values are replaced in list order on these same objects. If getComputationResult reads
        // other computations from items, it sees new values for those earlier in the list and old
        // values for those later in it.
        val items = tmpList.getItems()
        items.forEach { item ->
            //change computation field
            if (item.type == BaseFormElement.TYPE_COMPUTATION) {
                // Without a context the value is not recomputed, but the existing value is still
                // pushed to the adapter below.
                context?.let { ctx ->
                    val compItem = item as FormElementComputation
                    item.value = compItem.getComputationResult(ctx, items)
                }
                // Elements not in the adapter (another page, or not added) are updated only in the
                // temp list.
                if (formAdapter.getPositionAtCode(item.code) != -1) {
                    formAdapter.updateValue(item.tag, item.value)
                }
            }
        }
    }

    /**
     * Gives every identifier element in the shared temp list a value computed from the workflow id
     * and shows it when that code is displayed. A null id leaves every element untouched.
     */
    fun setIdsIfNeeded(wordFlowId: Long?) {
        if (wordFlowId == null) return
        ActorSDKMessenger.messenger().formModule.tempBaseFormElementList.getItems().forEach { item ->
            if (item.type == BaseFormElement.TYPE_IDENTIFIER) {
                val identifierElement = item as FormElementIdentifier
                // Unlike computations, this needs no context, so it runs even when context is
                // null.
                item.value = identifierElement.getIdComputationResult(wordFlowId)
                if (formAdapter.getPositionAtCode(identifierElement.code) != -1) {
                    formAdapter.updateValue(identifierElement.tag, identifierElement.value)
                }
            }
        }
    }

    /**
     * Does the same as computeCalculationElementIfNeeded, but over a list passed in by the caller
     * instead of the temp list. Each computation is evaluated against that list only. Results are
     * still pushed to the adapter by code when a matching element is displayed.
     */
    fun computeCalculationTableElementIfNeeded(items: List<BaseFormElement<*>>) {
        items.forEach { item ->
            //change computation field
            if (item.type == BaseFormElement.TYPE_COMPUTATION) {
                // Without a context the computation keeps its current value, which is still sent
                // to the adapter if the code is displayed.
                context?.let { ctx ->
                    val compItem = item as FormElementComputation
                    item.value = compItem.getComputationResult(ctx, items)
                }
                if (formAdapter.getPositionAtCode(item.code) != -1) {
                    formAdapter.updateValue(item.tag, item.value)
                }
            }
        }
    }

    /**
     * Sets an element's value or title by code, first in the shared temp list and then in the
     * adapter. Headers and notes take the string as their title. Tables merge it as a list of
     * changed rows. Types in NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING are left unchanged. Any
     * other type takes the string as its value.
     */
    fun updateValueOrTitle(code: String, value: String) {
        // Set only when the temp element got a new value (a table or an ordinary field). A title
        // change or an unsupported type does not trigger a draft save.
        var canShowDraftButton = false
        val item = ActorSDKMessenger.messenger().formModule.tempBaseFormElementList.getItemAtCode(code)
        // Holds the merged table JSON so the adapter gets the same string as the temp element. It
        // stays empty when no temp element with this code exists or the element is not a table.
        var response = ""
        item?.apply {
            when (type) {
                BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE -> {
                    title = value
                }

                BaseFormElement.TYPE_TABLE -> {
                    // The merged result replaces the table's value. A blank or empty change list
                    // gives "", which clears the table.
                    response = convertValueForTable(this, value)
                    this.value = response
                    canShowDraftButton = true
                }

                in FormModule.NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING -> {}

                else -> {
                    this.value = value
                    canShowDraftButton = true
                }

            }
        }
        // Looked up separately because the shown element is a separate entry from the temp
        // element. The type used below is the shown element's type.
        val index = formAdapter.getPositionAtCode(code)
        if (index != -1) {
            val element = formAdapter.getValueAtIndex(index)
            when (element.type) {
                BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE -> {
                    formAdapter.updateTitle(element.tag, value)
                }

                BaseFormElement.TYPE_TABLE -> {
                    // Receives the merged string from the temp step above, not the raw change
                    // list.
                    formAdapter.updateValue(element.tag, response)
                }

                in FormModule.NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING -> {}

                else -> {
                    formAdapter.updateValue(element.tag, value)
                }
            }
        } else {
            // The draft is saved only when no element with this code is displayed. The change then
            // exists only in the temp list.
            if (canShowDraftButton) {
                ActorSDKMessenger.messenger().formModule.tempBaseFormElementList.saveDraftIfNeeded()
            }
        }
    }

    /**
     * Reads by code from the shared temp list, not from the adapter. It returns the title for
     * headers and notes and the value for other types. It returns null for unsupported types or
     * when no element has this code.
     */
    fun getValueOrTitle(code: String): String? {
        var element: String? = null
        ActorSDKMessenger.messenger().formModule.tempBaseFormElementList.getItemAtCode(code)?.apply {
            when (type) {
                BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE -> {
                    element = title
                }

                in FormModule.NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING -> {}

                else -> {
                    element = this.value
                }
            }
        }

        return element
    }

    /**
     * Merges the changed rows given in [value] into the current table value of [element]
     * and returns the resulting table value.
     */
    private fun convertValueForTable(element: BaseFormElement<*>, value: String): String {
        // A blank input returns "", which clears the table value when the caller stores it.
        if (value.isBlank())
            return ""
        return try {
            val gson: Gson = Gson()
            // The input is a JSON list of RowValue, each destructured into a row index and a map
            // from element code to new value.
            val itemListType = object : TypeToken<List<RowValue>>() {}.type
            val valueChangedList: List<RowValue> = gson.fromJson(value, itemListType)
            // Sorting by index fixes the order in which rows are processed. A null index sorts
            // first and always counts as a new row.
            val sortedChangedList: List<RowValue> = valueChangedList.sortedBy { (index, _) -> index }

            // An empty change list "[]" also returns "", the same as blank input, whatever the
            // table held before.
            if (sortedChangedList.isEmpty())
                return ""

            // The current table value is itself a JSON array of rows. If it cannot be parsed, the
            // catch below returns it unchanged.
            val targetArray: JSONArray = if (element.value.isBlank())
                                            JSONArray()
                                        else
                                            JSONArray(element.value)
            // New rows are collected here and appended only after removals. This keeps the indexes
            // used for replacing and removing pointing at the original positions.
            val newRows: JSONArray = JSONArray()
            val recordRemoved: MutableList<Int> = mutableListOf()

            sortedChangedList.forEach { changedRow ->
                val (index, rowObj) = changedRow
                // A row is new when it has no index or its index is at or beyond the current row
                // count. With 3 existing rows, index 2 updates the last row, while index 3 or 7 is
                // appended at the end, not placed at that position.
                val isNew = !(index != null && index < targetArray.length())

                // A null row map leaves that row as it is.
                if (rowObj == null) return@forEach

                // An empty row map deletes an existing row. For a new row it adds nothing.
                if (rowObj.isEmpty()) {
                    if (!isNew) recordRemoved.add(index!!)
                    return@forEach
                }

                // A new row starts from the table's bare schema. An existing row starts from the
                // schema combined by Formatter.mergeJson with that row's stored JSON, so its
                // elements begin with the row's current data.
                val adaptedSchema = if (isNew) {
                    element.schema
                } else {
                    Formatter.mergeJson(element.schema, targetArray.getString(index!!))
                }
                // The row's schema becomes element objects whose values can be set by code.
                val adaptedElements = extractElementFromJson(adaptedSchema)

                // Only codes that match an element are applied. Unknown codes are ignored, and a
                // null value keeps that element's current value.
                for ((code, codeValue) in rowObj) {
                    if (codeValue == null) continue
                    adaptedElements.firstOrNull { it.code == code }?.value = codeValue
                }

                // The companion exportToJson drops empty, gone, computation and identifier
                // elements. A row whose remaining values are all empty therefore exports as an
                // empty array.
                val adaptedJson: JSONArray = Companion.exportToJson(adaptedElements, false)

                // An existing row that exports to nothing is removed. A new one is dropped.
                if (adaptedJson.length() == 0) {
                    if (!isNew) recordRemoved.add(index!!)
                    return@forEach
                }

                // Existing rows are replaced in place by index, and new rows wait in newRows.
                if (isNew) {
                    newRows.put(adaptedJson)
                } else {
                    targetArray.put(index!!, adaptedJson)
                }

            }

            // Remove emptied rows, shifting indexes for rows already removed
            if (recordRemoved.isNotEmpty()) {
                var counter = 0
                recordRemoved.distinct().sorted().forEach { actualIndex ->
                    targetArray.remove(actualIndex - counter)
                    counter++
                }
            }

            // New rows go after every kept existing row, in the sorted order of their change
            // entries.
            if (newRows.length() != 0) {
                val len = newRows.length()
                for (i in 0 until len) {
                    targetArray.put(newRows[i])
                }
            }

            // A table left with no rows is stored as "", not "[]".
            if (targetArray.length() == 0)
                ""
            else
                targetArray.toString()

        } catch (ex: Exception) {
            ex.printStackTrace()
            element.value
        }
    }

    /**
     * Sends a picked value to the element's own proxy listener, together with the table record
     * index, instead of writing it through the adapter. If validation fails, the earlier value is
     * sent back the same way. With no proxy listener, both calls do nothing.
     */
    fun doPickWithProxy(type: PickType?, tag: String, value: Any?, tableRecordIndex: Int) {
        val index = formAdapter.getPositionAtTag(tag)
        val item = formAdapter.getValueAtIndex(index)
        // Read before picked() runs, so that a proxy listener which changes item.value cannot
        // affect what is restored.
        val oldValue = item.value
        item.pickerProxyListener?.picked(type, tableRecordIndex, value)

        // Restore the previous value when validation fails
        val promise = validateListener?.onValidate(item, index)
        promise?.failure {
            item.pickerProxyListener?.picked(type, tableRecordIndex, oldValue)
        }
    }

    /**
     * A null list adds nothing, because an empty list is passed to the adapter.
     */
    fun addFormElements(baseFormElements: List<BaseFormElement<*>>?) {
        this.formAdapter.addElements(baseFormElements ?: ArrayList())
    }

    /**
     * A null tag is looked up as the empty string.
     */
    fun getFormElement(tag: String?): BaseFormElement<*> {
        return formAdapter.getValueAtTag(tag ?: "")
    }

    /**
     * Each wrapper below runs the matching companion check over all adapter elements, with a null
     * pageTag so that no page filter applies.
     */
    fun getNotEmptyDocumentElementsWithAllowedTypeLimit(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyDocumentElementsWithAllowedTypeLimit(getElements(), null, isAdmin)
    }

    fun getNotEmptyDocumentElementsWithInvalidSize(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyDocumentElementsWithInvalidSize(getElements(), null, isAdmin)
    }

    fun getNotEmptyVideoElementsWithInvalidDuration(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyVideoElementsWithInvalidDuration(getElements(), null, isAdmin)
    }

    fun getNotEmptyDocumentElementsWithInvalidCount(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotEmptyDocumentElementsWithInvalidCount(getElements(), null, isAdmin)
    }

    fun getEmptyRequiredElements(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getEmptyRequiredElements(getElements(), null, isAdmin)
    }

    fun getNotValidElements(isAdmin: Boolean): List<BaseFormElement<*>> {
        return getNotValidElements(getElements(), null, isAdmin)
    }

    /**
     * Returns the adapter's dataset as is. It includes headers and notes, and gone elements as
     * well.
     */
    fun getElements(): List<BaseFormElement<*>> {
        return formAdapter.dataset
    }

    val elements: List<BaseFormElement<*>>
        /**
         * Property form of getElements(). The JvmName keeps its getter from clashing with the
         * explicit getElements() method on the JVM.
         */
        @JvmName("elementsValue") get() = getElements()

    /**
     * Returns the adapter elements in order, leaving out headers and notes, which hold only a
     * title.
     */
    fun getInputElements(): List<BaseFormElement<*>> {
        val list = mutableListOf<BaseFormElement<*>>()
        getElements().forEach { item ->
            if (item.type != BaseFormElement.TYPE_HEADER && item.type != BaseFormElement.TYPE_NOTE) {
                list.add(item)
            }
        }
        return list
    }


    @Throws(JSONException::class)
    fun exportToJson(includeSchema: Boolean): JSONArray {
        val formElements = JSONArray()
        for (i in 0 until formAdapter.itemCount) {
            val item = formAdapter.getValueAtIndex(i)
            if (StringUtil.isNullOrEmpty(item.value) || item.isGone) continue
            formElements.put(item.toJson(includeSchema))
        }
        return formElements
    }


    /**
     * Forwarded to the adapter, which decides how the element is shown again.
     */
    fun showElement(baseFormElement: BaseFormElement<*>?) {
        formAdapter.showElement(baseFormElement)
    }

    /**
     * Forwarded to the adapter's hideElement.
     */
    fun hiddenElement(baseFormElement: BaseFormElement<*>?) {
        formAdapter.hideElement(baseFormElement)
    }

    /**
     * Sets one element's error message directly, with no string lookup and no need for a context.
     */
    fun setErrorMsg(baseFormElement: BaseFormElement<*>?, msg: String?) {
        formAdapter.setErrorMsg(baseFormElement, msg)
    }


    /**
     * Sets a fixed error message on every element in each local-check list, then a server message
     * on each element named in errors. An element in several lists gets several calls, and the
     * last call comes from the later list. Every non-empty list needs a non-null context, because
     * the strings come from context!!.
     */
    fun setErrorMsg(
        requiredElements: List<BaseFormElement<*>> = emptyList(),
        invalidElements: List<BaseFormElement<*>> = emptyList(),
        invalidFiletypeElements: List<BaseFormElement<*>> = emptyList(),
        invalidFileSizeElements: List<BaseFormElement<*>> = emptyList(),
        invalidVideoDurationElements: List<BaseFormElement<*>> = emptyList(),
        invalidDocumentCountElements: List<BaseFormElement<*>> = emptyList(),
        errors: List<Error> = emptyList(),
    ) {
        requiredElements.forEach { item ->
            formAdapter.setErrorMsg(
                item,
                context!!.getString(R.string.form_error_require_field)
            )
        }
        invalidElements.forEach { item ->
            formAdapter.setErrorMsg(
                item,
                context!!.getString(R.string.form_error_not_valid_field)
            )
        }
        invalidFiletypeElements.forEach { item ->
            formAdapter.setErrorMsg(
                item,
                context!!.getString(R.string.form_error_not_allowed_types_field)
            )
        }
        invalidFileSizeElements.forEach { item ->
            formAdapter.setErrorMsg(
                item,
                context!!.getString(R.string.form_error_not_allowed_file_size_field)
            )
        }
        invalidVideoDurationElements.forEach { item ->
            formAdapter.setErrorMsg(
                item,
                context!!.getString(R.string.form_error_not_allowed_video_duration_field)
            )
        }

        invalidDocumentCountElements.forEach { item ->
            formAdapter.setErrorMsg(
                item,
                context!!.getString(R.string.form_error_not_allowed_file_count_field)
            )
        }

        // Server errors are matched by code against the shared temp list, not the adapter. An
        // error whose code has no element is skipped.
        errors.forEach { errorItem ->
            ActorSDKMessenger.messenger().formModule.tempBaseFormElementList.getItemAtCode(errorItem.code)?.let { item ->
                var errorMsg: String = if (errorItem.message.isNullOrEmpty()) {
                    context!!.getString(R.string.form_validation_error_default)
                } else {
                    errorItem.message!!.joinToString(", ")
                }
                formAdapter.setErrorMsg(
                    item,
                    errorMsg
                )
            }
        }

    }

    /**
     * The checks below take an element list and an optional page tag. A null or blank tag checks
     * every element. Each check skips gone elements, and skips admin-only elements when isAdmin is
     * false.
     */
    companion object {

        /**
         * Checks single-line text and number fields that are not empty against their ext rules, in
         * priority order. If isMobileValidation is set, only that rule runs. Otherwise, if
         * regexValidation is set, only the regex runs. Otherwise the minValidation and
         * maxValidation length limits both apply.
         */
        fun getNotValidElements(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): MutableList<BaseFormElement<*>> {
            val notValidElements = mutableListOf<BaseFormElement<*>>()
            // This fold keeps the elements whose pageTag equals pageTag, or all elements when
            // pageTag is blank. It works the same way as a filter.
            val elements = formElementList
                .fold(mutableListOf<BaseFormElement<*>>()) { result, element ->
                    return@fold result.let {
                        if (pageTag.isNullOrBlank() || element.pageTag == pageTag)
                            result.apply { add(element) }
                        else
                            result
                    }
                }

            elements.forEach {
                // Only these two text types are checked. Every other type is never reported here.
                if (it.type != BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE && it.type != BaseFormElement.TYPE_EDITTEXT_NUMBER) return@forEach
                // An empty value passes. Requiredness is checked separately by
                // getEmptyRequiredElements.
                if (!(it.value.length > 0)) return@forEach

                if (it.isGone || it.forAdmin() && !isAdmin) return@forEach

                if ((it.getExt("isMobileValidation") ?: "").length > 0) {
                    // When the flag reads "true", the whole value must match: 989 or 09 followed
                    // by exactly nine digits. Any other flag value passes, and in both cases no
                    // later rule runs.
                    if (it.getExt("isMobileValidation").toBoolean() && !Pattern.compile("(989|09)[0-9]{9}")
                            .matcher(it.value)
                            .matches()
                    ) {
                        notValidElements.add(it)
                    }
                    return@forEach
                }

                if ((it.getExt("regexValidation") ?: "").length > 0) {
                    try {
                        // matches() needs the entire value to fit the pattern, not just part of
                        // it.
                        if (!Pattern.compile(it.getExt("regexValidation"))
                                .matcher(it.value)
                                .matches()
                        ) {
                            notValidElements.add(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@forEach
                }

                if ((it.getExt("minValidation") ?: "").length > 0) {
                    // Compares the character count. With minValidation "3", "ab" (length 2) is
                    // reported. A limit that is not an integer throws NumberFormatException out of
                    // this method.
                    if (it.value.length < it.getExt("minValidation").toInt()) {
                        notValidElements.add(it)
                    }
                }

                if ((it.getExt("maxValidation") ?: "").length > 0) {
                    // With maxValidation "5", "abcdef" (length 6) is reported, while exactly 5
                    // characters pass. When min is larger than max, an element that fails both is
                    // added twice.
                    if (it.value.length > it.getExt("maxValidation").toInt()) {
                        notValidElements.add(it)
                    }
                }

            }
            return notValidElements
        }


        /**
         * Reports document elements whose local files include a file with a missing or disallowed
         * extension. Only elements with a non-empty allowedTypesList are checked, and an empty
         * value passes.
         */
        fun getNotEmptyDocumentElementsWithAllowedTypeLimit(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): MutableList<BaseFormElement<*>> {
            val notValidElements = mutableListOf<BaseFormElement<*>>()
            val elements = formElementList
                .fold(mutableListOf<BaseFormElement<*>>()) { result, element ->
                    return@fold result.let {
                        if (pageTag.isNullOrBlank() || element.pageTag == pageTag)
                            result.apply { add(element) }
                        else
                            result
                    }
                }
                .filter { it is BaseElementDocument }
                .map { it as BaseElementDocument }
                .filter { it.allowedTypesList.isNotEmpty() }

            elements.forEach { item ->
                if ((item as BaseFormElement<*>).isGone || item.value.isBlank() || item.forAdmin() && !isAdmin) return@forEach

                val allowedTypesList = item.allowedTypesList

                // Only paths returned by FilesUtil.getLocalPaths are checked. Other items in the
                // value are never type-checked.
                for (path in FilesUtil.getLocalPaths(item.value)) {
                    // The path is turned into a file URI string because getFileExtensionFromUrl
                    // works on URLs.
                    val type = Uri.fromFile(File(path)).toString().let {
                        MimeTypeMap.getFileExtensionFromUrl(it)
                    }

                    // The extension must equal a list entry exactly. One failing file is enough,
                    // and the loop stops there so the element is added only once.
                    if (type.isNullOrBlank() || !allowedTypesList.contains(type)) {
                        notValidElements.add(item)
                        break
                    }
                }
            }

            return notValidElements
        }

        /**
         * Reports document elements that have a fileSizeLimit and a local file larger than that
         * limit. The limit is compared with File.length(), which counts bytes.
         */
        fun getNotEmptyDocumentElementsWithInvalidSize(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): MutableList<BaseFormElement<*>> {
            val notValidElements = mutableListOf<BaseFormElement<*>>()
            val elements = formElementList
                .fold(mutableListOf<BaseFormElement<*>>()) { result, element ->
                    return@fold result.let {
                        if (pageTag.isNullOrBlank() || element.pageTag == pageTag)
                            result.apply { add(element) }
                        else
                            result
                    }
                }
                .filter { it is BaseElementDocument }
                .map { it as BaseElementDocument }
                .filter { it.fileSizeLimit != null }

            elements.forEach { item ->
                if ((item as BaseFormElement<*>).isGone || item.value.isBlank() || item.forAdmin() && !isAdmin) return@forEach

                for (path in FilesUtil.getLocalPaths(item.value)) {
                    val fileSize = File(path).length()

                    // A size equal to the limit passes. File.length() returns 0 for a missing
                    // file, so a missing file always passes this check.
                    if (fileSize > item.fileSizeLimit!!) {
                        notValidElements.add(item)
                        break
                    }
                }
            }

            return notValidElements
        }

        /**
         * Reports video elements that have a durationLimit and a local file that
         * FilesUtil.isVideoDurationValid rejects. The duration check itself is left entirely to
         * that helper.
         */
        fun getNotEmptyVideoElementsWithInvalidDuration(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): MutableList<BaseFormElement<*>> {
            val notValidElements = mutableListOf<BaseFormElement<*>>()
            val elements = formElementList
                .fold(mutableListOf<BaseFormElement<*>>()) { result, element ->
                    return@fold result.let {
                        if (pageTag.isNullOrBlank() || element.pageTag == pageTag)
                            result.apply { add(element) }
                        else
                            result
                    }
                }
                .filter { it is FormElementVideo }
                .map { it as FormElementVideo }
                .filter { it.durationLimit != null }

            elements.forEach { item ->
                if (item.isGone || item.value.isBlank() || item.forAdmin() && !isAdmin) return@forEach

                for (path in FilesUtil.getLocalPaths(item.value)) {
                    if (!FilesUtil.isVideoDurationValid(path, item.durationLimit)) {
                        notValidElements.add(item)
                        break
                    }
                }
            }

            return notValidElements
        }

        /**
         * Reports document elements holding more files than allowed, counting remote and local
         * items together. A null maxFileCount allows at most one file, and zero or a negative
         * value allows any number.
         */
        fun getNotEmptyDocumentElementsWithInvalidCount(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): MutableList<BaseFormElement<*>> {
            val notValidElements = mutableListOf<BaseFormElement<*>>()
            val elements = formElementList
                .fold(mutableListOf<BaseFormElement<*>>()) { result, element ->
                    return@fold result.let {
                        if (pageTag.isNullOrBlank() || element.pageTag == pageTag)
                            result.apply { add(element) }
                        else
                            result
                    }
                }
                .filter { it is BaseElementDocument }

            elements.forEach { item ->
                if (item.isGone || item.value.isBlank() || item.forAdmin() && !isAdmin) return@forEach

                val fileCount = (item as BaseElementDocument).maxFileCount

                val (remoteItems, localItems) = FilesUtil.getRemoteAndLocal(item.value)

                val lastItemCount = remoteItems.size + localItems.size

                // For example, a null limit with 2 files is reported, a limit of 3 with 4 files is
                // reported, and a limit of 0 with 10 files passes.
                if ((fileCount == null && lastItemCount > 1)
                    || ((fileCount != null && fileCount > 0 && lastItemCount > fileCount))
                ) {
                    notValidElements.add(item)
                }

            }
            return notValidElements
        }

        /**
         * Returns required elements with an empty value, leaving out headers, notes, gone
         * elements, and admin-only elements when isAdmin is false.
         */
        fun getEmptyRequiredElements(
            formElementList: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean
        ): MutableList<BaseFormElement<*>> {
            val emptyRequiredElements = mutableListOf<BaseFormElement<*>>()
            val elements = formElementList
                .fold(mutableListOf<BaseFormElement<*>>()) { result, element ->
                    return@fold result.let {
                        if (pageTag.isNullOrBlank() || element.pageTag == pageTag)
                            result.apply { add(element) }
                        else
                            result
                    }
                }

            elements.forEach {
                if (it.type == BaseFormElement.TYPE_HEADER || it.type == BaseFormElement.TYPE_NOTE) return@forEach
                if (it.isGone || !it.isRequired) return@forEach
                // isNotEmpty means a value made only of spaces counts as filled.
                if (it.value.isNotEmpty() || it.forAdmin() && !isAdmin) return@forEach
                emptyRequiredElements.add(it)
            }
            return emptyRequiredElements
        }

        @Throws(JSONException::class)
        fun exportToJson(
            formElementList: List<BaseFormElement<*>>,
            includeSchema: Boolean
        ): JSONArray {
            val json = JSONArray()
            formElementList.forEach {
                if (StringUtil.isNullOrEmpty(it.value) || it.isGone ||
                    it.type == BaseFormElement.TYPE_COMPUTATION ||
                    it.type == BaseFormElement.TYPE_IDENTIFIER
                ) {
                    return@forEach
                }
                json.put(it.toJson(includeSchema))
            }
            return json
        }

        /**
         * Parses a JSON list of Page with Gson. A null or empty string gives an empty list, and
         * malformed JSON throws out of this method.
         */
        fun extractPagesFromJson(json: String?): List<Page> {
            val pages: List<Page> = if (StringUtil.isNullOrEmpty(json)) {
                emptyList()
            } else {
                val gson = Gson()
                val firmListType = object : TypeToken<List<Page>>() {}.type
                gson.fromJson(json, firmListType)
            }
            return pages
        }


        /**
         * Turns a JSON array of element definitions into element objects, choosing the element
         * class from each object's "type". With a non-blank pageTag, only objects with that
         * pageTag are kept. Types not listed below are skipped.
         */
        fun extractElementFromJson(
            json: String?,
            pageTag: String? = null
        ): MutableList<BaseFormElement<*>> {
            val items = mutableListOf<BaseFormElement<*>>()
            // A null or empty string returns an empty, still mutable list.
            if (StringUtil.isNullOrEmpty(json)) return items
            try {
                val jsonArray = JSONArray(json)
                val count = jsonArray.length()
                for (i in 0 until count) {
                    // Each entry must be a JSON object. Any other entry makes this cast throw
                    // ClassCastException, which the JSONException handler below does not catch.
                    val jsonObject = jsonArray[i] as JSONObject
                    val type = jsonObject.getInt("type")
                    val elementPageTag = jsonObject.optString("pageTag")

                    if (pageTag.isNullOrBlank() || pageTag == elementPageTag) {
                        when (type) {
                            // Headers take their title through createInstance. No value, required
                            // or default-value fields are read for them.
                            BaseFormElement.TYPE_HEADER -> {
                                val formElement = FormHeader
                                    .createInstance(jsonObject.optString("title"))
                                    .setCode(jsonObject.optString("code"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setColor(jsonObject.optString("color"))
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setJustShowForNonAdmin(jsonObject.optBoolean("justShowForNonAdmin"))

                                items.add(formElement)
                            }
                            // Ordinary text element: it reads the common set of keys, including
                            // defaultValue, validation URL and headers, readOnly and value.
                            BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> {
                                val formElement =
                                    FormElementTextSingleLine
                                        .createInstance()
                                        .setTag(jsonObject.optString("tag"))
                                        .setPageTag(jsonObject.optString("pageTag"))
                                        .setTitle(jsonObject.optString("title"))
                                        .setDefaultValue(jsonObject.optString("defaultValue"))
                                        .setValidationUrl(jsonObject.optString("validationUrl"))
                                        .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                        .setReadOnly(jsonObject.optBoolean("readOnly"))
                                        .setHint(jsonObject.optString("hint"))
                                        .setCode(jsonObject.optString("code"))
                                        .setColor(jsonObject.optString("color"))
                                        .setValue(jsonObject.optString("value"))
                                        .setRequired(jsonObject.optBoolean("required"))
                                        .setInSummary(jsonObject.optBoolean("inSummary"))
                                        .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                        .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                        .setDisplayConditions(jsonObject.optString("displayConditions"))
                                        .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> {

                                val formElement =
                                    FormElementTextMultiLine
                                        .createInstance()
                                        .setTag(jsonObject.optString("tag"))
                                        .setPageTag(jsonObject.optString("pageTag"))
                                        .setTitle(jsonObject.optString("title"))
                                        .setDefaultValue(jsonObject.optString("defaultValue"))
                                        .setValidationUrl(jsonObject.optString("validationUrl"))
                                        .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                        .setReadOnly(jsonObject.optBoolean("readOnly"))
                                        .setHint(jsonObject.optString("hint"))
                                        .setCode(jsonObject.optString("code"))
                                        .setColor(jsonObject.optString("color"))
                                        .setValue(jsonObject.optString("value"))
                                        .setRequired(jsonObject.optBoolean("required"))
                                        .setInSummary(jsonObject.optBoolean("inSummary"))
                                        .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                        .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                        .setDisplayConditions(jsonObject.optString("displayConditions"))
                                        .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            // The same keys as the text elements, plus isPrice.
                            BaseFormElement.TYPE_EDITTEXT_NUMBER -> {
                                val formElement = FormElementTextNumber
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setIsPrice(jsonObject.optBoolean("isPrice"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            // The common keys plus "display".
                            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                val formElement = FormElementCountryDivisions
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplay(jsonObject.optString("display"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            // Options come from the "options" string array. A missing array leaves
                            // the element with no options.
                            BaseFormElement.TYPE_PICKER_SINGLE -> {
                                val options = mutableListOf<String>()
                                val optionsArray = jsonObject.optJSONArray("options")
                                optionsArray?.let { array ->
                                    for (j in 0 until array.length()) {
                                        val jsonOption = array.getString(j)
                                        options.add(jsonOption)
                                    }
                                }
                                val formElement = FormElementPickerSingle
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setPickerTitle(jsonObject.optString("pickerTitle"))
                                    .setOptions(options)
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)

                            }
                            // updateOptionsSelected comes after both setValue and setOptions in
                            // this chain, so the value and the options are already on the element
                            // when it runs.
                            BaseFormElement.TYPE_PICKER_MULTI -> {

                                val options = mutableListOf<String>()
                                val optionsArray = jsonObject.optJSONArray("options")
                                optionsArray?.let { array ->
                                    for (j in 0 until array.length()) {
                                        val jsonOption = array.getString(j)
                                        options.add(jsonOption)
                                    }
                                }
                                val formElement = FormElementPickerMulti
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setPickerTitle(jsonObject.optString("pickerTitle"))
                                    .setPositiveText(jsonObject.optString("positiveText"))
                                    .setNegativeText(jsonObject.optString("negativeText"))
                                    .setOptions(options)
                                    .updateOptionsSelected()
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            // The two texts come from positiveText and negativeText and are passed
                            // together to setSwitchTexts.
                            BaseFormElement.TYPE_SWITCH -> {
                                val formElement = FormElementSwitch
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setSwitchTexts(
                                        jsonObject.optString("positiveText"),
                                        jsonObject.optString("negativeText")
                                    )
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            BaseFormElement.TYPE_LOCATION -> {
                                val formElement = FormElementLocation
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))

                                items.add(formElement)
                            }
                            BaseFormElement.TYPE_PICKER_DATE -> {
                                val formElement = FormElementPickerDate
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)

                            }
                            BaseFormElement.TYPE_PICKER_TIME -> {
                                val formElement = FormElementPickerTime
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)

                            }
                            // Photo and video elements also read canChooseFromGallery.
                            BaseFormElement.TYPE_PHOTO -> {

                                val formElement = FormElementPhoto
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setCanChooseFromGallery(jsonObject.optBoolean("canChooseFromGallery"))
                                items.add(formElement)

                            }
                            BaseFormElement.TYPE_VIDEO -> {
                                val formElement = FormElementVideo
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setCanChooseFromGallery(jsonObject.optBoolean("canChooseFromGallery"))
                                items.add(formElement)
                            }
                            BaseFormElement.TYPE_FILE -> {
                                val formElement = FormElementFile
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            // Computation elements read no defaultValue, validation URL,
                            // validation headers or readOnly. Their value is filled in later by
                            // computeCalculationElementIfNeeded.
                            BaseFormElement.TYPE_COMPUTATION -> {
                                val formElement = FormElementComputation
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }
                            // Built the same way as headers, with the title passed through
                            // createInstance.
                            BaseFormElement.TYPE_NOTE -> {

                                val formElement = FormNote
                                    .createInstance(jsonObject.optString("title"))
                                    .setCode(jsonObject.optString("code"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setColor(jsonObject.optString("color"))
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setJustShowForNonAdmin(jsonObject.optBoolean("justShowForNonAdmin"))

                                items.add(formElement)

                            }
                            BaseFormElement.TYPE_BARCODE -> {
                                val formElement = FormElementBarcode.createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)

                            }
                            BaseFormElement.TYPE_USER -> {

                                val formElement = FormElementUser
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)

                            }
                            // Reads no defaultValue or validation keys. It adds userExtKey.
                            BaseFormElement.TYPE_USER_EXT -> {

                                val formElement = FormElementUserExt
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setUserExtKey(jsonObject.optString("userExtKey"))
                                items.add(formElement)

                            }
                            // Tables keep their row schema as a string, which convertValueForTable
                            // and the nested searches parse again. No defaultValue is read.
                            BaseFormElement.TYPE_TABLE -> {
                                val formElement =
                                    FormElementTable
                                        .createInstance()
                                        .setTag(jsonObject.optString("tag"))
                                        .setPageTag(jsonObject.optString("pageTag"))
                                        .setTitle(jsonObject.optString("title"))
                                        .setValidationUrl(jsonObject.optString("validationUrl"))
                                        .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                        .setReadOnly(jsonObject.optBoolean("readOnly"))
                                        .setHint(jsonObject.optString("hint"))
                                        .setCode(jsonObject.optString("code"))
                                        .setColor(jsonObject.optString("color"))
                                        .setValue(jsonObject.optString("value"))
                                        .setRequired(jsonObject.optBoolean("required"))
                                        .setInSummary(jsonObject.optBoolean("inSummary"))
                                        .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                        .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                        .setSchema(jsonObject.optString("schema"))
                                        .setDisplayConditions(jsonObject.optString("displayConditions"))
                                        .setExt(jsonObject.optJSONObject("ext"))

                                items.add(formElement)

                            }

                            BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                                val formElement = FormElementCascadeComboBox
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setDefaultValue(jsonObject.optString("defaultValue"))
                                    .setValidationUrl(jsonObject.optString("validationUrl"))
                                    .setValidationHeaders(jsonObject.optJSONObject("validationHeaders"))
                                    .setReadOnly(jsonObject.optBoolean("readOnly"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                items.add(formElement)
                            }

                            // Help photo and help video elements read justShowForNonAdmin, as
                            // headers and notes do.
                            BaseFormElement.TYPE_HELP_PHOTO -> {
                                val formElement = FormHelpPhoto
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setJustShowForNonAdmin(jsonObject.optBoolean("justShowForNonAdmin"))
                                items.add(formElement)

                            }
                            BaseFormElement.TYPE_HELP_VIDEO,
                            -> {
                                val formElement = FormHelpVideo
                                    .createInstance()
                                    .setTag(jsonObject.optString("tag"))
                                    .setPageTag(jsonObject.optString("pageTag"))
                                    .setTitle(jsonObject.optString("title"))
                                    .setHint(jsonObject.optString("hint"))
                                    .setCode(jsonObject.optString("code"))
                                    .setColor(jsonObject.optString("color"))
                                    .setValue(jsonObject.optString("value"))
                                    .setRequired(jsonObject.optBoolean("required"))
                                    .setInSummary(jsonObject.optBoolean("inSummary"))
                                    .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                    .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                    .setDisplayConditions(jsonObject.optString("displayConditions"))
                                    .setExt(jsonObject.optJSONObject("ext"))
                                    .setJustShowForNonAdmin(jsonObject.optBoolean("justShowForNonAdmin"))
                                items.add(formElement)

                            }

                            // Identifier elements read no defaultValue. Their value comes from
                            // setIdsIfNeeded.
                            BaseFormElement.TYPE_IDENTIFIER -> {
                                    val formElement = FormElementIdentifier
                                        .createInstance()
                                        .setTag(jsonObject.optString("tag"))
                                        .setPageTag(jsonObject.optString("pageTag"))
                                        .setTitle(jsonObject.optString("title"))
                                        .setHint(jsonObject.optString("hint"))
                                        .setCode(jsonObject.optString("code"))
                                        .setColor(jsonObject.optString("color"))
                                        .setValue(jsonObject.optString("value"))
                                        .setRequired(jsonObject.optBoolean("required"))
                                        .setInSummary(jsonObject.optBoolean("inSummary"))
                                        .setForAdmin(jsonObject.optBoolean("forAdmin"))
                                        .setReadOnlyForNonAdmins(jsonObject.optBoolean("readOnlyForNonAdmins"))
                                        .setDisplayConditions(jsonObject.optString("displayConditions"))
                                        .setExt(jsonObject.optJSONObject("ext"))
                                    items.add(formElement)
                            }

                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return items
        }

        /**
         * Creates a builder with no listeners and fills it with every element in the JSON,
         * whatever its page.
         */
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            isEdit: Boolean,
            needExecuteAutoCompleteRequest: Boolean
        ): FormBuilder {
            val formBuilder =
                FormBuilder(context, recyclerView, isAdmin, isEdit, needExecuteAutoCompleteRequest)
            formBuilder.addFormElements(extractElementFromJson(json))
            return formBuilder
        }

        /**
         * Creates a builder with a value-change listener, limited to one page when pageTag is
         * given. It can reset values to their defaults before adding them.
         */
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            isEdit: Boolean,
            fillWithDefaultValue: Boolean,
            listener: OnFormElementValueChangedListener?,
            needExecuteAutoCompleteRequest: Boolean,
            pageTag: String? = null,
        ): FormBuilder {
            val formBuilder = FormBuilder(
                context,
                recyclerView,
                isAdmin,
                isEdit,
                listener,
                needExecuteAutoCompleteRequest
            )
            val items = extractElementFromJson(json, pageTag)
            if (fillWithDefaultValue) {
                // When fillWithDefaultValue is set, every value parsed from the JSON is
                // overwritten by defaultValue, even when that default is empty.
                items.forEach { item ->
                    item.value = item.defaultValue
                }
            }
            formBuilder.addFormElements(items)
            return formBuilder
        }

        /**
         * Builds from element objects that already exist instead of JSON, with both listeners. A
         * blank pageTag keeps every element.
         */
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            elements: List<BaseFormElement<*>>,
            isAdmin: Boolean,
            isEdit: Boolean,
            listener: OnFormElementValueChangedListener?,
            validationListener: ValidateListener?,
            needExecuteAutoCompleteRequest: Boolean,
            pageTag: String? = null,
        ): FormBuilder {
            val formBuilder = FormBuilder(
                context,
                recyclerView,
                isAdmin,
                isEdit,
                listener,
                validationListener,
                needExecuteAutoCompleteRequest
            )

            val preparedElements = if (pageTag.isNullOrBlank())
                                elements
                            else
                                elements.filter { it.pageTag == pageTag }

            formBuilder.addFormElements(preparedElements)
            return formBuilder
        }

        /**
         * Builds a non-edit form with no listeners for entering condition values. It keeps only
         * number, single and multi picker, single- and multi-line text and switch elements, and
         * leaves out the element whose tag is given.
         */
        fun buildForConditionFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            tag: String
        ): FormBuilder {
            val formBuilder = FormBuilder(context, recyclerView, isAdmin, false, false)
            val items = extractElementFromJson(json)
            val newItems: MutableList<BaseFormElement<*>> = ArrayList()
            for (item in items) {
                if (item.tag != tag) {
                    when (item.type) {
                        BaseFormElement.TYPE_EDITTEXT_NUMBER,
                        BaseFormElement.TYPE_PICKER_SINGLE,
                        BaseFormElement.TYPE_PICKER_MULTI,
                        BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE,
                        BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE,
                        BaseFormElement.TYPE_SWITCH -> newItems.add(item)
                    }
                }
            }
            formBuilder.addFormElements(newItems)
            return formBuilder
        }

        /**
         * Creates an empty admin-mode, non-edit builder. The caller adds the elements.
         */
        fun buildForDefaultValue(context: Context?, recyclerView: RecyclerView?): FormBuilder {
            return FormBuilder(context, recyclerView, true, false, false)
        }

        /**
         * Searches depth first: this level's elements first, then each element's nested schema in
         * order. Returns the first element with the tag, or null.
         */
        fun findObjectFromJsonByTag(tag: String, schema: String?): BaseFormElement<*>? {

            val items = extractElementFromJson(schema)

            // An element at this level is preferred over any match with the same tag inside a
            // nested schema.
            items.firstOrNull { it.tag == tag }?.let { return it }

            // Otherwise search inside each nested schema in turn
            for (item in items) {
                // The first non-null recursive result is returned; a null result moves on to the
                // next nested schema.
                if (item.schema != null) {
                    findObjectFromJsonByTag(tag, item.schema)?.let { return it }
                }
            }
            return null
        }

        /**
         * Collects elements of the given type at the top level and, for each table, in that
         * table's own schema. Deeper nesting is not searched. It always returns a list, and the
         * list is empty when nothing matches.
         */
        fun findObjectFromJsonByType(
            type: Int,
            schema: String?
        ): List<BaseFormElement<*>>? {
            val items = mutableListOf<BaseFormElement<*>>()

            extractElementFromJson(schema).filter { it.type ==  type}.forEach {
                items.add(it)
            }

            /* table */
            extractElementFromJson(schema).filter { it.type ==  BaseFormElement.TYPE_TABLE}.forEach { table ->
                extractElementFromJson(table.schema).filter { it.type ==  type}.forEach {
                    items.add(it)
                }
            }
            return items
        }
    }

}

/*
 * Edits the schema of a survey's information page as a reorderable list of form elements. In
 * onCreate the module's stored schema is read, each element is copied into a FormElement editing
 * model, and the models are added to a BuilderAdapter. Taps and the add menu open an ElementEdit
 * dialog that changes the list and sets the changed flag. Save turns the adapter's models back
 * into typed elements by their numeric type code and sends them to the module as a JSON array.
 * Leaving with unsaved changes asks whether to save first.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonArray
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.ElementEdit
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

class EditInformationFragment :
    EntityFragment<SurveyModule, SurveySettingInfoFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * Schema read from the module in onCreate. load dereferences it with !!, so a null schema
     * throws inside load's try and leaves the list empty.
     */
    private var fields: List<BaseFormElement<*>>? = null
    /**
     * Created in onCreate, before load fills it and before onViewCreated attaches it to the list
     * view. The adapter alone holds the edited list that save reads.
     */
    private lateinit var adapter: BuilderAdapter
    /**
     * Set to true by the editor's save and delete buttons and never cleared. canGoBack reads it to
     * decide whether to ask about saving.
     */
    private var changed = false

    init {
        setTitle(R.string.survey_settings_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // The schema is read again on every onCreate, so edits that were never saved are not
        // restored.
        fields = module.getInfoPageSchema(peer)

        // Tapping an item reopens that same model in edit mode, so the dialog works on the
        // instance the adapter already holds.
        adapter = BuilderAdapter(context, false) { model ->
            openEditor(false, model)
        }
        // Must run after the adapter exists, because addItem writes into it.
        load()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingInfoFragmentBinding {
        return SurveySettingInfoFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.surveyInformationSaveBT.setOnClickListener { save() }
        val surveyInformationDLV = binding.surveyInformationDLV

        surveyInformationDLV.setLayoutManager(LinearLayoutManager(requireContext()))
        // The list view shows the adapter built in onCreate rather than a new one, so items loaded
        // earlier appear here.
        surveyInformationDLV.setAdapter(adapter, false)
        surveyInformationDLV.setCanDragHorizontally(false)
    }

    /**
     * Checks run in a fixed order: connection, then an empty list, then a title on each item. The
     * first failure shows a toast and returns before anything is sent. One item without a title
     * aborts the whole save, even if earlier items were valid.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (adapter.itemCount == 0) {
            toast(R.string.form_is_empty)
            return
        }
        val array = JsonArray()
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i)
            if (StringUtil.isNullOrEmpty(item.title)) {
                toast(R.string.form_title_required)
                return
            }
            // Maps each numeric type code to its element class. Codes not listed here, such as 4,
            // give null, and that item is silently left out of the saved array. Header (0) and
            // note (15) take the title through createInstance and carry no value or required flag.
            val element: BaseFormElement<*>? = when (item.type) {
                0 -> FormHeader.createInstance(item.title).apply {
                    setCode(item.code)
                    setForAdmin(item.forAdmin)
                    setJustShowForNonAdmin(item.justShowForNonAdmin)
                }

                1 -> FormElementTextSingleLine.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)

                2 -> FormElementTextMultiLine.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)

                3 -> FormElementTextNumber.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)
                    .setIsPrice(item.isPrice)

                7 -> FormElementPickerDate.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)

                8 -> FormElementPickerTime.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)

                // Single and multi pickers need at least one option, or the save is aborted.
                // Duplicate options are removed before storing, so ["A","B","A"] is saved as
                // ["A","B"].
                9 -> if (item.options != null && item.options!!
                        .isNotEmpty()
                ) {
                    val options = item.options!!.distinct()
                    FormElementPickerSingle.createInstance()
                        .setTag(item.tag)
                        .setTitle(item.title)
                        .setHint(item.hint)
                        .setCode(item.code)
                        .setValue(item.value)
                        .setRequired(item.required)
                        .setInSummary(item.inSummary)
                        .setPickerTitle(getString(R.string.form_single_pick))
                        .setOptions(options)
                } else {
                    toast(R.string.form_options_required)
                    return
                }

                10 -> if (item.options != null && item.options!!
                        .isNotEmpty()
                ) {
                    val options = item.options!!.distinct()
                    FormElementPickerMulti.createInstance()
                        .setTag(item.tag)
                        .setTitle(item.title)
                        .setHint(item.hint)
                        .setCode(item.code)
                        .setValue(item.value)
                        .setRequired(item.required)
                        .setInSummary(item.inSummary)
                        .setPickerTitle(getString(R.string.form_multi_pick))
                        .setPositiveText(getString(R.string.dialog_yes))
                        .setNegativeText(getString(R.string.dialog_no))
                        .setOptions(options)
                } else {
                    toast(R.string.form_options_required)
                    return
                }

                11 -> FormElementSwitch.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)
                    .setSwitchTexts(getString(R.string.dialog_yes), getString(R.string.dialog_no))

                14 -> FormElementPhoto.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)
                    .setCanChooseFromGallery(item.canChooseFromGallery)

                15 -> FormNote.createInstance(item.title)
                    .setTag(item.tag)
                    .setCode(item.code)
                    .setHint(item.hint)
                    .setJustShowForNonAdmin(item.justShowForNonAdmin)

                17 -> FormElementVideo.createInstance()
                    .setTag(item.tag)
                    .setTitle(item.title)
                    .setHint(item.hint)
                    .setCode(item.code)
                    .setValue(item.value)
                    .setRequired(item.required)
                    .setInSummary(item.inSummary)
                    .setCanChooseFromGallery(item.canChooseFromGallery)

                else -> null
            }
            // A serialization failure drops only this element and logs it. The rest of the array
            // is still sent.
            element?.let {
                try {
                    array.add(element.toGsonJson(true))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // The screen closes only after the module call succeeds. If the call fails, the activity
        // stays open with its edits.
        execute(module.setInfoPageSchema(peer, array))
            .then { finishActivity() }
    }

    /**
     * Copies the fields every element shares into a new FormElement. It then copies the fields
     * that only some subclasses have, and adds the model through addItem so that a missing tag is
     * filled.
     */
    private fun load() {
        try {
            for (element in fields!!) {
                val fe = FormElement().apply {
                    type = element.type
                    tag = element.tag
                    title = element.title
                    hint = element.hint
                    value = element.value
                    required = element.isRequired
                    inSummary = element.inSummary()
                    schema = element.schema
                    ext = element.ext
                    code = element.code
                }
                // Each cast trusts that the type code matches the subclass. A ClassCastException
                // here is caught by the outer try, which stops loading the remaining elements but
                // keeps those already added.
                when (element.type) {
                    0 -> {
                        fe.justShowForNonAdmin = (element as FormHeader).justShowForNonAdmin
                        fe.forAdmin = element.forAdmin()
                    }

                    15 -> fe.justShowForNonAdmin =
                        (element as FormNote).justShowForNonAdmin

                    3 -> fe.isPrice =
                        (element as FormElementTextNumber).isPrice

                    14 -> fe.canChooseFromGallery =
                        (element as FormElementPhoto).canChooseFromGallery()

                    17 -> fe.canChooseFromGallery =
                        (element as FormElementVideo).canChooseFromGallery()

                    9 -> {
                        val options = (element as FormElementPickerSingle).options
                        if (options != null) {
                            // Options are deduplicated on load as well, so the editor never shows
                            // repeated entries.
                            fe.options = options.distinct().toTypedArray()
                        }
                    }

                    10 -> {
                        val options = (element as FormElementPickerMulti).options
                        if (options != null) {
                            fe.options = options.distinct().toTypedArray()
                        }
                    }
                }
                addItem(fe)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openEditor(create: Boolean, model: FormElement) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        // The in-summary, for-admin and read-only-for-non-admins options are hidden, so the dialog
        // does not offer them for this page. Header elements still keep the forAdmin value loaded
        // from the schema when they are saved.
        val edit = ElementEdit(context).apply {
            hideInSummaryOption()
            hideForAdminOption()
            hideReadOnlyForNonAdminsOption()
            bind(model)
        }
        builder.setView(edit)
        builder.setTitle(
            if (create) getString(R.string.form_elm_new)
            else getString(
                R.string.form_elm_edit,
                Formatter.getElementTypeNameOldList(requireContext(), model.type, false)
            )
        )
        val dialog: AlertDialog = builder.create()
        // Captured before the dialog opens so the save click can tell whether the editor changed
        // the element's type.
        val type = model.type
        edit.findViewById<Button>(R.id.save).setOnClickListener {
            changed = true
            dialog.dismiss()
            // A new model joins the adapter only when saved, so cancelling a new element adds
            // nothing. An existing model whose type changed gets a fresh tag, so it does not reuse
            // the tag of the element it replaced.
            if (create) {
                addItem(model)
            } else {
                if (model.type != type) {
                    model.tag = uniqueTag()
                }
            }
            // Called after either branch, because editing in place changes the model without
            // telling the adapter.
            adapter.notifyDataSetChanged()
        }
        val button: Button = edit.findViewById(R.id.delete)
        // A model that is still being created is not in the adapter yet, so there is nothing to
        // delete.
        if (create) {
            button.visibility = View.GONE
        }
        button.setOnClickListener {
            changed = true
            adapter.removeItem(model)
            dialog.dismiss()
        }
        edit.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }


    // Picks random tags until one is not used by any item in the adapter
    private fun uniqueTag(): String {
        var tag: String?
        while (true) {
            // Builds a candidate such as "f42". A candidate that matches any item's tag is set to
            // null, which makes the outer loop draw again.
            tag = "f" + RandomUtils.randomId(9999)
            for (i in 0 until adapter.itemCount) {
                if (JavaUtil.equalsE(adapter.getItem(i).tag, tag)) {
                    tag = null
                    break
                }
            }
            if (tag != null) {
                break
            }
        }
        return tag!!
    }

    /**
     * Tags are given only when missing, so tags loaded from the schema are kept as they are. New
     * elements get one on their first save.
     */
    private fun addItem(model: FormElement) {
        if (StringUtil.isNullOrEmpty(model.tag)) {
            model.tag = uniqueTag()
        }
        adapter.addItem(model)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The add action opens the editor in create mode with an empty model. The model joins the
        // list only if its save button is clicked.
        if (item.itemId == R.id.add) {
            openEditor(true, FormElement())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With unsaved changes this returns false to stay on screen and shows the prompt. "No" closes
     * without saving. "Yes" runs save, which closes the screen only when its checks and the module
     * call succeed. Otherwise the user stays on this screen.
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
}

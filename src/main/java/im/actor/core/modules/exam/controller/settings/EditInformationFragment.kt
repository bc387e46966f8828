/*
 * Edits the schema of an exam's information page as an ordered list of form elements. On creation
 * it reads the stored schema from the module, turns each element into an editable FormElement
 * model and fills a BuilderAdapter. Tapping an item, or the add menu entry, opens an ElementEdit
 * dialog for that model. Saving walks the adapter in display order, rebuilds typed form elements
 * from the models, serializes them into a JsonArray and sends it through module.setInfoPageSchema,
 * finishing the activity in the returned result's then callback. The changed flag, set by dialog
 * saves and deletes, makes back navigation ask whether to save first.
 */
package im.actor.core.modules.exam.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonArray
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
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
import im.actor.core.modules.form.builder.model.FormElementUserExt
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.ElementEdit
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSettingInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

/**
 * Fragment bound to the exam module and the ExamSettingInfoFragmentBinding layout; it owns the
 * adapter that holds the edited element list between load and save.
 */
class EditInformationFragment
    : EntityFragment<ExamModule, ExamSettingInfoFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {

    // Set to true by a save or delete in the element dialog and never reset here; elements added
    // by load go through addItem, which leaves it false, so an untouched page leaves without a
    // prompt.
    private var changed = false

    // Schema as stored when the fragment was created; load reads it with !!, so a null schema
    // throws inside load's try block and the list starts empty.
    private var fields: List<BaseFormElement<*>>? = null

    // Created in onCreate before load fills it, and attached to the list view later in init, since
    // onCreate runs before onViewCreated.
    private lateinit var adapter: BuilderAdapter

    init {
        setTitle(R.string.exam_settings_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        fields = module.getInfoPageSchema(peer)
        // Clicking an existing item opens the dialog in edit mode, passing false for add.
        adapter = BuilderAdapter(context, false) { model -> edit(false, model) }
        // Must run after the adapter exists, because load adds every element through addItem.
        load()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamSettingInfoFragmentBinding? {
        return ExamSettingInfoFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // Wires the save button and sets up the draggable list around the shared adapter.
    private fun init() {
        binding.examInformationSaveBT.setOnClickListener { save() }
        with(binding.examInformationDLV) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(this@EditInformationFragment.adapter, false)
            // Items can only be dragged vertically, so reordering changes the order the schema is
            // saved in.
            setCanDragHorizontally(false)
            changeElevationDuringScroll(this.getRecyclerView())
        }
    }

    private fun save() {
        // Refuses to save while connecting, before any validation or network call.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // An empty list clears the schema by sending null rather than an empty array.
        if (this.adapter.itemCount == 0) {
            execute(module.setInfoPageSchema(peer, null)).then { finishActivity() }
            return
        }

        val jsonArray = JsonArray()
        // Adapter position decides each element's position in the saved JsonArray.
        for (i in 0 until this.adapter.itemCount) {
            val model = this.adapter.getItem(i)
            // One untitled element aborts the whole save with a toast; nothing is sent and earlier
            // valid elements are discarded as well.
            if (StringUtil.isNullOrEmpty(model.title)) {
                toast(R.string.form_title_required)
                return
            }
            // Types without a branch below leave this null and are left out of the saved schema.
            var field: BaseFormElement<*>? = null
            // Rebuilds the concrete element class from the model's type code and copies only the
            // properties that class takes; for example, type 3 also copies isPrice and type 14
            // copies canChooseFromGallery.
            when (model.type) {
                // Headers keep only the title, code and the two admin flags; tag, hint and value
                // are not carried over.
                0 -> field = FormHeader.createInstance(model.title)
                        .setCode(model.code)
                        .setForAdmin(model.forAdmin)
                        .setJustShowForNonAdmin(model.justShowForNonAdmin)
                1 -> {
                    field = FormElementTextSingleLine.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                }
                2 -> {
                    field = FormElementTextMultiLine.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                }
                3 -> {
                    field = FormElementTextNumber.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setIsPrice(model.isPrice)
                            .setExt(model.ext)
                }
                // Type 25 needs a user ext key; without one the save stops with a toast.
                25 -> {
                    if (StringUtil.isNullOrEmpty(model.userExtKey)) {
                        toast(R.string.form_ext_key_required)
                        return
                    }
                    field = FormElementUserExt.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                            .setUserExtKey(model.userExtKey)
                }
                7 -> {
                    field = FormElementPickerDate.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                }
                8 -> {
                    field = FormElementPickerTime.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                }
                9 -> {
                    // Pickers need at least one option; a null or empty array aborts the save.
                    if (model.options != null && model.options.isNotEmpty()) {
                        // Duplicate options are dropped keeping first occurrence order, so ["A",
                        // "B", "A"] is saved as ["A", "B"].
                        val options = model.options.distinct()
                        field = FormElementPickerSingle.createInstance()
                                .setTag(model.tag)
                                .setTitle(model.title)
                                .setHint(model.hint)
                                .setCode(model.code)
                                .setValue(model.value)
                                .setRequired(model.required)
                                .setInSummary(model.inSummary)
                                .setPickerTitle(getString(R.string.form_single_pick))
                                .setOptions(options)
                                .setExt(model.ext)
                    } else {
                        toast(R.string.form_options_required)
                        return
                    }
                }
                10 -> {
                    if (model.options != null && model.options.isNotEmpty()) {
                        val options = model.options.distinct()
                        field = FormElementPickerMulti.createInstance()
                                .setTag(model.tag)
                                .setTitle(model.title)
                                .setHint(model.hint)
                                .setCode(model.code)
                                .setValue(model.value)
                                .setRequired(model.required)
                                .setInSummary(model.inSummary)
                                .setPickerTitle(getString(R.string.form_multi_pick))
                                .setPositiveText(getString(R.string.dialog_yes))
                                .setNegativeText(getString(R.string.dialog_no))
                                .setOptions(options)
                                .setExt(model.ext)
                    } else {
                        toast(R.string.form_options_required)
                        return
                    }
                }
                11 -> {
                    // The switch's two labels are fixed to the yes and no strings.
                    field = FormElementSwitch.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setSwitchTexts(getString(R.string.dialog_yes), getString(R.string.dialog_no))
                            .setExt(model.ext)
                }
                14 -> {
                    field = FormElementPhoto.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                            .setCanChooseFromGallery(model.canChooseFromGallery)
                }
                // Notes take their text through createInstance and store no value, required flag
                // or summary flag.
                15 -> field = FormNote.createInstance(model.title)
                        .setTag(model.tag)
                        .setCode(model.code)
                        .setHint(model.hint)
                        .setExt(model.ext)
                        .setJustShowForNonAdmin(model.justShowForNonAdmin)
                17 -> {
                    field = FormElementVideo.createInstance()
                            .setTag(model.tag)
                            .setTitle(model.title)
                            .setHint(model.hint)
                            .setCode(model.code)
                            .setValue(model.value)
                            .setRequired(model.required)
                            .setInSummary(model.inSummary)
                            .setExt(model.ext)
                            .setCanChooseFromGallery(model.canChooseFromGallery)
                }
            }

            // A null field means the type had no branch in the when above.
            if (field != null) {
                // An element that fails to serialize is printed and skipped, while the rest are
                // still saved.
                try {
                    jsonArray.add(field.toGsonJson(true))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Sends the built array and finishes the activity from the then callback.
        execute(module.setInfoPageSchema(peer, jsonArray)).then { finishActivity() }
    }

    // Converts each stored element to a FormElement model, copying the shared properties first and
    // then the ones only certain classes have.
    private fun load() {
        try {
            for (field in fields!!) {
                val model = FormElement().also {
                    it.type = field.type
                    it.tag = field.tag
                    it.title = field.title
                    it.hint = field.hint
                    it.value = field.value
                    it.required = field.isRequired
                    it.inSummary = field.inSummary()
                    it.schema = field.schema
                    it.ext = field.ext
                    it.code = field.code
                }
                // Each cast trusts that the type code matches the stored class; a mismatch throws,
                // the catch below stops the loop, and elements already added stay in the list.
                when (field.type) {
                    0 -> {
                        model.justShowForNonAdmin = (field as FormHeader).justShowForNonAdmin
                        model.forAdmin = field.forAdmin()
                    }
                    17 -> model.canChooseFromGallery = (field as FormElementVideo).canChooseFromGallery()
                    9 -> {
                        val options = (field as FormElementPickerSingle).options
                        // Options are deduplicated on load as on save, so ["x", "y", "x"] shows as
                        // ["x", "y"]; a null options list leaves the model's options untouched.
                        options?.also { model.options = options.distinct().toTypedArray() }
                    }
                    10 -> {
                        val options = (field as FormElementPickerMulti).options
                        options?.also { model.options = options.distinct().toTypedArray() }
                    }
                    15 -> model.justShowForNonAdmin = (field as FormNote).justShowForNonAdmin
                    // The user ext key is read from the base element type without a cast.
                    25 -> model.userExtKey = field.userExtKey
                    3 -> model.isPrice = (field as FormElementTextNumber).isPrice
                    14 -> model.canChooseFromGallery = (field as FormElementPhoto).canChooseFromGallery()
                }
                addItem(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Opens a dialog for one model; add is true for a new blank model and false for an existing
    // list item.
    private fun edit(add: Boolean, model: FormElement) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val view = ElementEdit(context)
        // The summary, admin-only and read-only-for-non-admins options are hidden for information
        // page elements.
        view.hideInSummaryOption()
        view.hideForAdminOption()
        view.hideReadOnlyForNonAdminsOption()
        view.bind(model)
        builder.setView(view)
        // The edit title names the element's type through Formatter; the new-element title is
        // fixed.
        val editTitle = getString(R.string.form_elm_edit, Formatter.getElementTypeNameOldList(requireContext(), model.type, false))
        val newTitle = getString(R.string.form_elm_new)
        builder.setTitle(if (add) newTitle else editTitle)
        val dialog = builder.create()
        // Captured before the dialog opens, so the save handler can tell whether the type was
        // changed.
        val initialType = model.type
        // The same model object is added or kept; no copy is made, so the list item is the object
        // the dialog was bound to.
        view.findViewById<Button>(R.id.save).setOnClickListener {
            changed = true
            dialog.dismiss()
            if (add) {
                addItem(model)
            } else {
                // a changed element type gets a fresh tag
                if (model.type != initialType) {
                    model.tag = uniqueTag()
                }
            }
            // Redraws the whole list because an existing model may have changed in place.
            adapter.notifyDataSetChanged()
        }
        val deleteButton: Button = view.findViewById(R.id.delete)
        // A new element is not in the list yet, so delete is hidden.
        if (add) {
            deleteButton.visibility = View.GONE
        }
        // Deleting removes the model from the adapter and marks the page changed.
        deleteButton.setOnClickListener {
            changed = true
            this.adapter.removeItem(model)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // Draws tags of the form "f" plus RandomUtils.randomId(9999) until one matches no tag in the
    // adapter; for example, if "f42" is already used, the tag is set to null and the loop draws
    // again.
    private fun uniqueTag(): String {
        var tag: String?
        do {
            tag = "f" + RandomUtils.randomId(9999)
            for (i in 0 until adapter.itemCount) {
                if (JavaUtil.equalsE(adapter.getItem(i).tag, tag)) {
                    tag = null
                    break
                }
            }
        } while (tag == null)
        return tag
    }

    // Elements without a tag get a unique one before entering the list, while loaded elements keep
    // their stored tags.
    private fun addItem(model: FormElement) {
        if (StringUtil.isNullOrEmpty(model.tag)) {
            model.tag = this.uniqueTag()
        }
        adapter.addItem(model)
    }

    // Inflates the add menu whose item opens the new-element dialog.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // The blank model only reaches the list if the dialog's save button is pressed.
            edit(true, FormElement())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // With unsaved changes it shows a prompt and returns false so navigation waits for the answer:
    // no finishes without saving, yes runs save, which finishes only if it sends the schema.
    // Without changes it returns true.
    override fun canGoBack(): Boolean {
        if (changed) {
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { dialog1: DialogInterface?, which: Int -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { dialog1: DialogInterface?, which: Int ->
                    save()
                }
                .show()
            return false
        }
        return true
    }

}

/*
 * Drives a paged form editor that creates a new entry, edits an existing one or continues a draft,
 * picking the mode from the launching intent's extras. onCreate reads the mode and any prefilled
 * values. onResume rebuilds the shared element list in module.tempBaseFormElementList whenever the
 * peer's schema changes and hands the pages to a ViewPager2 adapter. The next and finish buttons
 * check that shared list, for the current page tag or for the whole form, and may call a remote
 * validation URL before moving on. Submitting first uploads local document files through
 * processAttachments, which writes the uploaded ids back into element values, and only then sends
 * or updates the entry and closes the activity.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonParser

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormPagerAdapter
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.modules.form.builder.model.isGone
import im.actor.core.modules.form.builder.model.tag
import im.actor.core.modules.form.builder.model.value
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Runtime
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.databinding.EntryPagesEditorFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When root is false, a successful new submission also calls onRootSent with the new rid. The flag
 * is passed on to EntityFragment as well.
 */
class EntryPagesEditorFragment constructor(val root: Boolean = true): EntityFragment<FormModule, EntryPagesEditorFragmentBinding>(
    ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, root) {
    /**
     * Set in onCreate: true when the intent carries a non-zero entry id in PARAM_1. It takes
     * precedence over isDraft in the title, onResume and the finish button text.
     */
    private var isEdit = false
    /**
     * True when PARAM_2 holds a draft id other than -1. Drafts are exempt from the disabled-form
     * screen and get the delete menu item.
     */
    private var isDraft = false
    /**
     * -1 is the "no draft" value; it is passed to setItems with the elements.
     */
    internal var initialDraftId = -1
    /**
     * Code-to-value pairs taken from the "formvalues" extra parameter. They are null when the
     * parameter is absent or can't be parsed, and initFormData applies them only for new entries.
     */
    private var initialValues: ArrayList<Pair<String, String?>>? = null
    internal var entryId: Long = 0
    /**
     * The schema that the current elements were built from. onResume compares it with
     * module.getSchema(peer), so the form is rebuilt only when the schema changes, not on every
     * resume.
     */
    private var currentSchema: String? = null
    /**
     * Nullable, so the first evaluation in onResume always applies a visibility, whichever value
     * it computes.
     */
    private var isDisabled: Boolean? = null
    private var pages = arrayListOf<Page>()
    private lateinit var pagerAdapter: FormPagerAdapter
    /**
     * Exported fields of the entry as first loaded. onViewCreatedSubmit compares against it so an
     * unchanged entry skips the upload and the update call.
     */
    internal var oldContentField: String = "[]"
    /**
     * Ensures the form-level validation URL is called at most once, on the first selection of page
     * 0 that has a form builder available.
     */
    private var isInitialValidationExecuted: Boolean = false
    /**
     * Null until a draft is loaded; while it is null, onResume launches loadDraft instead of
     * building from cached data.
     */
    internal var draftModel: DraftModel? = null
    /**
     * Null until an entry is loaded. onViewCreatedSubmit dereferences it with !! in edit mode, so
     * it must be loaded before submitting.
     */
    internal var model: EntryModel? = null

    init {
        // Unbinding on pause is turned off at construction and turned back on in onCreate.
        setUnbindOnPause(false)
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setUnbindOnPause(true)
        // The defaults 0 and -1 are the same sentinels that isEdit and isDraft test below.
        entryId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        initialDraftId = requireActivity().intent.getIntExtra("PARAM_2", -1)
        isDraft = initialDraftId != -1
        isEdit = entryId != 0L

        // extra_params is parsed as a query string and only the last "formvalues" value is used.
        // An empty value leaves initialValues null.
        JoinLinkUtil.parseQueryString(activity?.intent?.getStringExtra("extra_params"))?.let {
            it["formvalues"]?.last()?.let { data ->
                if (data.isNotEmpty()) {
                    readInitialValues(data)
                }
            }
        }

        // Clears elements left over from an earlier form before this one builds its own.
        module.tempBaseFormElementList.removeAll()

        if (isEdit) {
            setTitle(R.string.form_entry_edit)
        } else if (isDraft) {
            setTitle(R.string.form_draft_edit)
        } else {
            setTitle(R.string.form_new_send)
        }
    }

    /**
     * Reads a flat JSON object into initialValues, keeping the key order. For example,
     * {"city":"Paris","age":30} becomes [("city","Paris"),("age","30")]. Any value that Gson can't
     * read as a string throws, and the catch then drops all values by resetting the list to null.
     */
    private fun readInitialValues(data: String) {
        try {
            val jsonObject = JsonParser.parseString(data).asJsonObject

            initialValues = ArrayList<Pair<String, String?>>()
            jsonObject.entrySet().forEach {
                initialValues?.add(Pair(it.key, it.value?.asString))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            initialValues = null
        }
    }

    override fun onResume() {
        super.onResume()

        // The first binding rebuilds the form only when the schema is new or has changed, clearing
        // the shared list first. Edit and draft modes load their model once in a coroutine and
        // reuse the cached model afterwards. A new entry is built straight from the schema with
        // the prefilled values.
        bind(groupVM.ext) {
            if (currentSchema == null ||
                currentSchema != module.getSchema(peer)
            ) {
                currentSchema = module.getSchema(peer)
                module.tempBaseFormElementList.removeAll()
                if (isEdit) {
                    if (model == null) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            loadEntry()
                        }
                    } else {
                        model?.let {
                            initFormData(it.data, null, false)
                        }
                    }
                } else if (isDraft) {
                    if (draftModel == null) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            loadDraft()
                        }
                    } else {
                        draftModel?.let {
                            initFormData(it.data, null, false)
                        }
                    }
                } else {
                    initFormData(null, null, true)
                }
            }
        }

        // The second binding picks between the empty screen and the form. With no schema the empty
        // screen is shown. Otherwise the form counts as disabled only for users who can't edit
        // admins, when the settings say disabled and this is not a draft.
        bind(groupVM.ext, groupVM.isCanEditAdmins) { _, isCanEditAdmins ->
            if (module.hasSchema(peer)) {
                // The "disabled" text is set only when a schema exists. The no-schema branch keeps
                // whatever text the view already has.
                binding.entryPagesEditorEmptyTextTV.text = getString(R.string.form_is_disabled)
                val isDisable = if (!isCanEditAdmins) module.getSettings(peer).disabled && !isDraft
                                else false

                // Visibility is toggled only when the computed state changes. The no-schema branch
                // does not touch isDisabled.
                if (isDisabled != isDisable) {
                    isDisabled = isDisable
                    if (isDisable) {
                        binding.entryPagesEditorEmptyScreenLL.visible()
                        binding.entryPagesEditorContentLL.gone()
                    } else {
                        binding.entryPagesEditorEmptyScreenLL.gone()
                        binding.entryPagesEditorContentLL.visible()
                    }
                }
            } else {
                binding.entryPagesEditorEmptyScreenLL.visible()
                binding.entryPagesEditorContentLL.gone()
            }
        }
    }

    /**
     * Merges the peer's schema with saved data through Formatter.mergeJson and extracts the
     * elements. With isUseInitialValues, each element whose code matches a prefilled pair takes
     * that value, with null becoming "". For example, ("city", null) sets "" rather than the
     * default. Elements without a code or without a match take defaultValue.
     */
    internal fun initFormData(data: String?, rootId: Long? = null, isUseInitialValues: Boolean = false) {
        val json = Formatter.mergeJson(currentSchema, data)
        val elements = FormBuilder.extractElementFromJson(json)
        if (isUseInitialValues) {
            elements.forEach {
                val value = if (it.code.isNotEmpty()) {
                    val initialValue = initialValues?.find { row -> row.first == it.code }
                    if (initialValue != null) {
                        initialValue.second ?: ""
                    } else {
                        it.defaultValue
                    }
                } else {
                    it.defaultValue
                }

                it.setValue(value)
            }
        }


        // With no rootId, every identifier-type element is hidden.
        if (rootId == null) {
            elements.forEach {
                if (it.type == BaseFormElement.TYPE_IDENTIFIER) {
                    it.setIsGone(true)
                }
            }
        }

        // This shared list is what validation, export and processAttachments all read, so it must
        // be set before the pager adapter creates its pages.
        module.tempBaseFormElementList.setItems(peer, entryId, initialDraftId, rootId, elements)
        // The pages come from module.getPages(peer), separate from the element schema.
        pages =
            FormBuilder.extractPagesFromJson(module.getPages(peer)).toCollection(java.util.ArrayList())

        // Falls back to one page with an empty tag so the pager always has a page. The next-button
        // error clearing treats a blank tag as matching every element.
        if (this.pages.isEmpty()) {
            pages.add(Page("", null, null))
        }

        // A new adapter is built on every rebuild, replacing the previous one on the pager.
        this.pagerAdapter = FormPagerAdapter(this, this.pages)
        binding.entryPagesEditorVP.adapter = pagerAdapter
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EntryPagesEditorFragmentBinding {
        return EntryPagesEditorFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.entryPagesEditorEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_form
                else R.drawable.ic_logo_form))

        // Swiping is off, so the user moves forward only through the next button and its
        // validation.
        binding.entryPagesEditorVP.isUserInputEnabled = false
        binding.entryPagesEditorVP.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            // Updates the "n/total" label; for example, position 1 of 3 pages gives "2/3",
            // formatted through LayoutUtil.formatNumber. Buttons: a single page shows only finish.
            // The first page shows next and hides previous as invisible, which keeps its space.
            // The last page shows finish and previous, and middle pages show next and previous.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val pagesSize = pages.size
                binding.entryPagesEditorPageNumberTV.text = "${LayoutUtil.formatNumber(position+1)}/${LayoutUtil.formatNumber(pagesSize)}"
                if (pagesSize == 1) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.entryPagesEditorNextPageBT.gone()
                        binding.entryPagesEditorFinishBT.visible()
                        binding.entryPagesEditorPreviousPageBT.gone()
                    }
                } else if (position == 0) {
                    binding.entryPagesEditorNextPageBT.visible()
                    binding.entryPagesEditorFinishBT.gone()
                    binding.entryPagesEditorPreviousPageBT.invisible()
                } else if (position == pagesSize - 1) {
                    binding.entryPagesEditorNextPageBT.gone()
                    binding.entryPagesEditorFinishBT.visible()
                    binding.entryPagesEditorPreviousPageBT.visible()
                } else {
                    binding.entryPagesEditorNextPageBT.visible()
                    binding.entryPagesEditorFinishBT.gone()
                    binding.entryPagesEditorPreviousPageBT.visible()
                }

                // Runs the form-level validation URL with a null tag, once, on page 0. A failure
                // whose message is anything other than "HAS_NOT_VALID" closes the activity. With
                // no current builder it shows an error toast and leaves the flag unset, so a later
                // selection of page 0 tries again.
                val settings = module.getSettings(peer)
                if (position == 0
                    && !isInitialValidationExecuted
                    && settings.validation_url.isNotEmpty()) {
                    pagerAdapter.currentFormBuilder?.let {
                        isInitialValidationExecuted = true
                        module.sendValidationRequest(requireContext(),
                            settings.validation_url,
                            settings.validation_headers,
                            it,
                            null,
                            isAdminAndIsEdit())
                            .failure {  ex ->
                                if (ex.message != "HAS_NOT_VALID") {
                                        Runtime.postToMainThread {
                                        finishActivity()
                                    }
                                }
                            }
                    } ?: toast(R.string.error)
                }
            }
        })


        binding.entryPagesEditorNextPageBT.typeface = Fonts.bold()
        binding.entryPagesEditorPreviousPageBT.typeface = Fonts.bold()
        binding.entryPagesEditorFinishBT.typeface = Fonts.bold()
        if (isEdit) {
            // The same button reads "update" in edit mode and "submit" otherwise; the click
            // handler below branches on isEdit the same way.
            binding.entryPagesEditorFinishBT.text = getString(R.string.form_update)
        } else {
            binding.entryPagesEditorFinishBT.text = getString(R.string.form_submit)
        }

        // First clears the error messages on the current page's elements (all elements when the
        // page tag is blank). It then runs six checks limited to the page tag. Any hit shows the
        // error dialog, marks the failing elements and stops. Otherwise the page's validation URL,
        // if any, must succeed before moving one page forward.
        binding.entryPagesEditorNextPageBT.setOnClickListener {
            val items = module.tempBaseFormElementList.items
            val currentPage = pagerAdapter.pages[binding.entryPagesEditorVP.currentItem]
            pagerAdapter.currentFormBuilder?.let { fb ->
                    items.filter {
                        if (currentPage.tag.isNullOrBlank()) true
                        else it.pageTag == currentPage.tag
                    }.filter { it.errorMsg?.isNotBlank() == true }
                    .forEach {
                        val value: String? = null
                        fb.setErrorMsg(it, value)
                    }
            }

            val emptyRequiredElements = FormBuilder.getEmptyRequiredElements(items, currentPage.tag, isAdminAndIsEdit())
            val notValidElements = FormBuilder.getNotValidElements(items, currentPage.tag, isAdminAndIsEdit())
            val notEmptyDocumentElementsWithAllowedTypeLimit =
                FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(items, currentPage.tag, isAdminAndIsEdit())
            val notEmptyDocumentElementsWithInvalidSize =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(items, currentPage.tag, isAdminAndIsEdit())
            val notEmptyVideoElementsWithInvalidDuration =
                FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(items, currentPage.tag, isAdminAndIsEdit())
            val notEmptyDocumentElementsWithInvalidCount =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(items, currentPage.tag, isAdminAndIsEdit())

            if (emptyRequiredElements.isNotEmpty()
                || notValidElements.isNotEmpty()
                || notEmptyDocumentElementsWithAllowedTypeLimit.isNotEmpty()
                || notEmptyDocumentElementsWithInvalidSize.isNotEmpty()
                || notEmptyVideoElementsWithInvalidDuration.isNotEmpty()
                || notEmptyDocumentElementsWithInvalidCount.isNotEmpty()) {
                FormErrorDialog.show(requireContext(),
                    emptyRequiredElements,
                    notValidElements,
                    notEmptyDocumentElementsWithAllowedTypeLimit,
                    notEmptyDocumentElementsWithInvalidSize,
                    notEmptyVideoElementsWithInvalidDuration,
                    notEmptyDocumentElementsWithInvalidCount)
                // Marking errors needs a live form builder; without one only the dialog is shown.
                pagerAdapter.currentFormBuilder?.setErrorMsg(
                    emptyRequiredElements,
                    notValidElements,
                    notEmptyDocumentElementsWithAllowedTypeLimit,
                    notEmptyDocumentElementsWithInvalidSize,
                    notEmptyVideoElementsWithInvalidDuration,
                    notEmptyDocumentElementsWithInvalidCount
                )

                return@setOnClickListener
            }

            // The validation request for the page gets the page tag and a cancel label. Only its
            // success leads to loadPagesOnce, and a missing builder gives an error toast.
            if (!currentPage.validationUrl.isNullOrEmpty()) {
                pagerAdapter.currentFormBuilder?.let {
                    module.sendValidationRequest(requireContext(),
                        currentPage.validationUrl!!,
                        currentPage.validationHeaders,
                        it,
                        currentPage.tag,
                        isAdminAndIsEdit(),
                        R.string.dialog_cancel).then { lifecycleScope.launch(Dispatchers.Main) {
                        loadPagesOnce()
                    } }
                } ?: lifecycleScope.launch(Dispatchers.Main) {
                    toast(R.string.error)
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadPagesOnce()
                }
            }
        }
        binding.entryPagesEditorPreviousPageBT.setOnClickListener {
            // There is no lower bound check here. The button is invisible or gone on the first
            // page, so it can't be clicked there.
            binding.entryPagesEditorVP.currentItem = binding.entryPagesEditorVP.currentItem - 1
        }


        // Scoped to this fragment, so the view model lives as long as the fragment.
        val viewModel =  ViewModelProvider(this)[FormViewModel::class.java]
        viewModel.isSubmissionLimitExceeded(peer).observe(viewLifecycleOwner) { isSubmissionLimitExceeded ->
            if (!isEdit && !groupVM.isCanEditAdmins.get() && !isSubmissionLimitExceeded) {
                binding.entryPagesEditorFinishBT.isEnabled = false
                toast(R.string.form_submission_limit_exceeded)
            } else {
                binding.entryPagesEditorFinishBT.isEnabled = true
            }
        }
        // Guards run in order: a disabled form for non-admins, no connection while editing, then
        // guest users. Each shows a toast and stops. Validation then covers every element with a
        // null tag, including pages not yet shown, so finishing fails on any invalid field
        // anywhere in the form.
        binding.entryPagesEditorFinishBT.setOnClickListener {
            if (!groupVM.isCanEditAdmins.get() && module.getSettings(peer).disabled) {
                toast(R.string.form_is_disabled)
                return@setOnClickListener
            }

            if (isEdit && GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }

            if (groupVM.isGuest.get()) {
                toast(R.string.not_access)
                return@setOnClickListener
            }

            val items = module.tempBaseFormElementList.items
            val emptyRequiredElements = FormBuilder.getEmptyRequiredElements(items,null, isAdminAndIsEdit())
            val notValidElements = FormBuilder.getNotValidElements(items,null, isAdminAndIsEdit())
            val notEmptyDocumentElementsWithAllowedTypeLimit =
                FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(items, null, isAdminAndIsEdit())
            val notEmptyDocumentElementsWithInvalidSize =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(items, null, isAdminAndIsEdit())
            val notEmptyVideoElementsWithInvalidDuration =
                FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(items, null, isAdminAndIsEdit())
            val notEmptyDocumentElementsWithInvalidCount =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(items, null, isAdminAndIsEdit())

            if (emptyRequiredElements.isNotEmpty()
                || notValidElements.isNotEmpty()
                || notEmptyDocumentElementsWithAllowedTypeLimit.isNotEmpty()
                || notEmptyDocumentElementsWithInvalidSize.isNotEmpty()
                || notEmptyVideoElementsWithInvalidDuration.isNotEmpty()
                || notEmptyDocumentElementsWithInvalidCount.isNotEmpty()) {
                FormErrorDialog.show(requireContext(),
                    emptyRequiredElements,
                    notValidElements,
                    notEmptyDocumentElementsWithAllowedTypeLimit,
                    notEmptyDocumentElementsWithInvalidSize,
                    notEmptyVideoElementsWithInvalidDuration,
                    notEmptyDocumentElementsWithInvalidCount)
                pagerAdapter.currentFormBuilder?.setErrorMsg(
                    emptyRequiredElements,
                    notValidElements,
                    notEmptyDocumentElementsWithAllowedTypeLimit,
                    notEmptyDocumentElementsWithInvalidSize,
                    notEmptyVideoElementsWithInvalidDuration,
                    notEmptyDocumentElementsWithInvalidCount
                )
                return@setOnClickListener
            }

            // The finish button is visible only on the last page, or on the only page, so this is
            // normally that page. Its validation URL is called with a null tag, meaning the whole
            // form, before submitting.
            val currentPage = pagerAdapter.pages[binding.entryPagesEditorVP.currentItem]
            if (!currentPage.validationUrl.isNullOrEmpty()) {
                pagerAdapter.currentFormBuilder?.let {
                    module.sendValidationRequest(requireContext(),
                        currentPage.validationUrl!!,
                        currentPage.validationHeaders,
                        it,
                        null,
                        isAdminAndIsEdit(),
                        R.string.dialog_cancel).then { lifecycleScope.launch(Dispatchers.Main) {
                        onViewCreatedSubmit(items)
                    } }
                } ?: lifecycleScope.launch(Dispatchers.Main) {
                    toast(R.string.error)
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    onViewCreatedSubmit(items)
                }
            }
        }
    }

    /**
     * Advances by exactly one page and does nothing on the last page.
     */
    private suspend fun loadPagesOnce() {
        if (binding.entryPagesEditorVP.currentItem < pages.size - 1) {
            binding.entryPagesEditorVP.currentItem = binding.entryPagesEditorVP.currentItem + 1
        }
    }

    private suspend fun loadEntry() {
        // Hands this fragment to EntryPagesEditorFragmentOnResume_1_1 for the edit-mode load.
        EntryPagesEditorFragmentOnResume_1_1(this)
    }

    private suspend fun loadDraft() {
        // Hands this fragment to EntryPagesEditorFragmentOnResume_1_2 for the draft load.
        EntryPagesEditorFragmentOnResume_1_2(this)
    }

    /**
     * Edit mode exports the fields and compares them with oldContentField. If nothing changed, it
     * reports success and closes without any upload or network update. New entries draw one fresh
     * rid that serves both as the attachment parent and as the entry id.
     */
    internal fun onViewCreatedSubmit(items: List<BaseFormElement<*>>) {
        if (isEdit) {
            val field = FormContent.create(
                FormBuilder.exportToJson(items, false), module.tempBaseFormElementList.num).fields.toString()
            if (field != oldContentField) {
                // Attachments are uploaded under the existing entry's randomId. The content is
                // exported again inside then, because processAttachments replaces local paths in
                // element values with uploaded file ids.
                processAttachments(model!!.randomId).then {
                    try {
                        val content = FormContent.create(
                            FormBuilder.exportToJson(items, false),
                            module.tempBaseFormElementList.num
                        )

                        // An export with zero fields is refused with a toast, and nothing is sent.
                        if (content.fields.length() == 0) {
                            toast(R.string.form_entry_error_empty)
                            return@then
                        }
                        execute(
                            module.updateEntry(peer, content.rawJson, model!!.randomId).then {
                                toast(R.string.form_entry_update)
                                requireActivity().setResult(Activity.RESULT_OK)
                                finishActivity()
                            }
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } else {
                toast(R.string.form_entry_update)
                requireActivity().setResult(Activity.RESULT_OK)
                finishActivity()
            }
        } else {
            // The same rid links uploaded files to the entry and is returned to the caller as
            // "rId".
            val rid = RandomUtils.nextRid()
            processAttachments(rid).then {
                try {
                    val content = FormContent.create(
                        FormBuilder.exportToJson(items, false), null)
                    if (content.fields.length() == 0) {
                        toast(R.string.form_entry_error_empty)
                        return@then
                    }
                    module.submit(peer, rid, content)
                    // The draft is deleted only after submit has been called, so a failed upload,
                    // which skips this then block, keeps the draft.
                    module.tempBaseFormElementList.deleteDraftIfNeeded()
                    // A non-root fragment also calls onRootSent with the new rid, in a coroutine,
                    // before the activity is closed.
                    if (!root) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            onRootSent(rid)
                        }
                    }
                    val intent = Intent()
                        .putExtra("isSent", true)
                        .putExtra("rId", rid)
                    requireActivity()
                        .setResult(Activity.RESULT_OK, intent)
                    finishActivity()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun onRootSent(rid: Long) {
        // Hands this fragment and the submitted rid to
        // EntryPagesEditorFragmentOnViewCreated_5_Submit_2_1.
        EntryPagesEditorFragmentOnViewCreated_5_Submit_2_1(this, rid)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is shown only for drafts, and next is always hidden, so the next branch in
        // onOptionsItemSelected is not reachable from this menu.
        menu.findItem(R.id.delete).isVisible = isDraft
        menu.findItem(R.id.next).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            delete()
            return true
        } else if (item.itemId == R.id.next) {
            finishActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases every binding made in onResume when the view goes away.
        BINDER.unbindAll()
    }

    override fun canGoBack(): Boolean {
        // A new entry whose shared list holds a draft id closes with RESULT_OK instead of the
        // default back handling, and returns false.
        if (!isEdit && module.tempBaseFormElementList.draftId != -1) {
            requireActivity().setResult(Activity.RESULT_OK)
            finishActivity()
            return false
        }
        return super.canGoBack()
    }

    /**
     * Passed to every validation call. True only when editing an existing entry as a user who can
     * edit admins.
     */
    private fun isAdminAndIsEdit(): Boolean = isEdit && groupVM.isCanEditAdmins.get()

    private fun delete() {
        // Asks for confirmation before deleting the draft. Cancel does nothing, and delete removes
        // the draft and closes the activity.
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_draft))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.tempBaseFormElementList.deleteDraftIfNeeded()
                finishActivity()
            }
            .showSafe()
    }

    /**
     * One finished upload. rid is the upload id that is later written into the element value.
     * tableTag and recordIndex are null for documents outside tables and locate the table record
     * otherwise.
     */
    private data class FileData(
        val rid: Long,
        val tableTag: String?,
        val elementTag: String,
        val recordIndex: Int?
    )

    // Uploads local files of document elements and replaces their paths with the uploaded file ids
    private fun processAttachments(parentId: Long): Promise<Void> {
        /**
         * The shared element list. The then block below rewrites its values in place, and callers
         * read those values afterwards.
         */
        val items = module.tempBaseFormElementList.items
        /**
         * Kept outside the promise so both the success and failure handlers can dismiss it.
         */
        var progressDialog: ProgressDialog? = null
        val allFileDataInTables = arrayListOf<FileData>()
        val allFileDataInRoot = arrayListOf<FileData>()
        /**
         * Resolves when the last started upload finishes, or right away when there is nothing to
         * upload. A cancel, a failed upload or a size-limit error rejects it.
         */
        return Promise<Void> { resolver ->
            val progressMap = LinkedHashMap<Long, Float>()
            // Counts uploads started but not yet finished. onUploaded counts down and resolves at
            // zero.
            var uploadCount = 0
            // The cancel action stops every upload tracked in progressMap and rejects the promise.
            // tryError makes any later result or error a no-op.
            progressDialog = ProgressDialog(requireContext()) {
                progressMap.forEach {
                    ActorSDKMessenger.messenger().stopUpload(peer, it.key)
                }
                resolver.tryError(Exception("Canceled"))
            }

            lifecycleScope.launch(Dispatchers.Main) {
                // The dialog is shown from a coroutine on the main dispatcher.
                progressDialog?.show()
            }

            // For visible tables with a value, each record in the JSON array is merged with the
            // table schema and rebuilt into elements. Each visible, non-empty document element in
            // the record has its local paths uploaded. The record index i is kept so ids return to
            // the same record.
            items.forEach { table ->
                if (table is FormElementTable && table.value.isNotBlank() && !table.isGone) {
                    val jsonArray = JSONArray(table.value)
                    for (i in 0 until jsonArray.length()) {
                        val itemData = jsonArray[i]
                        val elements = FormBuilder.extractElementFromJson(Formatter.mergeJson(table.schema, itemData.toString()))
                        elements.filterIsInstance<BaseElementDocument>().forEach { document ->
                            if (document.value.isNotEmpty() && !document.isGone) {
                                FilesUtil.getLocalPaths(document.value).forEach { path ->
                                    val uri = Uri.parse(path)
                                    // Only files that still exist on disk are uploaded; other
                                    // paths start no upload.
                                    if (File(uri.path!!).exists()) {
                                        // A fresh rid for each file keys progressMap, the upload
                                        // callback, the sendDocument call and the resulting
                                        // FileData.
                                        val rid = RandomUtils.nextRid()
                                        progressMap[rid] = 0f
                                        uploadCount++

                                        ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                                            override fun onNotUploading() {}
                                            override fun onUploading(progress: Float) {
                                                progressMap[rid] = progress
                                            }
                                            override fun onUploaded() {
                                                progressMap[rid] = 1f
                                                allFileDataInTables.add(FileData(rid, table.tag, document.tag, i))
                                                uploadCount--
                                                if (uploadCount == 0) {
                                                    resolver.tryResult(null)
                                                }
                                            }
                                            override fun onError() {
                                                resolver.tryError(RuntimeException("Upload failed"))
                                            }
                                        })

                                        // Sends the file with parentId as its parent and an
                                        // "attachment" = "file" map value.
                                        val sendFileResult = ActorSDKMessenger.messenger().sendDocument(peer,
                                            uri.path!!,
                                            rid,
                                            parentId,
                                            ApiMapValue(mutableListOf(ApiMapValueItem("attachment", ApiStringValue("file")))),
                                            null,
                                            null)
                                        // Error code 1 is treated as the file size limit.
                                        // return@Promise leaves the whole executor, so no further
                                        // files are started.
                                        if (!sendFileResult.isSuccess && sendFileResult.errorCode == 1) {
                                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                                            return@Promise
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Documents outside tables follow the same steps, but their FileData has no table tag
            // and no record index.
            items.filterIsInstance<BaseElementDocument>().forEach { document ->
                if (document.value.isNotEmpty() && !document.isGone) {
                    FilesUtil.getLocalPaths(document.value).forEach { path ->
                        val uri = Uri.parse(path)
                        if (File(uri.path!!).exists()) {
                            val rid = RandomUtils.nextRid()
                            progressMap[rid] = 0f
                            uploadCount++

                            ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                                override fun onNotUploading() {}
                                override fun onUploading(progress: Float) {
                                    progressMap[rid] = progress
                                }
                                override fun onUploaded() {
                                    progressMap[rid] = 1f
                                    allFileDataInRoot.add(FileData(rid, null, document.tag, null))
                                    uploadCount--
                                    if (uploadCount == 0) {
                                        resolver.tryResult(null)
                                    }
                                }
                                override fun onError() {
                                    resolver.tryError(RuntimeException("Upload failed"))
                                }
                            })

                            val sendFileResult = ActorSDKMessenger.messenger().sendDocument(peer,
                                uri.path!!,
                                rid,
                                parentId,
                                ApiMapValue(mutableListOf(ApiMapValueItem("attachment", ApiStringValue("file")))),
                                null,
                                null)
                            if (!sendFileResult.isSuccess && sendFileResult.errorCode == 1) {
                                resolver.tryError(AndroidMessenger.FileSizeLimitException())
                                return@Promise
                            }
                        }
                    }
                }
            }

            // With nothing to upload the promise resolves at once. Otherwise it waits for the
            // upload callbacks.
            if (progressMap.isEmpty()) {
                resolver.tryResult(null)
            }
        }.then {
            // Rewrites table values. Only records that got uploads are touched. Each such record
            // is parsed as an array of fields, and the field for each element tag is located along
            // with its index. The new rids are placed in front of the field's existing remote ids.
            // For example, new [42] and existing [11] give [42, 11].
            val tables = items.filterIsInstance<FormElementTable>()
            tables.forEach { table ->
                if (table.value.isNotBlank()) {
                    val jsonArray = JSONArray(table.value)
                    val fileDataInTable = allFileDataInTables.filter {
                        it.tableTag == table.tag
                    }
                    val fileDataGroupByRecord = fileDataInTable.groupBy {
                        it.recordIndex
                    }

                    fileDataGroupByRecord.keys.forEach { recordIndex ->
                        if (recordIndex != null) {
                            val recordObject = JSONArray(jsonArray.get(recordIndex).toString())
                            val fileDataWithRecordIndex = fileDataGroupByRecord[recordIndex]!!

                            val fileDataGroupByElementTag = fileDataWithRecordIndex.groupBy {
                                it.elementTag
                            }

                            fileDataGroupByElementTag.keys.forEach { tag ->
                                val pair = Formatter.findFieldByTagWithIndex(recordObject, tag)
                                val field = pair.first
                                val element = FormBuilder.extractElementFromJson(table.schema).find { it.tag == tag }
                                // The cast requires the tag to name a document element in the
                                // table schema.
                                val maxFileCount = (element as BaseElementDocument).maxFileCount
                                val fileIds = FilesUtil.getRemoteFileIds(field.getString("value"))
                                val newFiles = fileDataGroupByElementTag[tag]!!.map { it.rid }.toMutableList()
                                newFiles.addAll(fileIds)
                                try {
                                    // On "MAX_FILE_COUNT_ERROR" a toast shows the limit (1 when it
                                    // is null) and the field keeps its old value. The record is
                                    // still written back.
                                    field.put("value", FilesUtil.convertFileIdToString(newFiles, maxFileCount))
                                } catch (ex: Exception) {
                                    if (ex.message == "MAX_FILE_COUNT_ERROR") {
                                        toast(getString(R.string.picker_file_error_max_count,
                                            LayoutUtil.formatNumber(maxFileCount ?: 1)))
                                    }
                                }

                                recordObject.put(pair.second, field)
                                jsonArray.put(recordIndex, recordObject)

                                // Reassigned on every tag, from the accumulated array, so the
                                // final value holds all records' changes.
                                table.value = jsonArray.toString()
                            }
                        }
                    }
                }
            }

            // Every document element outside tables is rewritten, including hidden ones and ones
            // with no new upload. The new value is its new rids followed by the remote ids already
            // in its value, capped by maxFileCount in the same way as table fields.
            items.filterIsInstance<BaseElementDocument>().forEach { element ->
                val maxFileCount = element.maxFileCount
                val fileIds = FilesUtil.getRemoteFileIds(element.value)
                val newFiles = allFileDataInRoot.filter { it.elementTag == element.tag }.map { it.rid }.toMutableList()
                newFiles.addAll(fileIds)
                try {
                    element.value = FilesUtil.convertFileIdToString(newFiles, maxFileCount)
                } catch (ex: Exception) {
                    if (ex.message == "MAX_FILE_COUNT_ERROR") {
                        toast(getString(R.string.picker_file_error_max_count,
                            LayoutUtil.formatNumber(maxFileCount ?: 1)))
                    }
                }
            }

            progressDialog?.dismiss()
        }.failure {
            // Only the size-limit error gets a toast. Cancellations and failed uploads just close
            // the dialog, and the caller's then block never runs, so nothing is submitted.
            if (it is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }

            progressDialog?.dismiss()
        }
    }
}

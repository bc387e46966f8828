/*
 * Runs a screen for creating or editing one education item (lesson, exam, form, survey or section)
 * in the current peer, with a title, a description, an optional avatar image and, for most types,
 * an optional parent section. onViewCreated reads the item type ordinal and an edit id from the
 * host activity's intent, then sets up the hints and the avatar picker and loads the section list.
 * In edit mode it also loads the existing item into the fields. A cropped photo flows from the
 * child MediaPickerFragment through onPhotoCropped into uploadPic, which stores the uploaded file
 * as currentAvatarInfo. The menu's next action builds a new entity through the module's add calls
 * or saves the loaded item through updateItem, and back navigation in edit mode runs askForSave,
 * which compares the fields against the loaded item.
 */
package im.actor.core.modules.education.controller

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import im.actor.core.AndroidMessenger
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerCallback
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.EducationCreateItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.removeImage
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements MediaPickerCallback so the child picker fragment added in onViewCreated can hand
 * cropped photos back through onPhotoCropped.
 */
class CreateItemFragment: EntityFragment<EducationModule, EducationCreateItemBinding>(ActorSDKMessenger.messenger().getEducationModule(), true), MediaPickerCallback {

    /**
     * Avatar currently chosen for the item, where null means none. It is set by a finished upload,
     * cleared by the remove option and seeded from the edited item, then passed into new entities
     * and compared in askForSave.
     */
    var currentAvatarInfo: AvatarInfo? = null
    /**
     * Assigned in onViewCreated only when the PARAM_1 ordinal matches one of the five handled
     * types.
     */
    private lateinit var itemType: EducationConstants.EducationItemType
    /**
     * Localized type name used in the screen title, the input hints and the delete prompt. It
     * stays empty for an unmatched ordinal.
     */
    private var typeTitle: String = ""
    var isEditMode: Boolean = false
    /**
     * Read from PARAM_2. Zero, which is also the default when the extra is absent, means a new
     * item is being created.
     */
    var editRandomId: Long = 0
    /**
     * Filled asynchronously in edit mode, so it stays null until the load finishes or if no item
     * has that id.
     */
    var currentEditItem: ItemModel? = null
    /**
     * Null means no section. The spinner listener keeps it in step with the selected row.
     */
    var selectedSectionId: Long? = null
    /**
     * Cleared for sections and for unmatched types, which hides the section spinner and its label.
     */
    var hasSectionSelection: Boolean = true

    /**
     * Placeholder title. onViewCreated replaces it with the type-specific one.
     */
    init {
        setTitle(R.string.create_group_title)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EducationCreateItemBinding {
        return EducationCreateItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // commitNow adds the picker synchronously, so findPicker can already locate it by tag when
        // an avatar option is clicked.
        childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()

        // PARAM_1 carries the ordinal of EducationItemType. A missing extra reads as ordinal 0.
        val itemTypeOrdinal = this.requireActivity().intent.getIntExtra("PARAM_1", 0)

        if (itemTypeOrdinal == EducationConstants.EducationItemType.LESSON.ordinal) {
            typeTitle = getString(R.string.education_lesson)
            itemType = EducationConstants.EducationItemType.LESSON
        } else if (itemTypeOrdinal == EducationConstants.EducationItemType.EXAM.ordinal) {
            typeTitle = getString(R.string.education_exam)
            itemType = EducationConstants.EducationItemType.EXAM
        } else if (itemTypeOrdinal == EducationConstants.EducationItemType.FORM.ordinal) {
            typeTitle = getString(R.string.form)
            itemType = EducationConstants.EducationItemType.FORM
        } else if (itemTypeOrdinal == EducationConstants.EducationItemType.SURVEY.ordinal) {
            typeTitle = getString(R.string.education_survey)
            itemType = EducationConstants.EducationItemType.SURVEY
        } else if (itemTypeOrdinal == EducationConstants.EducationItemType.SECTION.ordinal) {
            typeTitle = getString(R.string.education_section)
            itemType = EducationConstants.EducationItemType.SECTION
            // A section cannot itself be placed in a section, so the spinner is hidden.
            hasSectionSelection = false
        } else {
            typeTitle = ""
            hasSectionSelection = false
        }
        setTitle(getString(R.string.create_group_title, typeTitle))
        editRandomId = this.requireActivity().intent.getLongExtra("PARAM_2", 0)
        // Any non-zero id from the intent switches the screen to editing, which affects the delete
        // menu item, the data loading and back handling.
        isEditMode = editRandomId != 0L

        binding.educationItemTitleLayout.hint = getString(R.string.education_create_hint, typeTitle)
        binding.educationItemDescLayout.hint = getString(R.string.education_create_desc_hint, typeTitle)
        binding.educationItemSectionTV.text = getString(R.string.education_create_section_hint, typeTitle)
        binding.educationItemAvatarIV.setOnClickListener {
            // The remove option is only offered while an avatar is set, so index 2 below can only
            // be chosen then.
            val sources: Array<CharSequence> = if (currentAvatarInfo != null) arrayOf(getString(R.string.pick_photo_camera), getString(R.string.pick_photo_gallery), getString(R.string.pick_photo_remove))
            else arrayOf<CharSequence>(getString(R.string.pick_photo_camera), getString(R.string.pick_photo_gallery))
            AlertDialog
                .Builder(requireActivity())
                .setItems(sources) { _, which ->
                    when (which) {
                        0 -> {
                            // The camera path needs both camera and storage permissions. If either
                            // is missing, the disclosure activity is started through
                            // requestCameraStoragePermission, which opens the camera once the
                            // result grants both.
                            if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                                val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                requestCameraStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null))
                            } else {
                                findPicker()?.requestPhoto(true)
                            }
                        }

                        1 -> {
                            // The gallery path only needs storage permission, requested through
                            // requestStoragePermission when missing.
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED
                            ) {
                                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                requestStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
                            } else {
                                findPicker()?.requestGalleryImageOnly(true)
                            }
                        }

                        2 -> {
                            // Clearing the avatar also makes askForSave see a change in edit mode,
                            // and save then stores the item without an avatar.
                            currentAvatarInfo = null
                            removeImage(binding.educationItemAvatarIV)
                        }
                    }
                }.showSafe()
        }
        // The view model is scoped to this fragment.
        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // Sections are fetched once, and this same list backs both the spinner rows and the
            // edit-mode preselection, so their indexes line up.
            val sectionList = viewModel.getSections(peer)
            // The spinner is touched on the main dispatcher because it is a view update.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (hasSectionSelection) {
                    visible(binding.educationItemSectionSP)
                    visible(binding.educationItemSectionTV)

                    // Row 0 is the "without section" entry, so spinner position p maps to
                    // sectionList[p - 1]. For example, position 3 selects sectionList[2].
                    val sections = arrayListOf<String>(getString(R.string.education_without_section))
                    sections.addAll(sectionList.map { sectionModel -> sectionModel.title })
                    binding.educationItemSectionSP.adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, sections)
                    binding.educationItemSectionSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // The first entry stands for "without section"
                            selectedSectionId = if (position == 0) null else sectionList[position - 1].randomId
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    gone(binding.educationItemSectionSP)
                    gone(binding.educationItemSectionTV)
                }
            }

            // In edit mode the stored item is loaded after the section list, so its section can be
            // matched against that list.
            if (isEditMode) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    currentEditItem = viewModel.getItem(peer, editRandomId)
                    // A missing item, for example one already deleted, closes the screen instead
                    // of showing empty fields.
                    if (currentEditItem == null) {
                        finishActivity()
                        return@launch
                    }
                    // Copying the stored avatar means an untouched avatar compares equal in
                    // askForSave and is kept by save.
                    currentAvatarInfo = currentEditItem!!.avatarInfo
                    currentEditItem!!.avatarInfo?.let {
                        binding.educationItemAvatarIV.bindAvatar(it.avatar_id, it.avatar_hash, it.avatar_name, it.avatar_size, false)
                    }
                    binding.educationItemTitleET.setText(currentEditItem!!.title)
                    binding.educationItemDescET.setText(currentEditItem!!.description)
                    setTitle(LayoutUtil.addLangMarker(getString(R.string.education_edit, currentEditItem!!.title)))
                    if (currentEditItem!!.sectionId != null) {
                        // The match is shifted by one for the "without section" row. A section at
                        // sectionList[1] selects row 2, and a section id not in the list falls
                        // back to row 0.
                        val itemIndex = sectionList.indexOfFirst { sectionModel -> sectionModel.randomId == currentEditItem!!.sectionId }

                        if (itemIndex != -1) {
                            binding.educationItemSectionSP.setSelection(itemIndex + 1)
                        } else {
                            binding.educationItemSectionSP.setSelection(0)
                        }
                    } else {
                        binding.educationItemSectionSP.setSelection(0)
                    }

                }
            }
        }
    }

    /**
     * Invoked by the picker with the cropped image path. It is uploaded with the default jpg
     * postfix.
     */
    override fun onPhotoCropped(fileName: String?) {
        uploadPic(fileName)
    }

    /**
     * Returns null if no fragment with the picker tag is attached.
     */
    private fun findPicker(): MediaPickerFragment? {
        return this.childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. The disclosure activity returns the granted names in
     * GRANTED_PERMISSIONS, and the camera opens only when both are listed. A cancel or partial
     * grant does nothing.
     */
    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            var granted: Array<String>? = null
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                granted = it.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            }
            if (granted != null &&
                granted.contains(Manifest.permission.CAMERA) &&
                granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                findPicker()?.requestPhoto(true)
            }
        }

    /**
     * Same flow as the camera launcher, but the gallery opens only when storage permission is
     * listed in GRANTED_PERMISSIONS.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            var granted: Array<String>? = null
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                granted = it.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            }
            if (granted != null &&
                granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                findPicker()?.requestGalleryImageOnly(true)
            }
        }

    /**
     * The random rid ties the upload callback bound below to the uploadFile call. A null or blank
     * path shows an error toast. A non-gif image is reloaded and re-encoded into an external temp
     * file, and the method returns silently if loading or creating the temp file fails. A gif is
     * uploaded unchanged.
     */
    private fun uploadPic(path: String?, postfix: String = "jpg") {
        val rid = RandomUtils.nextRid()
        var file: File
        if (path == null || path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        if (postfix == "gif") {
            file = File(path)
        } else {
            val bitmap = ImageHelper.loadOptimizedHQ(path) ?: return
            val filePath = Files.getExternalTempFile("image", postfix) ?: return
            ImageHelper.save(bitmap, filePath, postfix)
            file = File(filePath)
        }
        // The promise resolves from the upload callback with (fileId, accessHash). It is rejected
        // when the upload fails, or when uploadFile reports error code 1, which is treated as the
        // file size limit.
        execute(Promise<Pair<Long, Long>> { resolver ->
            val f = file
            if (f.exists()) {
                // The callback is bound under rid before uploadFile starts, so the completion for
                // this rid reaches the resolver.
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onUploaded() {}

                    override fun onUploading(progress: Float) {}

                    // Only this overload resolves the promise, with the server file id and access
                    // hash. The argument-less onUploaded is ignored.
                    override fun onUploaded(fileId: Long, accessHash: Long) {
                        resolver.result(Pair(fileId, accessHash))
                    }

                    override fun onError() {
                        resolver.tryError(RuntimeException("Upload failed"))
                    }

                    override fun onNotUploading() {}
                })
                val uploadResult = ActorSDKMessenger.messenger().uploadFile(rid, f.path, f.name)
                if (!uploadResult.isSuccess && uploadResult.errorCode == 1) {
                    resolver.tryError(AndroidMessenger.FileSizeLimitException())
                }
            }
        })
            .then({ result: Pair<Long, Long> ->
                currentAvatarInfo = AvatarInfo(result.first, result.second, file.length().toInt(), file.name)
                // The avatar size comes from the local file's length, converted to Int, and the
                // name from the local file, so a re-encoded jpg carries the temp file's name.
                currentAvatarInfo?.let { binding.educationItemAvatarIV.bindAvatar(it.avatar_id, it.avatar_hash, it.avatar_name, it.avatar_size, false) }
            }).failure { throwable ->
                if (throwable is AndroidMessenger.FileSizeLimitException) {
                    // Only the size-limit failure gives user feedback. Other upload failures leave
                    // the avatar unchanged without a message.
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                }
            }
    }

    /**
     * Delete only makes sense for an existing item, so it is shown only in edit mode.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * A blank description becomes null, so it is stored as absent and compares equal to a stored
     * null in askForSave.
     */
    private fun getEduItemDec(): String? {
        return if (binding.educationItemDescET.text.isNullOrBlank()) null else binding.educationItemDescET.text.toString()
    }

    /**
     * A blank title becomes null, and callers treat null as a missing name.
     */
    private fun getEduItemTitle(): String? {
        return if (binding.educationItemTitleET.text.isNullOrBlank()) null else binding.educationItemTitleET.text.toString()
    }

    /**
     * For next, an empty title shows a toast, edit mode saves, and create mode adds an entity of
     * itemType and closes. True marks the item as handled. Delete only shows a confirmation and
     * then falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            if (getEduItemTitle() == null || getEduItemTitle()!!.isBlank()) {
                toast(R.string.toast_empty_name)
            } else if (isEditMode) {
                save()
            } else {
                val title = getEduItemTitle()
                if (title != null) {
                    // Sections are created without selectedSectionId. The other four types carry
                    // the spinner's choice, where null means no section.
                    when (itemType) {
                        EducationConstants.EducationItemType.SECTION -> {
                            module.addSection(peer, Section(title, getEduItemDec(), currentAvatarInfo))
                        }

                        EducationConstants.EducationItemType.EXAM -> {
                            module.addExam(peer, Exam(title, getEduItemDec(), currentAvatarInfo, selectedSectionId))
                        }

                        EducationConstants.EducationItemType.SURVEY -> {
                            module.addSurvey(peer, Survey(title, getEduItemDec(), currentAvatarInfo, selectedSectionId))
                        }

                        EducationConstants.EducationItemType.FORM -> {
                            module.addForm(peer, Form(title, getEduItemDec(), currentAvatarInfo, selectedSectionId))
                        }

                        EducationConstants.EducationItemType.LESSON -> {
                            module.addLesson(peer, Lesson(title, getEduItemDec(), currentAvatarInfo, selectedSectionId))
                        }

                        else -> {}
                    }
                    // The screen closes right after the add call is made, without waiting for any
                    // result from the module.
                    finishActivity()
                }
            }
            return true
        } else if (item.itemId == R.id.delete) {
            // The prompt is filled with the type name and the loaded item's title.
            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.alert_delete_group_title, typeTitle, currentEditItem?.title))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    finishActivity()
                    // The id is wrapped in a one-element array for deleteItem.
                    module.deleteItem(peer, longArrayOf(editRandomId))
                }.show()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // A connecting state aborts before the loaded item is modified, so nothing is
        // half-applied.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // The title is checked again here because askForSave can reach save directly from its
        // dialog.
        if (getEduItemTitle() == null || getEduItemTitle()!!.isBlank()) {
            toast(R.string.toast_empty_name)
            return
        }
        // Changes are written into the loaded item in place, which requires currentEditItem to be
        // non-null, as it is once edit mode has loaded it.
        currentEditItem!!.title = getEduItemTitle()!!
        currentEditItem!!.description = getEduItemDec()
        // sort_key is reset with JavaUtil.getSortKey(0) only when the section actually changes.
        // Otherwise the item keeps its position.
        if (currentEditItem!!.sectionId != selectedSectionId) {
            currentEditItem!!.sectionId = selectedSectionId
            currentEditItem!!.sort_key = JavaUtil.getSortKey(0)
        }
        currentEditItem!!.avatarInfo = currentAvatarInfo
        // The whole modified item goes to the module in one update, then the screen closes.
        module.updateItem(peer, currentEditItem!!)
        finishActivity()
    }

    /**
     * Decides how back navigation leaves edit mode. Title, description, section and the avatar's
     * id and hash are compared with the loaded item. If all match, the screen simply closes. If
     * anything differs, a dialog offers to save or discard. For example, changing only the
     * description triggers the dialog.
     */
    private fun askForSave() {

        val desc = getEduItemDec()
        val title = getEduItemTitle()

        // Back pressed before the item has loaded, or after it failed to load, leaves nothing to
        // compare, so the screen closes with an error toast.
        if (currentEditItem == null) {
            toast(R.string.error)
            finishActivity()
            return
        }

        // Avatars are compared by id and hash only, so two null avatars count as equal.
        if ((currentEditItem!!.title == title)
            && (currentEditItem!!.description == desc)
            && (currentEditItem!!.sectionId == selectedSectionId)
            && (currentEditItem!!.avatarInfo?.avatar_id == currentAvatarInfo?.avatar_id)
            && (currentEditItem!!.avatarInfo?.avatar_hash == currentAvatarInfo?.avatar_hash)
        ) {
            finishActivity()
            return
        }

        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.alert_save_changes)
            .setNegativeButton(R.string.dialog_no) { _, _ -> finishActivity() }
            .setPositiveButton(R.string.dialog_yes) { _, _ -> save() }
            .showSafe()
    }

    /**
     * Returning false in edit mode hands the exit decision to askForSave, which closes the screen
     * itself. Create mode leaves without any prompt.
     */
    override fun canGoBack(): Boolean {
        if (isEditMode) {
            askForSave()
            return false
        }
        return true
    }
}

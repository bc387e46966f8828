/*
 * A bottom sheet that creates a new education item (section, lesson, survey, exam or form) for a
 * peer, or edits an existing one. The arguments read in onCreate set the mode: an itemId of 0
 * means create. onViewCreated wires up the banner picker, the section spinner and the done and
 * delete buttons. A banner image goes from a permission check to the child MediaPickerFragment,
 * comes back through onPhotoCropped into uploadPic, and ends up in currentAvatarInfo. save reads
 * the text fields, selectedSectionId and currentAvatarInfo, then either updates currentEditItem or
 * calls the module's add method for itemType.
 */
package im.actor.core.modules.education.controller

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.AndroidMessenger
import im.actor.core.entity.Peer
import im.actor.core.entity.PhoneBookContact
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.project.view.adapter.TagPickAdapter
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerCallback
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.EducationCreateFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.io.File

class EducationCreateFragment : BottomSheetFragment<EducationCreateFragmentBinding>(),
    MediaPickerCallback {

    private val module: EducationModule = messenger().educationModule
    private var tagAdapter: TagPickAdapter? = null
    /**
     * Runs when the user comes back from the storage permission disclosure screen. Permission is
     * checked again because the user may have refused it. If it was granted, the same gallery
     * request the dialog would have made is issued here.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
            }
        })
    /**
     * The camera counterpart of requestStoragePermission: after the disclosure screen it opens the
     * photo request only if camera permission is now held.
     */
    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), {
            if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                findPicker()?.requestPhoto(true, 2f, 1f)
            }
        })

    internal lateinit var viewModel: EducationViewModel
    internal lateinit var peer: Peer
    /**
     * Stays 0 when the argument is missing, because Bundle.getLong returns 0 for an absent key.
     * Every other method treats 0 as create mode.
     */
    internal var itemId: Long = 0L
    /**
     * Null means no section. It is set only when the argument is present, so a missing key stays
     * null and does not become 0.
     */
    internal var selectedSectionId: Long? = null
    /**
     * Accepted values are "section", "lesson", "survey", "exam" and "form". Any other value gets
     * empty title and description texts, and save adds nothing for it.
     */
    internal var itemType: String = "section"

    //vars for current item if [itemId] is not null(0L)
    internal var currentEditItem: ItemModel? = null
    internal var currentAvatarInfo: AvatarInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        itemId = requireArguments().getLong("itemId")
        itemType = requireArguments().getString("itemType", "section")
        if (requireArguments().containsKey("sectionId")) {
            selectedSectionId = requireArguments().getLong("sectionId")
        }
    }

    /**
     * When a tag adapter exists, its selected tag ids are stored under selectedTagIds.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tagAdapter?.let {
            outState.putLongArray("selectedTagIds", it.selectedTags.toLongArray())
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EducationCreateFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // commitNow adds the picker synchronously, so findPicker can locate it by the "picker" tag
        // as soon as the banner dialog is used.
        childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()
        binding.educationEditItemTypeTitleTV.typeface = Fonts.bold()
        binding.educationEditItemSectionTV.typeface = Fonts.bold()

        binding.educationEditItemSectionBannerIV.setOnClickListener {

            // The remove entry is offered only when a banner is already set. Because of this,
            // index 2 in the click handler can occur only with three items.
            val items: Array<CharSequence> = if (currentAvatarInfo != null) {
                arrayOf(
                    getString(R.string.pick_photo_camera),
                    getString(R.string.pick_photo_gallery),
                    getString(R.string.pick_photo_remove)
                )
            } else {
                arrayOf(
                    getString(R.string.pick_photo_camera),
                    getString(R.string.pick_photo_gallery)
                )
            }

            val dlg: AlertDialog.Builder = MaterialAlertDialogBuilder(requireActivity())
                .setItems(items) { di, i ->
                    when (i) {
                        0 -> {
                            // Without camera permission, the disclosure screen is launched first
                            // and the photo request waits for its result callback. With
                            // permission, the picker is asked right away.
                            if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                                val perms = PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray()
                                requestCameraStoragePermission.launch(
                                    PermissionDisclosureActivity.launch(
                                        requireContext(),
                                        perms,
                                        perms,
                                        null
                                    )
                                )
                            } else {
                                val picker: MediaPickerFragment? = findPicker()
                                if (picker != null) {
                                    picker.requestPhoto(
                                        true,
                                        2f,
                                        1f
                                    )
                                }
                            }
                        }
                        1 -> {
                            // Same pattern for the gallery, using the read/write permission set
                            // and requestStoragePermission.
                            if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                                val perms = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                                requestStoragePermission.launch(
                                    PermissionDisclosureActivity.launch(
                                        requireContext(),
                                        perms,
                                        perms,
                                        perms
                                    )
                                )
                            } else {
                                val picker: MediaPickerFragment? = findPicker()
                                if (picker != null) {
                                    picker.requestGalleryImageOnly(
                                        true,
                                        2f,
                                        1f
                                    )
                                }
                            }
                        }
                        // Clears the banner only on screen and in memory. The stored item changes
                        // only when save later copies the null currentAvatarInfo into it.
                        2 -> {
                            currentAvatarInfo = null
                            binding.educationEditItemSectionBannerIV.scaleType = ImageView.ScaleType.CENTER
                            binding.educationEditItemSectionBannerIV.load(R.drawable.ic_gallery)
                        }
                    }
                }
            dlg.showSafe()
        }

        lifecycleScope.launchWhenCreated {
            val list = viewModel.getSections(peer)
            // Position 0 holds the no-section entry, so section i of list appears at spinner
            // position i+1. Example: sections with ids [5, 9] and selectedSectionId 9 give index 1
            // + 1 = 2. A missing or null id gives -1 + 1 = 0, the no-section entry.
            val listSectionTitles = arrayListOf(getString(R.string.education_without_section))
            listSectionTitles.addAll(list.map {
                it.title
            })

            binding.educationEditItemSectionSP.adapter =
                ArrayAdapter(
                    requireContext(),
                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                    listSectionTitles
                )

            // The spinner starts on a preset section, so its first selection report keeps it.
            binding.educationEditItemSectionSP.setSelection(list.indexOfFirst { it.randomId == selectedSectionId } + 1)
            // The listener is attached only after setSelection, and it receives the same list that
            // the spinner positions are shifted against.
            binding.educationEditItemSectionSP.onItemSelectedListener =
                SectionSelectedListener(this@EducationCreateFragment, list)

            binding.educationEditItemDeleteIV.gone()
            // In edit mode the existing item is shown only after the section list has loaded, so
            // the spinner and its list are already in place when showEditedItem runs.
            if (itemId != 0L) {
                lifecycleScope.launchWhenStarted {
                    showEditedItem(list)
                }
            }
        }

        binding.educationEditItemTypeTitleTV.text = getItemTypeName(itemType)
        binding.educationEditItemTypeDescTV.text = getItemTypeDesc(itemType)

        // A section gets a banner and no section picker. Other types hide the picker only when
        // creating inside a preset section. In edit mode the picker is shown so the item can be
        // moved.
        if (itemType == "section") {
            binding.educationEditItemSectionLL.gone()
            binding.educationEditItemSectionBannerCL.visible()
        } else {
            if (itemId == 0L && selectedSectionId != null) {
                binding.educationEditItemSectionLL.gone()
            } else {
                binding.educationEditItemSectionLL.visible()
            }
            binding.educationEditItemSectionBannerCL.gone()
        }

        binding.educationEditItemDoneIV.setOnClickListener {
            save()
        }

        binding.educationEditItemDeleteIV.setOnClickListener {
            delete()
        }
    }

    /**
     * Deletion goes through deleteSectionAndChildren with itemId whatever the type. The sheet
     * closes right after that call, without waiting for a result.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(
                getString(
                    R.string.alert_delete_group_title,
                    getItemTypeName(itemType),
                    currentEditItem?.title
                )
            )
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                viewModel.deleteSectionAndChildren(peer, itemId)
                dismiss()
            }
            .show()
    }

    /**
     * "form" uses the same string for both its description and its name. Unknown types fall
     * through to an empty string.
     */
    private fun getItemTypeDesc(itemType: String): String {
        when (itemType) {
            "lesson" -> return getString(R.string.education_lesson_desc)
            "survey" -> return getString(R.string.education_survey_desc)
            "exam" -> return getString(R.string.education_exam_desc)
            "form" -> return getString(R.string.form)
            "section" -> return getString(R.string.education_section_desc)
            else -> {}
        }
        return ""
    }

    private fun getItemTypeName(itemType: String): String {
        when (itemType) {
            "lesson" -> return getString(R.string.education_lesson)
            "survey" -> return getString(R.string.education_survey)
            "exam" -> return getString(R.string.education_exam)
            "form" -> return getString(R.string.form)
            "section" -> return getString(R.string.education_section)
            else -> {}
        }
        return ""
    }

    private fun findPicker(): MediaPickerFragment? {
        // Returns null if no fragment with the "picker" tag is attached. Callers then skip the
        // request.
        return childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }

    override fun onContactPicked(
        name: String?,
        phones: MutableList<String>?,
        emails: MutableList<String>?,
        photo: ByteArray?
    ) {
    }

    override fun onContactsPicked(contacts: Array<out PhoneBookContact>?) {
    }

    override fun onFilesPicked(files: MutableList<String>?) {
    }

    override fun onLocationPicked(latitude: Double, longitude: Double, street: String?, place: String?) {
    }

    /**
     * The only picker result this sheet handles. The cropped file becomes the banner, and every
     * other callback is left empty.
     */
    override fun onPhotoCropped(path: String?) {
        uploadPic(path)
    }

    override fun onPhotoPicked(path: String?) {
    }

    override fun onUriPicked(uri: Uri?) {
    }

    override fun onVideoPicked(path: String?) {
    }

    /**
     * Returns the hosting activity only when it is a BaseActivity. uploadPic needs one to run its
     * promise, and without one the whole upload is skipped.
     */
    fun getBaseActivity(): BaseActivity? {
        if (activity != null && activity is BaseActivity) {
            return requireActivity() as BaseActivity
        } else {
            return null
        }
    }

    /**
     * A GIF is uploaded as the file itself. Other images are loaded with
     * ImageHelper.loadOptimizedHQ and re-saved to an external temp file with the postfix
     * extension. If loading or temp-file creation returns null, the method returns without a
     * toast.
     */
    private fun uploadPic(path: String?, postfix: String = "jpg") {
        // One random id ties the upload-state binding and the upload call to the same file.
        val rid = RandomUtils.nextRid()

        if (path != null && !path.isBlank()) {
            val bmpPath:File
            if (postfix == "gif") {
                bmpPath = File(path)
            } else {
                val bmp = ImageHelper.loadOptimizedHQ(path) ?: return
                val destPath = Files.getExternalTempFile("image", postfix) ?: return
                ImageHelper.save(bmp, destPath, postfix)
                bmpPath = File(destPath)
            }
            // The promise body binds the upload state for rid, starts uploadFile, and rejects the
            // resolver if the upload reports failure or the file is missing. On success, the pair
            // the promise resolves with is stored in currentAvatarInfo together with the file's
            // size and name, and the banner is redrawn from it.
            getBaseActivity()?.execute(Promise<Pair<Long, Long>> { resolver ->
                val destPath = bmpPath
                if (destPath.exists()) {
                    // Binding Uploading State
                    messenger().bindRawUploadFile(rid, UploadFileResultCallback(resolver))
                    val result = messenger().uploadFile(rid, destPath.path, destPath.name)
                    if (!result.isSuccess) {
                        // error code 1: file exceeds the upload size limit
                        if (result.errorCode == 1) {
                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                        } else {
                            resolver.tryError(Exception("Upload failed"))
                        }
                    }
                } else {
                    resolver.tryError(Exception("File not found"))
                }
            })?.then { pair: Pair<Long, Long> ->
                // Store for send
                currentAvatarInfo = AvatarInfo(pair.first, pair.second, bmpPath.length().toInt(), bmpPath.name)
                binding.educationEditItemSectionBannerIV.bindAvatar(
                    currentAvatarInfo!!.avatar_id,
                    currentAvatarInfo!!.avatar_hash,
                    currentAvatarInfo!!.avatar_name,
                    currentAvatarInfo!!.avatar_size,
                    false,
                    TransformMode.Rounded
                )
                binding.educationEditItemSectionBannerIV.scaleType = ImageView.ScaleType.FIT_CENTER
            }?.failure { error: Exception? ->
                if (error is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(R.string.showcase_banner_image_error)
                }
            }
        } else {
            toast(R.string.showcase_banner_image_error)
        }
    }


    private fun getEduItemDec(): String? {
        // Both getters return null for empty or whitespace-only text and otherwise return the raw,
        // untrimmed text.
        return if (binding.educationEditItemDescET.text.isNullOrBlank()) null else binding.educationEditItemDescET.text.toString()
    }

    private fun getEduItemTitle(): String? {
        return if (binding.educationEditItemTitleET.text.isNullOrBlank()) null else binding.educationEditItemTitleET.text.toString()
    }

    private fun save() {
        val title = binding.educationEditItemTitleET.text.toString().trim()
        val desc = binding.educationEditItemDescET.text.toString().trim()
        // The trimmed title is checked first. Because of this check, getEduItemTitle() cannot
        // return null later in the edit branch.
        if (title.isBlank()) {
            toast(R.string.entity_req_title)
            return
        }
        // Saving is refused while the connection is still being established, and the sheet stays
        // open so the input is kept.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Edit mode changes currentEditItem in place, using the field getters, and then passes it
        // to updateItem. Create mode builds a new entity from the trimmed strings.
        if (itemId != 0L) {

            currentEditItem!!.title = getEduItemTitle()!!
            currentEditItem!!.description = getEduItemDec()

            // A new sort key from getSortKey(0) is assigned only when the item moves to a
            // different section. An item that stays in its section keeps its position.
            if (currentEditItem!!.sectionId != selectedSectionId) {
                currentEditItem!!.sectionId = selectedSectionId

                currentEditItem!!.sort_key = JavaUtil.getSortKey(0)
            }
            // The banner is always overwritten, so a banner removed in the dialog is cleared on
            // the stored item too.
            currentEditItem!!.avatarInfo = currentAvatarInfo

            module.updateItem(peer, currentEditItem!!)
        } else {
            when (itemType) {
                "lesson" -> module.addLesson(peer, Lesson(title, desc, currentAvatarInfo, selectedSectionId))
                "survey" -> module.addSurvey(peer, Survey(title, desc, currentAvatarInfo, selectedSectionId))
                "exam" -> module.addExam(peer, Exam(title, desc, currentAvatarInfo, selectedSectionId))
                "form" -> module.addForm(peer, Form(title, desc, currentAvatarInfo, selectedSectionId))
                "section" -> module.addSection(peer, Section(title, desc, currentAvatarInfo))
            }
        }
        // The sheet closes as soon as the module call returns, without waiting for any result.
        dismiss()
    }
}

/*
 * Shows a form that creates or edits a forum subject or section, with the item type and an
 * optional item id read from the hosting activity's intent. When the view is created it attaches a
 * media picker child fragment and loads the sections into a spinner. In edit mode it then fills
 * the form from the stored item. A picked avatar photo goes through a permission check, the picker
 * and an upload, and the returned file id and hash become the form's avatar info. The options menu
 * adds a new item or saves or deletes the edited one, and back navigation in edit mode asks before
 * dropping changes. The form's state lives in currentAvatarInfo, selectedSectionId and
 * currentEditItem, and every action reads it from there.
 */
package im.actor.core.modules.forum.controller

import android.content.DialogInterface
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.AndroidMessenger
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants.ForumItemType
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.util.bindAvatar
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerCallback
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.ForumCreateItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.removeImage
import im.actor.sdk.util.showSafe

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements MediaPickerCallback so the attached picker delivers the cropped photo path to
 * onPhotoCropped.
 */
class CreateItemFragment : EntityFragment<ForumModule, ForumCreateItemBinding>(
    ActorSDKMessenger.messenger().forumModule, true
), MediaPickerCallback {

    init {
        setTitle(R.string.create_group_title)
    }

    /**
     * Localized name of the item type, placed into the title, the field hints and the delete
     * prompt. It stays empty when the intent carries an unknown type.
     */
    private var typeTitle = ""
    private lateinit var itemType: ForumItemType
    /**
     * Zero means create mode. Any other value is the id of the item being edited and later
     * deleted.
     */
    private var editRandomId: Long = 0

    private var isEditMode = false
    private var selectedSectionId: Long? = null
    /**
     * Avatar currently shown in the form. It is set from the edited item or a finished upload, and
     * cleared by the remove option. New or saved items take whatever it holds.
     */
    private var currentAvatarInfo: AvatarInfo? = null
    /**
     * Loaded only in edit mode. save() changes this object in place before sending it to the
     * module.
     */
    private var currentEditItem: ItemModel? = null

    /**
     * Only subjects offer a section choice. When this is false, populateSections hides the spinner
     * and selectedSectionId stays null.
     */
    private var hasSectionSelection: Boolean = true

    /**
     * Runs when the disclosure activity returns. It checks the permission again and opens the
     * camera only if it was granted, so a refusal does nothing.
     */
    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                findPicker()?.requestPhoto(true)
            }
        }

    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                findPicker()?.requestGalleryImageOnly(true)
            }
        }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForumCreateItemBinding {
        return ForumCreateItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // commitNow attaches the picker synchronously, so findPicker can find it by the "picker"
        // tag right away.
        childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()

        // PARAM_1 is compared with enum ordinals, so for example SECTION.ordinal selects section
        // mode. A missing extra defaults to 0.
        val type = requireActivity().intent.getIntExtra("PARAM_1", 0)
        if (type == ForumItemType.SUBJECT.ordinal) {
            typeTitle = getString(R.string.forum_subject)
            itemType = ForumItemType.SUBJECT
        } else if (type == ForumItemType.SECTION.ordinal) {
            typeTitle = getString(R.string.forum_section)
            itemType = ForumItemType.SECTION
            hasSectionSelection = false
        } else {
            hasSectionSelection = false
            typeTitle = ""
        }
        setTitle(getString(R.string.create_group_title, typeTitle))

        editRandomId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        // For example, PARAM_2 = 0 or absent gives create mode, and any non-zero id gives edit
        // mode.
        isEditMode = editRandomId != 0L

        // setting up views
        binding.forumItemTitleLayout.hint = getString(R.string.forum_create_hint, typeTitle)
        binding.forumItemDescLayout.hint = getString(R.string.forum_create_desc_hint, typeTitle)
        binding.forumItemSectionTV.text = getString(R.string.forum_create_section_hint, typeTitle)

        // Dialog positions are 0 camera, 1 gallery and 2 remove. The remove entry exists only
        // while an avatar is set, so position 2 is chosen only in that case.
        binding.forumItemAvatarIV.setOnClickListener { v ->
            val builder = MaterialAlertDialogBuilder(requireActivity())
            val dialogItems = if (currentAvatarInfo != null) {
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
            builder
                .setItems(dialogItems) { dialog, which ->
                    when (which) {
                        // Without permission, the disclosure activity is started through the
                        // launcher above, which opens the camera after a grant.
                        0 -> if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                            requestCameraStoragePermission.launch(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(),
                                    PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(),
                                    null
                                )
                            )
                        } else {
                            findPicker()?.requestPhoto(true)
                        }

                        1 -> if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                            requestStoragePermission.launch(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(),
                                    PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(),
                                    PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                                )
                            )
                        } else {
                            findPicker()?.requestGalleryImageOnly(true)
                        }

                        // Only the form changes here. The stored item loses its avatar only when
                        // save or add runs.
                        2 -> {
                            currentAvatarInfo = null
                            binding.forumItemAvatarIV.removeImage()
                        }
                    }
                }
                .showSafe()
        }

        val viewModel = ViewModelProvider(this)[ForumViewModel::class.java]

        val scope = viewLifecycleOwner.lifecycleScope
        // The coroutine is tied to the view's lifecycle, so loading stops if the view is destroyed
        // before it finishes.
        scope.launch {
            val sections = viewModel.getSections(peer)
            scope.launch(Dispatchers.Main) {
                populateSections(sections)
            }

            // setting up if edit mode
            if (isEditMode) {
                // The spinner positions chosen below assume the list built by populateSections,
                // where position 0 is the "-" entry.
                scope.launch(Dispatchers.Main) {
                    currentEditItem = when (itemType) {
                        ForumItemType.SECTION -> viewModel.getSection(peer, editRandomId)
                        ForumItemType.SUBJECT -> viewModel.getSubject(peer, editRandomId)
                    }

                    // If the item to edit can't be found, the screen closes instead of showing an
                    // empty form.
                    if (currentEditItem == null) {
                        finishActivity()
                        return@launch
                    }

                    // Starting currentAvatarInfo from the stored avatar lets askForSave see no
                    // change unless the user picks or removes a photo.
                    currentAvatarInfo = currentEditItem!!.avatarInfo
                    currentEditItem!!.avatarInfo?.apply {
                        binding.forumItemAvatarIV.bindAvatar(
                            avatar_id,
                            avatar_hash,
                            avatar_name,
                            avatar_size,
                            false
                        )
                    }

                    binding.forumItemTitleET.setText(currentEditItem!!.title)
                    binding.forumItemDescET.setText(currentEditItem!!.description)
                    setTitle(
                        LayoutUtil.addLangMarker(
                            getString(
                                R.string.forum_edit, currentEditItem!!.title
                            )
                        )
                    )
                    if (currentEditItem!!.sectionId != null) {
                        // The offset is one. A section at list index 2 is spinner position 3. An
                        // unknown or absent section id selects "-".
                        val idx = sections.indexOfFirst { it.randomId == currentEditItem!!.sectionId }
                        if (idx != -1) {
                            binding.forumItemSectionSP.setSelection(idx + 1)
                        } else {
                            binding.forumItemSectionSP.setSelection(0)
                        }
                    } else {
                        binding.forumItemSectionSP.setSelection(0)
                    }
                }
            }
        }
    }

    // First spinner entry stands for "no section", the rest map to the given sections
    private fun populateSections(sections: List<ItemModel>) {
        if (!hasSectionSelection) {
            binding.forumItemSectionTV.visibility = View.GONE
            binding.forumItemSectionSP.visibility = View.GONE
            return
        }
        val titles = listOf("-") + sections.map { it.title }
        binding.forumItemSectionSP.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, titles)
        binding.forumItemSectionSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, position 1 maps to sections[0]. Position 0 means no section.
                selectedSectionId = if (position == 0) null else sections[position - 1].randomId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Returns null when no picker is attached, and callers then skip the request.
     */
    private fun findPicker() = childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?

    override fun onPhotoCropped(path: String?) {
        // Uploads use the default "jpg" format.
        uploadPic(path)
    }

    /**
     * Each call gets a fresh rid, which links the upload callback to this upload. Non-gif images
     * are reloaded in optimized form and saved again as a temp file in the postfix format. If
     * either step fails, the method returns without a message. A blank path shows an image error
     * toast.
     */
    private fun uploadPic(path: String?, postfix: String = "jpg") {
        val rid = RandomUtils.nextRid()

        if (!path.isNullOrBlank()) {
            val fileSrc = if (postfix == "gif") {
                File(path)
            } else {
                val b = ImageHelper.loadOptimizedHQ(path) ?: return
                val resPath = Files.getExternalTempFile("image", postfix)
                if (resPath == null) return
                ImageHelper.save(b, resPath, postfix)
                File(resPath)
            }

            // The upload callback is bound before uploadFile starts, so no result is missed.
            // onUploaded resolves with (fileId, accessHash), and the success step builds
            // AvatarInfo from them plus the local file's length (cast to Int) and name.
            execute(
                Promise<Pair<Long, Long>>({ resolver ->
                    if (fileSrc.exists()) {
                        // Binding for file update result
                        ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                            override fun onNotUploading() {
                            }

                            override fun onUploading(progress: Float) {
                            }

                            override fun onUploaded(fileId: Long, accessHash: Long) {
                                resolver.result(Pair(fileId, accessHash))
                            }

                            override fun onError() {
                                resolver.tryError(RuntimeException())
                            }
                        })

                        val res = ActorSDKMessenger.messenger().uploadFile(rid, fileSrc.path, fileSrc.name)
                        // Error code 1 is turned into a size-limit error. Other codes fail with a
                        // general error.
                        if (!res.isSuccess) {
                            resolver.tryError(
                                if (res.errorCode == 1) AndroidMessenger.FileSizeLimitException() else RuntimeException()
                            )
                        }
                    }
                })
            ).then { (first, second) ->
                currentAvatarInfo = AvatarInfo(first, second, fileSrc.length().toInt(), fileSrc.name)
                binding.forumItemAvatarIV.bindAvatar(
                    currentAvatarInfo!!.avatar_id,
                    currentAvatarInfo!!.avatar_hash,
                    currentAvatarInfo!!.avatar_name,
                    currentAvatarInfo!!.avatar_size,
                    false
                )
            }.failure { e ->
                if (e is AndroidMessenger.FileSizeLimitException) {
                    // Size-limit failures get their own message. Every other failure shows a
                    // generic error.
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(R.string.error)
                }
            }
        } else {
            toast(R.string.showcase_banner_image_error)
        }
    }

    /**
     * Delete is shown only in edit mode, because it acts on editRandomId.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Blank descriptions become null, so an empty field is stored and compared as no description.
     */
    private fun getEduItemDec(): String? {
        return if (!(binding.forumItemDescET.text.isNullOrBlank())) {
            binding.forumItemDescET.text.toString()
        } else {
            null
        }
    }

    private fun getEduItemTitle(): String? {
        return if (!(binding.forumItemTitleET.text.isNullOrBlank())) {
            binding.forumItemTitleET.text.toString()
        } else {
            null
        }
    }

    /**
     * "Next" needs a non-blank title. Edit mode saves, and create mode adds a subject (with the
     * chosen section) or a section, then closes. Delete asks for confirmation and, once confirmed,
     * opens the forum root and then deletes editRandomId. Only the "next" branch returns true
     * directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            if (!(getEduItemTitle()).isNullOrBlank()) {
                if (isEditMode) {
                    save()
                } else {
                    // The title was just checked as non-blank, so this block always runs here.
                    getEduItemTitle()?.apply {
                        when (itemType) {
                            ForumItemType.SUBJECT ->
                                module.addSubject(
                                    peer, Subject(this, getEduItemDec(), currentAvatarInfo, selectedSectionId)
                                )
                            ForumItemType.SECTION ->
                                module.addSection(
                                    peer, Section(this, getEduItemDec(), currentAvatarInfo)
                                )
                        }
                        finishActivity()
                    }
                }
            } else {
                toast(R.string.toast_empty_name)
            }
            return true
        } else if (item.itemId == R.id.delete) {
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(
                    getString(R.string.alert_delete_group_title, typeTitle, currentEditItem?.title)
                )
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        // The root screen is started before the delete request is sent.
                        startActivity(ForumIntents.openRoot(requireActivity()))
                        module.deleteItem(peer, editRandomId)
                    }
                })
                .show()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Refuses to save while the connection is still being set up. Otherwise it writes the form
     * into currentEditItem, sends it to the module and closes. If currentEditItem is null, nothing
     * is sent and the screen stays open.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!(getEduItemTitle()).isNullOrBlank()) {
            currentEditItem?.apply {
                title = getEduItemTitle()!!
                description = getEduItemDec()
                // The sort key is reset only when the item moves to another section. Keeping the
                // same section keeps its order.
                if (sectionId != selectedSectionId) {
                    sectionId = selectedSectionId
                    sort_key = JavaUtil.getSortKey(0)
                }
                avatarInfo = currentAvatarInfo
                module.updateItem(peer, this)
                finishActivity()
            }
        } else {
            toast(R.string.toast_empty_name)
        }
    }

    /**
     * Reads the fields with the same blank-to-null rules as the getters, then compares title,
     * description, section and avatar. The avatar is compared by id and hash only, so a differing
     * name or size alone counts as unchanged. With no differences the screen closes at once;
     * otherwise the user chooses between saving and discarding.
     */
    private fun askForSave() {
        val desc = if (!(binding.forumItemDescET.text.isNullOrBlank())) {
            binding.forumItemDescET.text.toString()
        } else {
            null
        }

        val title = if (!(binding.forumItemTitleET.text.isNullOrBlank())) {
            binding.forumItemTitleET.text.toString()
        } else {
            null
        }

        if (currentEditItem != null) {
            if (currentEditItem?.title == title && currentEditItem?.description == desc && currentEditItem?.sectionId == selectedSectionId && currentEditItem?.avatarInfo?.avatar_id == currentAvatarInfo?.avatar_id && currentEditItem?.avatarInfo?.avatar_hash == currentAvatarInfo?.avatar_hash) {
                finishActivity()
            } else {
                MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(R.string.alert_save_changes)
                    .setNegativeButton(R.string.dialog_no) { dialog, i -> finishActivity() }
                    .setPositiveButton(R.string.dialog_yes) { dialog, i -> save() }
                    .showSafe()
            }
        } else {
            // Edit mode without a loaded item cannot be compared, so the screen shows an error and
            // closes.
            toast(R.string.error)
            finishActivity()
        }
    }

    /**
     * Create mode allows the normal back action. Edit mode returns false and leaves closing to
     * askForSave, which ends in finishActivity or save.
     */
    override fun canGoBack(): Boolean {
        if (isEditMode) {
            askForSave()
        } else {
            return true
        }
        return false
    }
}

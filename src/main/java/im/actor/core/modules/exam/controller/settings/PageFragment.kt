/*
 * Edits either the finish page or the start page of an exam, chosen by the boolean "PARAM_1"
 * intent extra. A page has a description and an optional image. init fills the form from the
 * stored schema page. Picking an image first checks storage permission, then launches a content
 * picker that records the chosen path. The next menu action uploads a newly picked file if there
 * is one and then calls update. update compares the result with the stored page and either just
 * closes or sends the new page to the module. The fields hasFile, fileAddress and page carry this
 * state between the picker callbacks, next and update.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Page
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ExamSettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import java.io.File
import java.util.ArrayList
import kotlin.io.NoSuchFileException

class PageFragment : EntityFragment<ExamModule, ExamSettingPageFragmentBinding>(ActorSDKMessenger.messenger().examModule as ProcessorModule<*>, true) {

    /**
     * page holds the stored page, hasFile is true when a page has any file (stored or newly
     * picked), and fileAddress is set only for a newly picked local file.
     */
    private var page: Page? = null
    private var hasFile = false
    private var fileAddress: String? = null
    private var isFinish = false
    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ExamSettingPageFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The picker only resumes if the permission was actually granted when the disclosure screen
     * returns.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                startImagePicker()
            }
        }
    /**
     * A null uri means the pick was cancelled, so the current file state is left as it is.
     */
    private val requestImagePicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                hasFile = true
                fileAddress = FilePath.getRealPath(requireContext(), it)
                binding.examPageFileB.text = FilePath.getRealFileName(requireContext(), it)
            }
        }

    private fun init() {
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false);
        if (isFinish) {
            setTitle(R.string.exam_settings_finish_page)
            module.getSchema(peer).finish_page?.let {
                setPageDetail(it)
            }
        } else {
            setTitle(R.string.exam_settings_start_page)
            module.getSchema(peer).start_page?.let {
                setPageDetail(it)
            }
        }
        binding.examPageFileB.setOnClickListener {
            if (hasFile.not()) {
                startImagePicker()
            } else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                menu.showBottomSheet { m, v, p, id ->
                    menu.btmSheetDlg.dismiss()
                    // Item ids follow the order items were added: delete, change
                    when (id) {
                        // Clearing both flags makes next fall through to update(null), which drops
                        // the stored file id.
                        0L -> {
                            hasFile = false
                            fileAddress = null
                            binding.examPageFileB.text = getString(R.string.exam_pick_photo)
                        }
                        1L -> {
                            startImagePicker()
                        }
                    }
                }
            }
        }
    }

    private fun setPageDetail(detail: Page) {
        page = detail
        // A stored file is shown by its id and sets hasFile, but fileAddress stays null, so next
        // keeps the existing id rather than uploading again.
        detail.f_id?.let {
            hasFile = true
            binding.examPageFileB.text = it.toString()
        }
        binding.examPageDescB.setText(detail.desc)
    }

    private fun startImagePicker() {
        // Without permission, the disclosure activity is launched, and its result callback
        // restarts the picker.
        if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
            val permissions = im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
            requestStoragePermission.launch(
                im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity.launch( requireContext(), permissions, permissions, permissions))
            return
        }
        requestImagePicker.launch("image/*")
    }


    /**
     * The promise resolves with the server file id reported by onUploaded. It fails with
     * FileSizeLimitException when sendDocument returns error code 1, with a generic error for any
     * other failed send, and with NoSuchFileException when the path does not exist.
     */
    private fun upload(fileAddress: String): Promise<Long> {
        return execute(Promise<Long> { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                // The random id ties the upload callback to the document sent just after it. The
                // callback is bound first so that it is already registered when sendDocument
                // starts the upload.
                val rid = RandomUtils.nextRid()
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded(fileId: Long) {
                        resolver.result(fileId)
                    }

                    override fun onError() {
                        resolver.tryError(RuntimeException("Upload failed"))
                    }
                })
                val attr = ArrayList<ApiMapValueItem>()
                attr.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val result = ActorSDKMessenger.messenger().sendDocument(
                    peer,
                    fileAddress, rid, null, ApiMapValue(attr), true, null
                )
                if (!result.isSuccess()) {
                    val errorCode = result.getErrorCode()
                    if (errorCode == 1) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        resolver.tryError(RuntimeException("sendDocument error $errorCode"))
                    }
                }
            } else {
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // While the connection is still being established, nothing is saved and the user only gets
        // a toast.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // A newly picked file takes priority. It is uploaded and its new id is saved. uploadPromise stays null
        // only when nothing new was picked.
        val uploadPromise = fileAddress?.let {
            upload(it).then { fileId ->
                update(fileId)
            }.failure {
                if (it is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(it.message ?: it.toString())
                }
            }
        }
        // No new file was picked, so either the stored file id is kept (hasFile true) or the file
        // is removed (hasFile false, for example after the delete menu item).
        if (uploadPromise == null) {
            if (hasFile) {
                update(page?.f_id)
            } else {
                update(null)
            }
        }
    }

    private fun update(fileId: Long?) {
        val desc = binding.examPageDescB.text.toString()
        // When nothing has changed, the screen closes without a request. If there is no stored
        // page, page?.desc is null and never equals the non-null text, so an update is always
        // sent.
        if (desc == page?.desc && fileId == page?.f_id) {
            finishActivity()
            return
        }
        // A blank description with no file becomes a null page. For example, "  " with a null file
        // id clears the page.
        val newPage = if (desc.isNotBlank() || fileId != null) Page(desc, fileId) else null
        val promise = if (isFinish) {
            module.updateFinishPage(peer, newPage)
        } else {
            module.updateStartPage(peer, newPage)
        }
        // The activity closes only after the update succeeds.
        execute(promise).then {
            finishActivity()
        }
    }
}

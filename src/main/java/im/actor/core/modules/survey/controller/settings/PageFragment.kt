/*
 * Edits a survey's start or finish page, which holds a description and an optional image file; the
 * boolean PARAM_1 extra chooses which page. The stored page from the module schema fills the
 * fields and sets page and hasFile. The file button either opens the image picker or offers delete
 * and change in a bottom sheet; the picker asks for read/write permission first through a
 * disclosure activity. Next uploads any newly picked file, and update then compares the result
 * with the stored page. It either closes the activity without a call or saves through
 * updateStartPage or updateFinishPage.
 */
package im.actor.core.modules.survey.controller.settings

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
import im.actor.core.entity.FileReference
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Page
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.SurveySettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

import java.io.File

import kotlin.io.NoSuchFileException

class PageFragment : EntityFragment<SurveyModule, SurveySettingPageFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    private var isFinish = false
    /**
     * Holds the page as loaded, so update can tell whether anything changed. It stays null when
     * the schema has no page.
     */
    private var page: Page? = null
    /**
     * True while the page should keep a file: the stored f_id or a newly picked one. The delete
     * item clears it.
     */
    private var hasFile = false
    /**
     * Local path of a newly picked image. When it is non-null, next() uploads before saving.
     */
    private var fileAddress: String? = null

    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingPageFragmentBinding {
        return SurveySettingPageFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        if (isFinish) {
            setTitle(R.string.survey_settings_finish_page)
            module.getSchema(peer).finish_page?.let { setPageDetail(it) }
        } else {
            setTitle(R.string.survey_settings_start_page)
            module.getSchema(peer).start_page?.let { setPageDetail(it) }
        }

        binding.surveyPageFileB.setOnClickListener {
            if (!hasFile) {
                startImagePicker()
            } else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.survey_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.survey_change_file, R.drawable.ic_file)
                menu.showBottomSheet { _, _, _, itemId ->
                    menu.btmSheetDlg.dismiss()
                    // Id 0 clears both file fields, so next() saves the page without a file. Id 1
                    // reopens the picker to replace the file.
                    when (itemId.toInt()) {
                        0 -> {
                            hasFile = false
                            fileAddress = null
                            binding.surveyPageFileB.text = getString(R.string.survey_pick_photo)
                        }

                        1 -> startImagePicker()
                    }
                }
            }
        }
    }

    private fun setPageDetail(pageDetail: Page) {
        page = pageDetail
        pageDetail.f_id?.let {
            hasFile = true
            // The button shows the stored file id number, not a file name, until a new file is
            // picked.
            binding.surveyPageFileB.text = it.toString()
        }
        binding.surveyPageDescB.setText(pageDetail.desc)
    }

    /**
     * Runs when the disclosure activity returns, whatever its result code. The picker opens only
     * if the permission is now held; otherwise nothing more happens.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                startImagePicker()
            }
        }

    /**
     * A cancelled pick gives a null uri and leaves the earlier file state as it was.
     */
    private val requestImagePicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                hasFile = true
                fileAddress = FilePath.getRealPath(requireContext(), it)
                binding.surveyPageFileB.text = FilePath.getRealFileName(requireContext(), it)
            }
        }

    private fun startImagePicker() {
        if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
            requestStoragePermission.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(),
                    PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(),
                    PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                )
            )
        } else {
            requestImagePicker.launch("image/*")
        }
    }

    private fun upload(fileAddress: String): Promise<Long> {
        // The promise resolves with the file id passed to onUploaded. The callback is bound to a
        // fresh rid before sendDocument is called with the same rid and path.
        return execute(Promise<Long> { resolver: PromiseResolver<Long> ->
            val file = File(fileAddress)
            if (file.exists()) {
                val rid = RandomUtils.nextRid()

                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onUploaded(fileId: Long) {
                        resolver.result(fileId)
                    }

                    override fun onError() {
                        resolver.tryError(Exception())
                    }

                    override fun onNotUploaded() {
                    }

                    override fun onUploadStarted(fileReference: FileReference?) {}

                    override fun onProgressChanged(progress: Int) {};

                    override fun onNotResized() {
                        // Ignoring
                    }
                })
                val result = ActorSDKMessenger.messenger()
                    .sendDocument(
                        peer,
                        fileAddress,
                        rid,
                        null,
                        ApiMapValue(
                            listOf(
                                ApiMapValueItem(
                                    "attachment",
                                    ApiStringValue("file")
                                )
                            )
                        ),
                        true,
                        null
                    )
                // A failed send rejects the promise at once. A successful send leaves resolution
                // to the upload callback.
                if (!result.isSuccess) {
                    // error code 1: file exceeds the size limit
                    if (result.errorCode == 1) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        resolver.tryError(RuntimeException("sendDocument error ${result.errorCode}"))
                    }
                }
            } else {
                // A path that no longer exists rejects without binding or sending anything.
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                next()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Nothing is uploaded or saved while the connection is being set up; the user stays on the
        // screen.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // A newly picked file wins: it is uploaded and the page saved with the new id. A failed
        // upload is reported to the user.
        fileAddress?.let {
            // update runs only after the upload resolves, using the new server file id in place of
            // the stored f_id.
            upload(it).then { fId ->
                update(fId)
            }.failure { e ->
                if (e is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(e.message ?: e.toString())
                }
            }
        } ?: run {
            // With no new pick, hasFile keeps the stored f_id. If it is false, the file was
            // deleted, so null is saved.
            if (hasFile) {
                update(page?.f_id)
            } else {
                update(null)
            }
        }
    }

    private fun update(fId: Long?) {
        val desc = binding.surveyPageDescB.text.toString()

        // Example: stored page ("Hi", 5), unchanged text and hasFile true give update(5). That
        // matches, so the activity closes without a module call.
        if (desc == page?.desc && fId == page?.f_id) {
            finishActivity()
            return
        }

        // A blank description with no file saves null, which removes the page. For example, desc "
        // " with fId null gives null.
        val page = if (desc.isNotBlank() || fId != null) Page(desc, fId) else null

        val promise = if (isFinish) module.updateFinishPage(peer, page) else module.updateStartPage(
            peer,
            page
        )
        // finishActivity runs only in the success branch of the save.
        execute(promise).then {
            finishActivity()
        }
    }

}

/*
 * Lets the user edit an exam's start page or finish page, which holds a description and at most
 * one image file, and saves it into the exam's ext JSON. onViewCreated reads from the launching
 * intent which page to edit and which exam to load. It then observes the exam item and fills the
 * form from the stored page JSON. The file button either runs a permission check and then an image
 * picker, or opens a bottom sheet to remove or replace the file. The menu's next action uploads a
 * newly picked file first, then update writes the page into examExtModel and sends it through the
 * module.
 */
package im.actor.core.modules.education.controller.exam

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.EducationExamSettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import java.io.File
import kotlin.io.NoSuchFileException
import kotlin.text.isBlank

class ExamPageFragment : EntityFragment<EducationModule, EducationExamSettingPageFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, true
) {

    /**
     * Resolved local path of a newly picked image. When it is non-null, next uploads the file
     * before saving.
     */
    private var fileAddress: String? = null
    private var isFinish = false
    private var examId = 0L
    private lateinit var examModel: ItemModel
    private lateinit var examExtModel: Exam.Ext
    /**
     * Page parsed from the stored JSON. update compares against it to detect input that has not
     * changed.
     */
    private var page: Exam.ExamPage ? = null
    /**
     * True while a stored f_id or a newly picked file is attached. It decides whether the file
     * button opens the picker or the bottom sheet.
     */
    private var hasFile = false

    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): EducationExamSettingPageFragmentBinding {
        return EducationExamSettingPageFragmentBinding.inflate(
            inflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PARAM_1 set to true selects the finish page, and false selects the start page.
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        // An id of 0, which is also what a missing extra gives, closes the screen because no item
        // can be loaded.
        if (examId == 0L) {
            finishActivity()
            return
        }
        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // Each new emission of the item parses ext again and refills the form.
        viewModel.getItemLive(peer, examId).observe(viewLifecycleOwner) { examModel ->
            if (examModel == null) {
                finishActivity()
                return@observe
            }
            this.examModel = examModel
            // examExtModel holds both pages. Only the one chosen by isFinish is replaced later,
            // and the other is sent back as parsed.
            examExtModel = Gson().fromJson(examModel.ext, Exam.Ext::class.java)
            if (isFinish) {
                setTitle(R.string.exam_settings_finish_page)
                examExtModel.finish_page?.let { finish_page ->
                    setPageDetail(Gson().fromJson(finish_page, Exam.ExamPage::class.java))
                }

            } else {
                setTitle(R.string.exam_settings_start_page)
                examExtModel.start_page?.let { start_page ->
                    setPageDetail(Gson().fromJson(start_page, Exam.ExamPage::class.java))
                }
            }
        }

        binding.eduExamPageFileB.setOnClickListener {
            if (!hasFile) {
                startImagePicker()
            } else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                // itemId follows the addItem order, so 0 is delete and 1 is change.
                menu.showBottomSheet { _, _, _, itemId ->
                    menu.btmSheetDlg.dismiss()
                    when (itemId.toInt()) {
                        0 -> {
                            // With both cleared, next takes the last branch and saves a null file
                            // id.
                            hasFile = false
                            fileAddress = null
                            binding.eduExamPageFileB.text = getString(R.string.exam_pick_photo)
                        }

                        1 -> startImagePicker()
                    }
                }
            }
        }
    }

    private fun setPageDetail(examPage: Exam.ExamPage) {
        page = examPage
        // A stored page without f_id leaves hasFile and the button text as they were.
        page?.f_id?.let { f_id ->
            hasFile = true
            binding.eduExamPageFileB.text = f_id.toString()
        }
        binding.eduExamPageDescB.setText(examPage.desc)
    }

    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Checks permission again once the disclosure screen returns. If it is still missing,
            // nothing happens.
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                startImagePicker()
            }
        }

    private fun startImagePicker() {
        // Without read/write permission, the disclosure activity is launched first, and its result
        // callback calls this method again.
        if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
            val perms = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
            val intent = PermissionDisclosureActivity.launch(
                requireContext(), perms, perms, perms
            )
            requestStoragePermission.launch(intent)
            return
        }

        requestImagePicker.launch("image/*")
    }

    private val requestImagePicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                hasFile = true
                // upload later opens this path as a File, while the button shows only the file
                // name.
                fileAddress = FilePath.getRealPath(requireContext(), uri)
                binding.eduExamPageFileB.text = FilePath.getRealFileName(requireContext(), uri)
            }
        }

    /**
     * bindRawUploadFile registers callbacks under a fresh random id, and sendDocument sends the
     * file under the same id. onUploaded therefore resolves with that id, which next passes to
     * update as the page's f_id.
     */
    private fun upload(fileAddress: String): Promise<Long> {
        return execute(Promise { promise ->
            val file = File(fileAddress)
            if (file.exists()) {
                val rid = RandomUtils.nextRid()
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded() {
                        promise.tryResult(rid)
                    }

                    override fun onError() {
                        promise.tryError(RuntimeException("Upload failed"))
                    }
                })
                val list = arrayListOf<ApiMapValueItem>()
                list.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val result = ActorSDKMessenger.messenger().sendDocument(
                    peer, fileAddress, rid, null, ApiMapValue(list), true, null
                )
                // Error code 1 becomes FileSizeLimitException so that next can show the size-limit
                // toast. Any other failure gets a generic error.
                if (!result.isSuccess && result.errorCode == 1) {
                    promise.tryError(AndroidMessenger.FileSizeLimitException())
                } else if (!result.isSuccess) {
                    promise.tryError(RuntimeException("Sending the document failed"))
                }

            } else {
                // A path that no longer exists rejects the promise without binding or sending
                // anything.
                promise.tryError(NoSuchFileException(file))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // While the connection is still being established, saving is refused with a toast.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (fileAddress != null) {
            // The upload is asynchronous, so update runs only after it resolves, and the return
            // skips the other branches. Failures other than the size limit show no message.
            upload(fileAddress!!).then { fId ->
                update(fId)
            }.failure { e ->
                if (e is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                }
            }
            return
        } else if (hasFile) {
            // Keeps the stored file id when the file was neither removed nor replaced.
            update(page?.f_id)
        } else {
            update(null)
        }
    }

    private fun update(fId: Long?) {
        val desc = binding.eduExamPageDescB.text.toString()
        // For example, a stored page with desc "Intro" and f_id 5, saved again with the same
        // values, closes the screen.
        if (desc == page?.desc && fId == page?.f_id) {
            finishActivity()
        }
        // A blank description with no file stores null, which clears the page. For example, desc "
        // " with fId null gives null, while desc "" with fId 7 gives JSON holding an empty desc
        // and f_id 7.
        val ext = if (desc.isBlank() && fId == null) {
            null
        } else {
            Gson().toJson(Exam.ExamPage(desc, fId))
        }
        if (isFinish) {
            examExtModel.finish_page = ext
        } else {
            examExtModel.start_page = ext
        }
        // The screen closes only after the module's update resolves.
        execute(module.updateExamExt(peer, examModel, examExtModel)).then {
            finishActivity()
        }
    }
}

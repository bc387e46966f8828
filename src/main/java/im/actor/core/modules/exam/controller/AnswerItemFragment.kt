/*
 * Shows one exam question with any attached media and an answer input chosen by the question type,
 * then writes the answer into the stored submission. init reads the question and builds the view,
 * and onResume loads the submission and restores an earlier answer. The public submitAnswer sends
 * the current input to addOrUpdateAnswer, which edits answersList in place and, for file answers,
 * first uploads the picked file as a document message. submit then saves the submission and
 * reports back through submitCallback. The submission field is only set in onResume, so
 * submitAnswer must not run before it.
 */
package im.actor.core.modules.exam.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.view.adapter.AnswerChoicesAdapter
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.FileTypes
import im.actor.sdk.databinding.ExamAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.visible
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.FileView
import java.io.File
import java.util.Date
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnswerItemFragment :
    EntityFragment<ExamModule, ExamAnswerItemFragmentBinding>(
        ActorSDKMessenger.messenger().examModule, false
    ) {

    /**
     * Set to true when a file is picked in onActivityResult and cleared only after a successful
     * update; it decides whether an existing file answer is uploaded again.
     */
    private var isFileChanged: Boolean = false
    /**
     * Content URI of the picked file; it outlives onResume, so a fresh pick is not replaced by the
     * saved answer's file name.
     */
    private var uri: Uri? = null
    /**
     * currentQuestion is set in init and submission in the onResume coroutine; reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currentQuestion: Question
    private lateinit var submission: SubmissionModel
    private var questionId: String? = null
    private var selectedChoiceId: String? = null
    private var oldAnswer: Answer? = null
    private var adapter: AnswerChoicesAdapter? = null
    /**
     * Receives goNext and isFinish after the submission is saved, or at once when nothing changed.
     */
    var submitCallback: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Invoked after every restore in onResume, even when no saved answer exists.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null
    var currentFragmentCallback: ((AnswerItemFragment) -> Unit)? = null

    /**
     * The result code is ignored; the permission is checked again, and the picker opens only if it
     * was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context))
                startFilePicker()
        }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamAnswerItemFragmentBinding {
        return ExamAnswerItemFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    private fun init() {
        // The question id comes from the PARAM_3 argument.
        questionId = this.arguments?.getString("PARAM_3")
        if (questionId.isNullOrBlank()) finishActivity()
        currentQuestion = module.getQuestion(peer, questionId!!)!!
        binding.examAnswerQuestionTV.text = currentQuestion.title
        // f_id is the rid of a message in the same conversation, and that message's content type
        // picks which media view is shown.
        currentQuestion.f_id?.let {
            val rid = it
            val message = messenger().moduleContext.messagesModule.getConversationEngine(peer)
                .getValue(rid) as Message?
            when (val content = message?.content) {
                is PhotoContent, is VideoContent -> {
                    binding.examAnswerQuestionMV.visible()
                    binding.examAnswerQuestionMV.setPhoto(peer, rid, false, false)
                }
                is DocumentContent -> {
                    val fileType = FileTypes.getType(content.source.fileExtension)
                    // A type of -1 goes to the audio view through setMusic; any other type goes to
                    // the generic file view.
                    if (fileType == -1) {
                        binding.examAnswerQuestionAV.let { view ->
                            view.visible()
                            view.setMusic(
                                peer, rid, false, "im.actor.sdk.controllers.media.controller.EXAM_ANSWER", true
                            )
                            view.staticBackgroundColor =
                                ActorStyle.getBackgroundVariantColor(view.context)
                        }
                    } else {
                        binding.examAnswerQuestionFV.visible()
                        binding.examAnswerQuestionFV.setDocument(peer, rid,
                            false)
                    }
                }
            }
        }

        // Each branch hides the controls its type does not use: text and number share
        // examAnswerET, choices use the RecyclerView, and files use examAnswerBT.
        when (currentQuestion.q_type) {
            // text
            0 -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
            }
            // single choice
            1 -> {
                binding.examAnswerIL.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
                binding.examAnswerChoicesRV.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    // The adapter is kept in a field so onResume can mark a restored choice; a
                    // click only records the id, and nothing is saved until submitAnswer.
                    this@AnswerItemFragment.adapter = AnswerChoicesAdapter(peer) { choice, _ ->
                        selectedChoiceId = choice.id
                    }.also { it.setItems(currentQuestion.choices) }
                    adapter = this@AnswerItemFragment.adapter
                }
            }
            // number
            2 -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
                // Only digits are accepted, so signs and decimal points cannot be typed.
                binding.examAnswerET.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
            // file upload
            3 -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerIL.visibility = View.GONE
                binding.examAnswerBT.setOnClickListener {
                    // A null tag means no file is chosen; setFileNameToButton keeps the tag in
                    // step with the label.
                    if (binding.examAnswerBT.tag == null) {
                        startFilePicker()
                    } else {
                        ContextMenu(context).apply {
                            addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                            addItem(R.string.exam_change_file, R.drawable.ic_file)
                            showBottomSheet { _, _, _, item ->
                                btmSheetDlg.dismiss()
                                // The index follows the addItem order: 0 deletes and 1 changes.
                                // Deleting clears uri and the tag, so a later submit sees a null
                                // path and clears the stored f_id.
                                when (item.toInt()) {
                                    0 -> {
                                        uri = null
                                        setFileNameToButton(null)
                                    }
                                    1 -> startFilePicker()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 1 passes selectedChoiceId, which stays null if nothing was picked or restored. Type 3
     * turns the picked URI into a file path, which upload opens as a File.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean) {
        when (currentQuestion.q_type) {
            0 -> {
                addOrUpdateAnswer(
                    "text", binding.examAnswerET.text.toString(),
                    goNext, isFinish
                )
            }
            1 -> {
                addOrUpdateAnswer(
                    "c_id", selectedChoiceId,
                    goNext, isFinish
                )
            }
            2 -> {
                addOrUpdateAnswer(
                    "text",
                    binding.examAnswerET.text.toString(), goNext, isFinish
                )
            }
            3 -> {
                addOrUpdateAnswer(
                    "f_id",
                    FilePath.getRealPath(requireContext(), uri),
                    goNext, isFinish
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The fragment hands itself to the host on every resume, before the asynchronous restore
        // below.
        currentFragmentCallback?.invoke(this)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The submission id comes from the PARAM_2 argument.
            val submissionId = arguments?.getLong("PARAM_2")
            submission = module.getSubmission(peer, submissionId!!)
            // Only the first answer whose q_id matches the current question is restored.
            val answer = submission.answersList.firstOrNull { it.q_id == currentQuestion.id }
            answer?.let {
                oldAnswer = it
                when (currentQuestion.q_type) {
                    0 -> binding.examAnswerET.setText(it.text)
                    1 -> {
                        selectedChoiceId = it.c_id
                        adapter?.setSelectedId(selectedChoiceId)
                    }
                    2 -> binding.examAnswerET.setText(it.text)
                    3 -> {
                        // A file picked during this fragment's life is kept over the saved
                        // answer's file.
                        if (uri != null) {
                            setFileNameToButton(
                                FilePath.getRealFileName(requireContext(), uri!!)
                            )
                        } else {
                            // The stored f_id is the rid of the document message, so its name is
                            // looked up in the conversation. Non-document content yields null, and
                            // the button then shows the attach hint.
                            if (it.f_id != null) {
                                val rid = it.f_id!!
                                val message = messenger().moduleContext
                                    .messagesModule.getConversationEngine(peer)
                                    .getValue(rid) as Message?
                                setFileNameToButton((message?.content as? DocumentContent)?.name)
                            }
                        }
                    }
                }
            }
            choiceAnswerLoadedCallback?.invoke()
        }
    }

    private fun setFileNameToButton(fileName: String?) {
        // A literal "null" in any case is treated like a missing name and resets the button to the
        // hint.
        if (fileName.isNullOrBlank() || fileName.equals("null", true)) {
            binding.examAnswerBT.tag = null
            binding.examAnswerBT.text = getString(R.string.exam_question_attach_file_hint)
        } else {
            binding.examAnswerBT.tag = fileName
            binding.examAnswerBT.text = fileName
        }
    }

    /**
     * isSameAnswer lets submit skip the server update. For example, if "42" is stored and "42" is
     * submitted again without finishing, only submitCallback runs. While connecting, the method
     * returns after a toast and submitCallback is not invoked.
     */
    private fun addOrUpdateAnswer(type: String, answer: String?, goNext: Boolean, isFinish: Boolean) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val id = currentQuestion.id
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            var isSameAnswer = false
            val answersList = submission.answersList
            val submissionAnswer = answersList.firstOrNull { it.q_id == id }
            if (submissionAnswer == null) {
                when (type) {
                    "text" -> answersList.add(Answer(q_id = id, text = answer))
                    "c_id" -> answersList.add(Answer(q_id = id, c_id = answer))
                    "f_id" -> {
                        // A new file answer is added and submitted only inside then, after the
                        // upload resolves with the message rid. return@launch skips the final
                        // submit, so nothing is saved before the upload. A failure other than the
                        // size limit shows nothing.
                        if (answer != null) {
                            upload(answer, submission.randomId)
                                .then {
                                    answersList.add(Answer(q_id = id, f_id = it))
                                    submit(answersList, submission, goNext, isFinish, isSameAnswer)
                                }.failure {
                                    if (it is AndroidMessenger.FileSizeLimitException) {
                                        toast(
                                            LayoutUtil.getMaxFileSizeLimitError(requireContext())
                                        )
                                    }
                                }
                            return@launch
                        } else {
                            // With no file chosen, an answer is still recorded for the question,
                            // with a null f_id.
                            answersList.add(Answer(q_id = id, f_id = null))
                        }
                    }
                }
            } else {
                when (type) {
                    "text" -> {
                        isSameAnswer = submissionAnswer.text == answer
                        submissionAnswer.text = answer
                    }
                    "c_id" -> {
                        isSameAnswer = submissionAnswer.c_id == answer
                        submissionAnswer.c_id = answer
                    }
                    "f_id" -> {
                        if (answer != null) {
                            // An existing file answer is uploaded again only if a file was picked
                            // since the last save; otherwise it counts as unchanged.
                            if (isFileChanged) {
                                upload(answer, submission.randomId)
                                    .then {
                                        submissionAnswer.f_id = it
                                        // false is passed so that the replaced file is always sent
                                        // as an update.
                                        submit(answersList, submission, goNext, isFinish, false)
                                    }.failure {
                                        if (it is AndroidMessenger.FileSizeLimitException) {
                                            toast(
                                                LayoutUtil.getMaxFileSizeLimitError(requireContext())
                                            )
                                        }
                                    }
                                return@launch
                            } else {
                                isSameAnswer = true
                            }
                        } else {
                            // No path, a button showing no file and a stored f_id together mean
                            // the user deleted the file, so clearing f_id counts as a change.
                            if (binding.examAnswerBT.tag == null && submissionAnswer.f_id != null) {
                                submissionAnswer.f_id = null
                            } else {
                                isSameAnswer = true
                            }
                        }
                    }
                }
            }
            submit(answersList, submission, goNext, isFinish, isSameAnswer)
        }
    }

    /**
     * Finishing sets status 1 and endTime in epoch milliseconds, and it always sends an update,
     * even when the answer is unchanged. The callback and the isFileChanged reset happen only in
     * then, so a failed update leaves isFileChanged true for the next try.
     */
    private fun submit(
        answers: ArrayList<Answer>, newSubmission: SubmissionModel, goNext: Boolean,
        isFinish: Boolean, isSameAnswer: Boolean
    ) {
        newSubmission.answersList = answers
        if (isFinish) {
            newSubmission.status = 1
            newSubmission.endTime = Date().time
        }

        if (!isFinish && isSameAnswer) {
            submitCallback?.invoke(goNext, isFinish)
        } else {
            execute(module.updateSubmission(peer, newSubmission, true)).then {
                submitCallback?.invoke(goNext, isFinish)
                isFileChanged = false
            }
        }
    }

    private fun startFilePicker() {
        // Without permission, the disclosure screen opens through permissionLauncher, whose result
        // handler calls this method again once permission is granted.
        if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
            PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray().let { permissions ->
                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
                )
            }
        } else {
            // Any MIME type is allowed; the result comes back in onActivityResult under PICK_FILE.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(intent, PICK_FILE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FILE) {
            // A result without an intent, such as an empty cancel, leaves the current file
            // unchanged.
            data?.let {
                isFileChanged = true
                uri = it.data
                setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
            }
        }
    }

    /**
     * The promise resolves with rndId, the rid of the sent document message, once its upload
     * finishes. parentId ties the message to the submission's randomId.
     */
    private fun upload(fileAddress: String, parentId: Long): Promise<Long> {
        return execute(Promise { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                val rndId = RandomUtils.nextRid()
                // resolves with the rid of the sent document message once it is uploaded
                val callback = object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded() {
                        resolver.tryResult(rndId)
                    }

                    override fun onError() {
                        resolver.tryError(RuntimeException("Upload failed"))
                    }
                }
                // The callback is bound to rndId before sendDocument is called, so upload events
                // for that id reach the resolver.
                messenger().bindRawUploadFile(rndId, callback)

                val mapValue = ArrayList<ApiMapValueItem>()
                // The message is marked with an attachment entry whose value is the string "file".
                mapValue.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val result = messenger().sendDocument(
                    peer, fileAddress, rndId, parentId, ApiMapValue(mapValue), null, null
                )

                // Error code 1 becomes FileSizeLimitException, which addOrUpdateAnswer turns into
                // the size-limit toast. On success nothing resolves here; the result waits for
                // onUploaded, and tryResult and tryError let only the first outcome settle the
                // promise.
                if (!result.isSuccess) {
                    if (result.errorCode == 1)
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    else
                        resolver.tryError(RuntimeException("Document could not be sent"))
                }
            } else {
                // A path that does not exist rejects with NoSuchFileException before anything is
                // sent.
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }

    companion object {
        /**
         * The request code for the file picker, matched in onActivityResult.
         */
        private const val PICK_FILE = 2
    }
}

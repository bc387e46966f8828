/*
 * Shows one exam question and records the user's answer to it inside an exam submission.
 * onViewCreated loads the question by the id in the arguments, shows any attached media and sets
 * up the input for the question type. onResume reloads the question and the submission, then puts
 * any stored answer back into that input. The public submitAnswer reads the input,
 * addOrUpdateAnswer adds or edits the matching entry in the submission's answer list (uploading a
 * picked file first when needed), and the private submitAnswer sends the submission and calls
 * submitCallback. The picked file's uri and the isFileChanged flag are shared by onActivityResult,
 * the file button menu and the upload path.
 */
package im.actor.core.modules.education.controller.exam

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.view.adapter.exam.EduExamAnswerChoicesAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.FileTypes
import im.actor.sdk.databinding.EducationExamAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible
import java.io.File
import java.util.Date
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamAnswerItemFragment : EntityFragment<EducationModule, EducationExamAnswerItemFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, false) {

    companion object {
        /**
         * Request code that startFilePicker passes to startActivityForResult; onActivityResult
         * checks it to recognise the picker's result.
         */
        private const val PICK_FILE: Int = 2
    }

    /**
     * Called once an answer has been handled, with the forward and final flags given to
     * submitAnswer. It runs after the server update resolves, or at once when nothing needs
     * sending.
     */
    var submitCallback: ((forward: Boolean, isFinalSubmission: Boolean) -> Unit)? = null
    /**
     * Invoked on every onResume with this fragment as its argument.
     */
    var currentFragmentCallback: ((currentFragment: ExamAnswerItemFragment) -> Unit)? = null
    /**
     * Invoked at the end of the onResume coroutine, after any stored answer has been put back into
     * the inputs. It is not called when the question cannot be found.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null

    /**
     * Read from the PARAM_3 argument; 0 means the argument is missing, and the activity is
     * finished.
     */
    private var questionId: Long = 0
    /**
     * Id of the chosen item in the choice list. It is set by an adapter click or by a stored
     * answer in onResume, and it is sent as the c_id answer.
     */
    private var selectedChoiceId: String? = null

    /**
     * Assigned only in onResume, from the PARAM_2 argument; addOrUpdateAnswer edits its answers
     * list.
     */
    private lateinit var submission: EduExamSubmissionModel
    private lateinit var currentQuestion: EduExamQuestionModel
    private var oldAnswer: EduExamAnswer? = null

    private lateinit var examViewModel: EducationViewModel
    private var adapter: EduExamAnswerChoicesAdapter? = null

    /**
     * Set to true when a file is picked, which makes an existing f_id answer upload again. It is
     * reset only after a successful server update.
     */
    private var isFileChanged = false
    /**
     * Content Uri of the picked file; null when no file has been picked or after Delete is chosen
     * in the file menu.
     */
    private var uri: Uri? = null

    /**
     * Launches the permission disclosure screen. When that screen returns and read/write
     * permission is now granted, the file picker opens; if permission is still missing, nothing
     * happens.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (PermissionDisclosureActivity.hasReadWritePermission(context))
       startFilePicker()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamAnswerItemFragmentBinding {
        return EducationExamAnswerItemFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when the argument is absent.
        questionId = requireArguments().getLong("PARAM_3", 0)

        if (questionId == 0L) {
            finishActivity() // question id is not provided.
        }

        // Scoped to this fragment, so each question page holds its own view model instance.
        examViewModel = ViewModelProvider(this@ExamAnswerItemFragment)[EducationViewModel::class.java]

        // Runs on the main thread and waits inside the coroutine for getExamQuestion, so views are
        // touched only after the question has loaded.
        lifecycleScope.launch(Dispatchers.Main) {
            // get question info
            val question = examViewModel.getExamQuestion(peer, questionId)

            if (question != null) {
                currentQuestion = question

                binding.eduExamAnswerQuestionTV.text = currentQuestion.title

                // check if there is any media attached to the question
                if (question.f_id != null) {
                    // The question's f_id is looked up in the conversation engine for the same
                    // peer. The content type chooses the view: photo and video share the media
                    // view, and documents go to either the audio view or the file view.
                    ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(question.f_id!!)?.content.let {
                        when (it) {
                            is PhotoContent, is VideoContent -> {
                                binding.eduExamAnswerQuestionMV.visible()
                                binding.eduExamAnswerQuestionMV.setPhoto(peer, question.f_id!!, false, false)
                            }

                            is DocumentContent -> {
                                // A document whose extension FileTypes.getType maps to -1 is shown
                                // in the audio player view; any other result uses the file view.
                                if (FileTypes.getType(it.source.fileExtension) == -1) {
                                    binding.eduExamAnswerQuestionAV.apply {
                                        visible()
                                        setMusic(this@ExamAnswerItemFragment.peer, question.f_id!!, false, "im.actor.sdk.controllers.media.controller.EDU_EXAM_ANSWER", true)
                                        staticBackgroundColor = ActorStyle.getBackgroundVariantColor(context)
                                    }
                                } else {
                                    binding.eduExamAnswerQuestionFV.apply {
                                        visible()
                                        setDocument(peer, question.f_id!!, false)
                                    }
                                }
                            }
                        }
                    }
                }


                // The question type decides which input stays visible: 0 keeps only the text
                // field, 1 only the choice list, 2 the text field limited to digits, and 3 only
                // the file button. Any other value leaves all three shown.
                when (question.q_type) {
                    0 -> {
                        binding.eduExamAnswerChoicesRV.visibility = View.GONE
                        binding.eduExamAnswerBT.visibility = View.GONE
                    }

                    1 -> {
                        binding.eduExamAnswerIL.visibility = View.GONE
                        binding.eduExamAnswerBT.visibility = View.GONE

                        binding.eduExamAnswerChoicesRV.layoutManager = LinearLayoutManager(requireContext())

                        // The click handler only records the chosen id; nothing is saved until
                        // submitAnswer is called.
                        adapter = EduExamAnswerChoicesAdapter(peer) { item, _ ->
                            selectedChoiceId = item.id
                        }
                        // The stored choice, if any, is highlighted later by onResume through
                        // setSelectedId.
                        adapter!!.setItems(question.choices)
                        binding.eduExamAnswerChoicesRV.adapter = adapter
                    }

                    2 -> {
                        binding.eduExamAnswerChoicesRV.visibility = View.GONE
                        binding.eduExamAnswerBT.visibility = View.GONE

                        // Only the ten digit characters can be typed, so signs, spaces and decimal
                        // points are rejected.
                        binding.eduExamAnswerET.keyListener = DigitsKeyListener.getInstance("0123456789")
                    }

                    3 -> {
                        binding.eduExamAnswerChoicesRV.visibility = View.GONE
                        binding.eduExamAnswerIL.visibility = View.GONE

                        binding.eduExamAnswerBT.setOnClickListener {
                            // The button's tag holds the displayed file name. A null tag means no
                            // file is attached, so a tap opens the picker directly instead of the
                            // menu.
                            if (binding.eduExamAnswerBT.tag == null) {
                                startFilePicker()
                            } else {
                                // delete file or change file
                                val menu = ContextMenu(context)
                                menu.addItem(
                                    R.string.exam_delete_file,
                                    R.drawable.ic_delete
                                )
                                menu.addItem(
                                    R.string.exam_change_file,
                                    R.drawable.ic_file
                                )
                                // The menu reports the tapped item's position as a Long, in the
                                // order the items were added.
                                menu.showBottomSheet { _, _, _, i ->
                                    menu.btmSheetDlg.dismiss()
                                    if (i == 0L) {
                                        // delete
                                        uri = null
                                        // Clearing the tag is what addOrUpdateAnswer checks, when
                                        // it gets no file path, to drop a stored f_id.
                                        setFileNameToButton(null)

                                    } else if (i == 1L) {
                                        // change file
                                        startFilePicker()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                finishActivity() // question not found
            }
        }
    }

    // get and save the answer
    fun submitAnswer(goNext: Boolean, isFinish: Boolean) {
        // Each type fills one answer field: text for 0 and 2, c_id for 1, and f_id for 3. For type
        // 3 the path is resolved from the picked uri.
        when (currentQuestion.q_type) {
            0 -> {
                addOrUpdateAnswer("text", binding.eduExamAnswerET.text.toString(), goNext, isFinish)
            }

            1 -> {
                addOrUpdateAnswer("c_id", selectedChoiceId, goNext, isFinish) // adds choice id
            }

            2 -> {
                addOrUpdateAnswer("text", binding.eduExamAnswerET.text.toString(), goNext, isFinish)
            }

            3 -> {
                // file is selected we submit file
                addOrUpdateAnswer("f_id", FilePath.getRealPath(requireContext(), uri), goNext, isFinish)
            }
        }


    }

    override fun onResume() {
        super.onResume()

        if (currentFragmentCallback != null) currentFragmentCallback!!.invoke(this@ExamAnswerItemFragment)

        // Reloads the question on each resume, then puts any saved answer back into the inputs
        // built in onViewCreated.
        lifecycleScope.launch(Dispatchers.Main) {
            // get question info
            val question = examViewModel.getExamQuestion(peer, questionId)

            if (question != null) {
                currentQuestion = question
            } else {
                finishActivity() // question not found
                return@launch
            }

            // pull choice selection and reflect to ui
            val submissionRandomId = requireArguments().getLong("PARAM_2")
            // The submission for the PARAM_2 id is required here; !! throws if the view model
            // returns null.
            submission = examViewModel.getExamSubmission(peer, submissionRandomId)!!

            // check if the answer for the question is present
            val answer = submission.answers.find { it.q_id == currentQuestion.randomId }
            if (answer != null) {
                oldAnswer = answer
                when (currentQuestion.q_type) {
                    0, 2 -> {
                        binding.eduExamAnswerET.setText(answer.text)

                    }

                    1 -> {
                        selectedChoiceId = answer.c_id
                        adapter?.setSelectedId(selectedChoiceId)
                    }

                    3 -> {
                        // A file picked in this session takes precedence over the stored one, so
                        // when onResume runs after the picker returns, the new name stays on the
                        // button.
                        if (uri != null) {
                            setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
                        } else if (answer.f_id != null) {
                            // The stored f_id is resolved through the conversation engine. If
                            // there is no value, or it is not a document, the name is null and the
                            // button shows the attach hint.
                            val blockContent = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(answer.f_id!!)
                            val sourceContent = blockContent?.content as? DocumentContent
                            setFileNameToButton(sourceContent?.name)
                        }
                    }
                }
            }

            if (choiceAnswerLoadedCallback != null) choiceAnswerLoadedCallback!!.invoke()
        }
    }

    private fun setFileNameToButton(fileName: String?) {
        // A blank name, or the literal text "null" in any case, resets the button to the attach
        // hint with a null tag. The tag is what the click handler and addOrUpdateAnswer read to
        // tell whether a file is attached.
        if (!fileName.isNullOrBlank()  && !fileName.equals("null", true)) {
            binding.eduExamAnswerBT.tag = fileName
            binding.eduExamAnswerBT.text = fileName
        } else {
            binding.eduExamAnswerBT.tag = null
            binding.eduExamAnswerBT.setText(getString(R.string.exam_question_attach_file_hint))
        }
    }

    private fun addOrUpdateAnswer(answerType: String, answer: String?, forward: Boolean, isFinalSubmission: Boolean) {
        // Nothing is saved while the app is still connecting: the user sees only a toast, and
        // submitCallback is not called.
        if (GlobalUtils.isConnecting()) {
            // it is in connecting mode
            toast(R.string.error_connection)
            return
        }

        val questionRandomId = currentQuestion.randomId

        lifecycleScope.launch(Dispatchers.Main) {
            var isSameAnswer = false
            // get the reference of answers list
            val answers = submission.answers

            // check if the question is already answered
            val foundItem = answers.find { it.q_id == questionRandomId }

            when {
                // A first answer is appended with isSameAnswer left false, so it is always sent to
                // the server.
                foundItem == null -> {
                    // not found in submission answers so adding
                    // current answer into the submission
                    when (answerType) {
                        "text" -> answers.add(EduExamAnswer(questionRandomId, answer))

                        "c_id" -> answers.add(EduExamAnswer(questionRandomId, null, answer))

                        "f_id" -> {
                            if (answer != null) {
                                // uploadFile resolves with the rid of the sent document; only then
                                // is the entry added and sent. On failure nothing is added, and
                                // only a size-limit error shows a toast.
                                uploadFile(answer, submission.randomId)
                                    .then { fileId ->
                                        answers.add(EduExamAnswer(questionRandomId, null, null, fileId))
                                        submitAnswer(answers, submission, forward, isFinalSubmission, false)
                                    }
                                    .failure { taskError ->
                                        if (taskError is AndroidMessenger.FileSizeLimitException) {
                                            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                                        }
                                    }
                                // Leaves the coroutine so the shared submitAnswer call at the end
                                // does not run before the upload finishes.
                                return@launch
                            } else {
                                // With no file path, an entry carrying only the question id is
                                // added and sent.
                                answers.add(EduExamAnswer(questionRandomId, null, null, null))
                            }
                        }
                    }
                }

                else -> {
                    // answer found in answers list it's a re-answer
                    when (answerType) {
                        "text" -> {
                            // Example: if the stored text is "5" and the new text is "5",
                            // isSameAnswer becomes true, so submitAnswer skips the server unless
                            // this is the final submission.
                            isSameAnswer = foundItem.text == answer
                            foundItem.text = answer
                        }

                        "c_id" -> {
                            isSameAnswer = foundItem.c_id == answer
                            foundItem.c_id = answer
                        }

                        "f_id" -> {
                            if (answer != null) {
                                // Without a new pick, the file already stored in f_id is kept and
                                // no upload is made.
                                if (isFileChanged) {
                                    // file is changed (new file selected)
                                    uploadFile(answer, submission.randomId)
                                        .then { fileId ->
                                            foundItem.f_id = fileId
                                            submitAnswer(answers, submission, forward, isFinalSubmission, false)
                                        }
                                        .failure { taskError ->
                                            if (taskError is AndroidMessenger.FileSizeLimitException) {
                                                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                                            }
                                        }
                                    return@launch
                                } else {
                                    isSameAnswer = true
                                }
                            } else {
                                // A null tag together with a stored f_id means Delete was chosen
                                // in the file menu. In every other case no file is shown or
                                // nothing changed, so the answer is treated as unchanged.
                                if (binding.eduExamAnswerBT.tag == null && foundItem.f_id != null) {
                                    // this means file deleted remove the file id from this question
                                    foundItem.f_id = null
                                } else {
                                    // re-keying
                                    isSameAnswer = true
                                }
                            }
                        }
                    }
                }
            }
            submitAnswer(answers, submission, forward, isFinalSubmission, isSameAnswer)
        }
    }

    private fun submitAnswer(answers: ArrayList<EduExamAnswer>,
                             submissionModel: EduExamSubmissionModel,
                             forward: Boolean,
                             isFinalSubmission: Boolean,
                             isSameAnswer: Boolean) {
        // Writes the edited list back onto the model before it is sent.
        submissionModel.answers = answers

        if (isFinalSubmission) {
            // only final submission status and endTime will be updated.
            submissionModel.status = 1
            submissionModel.endTime = Date().time
        }

        // Example: an unchanged text answer with forward true that is not final skips the server
        // and calls submitCallback(true, false) at once. A final submission is always sent, even
        // when nothing changed.
        if (isFinalSubmission || !isSameAnswer) {
            // sending the submission onto the server
            execute(module.updateExamSubmissionPromise(peer, submissionModel, true)).then {

                if (submitCallback != null)
                    submitCallback!!.invoke(forward, isFinalSubmission)

                isFileChanged = false // reset setting back to initial
            }
        } else {
            if (submitCallback != null)
                submitCallback!!.invoke(forward, isFinalSubmission)
        }
    }

    private fun startFilePicker() {
        // Without permission, the disclosure screen is launched with the same array for all three
        // arguments; permissionLauncher calls this method again once the screen returns with
        // permission granted.
        if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
            val permissionArray: Array<String> = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissionArray, permissionArray, permissionArray
                )
            )
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(intent, PICK_FILE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a different request code leaves uri and isFileChanged unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FILE && data != null) {
            // remember the picked file and show its name
            isFileChanged = true
            uri = data.data
            setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))

        }
    }

    /**
     * Returns a promise that resolves with the rid of the uploaded document; addOrUpdateAnswer
     * stores that rid as the answer's f_id.
     */
    private fun uploadFile(fileAddress: String, parentId: Long): Promise<Long> {
        return execute(Promise<Long> { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                // The same rid binds the upload callback and identifies the sent document, so
                // onUploaded resolves with the id that sendDocument used.
                val rid = RandomUtils.nextRid()

                // The callback is bound before sendDocument starts the upload. onNotUploading and
                // progress updates are ignored; only completion and error settle the promise.
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded() {
                        resolver.tryResult(rid)
                    }

                    override fun onError() {
                        resolver.tryError(RuntimeException("Upload failed"))
                    }
                })
                val descriptor = ArrayList<ApiMapValueItem>()
                // The map value sent with the document carries the key "attachment" with the value
                // "file"; parentId is the submission's randomId.
                descriptor.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val result = ActorSDKMessenger.messenger().sendDocument(peer, fileAddress, rid, parentId, ApiMapValue(descriptor), null, null)

                // A failed send rejects the promise at once, without waiting for the upload
                // callback.
                if (!result.isSuccess) {
                    if (result.errorCode == 1) {
                        // error code 1 means that the file is over the size limit
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        resolver.tryError(RuntimeException("Sending the document failed with code " + result.errorCode))
                    }
                }
            } else {
                // A path with no file rejects with NoSuchFileException; addOrUpdateAnswer's
                // failure handler shows no toast for it.
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }
}

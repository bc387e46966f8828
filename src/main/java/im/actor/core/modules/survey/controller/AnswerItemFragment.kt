/*
 * Shows one survey question and records the user's answer into a stored submission. onViewCreated
 * loads the question named in the arguments, shows any media attached to it and sets up the input
 * widget for its q_type: 0 rating, 1 single choice, 2 yes/no, 3 free text. onResume loads the
 * submission and writes any saved answer back into that widget. submitAnswer reads the widget,
 * updates the submission's answer list and saves it, checking unanswered questions first when
 * finishing. Because submission is lateinit and set only in onResume, submitAnswer must not run
 * before the fragment has resumed.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.view.adapter.AnswerChoicesAdapter
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.FileTypes
import im.actor.sdk.databinding.SurveyAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaxHeightNestedScrollView
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes its question id from argument "PARAM_3" and its submission id from "PARAM_2". The host
 * sets the public callbacks to follow edits and saves.
 */
class AnswerItemFragment() :
    EntityFragment<SurveyModule, SurveyAnswerItemFragmentBinding>(ActorSDKMessenger.messenger().surveyModule as ProcessorModule<*>, false) {
    private var adapter: AnswerChoicesAdapter? = null
    private var questionId: String? = null
    private lateinit var currentQuestion: Question
    /**
     * Holds the choice id from an adapter click or a restored answer; it is saved as the answer's
     * c_id.
     */
    private var selectedChoiceId: String? = null
    /**
     * Holds "true", "false" or null as a string, because it is stored as is_yes unchanged.
     */
    private var isYesSelected: String? = null
    private lateinit var submission: SubmissionModel
    private var isFileChanged: Boolean = false
    /**
     * Receives (goNext, isFinish) after a successful update, or at once when nothing needed
     * saving.
     */
    var submitCallback: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Fires at the end of each onResume load, whether or not a saved answer was found.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null
    /**
     * Receives the question and the raw string value on each widget change, before anything is
     * saved.
     */
    var answerChangeListener: ((Question, String) -> Unit)? = null
    private var oldAnswer: Answer? = null
    /**
     * Invoked on every resume, so the host always knows which question page is showing.
     */
    var currentFragmentCallback: ((AnswerItemFragment) -> Unit)? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyAnswerItemFragmentBinding {
        return SurveyAnswerItemFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        questionId = arguments?.getString("PARAM_3")

        // A blank or missing id closes the host activity.
        if (questionId.isNullOrBlank()) {
            finishActivity()
        }

        // Both lookups use !!, so an unknown question id throws here.
        currentQuestion = module.getQuestion(peer, questionId!!)!!

        binding.surveyAnswerQuestionTV.text = currentQuestion.title
        binding.surveyAnswerQuestionTV.typeface = Fonts.bold()

        if (currentQuestion.isRequired) {
            visible(binding.surveyAnswerRequiredTV)
        } else {
            gone(binding.surveyAnswerRequiredTV)
        }

        // f_id names a message in the same conversation, and that message's content type picks the
        // viewer.
        currentQuestion.f_id?.let {
            val message =
                (ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(it) as Message?)
            val content = message?.content
            when (content) {
                is PhotoContent, is VideoContent -> {
                    visible(binding.surveyAnswerQuestionMV)
                    binding.surveyAnswerQuestionMV.setPhoto(peer, it, false, false)
                }

                is DocumentContent -> {
                    // Extensions that FileTypes maps to -1 are shown in the audio view; every
                    // other document shows as a file.
                    if (FileTypes.getType(content.source.fileExtension) == -1) {
                        visible(binding.surveyAnswerQuestionAV)
                        binding.surveyAnswerQuestionAV.setMusic(
                            peer,
                            it,
                            false,
                            "im.actor.sdk.controllers.media.controller.SURVEY_ANSWER",
                            true
                        )
                        binding.surveyAnswerQuestionAV.staticBackgroundColor = (
                            ActorStyle.getBackgroundVariantColor(
                                binding.surveyAnswerQuestionAV.context
                            )
                        )
                    } else {
                        visible(binding.surveyAnswerQuestionFV)
                        binding.surveyAnswerQuestionFV.setDocument(peer, it, false)
                    }
                }
            }
        }

        when (currentQuestion.q_type) {
            // rating
            0 -> {
                visible(binding.surveyAnswerRB)

                // The Float rating is sent as text, so 3.5 stars becomes "3.5". Setting the rating
                // in onResume also fires this listener.
                binding.surveyAnswerRB.setOnRatingBarChangeListener { _, rating, _ ->
                    answerChangeListener?.invoke(
                        currentQuestion,
                        rating.toString()
                    )
                }
            }

            // single choice
            1 -> {
                adapter = AnswerChoicesAdapter(
                    peer,
                    { id, _ ->
                        selectedChoiceId = id
                        answerChangeListener?.invoke(currentQuestion, selectedChoiceId!!)
                    })
                adapter?.setItems(currentQuestion.choices)
                visible(binding.surveyAnswerChoicesRV)
                binding.surveyAnswerChoicesRV.layoutManager = LinearLayoutManager(requireContext())
                binding.surveyAnswerChoicesRV.adapter = adapter
            }

            // yes / no
            2 -> {
                visible(binding.surveyAnswerRG)

                // clearCheck reports checkedId -1, which reaches the else branch and leaves no
                // answer.
                binding.surveyAnswerRG.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.surveyAnswerYesRB -> {
                            isYesSelected = "true"
                        }

                        R.id.surveyAnswerNoRB -> {
                            isYesSelected = "false"
                        }

                        else -> {
                            isYesSelected = null
                        }
                    }

                    // Only a real yes/no choice is reported; a cleared group stays silent.
                    if (!isYesSelected.isNullOrBlank()) {
                        answerChangeListener?.invoke(currentQuestion, isYesSelected!!)
                    }
                }
            }

            // free text
            3 -> {
                visible(binding.surveyAnswerET)
            }
        }
    }

    /**
     * Each type reads its current value from its own widget. A q_type outside 0..3 saves nothing
     * and never calls submitCallback.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean, timeIsOver: Boolean) {
        when (currentQuestion.q_type) {
            0 -> addOrUpdateAnswer(
                0,
                binding.surveyAnswerRB.rating.toString(),
                goNext,
                isFinish,
                timeIsOver
            )

            1 -> addOrUpdateAnswer(
                1,
                selectedChoiceId,
                goNext,
                isFinish,
                timeIsOver
            )

            2 -> addOrUpdateAnswer(
                2,
                isYesSelected,
                goNext,
                isFinish,
                timeIsOver
            )

            3 -> addOrUpdateAnswer(
                3,
                binding.surveyAnswerET.text?.toString(),
                goNext,
                isFinish,
                timeIsOver
            )
        }
    }

    override fun onResume() {
        super.onResume()
        currentFragmentCallback?.invoke(this)
        // The submission is reloaded on each resume, so answers saved on other pages are seen
        // here.
        lifecycleScope.launch(Dispatchers.Main) {
            submission =
                module.getSubmission(peer, arguments?.getLong("PARAM_2")!!)

            val currentAnswer =
                submission.answersList.firstOrNull { it.q_id == currentQuestion.id }

            if (currentAnswer != null) {
                oldAnswer = currentAnswer
                when (currentQuestion.q_type) {
                    0 -> {
                        // Ratings are stored as strings: "4.0" restores 4 stars, and a null rate
                        // gives 0.
                        binding.surveyAnswerRB.rating = currentAnswer.rate?.toFloat() ?: 0f
                    }

                    1 -> {
                        selectedChoiceId = currentAnswer.c_id
                        adapter?.setSelectedId(selectedChoiceId)
                    }

                    2 -> {
                        isYesSelected = currentAnswer.is_yes
                        if (isYesSelected != null) {
                            // String.toBoolean is true only for "true", ignoring case, so any
                            // other stored text checks No.
                            if (isYesSelected.toBoolean()) {
                                binding.surveyAnswerRG.check(R.id.surveyAnswerYesRB)
                            } else {
                                binding.surveyAnswerRG.check(R.id.surveyAnswerNoRB)
                            }
                        } else {
                            binding.surveyAnswerRG.clearCheck()
                        }
                    }

                    3 -> {
                        binding.surveyAnswerET.setText(currentAnswer.text)
                    }
                }
            }
            // Runs after the widgets are restored, so the host can rely on the restored state.
            choiceAnswerLoadedCallback?.invoke()
        }
    }

    private fun addOrUpdateAnswer(
        answerType: Int,
        answer: String?,
        goNext: Boolean,
        isFinish: Boolean,
        isTimeIsOver: Boolean
    ) {
        // While connecting, nothing is saved and submitCallback is not called, so the caller stays
        // on the current page.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // The question id is read before the coroutine starts.
        val questionId = currentQuestion.id
        lifecycleScope.launch(Dispatchers.Main) {
            val answers = submission.answersList

            // An existing answer is changed in place inside submission.answersList. sameAnswer is
            // worked out before the field is overwritten, so an update can be skipped when nothing
            // changed.
            answers.firstOrNull { it.q_id == questionId }?.let {
                var sameAnswer = false
                when (answerType) {
                    1 -> {
                        sameAnswer = it.c_id == answer
                        it.c_id = answer
                    }

                    0 -> {
                        // Example: stored rate "4.0" and the bar still at 4.0 gives "4.0" ==
                        // "4.0", so sameAnswer is true.
                        sameAnswer = it.rate == answer
                        it.rate = answer
                    }

                    2 -> {
                        sameAnswer = (it.is_yes == answer)
                        it.is_yes = answer
                    }

                    3 -> {
                        // The text is trimmed before comparing, so "hi " against a stored "hi"
                        // counts as unchanged.
                        val trimmedAnswer = answer?.trim()
                        sameAnswer = it.text == trimmedAnswer
                        it.text = trimmedAnswer
                    }
                }
                submit(answers, submission, goNext, isFinish, sameAnswer, isTimeIsOver)
            } ?: run {
                when (answerType) {
                    1 -> {
                        answers.add(Answer(questionId, c_id = answer))
                    }

                    0 -> {
                        answers.add(Answer(questionId, rate = answer))
                    }

                    2 -> {
                        answers.add(Answer(questionId, is_yes = answer))
                    }

                    3 -> {
                        val trimmedAnswer = answer?.trim()
                        answers.add(Answer(questionId, text = trimmedAnswer))
                    }
                }
                submit(answers, submission, goNext, isFinish, false, isTimeIsOver)
            }
        }
    }

    /**
     * Puts the answers back on the submission, checks the finish rules when finishing, and then
     * either saves or reports straight to submitCallback.
     */
    private fun submit(
        answers: ArrayList<Answer>,
        submission: SubmissionModel,
        goNext: Boolean,
        isFinish: Boolean,
        isSameAnswer: Boolean,
        isTimeIsOver: Boolean
    ) {
        submission.answersList = answers
        if (isFinish) {
            // The finish is blocked while this list has entries, unless time is over. The dialog
            // then shows, and submitCallback is not invoked.
            val notAnswerQuestions = module.getNotAnsweredQuestions(
                peer,
                answers
            )
            if (notAnswerQuestions.isNotEmpty() && !isTimeIsOver) {
                showRequiredDialog(notAnswerQuestions)
                return
            }

            // When time is over, status and endTime are left unchanged here, but the update is
            // still sent below.
            if (!isTimeIsOver) {
                submission.status = 1
                submission.endTime = Date().time
            }
        }

        // The else belongs to this if. An unchanged answer on a non-finishing step skips the
        // module update and calls back at once.
        if (isFinish || !isSameAnswer) execute(
            module.updateSubmission(
                peer,
                submission,
                true
            )
        )
            .then {
                submitCallback?.invoke(goNext, isFinish)
                // isFileChanged is cleared only after the update's then callback runs.
                isFileChanged = false
            } else {
            submitCallback?.invoke(goNext, isFinish)
        }
    }

    /**
     * The "skip" button only dismisses the dialog; the submission is not finished and no callback
     * fires.
     */
    private fun showRequiredDialog(notAnswerQuestions: List<Question>) {
        val requiredQuestionDialog = BottomSheetDialog(requireContext())
        requiredQuestionDialog.setContentView(R.layout.survey_require_questions_error_dialog)

        requiredQuestionDialog.findViewById<AppCompatTextView>(R.id.reqQueErTitleTV)?.typeface =
            Fonts.bold()

        // The list scrolls within at most half the screen height, so long lists stay inside the
        // sheet.
        requiredQuestionDialog.findViewById<MaxHeightNestedScrollView>(R.id.reqQueErItemsContainerMHNSV)?.maxHeight = (Screen.getHeight() * 0.5).toInt()

        val sb = StringBuilder()
        for (question in notAnswerQuestions) {
            // Each unanswered title goes on its own bullet line. The trim below removes the
            // trailing newline.
            sb.append("•    " + question.title).append("\n")
        }
        requiredQuestionDialog.findViewById<AppCompatTextView>(R.id.reqQueErItemsTV)?.text =
            sb.toString().trim()

        requiredQuestionDialog.findViewById<AppCompatTextView>(R.id.reqQueErSkipTV)?.let {
            it.typeface = Fonts.bold()
            it.setOnClickListener {
                requiredQuestionDialog.dismiss()
            }
        }

        requiredQuestionDialog.show()
    }
}

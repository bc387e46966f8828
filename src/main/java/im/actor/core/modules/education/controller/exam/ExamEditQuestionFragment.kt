/*
 * Creates or edits one exam question. It reads the exam and question ids from the hosting
 * activity's intent, then either builds a blank question or loads an existing one through the view
 * model before binding it into the form. Choices live in the module's temporary choice list, which
 * is seeded by initTempChoice and shown in a draggable list. The same list is mirrored into an
 * answer spinner whose first entry is a prompt, and updateChoiceItems re-syncs both views whenever
 * choices may have changed, including on every resume. next() copies the form back into the
 * question, validates it and adds or updates it, and onDestroy clears the temporary choices.
 */
package im.actor.core.modules.education.controller.exam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamChoicesAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.EducationExamQuestionEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamEditQuestionFragment : EntityFragment<EducationModule, EducationExamQuestionEditFragmentBinding>(ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, true) {

    /**
     * Taken from PARAM_1; zero means no exam was passed, and the activity is then finished.
     */
    private var examId = 0L
    /**
     * Zero means add mode. Any other value means edit mode, which picks the title, whether the
     * question is loaded, whether delete is shown and whether next() adds or updates.
     */
    private var questionId = 0L
    private lateinit var choiceAdapter: EduExamChoicesAdapter
    private lateinit var examViewModel: EducationViewModel
    /**
     * In edit mode this is assigned asynchronously, so methods that may run earlier check
     * ::question.isInitialized first.
     */
    private lateinit var question: EduExamQuestion
    /**
     * Spinner entries: index 0 is the prompt, and index i + 1 stands for module.tempChoices[i].
     */
    private lateinit var answerAdapter: ArrayAdapter<String>

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        questionId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        if (examId == 0L) finishActivity()
        examViewModel = ViewModelProvider(this)[EducationViewModel::class.java]
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamQuestionEditFragmentBinding {
        return EducationExamQuestionEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (questionId == 0L) {
            setTitle(R.string.exam_settings_add_question)
            question = EduExamQuestion(examId, "", null, null, null, 1, 0.0, null, 0L)
            bindQuestionDataToView()
        } else {
            setTitle(R.string.exam_settings_edit_question)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // If the question cannot be loaded, the activity is closed and nothing is bound.
                val questionModel = examViewModel.getExamQuestion(peer, questionId) ?: return@launch finishActivity()
                question = EduExamQuestion.create(questionModel)
                bindQuestionDataToView()
            }
        }

        binding.apply {
            eduExamQuestionTypesSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Position 1 is the only type that shows the choice section, which matches
                    // next() requiring choices when q_type is 1.
                    if (position == 1) {
                        eduExamQuestionChoicesRootLL.visibility = View.VISIBLE
                    } else eduExamQuestionChoicesRootLL.visibility = View.GONE
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
            }

            eduExamQuestionChoicesRV.setLayoutManager(LinearLayoutManager(requireContext()))
            eduExamQuestionChoicesRV.setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) = Unit

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) = Unit

                // Rebuilds the answer spinner and the list from module.tempChoices once a drag
                // finishes.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    updateChoiceItems()
                }
            })

            eduExamQuestionAddChoiceIV.setOnClickListener {
                startActivity(EducationIntents.openEditChoice(requireActivity()))
            }

            eduExamQuestionAddFileBT.setOnClickListener {
                // Request code 1 is the one onActivityResult checks before taking the picked file.
                startActivityForResult(
                    DocumentPickerActivity.createIntent(requireContext(), peer, "single"),
                    1
                )
            }
        }
    }

    private fun bindQuestionDataToView() {
        // Recreated on every bind, so the spinner is always attached to the adapter that
        // updateChoiceItems fills.
        answerAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item)
        binding.eduExamQuestionAnswerSP.adapter = answerAdapter
        // A long click deletes the temporary choice at once and refreshes the views; a plain click
        // opens the choice editor for that id.
        choiceAdapter = EduExamChoicesAdapter(peer) { choice, isLongClick ->
            if (isLongClick) {
                module.deleteTempChoice(choice.id)
                updateChoiceItems()
            } else {
                startActivity(
                    EducationIntents.openEditChoice(requireActivity(), choice.id)
                )
            }
        }

        binding.apply {
            eduExamQuestionChoicesRV.setAdapter(choiceAdapter, false)
            eduExamQuestionTitleET.setText(question.title)
            eduExamQuestionScoreET.setText(question.score.toString())
            // q_type is used directly as the spinner position.
            eduExamQuestionTypesSP.setSelection(question.q_type)
            question.f_id?.let {
                eduExamQuestionAddFileBT.text = module.getDocumentContent(peer, it)?.name
                    ?: getString(R.string.exam_question_attach_file_hint)
            }
        }

        // Must run before updateChoiceItems, which does nothing until the temporary choices are
        // initialized.
        module.initTempChoice(question)
        updateChoiceItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only the first picked document id is kept; with no data, f_id becomes null and the
            // button text is left as it was.
            question.f_id = data?.getLongArrayExtra("RESULT")?.first()
            question.f_id?.let {
                binding.eduExamQuestionAddFileBT.text = module.getDocumentContent(peer, it)?.name
                    ?: getString(R.string.exam_question_attach_file_hint)
            }
        }
    }

    /**
     * The caller adds 1 to this position to skip the prompt entry in the answer spinner.
     */
    private fun getRightAnswerPosition() = choiceAdapter.getPositionForItemId(getRightAnswerId())

    /**
     * Stored ids carry a "c" prefix that is stripped: ["c7", "c9"] gives 7, because only the first
     * entry counts. Null or empty gives 0.
     */
    private fun getRightAnswerId(): Long {
        return question.correct_ids?.let {
            if (it.isEmpty()) return 0
            return it.first().replace("c", "").toLong()
        } ?: 0
    }

    /**
     * Spinner position p > 0 maps to tempChoices[p - 1]; position 0, the prompt, yields null,
     * meaning no right answer is chosen.
     */
    private fun getSelectedAnswerChoice(): EduExamChoice? {
        return if (binding.eduExamQuestionAnswerSP.selectedItemPosition > 0) {
            module.tempChoices[binding.eduExamQuestionAnswerSP.selectedItemPosition - 1]
        } else null
    }

    private fun updateChoiceItems() {
        // This can be called from onResume or a drag before the async load or the choice seeding
        // has happened, so it does nothing until both are ready.
        if (module.isTempChoicesInitialized() && ::question.isInitialized) {
            val spItems = arrayListOf(getString(R.string.exam_select_right_answer))

            // With no choices the container is hidden and the spinner holds only the prompt.
            if (module.tempChoices.isEmpty()) {
                binding.eduExamQuestionChoicesContainerLL.visibility = View.GONE
            } else {
                spItems += module.tempChoices.map { it.title }
                binding.eduExamQuestionChoicesContainerLL.visibility = View.VISIBLE
            }

            answerAdapter.apply {
                clear()
                addAll(spItems)
                notifyDataSetChanged()
            }

            choiceAdapter.setItems(module.tempChoices)
            // If the right answer sits at adapter position 2, the spinner selects entry 3.
            binding.eduExamQuestionAnswerSP.setSelection(getRightAnswerPosition() + 1)
        }
    }

    override fun onResume() {
        super.onResume()
        updateChoiceItems()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only for a question that already exists.
        menu.findItem(R.id.delete).isVisible = questionId != 0L
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Nothing is saved while the connection is still being established.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Nothing can be saved before an edited question has finished loading.
        if (!::question.isInitialized) return

        question.apply {
            title = binding.eduExamQuestionTitleET.text.toString()
            q_type = binding.eduExamQuestionTypesSP.selectedItemPosition
            score = binding.eduExamQuestionScoreET.text.toString().toDoubleOrNull() ?: 0.0
            // An empty list is stored as null, so the checks below treat it as having no choices.
            choices = if (module.tempChoices.isEmpty()) null else module.tempChoices
            // Becomes a one-element list with the chosen choice id, or null when the prompt is
            // selected.
            correct_ids = getSelectedAnswerChoice()
                ?.let { arrayListOf(it.id) }
        }

        // The checks run in order: title, then choices for type 1, then a right answer whenever
        // choices exist. The first failure shows a toast and stops the save.
        if (question.title.isBlank())
            return toast(getString(R.string.title_is_empty))
        if (question.q_type == 1 && question.choices.isNullOrEmpty())
            return toast(getString(R.string.choices_is_empty))
        if (question.choices.isNullOrEmpty().not() && question.correct_ids.isNullOrEmpty())
            return toast(getString(R.string.right_choice_not_set))

        // Add mode closes right after addQuestion, while edit mode closes only once the update
        // promise resolves.
        if (questionId == 0L) {
            module.addQuestion(peer, question)
            finishActivity()
        } else {
            execute(module.updateQuestionPromise(peer, questionId, question)).then {
                finishActivity()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared temporary choices so the next editor starts empty. The guard covers
        // the case where they were never seeded, for example when loading failed.
        if (module.isTempChoicesInitialized())
            module.tempChoices.clear()
    }

    private fun delete() {
        // The question is deleted only from the positive button; cancel just dismisses the dialog.
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.exam_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteQuestion(peer, questionId)
                finishActivity()
            }.show()
    }

}

/*
 * Edits one exam question in a form and writes the result back to the exam module's temporary
 * questions. With no id extra a blank question is built; otherwise the module's temp question for
 * that id is copied. Choices live in the module's temp choice list, which is shared with the
 * choice editor activity this screen opens, and onResume rebuilds the choice list and the answer
 * spinner from it so edits made there show on return. The answer spinner puts a placeholder at
 * position 0, so choice indexes are shifted by one throughout. On "next" the fields are copied
 * into the question, checked, and saved before the activity finishes.
 */
package im.actor.core.modules.exam.controller.settings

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.ChoicesAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.ExamQuestionEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class EditQuestionFragment:
    EntityFragment<ExamModule, ExamQuestionEditFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {

    private var questionId: String? = null
    private lateinit var question: Question
    private lateinit var choiceAdapter: ChoicesAdapter
    private lateinit var answerAdapter: ArrayAdapter<String>
    private var selectedAnswerChoice: Choice? = null
    /**
     * Set once the user touches the answer spinner; after that, refreshes keep the user's pick by
     * choice id instead of restoring the question's stored correct id.
     */
    private var answerTracked = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        questionId = requireActivity().intent.getStringExtra("PARAM_1")

        // A missing or blank id means a new question; anything else is an edit of an existing temp
        // question.
        if (questionId.isNullOrBlank()) {
            setTitle(R.string.exam_settings_add_question)
            question = module.run {
                Question(generateId(), "", null, null, null, 1, 0.0, null)
            }
        } else {
            setTitle(R.string.exam_settings_edit_question)
            module.run {
                // Edits go to it.copy(), so the module's entry changes only through
                // updateTempQuestion in next(). If the id is not found the activity finishes and
                // question stays uninitialized, which is why onViewCreated and onResume check
                // isInitialized.
                getTempQuestion(questionId!!)?.let {
                    question = it.copy()
                } ?: finishActivity()
            }
        }

        module.initTempChoice(questionId)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ExamQuestionEditFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::question.isInitialized) init()
    }

    private fun init() = binding.run {

        examQuestionTypesSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position 1 is the same value as q_type 1, the type that next() rejects when it
                // has no choices.
                if (position == 1) {
                    examQuestionChoicesRootLL.visibility = View.VISIBLE
                } else {
                    examQuestionChoicesRootLL.visibility = View.GONE
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
        }

        examQuestionChoicesRV.setLayoutManager(LinearLayoutManager(requireContext()))

        // The callback either removes the choice from the temp list and refreshes both lists, or
        // opens the choice editor for that choice's id.
        choiceAdapter = ChoicesAdapter(peer) { it, isDelete ->
            if (isDelete) {
                module.deleteTempChoice(it.id)
                updateChoiceItems()
            } else {
                startActivity(ExamIntents.openEditChoice(requireActivity(), it.id))
            }
        }

        binding.examQuestionChoicesRV.setAdapter(choiceAdapter, false)

        binding.examQuestionChoicesRV.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(startPos: Int) {}

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

            // Only a completed drop triggers a refresh of the adapters from module.tempChoices.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                updateChoiceItems()
            }
        })

        examQuestionTitleET.setText(question.title)
        examQuestionScoreET.setText(question.score.toString())
        examQuestionTypesSP.setSelection(question.q_type)
        examQuestionAddChoiceIV.setOnClickListener {
            startActivity(ExamIntents.openEditChoice(requireActivity()))
        }

        answerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item)
        examQuestionAnswerSP.adapter = answerAdapter
        examQuestionAnswerSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                answerTracked = true
                // Position 0 is the placeholder, so position - 1 is -1 and getOrNull yields null,
                // meaning no answer is selected.
                selectedAnswerChoice = module.tempChoices.getOrNull(position - 1)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
        }

        // The button text is only set when a file is attached; the hint is used when no document
        // content is found for the id.
        question.f_id?.let {
            examQuestionAddFileBT.text = module.getDocumentContent(peer, it)?.name
                ?: getString(R.string.exam_question_attach_file_hint)
        }

        examQuestionAddFileBT.setOnClickListener {
            // Request code 1 is the one onActivityResult handles.
            startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The first id of the "RESULT" long array becomes the attachment; if data or
                    // the array is null, f_id becomes null and the button text is left unchanged.
                    question.f_id = data?.getLongArrayExtra("RESULT")?.first()
                    question.f_id?.let { fId ->
                        binding.examQuestionAddFileBT.text =
                            (module.getDocumentContent(peer, fId) as? DocumentContent)?.name ?: getString(R.string.exam_question_attach_file_hint)
                    }
                }
            }
        }
    }

    private fun getRightAnswerPosition(): Int {
        // Looks up the stored right answer in the choice adapter by its numeric id.
        return choiceAdapter.getPositionForItemId(getRightAnswerId())
    }

    /**
     * Removes every "c" from the first correct id and parses the rest, so "c12" gives 12; no
     * correct ids gives 0.
     */
    private fun getRightAnswerId() = question.correct_ids?.firstOrNull()?.replace("c", "")?.toLong() ?: 0L

    private fun getSelectedAnswerChoice(): Choice? {
        // Anything above the placeholder maps to tempChoices at position - 1.
        return if (binding.examQuestionAnswerSP.selectedItemPosition > 0) {
            module.tempChoices[binding.examQuestionAnswerSP.selectedItemPosition - 1]
        } else null
    }

    private fun updateChoiceItems() {
        // The placeholder always sits at index 0, ahead of the choice titles.
        val items = arrayListOf(getString(R.string.exam_select_right_answer))

        if (module.tempChoices.isEmpty()) {
            binding.examQuestionChoicesContainerLL.visibility = View.GONE
        } else {
            binding.examQuestionChoicesContainerLL.visibility = View.VISIBLE
            items.addAll(module.tempChoices.map { it.title })
        }

        answerAdapter.run {
            clear()
            addAll(items)
            notifyDataSetChanged()
        }

        choiceAdapter.setItems(module.tempChoices)
        // Adds 1 for the placeholder: a tracked choice at index 2 selects position 3, and a choice
        // no longer in the list gives -1 + 1 = 0, the placeholder.
        binding.examQuestionAnswerSP.setSelection(
            if (answerTracked) module.tempChoices.indexOfFirst { it.id == selectedAnswerChoice?.id } + 1
            else getRightAnswerPosition() + 1
        )
    }

    override fun onResume() {
        super.onResume()
        // Skipped when onCreate finished the activity without loading a question.
        if (::question.isInitialized) updateChoiceItems()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only when editing an existing question.
        menu.findItem(R.id.delete).setVisible(!questionId.isNullOrBlank())
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.next -> {
                next()
                return true
            }
            item.itemId == R.id.delete -> {
                delete()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        question.title = binding.examQuestionTitleET.text.toString()
        question.q_type = binding.examQuestionTypesSP.selectedItemPosition
        // A score that does not parse as a number is saved as 0.0.
        question.score = binding.examQuestionScoreET.text.toString().toDoubleOrNull() ?: 0.0
        question.choices = module.tempChoices
        // Cleared first, so leaving the spinner on the placeholder saves no right answer.
        question.correct_ids = null
        getSelectedAnswerChoice()?.let {
            question.correct_ids = arrayListOf(it.id)
        }

        when {
            // Checks run in order; the first failing one shows a toast and keeps the screen open.
            question.title.isBlank() -> toast(getString(R.string.title_is_empty))
            question.choices.isNullOrEmpty() && question.q_type == 1 -> toast(getString(R.string.choices_is_empty))
            // Any non-empty choice list needs a right answer, whatever the question type.
            question.choices?.isNotEmpty() == true && question.correct_ids.isNullOrEmpty() -> toast(getString(R.string.right_choice_not_set))
            else -> {
                // New questions are added; existing ones replace their temp entry.
                if (questionId.isNullOrBlank()) module.addTempQuestion(question)
                else module.updateTempQuestion(question)

                finishActivity()
            }
        }
    }

    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(requireContext().getString(R.string.exam_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteTempQuestion(questionId)
                // Runs only after the user confirms the deletion in the dialog.
                finishActivity()
            }
            .show()
    }
}

/*
 * Provides the screen for adding or editing one survey question, which the survey module keeps in
 * its temporary state. onCreate reads the question id from the host activity's intent and either
 * builds a new Question or copies an existing temporary one. It also seeds module.tempChoices, the
 * choice list this screen shares with the separate choice editor and reads again on every resume.
 * The two result launchers and next() all change the same question object. hasSubmissions, fed by
 * the view model, decides whether changes to choices must be confirmed first.
 */
package im.actor.core.modules.survey.controller.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.ChoicesAdapter
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.SurveyQuestionEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class EditQuestionFragment :
    EntityFragment<SurveyModule, SurveyQuestionEditFragmentBinding>(
        ActorSDKMessenger.messenger().surveyModule,
        true
    ) {

    /**
     * A null or blank id means add mode. onCreate, the menu, next() and delete() all branch on it.
     */
    private var questionId: String? = null
    private lateinit var choiceAdapter: ChoicesAdapter
    private lateinit var question: Question
    /**
     * This stays false until the view model first reports a submission count, so no warning dialog
     * appears before that.
     */
    private var hasSubmissions = false

    /**
     * Only the first picked document id is kept. If the extra is missing, f_id becomes null and
     * the button label is left as it was.
     */
    private val docPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                question.f_id = it.data?.getLongArrayExtra("RESULT")?.first()
                question.f_id?.let { fid ->
                    binding.surveyQuestionAddFileBT.text = module.getDocumentContent(peer, fid)?.name
                        ?: getString(R.string.survey_question_attach_file_hint)
                }
            }
        }

    // The conditions list returns the edited conditions as "result"; none left clears them.
    private val conditionsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A missing extra, or one that is not an ArrayList, also counts as no conditions.
                // Any remaining conditions are stored on the question as a JSON string.
                val conditions = it.data?.getSerializableExtra("result") as? ArrayList<*>
                question.displayConditions = if (conditions.isNullOrEmpty()) null else Gson().toJson(conditions)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        questionId = requireActivity().intent.getStringExtra("PARAM_1")
        if (questionId.isNullOrBlank()) {
            setTitle(R.string.survey_settings_add_question)
            // A new question gets an id generated by the module, an empty title and type 0, which
            // is the first spinner position.
            question = Question(module.generateId(), "", null, null, 0, null)
        } else {
            setTitle(R.string.survey_settings_edit_question)
            // The form edits the result of copy(), not the object the module returned. The module
            // sees the changes only when next() passes the question to updateTempQuestion.
            module.getTempQuestionByReference(questionId!!)?.let { question = it.copy() }
                ?: finishActivity()
        }
        // This seeds the shared choice list (questionId is null in add mode). It must run before
        // onResume calls updateChoiceItems.
        module.initTempChoice(questionId)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyQuestionEditFragmentBinding {
        return SurveyQuestionEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewModelProvider(this).get(SurveyViewModel::class.java).apply {
            getSubmissionsCount(peer).observe(viewLifecycleOwner) {
                // Any nonzero count turns on the confirmation dialog for adding or deleting
                // choices.
                hasSubmissions = it != 0
            }
        }
        initUi()
    }


    private fun initUi() {

        binding.surveyQuestionTypesSP.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 1 is the choice-based type. It is the same value next() checks when
                    // it requires at least one choice. Any other position hides the choices panel.
                    if (position == 1) binding.surveyQuestionChoicesRootLL.visibility =
                        View.VISIBLE
                    else binding.surveyQuestionChoicesRootLL.visibility = View.GONE
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }

        with(binding.surveyQuestionChoicesRV) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            // Choices can only be dragged vertically to reorder them.
            setCanDragHorizontally(false)

            // The callback's flag picks the action. If it is true, the choice is deleted from the
            // temporary list after an optional warning and the list is redrawn. Otherwise the
            // choice editor opens for that choice id.
            choiceAdapter = ChoicesAdapter(
                peer,
                { choice, isDelete ->
                    if (isDelete)
                        showWarningDialogIfNeeded {
                            module.deleteTempChoice(choice.id)
                            updateChoiceItems()
                        }
                    else startActivity(
                        SurveyIntents.openEditChoice(
                            requireActivity(),
                            choice.id
                        )
                    )
                }

            )
            setAdapter(choiceAdapter, false)
            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) = Unit
                // After a drop, the adapter is reloaded from module.tempChoices.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    updateChoiceItems()
                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) = Unit
            })
        }

        binding.surveyQuestionTitleET.setText(question.title)
        // q_type is used directly as the spinner index, so stored type values follow the spinner's
        // item order.
        binding.surveyQuestionTypesSP.setSelection(question.q_type)


        binding.surveyQuestionAddChoiceIV.setOnClickListener {
            showWarningDialogIfNeeded {
                // The editor opens without an id to create a new choice. The choice shows up here
                // when onResume refreshes the list.
                startActivity(SurveyIntents.openEditChoice(requireActivity()))
            }
        }

        question.f_id?.let {
            binding.surveyQuestionAddFileBT.text = module.getDocumentContent(peer, it)?.name
                ?: getString(R.string.survey_question_attach_file_hint)
        }

        binding.surveyQuestionAddFileBT.setOnClickListener {
            docPickerLauncher.launch(
                DocumentPickerActivity.createIntent(
                    requireContext(),
                    peer,
                    "single"
                )
            )
        }

        binding.surveyQuestionConditionsBT.setOnClickListener {
            // The current conditions JSON and the question id are passed along, and the result is
            // handled by conditionsLauncher.
            conditionsLauncher.launch(SurveyIntents.openConditions(requireActivity(), question.displayConditions, question.id))
        }
        binding.surveyQuestionRequiredCB.isChecked = question.isRequired
    }

    private fun showWarningDialogIfNeeded(onAccept: () -> Unit) {
        // When submissions exist, onAccept runs only if the user taps yes. Otherwise it runs at
        // once.
        if (hasSubmissions) MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.survey_warning_new_choice)
            .setNegativeButton(R.string.dialog_no, null)
            .setPositiveButton(R.string.dialog_yes) { _, _ -> onAccept() }
            .show() else onAccept()
    }

    private fun updateChoiceItems() {
        val itemsChoosers = arrayListOf(getString(R.string.survey_select_right_answer))
        // An empty temporary choice list hides the whole choices container.
        if (module.tempChoices.isEmpty()) {
            binding.surveyQuestionChoicesContainerLL.visibility = View.GONE
        } else {
            itemsChoosers.addAll(module.tempChoices.map { it.title })
            binding.surveyQuestionChoicesContainerLL.visibility = View.VISIBLE
        }
        // The adapter always shows module.tempChoices, so edits made in other screens appear here
        // after a refresh.
        choiceAdapter.setItems(module.tempChoices)
    }

    override fun onResume() {
        super.onResume()
        // The refresh happens on resume so that choices added or edited in the choice editor
        // activity show up on return.
        updateChoiceItems()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only in edit mode, because a new question has nothing to remove yet.
        menu.findItem(R.id.delete).setVisible(!questionId.isNullOrBlank())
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
        // Form values are written into question before validation, so a failed check still leaves
        // them on the object.
        question.title = binding.surveyQuestionTitleET.text.toString()
        question.q_type = binding.surveyQuestionTypesSP.selectedItemPosition
        question.isRequired = binding.surveyQuestionRequiredCB.isChecked
        question.choices = module.tempChoices
        // Checks run in order: a blank title fails first, then type 1 with no choices fails. For
        // example, title "Q", type 1 and an empty choice list shows choices_is_empty and stays on
        // screen. Otherwise the question is added or updated depending on the mode, and the
        // activity finishes.
        when {
            question.title.isNullOrBlank() -> {
                toast(getString(R.string.title_is_empty))
            }
            question.q_type == 1 -> when {
                question.choices.isNullOrEmpty() -> {
                    toast(getString(R.string.choices_is_empty))
                }
                else -> {
                    if (questionId.isNullOrBlank()) module.addTempQuestion(question)
                    else module.updateTempQuestion(question)
                    finishActivity()
                }
            }
            else -> {
                if (questionId.isNullOrBlank()) module.addTempQuestion(question)
                else module.updateTempQuestion(question)
                finishActivity()
            }
        }
    }

    /**
     * The question is removed only after the user confirms. Cancel leaves everything unchanged.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.survey_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteTempQuestion(questionId)
                // The screen closes right after removal, so the form never shows a deleted
                // question.
                finishActivity()
            }.show()
    }
}

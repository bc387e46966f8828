/*
 * Edits one exam choice held in the education module's temporary choice store, or creates a new
 * one. The activity's "PARAM_1" string extra picks the mode: a null or blank value means add mode,
 * with a fresh choice that has a generated id and an empty title. Any other value means edit mode,
 * where the choice is loaded from temporary storage and finishActivity is called if none is found.
 * The view shows the title and the name of the attached file, and a document picker result sets
 * the file id. The menu's next action saves the title and then adds or updates the choice, while
 * delete asks for confirmation before removing it.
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

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.EducationExamChoiceEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class ExamEditChoiceFragment: EntityFragment<EducationModule, EducationExamChoiceEditFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule, true
) {

    /**
     * Stays uninitialized when edit mode finds no stored choice, which is why onViewCreated checks
     * it before use.
     */
    private lateinit var choice: EduExamChoice
    /**
     * A null or blank id selects add mode here, in next() and for the delete item's visibility.
     */
    private var choiceId: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        choiceId = requireActivity().intent.getStringExtra("PARAM_1")

        if (choiceId.isNullOrBlank()) {
            setTitle(R.string.exam_settings_add_choice)
            choice = EduExamChoice(module.generateId(), "")

        } else {
            setTitle(R.string.exam_settings_edit_choice)
            // A null lookup leaves choice uninitialized and calls finishActivity instead.
            module.getTempChoice(choiceId!!)?.let {
                choice = it
            } ?: run {
                finishActivity()
            }
        }

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamChoiceEditFragmentBinding {
        return EducationExamChoiceEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading an uninitialized lateinit property throws, so binding is skipped when no choice
        // was loaded.
        if (!::choice.isInitialized) return

        binding.eduExamChoiceTitleET.setText(choice.title)

        choice.f_id?.let {
            // Falls back to the attach-file hint when the document content or its name is null.
            binding.eduExamChoiceAddFileBT.text = module.getDocumentContent(peer, it)?.name?: getString(R.string.exam_question_attach_file_hint)
        }

        binding.eduExamChoiceAddFileBT.setOnClickListener {
            val intent = DocumentPickerActivity.createIntent(requireContext(), peer, "single")
            // Request code 1 is the one onActivityResult matches.
            startActivityForResult(intent, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only the first picked id is kept, and a missing data Intent or "RESULT" extra sets
            // f_id to null.
            choice.f_id = data?.getLongArrayExtra("RESULT")?.first()

            choice.f_id?.let {
                binding.eduExamChoiceAddFileBT.text = module.getDocumentContent(peer, it)?.name?: getString(R.string.exam_question_attach_file_hint)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only in edit mode, because add mode has nothing stored to remove.
        menu.findItem(R.id.delete).isVisible = choiceId.isNullOrBlank().not()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true

        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The title is copied onto the choice before validation, so a rejected blank title is
        // still written to the object.
        choice.title = binding.eduExamChoiceTitleET.text.toString()

        if (choice.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }

        if (choiceId.isNullOrBlank()) {
            module.addTempChoice(choice)
        } else {
            module.updateTempChoice(choice)
        }

        finishActivity()
    }

    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.exam_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) {_, _->
                module.deleteTempChoice(choiceId!!)
                // choiceId is non-blank here, because the delete item is visible only in edit
                // mode.
                finishActivity()
            }
            .showSafe()
    }
}

/*
 * Edits an existing exam choice, or creates a new one, in the exam module's temporary choice
 * store. onCreate reads the choice id from the host activity's intent. With an id it loads the
 * stored temporary choice, and without one it builds a new Choice with a generated id. The form is
 * filled only once the choice exists. A picked document sets the choice's file id. The menu's next
 * action checks the title, then updates or adds the choice and finishes, while delete removes it
 * after confirmation.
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.ExamChoiceEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class EditChoiceFragment : EntityFragment<ExamModule, ExamChoiceEditFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {

    private lateinit var choice: Choice
    private var choiceId: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing or blank id means add mode, and this value also decides whether delete is
        // shown and whether next updates or adds.
        choiceId = requireActivity().intent.getStringExtra("PARAM_1")
        if (!choiceId.isNullOrBlank()) {
            setTitle(R.string.exam_settings_edit_choice)
            // When the module has no such choice, choice stays uninitialized and the activity
            // finishes, which onViewCreated has to allow for.
            choice = module.getTempChoice(choiceId!!) ?: return finishActivity()
        } else {
            setTitle(R.string.exam_settings_add_choice)
            choice = Choice(
                    module.generateId("c"),
                    "",
                    null,
                    null
            )
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            ExamChoiceEditFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips binding when onCreate returned early without setting choice.
        if (::choice.isInitialized) init()
    }

    private fun init() {
        binding.run {
            examChoiceTitleET.setText(choice.title)
            // The label shows the attached document's name, falling back to the hint text when the
            // content has no resolvable name.
            choice.f_id?.let { examChoiceAddFileBT.text = module.getDocumentContent(peer, it)?.name ?: getString(R.string.exam_question_attach_file_hint) }

            examChoiceAddFileBT.setOnClickListener {
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only the first returned id is kept, and if the result carries no array, f_id becomes
            // null and the label is left as it was.
            choice.f_id = data?.getLongArrayExtra("RESULT")?.first()
            choice.f_id?.run {
                binding.examChoiceAddFileBT.text = module.getDocumentContent(peer, this)?.name ?: getString(R.string.exam_question_attach_file_hint)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = !choiceId.isNullOrBlank()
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
        choice.title = binding.examChoiceTitleET.text.toString()
        if (choice.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }
        // Edit mode passes the loaded choice back to be updated, while add mode adds the newly
        // built one.
        if (!choiceId.isNullOrBlank()) module.updateTempChoice(choice)
        else module.addTempChoice(choice)
        finishActivity()
    }

    private fun delete() {
        // The delete item is only visible when choiceId is non-blank, so this dialog runs only in
        // edit mode.
        MaterialAlertDialogBuilder(requireActivity())
                .setMessage(getString(R.string.exam_alert_delete_question))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteTempChoice(choiceId!!)
                    finishActivity()
                }.showSafe()
    }
}

/*
 * Form that creates or edits a single survey choice held in the module's temporary choice store.
 * onCreate picks the mode from the "PARAM_1" extra: a non-blank id loads that stored choice, and
 * no id builds a fresh one. onViewCreated fills the title field and the attached-file label. The
 * document picker result writes the picked file id back into the same choice. The menu's next
 * action saves through update or add depending on the mode. Delete asks for confirmation, then
 * removes the stored choice; it is offered only in edit mode.
 */
package im.actor.core.modules.survey.controller.settings

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.SurveyChoiceEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class EditChoiceFragment :
    EntityFragment<SurveyModule, SurveyChoiceEditFragmentBinding>(
        ActorSDKMessenger.messenger().surveyModule as ProcessorModule<*>, true
    ) {
    private lateinit var choice: Choice
    /**
     * Null or blank means add mode; this decides the title, whether delete is shown and which
     * store call next() makes.
     */
    private var choiceId: String? = null


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        choiceId = requireActivity().intent.getStringExtra("PARAM_1")

        if (!choiceId.isNullOrBlank()) {
            setTitle(R.string.survey_settings_edit_choice)
            // If the id is no longer in the temp store, the activity closes and choice stays
            // uninitialized, which the guard in onViewCreated relies on.
            module.getTempChoice(choiceId!!)?.let { choice = it } ?: finishActivity()
        } else {
            setTitle(R.string.survey_settings_add_choice)

            // A new choice gets an id built by generateId from the "c" prefix. Its empty title
            // must be filled before next() accepts it, and its null f_type and f_id mean no file
            // is attached.
            choice = Choice(
                id = module.generateId("c"), title = "", f_type = null, f_id = null
            )
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyChoiceEditFragmentBinding {
        return SurveyChoiceEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skips binding when onCreate found no choice and is already closing the activity.
        if (!::choice.isInitialized) return

        binding.surveyChoiceTitleET.setText(choice.title)

        // With no file attached the button keeps its layout text; an id whose document cannot be
        // found shows the attach hint instead.
        choice.f_id?.let {
            binding.surveyChoiceAddFileBT.text = module.getDocumentContent(peer, it)?.name
                ?: getString(R.string.survey_question_attach_file_hint)
        }

        binding.surveyChoiceAddFileBT.setOnClickListener {
            val intent = DocumentPickerActivity.createIntent(requireContext(), peer, "single")
            docDocumentPickerLauncher.launch(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(im.actor.sdk.R.menu.entity_form, menu)
        val item = menu.findItem(im.actor.sdk.R.id.delete)
        // In add mode nothing is in the store yet, and delete() dereferences choiceId with !!, so
        // the item must stay hidden.
        item.isVisible = !choiceId.isNullOrBlank()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == im.actor.sdk.R.id.next) {
            next()
            return true
        } else if (item.itemId == im.actor.sdk.R.id.delete) {
            delete()
            return true
        } else
            return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // isBlank rejects whitespace-only input too, so a title of "  " shows the toast and keeps
        // the form open.
        choice.title = binding.surveyChoiceTitleET.text.toString()

        if (choice.title.isBlank()) {
            toast(im.actor.sdk.R.string.title_is_empty)
            return
        }

        // Edit mode replaces the stored choice; add mode inserts the new one under its generated
        // id.
        if (!choiceId.isNullOrBlank()) module.updateTempChoice(choice)
        else module.addTempChoice(choice)

        finishActivity()
    }

    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity()).setMessage(this.getString(R.string.survey_alert_delete_question))
            .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
            .setPositiveButton(im.actor.sdk.R.string.dialog_delete) { dialogInterface: DialogInterface?, i: Int ->
                module.deleteTempChoice(choiceId!!)
                // Closes only after the confirm button is pressed; the cancel button just
                // dismisses the dialog.
                finishActivity()
            }.showSafe()
    }

    /**
     * Registered as a property initializer, which runs while the fragment is being constructed,
     * because activity-result launchers must be registered before the fragment is created.
     */
    private val docDocumentPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first id of the returned array is kept. first() throws on an empty
                // array, and a result with no array sets f_id to null and leaves the label
                // unchanged.
                choice.f_id = result.data?.getLongArrayExtra("RESULT")?.first()

                choice.f_id?.let {
                    binding.surveyChoiceAddFileBT.text = module.getDocumentContent(peer, it)?.name
                        ?: getString(R.string.survey_question_attach_file_hint)
                }
            }
        }


}

/*
 * A bottom sheet that creates or edits one calendar note. It takes its WorkspaceViewModel from the
 * parent fragment's scope, so it must be shown as a child of a fragment. With no NOTE_ID argument
 * it adds a note dated at the view model's current time. With a NOTE_ID it looks the note up by
 * randomId in the view model's UI state, fills in its text and offers deletion. Saving goes
 * through the messenger's note module, and deleting goes through the view model.
 */
package im.actor.core.modules.workspace.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.note.entity.Note
import im.actor.core.modules.note.storage.NoteModel
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.AddCalendarNoteFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.FullBottomSheetFragment
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.SmilesTextWatcher

class CalendarAddNoteFragment : FullBottomSheetFragment<AddCalendarNoteFragmentBinding>() {

    /**
     * Zero means a new note, and any other value is the randomId of the note being edited.
     */
    private var noteId: Long = 0
    /**
     * The timestamp shown and saved, filled in bind from the view model or from the edited note.
     */
    private var date: Long = 0

    /**
     * The note found in bind, or null for a new note or when the lookup fails.
     */
    private var noteModel: NoteModel? = null

    companion object {

        const val NOTE_ID = "NOTE_ID"

        fun create() = CalendarAddNoteFragment()

        /**
         * Puts noteId into the arguments so bind reads it back after recreation; create() passes
         * no arguments, which bind reads as 0, a new note.
         */
        fun open(noteId: Long): CalendarAddNoteFragment {
            val fragment = CalendarAddNoteFragment()
            val bundle = Bundle()
            bundle.putLong(NOTE_ID, noteId)
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var workspaceViewModel: WorkspaceViewModel

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AddCalendarNoteFragmentBinding =
        AddCalendarNoteFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireParentFragment throws if this sheet has no parent fragment, so it cannot be shown
        // straight from an activity.
        workspaceViewModel =
            ViewModelProvider(requireParentFragment() as ViewModelStoreOwner)[WorkspaceViewModel::class.java]
        binding.addNoteNextBtnIV.setOnClickListener {
            next()
        }

        // The date is only displayed here and cannot be changed.
        binding.addNoteDateDV.isEnabled = false
        binding.addNoteTextET.addTextChangedListener(
            SmilesTextWatcher(
                binding.addNoteTextET.paint.fontMetricsInt,
                null
            )
        )

        // bind reads workspaceViewModel, so it must run after the assignment above.
        bind()
    }

    private fun bind() {
        noteId = arguments?.getLong(NOTE_ID) ?: 0

        date = workspaceViewModel.currentTimeMillis()
        // With date 0 and noteId 0 there is no day to add a note to, so the sheet closes and an
        // error toast appears on the activity.
        if (date == 0L && noteId == 0L) {
            dismiss()
            toastError()
            return
        } else if (noteId != 0L) {
            noteModel = workspaceViewModel
                .uiState
                .value
                ?.notes
                ?.firstOrNull { it.randomId == noteId }
            val model = noteModel
            // An id that is not in the current UI state ends editing the same way as a missing
            // date.
            if (model == null) {
                dismiss()
                toastError()
                return
            }
            // An edit keeps the note's own date instead of the current time.
            date = model.date
            binding.addNoteTextET.setText(model.text)
        }

        binding.addNoteDateDV.showDate(date)

        binding.addNoteTextTV.typeface = Fonts.bold()
        binding.addNoteTextTV.text = when (noteId) {
            0L -> getString(R.string.calendar_workspace_add_notes_title)
            else -> getString(R.string.calendar_workspace_edit_notes_title)
        }
        binding.deleteNoteBtnIV.isVisible = noteId != 0L
        binding.deleteNoteBtnIV.setOnClickListener {
            MaterialAlertDialogBuilder(it.context)
                .setMessage(R.string.dialog_are_you_sure)
                .setPositiveButton(R.string.dialog_yes) { _, _ -> delete() }
                .setNegativeButton(R.string.dialog_no, null)
                .showSafe()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard for whichever view holds focus in the host activity.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
    }

    private fun next() {

        val text = binding.addNoteTextET.text.toString()
        // Empty text stops here with a prompt and keeps the sheet open, but text of only spaces
        // passes.
        if (text.isEmpty()) {
            toast(R.string.calendar_add_reminder_title)
            return
        }

        if (noteId == 0L) {
            execute(
                ActorSDKMessenger.messenger()
                    .noteModule
                    .addNote(
                        Note(
                            text,
                            date,
                            false
                        )
                    )
            ).after { _, err ->
                err?.printStackTrace()
                // A new note closes the sheet even when the call fails, and the error is shown on
                // the activity.
                if (err != null) {
                    toastError()
                }
                dismiss()
            }
        } else {
            // If noteModel is null, nothing is sent and the sheet stays open.
            noteModel?.let { model ->
                execute(
                    ActorSDKMessenger.messenger()
                        .noteModule
                        .updateNote(model.copy(text = text))
                ).after { _, err ->
                    err?.printStackTrace()
                    // A failed update keeps the sheet open with the typed text and shows the error
                    // on the sheet itself.
                    if (err != null) {
                        toastErrorOnBottomSheet()
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }

    private fun delete() {
        // The sheet closes at once and does not wait for the deletion to finish.
        workspaceViewModel.deleteNote(noteId)
        dismiss()
    }

    /**
     * The toast goes through the activity so that it can still show after dismiss(). Nothing is
     * shown if the activity is not a BaseActivity.
     */
    private fun toastError() {
        (activity as? BaseActivity)?.toast(R.string.error)
    }

    private fun toastErrorOnBottomSheet() {
        toast(R.string.error)
    }
}

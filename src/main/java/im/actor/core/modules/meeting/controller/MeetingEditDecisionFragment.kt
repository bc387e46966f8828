/*
 * Shows a bottom sheet for creating, viewing or editing one meeting decision, with the working
 * copy held in a DecisionModel. The companion factories store arguments that onCreate reads.
 * onViewCreated then either builds a fresh pending model or loads one through MeetingViewModel,
 * and calls bindModel to fill the title, description, attachments, agenda spinner, due date and
 * members. Date, member and status pickers report back through the implemented callbacks, which
 * write into the model and rebind only the affected section. next() validates the form and sends
 * the model to the meeting module as an add or an update, while delete() marks it pending and
 * deletes its message.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import im.actor.sdk.databinding.MeetingEditDecisionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements the picker callbacks so dialogs shown on childFragmentManager can hand results back;
 * each callback changes model and then calls the matching bind method.
 */
class MeetingEditDecisionFragment : FullBottomSheetFragment<MeetingEditDecisionsFragmentBinding>(), OnDatePickerJobDone,
    OnMeetingMemberPicked, OnStatusPicked {

    companion object {
        /**
         * Opens an existing decision; with isEditMode false the sheet is read-only, its inputs are
         * disabled and only sections with content are shown.
         */
        fun create(peer: Peer, decisionId: Long, meetingId: Long, isEditMode: Boolean): MeetingEditDecisionFragment {
            return MeetingEditDecisionFragment().apply {
                arguments = bundleOf(
                    "isNew" to false,
                    "isEditMode" to isEditMode,
                    "peerId" to peer.peerId,
                    "decisionId" to decisionId,
                    "meetingId" to meetingId
                )
            }
        }

        /**
         * Starts a new decision that is always editable; no decisionId is stored, so onViewCreated
         * takes the isNew branch and never reads one.
         */
        fun create(peer: Peer, meetingId: Long): MeetingEditDecisionFragment {
            return MeetingEditDecisionFragment().apply {
                arguments = bundleOf(
                    "isNew" to true,
                    "isEditMode" to true,
                    "peerId" to peer.peerId,
                    "meetingId" to meetingId
                )
            }
        }
    }

    /**
     * Assigned inside the coroutine launched in onViewCreated; every bind method reads it, so they
     * run only after that assignment.
     */
    internal lateinit var model: DecisionModel
    private lateinit var peer: Peer
    /**
     * These defaults hold only until onCreate copies the arguments over them.
     */
    private var meetingId: Long = 0
    private var isEditMode: Boolean = true
    private var isNew: Boolean = true

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        isNew = requireArguments().getBoolean("isNew")
        isEditMode = requireArguments().getBoolean("isEditMode")
        meetingId = requireArguments().getLong("meetingId")
        // The peer is always rebuilt as a group peer from the stored int id.
        peer = Peer.group(requireArguments().getInt("peerId"))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingEditDecisionsFragmentBinding =
        MeetingEditDecisionsFragmentBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Buttons and click handlers are wired only in edit mode; the enabled flags below are set
        // in both modes, so a read-only sheet ignores input.
        if (isEditMode) {
            binding.editDecisionDoneIV.setOnClickListener { next() }
            binding.editDecisionDoneIV.visible()
            // Existing decisions get a delete button here; a new one has nothing to delete.
            if (!isNew) {
                binding.editDecisionDeleteIV.setOnClickListener { delete() }
                binding.editDecisionDeleteIV.visible()
            }

            // For editable screen
            binding.editDecisionHeaderTV.gravity = Gravity.START

            binding.editDecisionDateEmptyTV.setOnClickListener { pickDate() }
            binding.editDecisionStatusBT.setOnClickListener { pickStatus() }
            binding.editDecisionAgendaSelectorSP.alpha = 1f
        }

        // The enabled flags are set in both modes, which turns every input off for a read-only
        // sheet.
        binding.editDecisionTitleET.isEnabled = isEditMode
        binding.editDecisionDescriptionET.isEnabled = isEditMode
        binding.editDecisionAgendaSelectorSP.isEnabled = isEditMode
        binding.editDecisionDateEmptyTV.isEnabled = isEditMode
        binding.editDecisionEmptyMembersTV.isEnabled = isEditMode
        binding.editDecisionStatusBT.isEnabled = isEditMode
        binding.editDecisionDateHolderOV.isEnabled = isEditMode
        binding.editDecisionDateHolderOV.isTimeEnable = true

        binding.editDecisionHeaderTV.typeface = Fonts.bold()
        binding.editDecisionTitleET.typeface = Fonts.bold()
        binding.editDecisionDescriptionET.typeface = Fonts.bold()
        binding.editDecisionAgendaSelectorTitleTV.typeface = Fonts.bold()
        binding.editDecisionDateEmptyTV.typeface = Fonts.bold()
        binding.editDecisionEmptyMembersTV.typeface = Fonts.bold()
        binding.editDecisionStatusBT.typeface = Fonts.bold()
        binding.editDecisionAttachCounterTV.typeface = Fonts.bold()
        binding.editDecisionEmptyAttachTV.typeface = Fonts.bold()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            if (isNew) {
                // A fresh model starts with status NOT_STARTED, no agenda (0L), no due date, empty
                // member lists and pending true; its randomId is also the key used later for
                // attachments, the record message and update calls.
                model = DecisionModel(
                    peer.peerId.toLong(),
                    randomId = RandomUtils.nextRid(),
                    meetingId = meetingId,
                    agendaId = 0L,
                    title = "",
                    description = null,
                    status = Decision.Status.NOT_STARTED.value,
                    dueDate = null,
                    memberUserIds = listOf(),
                    guestUserIds = emptyList(),
                    sortKey = JavaUtil.getSortKey(null),
                    pending = true
                )
                bindModel()
            } else {
                val decisionId = requireArguments().getLong("decisionId")
                // The provider is scoped to this fragment, so bindAgendaSelector and next get the
                // same MeetingViewModel instance.
                val meetingViewModel = ViewModelProvider(this@MeetingEditDecisionFragment)[MeetingViewModel::class.java]
                val model = meetingViewModel.getDecision(peer, decisionId)
                if (model != null) {
                    this@MeetingEditDecisionFragment.model = model
                    // A decision still marked pending shows the delete button even in read-only
                    // mode, because this check does not look at isEditMode.
                    if (this@MeetingEditDecisionFragment.model.pending == true) {
                        binding.editDecisionDeleteIV.setOnClickListener { delete() }
                        binding.editDecisionDeleteIV.visible()
                    }
                } else {
                    dismiss()
                    return@launch
                }

                this@MeetingEditDecisionFragment.bindModel()
            }
        }
    }

    /**
     * Fills every section from model once per sheet; the pickers later rebind single sections
     * instead.
     */
    private fun bindModel() {
        bindTitle()
        bindDescription()
        bindAttachment()
        bindAgendaSelector()
        bindDate()
        bindMember()
        bindStatus()
    }

    private fun bindAttachment() {

        // A new decision shows attachments as disabled with grey text and returns before any
        // AttachFragment is added, so pickAttachment finds nothing to show.
        if (isNew) {
            binding.editDecisionEmptyAttachTV.visible()
            binding.meetingEditAttachDisableTV.visible()
            binding.editDecisionEmptyAttachTV.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_border
                )
            )
            return
        }

        if (this.isEditMode) {
            binding.editDecisionAttachHeaderLL.visible()
            binding.editDecisionAttachmentsRV.visible()
            binding.editDecisionAddAttachIV.visible()
            binding.editDecisionEmptyAttachTV.gone()
            binding.meetingEditAttachDisableTV.gone()
            binding.editDecisionEmptyAttachTV.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.md_black_1000
                )
            )
        }

        // The AttachFragment is created for the decision's randomId and placed in the container,
        // which is the id findAttachmentFragment looks up.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.editDecisionAttachmentFragmentContainerFL,
                AttachFragment.create(peer, model.randomId),
            )
            .commit()
        binding.editDecisionAttachmentContainerLL.visible()
        binding.editDecisionEmptyAttachTV.setOnClickListener {
            pickAttachment()
        }
        binding.editDecisionAddAttachIV.setOnClickListener {
            pickAttachment()
        }

        val adapter = AttachmentAdapter(
            peer,
            "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_MEETING",
            isEditMode
        )
        binding.editDecisionAttachmentsRV.adapter = adapter
        // Builds the document view model by reflection, calling its constructor that takes a Peer
        // and a local filter; the filter limits documents to this decision's randomId and to
        // attachable content types.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val fileLocalFilter = NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel(
                    model.randomId,
                    ContentType.getAttachableTypes().toList()
                )
                return modelClass.getConstructor(
                    Peer::class.java,
                    NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel::class.java,
                ).newInstance(
                    peer,
                    fileLocalFilter,
                )
            }
        }

        // Scoped to this fragment, so a repeated lookup returns the instance created the first
        // time rather than calling the factory again.
        val attachFilesVM = ViewModelProvider(this, factory)[NonLazyDefaultDocumentViewModel::class.java]


        // collectLatest cancels an unfinished submit when a newer page list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            attachFilesVM.documents.collectLatest { documents ->
                adapter.submitData(documents)
            }
        }

        // The count drives updateAttachmentCounter, which switches between the empty prompt and
        // the list.
        viewLifecycleOwner.lifecycleScope.launch {
            attachFilesVM.documentsCount.collectLatest { documents ->
                updateAttachmentCounter(documents)
            }
        }

    }

    private fun bindTitle() {
        binding.editDecisionTitleET.setTextColor(ActorStyle.getTextPrimaryColor(binding.editDecisionTitleET.context))
        binding.editDecisionTitleET.setText(model.title)
    }

    private fun bindDescription() {
        binding.editDecisionDescriptionET.setTextColor(ActorStyle.getTextPrimaryColor(binding.editDecisionDescriptionET.context))
        binding.editDecisionDescriptionET.setText(model.description)

        // In read-only mode an empty or null description hides the field and its divider; in edit
        // mode it always shows so it can be filled in.
        if (model.description.isNullOrEmpty() && !isEditMode) {
            binding.editDecisionDescriptionET.gone()
            binding.editDecisionDescriptionDV.gone()
        } else {
            binding.editDecisionDescriptionET.visible()
            binding.editDecisionDescriptionDV.visible()
        }
    }

    private fun bindAgendaSelector() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            val viewModel = ViewModelProvider(this@MeetingEditDecisionFragment)[MeetingViewModel::class.java]
            // Spinner entries: index 0 is the placeholder and index i+1 is agendas[i], so the
            // listener subtracts one to map a position back to an agenda.
            val agendas = viewModel.getAgendasByMeeting(peer, meetingId)
            val data = ArrayList<String?>()
            // not selected option
            data.add(getString(R.string.choose_optional))
            data.addAll(agendas.map { it.title })

            // Both null and 0L count as no agenda, because new models start with 0L while the
            // listener writes null.
            val agendaSelected = model.agendaId != null && model.agendaId != 0L
            if (agendaSelected || isEditMode) {
                binding.editDecisionAgendaSelectorSP.visible()
                binding.editDecisionAgendaSelectorTitleTV.visible()
                binding.editDecisionAgendaDV.visible()
            } else {
                binding.editDecisionAgendaSelectorSP.gone()
                binding.editDecisionAgendaSelectorTitleTV.gone()
                binding.editDecisionAgendaDV.gone()
            }

            binding.editDecisionAgendaSelectorSP.also { spinner ->

                spinner.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    data
                ).also { adapter ->
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }

                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Choosing the placeholder clears the agenda.
                        if (position == 0) {
                            model.agendaId = null
                            return
                        }

                        // getOrNull guards a position past the end of the list, which clears the
                        // agenda instead of throwing.
                        val agenda = agendas.getOrNull(position - 1)
                        if (agenda == null) {
                            model.agendaId = null
                            return
                        }
                        model.agendaId = agenda.randomId

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        model.agendaId = null
                    }

                }


                // Restores the saved agenda. For example, agendas with ids [7, 9] and agendaId 9
                // give index 1 + 1 = 2. An id not in the list gives -1 + 1 = 0, which selects the
                // placeholder.
                spinner.setSelection(
                    if (model.agendaId == null || model.agendaId == 0L) 0 else agendas.map { it.randomId }
                        .indexOf(model.agendaId) + 1, true
                )

            }

        }

    }

    private fun bindDate() {

        val dateHolder = binding.editDecisionDateHolderOV

        // With no due date, edit mode shows the row with a prompt that stretches (flexGrow 1) to
        // fill it, and read-only mode hides the row.
        if (model.dueDate == null) {

            if (isEditMode) {
                binding.editDecisionDateContainerFBL.visible()
                binding.editDecisionDateContainerDV.visible()
            } else {
                binding.editDecisionDateContainerFBL.gone()
                binding.editDecisionDateContainerDV.gone()
            }

            dateHolder.gone()
            binding.editDecisionDateEmptyTV.text = getString(R.string.meeting_due_date)
            (binding.editDecisionDateEmptyTV.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            binding.editDecisionDateEmptyTV.requestLayout()

            binding.editDecisionRecordDateTV.gone()

        } else {

            binding.editDecisionDateContainerFBL.visible()
            binding.editDecisionDateContainerDV.visible()

            // With a date set, the date chip shows the value and the empty label shrinks to its
            // content (flexGrow 0) beside it.
            dateHolder.date = model.dueDate as Long
            dateHolder.visible()

            binding.editDecisionDateEmptyTV.text = ""
            (binding.editDecisionDateEmptyTV.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0f
            binding.editDecisionDateEmptyTV.requestLayout()

            // For a saved decision, the record date comes from the conversation message with the
            // same randomId; if no message is found, the label is left as it was.
            if (!isNew) {
                val recordDateTV = binding.editDecisionRecordDateTV
                val message =
                    ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                        .getValue(model.randomId)

                message?.apply {
                    recordDateTV.text = getString(
                        R.string.meeting_record_date,
                        LayoutUtil.formatNumber(
                            ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(date)
                        )
                    )
                    recordDateTV.visible()
                }
            }

        }

        // The callback is set on every bind; removing the date clears it and rebinds, which takes
        // the empty branch above.
        dateHolder.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                pickDate()
            }

            override fun onRemoveClick() {
                model.dueDate = null
                bindDate()
            }
        })
    }

    /**
     * Member ids that don't resolve to a UserVM are dropped. If none remain, the list is hidden
     * and, in edit mode, the empty prompt stays as the way to pick members.
     */
    fun bindMember() {

        binding.editDecisionEmptyMembersTV.setOnClickListener { pickMember() }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            val users = model.memberUserIds.mapNotNull {
                (ActorSDKMessenger.users().getOrNull(it) as UserVM?)
            }
            if (users.isEmpty()) {
                binding.editDecisionMembersContainerLL.gone()

                if (isEditMode) {
                    binding.editDecisionEmptyMembersTV.visible()
                    binding.editDecisionMembersDV.visible()
                } else {
                    binding.editDecisionEmptyMembersTV.gone()
                    binding.editDecisionMembersDV.gone()
                }

                return@launch
            }

            // A new adapter is built on each call, so rebinding after a pick replaces the whole
            // list.
            val meetingMemberAdapter = MeetingSelectableUsersAdapter(
                users.toMutableList(),
                MemberSelectionListener(this@MeetingEditDecisionFragment),
                isEditMode,
                true
            )

            binding.editDecisionMembersRV.layoutManager =
                FlexboxLayoutManager(binding.editDecisionMembersRV.context)
            binding.editDecisionMembersRV.adapter = meetingMemberAdapter

            binding.editDecisionEmptyMembersTV.gone()

            binding.editDecisionMembersContainerLL.visible()
            binding.editDecisionMembersDV.visible()

        }

    }

    private fun pickDate() {
        hideKeyboard()
        // Opens on the current due date or, when none is set, on the current time.
        val date = model.dueDate ?: Date().time
        DatePickerFragment.create(date, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    fun pickMember() {
        hideKeyboard()
        // Passes the current member ids and an empty guest list; the result then sets both members
        // and guests in onMemberPicked.
        MeetingMemberPickerFragment.create(peer.peerId, model.memberUserIds, emptyList())
            .show(childFragmentManager, "MeetingMemberPickerFragment")
    }

    private fun pickStatus() {
        hideKeyboard()
        MeetingStatusPicker.create(MeetingStatusPicker.StatusType.DECISION, model.status)
            .show(childFragmentManager, "MeetingStatusPicker")
    }

    /**
     * Hides the soft keyboard of whichever view has focus before a picker covers the form; does
     * nothing when there is no activity or focused view.
     */
    private fun hideKeyboard() {
        activity?.let { activity ->
            activity.currentFocus?.let {
                KeyboardHelper.setImeVisibility(
                    it,
                    false
                )
            }
        }
    }

    /**
     * Checks run in this order: due date required, then connection and meeting state, then a
     * non-blank title. The first failure shows a toast and nothing is sent.
     */
    fun next() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (model.dueDate == null) {
                toast(R.string.meeting_date_required)
                return@launch
            }

            val meetingViewModel = ViewModelProvider(this@MeetingEditDecisionFragment)[MeetingViewModel::class.java]
            val meeting = meetingViewModel.getMeeting(peer, meetingId)
            // A meeting that can't be loaded counts as pending.
            val pending = meeting?.pending ?: true

            // Grouped as (existing decision and connecting) or pending meeting: a pending or
            // missing meeting blocks every save, while the connection state blocks only updates.
            if (isNew.not() && GlobalUtils.isConnecting() || pending) {
                toast(R.string.error_connection)
                return@launch
            }

            val title = binding.editDecisionTitleET.text.toString().trim()

            if (title.isEmpty()) {
                toast(R.string.meeting_decision_title_required)
                return@launch

            }

            model.title = title

            val description = binding.editDecisionDescriptionET.text.toString().trim()
            // A blank description is stored as null, which bindDescription then hides in read-only
            // mode.
            model.description = description.ifEmpty { null }

            // A new decision is added and the sheet closes at once; an update closes only when the
            // result passed to execute reaches then.
            val result = Decision.create(model)
            if (isNew) {
                ActorSDKMessenger.messenger().meetingModule.addDecision(peer, result, model.randomId)
                dismiss()
            } else {
                val updateResult = ActorSDKMessenger.messenger().meetingModule.updateDecision(
                    peer, result,
                    model.randomId
                )
                execute(updateResult).then {
                    dismiss()
                }
            }

        }
    }

    private fun delete() {

        // After confirmation, the decision is marked pending and the message with its randomId is
        // deleted before the sheet closes; cancel does nothing.
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_decision))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                ActorSDKMessenger.messenger().meetingModule.updateDecisionPending(peer, model.randomId, true)
                ActorSDKMessenger.messenger().meetingModule.deleteMessages(peer, longArrayOf(model.randomId))
                dismiss()
            }
            .show()

    }

    /**
     * The picked date replaces the due date and refreshes only the date row.
     */
    override fun onDatePicked(dateInMillis: Long) {
        model.dueDate = dateInMillis
        bindDate()
    }

    /**
     * Both lists are replaced, not merged, and then the member section is rebuilt.
     */
    override fun onMemberPicked(selectedUsers: List<Long>, selectedGuestUsers: List<Long>) {
        model.memberUserIds = selectedUsers
        model.guestUserIds = selectedGuestUsers
        bindMember()
    }

    override fun onDismissed() {
    }

    /**
     * Stores the picked status id on the model.
     */
    override fun onStatusPicked(pickedStatusId: Int) {
        model.status = pickedStatusId
        bindStatus()
    }

    private fun bindStatus() {

    }

    /**
     * Expands the sheet before showing the attach panel; for a new decision no AttachFragment was
     * added, so nothing appears.
     */
    private fun pickAttachment() {
        expand()
        findAttachmentFragment()?.show()
    }

    private fun findAttachmentFragment(): AttachFragment? {
        return childFragmentManager.findFragmentById(R.id.editDecisionAttachmentFragmentContainerFL) as? AttachFragment
    }

    /**
     * Returns without touching views when the fragment isn't visible. Zero hides the list and
     * shows the pick-file prompt; otherwise, for example, size 3 becomes "3 " plus the attachment
     * hint, passed to LayoutUtil.formatNumber.
     */
    fun updateAttachmentCounter(size: Int) {
        if (!isVisible) return
        if (size == 0) {

            binding.editDecisionAttachmentsRV.gone()

            binding.editDecisionAttachCounterTV
                .text = ContextCompat.getString(requireContext(), R.string.pick_file_title)

        } else {

            binding.editDecisionAttachmentsRV.visible()
            binding.editDecisionEmptyAttachTV.gone()
            binding.meetingEditAttachDisableTV.gone()
            binding.editDecisionEmptyAttachTV.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.md_black_1000
                )
            )

            binding.editDecisionAttachHeaderLL.visible()
            binding.editDecisionAttachCounterTV.text = LayoutUtil.formatNumber(
                "$size " + getString(R.string.meeting_attachment_hint)
            )

        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 10 hides the attach panel; other codes and results
        // are ignored here.
        when (requestCode) {
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    findAttachmentFragment()?.hide()
                }
            }
        }
    }

    /**
     * The attach panel gets the back press first; the sheet handles it only if the panel does not
     * consume it.
     */
    override fun onBackPressed(): Boolean {
        findAttachmentFragment()?.run {
            if (onBackPressed()) {
                return true
            }
        }
        return super.onBackPressed()
    }

}

/*
 * A full-height bottom sheet that creates a new agenda item for a group meeting or shows and edits
 * an existing one. The arguments decide three things: whether the item is new, whether it is
 * editable, and which peer and meeting or agenda it belongs to. onViewCreated builds or loads an
 * AgendaModel and then runs bindModel, whose bind methods fill each section from that one shared
 * model. The picker dialogs and callbacks write into the same model and call the matching bind
 * method again, so the screen always reflects the model. Saving with next() or deleting with
 * delete() sends the model to the meeting module through the agenda's random id and then dismisses
 * the sheet.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.MeetingEditAgendaFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements OnMeetingMemberPicked so the child MeetingMemberPickerFragment opened in pickMember
 * can return its selection through onMemberPicked.
 */
class MeetingEditAgendaFragment : FullBottomSheetFragment<MeetingEditAgendaFragmentBinding>(),
    OnMeetingMemberPicked {

    private lateinit var peer: Peer
    /**
     * Set asynchronously in onViewCreated, either built fresh or loaded by agenda id. Every bind,
     * pick and save method reads and mutates this instance, so none of them may run before the
     * load coroutine has assigned it.
     */
    private lateinit var model: AgendaModel
    /**
     * Defaults are replaced from the arguments in onCreate. Both factory methods always write both
     * flags.
     */
    private var isNew: Boolean = true
    private var isEditMode: Boolean = true

    companion object {
        /**
         * Opens an existing agenda by its id. isNew is false, so onViewCreated loads the model
         * from MeetingViewModel and dismisses if none is found.
         */
        fun create(
            peer: Peer,
            agendaId: Long,
            isEditMode: Boolean
        ): MeetingEditAgendaFragment {
            val fragment = MeetingEditAgendaFragment()
            val bundle = Bundle()
            bundle.putBoolean("isNew", false)
            bundle.putBoolean("isEditMode", isEditMode)
            bundle.putInt("peerId", peer.peerId)
            bundle.putLong("agendaId", agendaId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Opens an empty agenda for the given meeting, always editable. The meeting id is only
         * stored here and is read when the fresh model is built.
         */
        fun create(
            peer: Peer,
            meetingId: Long
        ): MeetingEditAgendaFragment {
            val fragment = MeetingEditAgendaFragment()
            val bundle = Bundle()
            bundle.putBoolean("isNew", true)
            bundle.putBoolean("isEditMode", true)
            bundle.putInt("peerId", peer.peerId)
            bundle.putLong("meetingId", meetingId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNew = requireArguments().getBoolean("isNew")
        isEditMode = requireArguments().getBoolean("isEditMode")
        // The peer is always rebuilt as a group peer from the stored id, whatever kind of peer the
        // caller passed.
        peer = Peer.group(requireArguments().getInt("peerId"))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingEditAgendaFragmentBinding {
        return MeetingEditAgendaFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The done button, the delete button and the duration hint click are wired only in edit
        // mode. Delete is also limited to existing agendas, because a new one has nothing to
        // remove.
        if (isEditMode) {
            binding.editAgendaDoneIV.run {
                setOnClickListener {
                    next()
                }
                visible()
            }

            if (!isNew) {
                binding.editAgendaDeleteIV.run {
                    setOnClickListener {
                        delete()
                    }
                    visible()
                }
            }
            binding.editAgendaHeaderTV.gravity = Gravity.START
            binding.editAgendaDurationEmptyTV.setOnClickListener {
                pickDuration()
            }
        }

        // Inputs are disabled rather than hidden in view mode, so the same layout serves both
        // modes.
        binding.editAgendaTitleET.isEnabled = isEditMode
        binding.editAgendaDescriptionET.isEnabled = isEditMode
        binding.editAgendaDurationEmptyTV.isEnabled = isEditMode
        binding.editAgendaEmptyMembersTV.isEnabled = isEditMode
        binding.editAgendaDurationHolderOV.isEnabled = isEditMode
        binding.editAgendaDurationHolderOV.isTimeEnable = false

        binding.editAgendaHeaderTV.setTypeface(Fonts.bold())
        binding.editAgendaTitleET.setTypeface(Fonts.bold())
        binding.editAgendaDescriptionET.setTypeface(Fonts.bold())
        binding.editAgendaDurationEmptyTV.setTypeface(Fonts.bold())
        binding.editAgendaEmptyMembersTV.setTypeface(Fonts.bold())
        binding.editDecisionEmptyAttachTV.setTypeface(Fonts.bold())
        binding.editDecisionAttachCounterTV.setTypeface(Fonts.bold())

        // The model is assigned inside this coroutine, and bindModel is called only after it is
        // set.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (isNew) {
                // A new item gets a fresh random id, the meeting id from the arguments, an empty
                // title, no description or duration, and empty member and guest lists. The same
                // random id later keys its attachments and its add call.
                model = AgendaModel(
                    peer.peerId.toLong(),
                    RandomUtils.nextRid(),
                    requireArguments().getLong("meetingId"),
                    "",
                    null,
                    null,
                    JavaUtil.getSortKey(null),
                    emptyList(),
                    emptyList(),
                    true
                )
                bindModel()
            } else {
                // A null result means the agenda no longer exists, so the sheet closes and nothing
                // is bound.
                model = ViewModelProvider(this@MeetingEditAgendaFragment)
                    .get(MeetingViewModel::class.java)
                    .getAgenda(peer, requireArguments().getLong("agendaId")) ?: run {
                    dismiss()
                    return@launch
                }
                // A pending agenda can be deleted even in view mode, so the delete button is also
                // shown outside the edit-mode setup above.
                if (model.pending) {
                    binding.editAgendaDeleteIV.run {
                        setOnClickListener {
                            delete()
                        }
                        visible()
                    }
                }
                bindModel()
            }
        }
    }

    /**
     * Each bind method reads the shared model and sets the visibility of its own section.
     */
    private fun bindModel() {
        bindTitle()
        bindRecordDate()
        bindAttachment()
        bindDescription()
        bindDuration()
        bindMember()
    }

    private fun bindAttachment() {

        // New agendas do not yet have a random id that attachments can be linked to on the server
        // side. The section is therefore shown greyed with a disabled label, and the method
        // returns before the attach fragment or list is set up. In view mode the header and list
        // are not shown here; updateAttachmentCounter shows them once the count is above zero.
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
        } else if (isEditMode) {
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

        // The attach picker is hosted as a child fragment keyed to this agenda's random id.
        // findAttachmentFragment later looks it up by this container id.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.editDecisionAttachmentFragmentContainerFL,
                AttachFragment.create(peer, model.randomId)
            ).commit()

        binding.editDecisionAttachmentContainerLL.visible()
        binding.editDecisionEmptyAttachTV.setOnClickListener {
            pickAttachment()
        }
        binding.editDecisionAddAttachIV.setOnClickListener {
            pickAttachment()
        }
        val adapter = AttachmentAdapter(
            peer, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_MEETING", isEditMode,
        )
        binding.editDecisionAttachmentsRV.adapter = adapter

        // The document view model is filtered to this agenda's attachments
        val viewModel = ViewModelProvider(
            this@MeetingEditAgendaFragment,
            object : ViewModelProvider.Factory {
                // The factory calls, through reflection, the view model constructor that takes a
                // Peer and a filter model. The filter keeps documents tied to model.randomId and
                // restricts them to the attachable content types.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val filterModel = NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel(
                        model.randomId, ContentType.getAttachableTypes().toList()
                    )

                    return modelClass.getConstructor(
                        Peer::class.java,
                        NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel::class.java
                    )
                        .newInstance(
                            peer,
                            filterModel
                        )
                }
            }).get(NonLazyDefaultDocumentViewModel::class.java)
        // Two collectors share the view lifecycle: one feeds paged documents to the adapter, the
        // other keeps the counter text current. collectLatest drops stale emissions.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.load().collectLatest {
                adapter.submitData(lifecycle, it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getCount().collectLatest {
                updateAttachmentCounter(it)
            }
        }
    }

    private fun bindTitle() {
        binding.editAgendaTitleET.setTextColor(ActorStyle.getTextPrimaryColor(binding.editAgendaTitleET.context))
        binding.editAgendaTitleET.setText(model.title)
    }

    /**
     * The record date comes from the conversation message whose random id equals the agenda's. It
     * is shown only for existing agendas and only when that message is still in the local
     * conversation engine.
     */
    private fun bindRecordDate() {
        if (!isNew) {
            ActorSDKMessenger.messenger().let {
                val message = it.moduleContext.messagesModule
                    .getConversationEngine(peer)
                    .getValue(model.randomId)
                if (message != null) {
                    binding.editAgendaRecordDateTV.run {
                        text = getString(
                            R.string.meeting_record_date,
                            LayoutUtil.formatNumber(
                                ActorSDKMessenger.messenger().formatter
                                    .formatGenericDateAndTime(message.date)
                            )
                        )
                        visible()
                    }
                }
            }
        }
    }

    private fun bindDescription() {
        binding.editAgendaDescriptionET.let {
            it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
            it.setText(model.description)

            // In view mode an empty description hides the field and its divider. In edit mode they
            // always stay visible so the user can type.
            if (!model.description.isNullOrEmpty() || isEditMode) {
                it.visible()
                binding.editAgendaDescriptionDV.visible()
            } else {
                it.gone()
                binding.editAgendaDescriptionDV.gone()
            }
        }
    }

    private fun bindDuration() {
        var value = binding.editAgendaDurationHolderOV
        // Duration is stored in total minutes and shown as hours and minutes. For example, 95 is
        // formatted from 95 / 60 = 1 hour and 95 % 60 = 35 minutes. A null and a zero duration are
        // both treated as unset.
        if (model.duration != null && model.duration != 0) {
            binding.editAgendaDurationContainerFBL.visible()
            binding.editAgendaDurationContainerDV.visible()
            value.text = (
                LayoutUtil.formatNumber(
                    Formatter.formatDuration(
                        requireContext(),
                        model.duration!! / 60,
                        model.duration!! % 60
                    )
                )
            )
            value.visible()
            binding.editAgendaDurationEmptyTV.run {
                text = ""
                // With a value shown, the empty label is cleared and stops growing so the value
                // view takes the row. In the unset branch a flex grow of 1 lets the hint fill the
                // row.
                var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                layoutParams.flexGrow = 0F
                requestLayout()
            }
        } else {
            if (isEditMode) {
                binding.editAgendaDurationContainerFBL.visible()
                binding.editAgendaDurationContainerDV.visible()
            } else {
                binding.editAgendaDurationContainerFBL.gone()
                binding.editAgendaDurationContainerDV.gone()
            }
            value.gone()
            binding.editAgendaDurationEmptyTV.run {
                text = getString(R.string.meeting_agenda_duration_hint)
                var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                layoutParams.flexGrow = 1F
                requestLayout()
            }
        }

        // The callback is set again on every bind. Removing the duration clears it to null and
        // rebinds, which switches to the hint branch.
        value.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                pickDuration()
            }

            override fun onRemoveClick() {
                model.duration = null
                bindDuration()
            }
        })
    }

    /**
     * Called again after every member change. Each call builds a new adapter from
     * model.memberUserIds.
     */
    internal fun bindMember() {
        binding.editAgendaEmptyMembersTV.setOnClickListener {
            pickMember()
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val userList = arrayListOf<UserVM>()
            // Ids that the users module cannot resolve are skipped for display, but they stay in
            // the model until a removal rewrites the list.
            for (user in model.memberUserIds) {
                ActorSDKMessenger.users().getOrNull(user)?.let {
                    userList.add(it)
                }
            }
            if (userList.isEmpty()) {
                binding.editAgendaMembersContainerLL.gone()
                if (isEditMode) {
                    binding.editAgendaEmptyMembersTV.visible()
                } else {
                    binding.editAgendaEmptyMembersTV.gone()
                }
            } else {
                val userAdapter = MeetingSelectableUsersAdapter(
                    userList.toMutableList(), object : MeetingSelectableUsersAdapter.SelectableUserEvents {
                        override fun onAvatarClick(user: UserVM) {
                            ActorSDKLauncher.startProfileActivity(activity, user.id)
                        }

                        // After removal, memberUserIds is rebuilt from the adapter's remaining
                        // users. Rebinding then hides the list and shows the empty label once no
                        // users are left.
                        override fun onRemoveClick(user: Any) {
                            (binding.editAgendaMembersRV.adapter as? MeetingSelectableUsersAdapter)?.let {
                                it.remove(user)
                                model.memberUserIds = it.users.map { elem -> elem.id.toLong() }
                            }
                            bindMember()
                        }

                        override fun addMember() {
                            pickMember()
                        }
                    }, isEditMode, true
                )

                binding.editAgendaMembersRV.run {
                    layoutManager = FlexboxLayoutManager(context)
                    adapter = userAdapter
                }
                binding.editAgendaEmptyMembersTV.gone()
                binding.editAgendaMembersContainerLL.visible()
            }
        }
    }

    /**
     * The dialog allows 0 to 23 hours and 0 to 59 minutes, so accepting gives 0 to 1439 minutes.
     * Picking 0 hours and 0 minutes stores 0, which bindDuration shows as unset.
     */
    private fun pickDuration() {
        hideKeyboard()
        val bindingView = DialogDurationBinding.inflate(layoutInflater, null, false)
        bindingView.durationMinuteNP.run {
            minValue = 0
            maxValue = 59
        }
        bindingView.durationHourNP.run {
            minValue = 0
            maxValue = 23
        }

        // Pre-selects the current value. For example, 125 minutes sets the pickers to 2 hours and
        // 5 minutes.
        if (model.duration != null && model.duration != 0) {
            bindingView.durationHourNP.value = model.duration!! / 60
            bindingView.durationMinuteNP.value = model.duration!! % 60
        }
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.meeting_duration))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { di, i ->
                model.duration = bindingView.durationHourNP.value * 60 + bindingView.durationMinuteNP.value
                bindDuration()
            }
            .setView(bindingView.root)
            .show()
    }

    /**
     * Passes the current member ids and an empty guest list. The selection comes back through
     * onMemberPicked.
     */
    internal fun pickMember() {
        hideKeyboard()
        MeetingMemberPickerFragment.create(peer.peerId, model.memberUserIds, emptyList())
            .show(childFragmentManager, "MeetingMemberPickerFragment")
    }

    private fun hideKeyboard() {
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
    }

    /**
     * Both lists are replaced as a whole, including guests, which this sheet does not display.
     */
    override fun onMemberPicked(selectedUsers: List<Long>, selectedGuestUsers: List<Long>) {
        model.memberUserIds = selectedUsers
        model.guestUserIds = selectedGuestUsers
        bindMember()
    }

    /**
     * Saving is blocked in two cases: an existing agenda while the connection is still being
     * established, and a parent meeting that is missing or pending. The check `pending != false`
     * is true for both null and true.
     */
    private fun next() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            var meetingModel = ViewModelProvider(this@MeetingEditAgendaFragment)
                .get(MeetingViewModel::class.java)
                .getMeeting(peer, model.meetingId)
            if (
                (!isNew && GlobalUtils.isConnecting()) || (meetingModel?.pending != false)
            ) {
                toast(R.string.error_connection)
                return@launch
            }
            // The title is trimmed and required. A description that is blank after trimming is
            // stored as null.
            val text = binding.editAgendaTitleET.text.toString().trim()
            if (text.isEmpty()) {
                toast(R.string.meeting_agenda_title_required)
                return@launch
            }
            model.title = text
            binding.editAgendaDescriptionET.text.toString().trim().let {
                model.description = if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }

            // A new agenda is added and the sheet closes immediately. An edit closes only after
            // the update call completes through execute(...).then.
            if (isNew) {
                ActorSDKMessenger.messenger().meetingModule.addAgenda(
                    peer,
                    Agenda.create(model),
                    model.randomId
                )
                dismiss()
            } else {
                execute(
                    ActorSDKMessenger.messenger().meetingModule.updateAgenda(
                        peer,
                        Agenda.create(model),
                        model.randomId
                    )
                ).then {
                    dismiss()
                }
            }
        }
    }

    /**
     * After confirmation, the agenda is marked pending and then the message carrying its random id
     * is deleted, followed by dismissing the sheet.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_agenda))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                ActorSDKMessenger.messenger().let {
                    it.meetingModule.updateAgendaPending(
                        peer,
                        model.randomId,
                        true
                    )
                    it.meetingModule.deleteMessages(
                        peer,
                        longArrayOf(model.randomId)
                    )
                }
                dismiss()
            }.show()
    }

    /**
     * The sheet is expanded before the attach picker is shown inside it.
     */
    private fun pickAttachment() {
        expand()
        findAttachmentFragment()?.show()
    }

    private fun findAttachmentFragment(): AttachFragment? {
        return childFragmentManager.findFragmentById(R.id.editDecisionAttachmentFragmentContainerFL) as? AttachFragment
    }

    /**
     * Skipped while the fragment is not visible, because the collector can emit after the view is
     * gone. A zero count hides the list and shows the pick-file prompt. For a count of 3 the text
     * becomes "3 " plus the attachment hint, passed through formatNumber.
     */
    internal fun updateAttachmentCounter(count: Int) {
        if (!isVisible) {
            return
        }

        if (count == 0) {
            binding.editDecisionAttachmentsRV.gone()
            binding.editDecisionAttachCounterTV.text =
                ContextCompat.getString(requireContext(), R.string.pick_file_title)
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
                count.toString() + " " + getString(R.string.meeting_attachment_hint)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 10 with RESULT_OK hides the attach picker.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            findAttachmentFragment()?.hide()
        }
    }

    /**
     * The attach picker gets the back press first. The sheet handles it only when the picker does
     * not consume it.
     */
    override fun onBackPressed(): Boolean {
        if (findAttachmentFragment()?.onBackPressed() == true) {
            return true
        }

        return super.onBackPressed()
    }
}

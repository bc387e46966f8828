/*
 * Lets the user create a meeting in a group conversation or edit an existing one, holding the
 * meeting in a mutable MeetingModel. Each bind method renders one part of that model into the
 * layout, and each picker callback writes its result back into the model and then re-binds that
 * part. onViewCreated works out from the launching intent whether the meeting is new, builds or
 * loads the model, and calls bindModel. Attachments, agendas, decisions, chat, record date and
 * signatures depend on the stored meeting message, so they are wired only for an existing meeting.
 * Member rows live in meetingUserList, which member picks, removals, role and presence changes and
 * external guests all edit. next() validates the form, folds that list back into the model's ids
 * and user infos, and then adds or updates the meeting.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.controller.MeetingStatusPicker.StatusType
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Meeting.MeetingType
import im.actor.core.modules.meeting.entity.Meeting.MeetingUser
import im.actor.core.modules.meeting.entity.Meeting.MeetingUserRoles
import im.actor.core.modules.meeting.entity.Meeting.PresenceStatus
import im.actor.core.modules.meeting.entity.Meeting.Status
import im.actor.core.modules.meeting.entity.MeetingUserInfo
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.AttachmentSwipeTouchHelper
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingUserInfoAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.ExternalInfoFragmentBinding
import im.actor.sdk.databinding.MeetingEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands the meeting module to EntityFragment and implements the callback interfaces of the date,
 * member, tag, status and location pickers. Each of those callbacks stores its result in model and
 * re-binds only the part it changed.
 */
class MeetingEditFragment : EntityFragment<MeetingModule, MeetingEditFragmentBinding>(
  ActorSDKMessenger.messenger().getMeetingModule() as ProcessorModule<*>,
  true
), OnDatePickerJobDone, OnMeetingMemberPicked, OnTagPicked, OnStatusPicked, OnLocationPicked {
  /**
   * Replaced on every bindMember call that finds at least one user or external guest. The remove
   * and role callbacks act through it.
   */
  private var meetingUserInfoAdapter: MeetingUserInfoAdapter? = null
  /**
   * Assigned only inside the coroutine started in onViewCreated. Every bind and pick method reads
   * it, so none of them may run before that coroutine has assigned it.
   */
  private lateinit var model: MeetingModel
  private lateinit var viewModel: MeetingViewModel
  /**
   * Stays true until onViewCreated's coroutine reads the intent, so onResume and onPause that run
   * before then treat the screen as a new meeting.
   */
  private var isNew = true
  /**
   * Set only by bindShowChat for an existing meeting, so it stays null for new meetings and every
   * use goes through a safe call.
   */
  private var messageDisplayList: BindedDisplayList<Message>? = null
  /**
   * Refreshes the unread chat badge whenever the meeting's child message list changes. It is
   * attached in bindShowChat and onResume, and detached in onPause and at the start of openChat.
   */
  private val messageListListener = DisplayList.AndroidChangeListener<Message> {
    updateUnreadBadge()
  }

  /**
   * Latest agendas from the live agenda query. bindDecisions hands this list to the decisions
   * adapter, so decisions always see the agendas of the most recent emission.
   */
  private var agendaList: List<AgendaModel> = mutableListOf()
  /**
   * Working list of member rows shown by the adapter. createMeetingUserList builds it on the first
   * bindMember call, and later it is edited in place by member picks, removals, role and presence
   * changes and the guest observer. next() turns it back into member ids, guest ids and
   * MeetingUserInfo entries.
   */
  private var meetingUserList: ArrayList<MeetingUser> = arrayListOf()
  /**
   * User ids that count as having signed. It is only ever added to: by bindMember for users with
   * the reaction and by the guest observer for guests that have a reaction.
   */
  private var hasSignList: ArrayList<Long> = arrayListOf()
  /**
   * Ids of group members flagged as administrators. It is filled asynchronously by bindAdmins and
   * passed to the member adapter and to the moderator check in onMemberRoleChange.
   */
  private var admins: List<Long> = mutableListOf()
  /**
   * External guests of this meeting that are not pending. It is replaced on each emission of the
   * guest-user observer in bindAgendas.
   */
  private var externalUsers: List<GuestUserModel> = mutableListOf()

  /**
   * Starts with the create title; onViewCreated switches to the edit title once it knows the
   * meeting exists.
   */
  init {
    setTitle(R.string.meeting_create_title)
    setNeedMediaHeader(true)
  }

  override fun onCreateViewBinding(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): MeetingEditFragmentBinding {
    return MeetingEditFragmentBinding.inflate(layoutInflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
    // changes of the view.
    viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]
    makeBold()
    lifecycleScope.launch(Dispatchers.Main) {
      // The meeting id comes from the hosting activity's intent extra "PARAM_1". A missing extra
      // yields the default 0, which marks the screen as creating a new meeting.
      val meetingId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
      isNew = meetingId == 0L
      if (isNew) {
        setTitle(R.string.meeting_create_title)
        // The arguments are positional, so their order must match MeetingModel's constructor. A
        // new model gets the group's peer id, a fresh id from RandomUtils, the current time,
        // status NOT_STARTED, the PHYSICAL type and empty lists.
        model = MeetingModel(
          peer.peerId.toLong(),
          RandomUtils.nextRid(),
          "",
          Date().time,
          Status.NOT_STARTED.value,
          null,
          null,
          null,
          null,
          emptyList(),
          JavaUtil.getSortKey(null),
          emptyList(),
          emptyList(),
          MeetingType.PHYSICAL,
          true,
          emptyList(),
          false
        )
        bindModel()
      } else {
        setTitle(R.string.meeting_edit_title)
        // If no stored meeting matches this id, the activity is closed and nothing is bound, so
        // model stays unassigned.
        val m = viewModel.getMeeting(peer, meetingId)
        if (m == null) {
          finishActivity()
          return@launch
        }
        model = m
        bindModel()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Only an existing meeting has a chat list, so the listener is re-attached only then. The
    // badge is refreshed to count messages that arrived while the screen was paused.
    if (!isNew) {
      messageDisplayList?.addAndroidListener(messageListListener)
      updateUnreadBadge()
    }
  }

  override fun onPause() {
    super.onPause()
    if (!isNew) {
      messageDisplayList?.removeAndroidListener(messageListListener)
    }
  }

  /**
   * Only touches layout views, so it can run before the model is loaded.
   */
  private fun makeBold() {
    binding.meetingEditTitleTIET.typeface = Fonts.bold()
    binding.meetingEditDescriptionTIET.typeface = Fonts.bold()
    binding.meetingEditEmptyDateTV.typeface = Fonts.bold()
    binding.meetingEditEmptyDurationTV.typeface = Fonts.bold()
    binding.meetingEditAddTagsTitleTV.typeface = Fonts.bold()
    binding.meetingEditAddMembersTitleTV.typeface = Fonts.bold()
    binding.meetingEditAddLocationTV.typeface = Fonts.bold()
    binding.meetingEditAttachTitleTV.typeface = Fonts.bold()
    binding.meetingEditAttachDisableTV.typeface = Fonts.bold()
    binding.meetingEditAgendasTitleTV.typeface = Fonts.bold()
    binding.meetingEditAgendasDisableTV.typeface = Fonts.bold()
    binding.meetingEditDecisionsTitleTV.typeface = Fonts.bold()
    binding.meetingEditDecisionsDisableTV.typeface = Fonts.bold()
    binding.meetingEditShowChatTV.typeface = Fonts.bold()
    binding.meetingEditUnreadBadgeTV.typeface = Fonts.bold()
    binding.meetingEditUnreadBadgeTV.typeface = Fonts.bold()
  }


  /**
   * The order matters for members: bindMember(true) first rebuilds meetingUserList from the model.
   * bindAdmins then loads administrators asynchronously and calls bindMember() without a rebuild,
   * so the rows and any edits survive and only the admin list changes.
   */
  private fun bindModel() {
    bindTitle()
    bindDescription()
    bindType()
    bindLink()
    bindDate()
    bindDuration()
    bindTag()
    bindMember(true)
    bindAdmins()
    bindAddressLocation()
    bindAttachment()
    bindAgendas()
    bindShowChat()
    bindStatus()
  }

  /**
   * Requests group members for every member and guest id of the meeting, with the count set to the
   * number of ids. It keeps the uids of administrators and re-binds the member rows so the adapter
   * receives the new admin list. A failure is only printed and leaves admins unchanged.
   */
  private fun bindAdmins() {
    val memberIds = model.memberUserIds + model.guestUserIds
    ActorSDKMessenger.messenger().loadMembers(groupVM.id, memberIds.size, null,
      null, memberIds.map {
        it.toInt()
      }.toIntArray()).then {
      admins = it.members.filter { groupMember ->
        groupMember.isAdministrator
      }.map { it.uid.toLong() }
      bindMember()
    }.failure { it.printStackTrace() }
  }

  private fun bindLink() {
    binding.meetingEditOnlineLinkET.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        // The watcher removes itself before setText and adds itself back afterwards. Without this,
        // setText would fire afterTextChanged again and recurse without end.
        binding.meetingEditOnlineLinkET.removeTextChangedListener(this)
        if (s != null) {
          val spanString = SpannableString(s.toString())
          // The underline covers the whole current text
          // and is rebuilt on every change.
          spanString.setSpan(UnderlineSpan(), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          binding.meetingEditOnlineLinkET.setText(spanString)
          // setText puts the cursor back at the start, so it is moved to the end to let typing
          // continue where it left off.
          binding.meetingEditOnlineLinkET.setSelection(spanString.length)
        }
        binding.meetingEditOnlineLinkET.addTextChangedListener(this)
      }
    })
    // Set after the watcher is attached, so the stored link is underlined from the start.
    binding.meetingEditOnlineLinkET.setText(model.link)
  }

  private fun bindType() {
    // The spinner position doubles as the MeetingType value. It is used here through
    // setSelection(model.type.value) and in next() through MeetingType.parse(position), so the
    // order of these two strings must match the type values.
    binding.meetingEditTypeSP.adapter = ArrayAdapter(
      requireContext(), android.R.layout.simple_spinner_item, arrayListOf(
        getString(R.string.meeting_type_physical), getString(R.string.meeting_type_online)
      )
    ).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    binding.meetingEditTypeSP.setSelection(model.type.value)
    binding.meetingEditTypeSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onNothingSelected(parent: AdapterView<*>?) {
      }

      // Position 0 shows the address and map area and hides the link field; any other position
      // does the reverse. The location part is re-bound first so its buttons and contents are
      // current when it becomes visible.
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        bindAddressLocation()
        if (position == 0) {
          visible(binding.meetingEditLocationContainerLL)
          gone(binding.meetingEditOnlineLinkET)
        } else {
          gone(binding.meetingEditLocationContainerLL)
          visible(binding.meetingEditOnlineLinkET)
        }
      }
    }
  }

  private fun bindTitle() {
    binding.meetingEditTitleTIET.setText(model.title)
  }

  private fun bindDescription() {
    binding.meetingEditDescriptionTIET.setText(model.description)
  }

  private fun bindDate() {
    // Without a date, the oval view is hidden and the placeholder text takes the free width of the
    // flex row (flexGrow 1) and opens the date picker on tap.
    if (model.date == null) {
      gone(binding.meetingEditDateOV)
      binding.meetingEditEmptyDateTV.text = getString(R.string.date)
      binding.meetingEditEmptyDateTV.isEnabled = true
      val layoutP =
        binding.meetingEditEmptyDateTV.layoutParams as FlexboxLayout.LayoutParams
      layoutP.flexGrow = 1f
      binding.meetingEditEmptyDateTV.requestLayout()
      binding.meetingEditEmptyDateTV.setOnClickListener { pickDate() }
      gone(binding.meetingEditRecordDateTV)
    } else {
      // With a date, the oval view shows date and time. Tapping it reopens the picker, and its
      // remove button clears the date and re-binds, which falls back to the placeholder state.
      binding.meetingEditDateOV.isTimeEnable = true
      binding.meetingEditDateOV.date = model.date!!
      binding.meetingEditDateOV.setCallBack(object : OvalValueView.EventCallBack {
        override fun onContentClick() {
          pickDate()
        }

        override fun onRemoveClick() {
          model.date = null
          bindDate()
        }
      })
      visible(binding.meetingEditDateOV)

      binding.meetingEditEmptyDateTV.text = ""
      binding.meetingEditEmptyDateTV.isEnabled = false
      val layoutP =
        binding.meetingEditEmptyDateTV.layoutParams as FlexboxLayout.LayoutParams
      // The emptied, disabled placeholder stops growing, so the oval date view gets the row space.
      layoutP.flexGrow = 0f
      binding.meetingEditEmptyDateTV.requestLayout()
      // For an existing meeting, the record date is taken from the meeting's own message in the
      // conversation engine, looked up by the meeting random id. If that message is not found, the
      // record-date text is left as it was.
      if (!isNew) {
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule
          .getConversationEngine(peer)
        engine.getValue(model.randomId)?.let {
          binding.meetingEditRecordDateTV.text = getString(
            R.string.meeting_record_date, LayoutUtil.formatNumber(
              ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(it.date)
            )
          )
          visible(binding.meetingEditRecordDateTV)
        }
      }
    }
  }

  private fun pickDate() {
    hideKeyboard()
    // The picker opens at the chosen date, or at the current time when none is set. The result
    // comes back through onDatePicked.
    DatePickerFragment.create(model.date ?: Date().time, true)
      .show(childFragmentManager, "DatePickerFragment")
  }

  private fun bindDuration() {
    // Duration is stored in minutes, and both null and 0 count as unset. For example, 95 is split
    // into 95 / 60 = 1 hour and 95 % 60 = 35 minutes for Formatter.formatDuration.
    if (model.duration == null || model.duration == 0) {
      gone(binding.meetingEditDurationOV)
      binding.meetingEditEmptyDurationTV.text = getString(R.string.meeting_duration)
      binding.meetingEditEmptyDurationTV.isEnabled = true
      val layoutP =
        binding.meetingEditEmptyDurationTV.layoutParams as FlexboxLayout.LayoutParams
      layoutP.flexGrow = 1f
      binding.meetingEditEmptyDurationTV.requestLayout()
      binding.meetingEditEmptyDurationTV.setOnClickListener { pickDuration() }
    } else {
      binding.meetingEditDurationOV.text = LayoutUtil.formatNumber(
        Formatter.formatDuration(
          binding.meetingEditDurationOV.context, model.duration!! / 60, model.duration!! % 60
        )
      )

      binding.meetingEditDurationOV.setCallBack(object : OvalValueView.EventCallBack {
        override fun onContentClick() {
          pickDuration()
        }

        override fun onRemoveClick() {
          model.duration = null
          bindDuration()
        }
      })
      visible(binding.meetingEditDurationOV)
      binding.meetingEditEmptyDurationTV.text = ""
      binding.meetingEditEmptyDurationTV.isEnabled = false
      val layoutP =
        binding.meetingEditEmptyDurationTV.layoutParams as FlexboxLayout.LayoutParams
      layoutP.flexGrow = 0f
      binding.meetingEditEmptyDurationTV.requestLayout()
    }
  }

  private fun pickDuration() {
    hideKeyboard()
    // This local binding shadows the fragment's binding, so inside this method binding means the
    // duration dialog's views.
    val binding = DialogDurationBinding.inflate(layoutInflater)
    // The pickers allow 0 to 59 minutes and 0 to 23 hours, so the longest duration that can be
    // picked is 23 * 60 + 59 = 1439 minutes.
    binding.durationMinuteNP.minValue = 0
    binding.durationMinuteNP.maxValue = 59
    binding.durationHourNP.minValue = 0
    binding.durationHourNP.maxValue = 23
    // Pickers are preset only for a set duration; otherwise they start at their minimum values.
    if (model.duration != null && model.duration != 0) {
      binding.durationHourNP.value = model.duration!! / 60
      binding.durationMinuteNP.value = model.duration!! % 60
    }
    MaterialAlertDialogBuilder(requireActivity())
      .setMessage(getString(R.string.meeting_duration))
      .setNegativeButton(R.string.dialog_cancel, null)
      .setPositiveButton(R.string.dialog_accept) { _, _ ->
        model.duration = binding.durationHourNP.value * 60 + binding.durationMinuteNP.value
        bindDuration()
      }
      .setView(binding.root)
      .show()
  }

  /**
   * Rebuilds meetingUserList from the model only when loadFromServer is true, which is the first
   * bind. Later calls reuse the existing list, so picks, role and presence edits stay. The users
   * found for member and guest ids only decide whether the list is shown and whose signature
   * reaction is checked.
   */
  private fun bindMember(loadFromServer: Boolean = false) {
    binding.meetingEditMembersContainerLL.setOnClickListener { pickMember() }
    binding.meetingEditAddMembersBT.setOnClickListener { pickMember() }
    val userVMs = mutableListOf<UserVM>()
    model.memberUserIds.forEach { ActorSDKMessenger.users().getOrNull(it)?.let { u -> userVMs.add(u) } }
    model.guestUserIds.forEach { ActorSDKMessenger.users().getOrNull(it)?.let { u -> userVMs.add(u) } }
    if (loadFromServer) {
      meetingUserList = createMeetingUserList()
    }

    // The list is hidden only when there are neither known users nor external guests.
    if (userVMs.isEmpty() && externalUsers.isEmpty()) {
      gone(binding.meetingEditMembersRV)
    } else {
      userVMs.forEach {
        if (!isNew) {
          // A thumbs-up reaction on the meeting message counts as the member's signature
          if (
            ActorSDKMessenger.messenger().hasReaction(
              peer, model.randomId, "\uD83D\uDC4D", it.id
            )
          ) {
            hasSignList.add(it.id.toLong())
          }
        }
      }
      // The current user's role is ADMIN when the group's admin-editing flag is set. Otherwise it
      // is the role stored in the current user's own row, or null when that user has no row.
      val currentUserRole = if (groupVM.isCanEditAdmins.get()) {
        MeetingUserRoles.ADMIN.value
      } else {
        meetingUserList.firstOrNull {
          it.id.toInt() == ActorSDKMessenger.myUid()
        }?.role
      }

      meetingUserInfoAdapter = MeetingUserInfoAdapter(object :
        MeetingUserInfoAdapter.SelectableUserEvents {
        override fun onAvatarClick(user: MeetingUser) {
          // A row whose id matches an external guest opens a bottom sheet with the guest's contact
          // details; any other row opens the user's profile.
          val externalUser = externalUsers.firstOrNull { externalUser -> externalUser.randomId == user.id }
          if (externalUser != null) {
            showExternalMemberInfo(externalUser)
          } else {
            ActorSDKLauncher.startProfileActivity(activity, user.id.toInt())
          }
        }

        override fun onRemoveClick(user: Any) {
          removeMember(user)
        }

        override fun addMember() {
          pickMember()
        }

        // The role is changed in the row itself and is saved only when next() writes
        // meetingUserInfos. A non-external user who is not a group admin and is given the
        // secretary or admin role is also made a group moderator.
        override fun onMemberRoleChange(userId: Long, role: String) {
          val user = meetingUserList.firstOrNull { it.id == userId }
          if (user != null) {
            user.role = role
            if (!user.isExternalUser && !admins.contains(user.id)
              && (role == MeetingUserRoles.SECRETARY.value || role == MeetingUserRoles.ADMIN.value)
            ) {
              execute(
                ActorSDKMessenger.messenger().makeModerator(groupVM.id, userId.toInt())
              )
            }
          }
        }

        // Presence changes edit only the row; an id with no row is ignored.
        override fun onMemberPresenceStatusChange(userId: Long, status: PresenceStatus?) {
          meetingUserList.firstOrNull {
            it.id == userId
          }?.presenceStatus = status
        }
      }, false, true,
        meetingUserList, currentUserRole, hasSignList, adminList = admins
      )
      binding.meetingEditMembersRV.layoutManager =
        LinearLayoutManager(binding.meetingEditMembersRV.context)
      binding.meetingEditMembersRV.adapter = meetingUserInfoAdapter
      visible(binding.meetingEditMembersRV)
    }
  }

  /**
   * External guests need confirmation first. Other rows leave the adapter at once:
   * model.memberUserIds is reset to every id still in the adapter and guestUserIds is cleared.
   * next() later redoes the member and guest split from the roles.
   */
  private fun removeMember(user: Any) {
    val selectedUser = user as MeetingUser
    if (selectedUser.isExternalUser) {
      showRemoveExternalDialog(selectedUser)
    } else {
      val adapter = binding.meetingEditMembersRV.adapter
      if (adapter is MeetingUserInfoAdapter) {
        val meetingUser = meetingUserList.firstOrNull { it.id == selectedUser.id }
        adapter.remove(selectedUser)
        val users = adapter.meetingUsers
        model.memberUserIds = users.map { it.id }
        model.guestUserIds = emptyList()
        meetingUser?.let { meetingUserList.remove(it) }
      }

      meetingUserInfoAdapter?.updateAdapter()
    }
  }

  /**
   * On confirmation, the row leaves the adapter and the model ids are rewritten as in
   * removeMember. meetingUserList itself is not edited here.
   */
  private fun showRemoveExternalDialog(user: MeetingUser) {
    MaterialAlertDialogBuilder(requireActivity())
      .setMessage(getString(R.string.meeting_alert_delete_attendee))
      .setNegativeButton(R.string.dialog_cancel, null)
      .setPositiveButton(R.string.dialog_delete) { _, _ ->
        val adapter = binding.meetingEditMembersRV.adapter
        if (adapter is MeetingUserInfoAdapter) {
          val meetingUser = meetingUserList.firstOrNull { it.id == user.id }
          adapter.remove(user)
          val users = adapter.meetingUsers
          model.memberUserIds = users.map { it.id }
          model.guestUserIds = emptyList()
          // An external guest is marked pending and removed by passing its id to deleteMessages.
          // The guest-user observer in bindAgendas then drops pending guests from the list.
          if (meetingUser != null && meetingUser.isExternalUser) {
            module.updateGuestUserPending(peer, meetingUser.id, true)
            module.deleteMessages(peer, longArrayOf(meetingUser.id))
          }
        }
      }
      .show()
  }

  /**
   * Only non-external rows are preselected. An existing meeting passes its random id, while a new
   * one passes 0. The picked users come back through onMemberPicked.
   */
  private fun pickMember() {
    hideKeyboard()
    val selectedUsers = meetingUserList.filter { !it.isExternalUser }.map { it.id }
    MeetingMemberPickerFragment.create(
      peer.peerId, selectedUsers, emptyList(),
      true, if (isNew) 0L else model.randomId
    ).show(childFragmentManager, "MeetingMemberPickerFragment")
  }

  /**
   * Tags are loaded asynchronously from model.tagIds. An empty result hides the list, and tapping
   * any shown tag reopens the picker.
   */
  private fun bindTag() {
    binding.meetingEditAddTagContainerLL.setOnClickListener { pickTag() }
    binding.meetingEditAddTagBT.setOnClickListener { pickTag() }
    lifecycleScope.launch(Dispatchers.Main) {
      val tags = viewModel.getMeetingTags(peer, model.tagIds)
      if (tags.isEmpty()) {
        gone(binding.meetingEditTagsRV)
      } else {
        val tagAdapter = MeetingTagAdapter(
          tags.toMutableList(),
          object : MeetingTagAdapter.TagsEvents {
            override fun onTagClick(tag: TagModel) {
              pickTag()
            }
          }, false
        )
        binding.meetingEditTagsRV.layoutManager =
          FlexboxLayoutManager(binding.meetingEditTagsRV.context)
        binding.meetingEditTagsRV.adapter = tagAdapter
        visible(binding.meetingEditTagsRV)
      }
    }
  }

  fun pickTag() {
    hideKeyboard()
    // Preselects the tags currently shown. Before any tag adapter is set, an empty list is passed.
    val selectedTagIds = (binding.meetingEditTagsRV.adapter as? MeetingTagAdapter)?.items?.map {
      it.randomId
    }
    MeetingPickTagFragment.create(peer, true, selectedTagIds ?: mutableListOf())
      .show(childFragmentManager, "MeetingPickTagFragment")
  }

  /**
   * The area is hidden only when the location has neither an address nor a map point. Otherwise
   * the map and the address each appear with their own remove button, and removing both hides the
   * area on the re-bind.
   */
  private fun bindAddressLocation() {
    binding.meetingEditAddLocationLL.setOnClickListener { pickLocation() }
    binding.meetingEditAddLocationBT.setOnClickListener { pickLocation() }
    if (model.location?.address.isNullOrEmpty() && model.location?.location == null) {
      gone(binding.meetingEditLocationNotEmptyContainerCL)
      gone(binding.meetingEditAddLocationBT)
    } else {
      visible(binding.meetingEditLocationNotEmptyContainerCL)
      visible(binding.meetingEditAddLocationBT)
      binding.meetingEditLocationRemoveIV.setOnClickListener {
        // Clearing the map point keeps the address and leaves model.location non-null, which the
        // other remove button depends on.
        model.location!!.location = null
        bindAddressLocation()
      }
      binding.meetingEditLocationAddressRemoveIV.setOnClickListener {
        model.location!!.address = null
        bindAddressLocation()
      }
      if (model.location!!.location != null) {
        binding.meetingEditLocationSDV.setOnClickListener {
          startActivity(
            Intents.openLocation(
              requireContext(),
              model.location!!.location!!.latitude,
              model.location!!.location!!.longitude
            )
          )
        }
        // The old image is cleared before the map image downloads, so a previous point's map is
        // not shown. The image is requested at "500x250". A result that arrives when the fragment
        // is not visible is dropped; otherwise it is loaded from the local file through a Fresco
        // controller on the main thread.
        binding.meetingEditLocationSDV.setImageURI(null as String?)
        DownloadLocationImageHelper.downloadMapImage(
          requireContext(),
          model.location!!.location!!.latitude,
          model.location!!.location!!.longitude,
          "500x250"
        ).then {
          if (!isVisible) {
            return@then
          }
          lifecycleScope.launch(Dispatchers.Main) {
            binding.meetingEditLocationSDV.controller = Fresco.newDraweeControllerBuilder()
              .setAutoPlayAnimations(true)
              .setUri(Uri.fromFile(it))
              .build()
          }
        }
        visible(binding.meetingEditLocationSDV)
        visible(binding.meetingEditLocationRemoveIV)
      } else {
        gone(binding.meetingEditLocationSDV)
        gone(binding.meetingEditLocationRemoveIV)
      }
      if (!model.location!!.address.isNullOrEmpty()) {
        binding.meetingEditLocationAddressTV.text = model.location!!.address
        visible(binding.meetingEditLocationAddressTV)
        visible(binding.meetingEditLocationAddressRemoveIV)
      } else {
        gone(binding.meetingEditLocationAddressTV)
        gone(binding.meetingEditLocationAddressRemoveIV)
      }
    }
  }

  private fun pickLocation() {
    hideKeyboard()
    MeetingEditLocationFragment.create(model.location, true)
      .show(childFragmentManager, "MeetingEditLocationFragment")
  }

  private fun bindAttachment() {
    // Attachments hang off the stored meeting message, so a new meeting only shows the disabled
    // notice.
    if (isNew) {
      gone(binding.meetingEditAddAttachBT)
      visible(binding.meetingEditAttachDisableTV)
    } else {
      // Hosts an AttachFragment for this meeting in the container. pickAttachment and
      // onActivityResult later find it by that container id.
      childFragmentManager.beginTransaction()
        .replace(
          R.id.meetingEditAttachmentFragmentContainerFL,
          AttachFragment.create(peer, model.randomId)
        )
        .commit()
      binding.meetingEditAttachContainerCL.setOnClickListener { pickAttachment() }
      binding.meetingEditAddAttachBT.setOnClickListener { pickAttachment() }
      visible(binding.meetingEditAddAttachBT)
      gone(binding.meetingEditAttachDisableTV)

      val listAdapter =
        AttachmentAdapter(peer, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_MEETING", true, {
          openChat(it.rid)
        })
      binding.meetingEditAttachmentsRV.adapter = listAdapter
      // A swipe redraws the row to undo the swipe and opens the chat at the swiped item. When peek
      // gives no item, the id is 0, which openChat treats as no scroll target.
      val simpleTouchHelper = AttachmentSwipeTouchHelper { position ->
        listAdapter.notifyItemChanged(position)
        val model = listAdapter.peek(position)
        openChat(model?.rid ?: 0L)
      }
      ItemTouchHelper(simpleTouchHelper)
        .attachToRecyclerView(binding.meetingEditAttachmentsRV)
      // A custom factory is needed because this view model's constructor takes a Peer and a filter
      // model. The constructor is found by reflection, so its parameter types must match exactly.
      // The filter limits documents to the meeting's random id and the attachable content types.
      val viewModel =
        ViewModelProvider(
          this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
              return modelClass.getConstructor(
                Peer::class.java,
                NonLazyDefaultDocumentLocalFilterModel::class.java
              ).newInstance(
                peer, NonLazyDefaultDocumentLocalFilterModel(
                  model.randomId,
                  ContentType.getAttachableTypes().toList()
                )
              )
            }
          })[NonLazyDefaultDocumentViewModel::class.java]

      // Both collectors run in the view lifecycle scope, so they stop when the view is destroyed.
      viewLifecycleOwner.lifecycleScope.launch { viewModel.observeAttachmentItems(listAdapter, this@MeetingEditFragment) }
      viewLifecycleOwner.lifecycleScope.launch { viewModel.observeAttachmentFilter(this@MeetingEditFragment) }
    }
  }

  private fun findAttachmentFragment(): AttachFragment? {
    return childFragmentManager.findFragmentById(
      R.id.meetingEditAttachmentFragmentContainerFL
    ) as? AttachFragment
  }

  /**
   * Before the chat opens, the meeting's child conversation engine is rebuilt from the parent
   * engine's children. It is cleared, filled with the non-service messages, and the service
   * messages are removed. The listener is detached first, and onResume attaches it again on
   * return.
   */
  private fun openChat(messageIdToScroll: Long = 0L) {
    messageDisplayList?.removeAndroidListener(messageListListener)
    val engine =
      ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(
        peer, model.randomId
      )
    engine.clear()
    val parentEngine =
      ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
    parentEngine.getChildren(model.randomId) { items, _, _ ->
      val filterList = items.filter {
        filterMessage(it)
      }
      engine?.addOrUpdateItems(filterList)
      engine?.removeItems(items.subtract(filterList.toSet()).map { it.rid }.toLongArray())
      // A messageIdToScroll of 0 means open without scrolling to a message.
      if (messageIdToScroll != 0L) {
        startActivity(
          MeetingIntents.openMeetingChatAndScroll(
            requireActivity(), model.randomId, messageIdToScroll
          )
        )
      } else {
        startActivity(MeetingIntents.openMeetingChat(requireActivity(), model.randomId))
      }
    }
  }

  private fun filterMessage(it: Message): Boolean {
    return !(it.content is ServiceContent)
  }

  /**
   * A message is unread when it is neither sent by me nor seen by me, and service messages are
   * left out of the count. With needSeen, unread service messages are marked seen. For example, 3
   * unread texts and 2 unread service messages show "3", and the 2 are passed to seenMessages. The
   * badge update is posted to the main thread.
   */
  private fun updateUnreadBadge(needSeen: Boolean = false) {
    if (!isVisible) return
    val m = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
      peer
    )
    m.getChildren(model.randomId) { items, _, _ ->
      val unreadItems = items.filter { !isSeen(it) }
      val count = unreadItems.filter { it.content !is ServiceContent }.size
      if (needSeen) {
        val serviceMessages = unreadItems.filter {
          it.content is ServiceContent
        }
        if (serviceMessages.isNotEmpty()) {
          module.seenMessages(peer, serviceMessages)
        }
      }
      lifecycleScope.launch(Dispatchers.Main) {
        if (count == 0) {
          gone(binding.meetingEditUnreadBadgeTV)
        } else {
          binding.meetingEditUnreadBadgeTV.text = LayoutUtil.formatNumber(count.toString())
          visible(binding.meetingEditUnreadBadgeTV)
        }
      }
    }
  }

  /**
   * A size of 0 hides the attachment list; any other size shows it. Nothing happens while the
   * fragment is not visible.
   */
  fun updateAttachmentCounter(size: Int) {
    if (!isVisible) return
    if (size == 0) {
      gone(binding.meetingEditAttachmentsRV)
    } else {
      visible(binding.meetingEditAttachmentsRV)
    }
  }

  private fun isSeen(m: Message): Boolean {
    return m.senderId == ActorSDKMessenger.myUid() || m.isSeenByMe
  }

  private fun pickAttachment() {
    findAttachmentFragment()?.show()
  }

  private fun bindAgendas() {
    // A new meeting has no stored id for agendas and decisions, so both lists are replaced by
    // disabled notices.
    if (isNew) {
      gone(binding.meetingEditAddAgendasBT)
      visible(binding.meetingEditAgendasDisableTV)
      gone(binding.meetingEditAgendasDLV)

      gone(binding.meetingEditAddDecisionsBT)
      visible(binding.meetingEditDecisionsDisableTV)
      gone(binding.meetingEditDecisionsDLV)
    } else {
      visible(binding.meetingEditAddAgendasBT)
      gone(binding.meetingEditAgendasDisableTV)
      visible(binding.meetingEditAgendasDLV)
      binding.meetingEditAgendasContainerCL.setOnClickListener { pickAgenda() }
      binding.meetingEditAddAgendasBT.setOnClickListener { pickAgenda() }
      // Tapping an agenda opens its editor, and a pending agenda opens with editMode false.
      val agendasAdapter = AgendasAdapter(peer, true, this) {
        pickAgenda(it.randomId, !it.pending)
      }
      // Both lists are drag lists that reorder vertically only; the adapter serves as drag
      // callback and listener.
      binding.meetingEditAgendasDLV.setAdapter(agendasAdapter, false)
      binding.meetingEditAgendasDLV.setLayoutManager(
        LinearLayoutManager(binding.meetingEditAgendasDLV.context))
      binding.meetingEditAgendasDLV.setDragListCallback(agendasAdapter)
      binding.meetingEditAgendasDLV.setDragListListener(agendasAdapter)
      binding.meetingEditAgendasDLV.setCanDragHorizontally(false)
      binding.meetingEditAgendasDLV.setDragEnabled(true)

      viewModel.getAgendasByMeetingLive(peer, model.randomId)
        .observe(viewLifecycleOwner) { agendas ->
          agendaList = agendas
          agendasAdapter.setItemList(agendas)
          if (agendas.isEmpty()) {
            gone(binding.meetingEditAgendasDLV)
          } else {
            visible(binding.meetingEditAgendasDLV)
          }
          // Runs on every agenda emission, so the decisions adapter is rebuilt with the current
          // agendaList.
          bindDecisions()
        }
      // Keeps the non-pending guests of this meeting and adds a row for each guest not yet listed.
      // Presence and role come from the stored user info, with GUEST as the default role. Guests
      // that have a reaction are recorded as signed.
      viewModel.getGuestUsersLive(peer).observe(viewLifecycleOwner) { guestUser ->
        externalUsers = guestUser.filter { !it.pending && it.meetingId == model.randomId }
        externalUsers.forEach { externalUser ->
          if (!meetingUserList.map { it.id }.contains(externalUser.randomId)) {
            val info = model.meetingUserInfos?.firstOrNull { it.id == externalUser.randomId }
            meetingUserList.add(
              MeetingUser(
                externalUser.randomId, externalUser.name, externalUser.phoneNumber,
                null, info?.presence_status?.let { PresenceStatus.fromValueText(it) },
                info?.roles ?: MeetingUserRoles.GUEST.value,
                true
              )
            )
          }
          if (externalUser.reaction != null && !hasSignList.contains(externalUser.randomId)) {
            hasSignList.add(externalUser.randomId)
          }
        }
        // Keeps the current list, so picked members and role or presence edits survive. External
        // guests that are no longer listed are dropped.
        meetingUserList.removeAll { user ->
          user.isExternalUser && externalUsers.none { it.randomId == user.id }
        }
        bindMember()
      }
    }
  }

  /**
   * With an agenda id, the existing agenda opens in the given mode; without one, a new agenda is
   * created under this meeting.
   */
  private fun pickAgenda(agendaId: Long? = null, editMode: Boolean = true) {
    hideKeyboard()
    (agendaId?.let { MeetingEditAgendaFragment.create(peer, it, editMode) }
      ?: MeetingEditAgendaFragment.create(peer, model.randomId))
      .show(childFragmentManager, "MeetingEditAgendaFragment")
  }

  /**
   * Reached only from the agenda observer of an existing meeting, so decisions are always enabled
   * here.
   */
  private fun bindDecisions() {
    visible(binding.meetingEditAddDecisionsBT)
    gone(binding.meetingEditDecisionsDisableTV)
    visible(binding.meetingEditDecisionsDLV)
    binding.meetingEditAddDecisionsBT.setOnClickListener { pickDecision() }
    binding.meetingEditDecisionsContainerCL.setOnClickListener { pickDecision() }
    val decisionsAdapter =
      DecisionsAdapter(peer, true, this, agendaList, false) {
        // Tapping a decision opens it, and a pending decision opens with editMode false.
        pickDecision(it.randomId, !it.pending)
      }
    binding.meetingEditDecisionsDLV.setAdapter(decisionsAdapter, false)
    binding.meetingEditDecisionsDLV.setLayoutManager(
      LinearLayoutManager(binding.meetingEditDecisionsDLV.context))
    binding.meetingEditDecisionsDLV.setDragListCallback(decisionsAdapter)
    binding.meetingEditDecisionsDLV.setDragListListener(decisionsAdapter)
    binding.meetingEditDecisionsDLV.setCanDragHorizontally(false)
    binding.meetingEditDecisionsDLV.setDragEnabled(true)

    viewModel.getDecisionsByMeetingIdLive(peer, model.randomId)
      .observe(viewLifecycleOwner) { decisions ->
        decisionsAdapter.setItemList(decisions)
        if (decisions.isEmpty()) {
          gone(binding.meetingEditDecisionsDLV)
        } else {
          visible(binding.meetingEditDecisionsDLV)
        }
      }
  }

  /**
   * With a decision id, that decision opens together with the meeting id; without one, a new
   * decision is created under this meeting.
   */
  private fun pickDecision(decisionId: Long? = null, editMode: Boolean = true) {
    hideKeyboard()
    (decisionId?.let {
      MeetingEditDecisionFragment.create(
        peer, it, model.randomId, editMode
      )
    } ?: MeetingEditDecisionFragment.create(peer, model.randomId))
      .show(childFragmentManager, "MeetingEditDecisionFragment")
  }

  private fun bindShowChat() {
    if (isNew) {
      gone(binding.meetingEditShowChatContainerLL)
    } else {
      visible(binding.meetingEditShowChatContainerLL)
      // Child messages of the meeting's message make up its chat. The badge is refreshed with
      // needSeen true, so unread service messages are marked seen once when binding.
      messageDisplayList = ActorSDKMessenger.messenger()
        .getChildMessageDisplayList(peer, model.randomId)
      messageDisplayList!!.addAndroidListener(messageListListener)
      binding.meetingEditShowChatBgCL.setOnClickListener { openChat() }
      updateUnreadBadge(true)
    }
  }

  private fun bindStatus() {
    // A finalized meeting always shows FINALIZED, whatever its stored status.
    val status = if (isFinalized()) Status.FINALIZED else kotlin.run {
      Status.parse(model.status)
    }
    binding.meetingEditStatusBT.setTextColor(
      getColorCompat(
        binding.meetingEditStatusBT.context,
        Status.getStatusTextColor(status)
      )
    )
    binding.meetingEditStatusBT.text = Status.getTitle(binding.meetingEditStatusBT.context, status)
    val iconId = Status.getIconId(status)
    // The icon goes on the left in RTL layouts and on the right otherwise.
    if (LayoutUtil.isRTL()) {
      binding.meetingEditStatusBT.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
    } else {
      binding.meetingEditStatusBT.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
    }
    ViewCompat.setBackgroundTintList(
      binding.meetingEditStatusBT, ColorStateList.valueOf(
        getColorCompat(
          context = binding.meetingEditStatusBT.context, colorId =
          if (LayoutUtil.inNightMode(binding.meetingEditStatusBT.context)) {
            R.color.material_night_light_blue
          } else {
            Status.getStatusBackgroundColor(status)
          }
        )
      )
    )
    binding.meetingEditStatusBT.setOnClickListener {
      this@MeetingEditFragment.pickStatus()
    }
  }

  private fun pickStatus() {
    // The picker opens only for a meeting that is not finalized, and only when the user can edit
    // admins or is in memberUserIds. Users listed only in guestUserIds get no response to the tap.
    if (!isFinalized() && (groupVM.isCanEditAdmins.get() || isMainMember())) {
      hideKeyboard()
      MeetingStatusPicker.create(StatusType.MEETING, model.status)
        .show(childFragmentManager, "MeetingStatusPicker")
    }
  }

  private fun isFinalized(): Boolean {
    return model.isFinalized
  }

  private fun isMainMember(): Boolean {
    return model.memberUserIds.contains(ActorSDKMessenger.myUid().toLong())
  }

  private fun hideKeyboard() {
    activity?.let {
      it.currentFocus?.let { me ->
        KeyboardHelper.setImeVisibility(me, false)
      }
    }
  }

  /**
   * With stored user infos, rows follow their order. Each info is matched to a known user first
   * and then to an external guest, and an id matching neither is skipped. External guests with no
   * info are then appended as GUEST. Example: infos A (admin) and X, with A known and X a pending
   * guest, give A as admin and X as an external pending row.
   */
  private fun createMeetingUserList(): ArrayList<MeetingUser> {
    val userVMs = mutableListOf<UserVM>()
    model.memberUserIds.forEach { ActorSDKMessenger.users().getOrNull(it)?.let { u -> userVMs.add(u) } }
    model.guestUserIds.forEach { ActorSDKMessenger.users().getOrNull(it)?.let { u -> userVMs.add(u) } }
    val meetingUsers = arrayListOf<MeetingUser>()
    if (model.meetingUserInfos != null && model.meetingUserInfos!!.isNotEmpty()) {
      model.meetingUserInfos!!.forEach { meetingUser ->
        userVMs.firstOrNull { it.id.toLong() == meetingUser.id }?.let { user ->
          meetingUsers.add(MeetingUser(
            meetingUser.id, user.name.get(), user.completeName.get(),
            user.avatar.get(),
            PresenceStatus.fromValueText(
              meetingUser.presence_status
            ), meetingUser.roles ?: MeetingUserRoles.GUEST.value,
            isExternalUser = false
          ))
        } ?: externalUsers.firstOrNull { it.randomId == meetingUser.id }?.let { extUser ->
          meetingUsers.add(MeetingUser(
            meetingUser.id, extUser.name, extUser.phoneNumber, null,
            PresenceStatus.fromValueText(meetingUser.presence_status),
            meetingUser.roles ?: MeetingUserRoles.GUEST.value,
            isExternalUser = true, pending = extUser.pending
          )
          )
        }
      }
      externalUsers.forEach { externalUser ->
        if (!model.meetingUserInfos!!.map { it.id }.contains(externalUser.randomId)) {
          meetingUsers.add(
            MeetingUser(
              externalUser.randomId,
              externalUser.name,
              externalUser.phoneNumber,
              null,
              null,
              MeetingUserRoles.GUEST.value,
              isExternalUser = true,
              pending = externalUser.pending
            )
          )
        }
      }
    } else {
      (model.memberUserIds + model.guestUserIds).forEach {
        val user = userVMs.firstOrNull { user ->
          user.id.toLong() == it
        } ?: return@forEach
        meetingUsers.add(MeetingUser(
          it, user.name.get(), user.completeName.get(),
          user.avatar.get(), null, MeetingUserRoles.GUEST.value, isExternalUser = false
        ))
      }
      externalUsers.forEach { extUser ->
        meetingUsers.add(
          MeetingUser(
            extUser.randomId, extUser.name,
            extUser.phoneNumber, null, null,
            MeetingUserRoles.GUEST.value,
            true, extUser.pending
          )
        )
      }
    }
    return meetingUsers
  }

  /**
   * Checks run in this order: connection (edits only), title, date, link format. The first failure
   * shows a toast and returns without changing anything further.
   */
  fun next() {
    if (!isNew && GlobalUtils.isConnecting()) {
      toast(R.string.error_connection)
      return
    }
    // apply returns the trimmed text itself, and the return inside it leaves next() with an empty
    // title not yet saved.
    model.title = binding.meetingEditTitleTIET.text.toString().trim().apply {
      if (this.isEmpty()) {
        toast(R.string.meeting_title_required)
        return
      }
    }
    if (model.date == null) {
      toast(R.string.meeting_date_required)
      return
    }
    model.description =
      binding.meetingEditDescriptionTIET.text.toString().trim().ifEmpty { null }
    model.type = MeetingType.parse(binding.meetingEditTypeSP.selectedItemPosition)
    // A physical meeting drops its link but keeps its location; an online meeting keeps the link
    // and drops the location.
    if (model.type == MeetingType.PHYSICAL) {
      model.link = null
    } else {
      val link =
        binding.meetingEditOnlineLinkET.text?.trim()?.toString()?.ifEmpty { null }
      // An empty link becomes null and is allowed. Only a non-empty link must match
      // Patterns.WEB_URL.
      if (link != null && link.isNotEmpty() && !Patterns.WEB_URL.matcher(
          link
        ).matches()
      ) {
        toast(R.string.error_invalid_link)
        return
      }
      model.link = link
      model.location = null
    }
    val memberIds = mutableListOf<Long>()
    val guestIds = mutableListOf<Long>()
    val meetingInfoList = arrayListOf<MeetingUserInfo>()
    // Non-external rows are split by role: GUEST goes to guestIds and every other role to
    // memberIds. External rows add only an info entry. Rows A (admin), B (guest) and X (external)
    // give memberIds [A], guestIds [B] and infos for A, B and X.
    meetingUserList.forEach {
      meetingInfoList.add(MeetingUserInfo(it.id, it.presenceStatus?.getValueText(), it.role))
      if (!it.isExternalUser) {
        if (it.role == MeetingUserRoles.GUEST.value) guestIds.add(it.id) else memberIds.add(it.id)
      }
    }
    model.memberUserIds = memberIds
    model.guestUserIds = guestIds

    model.meetingUserInfos = meetingInfoList

    val meeting = Meeting.create(model)
    // A new meeting is added and the screen closes at once. An edit closes only after the update
    // promise resolves through execute.
    if (isNew) {
      module.addMeeting(peer, meeting)
      finishActivity()
    } else {
      execute(
        module.updateMeeting(peer, meeting, model.randomId)
      ).then {
        finishActivity()
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.next_delete, menu)
    // Only an existing meeting can be deleted.
    menu.findItem(R.id.delete).isVisible = !isNew
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.next) {
      next()
    } else if (item.itemId == R.id.delete) {
      delete()
    } else {
      return super.onOptionsItemSelected(item)
    }
    return true
  }

  /**
   * On confirmation, the meeting is marked pending, its message is deleted by the meeting's random
   * id, and the activity closes.
   */
  private fun delete() {
    MaterialAlertDialogBuilder(requireActivity())
      .setMessage(getString(R.string.meeting_alert_delete_meeting))
      .setNegativeButton(R.string.dialog_cancel, null)
      .setPositiveButton(R.string.dialog_delete) { _, _ ->
        module.updateMeetingPending(peer, model.randomId, true)
        module.deleteMessages(peer, longArrayOf(model.randomId))
        finishActivity()
      }
      .show()
  }

  private fun showExternalMemberInfo(externalUser: GuestUserModel) {
    val dialog = BottomSheetDialog(requireContext())
    val binding = ExternalInfoFragmentBinding.inflate(dialog.layoutInflater)
    dialog.setContentView(binding.root)
    binding.externalInfoMemberNameTV.text = externalUser.name
    binding.externalInfoMemberPhoneNumberTV.text = externalUser.phoneNumber
    // An empty email is shown as "-".
    binding.externalInfoMemberEmailTV.text = externalUser.email.ifEmpty { "-" }
    dialog.showSafe()
  }

  override fun onDismissed() {
  }

  override fun onDatePicked(dateInMillis: Long) {
    model.date = dateInMillis
    bindDate()
  }

  /**
   * Replaces all non-external rows with the selected users in selection order. Users who already
   * had a row keep their presence and role, and new users start as GUEST. Ids unknown to the user
   * store get no row but stay in model.memberUserIds until next() rewrites it. External rows are
   * kept.
   */
  override fun onMemberPicked(selectedUsers: List<Long>, selectedGuestUsers: List<Long>) {
    model.memberUserIds = selectedUsers
    model.guestUserIds = emptyList()
    val users = selectedUsers.mapNotNull { ActorSDKMessenger.users().getOrNull(it) }
    val map = hashMapOf<Long, Pair<PresenceStatus?, String?>>()
    val previousMembers = meetingUserList.filter { !it.isExternalUser }
    for (previousMember in previousMembers) {
      map[previousMember.id] = Pair(previousMember.presenceStatus, previousMember.role)
    }
    meetingUserList.removeAll { !it.isExternalUser }
    selectedUsers.forEach { userId ->
      users.firstOrNull { it.id.toLong() == userId }?.let { user ->
        val presenceStatus = map[userId]?.first
        val role = map[userId]?.second ?: MeetingUserRoles.GUEST.value
        meetingUserList.add(
          MeetingUser(
            userId, user.name.get(), user.completeName.get(), user.avatar.get(),
            presenceStatus, role, false
          )
        )
      }
    }
    bindMember()
  }

  override fun onTagPicked(tags: List<TagModel>) {
    // The tags are replaced wholesale by the picked set, keeping only their random ids.
    model.tagIds = tags.map { it.randomId }
    bindTag()
  }

  override fun onStatusPicked(pickedStatusId: Int) {
    model.status = pickedStatusId
    bindStatus()
  }

  override fun onLocationPicked(location: LocationModel) {
    model.location = location
    bindAddressLocation()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful result hides the attach sheet and is forwarded to every child fragment.
    if (resultCode == Activity.RESULT_OK) {
      findAttachmentFragment()?.hide()
      childFragmentManager.fragments.forEach {
        it.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  /**
   * Returns true only when the attach fragment consumes the back press; without that fragment it
   * returns false.
   */
  fun onBackPressed(): Boolean {
    return findAttachmentFragment()?.onBackPressed() ?: false
  }
}

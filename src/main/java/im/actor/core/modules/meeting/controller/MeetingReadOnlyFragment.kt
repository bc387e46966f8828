/*
 * Shows a single meeting, found by the id in the host intent's PARAM_1 extra, as a read-only
 * detail screen. From it the user can open the meeting chat or export, participants can sign with
 * a thumbs-up reaction, and users with rights can add attachments, agendas and decisions, change
 * status, finalize, edit or delete. onViewCreated observes the meeting; each emission stores it in
 * model and runs bindModel, whose sections start LiveData observers, flow collectors and
 * asynchronous calls that write into shared fields (meetingUserList, externalUsers, admins,
 * hasSignList, agendaList) and rebind the members section. Permissions come from the group's
 * isCanEditAdmins value and isMainMember, so model must be set before any bind or permission check
 * runs. Pickers and editors open in the child fragment manager, and status choices return through
 * onStatusPicked.
 */
package im.actor.core.modules.meeting.controller

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Meeting.MeetingUser
import im.actor.core.modules.meeting.entity.Meeting.MeetingUserRoles
import im.actor.core.modules.meeting.entity.Meeting.MeetingUserRoles.GUEST
import im.actor.core.modules.meeting.entity.Meeting.PresenceStatus
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.AttachmentSwipeTouchHelper
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingUserInfoAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingUserInfoAdapter.SelectableUserEvents
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import im.actor.sdk.databinding.ExternalInfoFragmentBinding
import im.actor.sdk.databinding.MeetingReadOnlyFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Uses the meeting module, cast to ProcessorModule, as its entity module. As an OnStatusPicked it
 * receives the status chosen in the MeetingStatusPicker that pickStatus shows in the child
 * fragment manager.
 */
class MeetingReadOnlyFragment : EntityFragment<MeetingModule, MeetingReadOnlyFragmentBinding>(ActorSDKMessenger.messenger().meetingModule as ProcessorModule<*>, true), OnStatusPicked {
    /**
     * Set by the meeting observer in onViewCreated before bindModel runs, and read by every bind
     * method and permission check, so none of them may run before the first non-null emission. The
     * finalize and status flows change it in place before sending it with updateMeeting.
     */
    private lateinit var model: MeetingModel
    private lateinit var viewModel: MeetingViewModel

    /**
     * Display list of the meeting's child messages, null until bindShowChat creates it. Its
     * listener is attached in bindShowChat and onResume and detached in onPause and openChat.
     */
    private var messageDisplayList: BindedDisplayList<Message>? = null
    private var attachmentCount = 0
    /**
     * Any change in the child message list recomputes the unread badge.
     */
    private val messageListListener = DisplayList.AndroidChangeListener<Message> {
        updateUnreadBadge()
    }

    /**
     * Latest agendas of this meeting from the agenda observer. bindDecisions hands them to the
     * decisions adapter, which is why decisions are rebound after every agenda emission.
     */
    private var agendaList: List<AgendaModel> = emptyList()
    /**
     * Rows for the members adapter, rebuilt by createMeetingUserList. isMainMember and the role
     * lookup in bindMember search it for the current user.
     */
    private var meetingUserList: ArrayList<Meeting.MeetingUser> = arrayListOf()

    private var meetingUserInfoAdapter: MeetingUserInfoAdapter? = null
    /**
     * Ids of users with a thumbs-up reaction on the meeting message, plus randomIds of external
     * guests whose reaction is set. The members adapter receives it to mark who signed.
     */
    private var hasSignList: ArrayList<Long> = arrayListOf()
    /**
     * Uids of group administrators among the meeting's members and guests, filled asynchronously
     * by bindAdmins.
     */
    private var admins: List<Long> = arrayListOf()
    /**
     * Guest records belonging to this meeting, filled by the guest observer in bindAgendas.
     * createMeetingUserList and the avatar click handler read it.
     */
    private var externalUsers: List<GuestUserModel> = emptyList()

    init {
        setNeedMediaHeader(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): MeetingReadOnlyFragmentBinding =
        MeetingReadOnlyFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Menu and edit controls stay off until the meeting arrives. With isActive false,
        // activeEditStates short-circuits before reading model, so calling it here does not touch
        // the uninitialized property.
        setHasOptionsMenu(false)
        activeEditStates(false)
        viewModel = ViewModelProvider(this).get(MeetingViewModel::class.java)
        makeBold()

        // The meeting id comes from the host activity's intent; a missing extra yields 0.
        val id = requireActivity().intent.getLongExtra("PARAM_1", 0)
        val modelLive = viewModel.getMeetingLive(peer, id)

        // Every emission rebinds the whole screen. A null entity closes the activity instead of
        // leaving the screen bound to a meeting that is no longer delivered.
        modelLive.observe(viewLifecycleOwner) { entity ->
            if (entity == null) {
                finishActivity()
                return@observe
            } else {
                model = entity
                bindModel()
                // Only now that model exists can onCreateOptionsMenu and activeEditStates evaluate
                // permissions, so both are switched on after bindModel.
                setHasOptionsMenu(true)
                activeEditStates(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only while resumed. The badge is refreshed here to pick up
        // changes made while paused, for example after returning from the chat screen.
        messageDisplayList?.addAndroidListener(messageListListener)
        updateUnreadBadge()
    }

    override fun onPause() {
        super.onPause()
        messageDisplayList?.removeAndroidListener(messageListListener)
    }

    private fun makeBold() {
        binding.meetingReadOnlyTitleTIET.typeface = Fonts.bold()
        binding.meetingReadOnlyDescriptionTIET.typeface = Fonts.bold()
        binding.meetingReadOnlyLocationAddressTV.typeface = Fonts.bold()
        binding.meetingReadOnlyAttachTitleTV.typeface = Fonts.bold()
        binding.meetingReadOnlyAttachEmptyTV.typeface = Fonts.bold()
        binding.meetingReadOnlyAgendasTitleTV.typeface = Fonts.bold()
        binding.meetingReadOnlyDecisionsTitleTV.typeface = Fonts.bold()
        binding.meetingReadOnlyShowChatTV.typeface = Fonts.bold()
        binding.meetingReadOnlyUnreadBadgeTV.typeface = Fonts.bold()
    }

    /**
     * Order matters where one section feeds another. bindMember(true) builds meetingUserList
     * before bindFinalized, bindSigning and bindStatus call isMainMember. bindAgendas registers
     * the guest observer that later rebuilds that list.
     */
    private fun bindModel() {
        bindToolbarIcons()
        bindTitle()
        bindDescription()
        bindDate()
        bindDuration()
        bindMember(true)
        bindAdmins()
        bindTag()
        bindLocation()
        bindLink()
        bindAttachment()
        bindAgendas()
        bindShowChat()
        bindFinalized()
        bindSigning()
        bindStatus()
        bindRecordDate()
    }

    private fun bindToolbarIcons() {
        // Runs whenever the group's isCanEditAdmins value is delivered. It invalidates the menu so
        // onCreateOptionsMenu re-evaluates edit and delete. The three add buttons get a looser
        // rule here than in activeEditStates, which also checks finalized and pending; whichever
        // of the two runs last decides their visibility.
        bind(groupVM.isCanEditAdmins) { isCanEditAdmins: Boolean, _: Value<Boolean>? ->
            activity?.invalidateOptionsMenu()

            val isVisible = isCanEditAdmins || isMainMember()
            binding.meetingReadOnlyAddAttachBT.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.meetingReadOnlyAddAgendasBT.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.meetingReadOnlyAddDecisionsBT.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun bindAdmins() {
        // The query covers registered members and guests together, and their Long ids are narrowed
        // to Int for loadMembers.
        val members = model.memberUserIds + model.guestUserIds
        ActorSDKMessenger.messenger().loadMembers(groupVM.id, members.size, null, null, members.map { it.toInt() }.toIntArray())
            .then {
                // Only members flagged as administrators are kept. bindMember is then called
                // without refetching, so a new adapter receives the updated admin list.
                admins = it.members.filter { member -> member.isAdministrator }.map { admin -> admin.uid.toLong() }
                bindMember()
            }
            .failure { e ->
                e.printStackTrace()
            }
    }

    private fun bindTitle() {
        binding.meetingReadOnlyTitleTIET.setText(model.title)
    }

    private fun bindRecordDate() {
        // Looks up the message whose id is the meeting's randomId in the peer's conversation; that
        // message's date is shown as the record date.
        val recordedMessage = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer).getValue(model.randomId)

        // If the meeting message is not found, the record date view stays hidden.
        if (recordedMessage != null) {
            visible(binding.meetingRecordDateTV)
            binding.meetingRecordDateTV.text = getString(R.string.meeting_record_date, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(recordedMessage.date)))
        }
    }

    private fun bindDescription() {
        if (!model.description.isNullOrBlank()) {
            visible(binding.meetingReadOnlyDescriptionTIL)
            visible(binding.dividerDescription)
            binding.meetingReadOnlyDescriptionTIET.setText(model.description)
        } else {
            gone(binding.meetingReadOnlyDescriptionTIL)
            gone(binding.dividerDescription)
        }
    }

    private fun bindDate() {
        if (model.date == null) {
            gone(binding.meetingReadOnlyDateTV)
        } else {
            visible(binding.meetingReadOnlyDateTV)
            val formatter = ActorSDKMessenger.messenger().formatter
            binding.meetingReadOnlyDateTV.text = formatter.formatDateAndTimeFull(model.date!!)
        }
    }

    private fun bindDuration() {
        // A null or zero duration hides the field. Otherwise the value is split into its quotient
        // and remainder by 60 before formatting; for example 135 gives 2 and 15.
        model.duration?.run {
            if (this != 0) {
                visible(binding.meetingReadOnlyDurationTV)
                binding.meetingReadOnlyDurationTV.text = LayoutUtil.formatNumber(
                    Formatter.formatDuration(
                        requireContext(),
                        this / 60,
                        this % 60
                    )
                )
            } else {
                gone(binding.meetingReadOnlyDurationTV)
            }
        } ?: run {
            gone(binding.meetingReadOnlyDurationTV)
        }
    }


    /**
     * fetchMembers true rebuilds meetingUserList first. false reuses the current list, as the
     * admin and guest callbacks do after updating shared state. The section is hidden only when
     * there are neither known users nor external guests; otherwise a fresh adapter is created on
     * each call.
     */
    private fun bindMember(fetchMembers: Boolean = false) {
        // Ids that the users store does not know are dropped, so userList can be shorter than the
        // combined id lists.
        val userList = (model.memberUserIds + model.guestUserIds).mapNotNull {
            ActorSDKMessenger.users().getOrNull(it)
        }.toList()

        if (fetchMembers)
            meetingUserList = createMeetingUserList()

        if (userList.isEmpty() && externalUsers.isEmpty()) {
            gone(binding.meetingReadOnlyMembersTV)
            gone(binding.dividerMember)
            gone(binding.meetingReadOnlyMembersRV)
        } else {
            // Each known user with a thumbs-up reaction on the meeting message is added to the
            // sign list passed to the adapter.
            userList.forEach {
                if (ActorSDKMessenger.messenger().hasReaction(peer, model.randomId, "👍", it.id)) {
                    hasSignList.add(it.id.toLong())
                }
            }

            // Group editors are always shown as ADMIN. Anyone else gets the role of their own row
            // in meetingUserList, or null when they have no row.
            val role = if (!groupVM.isCanEditAdmins.get()) {
                meetingUserList.firstOrNull { it.id.toInt() == ActorSDKMessenger.myUid() }?.role
            } else {
                MeetingUserRoles.ADMIN.value
            }

            meetingUserInfoAdapter = MeetingUserInfoAdapter(
                userEvents = object : SelectableUserEvents {
                    override fun onAvatarClick(meetingUser: MeetingUser) {
                        // Tapping a row whose id matches a guest's randomId opens the guest info
                        // sheet. Any other row is treated as a registered user and opens that
                        // user's profile.
                        val isExternal = externalUsers.firstOrNull {
                            it.randomId == meetingUser.id
                        }
                        if (isExternal != null) {
                            showExternalMemberInfo(isExternal)
                        } else {
                            ActorSDKLauncher.startProfileActivity(activity, meetingUser.id.toInt())
                        }
                    }

                    // Editing callbacks are no-ops here; the adapter is also built with
                    // enableRemove and enableAdminsFeature off.
                    override fun addMember() {}
                    override fun onRemoveClick(user: Any) {}
                    override fun onMemberRoleChange(userId: Long, role: String) {}
                    override fun onMemberPresenceStatusChange(userId: Long, status: PresenceStatus?) {}
                },
                enableRemove = false,
                enableAdminsFeature = false,
                meetingUserList = meetingUserList,
                currentUserRole = role,
                hasSignList = hasSignList,
                adminList = admins
            )

            // A flexbox layout lets member items wrap onto several lines.
            val flexboxLayoutManager = FlexboxLayoutManager(binding.meetingReadOnlyMembersRV.context)
            binding.meetingReadOnlyMembersRV.layoutManager = flexboxLayoutManager
            binding.meetingReadOnlyMembersRV.adapter = meetingUserInfoAdapter

            visible(binding.meetingReadOnlyMembersTV)
            visible(binding.dividerMember)
            visible(binding.meetingReadOnlyMembersRV)
        }
    }

    private fun bindTag() {
        // Tags load in a coroutine tied to the view lifecycle, so the work is cancelled if the
        // view is destroyed first. The result is applied on the main dispatcher.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val tags = viewModel.getMeetingTags(peer, model.tagIds)

            if (tags.isEmpty()) {
                gone(binding.meetingReadOnlyTagsRV)
            } else {
                val adapter = MeetingTagAdapter(tags.toMutableList(), object : MeetingTagAdapter.TagsEvents {}, false)
                val flexboxLayoutManager = FlexboxLayoutManager(binding.meetingReadOnlyTagsRV.context)
                binding.meetingReadOnlyTagsRV.layoutManager = flexboxLayoutManager
                binding.meetingReadOnlyTagsRV.adapter = adapter
                visible(binding.meetingReadOnlyTagsRV)
            }
        }
    }

    private fun bindLocation() {
        // A null location hides both map and address. The map and the address are decided
        // independently, so an address without coordinates still shows.
        model.location?.run {
            // Map
            if (this.location != null) {

                binding.meetingReadOnlyLocationSDV.setOnClickListener {
                    startActivity(
                        Intents.openLocation(
                            requireContext(),
                            this.location!!.latitude,
                            this.location!!.longitude
                        )
                    )
                }

                // The image is cleared first so a rebind does not keep showing the previous map
                // while the new one downloads.
                binding.meetingReadOnlyLocationSDV.setImageURI(null as String?)
                // A 500x250 map image is fetched asynchronously. If it arrives when the fragment
                // is no longer visible it is dropped; otherwise it is set from a main-dispatcher
                // coroutine.
                DownloadLocationImageHelper
                    .downloadMapImage(
                        requireContext(),
                        this.location!!.latitude,
                        this.location!!.longitude,
                        "500x250"
                    )
                    .then { file ->
                        if (!isVisible) return@then
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            binding.meetingReadOnlyLocationSDV.setImageURI(Uri.fromFile(file))
                        }
                    }

                visible(binding.meetingReadOnlyLocationSDV)
            } else {
                gone(binding.meetingReadOnlyLocationSDV)
            }


            // Address text
            if (!this.address.isNullOrEmpty()) {
                binding.meetingReadOnlyLocationAddressTV.text = this.address
                visible(binding.meetingReadOnlyLocationAddressTV)
            } else {
                gone(binding.meetingReadOnlyLocationAddressTV)
            }

        } ?: run {
            gone(binding.meetingReadOnlyLocationAddressTV)
            gone(binding.meetingReadOnlyLocationSDV)
        }
    }

    private fun bindLink() {
        if (!model.link.isNullOrEmpty()) {
            binding.meetingReadOnlyLocationLinkTV.run {
                // Only the link parts of the text become spans, and LinkMovementMethod makes those
                // spans respond to taps.
                text = AndroidMarkdown.processOnlyLinks(context, model.link)
                movementMethod = LinkMovementMethod()
            }
            visible(binding.meetingReadOnlyLocationLinkTV)
        } else {
            gone(binding.meetingReadOnlyLocationLinkTV)
        }
    }

    private fun bindAttachment() {
        // Tapping an attachment opens the meeting chat scrolled to the message that carries it.
        val onOpenClick: (ChatItemModel.MessageModel) -> Unit = { messageModel ->
            openChat(messageModel.rid)
        }

        val adapter = AttachmentAdapter(
            peer,
            "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_MEETING",
            openChatCallBack = onOpenClick
        )

        binding.meetingReadOnlyAttachmentsRV.adapter = adapter

        // A swipe redraws the swiped row in place and opens the chat at that row's message. If the
        // adapter has no item at the index, the id falls back to 0 and the chat opens unscrolled.
        val onRemoveClick: (Int) -> Unit = { index ->
            adapter.notifyItemChanged(index)

            val messageModel: ChatItemModel.MessageModel? = adapter.peek(index)
            val messageId: Long? = messageModel?.rid
            openChat(messageId ?: 0L)
        }
        val swipeCallback = AttachmentSwipeTouchHelper(onRemoveClick)
        val touchHelper = ItemTouchHelper(swipeCallback)
        touchHelper.attachToRecyclerView(binding.meetingReadOnlyAttachmentsRV)

        // Builds the document view model by reflection, calling the (Peer,
        // NonLazyDefaultDocumentLocalFilterModel) constructor of the requested class. The filter
        // is keyed by the meeting's randomId and restricted to attachable content types.
        class DocumentVMFactory : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val restriction = ContentType.getAttachableTypes().toList()
                val filterModel = NonLazyDefaultDocumentLocalFilterModel(model.randomId, restriction)
                return modelClass.getConstructor(Peer::class.java, NonLazyDefaultDocumentLocalFilterModel::class.java).newInstance(peer, filterModel)
            }
        }

        // ViewModelProvider scoped to this fragment returns the stored instance on later rebinds,
        // so the factory runs only for the first request.
        val documentVM = ViewModelProvider(this, DocumentVMFactory()).get(NonLazyDefaultDocumentViewModel::class.java)
        // Paging data and the total count are collected in separate coroutines. collectLatest
        // cancels an unfinished submitData when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            documentVM.documents.collectLatest { adapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            documentVM.documentsCount.collectLatest { updateAttachmentCounter(it) }
        }

        binding.meetingReadOnlyAddAttachBT.setOnClickListener {
            pickAttachment()
        }


        // The meeting's randomId is passed as parentId. pickAttachment later finds this fragment
        // in the container and shows it.
        val attachFragment = AttachFragment.create(peer, parentId = model.randomId)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.meetingReadOnlyAttachmentFragmentContainerFL, attachFragment)
            .commit()
    }

    private fun pickAttachment() {
        // Does nothing when the container holds no AttachFragment, for example before
        // bindAttachment has run.
        val attachFragment = findAttachmentFragment() ?: return
        attachFragment.show()
    }

    private fun findAttachmentFragment(): AttachFragment? {
        val fragment = childFragmentManager.findFragmentById(R.id.meetingReadOnlyAttachmentFragmentContainerFL)
        return if (fragment is AttachFragment) {
            fragment
        } else {
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled: the picker is hidden and the result is passed to
        // every child fragment, including the attach picker. Other result codes are ignored.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            findAttachmentFragment()?.hide()

            childFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Returns true only when the attach picker exists and its own onBackPressed consumes the
     * press.
     */
    fun onBackPressed(): Boolean {
        val attachmentFragment = findAttachmentFragment()
        return attachmentFragment != null && attachmentFragment.onBackPressed()
    }

    /**
     * A messageIdToScroll of 0 opens the chat at its default position; any other value scrolls to
     * that message.
     */
    private fun openChat(messageIdToScroll: Long = 0) {
        // The badge listener is detached while the chat is open, and onResume attaches it again on
        // return.
        messageDisplayList?.removeAndroidListener(messageListListener)
        val messagesModule = ActorSDKMessenger.messenger().moduleContext.messagesModule

        val childEngine = messagesModule
            .getConversationChildEngine(peer, model.randomId)

        // The child engine is cleared, then refilled from the meeting's children: non-service
        // messages are added and service messages removed. For children [text a, service b], a is
        // added and b's rid is removed. The chat activity starts only inside this callback.
        childEngine.clear()
        ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer).getChildren(model.randomId) { messages, _, _ ->
                val filtered = messages.filter(::filterMessage)

                childEngine?.addOrUpdateItems(filtered)

                childEngine?.removeItems(messages.subtract(filtered.toSet()).map { it.rid }.toLongArray())

                if (messageIdToScroll != 0L) {
                    startActivity(MeetingIntents.openMeetingChatAndScroll(requireActivity(), model.randomId, messageIdToScroll))
                } else {
                    startActivity(MeetingIntents.openMeetingChat(requireActivity(), model.randomId))
                }
            }
    }

    private fun filterMessage(message: Message): Boolean {
        return message.content !is ServiceContent
    }

    private fun updateUnreadBadge(needSeen: Boolean = false) {
        // Returns early while the fragment is not visible, which also covers listener calls after
        // the view is gone.
        if (!isVisible) {
            return
        }

        val messages = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer)

        messages.getChildren(model.randomId) { items, _, _ ->
            val unreadMessages = items.filter { !isSeen(it) }
            val userBadgeCount = unreadMessages.count {
                it.content !is ServiceContent
            }

            // With needSeen, only the unread service messages are marked seen, and only when there
            // are any. User messages stay unread, so the badge keeps counting them.
            if (needSeen) {
                unreadMessages
                    .filter { it.content is ServiceContent }
                    .run {
                        if (isNotEmpty())
                            module.seenMessages(peer, this)
                    }
            }

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (userBadgeCount > 0) {
                    binding.meetingReadOnlyUnreadBadgeTV.text = LayoutUtil.formatNumber(userBadgeCount.toString())
                    visible(binding.meetingReadOnlyUnreadBadgeTV)
                } else {
                    gone(binding.meetingReadOnlyUnreadBadgeTV)
                }
            }
        }
    }

    /**
     * Called by the count collector in bindAttachment. A count of 0 shows the empty label instead
     * of the list.
     */
    internal fun updateAttachmentCounter(count: Int) {
        if (!isVisible) {
            return
        }

        attachmentCount = count
        if (count == 0) {
            visible(binding.meetingReadOnlyAttachEmptyTV)
            gone(binding.meetingReadOnlyAttachmentsRV)
        } else {
            gone(binding.meetingReadOnlyAttachEmptyTV)
            visible(binding.meetingReadOnlyAttachmentsRV)
        }
    }


    /**
     * Messages the current user sent count as seen regardless of their seen flag.
     */
    private fun isSeen(m: Message): Boolean {
        return m.senderId == ActorSDKMessenger.myUid() || m.isSeenByMe
    }

    private fun bindAgendas() {
        binding.meetingReadOnlyAddAgendasBT.setOnClickListener {
            pickAgenda()
        }

        // Tapping an agenda opens the editor for its randomId. The add button opens it without an
        // id to create a new agenda.
        val onOpenClick: (AgendaModel) -> Unit = { model ->
            pickAgenda(agendaId = model.randomId)
        }

        // Create adapter
        val adapter = AgendasAdapter(peer, false, this, onOpenClick = onOpenClick)
        binding.meetingReadOnlyAgendasDLV.setAdapter(adapter, false)

        // Create LayoutManager
        val layoutManager = LinearLayoutManager(binding.meetingReadOnlyAgendasDLV.context)
        binding.meetingReadOnlyAgendasDLV.setLayoutManager(layoutManager)

        // Dragging is turned off in both directions, so the list order cannot be changed from this
        // screen.
        binding.meetingReadOnlyAgendasDLV.setCanDragHorizontally(false)
        binding.meetingReadOnlyAgendasDLV.setDragEnabled(false)

        val agendaListLive = viewModel.getAgendasByMeetingLive(peer, model.randomId)
        // Each agenda emission refreshes the list, hides it when empty, and rebuilds the decisions
        // section with the new agendaList.
        agendaListLive.observe(viewLifecycleOwner) { entityList: List<AgendaModel> ->
            agendaList = entityList
            adapter.setItemList(entityList)
            if (entityList.isEmpty()) {
                gone(binding.meetingReadOnlyAgendasDLV)
            } else {
                visible(binding.meetingReadOnlyAgendasDLV)
            }
            bindDecisions()
        }

        val externalUsersLiveData = viewModel.getGuestUsersLive(peer)
        // Keeps only guests of this meeting. Guests missing from meetingUserList are appended as
        // GUEST rows, and any guest with a reaction joins hasSignList. meetingUserList is then
        // replaced by a fresh createMeetingUserList result that sees the new externalUsers, and
        // members are rebound without refetching.
        externalUsersLiveData.observe(viewLifecycleOwner) { guests: List<GuestUserModel> ->
            externalUsers = guests.filter {
                it.meetingId == model.randomId
            }

            externalUsers.forEach {
                if (!meetingUserList.map { it.id }.contains(it.randomId)) {
                    meetingUserList.add(
                        MeetingUser(
                            it.randomId,
                            it.name,
                            it.phoneNumber,
                            null,
                            null,
                            GUEST.value,
                            isExternalUser = true
                        )
                    )
                }
                if (it.reaction != null && !hasSignList.contains(it.randomId)){
                    hasSignList.add(it.randomId)
                }
            }

            meetingUserList = createMeetingUserList()
            bindMember(false)
        }
    }

    private fun pickAgenda(agendaId: Long? = null) {
        hideKeyboard()

        // With an id the editor opens that agenda; without one it creates an agenda under this
        // meeting. A null fragment is simply not shown.
        val editFragment = agendaId
            ?.run { MeetingEditAgendaFragment.create(peer, this, false) }
            ?: run { MeetingEditAgendaFragment.create(peer, model.randomId) }

        editFragment?.show(childFragmentManager, "MeetingReadOnlyAgendaFragment")
    }

    /**
     * Called on every agenda emission, so the decisions adapter and its observer are recreated
     * each time with the current agendaList.
     */
    private fun bindDecisions() {
        binding.meetingReadOnlyAddDecisionsBT.setOnClickListener {
            pickDecision()
        }

        val onOpenClick: (DecisionModel) -> Unit = { model ->
            pickDecision(model.randomId)
        }

        // Create adapter
        val adapter = DecisionsAdapter(
            peer,
            false,
            this,
            agendaList,
            enableCLick = false,
            onOpenClick = onOpenClick
        )
        // Create LayoutManager
        val layoutManager = LinearLayoutManager(binding.meetingReadOnlyDecisionsDLV.context)

        binding.meetingReadOnlyDecisionsDLV.setAdapter(adapter, false)
        binding.meetingReadOnlyDecisionsDLV.setLayoutManager(layoutManager)
        binding.meetingReadOnlyDecisionsDLV.setCanDragHorizontally(false)
        binding.meetingReadOnlyDecisionsDLV.setDragEnabled(false)


        val decisionLiveList = viewModel.getDecisionsByMeetingIdLive(peer, model.randomId)
        decisionLiveList.observe(viewLifecycleOwner) { entities: List<DecisionModel> ->
            adapter.setItemList(entities)
            if (entities.isEmpty()) {
                gone(binding.meetingReadOnlyDecisionsDLV)
            } else {
                visible(binding.meetingReadOnlyDecisionsDLV)
            }
        }

    }

    private fun pickDecision(decisionId: Long? = null) {
        hideKeyboard()

        // An existing decision opens by its id together with the meeting id; otherwise a new
        // decision is created for the meeting.
        val editFragment = decisionId
            ?.run { MeetingEditDecisionFragment.create(peer, this, model.randomId, false) }
            ?: run { MeetingEditDecisionFragment.create(peer, model.randomId) }

        editFragment?.show(childFragmentManager,"MeetingReadOnlyDecisionFragment" )
    }

    private fun bindShowChat() {
        // Subscribes to the meeting's child messages so new chat messages refresh the badge. The
        // first update passes needSeen true, which marks unread service messages as seen.
        messageDisplayList = ActorSDKMessenger.messenger()
            .getChildMessageDisplayList(peer, model.randomId)
        messageDisplayList?.addAndroidListener(messageListListener)
        binding.meetingReadOnlyShowChatTV.alpha = 1f
        binding.meetingReadOnlyShowChatBgCL.setOnClickListener {
            openChat()
        }
        updateUnreadBadge(true)
    }

    private fun bindFinalized() {
        // The finalize action appears only for a HELD meeting that is not yet finalized, and only
        // to group editors or main members. In every other case it is made invisible and keeps its
        // layout space.
        if (Meeting.Status.parse(model.status) == Meeting.Status.HELD && !isFinalized()) {
            if (groupVM.isCanEditAdmins.get() || isMainMember()) {
                visible(binding.finalizeMeetingTV)
                binding.finalizeMeetingTV.setOnClickListener {
                    // On confirm, the model is marked finalized locally and sent as a full
                    // Meeting. After the update succeeds the status button is redrawn. When the
                    // user list is populated, finalize is hidden and signing is re-evaluated.
                    FinalizeMeetingFragment {
                        model.isFinalized = true
                        val meeting = Meeting.create(model)
                        execute(module.updateMeeting(peer, meeting, model.randomId)).then {
                            bindStatus()
                            if (meetingUserList.isNotEmpty()) {
                                bindFinalized()
                                bindSigning()
                            }
                        }
                    }.show(childFragmentManager, "FinalizeMeetingFragment")
                }
            } else {
                invisible(binding.finalizeMeetingTV)
            }
        } else {
            invisible(binding.finalizeMeetingTV)
        }
    }

    private fun bindSigning() {
        // Checked in order: non-participants and users who already reacted with the thumbs-up get
        // an invisible button and no click handler. Remaining participants see it once the meeting
        // is finalized.
        val currentUserId = ActorSDKMessenger.myUid()

        // Visible for members of the meeting and finalized
        if (!model.memberUserIds.contains(currentUserId.toLong()) && !model.guestUserIds.contains(currentUserId.toLong())) {
            invisible(binding.signMeetingTV)
            return
        }
        if (ActorSDKMessenger.messenger().hasReaction(peer, model.randomId, "👍", ActorSDKMessenger.myUid())) {
            invisible(binding.signMeetingTV)
            return
        }
        // When not finalized, the button stays hidden.
        if (isFinalized())
            visible(binding.signMeetingTV)

        // A missing date leaves the formatted date null.
        val formattedDate = model.date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }

        binding.signMeetingTV.setOnClickListener {
            // The dialog receives title and date as arguments, and the callback passed to
            // SignMeetingFragment calls addReaction.
            SignMeetingFragment {
                addReaction()
            }.also { signMeetingFragment ->
                val bundle = Bundle()
                bundle.putString("meetingTitle", model.title)
                bundle.putString("meetingDate", formattedDate)
                signMeetingFragment.arguments = bundle
            }.show(childFragmentManager, "SignMeetingFragment")
        }
    }

    private fun addReaction() {
        // Once the reaction succeeds, the button is hidden and the user marked signed.
        ActorSDKMessenger.messenger().addReaction(peer, model.randomId, "👍").start(object : CommandCallback<Void> {
            override fun onResult(res: Void?) {
                // The result can arrive after the view is destroyed, when binding must not be
                // touched. Otherwise the current user is recorded as signed and the members
                // adapter refreshes.
                if (view == null) return
                invisible(binding.signMeetingTV)
                hasSignList.add(ActorSDKMessenger.myUid().toLong())
                meetingUserInfoAdapter?.updateAdapter()
            }
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }
        })
    }

    private fun bindStatus() {
        binding.meetingReadOnlyStatusBT.apply {
            // A finalized meeting always shows FINALIZED whatever its stored status; a stored HELD
            // with isFinalized true displays FINALIZED.
            val meetingStatus = Meeting.Status.parse(model.status)
            val status = if (isFinalized()) {
                Meeting.Status.FINALIZED
            } else {
                meetingStatus
            }
            setTextColor(getColorCompat(context, Meeting.Status.getStatusTextColor(status)))

            text = Meeting.Status.getTitle(context, status)
            val drawableId = Meeting.Status.getIconId(status)
            // Mirror the icon for RTL
            if (LayoutUtil.isRTL()) {
                // The arguments are left, top, right, bottom, so the icon sits on the left in RTL
                // and on the right otherwise, after the text in both directions.
                setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
            }

            // In night mode the background tint is one fixed color for every status; otherwise it
            // follows the status.
            ViewCompat.setBackgroundTintList(
                this,
                ColorStateList.valueOf(
                    getColorCompat(
                        context,
                        if (LayoutUtil.inNightMode(context)) R.color.material_night_light_blue else Meeting.Status.getStatusBackgroundColor(status)
                    )
                )
            )

            // The click listener is always set. pickStatus refuses finalized meetings and users
            // without rights, and activeEditStates may disable the button.
            setOnClickListener {
                pickStatus()
            }
        }
    }


    private fun activeEditStates(isActive: Boolean) {
        // Adding attachments, agendas and decisions needs an active screen, a meeting that is not
        // pending, and either group edit rights or being a main member of an unfinalized meeting.
        // A main member of a finalized meeting sees no add buttons, while a group editor still
        // does.
        val isEditable = isActive && ((isMainMember() && !isFinalized()) || groupVM.isCanEditAdmins.get()) && !model.pending

        binding.meetingReadOnlyAddAttachBT.visibility = if (isEditable) View.VISIBLE else View.GONE
        binding.meetingReadOnlyAddAgendasBT.visibility = if (isEditable) View.VISIBLE else View.GONE
        binding.meetingReadOnlyAddDecisionsBT.visibility = if (isEditable) View.VISIBLE else View.GONE

        // The chat entry is hidden while the meeting is pending.
        binding.meetingReadOnlyShowChatBgCL.visibility = if (isActive && !model.pending) View.VISIBLE else View.GONE

        // The status button is enabled only for editors or main members, and only while the
        // meeting is neither finalized nor pending.
        binding.meetingReadOnlyStatusBT.isEnabled = isActive && (isMainMember() || groupVM.isCanEditAdmins.get()) && !isFinalized() && !model.pending
    }


    /**
     * A main member must be in memberUserIds. If they also have a row in meetingUserList, that
     * row's role must not be GUEST. Without meetingUserInfos, createMeetingUserList gives every
     * row the GUEST role, so no member with a row there counts as a main member.
     */
    private fun isMainMember(): Boolean {
        val meetingUser = meetingUserList.firstOrNull { it.id == ActorSDKMessenger.myUid().toLong() }
        return if (meetingUser != null) {
            model.memberUserIds.contains(ActorSDKMessenger.myUid().toLong()) && meetingUser.role != GUEST.value
        } else {
            model.memberUserIds.contains(ActorSDKMessenger.myUid().toLong())
        }
    }

    private fun isFinalized(): Boolean {
        return model.isFinalized
    }

    private fun pickStatus() {
        // Checks rights again regardless of whether the status button is enabled.
        if (!isFinalized() && (groupVM.isCanEditAdmins.get() || isMainMember())) {
            hideKeyboard()
            MeetingStatusPicker.create(
                MeetingStatusPicker.StatusType.MEETING,
                model.status
            ).show(childFragmentManager, "MeetingStatusPicker")
        }
    }

    private fun hideKeyboard() {
        val view = activity?.currentFocus ?: return
        KeyboardHelper.setImeVisibility(view, false)
    }


    /**
     * The name is always shown. Phone and email are shown only to group editors and main members,
     * with "-" for an empty email. For other users they are hidden together with tv2 and tv3.
     */
    private fun showExternalMemberInfo(externalUser: GuestUserModel) {
        val dialog = BottomSheetDialog(requireContext())
        // Creating a new instance of the view binding class for the dialog
        val dialogBinding = ExternalInfoFragmentBinding.inflate(dialog.layoutInflater)
        // Setting the content view of the dialog to the root view of the dialog binding instance
        dialog.setContentView(dialogBinding.root)

        dialogBinding.externalInfoMemberNameTV.text = externalUser.name
        if (groupVM.isCanEditAdmins.get() || isMainMember()) {
            dialogBinding.externalInfoMemberPhoneNumberTV.text = externalUser.phoneNumber
            if (externalUser.email.isEmpty()) {
                dialogBinding.externalInfoMemberEmailTV.text = "-"
            } else {
                dialogBinding.externalInfoMemberEmailTV.text = externalUser.email
            }
        } else {
            gone(dialogBinding.externalInfoMemberPhoneNumberTV)
            gone(dialogBinding.tv2)
            gone(dialogBinding.externalInfoMemberEmailTV)
            gone(dialogBinding.tv3)
        }

        dialog.showSafe()
    }

    /**
     * Builds rows from meetingUserInfos when present, otherwise from bare member ids. Info entries
     * that match neither a known user nor a guest in externalUsers are dropped.
     */
    private fun createMeetingUserList(): ArrayList<MeetingUser> {
        val userList = (model.memberUserIds + model.guestUserIds).mapNotNull {
            ActorSDKMessenger.users().getOrNull(it)
        }.toList()

        val createdMeetingUserList: ArrayList<MeetingUser> = arrayListOf()

        if (!model.meetingUserInfos.isNullOrEmpty()) {
            // Roles come from each info entry and default to GUEST. Registered users are matched
            // before guests.
            model.meetingUserInfos!!.forEach { memberInfo ->
                val user = userList.firstOrNull { user -> user.id.toLong() == memberInfo.id }
                if (user != null) {
                    createdMeetingUserList.add(
                        MeetingUser(
                            id = memberInfo.id,
                            name = user.name.get(),
                            nameToShow = user.completeName.get(),
                            avatar = user.avatar.get(),
                            presenceStatus = PresenceStatus.fromValueText(memberInfo.presence_status),
                            role = memberInfo.roles ?: GUEST.value,
                            isExternalUser = false
                        )
                    )
                } else {
                    val externalUserVM = externalUsers.firstOrNull { externalUser ->
                        externalUser.randomId == memberInfo.id
                    }

                    if (externalUserVM != null) {
                        createdMeetingUserList.add(
                            MeetingUser(
                                id = memberInfo.id,
                                name = externalUserVM.name,
                                nameToShow = externalUserVM.phoneNumber,
                                avatar = null,
                                presenceStatus = Meeting.PresenceStatus.fromValueText(memberInfo.presence_status),
                                role = memberInfo.roles ?: GUEST.value,
                                isExternalUser = true
                            )
                        )
                    }
                }
            }

            // Guests without an info entry are appended as GUEST rows carrying their pending flag.
            externalUsers.forEach {
                if (!model.meetingUserInfos!!.map { it.id }.contains(it.randomId)) {
                    createdMeetingUserList.add(
                        MeetingUser(
                            it.randomId,
                            it.name,
                            it.phoneNumber,
                            null,
                            null,
                            GUEST.value,
                            isExternalUser = true,
                            it.pending
                        )
                    )
                }
            }
        } else {
            // Without per-user info only memberUserIds are used, not guestUserIds. Every row gets
            // GUEST and no presence status, and all guests in externalUsers are appended.
            model.memberUserIds.forEach { userId ->
                val user = userList.firstOrNull { it.id.toLong() == userId } ?: return@forEach
                createdMeetingUserList.add(
                    MeetingUser(
                        userId,
                        user.name.get(),
                        user.completeName.get(),
                        user.avatar.get(),
                        presenceStatus = null,
                        role = GUEST.value,
                        isExternalUser = false
                    )
                )
            }

            externalUsers.forEach {
                createdMeetingUserList.add(
                    MeetingUser(
                        it.randomId,
                        it.name,
                        it.phoneNumber,
                        null,
                        null,
                        GUEST.value,
                        isExternalUser = true,
                        it.pending
                    )
                )
            }

        }
        return createdMeetingUserList
    }

    /**
     * Edit and delete share one rule, parsed as editor || (main member && not finalized), and edit
     * is also hidden while pending. A main member of a finalized meeting sees neither, and a group
     * editor sees both unless pending hides edit. Export keeps the visibility from the menu
     * resource.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_delete_export, menu)
        val isVisible = groupVM.isCanEditAdmins.get() || isMainMember() && !isFinalized()

        menu.findItem(R.id.edit).isVisible = isVisible && !model.pending
        menu.findItem(R.id.delete).isVisible = isVisible
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit -> {
                // The edit screen replaces this one, so this activity is finished after starting
                // it.
                startActivity(MeetingIntents.openMeetingDetailEdit(requireActivity(), model.randomId))
                finishActivity()
                true
            }
            R.id.delete -> {
                delete()
                true
            }
            R.id.exportPdf -> {
                startActivity(MeetingIntents.openExportPdf(requireActivity(), model.randomId))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * After confirmation the meeting is first marked pending, then its message is deleted by
     * randomId, and the screen closes.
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

    /**
     * Rights are checked again. While the client is connecting, nothing changes and a connection
     * error is shown. Otherwise the status is applied locally, the button redrawn, the update
     * sent, and the finalize action re-evaluated for the new status; picking HELD can reveal it.
     */
    override fun onStatusPicked(pickedStatusId: Int) {
        if (!groupVM.isCanEditAdmins.get() && !isMainMember()) return

        if (GlobalUtils.isConnecting()) return toast(R.string.error_connection)
        model.status = pickedStatusId
        bindStatus()
        execute(module.updateMeeting(peer, Meeting.create(model), model.randomId))
        bindFinalized()
    }
}

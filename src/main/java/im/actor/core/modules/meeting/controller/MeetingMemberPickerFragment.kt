/*
 * Shows a bottom sheet where the user picks which group members and guest users join a meeting,
 * and can add an external guest by name, phone and email. onCreate reads the arguments, resolves
 * the group and starts loading its members. onViewCreated then wires the buttons, the select-all
 * box, the member adapter, the guest observer and the search filter. Selection state lives in
 * MeetingMemberPickerAdapter, seeded from the initial lists, and the isSetSelectAllFromUser flag
 * tells code-driven checkbox changes apart from user taps. Next hands the adapter's selections to
 * the parent fragment and closes the sheet.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.view.adapter.MeetingMemberPickerAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingAddExternalUserFragmentBinding
import im.actor.sdk.databinding.MeetingPickGroupMemberFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.view.FullBottomSheetFragment

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingMemberPickerFragment :
    FullBottomSheetFragment<MeetingPickGroupMemberFragmentBinding>() {
    private lateinit var addExternalDialog: BottomSheetDialog
    /**
     * Phone number from the latest add-guest attempt. The guest observer matches incoming guests
     * against it to know when that guest is confirmed, and it stays null until the add button is
     * pressed.
     */
    private var phoneNumber: String? = null
    /**
     * Progress bar of the add-guest sheet, shown while a guest request is pending and hidden by
     * the guest observer.
     */
    private var addExternalProgressBar: ProgressBar? = null
    private lateinit var groupVm: GroupVM
    private var initialSelectedUsers = ArrayList<Long>()
    private var initialSelectedGuestUsers = ArrayList<Long>()
    private var memberAdapter: MeetingMemberPickerAdapter? = null
    private var groupMembers: List<GroupMember> = emptyList()
    /**
     * True only while checkbox changes should count as user actions. It is set false around every
     * programmatic isChecked write so the listener ignores those writes.
     */
    private var isSetSelectAllFromUser: Boolean = false
    private lateinit var textWatcher: TextWatcher
    /**
     * Users of all loaded members, filled by loadMembers. The search filter matches names against
     * this list.
     */
    private val meetingUsers = arrayListOf<UserVM>()
    /**
     * Search result map from user id to whether that user is currently selected, rebuilt on every
     * text change.
     */
    private val filterUsersMap: MutableMap<Long, Boolean> = mutableMapOf()
    private var canAddExternalMember: Boolean = false
    /**
     * Zero means no meeting was given. In that case the external-member row stays hidden.
     */
    private var meetingId: Long = 0L

    companion object {
        /**
         * A null meetingId is simply not stored, so onCreate reads the default 0 and the
         * external-member row stays hidden.
         */
        fun create(
            groupId: Int,
            selectedUsers: List<Long>,
            selectedGuestUsers: List<Long>,
            canAddExternalMember: Boolean = false,
            meetingId: Long? = null
        ): MeetingMemberPickerFragment {
            val fragment = MeetingMemberPickerFragment()
            val bundle = Bundle().apply {
                putInt("groupId", groupId)
                putLongArray("selectedUser", selectedUsers.toLongArray())
                putLongArray("selectedGuestUser", selectedGuestUsers.toLongArray())
                putBoolean("canAddExternalMember", canAddExternalMember)
                meetingId?.let {
                    putLong("meetingId", it)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = requireArguments().getInt("groupId", 0)
        // Zero is the default from getInt, so a missing group id closes the sheet before any state
        // is set up.
        if (groupId == 0) {
            dismiss()
            return
        }
        val group = groups().getOrNull(groupId.toLong())
        if (group == null) {
            dismiss()
            return
        }
        // Everything else in the fragment depends on groupVm. On the early-return paths it stays
        // uninitialized, which onViewCreated checks.
        groupVm = group

        initialSelectedUsers =
            ArrayList(requireArguments().getLongArray("selectedUser")?.asList() ?: listOf())
        initialSelectedGuestUsers =
            ArrayList(requireArguments().getLongArray("selectedGuestUser")?.asList() ?: listOf())

        canAddExternalMember = requireArguments().getBoolean("canAddExternalMember")
        meetingId = requireArguments().getLong("meetingId",0)

        loadMembers()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingPickGroupMemberFragmentBinding = MeetingPickGroupMemberFragmentBinding.inflate(
        inflater, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If onCreate dismissed early, groupVm was never set, so all view wiring is skipped.
        if (!::groupVm.isInitialized) return

        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.nextBtn.setOnClickListener { next() }
        binding.selectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isSetSelectAllFromUser) return@setOnCheckedChangeListener
            if (isChecked) {
                memberAdapter?.let {
                    // Selecting all while members are still unloaded needs the network. When
                    // offline, the box is reverted with the flag off so the revert is not handled
                    // as a new tap.
                    if (it.loadedToEnd.not() && GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        isSetSelectAllFromUser = false
                        buttonView?.isChecked = false
                        isSetSelectAllFromUser = true
                        return@setOnCheckedChangeListener
                    }
                }
                memberAdapter?.let {
                    if (!it.loadedToEnd) {
                        // While not every member is loaded, the value returned by selectAll is
                        // passed to execute. Once fully loaded, calling selectAll is enough.
                        execute(memberAdapter!!.selectAll())
                    } else {
                        memberAdapter!!.selectAll()
                    }
                }
            } else {
                memberAdapter?.unSelectAll()
            }
        }

        // Pre-check "select all" when every member and guest is already selected
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val model = ViewModelProvider(this@MeetingMemberPickerFragment)[MeetingViewModel::class.java]
            val peer = Peer.group(groupVm.id)
            val extexralMeetingUserCheckedCount = model.getGuestUsers(peer).size
            val checkedBoxCount = initialSelectedUsers.size + initialSelectedGuestUsers.size
            isSetSelectAllFromUser = false
            // Example: with 10 members, 2 guests and 12 ids passed in, the box starts checked;
            // with 11 ids it starts unchecked.
            binding.selectAll.isChecked = checkedBoxCount == (groupVm.membersCount.get() + extexralMeetingUserCheckedCount)
            isSetSelectAllFromUser = true
        }
        // The launched block runs after this line, so user taps are honoured right away. The block
        // itself briefly clears the flag while it sets the box.
        isSetSelectAllFromUser = true

        initRecyclerView()


        // The row appears only when adding is allowed and a real meeting id exists.
        binding.meetingPickMemberExternalMemberLL.visibility = if (canAddExternalMember && meetingId != 0L) View.VISIBLE else View.GONE


        binding.meetingPickMemberExternalMemberLL.setOnClickListener {

            // Adding a guest requires the console bot to be a group member. Otherwise the dialog
            // offers to invite it first, then opens the add sheet and reloads members so
            // hasConsoleBot sees the bot.
            if (hasConsoleBot()) {
                showInviteExternalMemberBottomSheet()
            } else {
                MaterialAlertDialogBuilder(requireActivity()).apply {
                    setMessage(getString(R.string.meeting_add_bot_desc))
                    setNegativeButton(R.string.dialog_cancel, null)
                    setPositiveButton(R.string.dialog_accept) { di, i ->
                        if (Brand.consoleBotId != null) {
                            messenger().inviteMemberPromise(
                                groupVm.id,
                                Brand.consoleBotId!!
                            ).then {
                                showInviteExternalMemberBottomSheet()
                                loadMembers()
                            }.failure {
                                it.printStackTrace()
                                toast(R.string.error)
                            }
                        } else {
                            // No bot id is configured for the brand, so the bot cannot be invited.
                            toast(R.string.error)
                        }
                    }
                }.showSafe()
            }
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                if (memberAdapter == null) return
                // Case-insensitive substring match on the complete name, so "ali" matches "Alice"
                // and "Natalie".
                val dataList = meetingUsers.filter { user ->
                    user.completeName.get().lowercase().contains(s.toString().lowercase())
                }
                filterUsersMap.clear()
                // Each match keeps its current selection state, so checkboxes stay correct in the
                // filtered list.
                dataList.forEach {
                    filterUsersMap[it.id.toLong()] =
                        memberAdapter?.selectionUsers!!.contains(it.id.toLong())
                }
                memberAdapter!!.updateData(filterUsersMap)

            }

        }
        // Keeps the keyboard hidden until the user taps the search field.
        KeyboardHelper.setImeVisibility(binding.searchField, false)
        binding.searchField.addTextChangedListener(textWatcher)
    }

    private fun loadMembers() {
        // Requests up to 1000 members in one page. Results are stored even when the view is gone,
        // because hasConsoleBot and the search filter read them later.
        messenger().loadMembers(groupVm.id, 1000, null, null)
            .then {
                groupMembers = it.members
                for (member in groupMembers) {
                    meetingUsers.add(users().get(member.uid))
                }
                // The callback can arrive after the view is destroyed, so any view styling is
                // skipped then.
                if (!isAdded || view == null) return@then
                // With the bot present, the external row's text and icon are tinted white in night
                // mode and black otherwise.
                if (hasConsoleBot()) {
                    binding.meetingPickExternalsTV.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), if (LayoutUtil.inNightMode(
                                    requireContext()
                                )
                            ) android.R.color.white else android.R.color.black
                        )
                    )
                    binding.meetingPickExternalsIV.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), if (LayoutUtil.inNightMode(
                                    requireContext()
                                )
                            ) android.R.color.white else android.R.color.black
                        )
                    )
                }
            }
            .failure { it.printStackTrace() }
    }

    private fun showInviteExternalMemberBottomSheet() {
        val inviteBottomSheet = BottomSheetDialog(requireContext())
        val containerBinding = MeetingAddExternalUserFragmentBinding.inflate(inviteBottomSheet.layoutInflater)
        inviteBottomSheet.setContentView(containerBinding.root)
        // Checks run in order (name, phone, email), and the first failure marks its field and
        // stops the submit.
        containerBinding.meetingExternalUserAddBT.setOnClickListener {

            val fullName = containerBinding.meetingExternalUserFullNameET.text.toString().trim()
            phoneNumber = containerBinding.meetingExternalUserPhoneET.text.toString().trim()
            val email = containerBinding.meetingExternalUserEmailET.text.toString().trim()
            addExternalProgressBar = containerBinding.progressbar


            if (fullName.isEmpty()) {
                containerBinding.meetingExternalUserFullNameET.error =
                    getString(R.string.error_can_not_be_empty)
                return@setOnClickListener
            }
            // Allows an optional leading plus and 7 to 15 digits. "+1234567" passes, while "12345"
            // and "12-345-678" fail.
            if (phoneNumber!!.isEmpty() || phoneNumber!!.matches(Regex("^\\+?[0-9]{7,15}$")).not()) {
                containerBinding.meetingExternalUserPhoneET.error =
                    getString(R.string.auth_error_invalid_phone)
                return@setOnClickListener
            }
            // Email is optional and is only validated when something was entered.
            if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                containerBinding.meetingExternalUserEmailET.error =
                    getString(R.string.auth_error_invalid_email)
                return@setOnClickListener
            }

            // Sends the guest with a random id and shows the progress bar. Both sheets stay open
            // until the guest observer sees this phone number without the pending flag.
            messenger().meetingModule.addGuestUser(Peer.group(groupVm.id), meetingId, GuestUser(fullName, phoneNumber!!, email, null, RandomUtils.nextRid()))
            addExternalProgressBar?.visible()

        }

        inviteBottomSheet.showSafe()
        // Kept so the guest observer can close this sheet once the guest is confirmed.
        addExternalDialog = inviteBottomSheet
    }

    /**
     * Returns false whenever no console bot id is configured or members have not loaded yet.
     */
    private fun hasConsoleBot(): Boolean {
        val consoleBotUid = Brand.consoleBotId
        return groupMembers.any { consoleBotUid != null && it.uid == consoleBotUid }
    }

    override fun onExpanded() {
        super.onExpanded()
        // Select-all is only usable while the sheet is fully expanded.
        binding.selectAll.visible()
    }

    override fun onCollapsed() {
        super.onCollapsed()
        binding.selectAll.invisible()
    }

    private fun initRecyclerView() {
        val peer = Peer.group(groupVm.id)
        val ownerId = groupVm.ownerId.get()
        // The adapter reports each selection change here. The box is synced without triggering the
        // listener, so 5 items with 5 selected means checked.
        memberAdapter =
            MeetingMemberPickerAdapter(peer, ownerId, null) { selectionCount: Int ->
                if (isVisible) {
                    isSetSelectAllFromUser = false
                    binding.selectAll.isChecked = memberAdapter!!.itemCount == selectionCount
                    isSetSelectAllFromUser = true

                    bindSelectionCounter(selectionCount)
                }
            }.apply {
                selectionUsers = initialSelectedUsers
                selectionGuestUsers = initialSelectedGuestUsers
            }
        // Shows the starting count before the adapter reports anything, for example 3 users plus 1
        // guest shows 4.
        bindSelectionCounter(initialSelectedUsers.size + initialSelectedGuestUsers.size)

        with(binding.memberList) {
            layoutManager = LinearLayoutManager(context)
            adapter = memberAdapter
            // The list stays hidden until the first load callback makes it visible.
            gone()
        }

        val model = ViewModelProvider(this)[MeetingViewModel::class.java]
        val peer1 = Peer.group(groupVm.id)
        // Close both sheets once the just added guest is confirmed
        model.getGuestUsersLive(peer1).observe(viewLifecycleOwner, { guestUsers ->

            phoneNumber?.let { pNumber ->
                val guestUser: GuestUserModel? = guestUsers.firstOrNull { it.phoneNumber == pNumber }

                guestUser?.let { user ->
                    if (!user.pending) {
                        addExternalProgressBar?.gone()
                        addExternalDialog.dismiss()
                        // Confirming a guest also closes the picker itself, without calling
                        // next().
                        dismiss()
                    }
                }
            }
        })

        // These callbacks are dropped while the fragment is not visible. UI updates are posted to
        // the main thread because the callbacks may not run on it.
        memberAdapter?.initLoad(object : MeetingMemberPickerAdapter.LoadingCallback {
            override fun onLoading() {
                if (!isVisible) return
                Runtime.postToMainThread {
                    binding.progressbar.visible()
                    // Select-all is disabled during loading so it cannot act on a partial list.
                    binding.selectAll.isEnabled = false
                }
            }

            override fun onLoaded() {
                if (!isVisible) return
                Runtime.postToMainThread {
                    binding.progressbar.gone()
                    binding.selectAll.isEnabled = true
                    binding.memberList.visible()
                }
            }

            override fun onLoadedToEnd() {
                if (!isVisible) return
                Runtime.postToMainThread {
                    binding.progressbar.gone()
                    binding.selectAll.isEnabled = true
                    binding.memberList.visible()
                }

            }
        })
    }

    private fun bindSelectionCounter(selectionCount: Int) {
        // Zero shows an empty counter instead of "0".
        if (selectionCount == 0) {
            binding.selectedCounter.text = ""
        } else {
            binding.selectedCounter.text = LayoutUtil.formatNumber(selectionCount)
        }
    }

    /**
     * Results reach the parent only if it implements OnMeetingMemberPicked. The sheet is dismissed
     * either way, and an adapter that was never created yields empty lists.
     */
    private fun next() {
        (parentFragment as? OnMeetingMemberPicked)?.onMemberPicked(
            memberAdapter?.selectionUsers ?: listOf(),
            memberAdapter?.selectionGuestUsers ?: listOf()
        )
        dismiss()
    }
}

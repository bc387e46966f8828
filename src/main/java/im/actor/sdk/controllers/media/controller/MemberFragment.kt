/*
 * Shows one group's members in a paged, searchable list fed by MemberViewModel's memberState
 * LiveData. The group id and the blocked-list flag are read from the host activity's intent in
 * onCreate, then handed to the view model once the view and its observer exist. Long-pressing a
 * member opens a bottom-sheet menu. Its rows are shown or hidden from the current user's
 * permissions and the member's roles, and the chosen row runs a messenger command, most of which
 * reload the list on success. Between onResume and onDestroy the fragment listens on the event bus
 * and applies role and owner changes for this group on the main thread.
 */
package im.actor.sdk.controllers.media.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import im.actor.core.entity.GroupMember
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.groups.router.GroupRouter
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.group.view.MembersRVAdapter
import im.actor.sdk.databinding.FragmentGroupMembersBinding
import im.actor.sdk.databinding.NetworkPositionDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import java.util.Locale

/**
 * Fragment that lists the members of one group and takes part in the messenger event bus as a
 * BusSubscriber.
 */
class MemberFragment : BaseViewBindingFragment<FragmentGroupMembersBinding>(), BusSubscriber {

    /**
     * When true the list holds blocked members, paging is switched off and the menu offers only
     * the unblock actions.
     */
    private var showBlocked: Boolean = false
    /**
     * Resolved in onCreate from the intent's group id; supplies permission flags, owner id, group
     * type and id for the menu and commands.
     */
    lateinit var groupVM: GroupVM
    /**
     * Group peer for the same id, used to pick out bus events for this group and to address
     * network position calls.
     */
    private lateinit var peer: Peer
    lateinit var viewModel: MemberViewModel
    lateinit var groupUserAdapter: MembersRVAdapter

    companion object {
        const val EXTRA_SHOW_BLOCKED = "show_blocked"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, and the group lookup and peer below are built from that value.
        val chatGroupId = requireActivity().intent.getIntExtra("group_id", 0)
        showBlocked = requireActivity().intent.getBooleanExtra(EXTRA_SHOW_BLOCKED, false)
        val peerGroupProvider = ActorSDKMessenger.groups()
        groupVM = peerGroupProvider.get(chatGroupId.toLong())
        peer = Peer.group(chatGroupId)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentGroupMembersBinding = FragmentGroupMembersBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The provider is keyed to this fragment, so each onViewCreated gets the view model
        // instance held by the fragment.
        viewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        initRcy()

        // Tapping anywhere on the search view expands it, not just its icon.
        binding.searchMemberFragSV.setOnClickListener {
            binding.searchMemberFragSV.isIconified = false
        }

        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering happens on each text change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The query is trimmed and lowercased in the default locale, e.g. "  Ann " becomes
                // "ann"; a null text stays null and is passed on as is.
                val text = newText?.trim()?.lowercase(Locale.getDefault())
                viewModel.setQuery(text)
                return false
            }

        })

        // Needs viewModel assigned above; the observer feeds the adapter and the loading
        // indicator.
        subscribeObserverMemberState()

        // Starts loading for this group with the blocked-list flag taken from the intent.
        viewModel.setPeerIdAndShowBlock(peer.peerId, showBlocked)
    }

    private fun initRcy() {
        // Adapter is built with the peer and group model, which it uses when binding and reacting
        // to owner and role changes.
        groupUserAdapter = MembersRVAdapter(peer, groupVM)
        with(binding) {
            memberList.layoutManager = LinearLayoutManager(requireContext())
            memberList.adapter = groupUserAdapter

            // Paging: whenever the scroll state changes while the last row is on screen, the next
            // page is requested.
            memberList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The blocked list is never paged.
                    if (showBlocked) {
                        return
                    }

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // With 20 rows, loading more needs the last visible position to be 19; this
                    // can fire on several scroll state changes while the end stays in view.
                    if (lastVisibleItemPosition == groupUserAdapter.itemCount - 1) {
                        //Last item is visible
                        viewModel.loadMore()
                    }
                }
            })

            // A tap opens a private chat with the member; members with no user model are ignored.
            groupUserAdapter.setClickListener {
                val userVM = ActorSDKMessenger.users()[it.uid.toLong()]
                if (userVM != null) {
                    ContextCompat.startActivity(
                        requireContext(),
                        Intents.openPrivateDialog(
                            userVM.id, true, requireContext()
                        ),
                        null
                    )
                }
            }

            // The long press is consumed only when a user model exists and the menu was built.
            groupUserAdapter.setLongClickListener {
                val userVM = ActorSDKMessenger.users()[it.uid.toLong()]
                if (userVM != null) {
                    onMemberLongClick(it, userVM)
                    true
                } else false
            }
        }
    }

    /**
     * Menu items are added in a fixed order and addressed by index both for visibility and as the
     * row id in the click handler. Adding or reordering items means updating both places.
     */
    private fun onMemberLongClick(member: GroupMember, user: UserVM) {
        val groupType = groupVM.groupType
        // No actions are offered when the member is the current user.
        val editable = user.id != ActorSDKMessenger.myUid()
        val menu = ContextMenu(requireActivity())
        val phones = user.getPhones().get()
        val uid: Int = user.id
        val canKickAnyone = groupVM.isCanKickAnyone.get()
        val canKickInvited = groupVM.isCanKickInvited.get()


        val canEditAdmins = groupVM.isCanEditAdmins.get()
        // True when the pressed member is the group owner; the owner cannot be removed, demoted,
        // promoted or blocked here.
        val owner = uid == groupVM.ownerId.get()
        // True when the current user invited this member, which matters for the remove permission
        // below.
        val myInvite = member.inviterUid == ActorSDKMessenger.myUid()

        menu.addItem(
            getString(R.string.group_context_message),
            R.drawable.ic_chat
        )
        menu.getItem(0).isVisible = editable

        menu.addItem(
            getString(R.string.group_context_call),
            R.drawable.ic_phone
        )
        // The call item needs at least one phone number.
        menu.getItem(1).isVisible = editable && !phones!!.isEmpty()

        menu.addItem(
            getString(R.string.group_context_view),
            R.drawable.ic_contact
        )
        menu.getItem(2).isVisible = editable

        menu.addItem(
            getString(R.string.group_context_remove),
            R.drawable.ic_delete
        )
        // Since && binds tighter than ||, this is canKickAnyone or (canKickInvited and myInvite);
        // e.g. without canKickAnyone, a member you invited can still be removed if not the owner.
        menu.getItem(3).isVisible = editable && (canKickAnyone || canKickInvited && myInvite) &&
                !owner && !showBlocked

        menu.addItem(
            getString(R.string.group_revoke_admin_role),
            R.drawable.ic_clear_white_24dp
        )
        // Revoking is offered only to admins or guests.
        menu.getItem(4).isVisible = editable && canEditAdmins &&
                (member.isAdministrator || member.isGuest) &&
                !owner && !showBlocked

        // Guests see a different label on the same row, so row id 4 still calls revokeMemberRole
        // for both.
        if (menu.getItem(4).isVisible && member.isGuest) {
            menu.getItem(4).title = getString(R.string.group_revoke_guest_role)
        }

        menu.addItem(
            getString(R.string.group_make_admin),
            R.drawable.ic_star_white_24dp
        )
        // Promotion to admin is hidden for existing admins.
        menu.getItem(5).isVisible = editable && canEditAdmins &&
                !member.isAdministrator && !owner && !showBlocked

        menu.addItem(
            getString(R.string.group_make_guest),
            R.drawable.ic_lock,
        )
        // Making a guest is hidden for existing guests.
        menu.getItem(6).isVisible = editable && canEditAdmins &&
                !member.isGuest && !owner && !showBlocked


        menu.addItem(
            getString(R.string.net_set_position),
            R.drawable.ic_settings,
        )
        // Setting a position applies only to NETWORK groups and, unlike the role items, does not
        // check for the owner.
        menu.getItem(7).isVisible = editable &&
                groupVM.groupType == GroupType.NETWORK &&
                canEditAdmins &&
                !showBlocked

        menu.addItem(
            getString(R.string.group_block),
            R.drawable.ic_block,
        )
        menu.getItem(8).isVisible = editable && canEditAdmins && !owner && !showBlocked

        menu.addItem(
            getString(R.string.group_unblock),
            R.drawable.ic_check,
        )
        // Both unblock variants appear only in the blocked list.
        menu.getItem(9).isVisible = editable && canEditAdmins && showBlocked


        menu.addItem(
            getString(R.string.group_unblock_invite),
            R.drawable.ic_read,
        )
        menu.getItem(10).isVisible = editable && canEditAdmins && showBlocked


        // Records whether any item is visible at all, so a menu with only hidden rows is not
        // shown.
        var empty = true
        for (i in 0 until menu.size) {
            if (menu.getItem(i).isVisible) {
                empty = false
                break
            }
        }
        // Showcase groups never offer block or remove, and hide revoke for admins and guests, the
        // only members it could be shown for.
        if (groupType === GroupType.SHOWCASE) {
            menu.getItem(8).setVisible(false)
            menu.getItem(3).setVisible(false)
            if (member.isAdministrator) menu.getItem(4).setVisible(false)
            if (member.isGuest) menu.getItem(4).setVisible(false)
        }

        // The sheet is shown only when items exist and at least one is visible.
        if (!menu.isEmpty() && !empty) {
            menu.showBottomSheet({ _, _, _, rowId ->
                menu.btmSheetDlg.dismiss()
                // Row ids follow the order in which the items were added above
                when (rowId.toInt()) {
                    0 -> {
                        startActivity(
                            Intents.openPrivateDialog(
                                user.id, true, requireContext()
                            )
                        )
                    }
                    1 -> {
                        // One number is called straight away; with more, a chooser lists them all.
                        if (phones.size == 1) {
                            startActivity(Intents.call(phones[0]!!.phone))
                        } else {
                            val strings =
                                arrayOfNulls<CharSequence>(phones.size)
                            for (i in strings.indices) {
                                // Each label is "title: number", the number formatted in
                                // international style; since it is parsed with a leading "+", the
                                // "us" region only matters as a default, so "14155550100" shows as
                                // "+1 415-555-0100".
                                strings[i] = try {
                                    phones[i]!!
                                        .title + ": " + PhoneNumberUtil.getInstance()
                                        .format(
                                            PhoneNumberUtil.getInstance()
                                                .parse(
                                                    "+" + phones[i]!!.phone,
                                                    "us"
                                                ),
                                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                                        )
                                } catch (e: NumberParseException) {
                                    // Numbers that fail to parse fall back to the raw digits
                                    // behind a "+".
                                    e.printStackTrace()
                                    phones[i]!!
                                        .title + ": +" + phones[i]!!
                                        .phone
                                }
                            }
                            val builder = AlertDialog.Builder(
                                requireContext()
                            )
                            // The chooser index maps straight to phones, since the labels were
                            // built in the same order.
                            builder.setItems(
                                strings
                            ) { dialog: DialogInterface?, which: Int ->
                                startActivity(
                                    Intents.call(
                                        phones[which]!!.phone
                                    )
                                )
                            }
                            builder.show().setCanceledOnTouchOutside(true)
                        }
                    }
                    2 -> {
                        ActorSDKLauncher.startProfileActivity(
                            requireContext(),
                            user.id
                        )
                    }
                    3 -> {
                        val builder = AlertDialog.Builder(
                            requireContext()
                        )
                        // The resource text is formatted with the group type label, then its "{0}"
                        // token is replaced by the member's full name.
                        builder.setMessage(
                            (getString(
                                R.string.alert_group_remove_text,
                                LayoutUtil.formatGroupType(
                                    requireContext(),
                                    groupVM.groupType
                                )
                            )).replace(
                                "{0}",
                                user.getCompleteName().get()!!
                            ),
                        )
                            .setPositiveButton(
                                R.string.dialog_remove
                            ) { dialog: DialogInterface?, which: Int ->
                                execute(
                                    ActorSDKMessenger.messenger()
                                        .kickMember(
                                            groupVM.id, user.id
                                        ),
                                    R.string.progress_common,
                                    object : CommandCallback<Void?> {
                                        override fun onResult(res: Void?) {
                                            // The list is reloaded only after the kick succeeds.
                                            viewModel.reloadMember()
                                        }

                                        override fun onError(e: Exception) {
                                        }
                                    }
                                )
                            }
                            .setNegativeButton(
                                R.string.dialog_cancel,
                                null
                            )
                            .show().setCanceledOnTouchOutside(true)
                    }
                    // No callback is given, so the list is not reloaded here; shown roles change
                    // only if a role-change event for this group reaches onBusEvent.
                    4 -> {
                        execute(
                            ActorSDKMessenger.messenger().revokeMemberRole(
                                groupVM.id, user.id
                            )
                        )
                    }
                    5 -> {
                        execute(
                            ActorSDKMessenger.messenger().makeAdmin(
                                groupVM.id, user.id
                            )
                        )
                    }
                    6 -> {
                        execute(
                            ActorSDKMessenger.messenger().makeGuest(
                                groupVM.id, user.id
                            )
                        )
                    }
                    7 -> {
                        val builder = AlertDialog.Builder(
                            requireContext()
                        )
                        builder.setTitle(
                            getString(
                                R.string.net_set_position_hint,
                                user.completeName.get()
                            )
                        )
                        // The dialog's text field is inflated from its own binding and shown in
                        // the light font.
                        val dialogBinding = NetworkPositionDialogBinding.inflate(layoutInflater)
                        val input = dialogBinding.input
                        input.typeface = Fonts.light()
                        builder.setView(dialogBinding.root)


                        // The field is prefilled with the member's current position when one is
                        // set.
                        val current = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, user.id)
                        if (!StringUtil.isNullOrEmpty(current)) {
                            input.setText(current)
                        }

                        // Saves the typed text as the position and reloads the list once the
                        // returned promise completes.
                        builder.setPositiveButton(
                            R.string.dialog_accept
                        ) { dialog: DialogInterface?, which: Int ->
                            ActorSDKMessenger.messenger().networkModule
                                .setMemberPosition(peer, user.id, input.text.toString())
                                .then {
                                    viewModel.reloadMember()
                                }
                        }
                        builder.setNegativeButton(
                            R.string.dialog_cancel
                        ) { dialog: DialogInterface, which: Int -> dialog.cancel() }
                        builder.show()
                    }
                    // Block, unblock and unblock-invite run through the host activity, which must
                    // be a BaseActivity or the cast throws.
                    8 -> {
                        (requireActivity() as BaseActivity).execute(
                            ActorSDKMessenger.messenger().blockMember(
                                groupVM.id, user.id
                            ),
                            object : CommandCallback<Void?> {
                                override fun onResult(res: Void?) {
                                    viewModel.reloadMember()
                                }

                                override fun onError(e: Exception) {
                                }
                            }
                        )
                    }
                    9 -> {
                        (requireActivity() as BaseActivity).execute(
                            ActorSDKMessenger.messenger().unblockMember(
                                groupVM.id, user.id
                            ),
                            object : CommandCallback<Void?> {
                                override fun onResult(res: Void?) {
                                    viewModel.reloadMember()
                                }

                                override fun onError(e: Exception) {
                                }
                            }
                        )
                    }
                    // Unblocking runs first; only on its success is the list reloaded and then the
                    // member invited again, so the invite starts after the reload request.
                    10 -> {
                        //UnblockInvite
                        (requireActivity() as BaseActivity).execute(
                            ActorSDKMessenger.messenger().unblockMember(
                                groupVM.id, user.id
                            ),
                            object : CommandCallback<Void?> {
                                override fun onResult(res: Void?) {
                                    viewModel.reloadMember()
                                    (requireActivity() as BaseActivity).execute(
                                        ActorSDKMessenger.messenger().inviteMember(
                                            groupVM.id, user.id
                                        ),
                                        object : CommandCallback<Void?> {
                                            override fun onResult(res: Void?) {
                                            }

                                            override fun onError(e: Exception) {
                                            }
                                        }
                                    )
                                }

                                override fun onError(e: Exception) {
                                }
                            })
                    }
                }
            })
        }
    }


    /**
     * The observer is tied to the view lifecycle, so updates stop once the view is destroyed; null
     * states are skipped.
     */
    private fun subscribeObserverMemberState() {
        viewModel.memberState.observe(viewLifecycleOwner) { state ->
            state?.let {
                // The adapter gets the member list exactly as the view model emitted it, already
                // filtered by the query.
                groupUserAdapter.submitList(it.members)

                // The loading indicator follows the state's inProgress flag and is removed from
                // layout when hidden.
                showProgress(it.inProgress)
            }
        }
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow)
            binding.loading.visibility = View.VISIBLE
        else
            binding.loading.visibility = View.GONE
    }

    /**
     * Unsubscribes from the bus registered in onResume.
     */
    override fun onDestroy() {
        ActorSDKMessenger.messenger().moduleContext.events.unsubscribe(this)
        super.onDestroy()
    }

    /**
     * Bus events are received from here until onDestroy.
     */
    override fun onResume() {
        super.onResume()
        ActorSDKMessenger.messenger().moduleContext.events.subscribe(this)
    }


    /**
     * The adapter is disposed with the view, while the view model survives until the fragment is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        groupUserAdapter.dispose()
    }

    /**
     * Lets callers outside the fragment refresh the list through the view model.
     */
    fun reloadMember() {
        viewModel.reloadMember()
    }


    /**
     * Only events for this fragment's group are handled, and the work is posted to the main thread
     * before touching the view model or adapter.
     */
    override fun onBusEvent(event: Event) {
        if (event is GroupRouter.GroupMemberRoleChangedEvent) {
            if (event.peer == peer) {
                Runtime.postToMainThread {
                    // The view model updates the member's roles and returns the user id, which the
                    // adapter then uses to refresh that member's row.
                    val userId = viewModel.memberRoleChanged(event.uid, event.isAdmin, event.isGuest)
                    groupUserAdapter.memberRoleChanged(userId)
                }
            }
        } else if (event is GroupRouter.GroupOwnerChangedEvent) {
            if (event.peer == peer) {
                Runtime.postToMainThread {
                    // The adapter is told the new owner id so owner markings can be redrawn.
                    groupUserAdapter.changeOwnerId(event.newOwnerId)
                }
            }
        }
    }


}

/*
 * Shows a group's members, or its blocked members when the launching intent asks for them, in a
 * searchable list that loads more pages as the user scrolls. Long-pressing a member opens a bottom
 * sheet of actions such as chat, call, remove, role changes, network position and block or
 * unblock, which run messenger commands. onCreate reads the group id and the blocked flag from the
 * activity intent before any view work. MemberViewModel's memberState then drives the adapter and
 * the progress bar, and most successful commands ask it to reload. Role and owner events from the
 * event bus are applied to the adapter on the main thread.
 */
package im.actor.sdk.controllers.media.sharedmedia.member.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import im.actor.core.entity.GroupMember
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.groups.router.GroupRouter
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.core.viewmodel.generics.ArrayListUserPhone
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.view.MembersRVAdapter
import im.actor.sdk.controllers.media.sharedmedia.member.view.viewmodel.MemberViewModel
import im.actor.sdk.databinding.FragmentGroupMembersBinding
import im.actor.sdk.databinding.NetworkPositionDialogBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import java.util.Locale
import kotlinx.coroutines.launch

class MemberFragment : BaseViewBindingFragment<FragmentGroupMembersBinding>(), BusSubscriber {
    companion object {
        /**
         * Intent extra key. When it is true, the list shows blocked members, paging is off, and
         * the long-press menu offers unblock actions instead of the normal member actions.
         */
        const val EXTRA_SHOW_BLOCKED = "show_blocked"
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGroupMembersBinding {
        return FragmentGroupMembersBinding.inflate(inflater, container, false)
    }

    /**
     * Set in onCreate. Every later use, including the adapter built in initRcy, depends on
     * onCreate having run first.
     */
    lateinit var groupVM: GroupVM
    private lateinit var groupUserAdapter: MembersRVAdapter
    private lateinit var viewModel: MemberViewModel
    private var showBlocked: Boolean = false
    private lateinit var peer: Peer

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra falls back to group id 0.
        val gid = requireActivity().intent.getIntExtra("group_id", 0)
        showBlocked = requireActivity().intent.getBooleanExtra(EXTRA_SHOW_BLOCKED, false)
        // The cast needs groups() to return a model for this id, or onCreate fails here.
        groupVM = groups().get(gid) as GroupVM
        peer = Peer.group(gid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoping to the fragment keeps the view model, and its loaded members, across view
        // recreation.
        viewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        // The adapter must exist before subscribeObserverMemberState, because the observer submits
        // lists to it.
        initRcy()

        // Tapping anywhere on the search view expands it, not only its icon.
        binding.searchMemberFragSV.setOnClickListener {
            binding.searchMemberFragSV.isIconified = false
        }
        binding.searchMemberFragSV.setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Each keystroke sends a trimmed, lowercased query, so "  Ann " filters the same as
            // "ann". A null text passes through as null.
            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.setQuery(newText?.trim()?.lowercase(Locale.getDefault()))
                return false
            }

        })

        // The observer is registered before the view model learns the peer and mode that produce
        // the first state.
        subscribeObserverMemberState()
        viewModel.setPeerIdAndShowBlock(peer.peerId, showBlocked)
    }

    private fun initRcy() {

        groupUserAdapter = MembersRVAdapter(peer, groupVM)
        with(binding.memberList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupUserAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The blocked-members list is never paged.
                    if (showBlocked) return
                    // Load the next page once the last item is visible
                    val visibleItemCount =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // With 20 rows, loadMore fires when position 19 is the last visible row and
                    // the scroll state changes. It can fire again on each later state change while
                    // that row stays visible.
                    if (visibleItemCount == groupUserAdapter.itemCount - 1)
                        viewModel.loadMore()
                }
            })
        }

        // A tap opens a private chat with the member. Uids with no known UserVM are ignored.
        groupUserAdapter.setClickListener {
            val nnUser = users().get(it.uid) as UserVM? ?: return@setClickListener
            ContextCompat.startActivity(
                requireContext(),
                Intents.openPrivateDialog(nnUser.id, true, requireContext()),
                null
            )
        }

        groupUserAdapter.setLongClickListener {
            // Returning false leaves the long press unconsumed when the user model is missing.
            val nnUser = users().get(it.uid) as UserVM? ?: return@setLongClickListener false
            onMemberLongClick(it, nnUser)
            true
        }
    }


    /**
     * Always adds 11 items in a fixed order and hides those that do not apply. The index of each
     * item is the number its action branch tests below, so adding or reordering items means
     * updating both places.
     */
    private fun onMemberLongClick(item: GroupMember, userVM: UserVM) {
        val groupType = groupVM.groupType
        // Every visibility rule below requires isNotMy, so long-pressing your own row leaves all
        // items hidden and no sheet appears.
        val isNotMy = userVM.id != myUid()
        val menu = ContextMenu(requireActivity())
        val phones: ArrayListUserPhone = userVM.phones.get()
        val isOwner = userVM.id == groupVM.ownerId.get()
        // Used by the remove rule, which lets members who may kick only their own invitees remove
        // exactly those users.
        val isMyInvitedUser = item.inviterUid == myUid()
        menu.addItem(
            getString(R.string.group_context_message),
            R.drawable.ic_chat
        )
        menu.getItem(0).isVisible = isNotMy
        menu.addItem(getString(R.string.group_context_call), R.drawable.ic_phone)
        menu.getItem(1).isVisible = isNotMy && !phones.isEmpty()
        menu.addItem(getString(R.string.group_context_view), R.drawable.ic_contact)
        menu.getItem(2).isVisible = isNotMy
        menu.addItem(getString(R.string.group_context_remove), R.drawable.ic_delete)
        // Because && binds tighter than ||, this reads canKickAnyone || (canKickInvited &&
        // invitedByMe). For example, a user with only the kick-invited right sees Remove on
        // members they invited, but never on the owner or in the blocked list.
        menu.getItem(3).isVisible =
            (isNotMy && (groupVM.isCanKickAnyone.get() || groupVM.isCanKickInvited.get() && isMyInvitedUser)) && !isOwner && !showBlocked
        menu.addItem(getString(R.string.group_revoke_admin_role), R.drawable.ic_cross)
        menu.getItem(4).isVisible =
            isNotMy && groupVM.isCanEditAdmins.get() && (item.isAdministrator() || item.isGuest) && !isOwner && !showBlocked
        // The same slot serves both revoke actions; its title switches when the member is a guest.
        if (menu.getItem(4).isVisible && item.isGuest) {
            menu.getItem(4).title = getString(R.string.group_revoke_guest_role)
        }
        menu.addItem(getString(R.string.group_make_admin), R.drawable.ic_star)
        menu.getItem(5).isVisible =
            isNotMy && groupVM.isCanEditAdmins.get() && !item.isAdministrator() && !isOwner && !showBlocked
        menu.addItem(getString(R.string.group_make_guest), R.drawable.ic_lock)
        menu.getItem(6).isVisible =
            isNotMy && groupVM.isCanEditAdmins.get() && !item.isGuest && !isOwner && !showBlocked
        menu.addItem(getString(R.string.net_set_position), R.drawable.ic_settings)
        // Only network groups offer a position, and unlike the role items it does not exclude the
        // owner.
        menu.getItem(7).isVisible =
            isNotMy && groupVM.groupType == GroupType.NETWORK && groupVM.isCanEditAdmins.get() && !showBlocked
        menu.addItem(getString(R.string.group_block), R.drawable.ic_block)
        menu.getItem(8).isVisible =
            isNotMy && groupVM.isCanEditAdmins.get() && !isOwner && !showBlocked
        menu.addItem(getString(R.string.group_unblock), R.drawable.ic_check)
        // Both unblock items appear only in blocked mode. The second one also sends a new
        // invitation.
        menu.getItem(9).isVisible =
            isNotMy && groupVM.isCanEditAdmins.get() && showBlocked
        menu.addItem(getString(R.string.group_unblock_invite), R.drawable.ic_read)
        menu.getItem(10).isVisible =
            isNotMy && groupVM.isCanEditAdmins.get() && showBlocked

        // Stays true while every menu item is hidden
        var ok = true
        // Stops at the first visible item.
        for (i in 0 until menu.size) {
            if (menu.getItem(i).isVisible) {
                ok = false
                break
            }
        }

        // Showcase groups never offer block or remove. Since the revoke item can only be visible
        // for admins or guests, these checks hide it too.
        if (groupType == GroupType.SHOWCASE) {
            menu.getItem(8).isVisible = false
            menu.getItem(3).isVisible = false
            if (item.isAdministrator())
                menu.getItem(4).isVisible = false
            if (item.isGuest)
                menu.getItem(4).isVisible = false
        }

        // The sheet opens only when the menu has items and the scan found a visible one.
        if (!menu.isEmpty && !ok) {
            menu.showBottomSheet(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The sheet is closed before the chosen action runs, so dialogs opened below
                    // are not stacked over it.
                    menu.btmSheetDlg.dismiss()
                    val contactPhones: Array<CharSequence?>
                    // Branches on the id the menu reports for the tapped row, using the item
                    // indices assigned above.
                    when (id.toInt()) {
                        0 -> startActivity(
                            Intents.openPrivateDialog(
                                userVM.id,
                                true,
                                requireContext()
                            )
                        )

                        // A single phone number is called at once. With several numbers, a picker
                        // labelled "title: number" is shown.
                        1 -> if (phones.size == 1) {
                            startActivity(Intents.call(phones[0].phone))
                        } else {
                            contactPhones = arrayOfNulls<CharSequence>(phones.size)
                            for (i in contactPhones.indices) {
                                try {
                                    val num: Phonenumber.PhoneNumber =
                                        PhoneNumberUtil.getInstance()
                                            .parse("+" + phones.get(i).phone, "us")
                                    contactPhones[i] =
                                        phones[i].title + ": " + PhoneNumberUtil.getInstance()
                                            .format(
                                                num, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                                            )
                                } catch (e: NumberParseException) {
                                    e.printStackTrace()
                                    // Numbers that cannot be parsed are still listed, with their
                                    // raw digits after a plus sign.
                                    contactPhones[i] = phones[i].title + ": +" + phones[i].phone
                                }
                            }

                            val alertDlg = MaterialAlertDialogBuilder(requireContext()).setItems(
                                contactPhones
                            ) { _: DialogInterface?, which: Int ->
                                startActivity(
                                    Intents.call(
                                        phones[which].phone
                                    )
                                )
                            }.show()
                            alertDlg.setCanceledOnTouchOutside(true)
                        }

                        2 -> ActorSDKLauncher.startProfileActivity(requireContext(), userVM.id)

                        3 -> {
                            val removeAlert = MaterialAlertDialogBuilder(
                                requireContext()
                            )
                            // getString fills in the group type, and the member's full name then
                            // replaces the literal "{0}" placeholder.
                            removeAlert.setMessage(
                                getString(
                                    R.string.alert_group_remove_text,
                                    LayoutUtil.formatGroupType(requireContext(), groupVM.groupType)
                                ).replace("{0}", userVM.completeName.get())
                            )
                                .setPositiveButton(
                                    R.string.dialog_remove
                                ) { dialog: DialogInterface?, which: Int ->
                                    execute(
                                        messenger().kickMember(groupVM.id, userVM.id),
                                        R.string.progress_common,
                                        object : CommandCallback<Void?> {
                                            override fun onResult(res: Void?) {
                                                // After a removal, the list is fetched again so the
                                                // kicked member disappears.
                                                viewModel.reloadMember()
                                            }

                                            override fun onError(e: Exception) {}
                                        }
                                    )
                                }
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .show().setCanceledOnTouchOutside(true)
                        }

                        // Not followed by a reload. The row changes only when onBusEvent receives
                        // a role-changed event for this group.
                        4 -> execute(
                            messenger().revokeMemberRole(groupVM.id, userVM.id)
                        )

                        5 -> execute(messenger().makeAdmin(groupVM.id, userVM.id))
                        6 -> execute(messenger().makeGuest(groupVM.id, userVM.id))
                        7 -> {
                            val dialog =
                                MaterialAlertDialogBuilder(requireContext())

                            dialog.setTitle(getString(R.string.net_set_position_hint, userVM.completeName.get()))
                            // This local binding shadows the fragment's binding inside this branch
                            // only.
                            val binding = NetworkPositionDialogBinding.inflate(layoutInflater)
                            val inpt: EditText = binding.input
                            inpt.typeface = Fonts.light()
                            dialog.setView(binding.root)
                            val networkModule = messenger().networkModule
                            val position =
                                networkModule.getMemberPosition(peer, userVM.id)
                            // The member's current position, if any, prefills the input so it can
                            // be edited.
                            if (!StringUtil.isNullOrEmpty(position)) {
                                inpt.setText(position)
                            }
                            dialog.setPositiveButton(R.string.dialog_accept
                            ) { dialogInterface, _ ->
                                messenger().networkModule.setMemberPosition(
                                    peer, userVM.id,
                                    inpt.text.toString()
                                )
                                    .then {
                                        // The position is no part of the list's members, so a
                                        // reload kept the row as it was: the row is drawn again.
                                        val row = groupUserAdapter.currentList.indexOfFirst { it.uid == userVM.id }
                                        if (row != -1) groupUserAdapter.notifyItemChanged(row)
                                    }
                            }

                            dialog.setNegativeButton(
                                R.string.dialog_cancel
                            ) { dialogInterface, _ ->
                                dialogInterface.cancel()
                            }
                            dialog.show()
                        }

                        // Block and unblock run without a progress dialog. A failure shows the
                        // error message as a toast, and success reloads the list.
                        8 -> messenger().blockMember(groupVM.id, userVM.id)
                            .start(object : CommandCallback<Void?> {
                                override fun onResult(res: Void?) {
                                    viewModel.reloadMember()
                                }

                                override fun onError(e: Exception) {
                                    showCommandError(e)
                                }
                            })

                        9 -> messenger().unblockMember(groupVM.id, userVM.id)
                            .start(object : CommandCallback<Void?> {
                                override fun onResult(res: Void?) {
                                    viewModel.reloadMember()
                                }

                                override fun onError(e: Exception) {
                                    showCommandError(e)
                                }
                            })

                        // The invite is sent only after the unblock succeeds.
                        10 -> messenger().unblockMember(groupVM.id, userVM.id)
                            .start(object : CommandCallback<Void?> {
                                override fun onResult(res: Void?) {
                                    viewModel.reloadMember()
                                    messenger().inviteMember(groupVM.id, userVM.id)
                                        .start(object : CommandCallback<Void?> {
                                            override fun onResult(res: Void?) {}

                                            override fun onError(e: Exception) {}
                                        })
                                }

                                override fun onError(e: Exception) {
                                    showCommandError(e)
                                }
                            })
                    }
                }

            })
        }

    }

    private fun subscribeObserverMemberState() {
        // Tying the observer to viewLifecycleOwner stops updates when the view is destroyed, while
        // the view model keeps its state.
        viewModel.memberState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                // Null states are skipped. The adapter receives the whole member list each time,
                // along with the progress flag.
                groupUserAdapter.submitList(state.members)
                showProgress(state.inProgress)
                if (state.isFirstInit)
                    lifecycleScope.launch {
                    }
            }

        }
    }

    /**
     * Posted to the main thread because command callbacks may arrive elsewhere. The toast is
     * dropped if the fragment is no longer attached to a context.
     */
    private fun showCommandError(e: Exception) {
        Runtime.postToMainThread {
            val ctx = context ?: return@postToMainThread
            // Falls back to the exception's toString when it has no localized message.
            Toast.makeText(ctx, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showProgress(it: Boolean) {
        if (it) binding.loading.visibility = View.VISIBLE else binding.loading.visibility = View.GONE
    }

    /**
     * Unsubscribing here ends the bus subscription started in onResume, so events stop when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        messenger().moduleContext.events.unsubscribe(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Subscribes to the messenger's module event bus once the fragment is resumed.
        messenger().moduleContext.events.subscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released with the view, and initRcy builds a fresh one the next time the
        // view is created.
        groupUserAdapter.dispose()
    }

    /**
     * Lets code outside the fragment refresh the list through the view model.
     */
    fun reloadMember() {
        viewModel.reloadMember()
    }

    /**
     * Handles only events for this fragment's group peer. Adapter updates are posted to the main
     * thread because bus events may arrive on another thread.
     */
    override fun onBusEvent(event: Event?) {
        super.onBusEvent(event)
        if (event is GroupRouter.GroupMemberRoleChangedEvent
        ) {
            if (event.peer == peer) {
                Runtime.postToMainThread {
                    // The view model applies the new admin, guest and moderator flags and returns
                    // the updated member for the adapter to redraw.
                    val memberVM = viewModel.memberRoleChanged(
                        event.uid,
                        event.isAdmin, event.isGuest, event.isModerator
                    )
                    groupUserAdapter.memberRoleChanged(memberVM)
                }
            }
        } else if (event is GroupRouter.GroupOwnerChangedEvent) {
            if (event.peer == peer) {
                Runtime.postToMainThread {
                    // The adapter receives the new owner uid directly, with no reload of the list.
                    groupUserAdapter.changeOwnerId(event.newOwnerId)
                }
            }
        }

    }


}

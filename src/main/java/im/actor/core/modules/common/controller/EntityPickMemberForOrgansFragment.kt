/*
 * Lets the user choose one or more organ groups (not deleted, where the user is a member and may
 * edit admins) and reports the choice to the host activity through its result Intent.
 * createForOrgans stores the arguments, and onViewCreated reads them once, fills the list adapter,
 * connects the search box to its filter and decides on the transfer-membership warning. A tap in
 * single mode sets PARAM_1 and finishes or calls the listener. In multiple mode the next action
 * returns the selection under PARAM_2, or defers to a MailboxComposeSelectReceiverActivity host.
 * The adapter is disposed when the view goes.
 */
package im.actor.core.modules.common.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import im.actor.core.entity.GroupType
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.core.modules.mailbox.view.adapter.MailboxNetworksAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentMembersBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EntityPickMemberForOrgansFragment : BaseViewBindingFragment<FragmentMembersBinding>() {
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    /**
     * Stays 0 when the factory got a null groupId, which turns the warning step into a no-op.
     */
    private var groupId = 0
    private var multiple = false
    /**
     * Ids pre-checked in multiple mode only; may be null.
     */
    private var groupsSelection: ArrayList<Int>? = null
    private lateinit var organsAdapter: MailboxNetworksAdapter
    /**
     * Used only when single mode is not set to finish on select; if null, a tap just sets the
     * result.
     */
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var finishOnSelect = true
    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): FragmentMembersBinding {
        return FragmentMembersBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        groupId = requireArguments().getInt("groupId")
        multiple = requireArguments().getBoolean("multiple")
        val title = requireArguments().getString("title")
        groupsSelection = requireArguments().getIntegerArrayList("groupsSelection")
        // Absent key reads as true, matching a null finishOnSelect in the factory.
        finishOnSelect = requireArguments().getBoolean("finishOnSelect", true)

        // Without a title the resource depends on multiple, e.g. multiple=false shows
        // pick_member_title.
        title?.let {
            setTitle(title)
        } ?: setTitle(if (multiple) R.string.pick_members_title else R.string.pick_member_title)

        // Must precede initSearchView since its filter calls reach the lateinit organsAdapter
        // assigned here.
        initRcy()
        initSearchView()
        setVisibilityTransferMembershipWarningText()
    }

    private fun initRcy() {
        visible(binding.itemsList)
        val list =
            ActorSDKMessenger.groups().engine.getValuesWithGroupType(GroupType.ORGAN.value).filter { group ->
                !group.isDeleted && group.isMember && group.isCanEditAdmins
            }
        organsAdapter = MailboxNetworksAdapter(requireContext(), list, multiple)
        binding.itemsList.adapter = organsAdapter
        // Only the list view stays visible; the items view is hidden.
        gone(binding.items)
        if (!multiple) {
            organsAdapter.setClickListener { item ->
                val intent = Intent()
                // Setting the result first means the host sees PARAM_1 whether or not the activity
                // finishes.
                intent.putExtra("PARAM_1", item.groupId)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                if(finishOnSelect) finishActivity()
                else onItemSelectedListener?.onSelected(item.groupId)
            }
        } else {
            // Example: a selection of [3] starts with organ 3 checked; null keeps the adapter
            // default.
            groupsSelection?.let { organsAdapter.selection = it }
        }
    }

    private fun initSearchView(){
        binding.searchMemberFragSV.setOnClickListener { binding.searchMemberFragSV.isIconified = false }
        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // False lets SearchView apply its default submit behaviour; results are already
                // filtered as text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Any change, empty text included, refilters the adapter.
                organsAdapter.filter.filter(newText)
                return false
            }

        })
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?){
        this.onItemSelectedListener = onItemSelectedListener
    }

    private fun setVisibilityTransferMembershipWarningText(){
        if(groupId != 0){
            val group = ActorSDKMessenger.groups().getOrNull(groupId.toLong())
            // Shows the warning only when the stored group has a non-empty account number; a
            // missing group hides it, and groupId 0 skips the check entirely.
            if(!group?.accountNumber?.get().isNullOrEmpty()) visible(binding.transferMembershipWarningTV)
            else gone(binding.transferMembershipWarningTV)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Single mode inflates no menu, so next is reachable only when multiple is true.
        if (multiple) {
            inflater.inflate(R.menu.entity_form, menu)
            menu.findItem(R.id.delete).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // That host runs its own next step, so this fragment sets no result.
        if (requireActivity() is MailboxComposeSelectReceiverActivity) (requireActivity() as MailboxComposeSelectReceiverActivity).next()
        else {
            val intent = Intent()
            // Sends back the adapter's current selection.
            intent.putIntegerArrayListExtra("PARAM_2", organsAdapter.selection)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Assumes initRcy already set organsAdapter during onViewCreated.
        organsAdapter.dispose()
    }

    companion object {
        @JvmStatic
        fun createForOrgans(multiple: Boolean, groupsSelection: ArrayList<Int>?, title: String?, finishOnSelect: Boolean?, groupId: Int?): EntityPickMemberForOrgansFragment {
            return EntityPickMemberForOrgansFragment().apply {
                val args = Bundle()
                args.putBoolean("multiple", multiple)
                // Null is allowed and simply reads back as null.
                args.putIntegerArrayList("groupsSelection", groupsSelection)
                args.putString("title", title)
                // Omitted when null, so init's default of true applies.
                finishOnSelect?.let { args.putBoolean("finishOnSelect", it) }
                groupId?.let { args.putInt("groupId", it) }
                arguments = args
            }
        }
    }
}

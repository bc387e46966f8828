/*
 * Lets the user pick one or several network groups (not deleted, where the user is a member and
 * may edit admins) and hands the choice back to the host activity as a result Intent.
 * createForNetworks packs the arguments, and onViewCreated reads them once, builds the list
 * adapter, wires the search box to the adapter's filter and sets the transfer-membership warning.
 * In single mode a row tap sets PARAM_1 and then either finishes or notifies the listener. In
 * multiple mode the next menu item returns the checked ids under PARAM_2, unless the host is
 * MailboxComposeSelectReceiverActivity, which then handles next itself. The adapter is disposed
 * with the view.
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

class EntityPickMemberForNetworksFragment : BaseViewBindingFragment<FragmentMembersBinding>() {
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }
    private var multiple = false
    /**
     * Zero means no source group: the factory leaves the key out when given null, Bundle.getInt
     * then yields 0, and the warning step does nothing.
     */
    private var groupId = 0
    /**
     * Ids to check in advance; applied only in multiple mode and may be null.
     */
    private var groupsSelection: ArrayList<Int>? = null
    private lateinit var networksAdapter: MailboxNetworksAdapter
    /**
     * Consulted only in single mode when finishOnSelect is false; with no listener set, a tap only
     * sets the result.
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
        // Defaults to true, so a null finishOnSelect given to the factory behaves like true.
        finishOnSelect = requireArguments().getBoolean("finishOnSelect", true)

        // A supplied title wins; otherwise the resource follows multiple, e.g. multiple=true with
        // no title shows pick_members_title.
        title?.let {
            setTitle(title)
        } ?: setTitle(if (multiple) R.string.pick_members_title else R.string.pick_member_title)

        // initRcy runs first because the search listener and onDestroyView use the lateinit
        // adapter it assigns.
        initRcy()
        initSearchView()
        setVisibilityTransferMembershipWarningText()
    }
    private fun initRcy() {
        visible(binding.itemsList)
        // Keeps only networks the user still belongs to and may edit admins in; deleted groups are
        // dropped.
        val list =
            ActorSDKMessenger.groups().engine.getValuesWithGroupType(GroupType.NETWORK.value).filter { group ->
                !group.isDeleted && group.isMember && group.isCanEditAdmins
            }
        networksAdapter = MailboxNetworksAdapter(requireContext(), list, multiple)
        binding.itemsList.adapter = networksAdapter
        // Shows the list view and hides the other items view, so only the adapter's rows appear.
        gone(binding.items)
        if (!multiple) {
            networksAdapter.setClickListener { item ->
                val intent = Intent()
                // The result is set before finishing or notifying, so the host has PARAM_1 even
                // when the activity stays open.
                intent.putExtra("PARAM_1", item.groupId)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                if (finishOnSelect) finishActivity()
                else onItemSelectedListener?.onSelected(item.groupId)
            }
        } else {
            // Example: groupsSelection [5, 9] pre-checks groups 5 and 9; a null list leaves the
            // adapter's own selection untouched.
            groupsSelection?.let { networksAdapter.selection = it }
        }
    }

    private fun initSearchView(){
        binding.searchMemberFragSV.setOnClickListener { binding.searchMemberFragSV.isIconified = false }
        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // on each change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every change, including clearing to empty, reruns the adapter's filter.
                networksAdapter.filter.filter(newText)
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
            // A group missing from the store gives null and hides the warning; a non-empty account
            // number shows it. With groupId 0 the view keeps its layout visibility.
            if(!group?.accountNumber?.get().isNullOrEmpty()) visible(binding.transferMembershipWarningTV)
            else gone(binding.transferMembershipWarningTV)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only multiple mode gets the menu holding next; its delete item is hidden.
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
        // That host collects the choice itself, so no result is set here.
        if (activity is MailboxComposeSelectReceiverActivity) (activity as MailboxComposeSelectReceiverActivity).next()
        else {
            val intent = Intent()
            // Returns the groups currently checked in the adapter.
            intent.putIntegerArrayListExtra("PARAM_2", networksAdapter.selection?.let { ArrayList(it) })
            requireActivity().setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Needs the adapter assigned by initRcy during onViewCreated.
        networksAdapter.dispose()
    }

    companion object {
        @JvmStatic
        fun createForNetworks(multiple: Boolean, groupsSelection: ArrayList<Int>?, title: String?, finishOnSelect: Boolean?, groupId: Int?):
                EntityPickMemberForNetworksFragment {
            val fragment = EntityPickMemberForNetworksFragment()
            val args = Bundle()
            args.putBoolean("multiple", multiple)
            // A null list is stored as is and read back as null in init.
            args.putIntegerArrayList("groupsSelection", groupsSelection)
            args.putString("title", title)
            args.putInt("type", 2)
            // Leaving the key out makes init fall back to true.
            finishOnSelect?.let { args.putBoolean("finishOnSelect", it) }
            groupId?.let { args.putInt("groupId", it) }
            fragment.arguments = args
            return fragment
        }

    }
}

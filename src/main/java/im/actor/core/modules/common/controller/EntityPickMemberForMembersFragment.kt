/*
 * Shows a group's members in a searchable list and lets the user pick one member or, when multiple
 * is set, several. The arguments written by createForMember are read in init only after the view
 * exists. init then builds the view model, the adapter, the state observer and the search
 * listener. The view model's member state fills the adapter and toggles the footer progress. A
 * single tap returns the user id as PARAM_1, while in multiple mode the next menu item returns the
 * adapter selection as an integer list or passes control to the mailbox compose activity.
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
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.GroupMember
import im.actor.core.modules.common.viewmodel.EntityPickMemberForMembersViewModel
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.group.view.MembersAdapter
import im.actor.sdk.databinding.FragmentMembersBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Locale

class EntityPickMemberForMembersFragment : BaseViewBindingFragment<FragmentMembersBinding>() {

    /**
     * Filled from arguments in init; the value 0 makes setVisibilityTransferMembershipWarningText
     * skip its check.
     */
    private var groupId: Int = 0
    private var multiple: Boolean = false
    /**
     * Preselected user ids, applied to the adapter only in multiple mode.
     */
    private var usersSelection: ArrayList<Int>? = null
    /**
     * Stays true when the argument is absent, which happens when createForMember gets a null flag.
     */
    private var finishOnSelect = true

    private var onItemSelectedListener: OnItemSelectedListener? = null

    private lateinit var viewModel: EntityPickMemberForMembersViewModel
    private lateinit var membersAdapter: MembersAdapter

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMembersBinding {
        return FragmentMembersBinding.inflate(layoutInflater, container, false)
    }

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Order matters: groupId must be set on the view model before initLoad, and initRcy must
     * create membersAdapter before the observer can submit lists to it.
     */
    private fun init() {
        groupId = requireArguments().getInt("groupId")
        multiple = requireArguments().getBoolean("multiple")
        viewModel =
            ViewModelProvider(this)[EntityPickMemberForMembersViewModel::class.java].apply {
                groupId = this@EntityPickMemberForMembersFragment.groupId
            }
        val title = requireArguments().getString("title")
        usersSelection = requireArguments().getIntegerArrayList("usersSelection")
        finishOnSelect = requireArguments().getBoolean("finishOnSelect", true)
        if (title != null) {
            setTitle(title)
        } else {
            if (multiple) {
                setTitle(R.string.pick_members_title)
            } else {
                setTitle(R.string.pick_member_title)
            }
        }
        initRcy()
        viewModel.initLoad()
        subscribeObserverMemberState()
        initSearchView()
        setVisibilityTransferMembershipWarningText()
    }

    private fun initRcy() {
        binding.itemsList.apply {
            visible()
            // The owner id is read once here and is not refreshed while the fragment lives.
            membersAdapter = MembersAdapter(
                requireContext(),
                groupId,
                ActorSDKMessenger.groups()[groupId].ownerId.get(),
                multiple
            )
            adapter = membersAdapter
        }.also {
            membersAdapter.apply {
                setClickListenerCheckBox {
                    viewModel.loadMore()
                }
                setClickListener {
                    onGroupMemberClick(it)
                }
            }
        }
        // Copies the ids into a read-only list, so later changes to the argument list do not reach
        // the adapter; in single mode the argument is ignored.
        if (multiple && usersSelection != null) {
            val list = usersSelection!!.toList()
            membersAdapter.selection = list
        }
        binding.items.gone()
    }

    private fun initSearchView() {
        binding.searchMemberFragSV.apply {
            setOnClickListener {
                binding.searchMemberFragSV.isIconified = false
            }
            setOnQueryTextListener(object :SearchView.OnQueryTextListener{
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Trims and lowercases with the default locale, so "  Ann " becomes "ann"; a
                    // null text stays null. Returning false leaves default handling to SearchView.
                    val text = newText?.trim()?.lowercase(Locale.getDefault())
                    viewModel.setQuery(text)
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

            })
        }

    }

    private fun subscribeObserverMemberState() {
        viewModel.apply {
            // Bound to the view lifecycle, so updates stop after onDestroyView; null states are
            // skipped.
            getMemberState().observe(viewLifecycleOwner) { state ->
                state?.let {
                    membersAdapter.submitList(it.members)
                    showProgress(it.inProgress)
                }
            }
        }
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            showView(binding.memberListFooterViewFL)
        } else {
            hideView(binding.memberListFooterViewFL)
        }
    }

    private fun onGroupMemberClick(item: GroupMember) {
        // Does nothing when the user lookup gives null. The result is set before finishing or
        // notifying, so the activity already holds PARAM_1 when the listener runs.
        ActorSDKMessenger.users()[item.uid]?.let {
            val intent = Intent()
            intent.putExtra("PARAM_1", it.id)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            if (finishOnSelect)
                finishActivity()
            else
                onItemSelectedListener?.onSelected(it.id)
        }
    }

    /**
     * Receives the selected user id when the fragment is not set to finish on select
     */
    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        this.onItemSelectedListener = onItemSelectedListener
    }


    private fun setVisibilityTransferMembershipWarningText(){
        // With groupId 0 the warning keeps its layout visibility; otherwise it shows only when the
        // group has a non-empty account number.
        if(groupId!=0){
            val accountNumber = (ActorSDKMessenger.groups().getOrNull(groupId.toLong()))?.accountNumber?.get()
            if(!accountNumber.isNullOrEmpty()){
                binding.transferMembershipWarningTV.visible()
            }else{
                binding.transferMembershipWarningTV.gone()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu appears only in multiple mode, with delete hidden because this screen only
        // picks members.
        if (multiple) {
            inflater.inflate(R.menu.entity_form, menu)
            menu.findItem(R.id.delete).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.next -> {
                next()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun next() {
        // The mailbox compose activity finishes the flow through its own next; any other host gets
        // the selection copied into a new ArrayList.
        if (requireActivity() is MailboxComposeSelectReceiverActivity) {
            (requireActivity() as MailboxComposeSelectReceiverActivity).next()
        } else {
            val intent = Intent()
            intent.putIntegerArrayListExtra("PARAM_1", ArrayList(membersAdapter.selection))
            requireActivity().setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is disposed together with the view, and initRcy makes a fresh one if the
        // view is created again.
        membersAdapter.dispose()
    }

    companion object {
        /**
         * title and usersSelection may be null; a null finishOnSelect leaves the key out so init
         * falls back to true.
         */
        @JvmStatic
        fun createForMember(
            groupId: Int, multiple: Boolean, usersSelection: ArrayList<Int>?, title: String?,
            finishOnSelect: Boolean?
        ): EntityPickMemberForMembersFragment {
            val args = Bundle()
            args.putInt("groupId", groupId)
            args.putBoolean("multiple", multiple)
            args.putIntegerArrayList("usersSelection", usersSelection)
            args.putString("title", title)
            if (finishOnSelect != null) {
                args.putBoolean("finishOnSelect", finishOnSelect)
            }
            val fragment =
                EntityPickMemberForMembersFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

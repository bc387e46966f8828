/*
 * Shows a searchable list of the network groups that the current user administers, so the user can
 * pick one or several of them as positions. The arguments that createForPositions stores are read
 * in init once the view exists. init sets the title, builds the adapter and connects the search
 * box to the adapter's filter. In single mode, a tap returns the tapped groupId. In multiple mode,
 * the menu's next action either hands over to a MailboxComposeSelectReceiverActivity host or
 * returns both selection lists. The adapter is created in onViewCreated and disposed in
 * onDestroyView.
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
import im.actor.core.modules.mailbox.view.adapter.MailboxPositionsAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentMembersBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EntityPickMemberForPositionsFragment :
    BaseViewBindingFragment<FragmentMembersBinding>() {

    private lateinit var positionsAdapter: MailboxPositionsAdapter

    private var multiple = false
    /**
     * These lists go to the adapter's setSelection only when both are non-null, and next() returns
     * the same list references as PARAM_1 and PARAM_2.
     */
    private var usersSelection: ArrayList<Int>? = null
    private var groupsSelection: ArrayList<Int>? = null
    /**
     * This listener is called only in single mode, and only when finishOnSelect is false.
     */
    private var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    /**
     * createForPositions never stores this key, so fragments built by it read the default of true.
     */
    private var finishOnSelect = true

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMembersBinding.inflate(
        layoutInflater,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
         // requireArguments throws if the fragment has no arguments. A missing "multiple" key
         // reads as false.
         multiple = requireArguments().getBoolean("multiple")
        val title = requireArguments().getString("title")
        usersSelection = requireArguments().getIntegerArrayList("usersSelection")
        groupsSelection = requireArguments().getIntegerArrayList("groupsSelection")
        finishOnSelect = requireArguments().getBoolean("finishOnSelect", true)
        // An explicit title takes priority. Otherwise the plural or singular resource is chosen by
        // multiple.
        if (title != null)
        {
            setTitle(title)
        } else {
            if (multiple) setTitle(R.string.pick_members_title) else setTitle(R.string.pick_member_title)
        }
        initRcy()
        initSearchView()


    }

    private fun initRcy() {
        val itemsList = binding.itemsList
        visible(binding.itemsList)
        // Network groups that are not deleted and where the current user is an administrator
        val list = ActorSDKMessenger.groups().engine.getValuesWithGroupType(GroupType.NETWORK.value).filterNot { it.isDeleted }.filter {group->
            group.isAdmin

        }

        positionsAdapter = MailboxPositionsAdapter(
            requireContext(),
            list,
            multiple
        )
        itemsList.adapter = positionsAdapter
        val items = binding.items
        // Only itemsList stays visible. The separate items view is hidden.
        gone(items)

        if (!multiple) {
            positionsAdapter.setClickListener { item ->
                val data = Intent()
                // The result is set before the choice to finish. When the activity stays open,
                // each tap overwrites it, so a later finish returns the last tapped group.
                data.putExtra("PARAM_1", item.groupId)
                requireActivity().setResult(Activity.RESULT_OK,data)
                if(finishOnSelect)
                finishActivity()
                else
                    onItemSelectedListener?.onSelected(item.groupId)
            }
        } else if (usersSelection != null && groupsSelection != null) {
            positionsAdapter.setSelection(usersSelection!!, groupsSelection!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated always runs initRcy, so the lateinit adapter is set by the time this runs.
        positionsAdapter.dispose()
    }

    private fun initSearchView() {
        // Tapping anywhere on the search view expands it, not just tapping the icon.
        binding.searchMemberFragSV.setOnClickListener {
            binding.searchMemberFragSV.isIconified = false
        }

        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Every text change re-runs the adapter's filter, including a cleared query.
                positionsAdapter.filter.filter(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is shown only in multiple mode. Delete is hidden so that entity_form offers
        // only its other actions, such as next.
        if(multiple) {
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
          // When the host is this activity, its own next() takes over and this fragment sets no
          // result.
          if(activity is MailboxComposeSelectReceiverActivity)
              (activity as MailboxComposeSelectReceiverActivity).next()
        else {
              val data = Intent()
              // A null selection list is put as a null extra.
              data.putIntegerArrayListExtra("PARAM_1", usersSelection)
              data.putIntegerArrayListExtra("PARAM_2", groupsSelection)
              requireActivity().setResult(Activity.RESULT_OK, data)
              finishActivity()
          }
    }
    companion object{

        @JvmStatic
        fun createForPositions(
            multiple: Boolean,
            usersSelection: ArrayList<Int>?,
            groupsSelection: ArrayList<Int>?,
            title: String?
        ): EntityPickMemberForPositionsFragment {

            val bundle = Bundle()
            bundle.putBoolean("multiple", multiple)
            bundle.putIntegerArrayList("usersSelection", usersSelection)
            bundle.putIntegerArrayList("groupsSelection", groupsSelection)
        bundle.putString("title", title)

            val fragment = EntityPickMemberForPositionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}

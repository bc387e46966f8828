/*
 * Lets the user pick one or several contacts from the contacts display list and returns the choice
 * to the calling activity. Arguments set by createForContact decide single or multiple mode, the
 * title and the preselected user ids. In single mode a tap on a row ends the activity with the
 * row's identity under "PARAM_1". In multiple mode the next menu item either hands over to
 * MailboxComposeSelectReceiverActivity or returns the usersSelection list under the same key. The
 * search view trims each typed text and launches filterContacts with it.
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
import android.widget.AdapterView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.core.modules.mailbox.view.adapter.MailboxContactsAdapter
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.databinding.FragmentEntityPickMemberForContactsBinding
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.launch

class EntityPickMemberForContactsFragment : DisplayListFragment<Contact?, MailboxContactsAdapter.ViewHolder?>() {

    private var _binding: FragmentEntityPickMemberForContactsBinding? = null
    /**
     * Throws if read before onViewCreated binds the layout.
     */
    private val binding get() = _binding!!
    private var multiple = false
    /**
     * Preselected user ids. In multiple mode this same list object is given to the adapter, and
     * next returns it.
     */
    private var usersSelection: ArrayList<Int>? = null
    /**
     * Assigned in onCreateAdapter. init reads it, so the adapter must exist before onViewCreated
     * runs, or the lateinit access throws.
     */
    private lateinit var contactsAdapter: MailboxContactsAdapter
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var finishOnSelect = true

    init {
        isRootFragment = true
        setHomeAsUp(true)
        isShowHome = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        multiple = requireArguments().getBoolean("multiple")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflate(
            inflater,
            container,
            R.layout.fragment_entity_pick_member_for_contacts,
            ActorSDKMessenger.messenger().buildContactsDisplayList()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentEntityPickMemberForContactsBinding.bind(view)
        init()
    }

    private fun init() {
        val title = requireArguments().getString("title")
        // A missing selection becomes an empty list, so next sends an empty list rather than null.
        usersSelection = requireArguments().getIntegerArrayList("usersSelection") ?: ArrayList()
        // createForContact does not set this key, so fragments built there get true.
        finishOnSelect = requireArguments().getBoolean("finishOnSelect", true)
        // An explicit title wins. Otherwise the mode chooses between the plural and singular pick
        // titles.
        if (title != null) {
            setTitle(title)
        } else {
            setTitle(if (multiple) R.string.pick_members_title else R.string.pick_member_title)
        }
        if (multiple) {
            contactsAdapter.setSelection(usersSelection)
        }

        val decor = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        collection.addItemDecoration(decor)
        initSearchView()
    }

    private fun initSearchView() {

        binding.searchMemberFragSV.setOnClickListener { binding.searchMemberFragSV.setIconified(false) }
        binding.searchMemberFragSV.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                filter(newText)
                return false
            }
        })
    }

    private fun filter(newText: String?) {
        if (newText != null) {
            // Trimming drops leading and trailing characters up to the space character, control
            // characters included, so " Ann " searches for "Ann".
            val query = newText.trim { it <= ' ' }
            // The search runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
            // ends.
            lifecycleScope.launch { filterContacts(query, this@EntityPickMemberForContactsFragment) }
        }
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only multiple mode adds the entity_form menu, with its delete item hidden, so the next
        // item appears only in that mode.
        if (multiple) {
            inflater.inflate(R.menu.entity_form, menu)
            menu.findItem(R.id.delete).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                next()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // When the fragment is hosted by the mailbox compose activity, that activity's next takes
        // over and no result is set here.
        if (activity is MailboxComposeSelectReceiverActivity) {
            (activity as MailboxComposeSelectReceiverActivity?)!!.next()
        } else {
            val result = Intent()
            result.putIntegerArrayListExtra("PARAM_1", usersSelection)
            requireActivity().setResult(Activity.RESULT_OK, result)
            finishActivity()
        }
        return
    }


    override fun onCreateAdapter(
        displayList: BindedDisplayList<Contact?>,
        activity: Activity
    ): BindedListAdapter<Contact?, MailboxContactsAdapter.ViewHolder?> {
        contactsAdapter = MailboxContactsAdapter(
            displayList,
            multiple,
            AdapterView.OnItemClickListener { _, _, _, identity ->
                if (!multiple) {
                    val result = Intent()
                    // identity is the row's Long id, narrowed to Int for the result.
                    result.putExtra("PARAM_1", identity.toInt())
                    requireActivity().setResult(Activity.RESULT_OK, result)
                    finishActivity()
                }
            })
        return contactsAdapter
    }

    companion object {
        @JvmStatic
        fun createForContact(
            multiple: Boolean,
            usersSelection: ArrayList<Int>?,
            title: String?
        ): EntityPickMemberForContactsFragment {
            val bundle = Bundle()
            // Stores the keys read by onCreate and init. A null title or selection falls back to
            // the defaults chosen there.
            bundle.putBoolean("multiple", multiple)
            bundle.putIntegerArrayList("usersSelection", usersSelection)
            bundle.putString("title", title)
            val contactsFragment = EntityPickMemberForContactsFragment()
            contactsFragment.arguments = bundle
            return contactsFragment
        }
    }
}

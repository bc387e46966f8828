/*
 * Shows the device phone book as a pickable list inside an attach screen. On view creation it
 * checks READ_CONTACTS: if granted it loads the phone book and, on the UI thread, builds the
 * adapter, swaps the progress text for the list and wires search; otherwise it opens the
 * disclosure screen, whose result runs the same load. A single tap on a contact goes straight to
 * attachFragment, while multi-selection lives in the adapter and is read by processSelection and
 * selectedSize. Every selection helper checks the adapter for null, so before the adapter exists
 * they do nothing or report nothing.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.view.AttachContactAdapter
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.core.AndroidPhoneBook
import im.actor.sdk.databinding.FragmentAttachContactBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.OnItemClickedListener

internal class ContactFragment : SelectItemFragment<FragmentAttachContactBinding>() {

    /**
     * Set in onViewCreated and read by the load callbacks, which dereference it with !!.
     */
    private var collection: RecyclerView? = null
    private var emptyText: TextView? = null

    /**
     * Stays null until a non-empty phone book arrives; outside code can read it but only this
     * fragment assigns it.
     */
    var adapter: AttachContactAdapter? = null
        private set

    /**
     * Evaluated when the fragment is constructed; the cast throws unless the configured phone book
     * provider is an AndroidPhoneBook.
     */
    private val phoneBookLoader = ActorSDKMessenger.messenger().moduleContext.configuration.phoneBookProvider as AndroidPhoneBook

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAttachContactBinding {
        return FragmentAttachContactBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyText = binding.emptyView
        // The progress text stays visible until the phone book arrives.
        emptyText!!.setText(R.string.progress_common)
        collection = binding.listView
        collection?.layoutManager = LinearLayoutManager(requireContext())
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            phoneBookLoader.loadPhoneBook(false, false) {
                // An empty phone book shows the empty word, and the adapter stays null. A detached
                // fragment is skipped so requireActivity cannot throw.
                if (it.size > 0 && activity != null) {
                    // The load callback may run off the main thread, so adapter and view changes
                    // are posted to the UI thread.
                    requireActivity().runOnUiThread {
                        adapter =
                            AttachContactAdapter(this, requireActivity(), it, object : OnItemClickedListener<PhoneBookContact> {
                                override fun onItemClicked(item: PhoneBookContact) {
                                    this@ContactFragment.onItemClicked(item)
                                }
                            })
                        collection!!.adapter = adapter
                        hideView(emptyText)
                        showView(collection)
                        // Search setup reads binding, so it runs only while isViewBounded reports
                        // a bound view.
                        if (isViewBounded)
                            initSearchView()
                    }
                } else if (activity != null) {
                    requireActivity().runOnUiThread { emptyText!!.setText(R.string.empty) }
                }
            }
        } else {
            // The same one-permission array fills all three permission arguments of the disclosure
            // launch.
            val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
            )
        }
    }

    private fun initSearchView() {
        // A tap anywhere on the collapsed search view expands it.
        binding.attachContactSV.setOnClickListener { binding.attachContactSV.isIconified = false }

        binding.attachContactSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The query is trimmed and lowercased before filtering, so "  Ann " becomes "ann";
                // a null text becomes "", and nothing happens if the adapter is still null.
                adapter?.query = newText?.trim()?.lowercase() ?: ""
                return false
            }
        })
        showView(binding.attachContactSV)
    }

    fun notifySize(size: Int) {
        attachFragment.notifySelectSize(size)
    }

    /**
     * The phone numbers are turned into strings and the emails are sent as they are; the fourth
     * argument is always null here.
     */
    private fun onItemClicked(phoneBookContact: PhoneBookContact) {
        attachFragment.onContactPicked(
            phoneBookContact.name,
            phoneBookContact.phones.map { it.number.toString() },
            phoneBookContact.emails.map { it.email },
            null
        )
    }

    fun select(id: PhoneBookContact) {
        adapter?.select(id)
    }

    fun unSelect(id: PhoneBookContact) {
        adapter?.unSelect(id)
    }

    fun isSelected(id: PhoneBookContact) : Boolean {
        return adapter?.isSelected(id) ?: false
    }

    /**
     * Reports 0 until the adapter exists.
     */
    override val selectedSize: Int get() {
        return adapter?.selected?.size ?: 0
    }

    /**
     * isSeparated is ignored; the adapter's whole selected collection is sent.
     */
    override fun processSelection(isSeparated: Boolean) {
        adapter?.let {
            attachFragment.onContactsPicked(it.selected)
        }
    }

    override fun clearSelection() {
        // Clearing the search text here also resets the adapter query through the text listener
        // set in initSearchView.
        binding.attachContactSV.setQuery(null, true)
        adapter?.selectNone()
        // The attach screen is told the count is now 0, so its selection count stays in step with
        // the cleared adapter.
        notifySize(0)
    }

    /**
     * Leaving this tab drops its selection and search text.
     */
    override fun onHide() {
        clearSelection()
    }

    // Loads the contacts once the disclosure screen reports the permission as granted
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val permissions: Array<String>? =
                if (result.resultCode == Activity.RESULT_OK) {
                    // The granted list is read only on RESULT_OK; a cancelled or failed result
                    // counts as no permission.
                    result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }
            // A null or empty granted list leaves the no-permission message in place of the list.
            if (permissions.isNullOrEmpty()) {
                emptyText!!.setText(R.string.no_contact_permission)
            } else {
                phoneBookLoader.loadPhoneBook(false, false) {
                    if (it.size > 0 && activity != null) {
                        requireActivity().runOnUiThread {
                            adapter =
                                AttachContactAdapter(this, requireActivity(), it, object : OnItemClickedListener<PhoneBookContact> {
                                    override fun onItemClicked(item: PhoneBookContact) {
                                        this@ContactFragment.onItemClicked(item)
                                    }
                                })
                            collection!!.adapter = adapter
                            // Unlike the load in onViewCreated, this path also marks the list
                            // visible directly.
                            collection!!.visible()
                            hideView(emptyText)
                            showView(collection)
                            if (isViewBounded)
                                initSearchView()
                        }
                    } else if (activity != null) {
                        requireActivity().runOnUiThread { emptyText!!.setText(R.string.empty) }
                    }
                }
            }
        }

}

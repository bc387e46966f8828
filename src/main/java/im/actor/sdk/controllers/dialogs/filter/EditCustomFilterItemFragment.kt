/*
 * Creates or edits one custom dialog filter and hands the full filter list back to the calling
 * activity as JSON. onCreate reads the network id, the filter being edited and the list of all
 * filters from intent extras, and sets edit mode when a filter was passed. The title field gates a
 * button that opens a subset editor, and that editor's result replaces filterVM and refills the
 * peer list. The "next" action writes the title into filterVM, puts it into allFilterList and
 * returns the list sorted by sortKey. The "delete" action removes the filter after the user
 * confirms.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentEditCustomFilterItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class EditCustomFilterItemFragment :
    BaseViewBindingFragment<FragmentEditCustomFilterItemBinding>() {

    /**
     * Registered as a property initializer so it exists before the fragment starts. The returned
     * filter replaces filterVM completely, so the peer changes made in the subset editor are what
     * "next" saves.
     */
    private val requestEditSubset = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val filterVM = Gson().fromJson(
                result.data!!.getStringExtra(
                    "custom_filter_vm"
                ), FilterVM::class.java
            )
            this.filterVM = filterVM
            initRecyclerView(filterVM)
        }
    }

    private var networkId = 0
    /**
     * True only when a non-empty filter JSON arrives. It decides whether the delete item is shown
     * and whether the old entry is removed before saving.
     */
    private var isEditMode = false
    private var filterVM: FilterVM? = null
    /**
     * Holds every filter, sorted by sortKey in onCreate. New ids and sort keys are checked against
     * it.
     */
    private var allFilterList: ArrayList<FilterVM>? = null


    /**
     * Sets the toolbar defaults. In edit mode onCreate replaces this title with the filter's own
     * title.
     */
    init {
        setTitle(R.string.newCustomFilterItem)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Without an activity or intent, no extras are read, so the fragment stays in create mode
        // with networkId 0.
        val act = activity ?: return
        act.intent ?: return

        networkId = act.intent.getIntExtra("network_id", 0)
        val filterVmJson = act.intent.getStringExtra("custom_filter_vm")
        val filterListJson = act.intent.getStringExtra("filter_list")

        if (filterVmJson.isNullOrEmpty()) {
            isEditMode = false
        } else {
            isEditMode = true
            // If parsing fails, a toast is shown and the activity finishes, leaving filterVM null.
            filterVM = try {
                Gson().fromJson(filterVmJson, FilterVM::class.java)
            } catch (e: Exception) {
                toast(R.string.dialog_try_again)
                finishActivity()
                null
            }
            if (filterVM != null) {
                setTitle(filterVM!!.title)
            }
        }

        if (!filterListJson.isNullOrEmpty()) {
            try {
                val listType = object : TypeToken<List<FilterVM>>() {}.type
                val list: List<FilterVM> = Gson().fromJson(filterListJson, listType)
                // Copies into an ArrayList so entries can be removed and added later, ordered by
                // sortKey.
                allFilterList = ArrayList(list.sortedBy { it.sortKey })
            } catch (e: Exception) {
                toast(R.string.dialog_try_again)
                finishActivity()
            }
        }

        // Rebuilds the menu so the delete item reflects the isEditMode value just set.
        act.invalidateOptionsMenu()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEditCustomFilterItemBinding {
        return FragmentEditCustomFilterItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.customFilterTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A title of only spaces, such as "   ", trims to empty and disables the button at
            // half opacity.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().trim().isNotEmpty()) {
                    binding.customFilterEditSubSet.isEnabled = true
                    binding.customFilterEditSubSet.alpha = 1.0f
                } else {
                    binding.customFilterEditSubSet.isEnabled = false
                    binding.customFilterEditSubSet.alpha = 0.5f;
                }
            }
        })

        binding.customFilterEditSubSet.setOnClickListener {
            // On the first tap in create mode, a filter is built from the current title so the
            // subset editor receives an id and sort key. Later taps and the save reuse that
            // object.
            if (filterVM == null) {
                filterVM = addCustomFilter(binding.customFilterTitle.text.toString().trim())
            }

            requestEditSubset.launch(
                DialogFilterIntent.editCustomFilterSubset(
                    requireActivity(),
                    filterVM!!,
                    networkId
                )
            )
        }

        // The subset list is hidden when creating a filter, or when the passed filter could not be
        // parsed.
        if (!isEditMode || filterVM == null) {
            binding.customFilterTitle.setText("")
            binding.customFilterSubset.gone()
        } else {

            binding.customFilterTitle.setText(filterVM!!.title)
            initRecyclerView(filterVM!!)
        }
    }

    private fun initRecyclerView(filterVM: FilterVM) {
        // The adapter gets a copy of the peer ids. Whatever list it reports back through the
        // callback is stored in this filter object's peerIds.
        if (filterVM.peerIds != null && filterVM.peerIds!!.toList().isNotEmpty()) {
            binding.customFilterSubset.adapter = CustomFilterSubsetAdapter(
                requireContext(),
                ArrayList(filterVM.peerIds!!.toList()),
                { filterVM.peerIds = it })
            binding.customFilterSubset.visible()
        } else {
            binding.customFilterSubset.gone()
        }
    }

    private fun addCustomFilter(
        title: String,
    ): FilterVM? {
        val id = generateNewId()
        val sortKey = generateNewSortKey()

        // Either generator returning -1 stops creation with a toast. Otherwise the new filter is
        // CUSTOM with no peers.
        if (id == -1L || sortKey == -1L) {
            toast(R.string.dialog_try_again)
            return null
        }

        return FilterVM(id, sortKey, title, FilterType.CUSTOM, null)
    }

    // Retries until the id doesn't collide with an existing filter
    private fun generateNewId(): Long {
        val newId = RandomUtils.nextRid()

        // Compares the new id against the ids of every filter in the list, rebuilding that list on
        // each retry.
        val allCustomIds = allFilterList!!.map { it.id }

        return if (allCustomIds.contains(newId)) {
            generateNewId()
        } else {
            newId
        }
    }

    private fun generateNewSortKey(): Long {
        // The candidate comes from JavaUtil.getSortKey(0L) and is retried recursively while it
        // matches any existing sortKey.
        val newSortKey = JavaUtil.getSortKey(0L)

        val allCustomSortKey = allFilterList!!.map { it.sortKey }

        return if (allCustomSortKey.contains(newSortKey)) {
            generateNewSortKey()
        } else {
            newSortKey
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val title = binding.customFilterTitle.text?.toString()?.trim()

            if (title.isNullOrEmpty()) {
                toast(R.string.title_is_empty)
                return true
            }

            // In edit mode the old entry with the same id is removed before the edited object is
            // added, so the id appears once. In create mode the new filter is simply appended.
            if (isEditMode) {
                allFilterList?.removeAll { it.id == filterVM?.id }
            } else if (filterVM == null) {
                filterVM = addCustomFilter(title)
            }

            filterVM!!.title = title
            allFilterList?.add(filterVM!!)


            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                // The result is sorted by sortKey. For example, existing keys 5 and 2 plus a new
                // key 3 are returned as 2, 3, 5.
                putExtra("filter_list", Gson().toJson(allFilterList?.sortedBy { it.sortKey }
                    ?.toList()))
            })
            activity?.finish()
            return true
        }

        if (item.itemId == R.id.delete) {
            if (filterVM != null && isEditMode) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.dialog_are_you_sure)
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        if (allFilterList?.removeAll { it.id == filterVM!!.id } == true) {
                            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("filter_list", Gson().toJson(allFilterList?.toList()))
                            })
                            activity?.finish()
                        }
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .showSafe()
            }
            // The click is consumed even when nothing can be deleted.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is only offered when editing an existing filter.
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }
}

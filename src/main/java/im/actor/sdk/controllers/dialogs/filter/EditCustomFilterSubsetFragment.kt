/*
 * Lets the user choose which dialogs belong to a custom filter. onCreate reads a network id and a
 * JSON-encoded FilterVM from the host activity's intent and seeds selectedPeers from its peerIds.
 * The screen then shows a dialog list, a pinned-dialogs header and a filter bar; choosing a
 * category in the bar swaps the underlying display list through changeDisplayList. Check state in
 * both the list and the pinned header reads and writes the one shared selectedPeers list, keyed by
 * peer uniqueId. The next menu item writes the selection back into the FilterVM, returns it as
 * JSON under the same extra with RESULT_OK, and finishes the activity.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.utils.mapPinnedDialogModelToLongArray
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ListProcessor
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.controllers.dialogs.view.PinnedDialogsView
import im.actor.sdk.controllers.dialogs.view.SelectableDialogHolder
import im.actor.sdk.controllers.dialogs.view.SelectableDialogsAdapter
import im.actor.sdk.databinding.FiltersEditSubsetFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The init block configures the toolbar and unbind-on-pause at construction, before any intent is
 * read; onCreate later swaps the fixed title for the filter's own title.
 */
class EditCustomFilterSubsetFragment(
) :
    DisplayListFragment<Dialog, SelectableDialogHolder>() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so onCollectionChanged reaches it only
     * through safe calls.
     */
    private var _filtersEditSubsetFragmentBinding: FiltersEditSubsetFragmentBinding? = null
    private var filterVM: FilterVM? = null
    private var filtersAdapter: FiltersAdapter? = null
    /**
     * A value of 0 means home dialogs rather than a network. It selects the home or network
     * display list, the DialogsSource, and whether onCollectionChanged manages filter-bar
     * visibility.
     */
    private var networkId: Int = 0
    private var pinnedDialogsView: PinnedDialogsView? = null

    /**
     * The list currently shown; changeDisplayList replaces it whenever the filter bar picks
     * another category.
     */
    private var thisDisplayList: BindedDisplayList<Dialog>? = null
    /**
     * Holds peer uniqueIds. setChecked appends without checking membership, so one id can appear
     * more than once; removeChecked therefore uses removeAll to drop every copy.
     */
    private var selectedPeers: ArrayList<Long> = arrayListOf()

    /**
     * Filled in onCreateView and turned into a pinned-id array for whichever filter is current.
     */
    private var pinnedDialogModels: ArrayList<PinnedDialogModel> = arrayListOf()

    init {
        setTitle(R.string.editFilterSubset)
        setHomeAsUp(true)
        setRootFragment(true)
        setUnbindOnPause(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity may be absent, in which case networkId stays 0 and filterVM stays null.
        activity?.intent?.let { intent ->
            networkId = intent.getIntExtra("network_id", 0)
            val strCustomFilterVM = intent.getStringExtra("custom_filter_vm")
            // A missing or empty extra leaves filterVM null, and next() then finishes without
            // setting a result.
            if (!strCustomFilterVM.isNullOrEmpty()) {
                // A JSON parse failure shows a toast, finishes the activity and leaves filterVM
                // null.
                filterVM = try {
                    Gson().fromJson(
                        strCustomFilterVM,
                        FilterVM::class.java
                    )
                } catch (e: Exception) {
                    toast(R.string.dialog_try_again)
                    finishActivity()
                    null
                }
                filterVM?.let { filterVM ->
                    setTitle(filterVM.title)
                    // The ids are copied into selectedPeers, so check changes leave filterVM
                    // untouched until next() writes them back.
                    if (filterVM.peerIds != null) {
                        selectedPeers.addAll(filterVM.peerIds!!)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On first creation filtersAdapter is not built yet (that happens in onViewCreated), so
        // getCurrentFilterId falls back to the ALL filter's default id.
        pinnedDialogModels = ActorSDKMessenger.messenger().getPinnedDialogs(networkId)

        thisDisplayList = if (networkId != 0) {
            ActorSDKMessenger.messenger().getNetworkDialogsDisplayList(
                networkId,
                mapPinnedDialogModelToLongArray(pinnedDialogModels,
                getCurrentFilterId())
            )
        } else {
            ActorSDKMessenger.messenger().getHomeDialogsDisplayList(
                mapPinnedDialogModelToLongArray(pinnedDialogModels,
                    getCurrentFilterId()))
        }

        // An existing processor is kept; one is installed only when the list has none.
        if (thisDisplayList?.listProcessor == null) {
            // Preloads the senders of the listed dialogs
            thisDisplayList?.listProcessor = ListProcessor<Dialog> { items, _ ->
                for (item in items) {
                    // Dialogs with senderId 0 are skipped, so no user lookup is made for them.
                    if (item.senderId != 0) {
                        ActorSDKMessenger.users().get(item.senderId)
                    }
                }
                // The lambda returns null, so it supplies no processed value; its only effect is
                // the user lookups.
                null
            }
        }
        return inflate(inflater, container, R.layout.filters_edit_subset_fragment, thisDisplayList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is also stored in the field so that onCollectionChanged and onDestroyView
        // can reach it.
        val binding = FiltersEditSubsetFragmentBinding.bind(view)
            .also { _filtersEditSubsetFragmentBinding = it }

        // Only scrolling, list switching and visibility are handled here. The edit, remove and
        // filters-changed callbacks are empty because this screen only picks peers.
        filtersAdapter = FiltersAdapter(
            requireContext(),
            object : FiltersCallBack {
                override fun scrollListToPosition(position: Int) {
                    getCollection()?.smoothScrollToPosition(position)
                }

                override fun scrollFilterToPosition(position: Int) {
                    binding.filters.recyclerView?.smoothScrollToPosition(position)
                }

                override fun changeDisplayList(
                    filterId: Long,
                    filtersType: FilterType,
                    peerIds: Array<Long>?,
                    needRecreateList: Boolean
                ) {
                    // needRecreateList is not passed on; the list is rebuilt on every call.
                    this@EditCustomFilterSubsetFragment.changeDisplayList(
                        filterId,
                        filtersType,
                        peerIds)
                }

                override fun onFiltersChanged() {
                }

                override fun openEditFilterSubset(filterVm: FilterVM) {
                }

                override fun onRemoveCustomFilter(filterId: Long) {
                }

                override fun changeFiltersVisibility(show: Boolean) {
                    if (show) {
                        binding.filters.visible()
                    } else {
                        binding.filters.gone()
                    }
                }
            },
            networkId,
            false,
            false,
            false,
            false,
            null
        )

        // Drag is turned off, so the filter order cannot be changed from this screen.
        binding.filters.setDragEnabled(false)
        binding.filters.setAdapter(filtersAdapter!!, false)

        // The header is added after the filter adapter exists, so its bind call sees the adapter's
        // current filter rather than the defaults.
        addOrUpdatePinnedDialogsView()
    }

    override fun onCreateAdapter(
        displayList: BindedDisplayList<Dialog>?,
        activity: Activity
    ): BindedListAdapter<Dialog, SelectableDialogHolder> {
        SelectableDialogsAdapter(
            displayList, if (networkId != 0) DialogsSource.Network else DialogsSource.Home,
            OnCreateAdapterCallBacks()
        )

        // Check state for each row is answered from selectedPeers by the dialog's peer uniqueId;
        // toggling a row updates that same list.
        return SelectableDialogsAdapter(
            displayList,
            if (networkId != 0) DialogsSource.Network else DialogsSource.Home,
            object : SelectableDialogsAdapter.CheckedCallBacks {
                override fun isChecked(dialog: Dialog): Boolean {
                    return selectedPeers.contains(dialog.peer.uniqueId)
                }

                override fun setChecked(dialog: Dialog) {
                    selectedPeers.add(dialog.peer.uniqueId)
                }

                override fun removeChecked(dialog: Dialog) {
                    selectedPeers.removeAll { it == dialog.peer.uniqueId }
                }
            }
        )
    }

    /**
     * Applies the same uniqueId membership rules as the anonymous callbacks in onCreateAdapter and
     * the pinned header.
     */
    private inner class OnCreateAdapterCallBacks : SelectableDialogsAdapter.CheckedCallBacks {
        override fun isChecked(dialog: Dialog): Boolean {
            return selectedPeers.contains(dialog.peer.uniqueId)
        }

        override fun setChecked(dialog: Dialog) {
            selectedPeers.add(dialog.peer.uniqueId)
        }

        override fun removeChecked(dialog: Dialog) {
            selectedPeers.removeAll { it == dialog.peer.uniqueId }
        }
    }

    /**
     * Declares no members, so it relies on whatever defaults PinnedDialogsView.CallBack provides.
     */
    private inner class PinnedCallBack : PinnedDialogsView.CallBack

    /**
     * For home dialogs, the filter bar is shown only once the app state reports dialogs loaded;
     * for a network, visibility is left to the adapter's changeFiltersVisibility callback.
     */
    override fun onCollectionChanged() {
        super.onCollectionChanged()

        if (networkId == 0) {
            if (ActorSDKMessenger.messenger().appStateVM.isDialogsLoaded) {
                _filtersEditSubsetFragmentBinding?.filters?.visible()
            } else {
                _filtersEditSubsetFragmentBinding?.filters?.gone()
            }
        }
        checkEmpty()
    }

    /**
     * pinnedDialogsView is unbound but not nulled, so addOrUpdatePinnedDialogsView reuses the same
     * instance when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _filtersEditSubsetFragmentBinding = null
        pinnedDialogsView?.unbind()
        filtersAdapter?.unbind()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The next item is inflated before super, so it comes ahead of any items the base class
        // adds.
        inflater.inflate(R.menu.next, menu)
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

    /**
     * A selection such as [5, 9] becomes peerIds [5, 9]; an empty selection stores null rather
     * than an empty array.
     */
    private fun next() {
        if (activity == null) return
        if (filterVM == null) {
            finishActivity()
            return
        }
        if (selectedPeers.isNotEmpty()) {
            filterVM?.peerIds = selectedPeers.toTypedArray()
        } else {
            filterVM?.peerIds = null
        }
        // If serialization throws, no result is set and the activity still finishes.
        try {
            val intent = Intent()
            intent.putExtra("custom_filter_vm", Gson().toJson(filterVM))
            activity?.setResult(Activity.RESULT_OK, intent)

        } catch (e: Exception) {
        }
        finishActivity()
    }

    /**
     * Listening stops on the old list before it is replaced, so the outgoing list no longer
     * notifies this fragment.
     */
    private fun changeDisplayList(
        filterId: Long,
        filter: FilterType,
        peerIds: Array<Long>?
    ) {
        thisDisplayList?.removeListener(this)
        // Pinned ids are computed for the filter being switched to, not for the one currently held
        // by the adapter.
        val ls = mapPinnedDialogModelToLongArray(pinnedDialogModels, filterId)
        thisDisplayList = when (filter) {
            // Only ALL chooses between the home and network lists. The group-type cases always
            // pass networkId, and NETWORK and CHAT ignore it.
            FilterType.ALL -> {
                if (networkId == 0) {
                    ActorSDKMessenger.messenger().getHomeDialogsDisplayList(ls)
                } else {
                    ActorSDKMessenger.messenger().getNetworkDialogsDisplayList(networkId, ls)
                }

            }
            FilterType.UNREAD -> {
                ActorSDKMessenger.messenger().getUnreadDialogsDisplayList(networkId, ls)
            }
            FilterType.NETWORK -> {
                ActorSDKMessenger.messenger().getNetworksDialogsDisplayList(ls)
            }
            FilterType.CHAT -> {
                ActorSDKMessenger.messenger().getPrivateDialogsDisplayList(ls)
            }
            FilterType.GROUP -> {
                ActorSDKMessenger.messenger().getGroupsDialogsDisplayList(GroupType.GROUP, networkId, ls)
            }
            FilterType.CHANNEL -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.CHANNEL, networkId, ls)
            }
            FilterType.PROJECT -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.PROJECT, networkId, ls)
            }
            FilterType.MEETING_BOX -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.MEETING, networkId, ls)
            }
            FilterType.WORKGROUP -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.WORKGROUP, networkId, ls)
            }
            FilterType.LEDGER -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(
                        GroupType.FINANCE, networkId, ls
                    )
            }
            FilterType.EDUCATION_CHANNEL -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(
                        GroupType.EDUCATION, networkId, ls
                    )
            }
            FilterType.TEST_CHANNEL -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.EXAM, networkId, ls)
            }
            FilterType.SURVEY_CHANNEL -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.SURVEY, networkId, ls)
            }
            FilterType.FORM -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.FORM, networkId, ls)
            }
            FilterType.SHOP -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.SHOP, networkId, ls)
            }
            FilterType.FORUM -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.FORUM, networkId, ls)
            }
            FilterType.WEB_CHANNEL -> {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(
                        GroupType.WEBCHANNEL, networkId, ls
                    )
            }
            // CUSTOM is the only case that uses filterId and the peerIds supplied by the filter
            // bar.
            FilterType.CUSTOM -> {
                ActorSDKMessenger.messenger()
                    .getCustomFiltersDialogsDisplayList(filterId, peerIds, networkId, ls, false)
            }
        }

        // If the view is already gone, inflation is skipped; the listener, header and empty check
        // still run against the new list.
        view?.let {
            afterViewInflate(it, thisDisplayList)
        }
        updateListener()
        updateHeader()
        checkEmpty()
    }

    /**
     * Falls back to the ALL default id while the filter adapter does not exist, for example during
     * onCreateView.
     */
    private fun getCurrentFilterId(): Long {
        return filtersAdapter?.currentFilterId
            ?: FilterVM.getDefaultFiltersId(FilterType.ALL)
    }

    private fun getCurrentFilterType(): FilterType {
        return filtersAdapter?.currentFilterType ?: FilterType.ALL
    }

    private fun getCurrentCustomFilterPeerIds(): Array<Long>? {
        return filtersAdapter?.getCurrentCustomFilterPeerIds()
    }

    /**
     * Refreshing the header means re-adding and rebinding the pinned dialogs view.
     */
    private fun updateHeader() {
        addOrUpdatePinnedDialogsView()
    }

    /**
     * Creates the pinned view only once, and only when an activity is present; without one the
     * method returns and no header is added. Every later call re-adds the header and rebinds it
     * for the current filter.
     */
    private fun addOrUpdatePinnedDialogsView() {
        if (pinnedDialogsView == null) {
            activity ?: return

            pinnedDialogsView = PinnedDialogsView(this.requireActivity()).apply {
                setCallBack(PinnedCallBack())
                setIsSelectable(true)
                // Pinned rows share selectedPeers with the main list, so checking a dialog in
                // either place is reflected in both.
                setSelectableCallBack(object : PinnedDialogsView.CheckedCallBacks {
                    override fun isChecked(dialog: Dialog): Boolean {
                        return selectedPeers.contains(dialog.peer.uniqueId)
                    }

                    override fun setChecked(dialog: Dialog) {
                        selectedPeers.add(dialog.peer.uniqueId)
                    }

                    override fun removeChecked(dialog: Dialog) {
                        selectedPeers.removeAll { it == dialog.peer.uniqueId }
                    }
                })
            }
        }

        addHeaderView(pinnedDialogsView!!)
        updatePinnedDialogsView()
    }

    private fun updatePinnedDialogsView() {
        // The source follows networkId, matching the choice made for the list adapter.
        pinnedDialogsView?.bind(networkId,
            pinnedDialogModels,
            getCurrentFilterId(),
            getCurrentFilterType(),
            getCurrentCustomFilterPeerIds(),
            if (networkId == 0) DialogsSource.Home else DialogsSource.Network, false, false)
    }

    /**
     * Starts from hasFooter() and treats the list as non-empty if any pinned dialog matches the
     * current filter or the display list has items.
     */
    private fun checkEmpty(): Boolean {
        val notEmpty = hasFooter()

        // For CUSTOM, only pinned ids inside the custom peer set count. For example, pinned [3, 7]
        // with peers [7] leaves [7], so the result is true. If the mapping returns null, the value
        // falls back to the footer flag.
        var notEmptyPinned =
            mapPinnedDialogModelToLongArray(pinnedDialogModels, getCurrentFilterId())?.filter {
                if (getCurrentFilterType() == FilterType.CUSTOM) {
                    getCurrentCustomFilterPeerIds()?.contains(it) == true
                } else {
                    true
                }
            }?.isNotEmpty() ?: notEmpty

        // This evaluates to notEmpty OR notEmptyPinned: false and true gives true, a footer alone
        // gives true, and neither gives false.
        notEmptyPinned = if (!notEmpty && notEmptyPinned) {
            true
        } else {
            notEmpty
        }

        if (thisDisplayList != null) {
            // A non-empty display list makes the result true even when there is no footer and no
            // pinned match.
            notEmptyPinned = notEmptyPinned || (thisDisplayList?.size ?: 0) > 0
        }

        return notEmptyPinned
    }
}

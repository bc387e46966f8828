/*
 * Shows a group's form submissions as a paged list and lets the user filter, forward, select and
 * delete them. The fragment's `init` runs once the view exists. It registers for message
 * collection changes, creates the `FormViewModel` and the paging adapter, starts the first load
 * and then subscribes to the count, page, filter-reset and sender-id streams. The adapter owns the
 * selection set. The fragment keeps two menu groups, default (search and sender filter) and
 * selection (delete and select all), and always shows one group while hiding the other. Both
 * groups stay empty until `onCreateOptionsMenu` runs, so menu toggling before then has no effect.
 */
package im.actor.core.modules.form.controller

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.FormEntriesPagingAdapter
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.modules.form.view.viewmodel.FormFilterType
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FormEntriesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class EntriesFragment : EntityFragment<FormModule, FormEntriesBinding>(
    ActorSDKMessenger.messenger().formModule,
    true
), OnMemberPicked, DisplayList.Listener {

    //region variables
    private var displayList: DisplayList<Message>? = null
    /**
     * Assigned in `init`, so any use before `onViewCreated` throws.
     */
    private lateinit var viewModel: FormViewModel
    /**
     * Built in `initRcy`, and it holds the current selection and the selection-mode flag that the
     * menus and back handling read.
     */
    lateinit var formEntriesPagingAdapter: FormEntriesPagingAdapter
    /**
     * Delete and select-all items, visible only while the adapter is in selection mode; filled in
     * `onCreateOptionsMenu`.
     */
    private val selectionMenu = mutableListOf<MenuItem>()
    /**
     * Search and sender-filter items, shown whenever the selection group is hidden.
     */
    private val defaultMenu = mutableListOf<MenuItem>()
    /**
     * Sender ids that have at least one entry, kept in step with `allSenderIds` and handed to the
     * sender picker.
     */
    private val userIdListHaveEntryModel = arrayListOf<Int>()
    /**
     * Ids chosen in the last sender pick, passed back to the picker so it opens with the same
     * choice.
     */
    private val userIdSelected = arrayListOf<Int>()
    /**
     * Lazy, so this ViewModel is only created when a forwarded entry has a cascade field.
     */
    val cascadeViewModel by lazy { ViewModelProvider(this).get(CascadeViewModel::class.java) }
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormEntriesBinding.inflate(inflater, container, false)

    var needCollectionAnimation = false

    init {
        setTitle(R.string.form_submissions)
    }

    //endregion variables

    //region life cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call comes first so that `binding` is ready when `init` touches the views.
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the `addListener` in `init`, so collection changes no longer reach this fragment
        // once its view is gone.
        displayList?.removeListener(this)
    }

    private fun init() {
        // The cast keeps the list nullable, but the next line's `!!` throws if there is no display
        // list for this peer.
        displayList = messenger().getMessageDisplayList(peer) as DisplayList<Message>?
        displayList!!.addListener(this)
        viewModel = ViewModelProvider(this).get(FormViewModel::class.java)
        needCollectionAnimation = true
        initUi()
        initRcy()

        // The load starts before the observers are attached; LiveData still delivers the latest
        // value to an observer that subscribes later.
        viewModel.initialLoad(peer)
        subscribeObserverEntryModels()
        subscribeObserverNotChangeFilter()
        subscribeObserverAllSenderIds()
    }

    private fun initUi() {
        setTitle(R.string.form_submissions)
        binding.entryEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_form else R.drawable.ic_logo_form
            )
        )
        binding.entryEmptyTextTV.gone()
        binding.count.typeface = Fonts.medium()
        binding.formEntryFilterContainerLL.visible()
        // The All label starts highlighted to match an unfiltered list.
        updateFilterTextStyle(FormFilterType.ALL)
        binding.formEntryFilterAllTV.setOnClickListener {
            updateFilterTextStyle(FormFilterType.ALL)
            viewModel.filterByAll()
        }
        binding.formEntryFilterNewTV.setOnClickListener {
            updateFilterTextStyle(FormFilterType.NEW)
            viewModel.filterByNew()
        }
    }

    private fun initRcy() {
        // Read once when the adapter is built; the `!!` throws if the admin flag has no value yet.
        val isUserAdmin = groupVM.getIsCanEditAdmins().get()!!
        formEntriesPagingAdapter = FormEntriesPagingAdapter(
            peer,
            isUserAdmin,
            object : FormEntriesPagingAdapter.EventListener {
                // Admins always open the entry with timeline reading on. Everyone else gets the
                // peer's `can_read_timeline` setting.
                override fun onClick(item: EntryModel, pending: Boolean) {
                    startActivity(
                        FormIntents.openEntry(
                            activity,
                            item.randomId,
                            pending,
                            if (!groupVM.getIsCanEditAdmins()
                                    .get()
                            ) module.getSettings(peer).can_read_timeline else true,
                            item.senderId
                        )
                    )
                }

                override fun onLongClick(item: EntryModel): Boolean {
                    return onLongClickEntryItem(item)
                }

                // Keeps the selected-count label in step with selection changes made inside the
                // adapter.
                override fun onSelectionChanged() {
                    updateSelectedCount()
                }

            })
        binding.formEntryCollectionRV.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = formEntriesPagingAdapter
        }
        changeElevationDuringScroll(binding.formEntryCollectionRV, binding.divider)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onLongClickEntryItem(item: EntryModel): Boolean {
        // Pending entries and entries without data get no menu, and returning false leaves the
        // long click unconsumed.
        if (item.isPending || item.data == null) return false
        val schema = module.getSchema(peer)
        // The schema is needed to merge with the entry data when forwarding, so without one there
        // is no menu.
        if (schema.isNullOrBlank()) return false
        val contextMenu = ContextMenu(context)
        contextMenu.addItem(R.string.form_forward_with_sender_info, R.drawable.ic_forward)
        contextMenu.addItem(R.string.form_forward_without_sender_info, R.drawable.ic_forward)
        // The third option's label reflects whether the entry is already in the selection.
        if (formEntriesPagingAdapter.selection.contains(item)) contextMenu.addItem(
            R.string.form_deselect,
            R.drawable.ic_check
        )
        else contextMenu.addItem(R.string.form_select, R.drawable.ic_check)

        // `i` is the index of the item added above: 0 forwards with sender info, 1 forwards
        // without it, and anything else toggles selection.
        contextMenu.showBottomSheet { _, _, i, _ ->
            contextMenu.btmSheetDlg.dismiss()
            // Only option 0 carries sender id and date; option 1 passes nulls so the forwarded
            // content has neither.
            val senderId = if (i == 0) item.senderId else null
            val date = if (i == 0) item.date else null
            when (i) {
                0, 1 -> {
                    // Fetches the entry's child messages and, in the callback, builds and forwards
                    // the form.
                    messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(
                        item.randomId
                    ) { allChildren, _, _ ->
                        val documentMap = HashMap<Long, DocumentContent>()
                        // Collects file attachments keyed by `engineId`. A child is kept only if
                        // its `attachment` ext value is `file` and its content is a
                        // `DocumentContent`.
                        for (obj in allChildren) {
                            val att = GlobalUtils.getExtValue(obj.ext, "attachment")
                            val type = if (att != null) (att as ApiStringValue).text else null
                            if (type == "file") {
                                val content: DocumentContent? = obj.content as? DocumentContent
                                if (content != null) documentMap.put(obj.engineId, content)
                            }
                        }
                        val jsonStructure = module.getSchema(peer)!!
                        val jsonData = item.data ?: ""
                        // Schema and entry data are merged into one JSON, then turned into form
                        // elements whose values are rewritten below before export.
                        val divisionTag = Formatter.mergeJson(jsonStructure, jsonData)
                        val formElementModel = FormBuilder.extractElementFromJson(divisionTag)

                        // The forward screen must be shown on the main thread, so this block is
                        // launched on Main.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            formElementModel.forEach { element ->
                                when (element.type) {
                                    // division field
                                    BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                        // Division ids are replaced by their titles joined with ",
                                        // "; two divisions titled A and B become "A, B". A blank
                                        // value is left as it is.
                                        val ids = element.value
                                        if (ids.isNotBlank()) {
                                            val db = DivisionsStorage.database
                                            val divisions = db.getDivisionsNonPromise(element.value)
                                            element.value = divisions.joinToString(", ") { it.title }
                                        }
                                    }

                                    // cascade field
                                    BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                                        // A blank value is left unchanged; otherwise the bracketed
                                        // id list is parsed, skipping "-" placeholders.
                                        val value = element.value
                                        if (value.isNotBlank()) {
                                            // input value [000, 111, 222]
                                            val cascadeList =
                                                value.removeSurrounding("[", "]")
                                                    .split(", ").filter { it != "-" }
                                                    .map { it.toLong() }
                                            // the names are read before the export below; no
                                            // fetchURL, or cascade data not stored yet (the read
                                            // throws), gives an empty value
                                            element.value = try {
                                                // Example: "[12, -, 34]" loses its brackets, splits
                                                // into "12", "-", "34", drops "-" and yields [12,
                                                // 34]. The names found for those ids are joined with
                                                // ", ", and null names are dropped.
                                                element.ext["fetchURL"]?.let { cascadeViewModel.getSelectedCascadeSync(it, cascadeList) }
                                                    ?.mapNotNull { it?.name }?.joinToString()
                                            } catch (e: NullPointerException) {
                                                null
                                            } ?: ""
                                        }
                                    }
                                }
                            }
                            // The export runs after every division and cascade value has been
                            // replaced with readable text.
                            val exportedJson =
                                FormBuilder.exportToJson(formElementModel, false).toString()
                            // The group's current name, exported values, schema, optional sender
                            // and date, and the collected documents become the forwarded content.
                            val formContent: ForwardedFormContent =
                                ForwardedFormContent.create(
                                    (ActorSDKMessenger.groups()
                                        .get(peer.peerId) as GroupVM).name.get(), exportedJson,
                                    jsonStructure, senderId, date, documentMap
                                )
                            // Wraps the content in a message model stamped with the current time,
                            // the current user as sender and state SENT. That model is handed to
                            // `ForwardFragment`, which is shown as a child dialog.
                            ForwardFragment.sendForm(
                                ChatItemModel.MessageModel(
                                    peer.uniqueId,
                                    0, 0,
                                    System.currentTimeMillis(),
                                    messenger().myUid(),
                                    MessageState.SENT,
                                    null, null, formContent, arrayListOf(),
                                    null, 0, null, null, null,
                                    null, null, null, false, false, false,
                                    false, null,0
                                ), peer
                            ).show(childFragmentManager, "ForwardFragment")
                        }
                    }
                }

                else -> {
                    // Entering selection mode swaps the menu groups, toggles this entry, shows the
                    // count and rebinds every row so checkmarks appear.
                    formEntriesPagingAdapter.isInSelectionMode = true
                    selectionMenu.forEach {
                        it.isVisible = true
                    }
                    defaultMenu.forEach {
                        it.isVisible = false
                    }
                    if (formEntriesPagingAdapter.selection.contains(item)) {
                        formEntriesPagingAdapter.selection.remove(item)
                    } else {
                        formEntriesPagingAdapter.selection.add(item)
                    }
                    binding.selectedCount.visible()
                    formEntriesPagingAdapter.notifyDataSetChanged()
                    updateSelectedCount()
                }
            }
        }
        return true
    }

    /**
     * Three menus are inflated into one; save and duplicate from the builder menu are hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        inflater.inflate(R.menu.form_builder, menu)
        inflater.inflate(R.menu.form_builder_multiselect, menu)
        menu.findItem(R.id.formMenuSaveIT).isVisible = false
        menu.findItem(R.id.duplicate).isVisible = false
        // Both lists are cleared first so a recreated menu doesn't leave stale items from an
        // earlier menu in them.
        selectionMenu.clear()
        selectionMenu.add(menu.findItem(R.id.delete))
        selectionMenu.add(menu.findItem(R.id.select_all))
        selectionMenu.forEach {
            it.isVisible = false
        }
        val deafaultSearchItem = menu.findItem(R.id.search_item)
        defaultMenu.clear()
        defaultMenu.add(deafaultSearchItem)
        defaultMenu.add(menu.findItem(R.id.filter_senders))
        defaultMenu.forEach {
            it.isVisible = true
        }
        // Filtering follows every text change; submitting is consumed and does nothing more.
        val searchView = deafaultSearchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.filterByQuery(newText)
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Delete needs a non-empty selection and a confirmation. Once confirmed, entries are deleted
     * by `randomId`, the adapter leaves selection mode and the default menu comes back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            if (formEntriesPagingAdapter.selection.isEmpty()) {
                toast(R.string.toast_form_entries_selected_empty)
                return true
            }
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setMessage(R.string.dialog_are_you_sure)
            builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
                val rids =
                    formEntriesPagingAdapter.selection.map { it.randomId }.toTypedArray()
                module.deleteMessages(peer, rids.toLongArray())
                formEntriesPagingAdapter.isInSelectionMode = false
                formEntriesPagingAdapter.selection.clear()
                formEntriesPagingAdapter.notifyDataSetChanged()
                selectionMenu.forEach {
                    it.isVisible = false
                }
                defaultMenu.forEach {
                    it.isVisible = true
                }
                binding.selectedCount.gone()
            }
            builder.setNegativeButton(R.string.dialog_no) { _, _ -> }
            builder.show()
            return true
        } else if (item.itemId == R.id.select_all) {
            // Loads every entry matching the current filter off the main thread. If all of them
            // are already selected they are deselected; otherwise they are all added. Rows are
            // refreshed on Main.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val list = viewModel.getAllFilteredEntries()
                if (formEntriesPagingAdapter.selection.containsAll(list)) formEntriesPagingAdapter.selection.removeAll(
                    list.toSet()
                )
                else formEntriesPagingAdapter.selection.addAll(list)
                launch(Dispatchers.Main) {
                    formEntriesPagingAdapter.selectAllLoaded()
                }
            }
            return true
        } else if (item.itemId == R.id.filter_senders) {
            pickMember()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    //endregion life cycle

    //region logic
    private fun updateFilterTextStyle(filterType: FormFilterType) {
        // The active filter label gets the primary colour and medium weight. The other label gets
        // dark grey and light weight.
        if (filterType == FormFilterType.ALL) {
            binding.formEntryFilterAllTV.run {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = Fonts.medium()
            }
            binding.formEntryFilterNewTV.run {
                setTextColor(ActorStyle.getDarkGreyColor(requireContext()))
                typeface = Fonts.light()
            }
        } else {
            binding.formEntryFilterNewTV.run {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = Fonts.medium()
            }
            binding.formEntryFilterAllTV.run {
                setTextColor(ActorStyle.getDarkGreyColor(requireContext()))
                typeface = Fonts.light()
            }
        }
    }

    /**
     * Called from the adapter's selection callback and after each long-click toggle.
     */
    fun updateSelectedCount() {
        binding.selectedCount.text =
            getString(R.string.selected_count, formEntriesPagingAdapter.selection.size)
    }

    /**
     * In selection mode this leaves selection mode and returns false. Otherwise it returns true.
     */
    override fun canGoBack(): Boolean {
        if (formEntriesPagingAdapter.isInSelectionMode) {
            formEntriesPagingAdapter.isInSelectionMode = false
            formEntriesPagingAdapter.selection.clear()
            formEntriesPagingAdapter.notifyDataSetChanged()
            selectionMenu.forEach {
                it.isVisible = false
            }
            defaultMenu.forEach {
                it.isVisible = true
            }
            binding.selectedCount.gone()
            return false
        }
        return true
    }

    //endregion logic

    //region subscribe
    override fun onCollectionChanged() {
        // Changes to the message list reload the entries only while the fragment is visible.
        if (isVisible) viewModel.refresh()
    }

    private fun subscribeObserverEntryModels() {
        // Shows the total entry count reported by the ViewModel.
        viewModel.entryCount.observe(viewLifecycleOwner) {
            binding.count.text = getString(R.string.count, it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // `collectLatest` drops an unfinished submit when newer paging data arrives.
            viewModel.pagingDataFlow.collectLatest {
                formEntriesPagingAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            formEntriesPagingAdapter.loadStateFlow.collectLatest { loadStates ->
                // show the empty text once loading finished without entries
                if (loadStates.refresh is LoadState.NotLoading) {
                    if (formEntriesPagingAdapter.itemCount == 0) binding.entryEmptyTextTV.visible()
                    else binding.entryEmptyTextTV.gone()
                }
            }
        }
    }

    private fun subscribeObserverNotChangeFilter() {
        // Each emission scrolls the list back to the first entry.
        viewModel.notChangeFilter.observe(viewLifecycleOwner) {
            binding.formEntryCollectionRV.scrollToPosition(0)
        }
    }

    private fun subscribeObserverAllSenderIds() {
        viewModel.allSenderIds.observe(viewLifecycleOwner) {
            // The list is replaced on each emission, and null ids are dropped.
            userIdListHaveEntryModel.clear()
            userIdListHaveEntryModel.addAll(it.filterNotNull())
        }
    }

    //endregion subscribe

    private fun pickMember() {
        // Hides the keyboard, which the search field may have opened, before the picker appears.
        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)
        PickSenderMemberFragment.create(
            groupVM.id,
            userIdSelected,
            userIdListHaveEntryModel
        ).show(childFragmentManager, "PickGroupMembersFragment")
    }

    /**
     * Filters the list by the picked senders and remembers them for the next time the picker
     * opens.
     */
    override fun onPicked(selectedUser: List<Int>, tag: String) {
        selectedUser?.let {
            viewModel.filterBySenderId(it)
            userIdSelected.clear()
            userIdSelected.addAll(it)
        }
    }

}

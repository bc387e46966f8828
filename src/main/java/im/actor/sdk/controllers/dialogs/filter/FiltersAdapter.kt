/*
 * Builds and manages a horizontal, draggable strip of dialog filters shown above a dialog list,
 * either on the main screen (networkId 0) or inside one network. initList builds the filter list
 * in one of two ways: from saved JSON merged with the built-in filter types, or from the default
 * set made by loadDefaultFilters. Outside edit mode, built-in filters whose dialog category is
 * empty are hidden, judged from the shared dialog display list this adapter listens to. Selecting,
 * renaming, reordering by drag or deleting a filter updates itemList and
 * currentFilterType/currentFilterId and reports to FiltersCallBack, which swaps the dialog list.
 * saveChanges writes the edited strip back as JSON, and unbind detaches the adapter from the
 * display list.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterDialogFilterBinding
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragItemAdapter
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView
import im.actor.sdk.view.emoji.smiles.Smiles

import java.lang.reflect.Type
import java.util.Date

/**
 * A non-null list is copied and shown as is; otherwise the list is built from storage.
 * shouldUseCustomFilter false forces the default set, and shouldCheckNetworkChildCount enables the
 * child-group lookup that isDisplayListEmpty does on network screens.
 */
class FiltersAdapter(
        val context: Context,
        private val filtersCallBack: FiltersCallBack,
        private var networkId: Int?,
        private var isShare: Boolean,
        isInFilterEditMode: Boolean = false,
        private val shouldUseCustomFilter: Boolean = true,
        private val shouldCheckNetworkChildCount: Boolean = true,
        list: List<FilterVM>?
) : HorizontalDragItemAdapter<FilterVM, FiltersAdapter.ViewHolder>(),
        DisplayList.Listener,
        HorizontalDragListView.DragListListener,
        HorizontalDragListView.DragListCallback {

    /**
     * Together with currentFilterId this decides which item bind highlights and which dialogs the
     * callback is asked to show; both change only through setCurrentFilter or a click in normal
     * mode.
     */
    var currentFilterType: FilterType = FilterType.ALL
        private set

    /**
     * Starts as the id that FilterVM gives the default ALL filter, so the first selection is ALL.
     */
    var currentFilterId: Long = FilterVM.getDefaultFiltersId(currentFilterType)
        private set

    /**
     * Edit mode shows every allowed filter even when its category is empty, enables the popup menu
     * on custom filters, and stops onCollectionChanged from rebuilding the list while the user
     * edits.
     */
    private var isFiltersInEditMode: Boolean = isInFilterEditMode
    /**
     * Full dialog list, used only to decide which filters have content; when it is null (after
     * unbind) isDisplayListEmpty treats every filter as non-empty.
     */
    private var displayList: BindedDisplayList<Dialog>? = null
    /**
     * Theme's borderless ripple drawable, set on custom filter labels in edit mode; 0 when the
     * theme lacks the attribute.
     */
    private val backgroundResource: Int
    init {
        // A null networkId becomes 0, the main screen; nothing else in this class assigns it, so
        // later null checks on it are always false.
        networkId = networkId ?: 0
        // Must be set before initList below, because building the list asks the display list which
        // categories are empty.
        displayList = ActorSDKMessenger.messenger().getAllDialogDisplayList(isShare, networkId!!)
        // Registers onCollectionChanged, which rebuilds the strip when dialogs change; unbind
        // removes the listener.
        displayList?.addListener(this)

        // The preset list is shown without filtering. Otherwise the list is built with no notify,
        // since no views are bound yet, and with write-back allowed, so missing built-in types get
        // saved.
        if (list != null) {
            itemList = ArrayList(list)
        } else {
            initList(false, true)
        }

        // Resolves the borderless selectable background from the context theme; the typed array is
        // recycled right after reading.
        val attrs = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.selectableItemBackgroundBorderless))
        backgroundResource = attrs.getResourceId(0, 0)
        attrs.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterDialogFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Ids come from the filters, so the drag adapter can follow an item while positions change.
     */
    override fun getUniqueItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Проверяем должны ли мы добавить фильтр или нет.
     * @param filterType Тип фильтра который проверяем
     * @param customFilterValue Может ли добавится кастомный фильтр
     */
    private fun shouldAddFilter(filterType: FilterType, customFilterValue: Boolean = true): Boolean {
        // Decides by brand features and screen, not by content. NETWORK and CHAT exist only on the
        // main screen, and NETWORK also needs the network feature. CUSTOM returns
        // customFilterValue, which initList passes as false so that its loop over all types never
        // creates a custom entry.
        when (filterType) {
            FilterType.ALL,
            FilterType.UNREAD -> {
                return true
            }

            FilterType.NETWORK -> {
                return (networkId?.let {
                    it == 0
                } ?: false) && Brand.isSupportFeature("network")
            }

            FilterType.CHAT -> {
                return networkId?.let {
                    it == 0
                } ?: false
            }

            FilterType.GROUP -> {
                return Brand.isSupportFeature("group")
            }

            FilterType.CHANNEL -> {
                return Brand.isSupportFeature("channel")
            }

            FilterType.PROJECT -> {
                return Brand.isSupportFeature("project")
            }

            FilterType.MEETING_BOX -> {
                return Brand.isSupportFeature("meeting")
            }

            FilterType.WORKGROUP -> {
                return Brand.isSupportFeature("workgroup")
            }

            FilterType.LEDGER -> {
                return Brand.isSupportFeature("ledger")
            }

            FilterType.EDUCATION_CHANNEL -> {
                return Brand.isSupportFeature("education")
            }

            FilterType.TEST_CHANNEL -> {
                return Brand.isSupportFeature("exam")
            }

            FilterType.SURVEY_CHANNEL -> {
                return Brand.isSupportFeature("survey")
            }

            FilterType.FORM -> {
                return Brand.isSupportFeature("form")
            }

            FilterType.SHOP -> {
                return Brand.isSupportFeature("shop")
            }

            FilterType.FORUM -> {
                return Brand.isSupportFeature("forum")
            }

            FilterType.WEB_CHANNEL -> {
                return Brand.isSupportFeature("web")
            }

            FilterType.CUSTOM -> return customFilterValue
        }
    }


    /**
     * Загружаем кастомные фильтры из переданного списка.
     */
    private fun loadCustomFilters(filterList: List<FilterVM>) {
        // Order follows filterList, which initList has already sorted by sortKey.
        itemList = ArrayList()
        if (isFiltersInEditMode) {
            // Если список в режиме редактирования. Добавляем все елсы из сохраненого списка фильтров
            itemList.addAll(filterList.filter { shouldAddFilter(it.type) })
        } else {
            // Если список НЕ в режиме редактирования. Добавляем только те фильтры, для которых нашлись елсы для отображения
            filterList.filter { shouldAddFilter(it.type) }.forEach { filterVM ->
                if (filterVM.type == FilterType.CUSTOM) {
                    // Custom filters are kept whatever their content; isDisplayListEmpty would
                    // return false for them anyway.
                    itemList.add(filterVM)
                } else if (!isDisplayListEmpty(filterVM.type)) {
                    itemList.add(filterVM)
                }
            }
        }

        // If the selected built-in filter has lost all its dialogs, the selection falls back to
        // ALL without recreating the display list; a selected custom filter is left alone.
        if (currentFilterType != FilterType.CUSTOM) {
            if (isDisplayListEmpty(currentFilterType)) {
                setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
            }
        }
    }

    // Обновляем заголовки дефолтных фильтров под текущий язык, удаляя те, для которых заголовка нет
    private fun fixDefaultFilterLanguage(filters: ArrayList<FilterVM>): List<FilterVM> {
        // Relabels built-in filters for the current language, assuming each built-in id is its
        // 1-based index in filter_labels: id 3 takes titles[2].
        val titles = context.resources.getStringArray(R.array.filter_labels)
        val it = filters.listIterator()
        while (it.hasNext()) {
            val item = it.next()
            if (item.type != FilterType.CUSTOM) {
                val resId = item.id.toInt() - 1
                val newTitle = titles.getOrNull(resId)
                if (newTitle != null) {
                    item.title = newTitle
                    it.set(item)
                } else {
                    // Built-in filters with no label in the current resources are removed; the
                    // passed list is changed in place and returned.
                    it.remove()
                }
            }
        }

        return filters
    }

    /**
     * Загружаем список дефолтных фильтров. Проверяем для каких фильтров нужно отобразить елементы и только тогда
     * добавляем его в список фильтров.
     */
    private fun loadDefaultFilters() {
        // Labels are read by fixed index, so filter_labels must list the built-in types in this
        // order. The share screen skips UNREAD, NETWORK, PROJECT, MEETING_BOX and LEDGER through
        // WEB_CHANNEL, but keeps ALL, CHAT, GROUP, CHANNEL and WORKGROUP.
        val titles = context.resources.getStringArray(R.array.filter_labels)

        itemList = ArrayList()

        // Each type is added when the brand and screen allow it and, outside edit mode, when at
        // least one dialog falls into it.
        if (shouldAddFilter(FilterType.ALL)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.ALL))
                itemList.add(FilterVM(titles[0], FilterType.ALL))
        }

        if (shouldAddFilter(FilterType.UNREAD) && !isShare) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.UNREAD))
                itemList.add(FilterVM(titles[1], FilterType.UNREAD))
        }

        if (shouldAddFilter(FilterType.NETWORK) && !isShare) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.NETWORK))
                itemList.add(FilterVM(titles[2], FilterType.NETWORK))
        }

        if (shouldAddFilter(FilterType.CHAT)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.CHAT))
                itemList.add(FilterVM(titles[3], FilterType.CHAT))
        }

        if (shouldAddFilter(FilterType.GROUP)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.GROUP))
                itemList.add(FilterVM(titles[4], FilterType.GROUP))
        }

        if (shouldAddFilter(FilterType.CHANNEL)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.CHANNEL))
                itemList.add(FilterVM(titles[5], FilterType.CHANNEL))
        }

        if (!isShare) {
            if (shouldAddFilter(FilterType.PROJECT)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.PROJECT))
                    itemList.add(FilterVM(titles[6], FilterType.PROJECT))
            }

            if (shouldAddFilter(FilterType.MEETING_BOX)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.MEETING_BOX))
                    itemList.add(FilterVM(titles[7], FilterType.MEETING_BOX))
            }
        }

        if (shouldAddFilter(FilterType.WORKGROUP)) {
            if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.WORKGROUP))
                itemList.add(FilterVM(titles[8], FilterType.WORKGROUP))
        }

        if (!isShare) {
            if (shouldAddFilter(FilterType.LEDGER)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.LEDGER))
                    itemList.add(FilterVM(titles[9], FilterType.LEDGER))
            }

            if (shouldAddFilter(FilterType.EDUCATION_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.EDUCATION_CHANNEL))
                    itemList.add(FilterVM(titles[10], FilterType.EDUCATION_CHANNEL))
            }

            if (shouldAddFilter(FilterType.TEST_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.TEST_CHANNEL))
                    itemList.add(FilterVM(titles[11], FilterType.TEST_CHANNEL))
            }

            if (shouldAddFilter(FilterType.SURVEY_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.SURVEY_CHANNEL))
                    itemList.add(FilterVM(titles[12], FilterType.SURVEY_CHANNEL))
            }

            if (shouldAddFilter(FilterType.FORM)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.FORM))
                    itemList.add(FilterVM(titles[13], FilterType.FORM))
            }

            if (shouldAddFilter(FilterType.SHOP)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.SHOP))
                    itemList.add(FilterVM(titles[14], FilterType.SHOP))
            }

            if (shouldAddFilter(FilterType.FORUM)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.FORUM))
                    itemList.add(FilterVM(titles[15], FilterType.FORUM))
            }

            if (shouldAddFilter(FilterType.WEB_CHANNEL)) {
                if (isFiltersInEditMode || !isDisplayListEmpty(FilterType.WEB_CHANNEL))
                    itemList.add(FilterVM(titles[16], FilterType.WEB_CHANNEL))
            }
        }

        // Falls back to ALL when the selected type now has no dialogs; CUSTOM never counts as
        // empty here.
        if (isDisplayListEmpty(currentFilterType)) {
            setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
        }
    }

    /*
    ################################ Helper functions  ################################
     */

    private fun generateNewId(): Long {
        // Draws random ids until one is not used by a current item; uniqueness is checked only
        // against itemList.
        val id = RandomUtils.nextRid()

        val ids = itemList.map {
            it.id
        }

        if (ids.contains(id)) {
            return generateNewId()
        } else {
            return id
        }
    }

    private fun generateNewSortKey(): Long {
        // Takes a sort key from JavaUtil and retries while it equals the key of an existing item.
        val sortKey = JavaUtil.getSortKey(0)

        val sortKeys = itemList.map {
            it.sortKey
        }

        if (sortKeys.contains(sortKey)) {
            return generateNewSortKey()
        } else {
            return sortKey
        }
    }

    /** Проверяем есть ли в списке диалогов те или иные дилоги, которые должны быть отображены
     *  в том или ином фильтре. Если они есть, то не хайдим фильтр. Если диалогов и груп нет, то не отображаем
     *  соответствующий фильтр, если он не кастом.
     */
    private fun isDisplayListEmpty(filter: FilterType): Boolean {
        var empty = false
        // With no display list, or a list not loaded yet, every filter counts as non-empty, so
        // nothing is hidden before data arrives.
        val displayList = displayList ?: return false
        val listCurrentValue: List<Dialog> = displayList.list ?: return false
        when (filter) {
            // ALL counts only dialogs that filterHomeDialogs keeps, so on the main screen a child
            // dialog whose parent is also listed does not make ALL visible on its own.
            FilterType.ALL -> empty = !(listCurrentValue.any { dialog -> filterHomeDialogs(dialog, listCurrentValue) })

            FilterType.UNREAD -> empty = !(listCurrentValue.any { dialog -> dialog.unreadCount > 0 })

            FilterType.NETWORK -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.NETWORK })

            FilterType.CHAT -> empty = !(listCurrentValue.any { dialog -> dialog.peer.peerType == PeerType.PRIVATE })

            FilterType.GROUP -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.GROUP })

            FilterType.CHANNEL -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.CHANNEL })

            FilterType.PROJECT -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.PROJECT })

            FilterType.MEETING_BOX -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.MEETING })

            FilterType.WORKGROUP -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.WORKGROUP })

            FilterType.LEDGER -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.FINANCE })

            FilterType.EDUCATION_CHANNEL -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.EDUCATION })

            FilterType.TEST_CHANNEL -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.EXAM })

            FilterType.SURVEY_CHANNEL -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.SURVEY })

            FilterType.FORM -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.FORM })

            FilterType.SHOP -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.SHOP })

            FilterType.FORUM -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.FORUM })

            FilterType.WEB_CHANNEL -> empty = !(listCurrentValue.any { dialog -> dialog.groupType == GroupType.WEBCHANNEL })

            FilterType.CUSTOM -> {
                empty = false
            }
        }

        // On a network screen an empty category can still be shown if the network has child groups
        // the user could join. empty stays true only when every child group is deleted, already
        // joined, of type OTHER or MAILBOX, or (for filters other than ALL) of another group type.
        // Example: a GROUP filter with no GROUP dialogs, plus one child group of type GROUP that
        // is not deleted and not joined, makes all() false, so the filter is shown. With no child
        // groups, all() is true and the filter stays hidden.
        if ((networkId == null || networkId != 0) && empty) {
            if (shouldCheckNetworkChildCount) {
                val filterGroupType = FilterVM.getGroupTypeFromFilterType(filter)
                empty = ActorSDKMessenger.groups().getEngine().getValuesWithParentId(networkId!!.toLong())
                    .all {group->
                        (group.isDeleted
                                || group.isMember
                                || group.groupType == GroupType.OTHER
                                || group.groupType == GroupType.MAILBOX)
                                || (filter != FilterType.ALL && (filterGroupType != group.groupType))
                    }
            }
        }
        return empty
    }

    private fun filterHomeDialogs (dialog: Dialog, allItems: List<Dialog>): Boolean {
        // Applies only on the main screen. A non-network dialog with a parentId is rejected when
        // its parent's peer is also in the list. Example: a group with parentId 42 is rejected
        // when a dialog with peerId 42 is present, and kept otherwise. On network screens every
        // dialog passes.
        if (networkId != null && networkId == 0) {
            if (dialog.parentId != null && dialog.groupType != GroupType.NETWORK) {
                for (i in allItems) {
                    if (i.peer.peerId.toLong() == dialog.parentId) {
                        return false
                    }
                }
            }
        }

        return true
    }

    private fun getItem(position: Int): FilterVM {
        return itemList[position]
    }

    /*
    ################################ External functions  ################################
     */

    /**
     * При разворачивании меню редактирования кнопок, заного вьюхаем всю начинку
     */
    fun setFiltersInEditMode(isEdit: Boolean) {
        // Rebuilds and redraws from storage without writing back, so entering edit mode shows
        // every allowed filter and leaving it hides empty categories again.
        isFiltersInEditMode = isEdit
        initList(true, false)
    }

    /** Заново формируем список фильтров из сохраненных кастомных фильтров или из дефолтных.
     */
    fun initList(needUpdate: Boolean, needUpdateSource: Boolean) {
        // Network screens read that network's JSON, the main screen reads the global one.
        val customFilterRawData: String? = if (networkId == null || networkId != 0) {
            ActorSDKMessenger.messenger().getNetworkCustomFilterRawJson(networkId!!)
        } else {
            ActorSDKMessenger.messenger().getCustomFilterRawJson()
        }

        var customFiltersList: ArrayList<FilterVM>? = null

        val isCustomFiltersParsed: Boolean = try {
            if (!customFilterRawData.isNullOrEmpty()) {
                // The TypeToken keeps the FilterVM element type, which Gson needs to build the
                // list.
                val type: Type = object : TypeToken<ArrayList<FilterVM>>() {}.type
                customFiltersList = Gson().fromJson<ArrayList<FilterVM>>(customFilterRawData, type)
                customFiltersList?.let {
                    if (customFiltersList!!.size > 1) {
                        // Saved filters are ordered by ascending sortKey, the key that
                        // onItemDragEnded rewrites.
                        customFiltersList!!.sortWith(Comparator { a, b ->
                            a.sortKey.compareTo(b.sortKey)
                        })
                    }
                }

                var shouldNotify = false
                // Если форичить по енуму, то могут появится пустые типы фильтров. В этом случае произойдет чек отношения add фильтра
                customFiltersList?.also {
                    // Each built-in type allowed here but missing from the saved JSON is appended
                    // with its default label, so types enabled later still appear. Passing false
                    // keeps CUSTOM out of this loop.
                    FilterType.values().filter { shouldAddFilter(it, false) }.forEach { activeFilterType ->
                        if (customFiltersList!!.none { it.type == activeFilterType }) {
                            val titles = context.resources.getStringArray(R.array.filter_labels)
                            // Label index is the default id minus one, the same mapping
                            // fixDefaultFilterLanguage uses.
                            val index: Int = FilterVM.getDefaultFiltersId(activeFilterType).toInt() - 1
                            if (index < titles.size) {
                                val title: String = titles[index]
                                customFiltersList!!.add(FilterVM(activeFilterType, title))
                            }
                            shouldNotify = true
                        }
                        // Network screens drop any CHAT or NETWORK entries the saved JSON holds;
                        // after the first pass none remain, so later passes change nothing.
                        if (networkId == null || networkId != 0) {
                            if (customFiltersList!!.any { filter ->
                                        filter.type == FilterType.NETWORK
                                    } || customFiltersList!!.any { filter -> filter.type == FilterType.CHAT }) {
                                customFiltersList!!.removeAll { filter ->
                                    filter.type == FilterType.CHAT || filter.type == FilterType.NETWORK
                                }
                                shouldNotify = true
                            }
                        }
                    }
                }

                // Repaired JSON is written back only when the caller allows it. For a network it
                // is written only when that network group has isCanEditAdmins set.
                if (shouldNotify && needUpdateSource) {
                    if (networkId == null || networkId != 0) {
                        val g = ActorSDKMessenger.groups().getOrNull(networkId!!.toLong())
                        if (g?.isCanEditAdmins?.get() == true) {
                            ActorSDKMessenger.messenger().setNetworkCustomFilterRawJson(networkId!!, Gson().toJson(customFiltersList))
                        }
                    } else {
                        ActorSDKMessenger.messenger().setCustomFilterRawJson(Gson().toJson(customFiltersList))
                    }
                }

                true
            } else {
                false
            }
        } catch (e: Exception) {
            // Any parse or storage error leads to the default filters below.
            false
        }

        // Saved filters are used only outside share mode, when shouldUseCustomFilter allows it and
        // parsing gave a non-empty list; they are relabelled for the current language first.
        if (!isShare && shouldUseCustomFilter && isCustomFiltersParsed && !customFiltersList.isNullOrEmpty()) {
            loadCustomFilters(fixDefaultFilterLanguage(customFiltersList!!))
        } else {
            loadDefaultFilters()
        }

        // The strip stays visible on the main screen even with no filters; on a network screen it
        // is hidden when the list is empty.
        filtersCallBack.changeFiltersVisibility((networkId != null && networkId == 0) ||
                itemList.size != 0)

        // needUpdate is false during construction, when no views are bound.
        if (needUpdate) {
            notifyDataSetChanged()
        }
    }

    /**
     * Изменяем фильтр. Используется в случае сдвигания фильтров, переименования
     * @param needReloadList нужно ли перегрузить список?
     */
    fun changeItem(filterVM: FilterVM, needReloadList: Boolean): Boolean {
        // Replaces the last item with the same id, so callers pass an edited FilterVM that keeps
        // its id; an unknown id changes nothing and returns false.
        var isChanged = false
        itemList.indexOfLast {
            it.id == filterVM.id
        }.let { index ->
            if (index != -1) {
                itemList[index] = filterVM

                isChanged = true

                // Every successful change redraws the whole strip and notifies the owner,
                // including the sortKey updates from dragging.
                notifyDataSetChanged()
                filtersCallBack.onFiltersChanged()
                if (needReloadList) {
                    // Reloading selects the changed filter and recreates its dialog list, for
                    // edits that change which dialogs it holds.
                    setCurrentFilter(filterVM.type, filterVM.id, filterVM.peerIds, true)
                }
            }
        }

        return isChanged
    }

    fun setCurrentFilter(type: FilterType, currentFilterId: Long, peerIds: Array<Long>?, needRecreateDisplayList: Boolean) {
        // The order matters. The selection is stored and the strip redrawn so bind highlights the
        // new item. Then the strip scrolls to that item when getPositionForItem finds it. Finally
        // the owner swaps the dialogs; a missing id still reaches changeDisplayList, and only the
        // scroll is skipped.
        this.currentFilterType = type
        this.currentFilterId = currentFilterId
        notifyDataSetChanged()
        val position = getPositionForItem(itemList.lastOrNull { it.id == currentFilterId })
        if (position != -1) {
            filtersCallBack.scrollFilterToPosition(position)
        }
        filtersCallBack.changeDisplayList(currentFilterId, type, peerIds, needRecreateDisplayList)
    }

    fun getCurrentCustomFilterPeerIds(): Array<Long>? {
        // Only custom filters carry peer ids. For any other selection, or when the selected id is
        // no longer listed, this returns null.
        return if (currentFilterType == FilterType.CUSTOM) {
            itemList.firstOrNull { it.id == currentFilterId }?.peerIds
        } else {
            null
        }
    }

    /**
     * A new custom filter gets a fresh id and sort key and is appended at the end. The scroll uses
     * itemCount - 1 because addItem has already grown the list. If either generator returns -1, a
     * retry toast is shown and the result is null.
     */
    fun addCustomFilter(title: String): FilterVM? {
        val filterId = generateNewId()
        val filterSortKey = generateNewSortKey()
        return if (filterId != -1L && filterSortKey != -1L) {
            val filterVM = FilterVM(filterId, filterSortKey, title, FilterType.CUSTOM, null)
            addItem(itemCount, filterVM)
            filtersCallBack.scrollFilterToPosition(itemCount - 1)
            filterVM
        } else {
            Toast.makeText(context, R.string.dialog_try_again, Toast.LENGTH_SHORT).show()
            null
        }
    }

    /**
     * Stored JSON is read again, so built-in filters hidden from itemList for lack of dialogs keep
     * their saved title and sortKey instead of being lost on save.
     */
    fun saveChanges(): Promise<Void> {

        // prepare default filters
        val customFilterRawData: String? = if (networkId == null || networkId != 0) {
            ActorSDKMessenger.messenger().getNetworkCustomFilterRawJson(networkId!!)
        } else {
            ActorSDKMessenger.messenger().getCustomFilterRawJson()
        }

        var customFiltersList: MutableList<FilterVM> = mutableListOf()

        if (!customFilterRawData.isNullOrEmpty()) {
            val type: Type = object : TypeToken<MutableList<FilterVM>>() {}.type
            customFiltersList = Gson().fromJson<MutableList<FilterVM>>(customFilterRawData, type)
            if (customFiltersList.size > 1) {
                customFiltersList.sortWith(Comparator { a, b ->
                    a.sortKey.compareTo(b.sortKey)
                })
            }
        }



        val sourceFilterList = ArrayList(itemList)
        // Built-in types that belong on this screen: all of them on the main screen, all but CHAT
        // and NETWORK inside a network. CUSTOM is excluded, so a custom filter deleted from
        // itemList is not restored from storage.
        val allActiveFilterTypesList = FilterType.values().filter { filterType ->
            filterType != FilterType.CUSTOM && (networkId?.let { it == 0 } == true || // для главного экрана в списке всегдла все
                    !(filterType == FilterType.CHAT || filterType == FilterType.NETWORK))
        }

        // Example: itemList lacks SHOP because no shop dialogs exist. The stored SHOP entry is
        // appended; if storage has none, a fresh entry is built with the label at index id minus
        // one.
        allActiveFilterTypesList.forEach { activeFilterType ->
            if (sourceFilterList.none { it.type == activeFilterType }) {
                customFiltersList.firstOrNull { it.type == activeFilterType }?.also { confFilter ->
                    sourceFilterList.add(confFilter)
                } ?: run {
                    val titles = context.resources.getStringArray(R.array.filter_labels)
                    val index: Int = FilterVM.getDefaultFiltersId(activeFilterType).toInt() - 1
                    if (index < titles.size) {
                        val title: String = titles[index]
                        sourceFilterList.add(FilterVM(activeFilterType, title))
                    }
                }
            }
        }
        if (networkId == null || networkId != 0) {
            if (sourceFilterList.any { filter -> filter.type == FilterType.NETWORK } ||
                    sourceFilterList.any { filter -> filter.type == FilterType.CHAT }) {

                sourceFilterList.removeAll {
                    it.type == FilterType.CHAT || it.type == FilterType.NETWORK
                }
            }
        }

        // A serialization failure yields an empty string, which leads to the failed promise below.
        val json = try {
            Gson().toJson(sourceFilterList)
        } catch (e: Exception) {
            ""
        }

        if (json.isNotEmpty()) {
            // For a network the promise returned by the store call is passed straight through.
            return if (networkId == null || networkId != 0) {
                ActorSDKMessenger.messenger().setNetworkCustomFilterRawJson(networkId!!, json)
            } else {
                // Если данные не изменились, сразу завершаем промис, иначе ждем ивент об изменении настроек
                return Promise {
                    if (ActorSDKMessenger.messenger().getCustomFilterRawJson() != json) {
                        // The subscription is made before the write, so the settings_changed event
                        // caused by the write cannot be missed. The first such event unsubscribes
                        // and resolves the promise.
                        ActorSDKMessenger.messenger().events.subscribe(object : BusSubscriber {
                            override fun onBusEvent(event: Event) {
                                ActorSDKMessenger.messenger().events.unsubscribe(this)
                                it.result(null)
                            }

                        }, "settings_changed")
                        ActorSDKMessenger.messenger().setCustomFilterRawJson(json)
                    } else {
                        it.result(null)
                    }
                }
            }
        } else {
            return Promise {
                // Rejects with a bare RuntimeException when serialization gave nothing.
                it.error(RuntimeException())
            }
        }
    }

    /** Отпищываем слушателей
     */
    fun unbind() {
        // After this call onCollectionChanged is no longer invoked, and isDisplayListEmpty treats
        // every filter as non-empty.
        displayList?.removeListener(this)
        displayList = null
    }

    /*
    ################################ Callbacks overrides  ################################
     */

    override fun onCollectionChanged() {
        // Data updates do not overwrite edits in progress. On the main screen the rebuild waits
        // until appStateVM reports that dialogs are loaded, so filters are not hidden while the
        // list is still filling; no write-back is requested here.
        if (!isFiltersInEditMode) {
            if (networkId == null || networkId != 0 || ActorSDKMessenger.messenger().appStateVM.isDialogsLoaded) {
                initList(true, false)
            }
        }
    }

    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        // The first filter is pinned: it cannot be dragged, and nothing can be dropped in its
        // place.
        return dragPosition != 0
    }

    override fun canDropItemAtPosition(dropPosition: Int): Boolean {
        return dropPosition != 0
    }

    override fun onItemDragStarted(position: Int) {

    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // Only the moved item gets a new sortKey, halfway between its new neighbours, so the saved
        // order matches the screen without renumbering the other filters.
        if (fromPosition != toPosition) {
            val resultVM = getItem(toPosition)

            // nextPositionVM is the item before the drop position and previousPositionVM the item
            // after it; a missing neighbour is replaced by 0 below or by the current time above.
            val nextPositionVM: FilterVM? = if (toPosition > 0) {
                getItem(toPosition - 1)
            } else {
                null
            }

            val previousPositionVM: FilterVM? = if (toPosition < itemCount - 1) {
                getItem(toPosition + 1)
            } else {
                null
            }

            // Находим сортировку как среденее арифметическое между двумя сортировками
            val sortDate = ((nextPositionVM?.sortKey ?: 0) + (previousPositionVM?.sortKey ?: Date().time)) / 2

            // Example: neighbours with keys 100 and 300 give 200. At the end of the strip the
            // current time in milliseconds is the upper bound, so after key 1000 at time T the key
            // becomes (1000 + T) / 2. The division is integer, so 5 and 6 give 5. An item whose
            // key already equals the midpoint is left unchanged.
            if (resultVM.sortKey != sortDate) {
                resultVM.sortKey = sortDate
                // No reload, so the selection and the dialog list stay as they are.
                changeItem(resultVM, false)
            }
        }
    }

    /**
     * Holds one filter label. It keeps the position from the last bind so that a click can look
     * the filter up in itemList.
     */
    inner class ViewHolder(private val binding: AdapterDialogFilterBinding) : HorizontalDragItemAdapter.ViewHolder(binding.root, R.id.mainContainer, true) {

        /**
         * -1 until bind runs; clicks depend on bind having stored a real position.
         */
        private var thisPosition = -1

        override fun onItemClicked(view: View?) {
            super.onItemClicked(view)
            val filterVM = getItem(thisPosition)
            // In edit mode only custom filters react, with a popup to rename, edit the subset or
            // delete; a click on a built-in filter does nothing.
            if (isFiltersInEditMode) {
                if (filterVM.type == FilterType.CUSTOM && view != null) {
                    PopupMenu(view.context, view).also {
                        it.menuInflater
                                .inflate(R.menu.dialogs_filter_item_popup_menu, it.menu)
                    }.also { popupMenu ->
                        popupMenu.setOnMenuItemClickListener {
                            when (it.itemId) {
                                R.id.editTitle -> {
                                    // The dialog is created after the editor listener is set, so
                                    // the listener reaches it through this one-slot array, filled
                                    // in below.
                                    val dialog = arrayOfNulls<AlertDialog>(1)
                                    DialogWithEditTextBinding.inflate(LayoutInflater.from(itemView.context)).also {
                                        it.dialogTitle.setText(filterVM.title)
                                        it.dialogTitle.setSingleLine()
                                        // Titles are limited to one line of at most 24 characters;
                                        // the keyboard's GO action confirms, as the accept button
                                        // does.
                                        it.dialogTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
                                        it.dialogTitle.imeOptions = EditorInfo.IME_ACTION_GO
                                        it.dialogTitle.setOnEditorActionListener { v, actionId, event ->
                                            if (actionId == EditorInfo.IME_ACTION_GO) {
                                                val value = it.dialogTitle.text?.toString()?.trim() ?: ""
                                                if (value.isNotEmpty()) {
                                                    // The trimmed text is checked for being empty and
                                                    // for a change, but the untrimmed text is what gets
                                                    // stored.
                                                    if (filterVM.title != value) {
                                                        filterVM.title = it.dialogTitle.text.toString()
                                                        changeItem(filterVM, false)
                                                    }
                                                    dialog[0]?.dismiss()
                                                } else {
                                                    // On GO an empty title shows a toast and leaves the
                                                    // dialog open.
                                                    Toast.makeText(context, R.string.title_is_empty, Toast.LENGTH_LONG).show()
                                                }
                                                true
                                            } else {
                                                false
                                            }
                                        }
                                        val alertDialog = MaterialAlertDialogBuilder(itemView.context)
                                                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                                                    val value = it.dialogTitle.text?.toString()?.trim() ?: ""
                                                    if (value.isNotEmpty()) {
                                                        if (filterVM.title != value) {
                                                            filterVM.title = it.dialogTitle.text.toString()
                                                            changeItem(filterVM, false)
                                                        }
                                                    } else {
                                                        // The accept button closes the dialog even when the
                                                        // title is empty, as AlertDialog buttons do, so only
                                                        // the toast reports the problem.
                                                        Toast.makeText(context, R.string.title_is_empty, Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                                .setNegativeButton(R.string.dialog_cancel, null)
                                                .setView(it.root).setOnDismissListener {
                                                    // Hides the keyboard however the dialog is closed.
                                                    KeyboardHelper.setImeVisibility(itemView, false)
                                                }.showSafe()
                                        dialog[0] = alertDialog
                                        // Opens the keyboard on the title field as soon as the
                                        // dialog is shown.
                                        KeyboardHelper.setImeVisibility(it.dialogTitle, true)
                                    }
                                    true
                                }
                                R.id.editSubSet -> {
                                    filtersCallBack.openEditFilterSubset(filterVM)
                                    true
                                }
                                R.id.delete -> {
                                    MaterialAlertDialogBuilder(context)
                                            .setMessage(R.string.dialog_are_you_sure)
                                            .setPositiveButton(R.string.dialog_yes) { _, _ ->
                                                if (removeItem(getPositionForItem(filterVM)) != null) {
                                                    // Runs only when the item was actually removed: it
                                                    // deletes that filter's dialog list for this
                                                    // networkId, selects ALL without recreating the
                                                    // list, then tells the owner which id was removed.
                                                    ActorSDKMessenger.messenger().deleteCustomFiltersDialogsDisplayList(filterVM.id, networkId!!)
                                                    setCurrentFilter(FilterType.ALL, FilterVM.getDefaultFiltersId(FilterType.ALL), null, false)
                                                    filtersCallBack.onRemoveCustomFilter(filterVM.id)
                                                }
                                            }
                                            .setNegativeButton(R.string.dialog_no, null)
                                            .showSafe()
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                        }
                        popupMenu.show()
                    }
                }

            } else {
                // Tapping the selected filter again scrolls the dialogs to the top instead of
                // reloading them.
                if (currentFilterType == filterVM.type && currentFilterId == filterVM.id) {
                    filtersCallBack.scrollListToPosition(0)
                } else {
                    // The selection changes here without setCurrentFilter, so the strip is not
                    // scrolled, and the dialog list is swapped without being recreated.
                    currentFilterType = filterVM.type
                    currentFilterId = filterVM.id

                    filtersCallBack.changeDisplayList(filterVM.id, filterVM.type, filterVM.peerIds, false)
                    notifyDataSetChanged()
                }

            }
        }

        fun bind(position: Int) {
            thisPosition = position
            val filterVM = getItem(position)
            binding.apply {
                // In edit mode the ripple background and the edit sign mark custom filters as
                // editable; every other label gets no background and a hidden sign.
                if (isFiltersInEditMode && filterVM.type == FilterType.CUSTOM) {
                    name.setBackgroundResource(backgroundResource)
                    binding.editSign.visible()
                } else {
                    name.background = null
                    binding.editSign.invisible()
                }

                binding.name.text = Smiles.replaceSmile(filterVM.title, name.paint.fontMetricsInt)
                // The selected filter outside edit mode, and every custom filter in edit mode, are
                // shown in medium primary-coloured text; the rest use light dark-grey text.
                if ((currentFilterType == filterVM.type && currentFilterId == filterVM.id && !isFiltersInEditMode) || (isFiltersInEditMode && filterVM.type == FilterType.CUSTOM)) {
                    binding.name.setTextColor(ActorStyle.getTextPrimaryColor(root.context))
                    binding.name.typeface = Fonts.medium()
                } else {
                    binding.name.setTextColor(ActorStyle.getDarkGreyColor(context))
                    binding.name.typeface = Fonts.light()
                }
            }
        }

    }
}

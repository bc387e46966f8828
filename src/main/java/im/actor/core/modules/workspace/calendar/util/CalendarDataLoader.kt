/*
 * Builds what a calendar view displays: per-day markers for tasks, meetings and events, the item
 * list for a selected day, a date-grouped agenda list, and holiday and occasion data. Tasks and
 * meetings come from a CalendarViewModel scoped to the parent fragment, events and stored
 * occasions come from WorkSpaceStorage, and Islamic month offsets and occasion lists come from a
 * collection RPC that runs once, guarded by preference flags. Results go back through
 * OnCalendarDataLoaded callbacks and CalendarView setters. updateMonthsScheme must run before
 * initAgenda or updateSelectedDayItems, because it creates the view model and the current-day
 * observers that those methods dereference. Occasion loading is a chain: loadOccasionsData, then
 * Islamic offsets, then loadOccasions, then setCalendarOccasions, then background calculators
 * whose results addOccasion merges.
 */
package im.actor.core.modules.workspace.calendar.util

import android.annotation.SuppressLint
import android.os.AsyncTask
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiCollectionData
import im.actor.core.api.rpc.RequestLoadCollectionData
import im.actor.core.api.rpc.ResponseLoadCollectionData
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.viewmodel.CalendarViewModel
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.runtime.android.storage.workspaceStorage.IslamicOffset
import im.actor.runtime.android.storage.workspaceStorage.IslamicOffsetModel
import im.actor.runtime.android.storage.workspaceStorage.Occasion
import im.actor.runtime.android.storage.workspaceStorage.OccasionModel
import im.actor.runtime.android.storage.workspaceStorage.WorkSpaceStorage
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.persian.calendar.core.models.AbstractDate
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.IslamicDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * networkPeerId 0 means no filtering. Any other value keeps only tasks and meetings whose group's
 * parentId equals it, and drops every event from markers, the selected-day list and the agenda.
 * viewParent is the lifecycle owner for every LiveData subscription and the ViewModelProvider
 * scope.
 */
class CalendarDataLoader(
    var calendarView: CalendarView,
    var dataLoadCallBack: OnCalendarDataLoaded,
    var viewParent: Fragment,
    private val networkPeerId: Long = 0L
) {

    /**
     * Item types used throughout: 1 is a task, 2 a meeting, 3 an agenda date header and 4 an event
     * drawn in the reminder colour. Each list callback receives the loader's own list object,
     * which later observer runs edit in place.
     */
    interface OnCalendarDataLoaded {
        /**
         * Called after every current-day observer run, and once with an empty list when the
         * selected day has no markers.
         */
        fun onCurrentDayItemsSetChanged(currentDayItems: java.util.ArrayList<CalendarItem>)
        /**
         * Called only once all three agenda sources have delivered at least once, and again from
         * updateAgendaHolidays after occasions merge.
         */
        fun onAgendaItemsSetChanged(agendaItems: java.util.ArrayList<CalendarItem>)
        /**
         * Reports true when the offset collection came back empty and false on RPC error. A
         * non-empty result goes straight on to occasion loading instead of calling this.
         */
        fun onIslamicOffsetDataLoaded(successful: Boolean)
        /**
         * Can fire more than once per load: from loadOccasions after storing, and again from
         * addOccasion for each calculator that finishes.
         */
        fun onOccasionsDataLoaded(successful: Boolean)
    }

    /**
     * Day markers keyed by createCalendar(year, month, day).toString(), with Persian or civil
     * fields depending on the view type when the marker was added. addScheme keeps at most one
     * scheme per type for each day.
     */
    private var schemeMap: MutableMap<String, im.actor.core.modules.workspace.calendar.entity.Calendar> =
        HashMap()
    /**
     * Selected-day list holding types 1, 2 and 4 together. Each observer removes and re-adds only
     * its own type, so the other types survive its updates.
     */
    private var currentDayItems: ArrayList<CalendarItem> = ArrayList()
    /**
     * Agenda list: types 1, 2 and 4 plus type 3 header rows. processAgendaListHeader rebuilds the
     * headers each time any source changes.
     */
    private var agendaItems: ArrayList<CalendarItem> = ArrayList()

    /**
     * Keyed "year/month" by Islamic year and month, for example "1445/9". calculateIslamicOffset
     * reads it to shift occasion days.
     */
    private var islamicOffsetMap: MutableMap<String, IslamicOffset> = HashMap()
    /**
     * Occasions per day under the same toString key form as schemeMap. Several occasions on one
     * day are merged into one entry by addOccasion.
     */
    var occasionMap: MutableMap<String, im.actor.core.modules.workspace.calendar.entity.Calendar> =
        HashMap()

    /**
     * Selected-day sources. The handles are kept so removeTaskObserver and the other remove
     * methods can detach them before another day is chosen.
     */
    private var currentDayTasks: LiveData<List<TaskModel>>? = null
    private var currentDayMeetings: LiveData<List<MeetingModel>>? = null
    private var currentDayEvents: LiveData<List<EventModel>>? = null


    /**
     * Agenda sources. Each load method detaches the previous handle before observing a new one, so
     * repeated loads do not stack observers.
     */
    private var agendaTasks: LiveData<List<TaskModel>>? = null
    private var agendaMeetings: LiveData<List<MeetingModel>>? = null
    private var agendaEvents: LiveData<List<EventModel>>? = null

    /**
     * Observers are stored in fields so the same instance is reused when a source is re-observed.
     */
    private var agendaTasksObserver: Observer<List<TaskModel>>? = null

    private var agendaMeetingsObserver: Observer<List<MeetingModel>>? = null
    private var agendaEventsObserver: Observer<List<EventModel>>? = null

    private var currentDayTasksObserver: Observer<List<TaskModel>>? = null
    private var currentDayMeetingsObserver: Observer<List<MeetingModel>>? = null
    private var currentDayEventsObserver: Observer<List<EventModel>>? = null


    /**
     * Full task, meeting and event lists that drive the month markers.
     */
    private var wholeTasks: LiveData<List<TaskModel>>? = null
    private var wholeMeetings: LiveData<List<MeetingModel>>? = null
    private var wholeEvents: LiveData<List<EventModel>>? = null
    private var wholeTasksObserver: Observer<List<TaskModel>>? = null
    private var wholeMeetingsObserver: Observer<List<MeetingModel>>? = null
    private var wholeEventsObserver: Observer<List<EventModel>>? = null

    /**
     * Latest full lists. The notify methods dereference these with !!, so they only run from the
     * observers that assign them first.
     */
    private var taskModelItems: List<TaskModel>? = null
    private var meetingModelItems: List<MeetingModel>? = null
    private var eventModelItems: List<EventModel>? = null
    /**
     * Obtained in updateMonthsScheme. The agenda and selected-day task and meeting loaders use it
     * with !!, so they need that call first.
     */
    private var calendarViewModel: CalendarViewModel? = null


    /**
     * Marker colours per type, resolved once from the view's context in init.
     */
    private var schemeTaskColor: Int = 0
    private var schemeMeetingColor: Int = 0
    private var schemeReminderColor: Int = 0

    /**
     * Each flag turns true the first time its agenda source delivers, and nothing in this class
     * resets it. Once all three are true, initAgenda reuses agendaItems without subscribing again.
     */
    private var agendaTasksLoaded = false
    private var agendaMeetingsLoaded = false
    private var agendaEventsLoaded = false

    init {
        schemeTaskColor = calendarView.context.getColorCompat(R.color.material_primary)
        schemeMeetingColor = calendarView.context.getColorCompat(R.color.material_primary_yellow)
        schemeReminderColor = calendarView.context.getColorCompat(R.color.material_primary_green)
    }

    /**
     * Returns null when occasions are not merged yet or the day has none. The key must be built
     * the same way as occasionMap keys, i.e. with Calendar.toString().
     */
    fun getOccasionCalendar(calendar: String): im.actor.core.modules.workspace.calendar.entity.Calendar? {
        return occasionMap[calendar]
    }

    /**
     * Sets up the view model and all six observer instances, then subscribes to the full task,
     * meeting and event lists. Every emission from those lists rebuilds that type's markers.
     * Calling it again detaches the earlier full-list sources first.
     */
    fun updateMonthsScheme() {
        // The provider scope is the fragment, so repeated calls get the same CalendarViewModel
        // instance while the fragment lives.
        calendarViewModel = ViewModelProvider(viewParent)[CalendarViewModel::class.java]
        // Each full-list observer stores the list and redraws only its own marker type, using
        // whichever calendar system the view shows at that moment.
        wholeTasksObserver = Observer { taskModels: List<TaskModel> ->
            taskModelItems = taskModels
            notifyTasksListChanged(calendarView.isPersianType())
        }
        wholeMeetingsObserver = Observer { meetingModels: List<MeetingModel> ->
            meetingModelItems = meetingModels
            notifyMeetingListChanged(calendarView.isPersianType())
        }
        wholeEventsObserver = Observer { eventModels: List<EventModel> ->
            eventModelItems = eventModels
            notifyEventsListChanged(calendarView.isPersianType())
        }
        // Selected-day task observer. It is ignored while the view is in agenda paint mode, so
        // late emissions do not overwrite the agenda display.
        currentDayTasksObserver = Observer { taskModel ->
            if (calendarView.isSelectedDayPaintAgenda()) return@Observer
            // Matches are collected first and removed afterwards, because removing from
            // currentDayItems while iterating it would throw ConcurrentModificationException.
            val deletedItems = ArrayList<CalendarItem>()
            for (item in currentDayItems) {
                if (item.type == 1) {
                    deletedItems.add(item)
                }
            }
            for (item in deletedItems) {
                currentDayItems.remove(item)
            }
            for (taskModel2 in taskModel) {
                // Group filter: the task's peerId is looked up as a GroupVM. A null parentId, or
                // one different from networkPeerId, skips the task.
                if (networkPeerId != 0L) {
                    val vm =
                        ActorSDKMessenger.groups().get(taskModel2.peerId) as GroupVM
                    if (vm.parentId.get() == null || vm.parentId.get().toLong() != networkPeerId) continue
                }
                // Tasks without a due date are skipped; the date becomes the item's dueDate.
                taskModel2.due_date?.let {
                    currentDayItems.add(
                        CalendarItem(
                            taskModel2.due_date!!,
                            taskModel2.title,
                            peer = Peer(
                                PeerType.GROUP,
                                taskModel2.peerId
                            ),
                            rid = taskModel2.randomId,
                            type = 1
                        )
                    )
                }
            }
            // Reports the whole mixed list, not only the tasks, so the receiver always sees all
            // types currently loaded for the day.
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
        // Same replace-by-type flow as the task observer, for type 2. The meeting peerId is
        // narrowed with toInt for the Peer constructor.
        currentDayMeetingsObserver = Observer { meetingModel ->
            if (calendarView.isSelectedDayPaintAgenda()) return@Observer
            val deletedItems = ArrayList<CalendarItem>()
            for (item in currentDayItems) {
                if (item.type == 2) {
                    deletedItems.add(item)
                }
            }
            for (item in deletedItems) {
                currentDayItems.remove(item)
            }
            for (meetingModel2 in meetingModel) {
                if (networkPeerId != 0L) {
                    val vm =
                        ActorSDKMessenger.groups().get(meetingModel2.peerId) as GroupVM
                    if (vm.parentId.get() == null || vm.parentId.get().toLong() != networkPeerId) continue
                }
                meetingModel2.date?.let {
                    currentDayItems.add(
                        CalendarItem(
                            meetingModel2.date!!,
                            meetingModel2.title,
                            peer = Peer(
                                PeerType.GROUP,
                                meetingModel2.peerId.toInt()
                            ),
                            rid = meetingModel2.randomId,
                            type = 2
                        )
                    )
                }
            }
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
        // Events carry no group, so with a networkPeerId set this observer only removes old type 4
        // items and adds none.
        currentDayEventsObserver = Observer { eventModel: List<EventModel> ->
            if (calendarView.isSelectedDayPaintAgenda()) return@Observer
            val deletedItems = ArrayList<CalendarItem>()
            for (item in currentDayItems) {
                if (item.type == 4) {
                    deletedItems.add(item)
                }
            }
            for (item in deletedItems) {
                currentDayItems.remove(item)
            }
            // Events use startDate as the item date and pass desc as the third CalendarItem
            // argument; no peer or rid is set.
            eventModel.forEach {
                if (networkPeerId == 0L) {
                    currentDayItems.add(
                        CalendarItem(
                            it.startDate,
                            it.title,
                            it.desc,
                            type = 4
                        )
                    )
                }
            }
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
        // removeObservers(viewParent) detaches every observer this fragment has on the old
        // LiveData, so a repeated call does not deliver each emission twice.
        wholeMeetings?.removeObservers(viewParent)
        wholeMeetings = null
        wholeMeetings =
            calendarViewModel!!.myMeetings
        wholeMeetings!!.observe(viewParent, wholeMeetingsObserver!!)
        wholeTasks?.removeObservers(viewParent)
        wholeTasks = null
        wholeTasks =
            calendarViewModel!!.myTasks
        wholeTasks!!.observe(viewParent, wholeTasksObserver!!)
        wholeEvents?.removeObservers(viewParent)
        wholeEvents = null
        // Events are read straight from WorkSpaceStorage, not through the view model.
        wholeEvents = WorkSpaceStorage.database
            .allEvents
        wholeEvents!!.observe(viewParent, wholeEventsObserver!!)
    }

    /**
     * Rebuilds all task markers. Old type 1 schemes are cleared, then each due date is re-added in
     * the view's calendar system. Example: a due date converts to a CivilDate; in Persian mode
     * civilToPersian produces the year, month and day that form the key, so the marker lands on
     * the Persian day shown in the grid.
     */
    private fun notifyTasksListChanged(isPersian: Boolean) {
        clearSchemesFromMapByType(1)
        for (taskModel in taskModelItems!!) {
            if (networkPeerId != 0L) {
                val vm = ActorSDKMessenger.groups().get(taskModel.peerId) as GroupVM
                if (vm.parentId.get() == null || vm.parentId.get().toLong() != networkPeerId) continue
            }
            if (taskModel.due_date != null) {
                // due_date is converted with toLong before being set on the CivilDate.
                val timeInMillis = taskModel.due_date!!.toLong()
                val time: AbstractDate =
                    if (isPersian) DateConverter.civilToPersian(CivilDate().apply { setTimeInMillis(timeInMillis) })
                    else CivilDate().apply { setTimeInMillis(timeInMillis) }
                addScheme(time, 1, schemeTaskColor)
            }
        }
        // The full map is passed each time, including markers of the other types.
        calendarView.setSchemeDate(schemeMap)
    }

    /**
     * With a networkPeerId set every event is skipped, so after the clear no event markers remain.
     */
    private fun notifyEventsListChanged(isPersian: Boolean) {
        clearSchemesFromMapByType(4)
        for (eventModel in eventModelItems!!) {
            if (networkPeerId != 0L) {
                continue
            }
            val timeInMillis = eventModel.startDate.toLong()
            val time: AbstractDate =
                if (isPersian) DateConverter.civilToPersian(CivilDate().apply { setTimeInMillis(timeInMillis) })
                else CivilDate().apply { setTimeInMillis(timeInMillis) }
            addScheme(time, 4, schemeReminderColor)
        }
        calendarView.setSchemeDate(schemeMap)
    }

    /**
     * Same flow as notifyTasksListChanged for meetings, type 2, in the meeting colour.
     */
    private fun notifyMeetingListChanged(isPersian: Boolean) {
        clearSchemesFromMapByType(2)
        for (meetingModel in meetingModelItems!!) {
            if (networkPeerId != 0L) {
                val vm =
                    ActorSDKMessenger.groups().get(meetingModel.peerId) as GroupVM
                if (vm.parentId.get() == null || vm.parentId.get().toLong() != networkPeerId) continue
            }
            if (meetingModel.date != null) {
                val timeInMillis = meetingModel.date!!.toLong()
                val time: AbstractDate =
                    if (isPersian) DateConverter.civilToPersian(CivilDate().apply {
                        setTimeInMillis(
                            timeInMillis
                        )
                    })
                    else CivilDate().apply { setTimeInMillis(timeInMillis) }
                addScheme(time, 2, schemeMeetingColor)
            }
        }
        calendarView.setSchemeDate(schemeMap)
    }

    /**
     * Switches the view to agenda paint mode first, so the current-day observers ignore further
     * emissions, and scrolls to the current date. The agenda list is reported at once when cached;
     * otherwise the three sources are subscribed and the list is reported when the last one first
     * delivers.
     */
    fun initAgenda() {
        calendarView.setSelectedDayPaintAgenda()
        calendarView.scrollToCurrent()
        // All three flags true means agendaItems already holds a complete list with headers.
        if (agendaTasksLoaded && agendaMeetingsLoaded && agendaEventsLoaded) {
            dataLoadCallBack.onAgendaItemsSetChanged(agendaItems)
        } else {
            loadAgendaMeetings()
            loadAgendaTasks()
            loadAgendaEvents()
        }
        calendarView.setSelectedDayPaintAgenda()

    }

    /**
     * Observes tasks from the start of today onward. The start is today at 00:00:01 local time;
     * for example, a call at 15:42 uses 00:00:01 of the same day, so any task due earlier today is
     * still included.
     */
    private fun loadAgendaTasks() {
        // HOUR_OF_DAY, MINUTE and SECOND are set but MILLISECOND is not, so the start keeps the
        // current millisecond value.
        val agendaDateCalender = Calendar.getInstance()
        agendaDateCalender[Calendar.HOUR_OF_DAY] = 0
        agendaDateCalender[Calendar.MINUTE] = 0
        agendaDateCalender[Calendar.SECOND] = 1
        // Replaces only the type 1 rows, marks tasks as loaded and rebuilds the headers. The
        // rebuild reports the list only once all sources are loaded.
        agendaTasksObserver = Observer { taskModel: List<TaskModel> ->
            val deletedItems = java.util.ArrayList<CalendarItem>()
            for (item in agendaItems) {
                if (item.type == 1) {
                    deletedItems.add(item)
                }
            }
            for (item in deletedItems) {
                agendaItems.remove(item)
            }
            for (taskModel2 in taskModel) {
                if (networkPeerId != 0L) {
                    val vm =
                        ActorSDKMessenger.groups().get(taskModel2.peerId) as GroupVM
                    if (vm.parentId.get() == null || vm.parentId.get().toLong() != networkPeerId) continue
                }
                taskModel2.due_date?.let {
                    agendaItems.add(
                        CalendarItem(
                            taskModel2.due_date!!, taskModel2.title, peer = Peer(
                                PeerType.GROUP,
                                taskModel2.peerId
                            ), rid = taskModel2.randomId, type = 1
                        )
                    )
                }
            }
            // The flag is set even for an empty list, so an agenda with no tasks still completes.
            agendaTasksLoaded = true
            processAgendaListHeader()
        }
        // The previous agenda task source is detached before the new one is observed, so repeated
        // initAgenda calls keep a single subscription.
        agendaTasks?.removeObservers(viewParent)
        agendaTasks = null
        agendaTasks =
            calendarViewModel!!.getAgendaTasks(agendaDateCalender.timeInMillis)
        agendaTasks!!.observe(viewParent, agendaTasksObserver!!)
    }

    /**
     * Same as loadAgendaTasks, for meetings from the start of today, type 2.
     */
    private fun loadAgendaMeetings() {
        val agendaDateCalender = Calendar.getInstance()
        agendaDateCalender[Calendar.HOUR_OF_DAY] = 0
        agendaDateCalender[Calendar.MINUTE] = 0
        agendaDateCalender[Calendar.SECOND] = 1
        agendaMeetingsObserver = Observer { meetingModel: List<MeetingModel> ->
            val deletedItems = java.util.ArrayList<CalendarItem>()
            for (item in agendaItems) {
                if (item.type == 2) {
                    deletedItems.add(item)
                }
            }
            for (item in deletedItems) {
                agendaItems.remove(item)
            }
            for (meetingModel2 in meetingModel) {
                if (networkPeerId != 0L) {
                    val vm =
                        ActorSDKMessenger.groups().get(meetingModel2.peerId) as GroupVM
                    if (vm.parentId.get() == null || vm.parentId.get().toLong() != networkPeerId) continue
                }
                meetingModel2.date?.let {
                    agendaItems.add(
                        CalendarItem(
                            meetingModel2.date!!, meetingModel2.title, peer = Peer(
                                PeerType.GROUP,
                                meetingModel2.peerId.toInt()
                            ), rid = meetingModel2.randomId, type = 2
                        )
                    )
                }
            }
            agendaMeetingsLoaded = true
            processAgendaListHeader()
        }
        agendaMeetings?.removeObservers(viewParent)
        agendaMeetings = null
        agendaMeetings =
            calendarViewModel!!.getAgendaMeetings(agendaDateCalender.timeInMillis)
        agendaMeetings!!.observe(viewParent, agendaMeetingsObserver!!)
    }

    /**
     * Same flow for events, type 4, read from WorkSpaceStorage.getAgendaEvents with the same
     * start-of-today bound.
     */
    private fun loadAgendaEvents() {
        val agendaDateCalender = Calendar.getInstance()
        agendaDateCalender[Calendar.HOUR_OF_DAY] = 0
        agendaDateCalender[Calendar.MINUTE] = 0
        agendaDateCalender[Calendar.SECOND] = 1
        agendaEventsObserver = Observer { eventModel: List<EventModel> ->
            val deletedItems = java.util.ArrayList<CalendarItem>()
            for (item in agendaItems) {
                if (item.type == 4) {
                    deletedItems.add(item)
                }
            }
            for (item in deletedItems) {
                agendaItems.remove(item)
            }
            // With a networkPeerId set, no event rows are added, but the events flag still becomes
            // true.
            for (eventModel2 in eventModel) {
                if (networkPeerId != 0L) {
                    continue
                }
                eventModel2.startDate.let {
                    agendaItems.add(
                        CalendarItem(
                            eventModel2.startDate,
                            eventModel2.title,
                            eventModel2.desc,
                            type = 4
                        )
                    )
                }
            }
            agendaEventsLoaded = true
            processAgendaListHeader()
        }
        agendaEvents?.removeObservers(viewParent)
        agendaEvents = null
        agendaEvents =
            WorkSpaceStorage.database.getAgendaEvents(agendaDateCalender.timeInMillis)
        agendaEvents!!.observe(viewParent, agendaEventsObserver!!)
    }

    /**
     * Removes the old headers, sorts the items by dueDate, and appends one type 3 header for each
     * new day. The list is sorted again and reported only when all three sources have loaded.
     * Example: items at day A 10:00, day A 15:00 and day B 09:00 get headers at A 00:00:01 and B
     * 00:00:01, giving hA, A10, A15, hB, B9 after the final sort.
     */
    private fun processAgendaListHeader() {
        val previousHeaders = ArrayList<CalendarItem>()
        for (item in agendaItems) {
            if (item.type == 3) {
                previousHeaders.add(item)
            }
        }
        for (item in previousHeaders) {
            agendaItems.remove(item)
        }
        // Sorting puts same-day items next to each other, so one header per run of days is enough.
        if (agendaItems.size > 1) {
            agendaItems.sortBy { it.dueDate }
        }
        // dateCheck tracks the day of the most recent header. Index 0 always opens a header and
        // moves dateCheck to that item's day.
        val dateCheck = Calendar.getInstance()
        dateCheck[Calendar.DAY_OF_YEAR] = dateCheck[Calendar.DATE]

        // The range is fixed when the loop starts, so headers appended inside the loop are not
        // visited again.
        for (i in 0 until agendaItems.size) {
            val tempCalendar = Calendar.getInstance()
            tempCalendar.timeInMillis = agendaItems[i].dueDate
            tempCalendar[Calendar.HOUR_OF_DAY] = 0
            tempCalendar[Calendar.MINUTE] = 0
            tempCalendar[Calendar.SECOND] = 1
            // Days are compared by DAY_OF_YEAR only. The header time is the item's day at
            // 00:00:01, which sorts before any item later that day.
            if (i == 0 || dateCheck[Calendar.DAY_OF_YEAR] != tempCalendar[Calendar.DAY_OF_YEAR]) {
                dateCheck.timeInMillis = tempCalendar.timeInMillis
                val dateHeaderText =
                    ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(dateCheck.timeInMillis)

                // Headers are appended at the end and reach their place only through the sort at
                // the end of this method.
                agendaItems.add(
                    CalendarItem(
                        dateCheck.timeInMillis,
                        dateHeaderText,
                        type = 3
                    )
                )
            }
        }
        // Until all sources are in, headers stay appended unsorted and nothing is reported; the
        // next source's run rebuilds them anyway.
        if (agendaTasksLoaded && agendaMeetingsLoaded && agendaEventsLoaded) {
            if (agendaItems.size > 1) {
                agendaItems.sortBy { it.dueDate }

            }
            agendaItems.distinctBy { it.dueDate }
            dataLoadCallBack.onAgendaItemsSetChanged(agendaItems)
        }
    }

    /**
     * Shows one day's items. It switches to normal paint mode so the current-day observers act
     * again, clears the list, and detaches the previous day's sources. Then it subscribes only to
     * the sources whose marker type exists on that day, so days without markers cost no query.
     */
    fun updateSelectedDayItems(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {
        calendarView.setSelectedDayPaintNormal()
        // Clearing here means a day without markers reports an empty list rather than the previous
        // day's items.
        currentDayItems.clear()
        removeTaskObserver()
        removeMeetingObserver()
        removeEventObserver()
        // The key matches schemeMap only when the given calendar uses the same system the markers
        // were built in, Persian or civil.
        val currentCal = createCalendar(calendar.year, calendar.month, calendar.day)
        val calendarStr = currentCal.toString()
        if (schemeMap.containsKey(calendarStr)) {
            val dayCalendar = schemeMap[calendarStr]
            // Each type appears at most once per day, because addScheme refuses duplicates, so
            // each loader runs at most once per selection.
            for (scheme in dayCalendar!!.schemes!!) {
                if (scheme.type == 1) {
                    loadSelectedDayTasks(calendar)
                } else if (scheme.type == 2) {
                    loadSelectedDayMeetings(calendar)
                } else if (scheme.type == 4) {
                    loadSelectedDayEvents(calendar)

                }
            }
        } else {
            // No markers on this day: the cleared list is reported directly, without any query.
            dataLoadCallBack.onCurrentDayItemsSetChanged(currentDayItems)
        }
    }

    /**
     * Converts the selected date to a CivilDate, from its Persian fields in Persian mode or from
     * its timeInMillis in Gregorian mode; otherwise d keeps its default-constructed value. It then
     * queries tasks between that day's 00:00:01 and 23:59:59 local time. The observer was created
     * in updateMonthsScheme.
     */
    private fun loadSelectedDayTasks(date: im.actor.core.modules.workspace.calendar.entity.Calendar?) {
        var d: CivilDate = CivilDate()
        // PersianDate is built from the Calendar's year, month and day, so in Persian mode those
        // fields must hold Persian values.
        if (calendarView.isPersianType()) d =
            DateConverter.persianToCivil(PersianDate(date!!.year, date.month, date.day))
        else
            if (calendarView.isGregorianType()) d =
                CivilDate().apply { setTimeInMillis(date!!.timeInMillis) }
        // Both bounds start from the same civil instant and are moved to the start and end of its
        // local day.
        val dayStartCalendar = Calendar.getInstance()
        dayStartCalendar.timeInMillis = d.timeInMillis
        dayStartCalendar[Calendar.HOUR_OF_DAY] = 0
        dayStartCalendar[Calendar.MINUTE] = 0
        dayStartCalendar[Calendar.SECOND] = 1
        // The end bound is 23:59:59, so the query window covers the chosen local day.
        val dayEndCalendar = Calendar.getInstance()
        dayEndCalendar.timeInMillis = d.timeInMillis
        dayEndCalendar[Calendar.HOUR_OF_DAY] = 23
        dayEndCalendar[Calendar.MINUTE] = 59
        dayEndCalendar[Calendar.SECOND] = 59
        // The previous subscription was removed in updateSelectedDayItems, so only one task source
        // feeds currentDayItems at a time.
        currentDayTasks = calendarViewModel!!.getSelectedDayTasks(
            dayStartCalendar.timeInMillis, dayEndCalendar.timeInMillis
        )
        currentDayTasks!!.observe(viewParent, currentDayTasksObserver!!)
    }

    /**
     * Same conversion and day bounds as loadSelectedDayTasks, querying meetings through
     * getSelectedDayMeeting.
     */
    private fun loadSelectedDayMeetings(date: im.actor.core.modules.workspace.calendar.entity.Calendar?) {
        var d: CivilDate = CivilDate()
        if (calendarView.isPersianType()) d =
            DateConverter.persianToCivil(PersianDate(date!!.year, date.month, date.day))
        else
            if (calendarView.isGregorianType()) d =
                CivilDate().apply { setTimeInMillis(date!!.timeInMillis) }
        val dayStartCalendar = Calendar.getInstance()
        dayStartCalendar.timeInMillis = d.timeInMillis
        dayStartCalendar[Calendar.HOUR_OF_DAY] = 0
        dayStartCalendar[Calendar.MINUTE] = 0
        dayStartCalendar[Calendar.SECOND] = 1
        val dayEndCalendar = Calendar.getInstance()
        dayEndCalendar.timeInMillis = d.timeInMillis
        dayEndCalendar[Calendar.HOUR_OF_DAY] = 23
        dayEndCalendar[Calendar.MINUTE] = 59
        dayEndCalendar[Calendar.SECOND] = 59
        currentDayMeetings = calendarViewModel!!.getSelectedDayMeeting(
            dayStartCalendar.timeInMillis, dayEndCalendar.timeInMillis
        )
        currentDayMeetings!!.observe(viewParent, currentDayMeetingsObserver!!)
    }

    /**
     * Same conversion and day bounds, querying events from WorkSpaceStorage.getCurrentDayEvents.
     */
    private fun loadSelectedDayEvents(date: im.actor.core.modules.workspace.calendar.entity.Calendar?) {
        var d: CivilDate = CivilDate()
        if (calendarView.isPersianType()) d =
            DateConverter.persianToCivil(PersianDate(date!!.year, date.month, date.day))
        else
            if (calendarView.isGregorianType()) d =
                CivilDate().apply { setTimeInMillis(date!!.timeInMillis) }
        val dayStartCalendar = Calendar.getInstance()
        dayStartCalendar.timeInMillis = d.timeInMillis
        dayStartCalendar[Calendar.HOUR_OF_DAY] = 0
        dayStartCalendar[Calendar.MINUTE] = 0
        dayStartCalendar[Calendar.SECOND] = 1
        val dayEndCalendar = Calendar.getInstance()
        dayEndCalendar.timeInMillis = d.timeInMillis
        dayEndCalendar[Calendar.HOUR_OF_DAY] = 23
        dayEndCalendar[Calendar.MINUTE] = 59
        dayEndCalendar[Calendar.SECOND] = 59
        currentDayEvents = WorkSpaceStorage.database.getCurrentDayEvents(
            dayStartCalendar.timeInMillis, dayEndCalendar.timeInMillis
        )
        currentDayEvents!!.observe(viewParent, currentDayEventsObserver!!)
    }

    /**
     * Detaches every observer the fragment has on the selected-day task source and drops the
     * handle, so a second call does nothing.
     */
    private fun removeTaskObserver() {
        if (currentDayTasks != null) {
            currentDayTasks!!.removeObservers(viewParent)
            currentDayTasks = null
        }
    }

    private fun removeEventObserver() {
        if (currentDayEvents != null) {
            currentDayEvents!!.removeObservers(viewParent)
            currentDayEvents = null
        }
    }

    private fun removeMeetingObserver() {
        if (currentDayMeetings != null) {
            currentDayMeetings!!.removeObservers(viewParent)
            currentDayMeetings = null
        }
    }

    /**
     * Removes one marker type from every day and drops the days left with no markers. The days are
     * collected first and removed after the loop, because removing from schemeMap during entries
     * iteration would throw.
     */
    private fun clearSchemesFromMapByType(schemeType: Int) {
        val strCalendarIds: MutableList<String> = ArrayList()
        for (item in schemeMap.entries) {
            val iCalendar = item.value
            if (iCalendar.schemes != null && iCalendar.schemes!!.size > 0) {
                for (scheme in iCalendar.schemes!!) {
                    if (scheme.type == schemeType) {
                        // The break is needed because the schemes list was just changed while
                        // being iterated; since each type occurs at most once per day, one removal
                        // is enough.
                        iCalendar.schemes!!.remove(scheme)
                        break
                    }
                }
                // notifySchemeChanged runs once for each day that had any scheme, whether or not
                // this type was present.
                if (iCalendar.schemes!!.size == 0) strCalendarIds.add(item.key)
                calendarView.notifySchemeChanged()
            }
        }

        for (calId in strCalendarIds) {
            schemeMap.remove(calId)
        }
    }

    /**
     * Adds a marker of one type to one day, with the key built from the date's year, month and
     * dayOfMonth. Example: a task on Persian 1402/5/10 creates the entry; a meeting that day then
     * finds schemes [type 1], so type 2 is appended to the same entry; a second task on that day
     * returns early.
     */
    private fun addScheme(
        date: AbstractDate,
        schemeType: Int,
        schemeColor: Int
    ) {
        val tempCalendar = createCalendar(date.year, date.month, date.dayOfMonth)
        val tempStrKey = tempCalendar.toString()
        // For an existing key, nothing is added when the stored entry is null, when its scheme
        // list is null or empty, or when this type is already there.
        if (schemeMap.containsKey(tempStrKey)) {
            var calendar = schemeMap[tempStrKey]
            if (calendar != null) {
                if (calendar.schemes == null || calendar.schemes!!.size == 0) return
                for (schemeTemp in calendar.schemes!!) {
                    if (schemeTemp.type == schemeType) return
                }
            } else {
                return
            }
            calendar.addScheme(schemeType, schemeColor)
            schemeMap[tempStrKey] = calendar
        } else {
            // A new day gets a fresh Calendar holding only this scheme.
            tempCalendar.addScheme(schemeType, schemeColor)
            schemeMap[tempStrKey] = tempCalendar
        }
    }

    /**
     * Entry point for occasions. With no offsets it starts the full chain; with offsets but no
     * occasions it loads occasions; when both are in memory it only reports success.
     */
    fun loadOccasionsData() {
        if (islamicOffsetMap.isEmpty()) {
            loadIslamicOffsets()
        } else {
            if (occasionMap.isEmpty()) {
                // Collection type 2 when Brand.isOfficial() is true, otherwise 1001. loadOccasions
                // falls back to 2 when the 1001 collection comes back empty.
                loadOccasions(if (Brand.isOfficial()) 2 else 1001)
            } else {
                dataLoadCallBack.onOccasionsDataLoaded(true)
            }
        }
    }

    /**
     * Fetches Islamic month offsets once per install, guarded by the islamic_offset_loaded flag.
     * Later runs read the stored copy instead. Either way the offsets are stored in
     * islamicOffsetMap before loadOccasions runs, so the Islamic occasion calculation can apply
     * them.
     */
    private fun loadIslamicOffsets() {
        // The second request argument is the collection type, here 3, the same slot loadOccasions
        // fills with its collectionType.
        if (!ActorSDKMessenger.messenger().preferences.getBool("islamic_offset_loaded", false)) {
            ActorSDKMessenger.messenger().moduleContext.actorApi.request(
                RequestLoadCollectionData(
                    0,
                    3,
                    1000,
                    true
                ), object :
                    RpcCallback<ResponseLoadCollectionData> {
                    override fun onResult(response: ResponseLoadCollectionData) {
                        var res: ResponseLoadCollectionData? = null
                        // A non-empty zip field holds a compressed copy of the response. If
                        // decompressing or parsing fails, the exception is printed and the
                        // uncompressed response is used instead.
                        if (response.zip != null && response.zip.isNotEmpty()) {
                            try {
                                res = ResponseLoadCollectionData.fromBytes(
                                    im.actor.runtime.Zip.decompressBytes(
                                        response.zip
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (res == null) {
                            res = response
                        }
                        // Only the first data entry is read; its value is a JSON array of
                        // IslamicOffset objects.
                        if (res!!.data.isNotEmpty()) {
                            // A null Gson result becomes an empty list, so the loop below and the
                            // flag still run.
                            var occasions: ArrayList<IslamicOffset>? =
                                Gson().fromJson(
                                    res.data[0]!!.value,
                                    object : TypeToken<ArrayList<IslamicOffset>>() {}.type
                                )
                            if (occasions == null) {
                                occasions = ArrayList()
                            }
                            // The raw first entry is stored so that later launches can rebuild the
                            // map through islamicCalendarOffset without a request.
                            WorkSpaceStorage.database
                                .addIslamicOffset(
                                    IslamicOffsetModel(
                                        res.data[0]?.id,
                                        res.data[0]?.value,
                                        res.data[0]?.parentId, res.data[0]?.type
                                    )
                                )
                            ActorSDKMessenger.messenger().preferences.putBool(
                                "islamic_offset_loaded",
                                true
                            )
                            // Each offset is keyed "year/month"; a repeated year and month keeps
                            // the last one.
                            for (offset in occasions) {
                                val key = "${offset.year}/${offset.month}"
                                islamicOffsetMap[key] = offset
                            }
                            loadOccasions(if (Brand.isOfficial()) 2 else 1001)
                        } else {
                            // An empty collection is reported as success, but occasions are not
                            // loaded in this path.
                            GlobalScope.launch(Dispatchers.Main) {
                                dataLoadCallBack.onIslamicOffsetDataLoaded(true)
                            }
                        }
                    }

                    // A failed request reports false, leaves the flag unset and leaves the map
                    // empty, so the next loadOccasionsData call requests again.
                    override fun onError(e: RpcException) {
                        GlobalScope.launch(Dispatchers.Main) {
                            dataLoadCallBack.onIslamicOffsetDataLoaded(false)
                        }
                    }
                })
        } else {
            // Offsets come from storage when the flag is set; the key format matches the network
            // path.
            WorkSpaceStorage.database
                .islamicCalendarOffset.then { islamicOffsetModel ->
                    for (offset in islamicOffsetModel.islamicOffsetList) {
                        val key = "${offset.year}/${offset.month}"
                        islamicOffsetMap[key] = offset
                    }
                    loadOccasions(if (Brand.isOfficial()) 2 else 1001)

                }
        }
    }

    // fun should call after loading islamic date corrector values
    fun loadOccasions(collectionType: Int) {
        // Requests occasions once per install, guarded by occasion_data_loaded. Once the flag is
        // set it goes straight to setCalendarOccasions, which reads the stored occasions.
        if (!ActorSDKMessenger.messenger().preferences.getBool("occasion_data_loaded", false)) {
            // Same request shape as the offset request, with the given collection type.
            ActorSDKMessenger.messenger().moduleContext.actorApi.request(
                RequestLoadCollectionData(
                    0,
                    collectionType,
                    1000,
                    true
                ), object : RpcCallback<ResponseLoadCollectionData> {
                    override fun onResult(response: ResponseLoadCollectionData) {
                        var res: ResponseLoadCollectionData? = null
                        // Same zip handling as the offset request: a failed decompression falls
                        // back to the plain response.
                        if (response.zip != null && response.zip.isNotEmpty()) {
                            try {
                                res = ResponseLoadCollectionData.fromBytes(
                                    im.actor.runtime.Zip.decompressBytes(
                                        response.zip
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (res == null) {
                            res = response
                        }
                        if (res!!.data.isNotEmpty()) {
                            val occasions: MutableList<OccasionModel> =
                                ArrayList()
                            // Each entry's value is parsed twice: kept as a raw string and parsed
                            // as Occasion only to get its calendarType, which setCalendarOccasions
                            // later uses to split the stored occasions by calendar.
                            for (occasionData: ApiCollectionData? in res.data) {
                                occasions.add(
                                    (OccasionModel(
                                        occasionData?.id,
                                        occasionData?.value,
                                        occasionData?.parentId,
                                        Gson().fromJson(
                                            occasionData?.value,
                                            Occasion::class.java
                                        ).calendarType
                                    ))
                                )
                            }
                            // Storing, setting the flag and reporting run on the main thread.
                            // setCalendarOccasions then reads the occasions back from storage by
                            // calendar type.
                            GlobalScope.launch(Dispatchers.Main) {
                                WorkSpaceStorage.database.addOccasions(occasions)
                                ActorSDKMessenger.messenger().preferences.putBool("occasion_data_loaded", true)
                                dataLoadCallBack.onOccasionsDataLoaded(true)
                                setCalendarOccasions()
                            }
                        } else {
                            // An empty non-default collection retries once with type 2. An empty
                            // type 2 ends the chain with a success report and no occasions.
                            if (collectionType != 2) {
                                loadOccasions(2)
                            } else GlobalScope.launch(Dispatchers.Main) {
                                dataLoadCallBack.onOccasionsDataLoaded(true)
                            }
                        }
                    }

                    // A failed request leaves the flag unset, so a later call requests again.
                    override fun onError(e: RpcException) {
                        GlobalScope.launch(Dispatchers.Main) {
                            dataLoadCallBack.onOccasionsDataLoaded(false)
                        }
                    }
                })
        } else {
            // Data is already stored, so only the in-memory map has to be built.
            setCalendarOccasions()
        }
    }

    /**
     * Builds occasionMap from storage once; it does nothing while the map already has entries. In
     * Persian mode three storage reads run in sequence, Persian then Islamic then Gregorian, and
     * each result starts its own background calculator before the next read. Each calculator
     * merges its result through addOccasion on completion, so the map can fill in up to three
     * steps.
     */
    fun setCalendarOccasions() {
        if (occasionMap.isEmpty()) {
            // Only the Persian view shows Islamic occasions and converts Gregorian ones; the
            // Gregorian view uses Gregorian occasions only.
            if (calendarView.isPersianType()) {
                // Any failed read in the chain reports false and stops the later reads.
                WorkSpaceStorage.database.persianOccasions
                    .then { persianOccasions ->
                        PersianOccasionsCalculate().execute(persianOccasions)
                        WorkSpaceStorage.database.islamicOccasions
                            .then { islamicOccasions ->
                                IslamicOccasionsCalculate().execute(islamicOccasions)
                                WorkSpaceStorage.database.gregorianOccasions
                                    .then { gregorianOccasions ->
                                        GregorianOccasionsForPersianCalculate().execute(
                                            gregorianOccasions
                                        )
                                    }
                                    .failure {
                                        dataLoadCallBack.onOccasionsDataLoaded(
                                            false
                                        )
                                    }
                            }
                            .failure {
                                dataLoadCallBack.onOccasionsDataLoaded(
                                    false
                                )
                            }
                    }
                    .failure {
                        dataLoadCallBack.onOccasionsDataLoaded(
                            false
                        )
                    }
            } else if (calendarView.isGregorianType()) {
                // Gregorian view: one read and one calculator that places occasions on civil
                // dates.
                WorkSpaceStorage.database.gregorianOccasions
                    .then { gregorianOccasions ->
                        GregorianOccasionsForGregorianCalculate().execute(
                            gregorianOccasions
                        )
                    }
                    .failure { dataLoadCallBack.onOccasionsDataLoaded(false) }
            } else {// neither Persian nor Gregorian calendar
                // Any other calendar type gets no occasions and a failure report.
                dataLoadCallBack.onOccasionsDataLoaded(false)
            }
        }
    }

    /**
     * The result carries only year, month and day, with no calendar system. Keys built from its
     * toString therefore match only when both sides use the same system.
     */
    private fun createCalendar(year: Int, month: Int, day: Int): im.actor.core.modules.workspace.calendar.entity.Calendar {
        val calendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

    // calculate offset if should change day
    private fun calculateIslamicOffset(year: Int, month: Int, day: Int): Int {
        // Returns the Islamic day to use after the month's correction, or the day unchanged when
        // no offsets are loaded or the month has none. Example with differenceOffset 1: day 10
        // becomes 11. Day 30 in a month with numberOfRealDays 29 first steps back to 29, so 30
        // becomes 29 + 1 = 30.
        if (islamicOffsetMap.isEmpty()) {
            return day
        } else if (islamicOffsetMap.containsKey("$year/$month")) {
            // The step back applies only when the month is recorded with 29 real days and the
            // occasion falls on day 30.
            return if (day == 30 && islamicOffsetMap["$year/$month"]!!.numberOfRealDays == 29) {
                day - 1 + islamicOffsetMap["$year/$month"]!!.differenceOffset
            } else {
                day + islamicOffsetMap["$year/$month"]!!.differenceOffset
            }
        }
        return day
    }

    @Synchronized
    private fun addOccasion(occasions: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>?) {
        // The calculators always return a list, possibly empty, so the !! holds for the calls made
        // here.
        for (tempCalendar in occasions!!) {
            val tempStrKey = tempCalendar.toString()
            // A day already present absorbs the new occasion instead of being replaced.
            if (occasionMap.containsKey(tempStrKey)) {
                val calendar = occasionMap[tempStrKey]!!
                // If the stored entry has no occasion, it is kept as is and the new occasion is
                // dropped.
                if (calendar.occasion != null) {
                    // The holiday flag only ever turns on: an existing holiday stays a holiday
                    // whatever the new occasion says.
                    if (!calendar.occasion!!.isHoliday) {
                        calendar.occasion!!.isHoliday = tempCalendar.occasion!!.isHoliday
                    }
                    // Descriptions accumulate joined by newlines. Example: "A" merged with "B"
                    // becomes "A\nB", and a third occasion gives "A\nB\nC".
                    calendar.occasion!!.persianDescription =
                        calendar.occasion!!.persianDescription +
                                "\n" +
                                tempCalendar.occasion!!.persianDescription
                    calendar.occasion!!.englishDescription = calendar.occasion!!.englishDescription +
                            "\n" +
                            tempCalendar.occasion!!.englishDescription
                }
                occasionMap[tempStrKey] = calendar
            } else {
                // A new day stores the calculator's Calendar object itself.
                occasionMap[tempStrKey] = tempCalendar
            }
        }
        // The whole map is passed, including days merged by earlier calculators.
        calendarView.setOccasionDate(occasionMap)
        dataLoadCallBack.onOccasionsDataLoaded(true)
        updateAgendaHolidays()
    }

    /**
     * Marks holiday, occasion text and weekend on every agenda header by rebuilding its day in the
     * view's calendar system and looking it up in occasionMap. The callback is posted to the main
     * thread.
     */
    private fun updateAgendaHolidays() {
        for (item in agendaItems) {
            if (item.type == 3) {
                // A fresh Calendar set up as Gregorian or Persian, so that its toString key
                // matches how the occasion keys were built for that view.
                val tempCalendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
                val temp: Calendar = Calendar.getInstance()
                temp.timeInMillis = item.dueDate
                // Calendar.MONTH is zero-based, so 1 is added; for example, January gives MONTH 0
                // and becomes month 1.
                if (calendarView.isGregorianType()) {
                    tempCalendar.setUpGregorian(
                        temp[Calendar.YEAR], temp[Calendar.MONTH] + 1, temp[Calendar.DAY_OF_MONTH]
                    )
                } else if (calendarView.isPersianType()) {
                    val civilDate = CivilDate()
                    civilDate.setTimeInMillis(item.dueDate)
                    val persianDate = DateConverter.civilToPersian(civilDate)
                    tempCalendar.setUpPersian(
                        persianDate.year,
                        persianDate.month,
                        persianDate.dayOfMonth
                    )
                }
                // get occasions
                val occasion =
                    getOccasionCalendar(tempCalendar.toString())
                // The occasion field is dereferenced with !!, so every occasionMap entry is
                // expected to carry one.
                if (occasion != null) {
                    item.isOccasionHoliday = occasion.occasion!!.isHoliday
                    // Persian text for a Farsi layout. Otherwise the English text is used, with
                    // the Persian text as fallback when the English one is null or empty.
                    if (LayoutUtil.isFA()) {
                        item.occasionDesc = occasion.occasion!!.persianDescription
                    } else {
                        if (!StringUtil.isNullOrEmpty(occasion.occasion!!.englishDescription)) {
                            item.occasionDesc = occasion.occasion!!.englishDescription
                        } else {
                            item.occasionDesc = occasion.occasion!!.persianDescription
                        }
                    }
                } else {
                    // Headers without an occasion are reset, so values from an earlier merge do
                    // not remain.
                    item.isOccasionHoliday = false
                    item.occasionDesc = ""
                }
                // check day is weekend
                item.isWeekend = calendarView.checkDateIsWeekend(tempCalendar)
            }
        }
        // Posting keeps the callback on the main thread whichever thread called this method.
        im.actor.runtime.Runtime.postToMainThread { dataLoadCallBack.onAgendaItemsSetChanged(agendaItems) }
    }

    /**
     * Places Persian occasions on the grid. Each occasion's Persian month and day is copied into
     * three entries, for the view's current year and the years just before and after, with no
     * conversion. Work runs in doInBackground; onPostExecute merges the result through
     * addOccasion.
     */
    @SuppressLint("staticFieldleak")
    private inner class PersianOccasionsCalculate :
        AsyncTask<ArrayList<OccasionModel?>?, Void, ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>>() {
        /**
         * Every list passed to execute is processed; setCalendarOccasions passes one.
         */
        override fun doInBackground(vararg lists: ArrayList<OccasionModel?>?): ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> {
            val outputCalendars: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> =
                ArrayList()
            // curYear is read when the task runs, so the three years follow whatever year the view
            // shows then.
            val currentYear = calendarView.curYear
            val lastYear = currentYear - 1
            val nextYear = currentYear + 1
            // Example: with curYear 1402, an occasion on 1/13 yields keys for 1401/1/13, 1402/1/13
            // and 1403/1/13.
            for (occasions in lists) {
                for (item in occasions!!) {
                    val temp = createCalendar(
                        currentYear, item!!.occasion.month,
                        item.occasion.day
                    )
                    temp.setOccasion(
                        item.occasion.isHoliday,
                        item.occasion.calendarType,
                        item.occasion.persianDescription, item.occasion.englishDescription
                    )
                    outputCalendars.add(temp)

                    val tempLastYear =
                        createCalendar(
                            lastYear, item.occasion.month,
                            item.occasion.day
                        )
                    tempLastYear.setOccasion(
                        item.occasion.isHoliday,
                        item.occasion.calendarType,
                        item.occasion.persianDescription, item.occasion.englishDescription
                    )
                    outputCalendars.add(tempLastYear)

                    val tempNextYear =
                        createCalendar(
                            nextYear, item.occasion.month,
                            item.occasion.day
                        )
                    tempNextYear.setOccasion(
                        item.occasion.isHoliday,
                        item.occasion.calendarType,
                        item.occasion.persianDescription, item.occasion.englishDescription
                    )
                    outputCalendars.add(tempNextYear)
                }
            }
            return outputCalendars
        }

        /**
         * Runs on the main thread after doInBackground and hands the result to the synchronized
         * merge.
         */
        override fun onPostExecute(occasions: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>) {
            addOccasion(occasions)
        }
    }

    /**
     * Places Islamic occasions on the Persian grid. It covers the Islamic dates falling between
     * Persian (curYear-1)/1/1 and (curYear+1)/12/30. Each occasion's day is first corrected by
     * calculateIslamicOffset, then the Islamic date is converted to Persian for the key.
     */
    @SuppressLint("staticFieldleak")
    private inner class IslamicOccasionsCalculate :
        AsyncTask<ArrayList<OccasionModel?>?, Void?, ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>>() {
        override fun doInBackground(vararg lists: ArrayList<OccasionModel?>?): ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> {
            val outputCalendars: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> =
                ArrayList()
            // get current year and convert to islamic
            val currentYear: Int = calendarView.curYear
            // The window's two ends are converted from Persian to Islamic once, before the
            // occasions are visited.
            val currentIslamicCalendar = DateConverter.persianToIslamic(
                PersianDate(currentYear - 1, 1, 1)
            )
            val nextIslamicCalendar: IslamicDate =
                DateConverter.persianToIslamic(PersianDate(currentYear + 1, 12, 30))
            // The work runs only when the Islamic end year is after the start year and no more
            // than five years later; otherwise nothing is produced.
            if (currentIslamicCalendar.year < nextIslamicCalendar.year &&
                nextIslamicCalendar.year - currentIslamicCalendar.year <= 5
            ) {
                for (occasions in lists) {
                    for (item in occasions!!) {
                        val occasionMonth = item!!.occasion.month
                        val occasionDay = item.occasion.day
                        // Every Islamic year in the window is visited. Example: if the start falls
                        // in month 8 on day 27 of the first year, an occasion on 8/15 is skipped
                        // that year but included in every later year, and one on 9/1 is included
                        // from the first year.
                        for (i in currentIslamicCalendar.year..nextIslamicCalendar.year) {
                            // First year: a later month, or the same month on or after the start
                            // day.
                            if (i == currentIslamicCalendar.year) {
                                if (occasionMonth > currentIslamicCalendar.month) {
                                    val persian =
                                        DateConverter.islamicToPersian(
                                            IslamicDate(
                                                i,
                                                occasionMonth,
                                                calculateIslamicOffset(i, occasionMonth, occasionDay)
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year, persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                } else if (occasionMonth == currentIslamicCalendar.month &&
                                    occasionDay >= currentIslamicCalendar.dayOfMonth) {
                                    val persian =
                                        DateConverter.islamicToPersian(
                                            IslamicDate(
                                                i,
                                                occasionMonth,
                                                calculateIslamicOffset(i, occasionMonth, occasionDay)
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year, persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                }
                            } else if (i == nextIslamicCalendar.year) {
                                // Last year: an earlier month, or the same month on or before the
                                // end day.
                                if (occasionMonth < nextIslamicCalendar.month) {
                                    val persian =
                                        DateConverter.islamicToPersian(
                                            IslamicDate(
                                                i,
                                                occasionMonth,
                                                calculateIslamicOffset(i, occasionMonth, occasionDay)
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year,
                                        persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                } else if (occasionMonth == nextIslamicCalendar.month &&
                                    occasionDay <= nextIslamicCalendar.dayOfMonth) {
                                    val persian =
                                        DateConverter.islamicToPersian(
                                            IslamicDate(
                                                i,
                                                occasionMonth,
                                                calculateIslamicOffset(i, occasionMonth, occasionDay)
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year,
                                        persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                }
                            } else {
                                // Years strictly inside the window include every occasion.
                                val persian = DateConverter.islamicToPersian(
                                    IslamicDate(
                                        i,
                                        occasionMonth,
                                        calculateIslamicOffset(i, occasionMonth, occasionDay)
                                    )
                                )
                                val temp = createCalendar(
                                    persian.year, persian.month,
                                    persian.dayOfMonth
                                )
                                temp.setOccasion(
                                    item.occasion.isHoliday,
                                    item.occasion.calendarType,
                                    item.occasion.persianDescription,
                                    item.occasion.englishDescription
                                )
                                outputCalendars.add(temp)
                            }
                        }
                    }
                }
            } else {
                // An out-of-range window reports failure and returns the empty list, which
                // addOccasion then merges as no change.
                dataLoadCallBack.onOccasionsDataLoaded(false)
            }
            return outputCalendars
        }

        override fun onPostExecute(occasions: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>) {
            addOccasion(occasions)
        }
    }

    /**
     * Places Gregorian occasions on the Persian grid. It covers the civil dates between Persian
     * (curYear-1)/1/1 and (curYear+1)/12/30, using the same first-year and last-year bounds as the
     * Islamic calculator. Each civil month and day is converted to Persian for the key, with no
     * offset correction.
     */
    @SuppressLint("staticFieldleak")
    private inner class GregorianOccasionsForPersianCalculate :
        AsyncTask<ArrayList<OccasionModel?>?, Void, ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>>() {
        override fun doInBackground(vararg lists: ArrayList<OccasionModel?>?): ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> {
            val outputCalendars: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> =
                ArrayList()
            // get current year and convert to gregorian
            val currentYear: Int = calendarView.curYear
            // Window ends in civil dates. For example, with curYear 1402, the start is the civil
            // date matching Persian 1401/1/1.
            val currentGregorianCalendar = DateConverter.persianToCivil(
                PersianDate(currentYear - 1, 1, 1)
            )
            val nextGregorianCalendar: CivilDate =
                DateConverter.persianToCivil(PersianDate(currentYear + 1, 12, 30))
            // Same guard as the Islamic calculator: increasing years and a span of at most five
            // years.
            if (currentGregorianCalendar.year < nextGregorianCalendar.year &&
                nextGregorianCalendar.year - currentGregorianCalendar.year <= 5
            ) {
                for (occasions in lists) {
                    for (item in occasions!!) {
                        val occasionMonth = item!!.occasion.month
                        val occasionDay = item.occasion.day
                        for (i in currentGregorianCalendar.year..nextGregorianCalendar.year) {
                            if (i == currentGregorianCalendar.year) {
                                if (occasionMonth > currentGregorianCalendar.month) {
                                    // An occasion on civil month 12 day 25 in year i becomes
                                    // whatever Persian date civilToPersian gives for i/12/25, so
                                    // the marker lands on the matching Persian cell.
                                    val persian =
                                        DateConverter.civilToPersian(
                                            CivilDate(
                                                i,
                                                occasionMonth,
                                                occasionDay
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year, persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                } else if (occasionMonth == currentGregorianCalendar.month &&
                                    occasionDay >= currentGregorianCalendar.dayOfMonth) {
                                    val persian =
                                        DateConverter.civilToPersian(
                                            CivilDate(
                                                i,
                                                occasionMonth,
                                                occasionDay
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year, persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                }
                            } else if (i == nextGregorianCalendar.year) {
                                if (occasionMonth < nextGregorianCalendar.month) {
                                    val persian =
                                        DateConverter.civilToPersian(
                                            CivilDate(
                                                i,
                                                occasionMonth,
                                                occasionDay
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year,
                                        persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                } else if (occasionMonth == nextGregorianCalendar.month &&
                                    occasionDay <= nextGregorianCalendar.dayOfMonth) {
                                    val persian =
                                        DateConverter.civilToPersian(
                                            CivilDate(
                                                i,
                                                occasionMonth,
                                                occasionDay
                                            )
                                        )
                                    val temp = createCalendar(
                                        persian.year,
                                        persian.month,
                                        persian.dayOfMonth
                                    )
                                    temp.setOccasion(
                                        item.occasion.isHoliday,
                                        item.occasion.calendarType,
                                        item.occasion.persianDescription,
                                        item.occasion.englishDescription
                                    )
                                    outputCalendars.add(temp)
                                }
                            } else {
                                // Middle civil years include every occasion.
                                val persian = DateConverter.civilToPersian(
                                    CivilDate(
                                        i,
                                        occasionMonth,
                                        occasionDay
                                    )
                                )
                                val temp = createCalendar(
                                    persian.year, persian.month,
                                    persian.dayOfMonth
                                )
                                temp.setOccasion(
                                    item.occasion.isHoliday,
                                    item.occasion.calendarType,
                                    item.occasion.persianDescription,
                                    item.occasion.englishDescription
                                )
                                outputCalendars.add(temp)
                            }
                        }
                    }
                }
            } else {
                // Same failure path as the Islamic calculator: report false and return the empty
                // list.
                dataLoadCallBack.onOccasionsDataLoaded(false)
            }
            return outputCalendars
        }

        override fun onPostExecute(occasions: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>) {
            addOccasion(occasions)
        }
    }

    /**
     * Places Gregorian occasions on the Gregorian grid. The stored month and day are copied into
     * the view's current year and the years before and after, with no conversion, the same pattern
     * as the Persian calculator.
     */
    @SuppressLint("staticFieldleak")
    private inner class GregorianOccasionsForGregorianCalculate :
        AsyncTask<ArrayList<OccasionModel?>?, Void, ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>>() {
        override fun doInBackground(vararg lists: ArrayList<OccasionModel?>?): ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> {
            val outputCalendars: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar> =
                ArrayList()
            // Example: with curYear 2024, an occasion on 12/25 yields 2023/12/25, 2024/12/25 and
            // 2025/12/25.
            for (occasions in lists) {
                for (item in occasions!!) {
                    val temp = createCalendar(
                        calendarView.curYear, item!!.occasion.month,
                        item.occasion.day
                    )
                    temp.setOccasion(
                        item.occasion.isHoliday,
                        item.occasion.calendarType,
                        item.occasion.persianDescription, item.occasion.englishDescription
                    )
                    outputCalendars.add(temp)
                    val tempLastYear =
                        createCalendar(
                            calendarView.curYear - 1, item.occasion.month,
                            item.occasion.day
                        )
                    tempLastYear.setOccasion(
                        item.occasion.isHoliday,
                        item.occasion.calendarType,
                        item.occasion.persianDescription, item.occasion.englishDescription
                    )
                    outputCalendars.add(tempLastYear)
                    val tempNextYear =
                        createCalendar(
                            calendarView.curYear + 1, item.occasion.month,
                            item.occasion.day
                        )
                    tempNextYear.setOccasion(
                        item.occasion.isHoliday,
                        item.occasion.calendarType,
                        item.occasion.persianDescription, item.occasion.englishDescription
                    )
                    outputCalendars.add(tempNextYear)
                }
            }
            return outputCalendars
        }

        /**
         * Same merge path as the other calculators.
         */
        override fun onPostExecute(occasions: ArrayList<im.actor.core.modules.workspace.calendar.entity.Calendar>) {
            addOccasion(occasions)
        }
    }

    /**
     * Saves a new event. CalendarSynchronizer.addEvent returns an id that is stored in
     * localEventId, then the reminder is added and the model is written to WorkSpaceStorage.
     */
    fun addReminder(eventModel: EventModel) {
        val calendarSynchronizer = CalendarSynchronizer(calendarView.context)
        // The id is set before addReminder and the storage insert, so both receive the model with
        // localEventId filled in.
        eventModel.localEventId = calendarSynchronizer.addEvent(eventModel)
        calendarSynchronizer.addReminder(eventModel)
        WorkSpaceStorage.database.addEvent(eventModel)
    }

}

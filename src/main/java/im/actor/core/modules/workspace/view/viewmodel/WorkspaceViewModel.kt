/*
 * Every change to the module's event list, the selected range's notes, the selection, the filter
 * or the mode runs recalculate. recalculate splits the events of the selected range on the calling
 * thread and hands the snapshots to recalculateUiStateTasks on an IO coroutine, ending in uiState.
 * Selected days and event dates are reduced to days of the app's calendar through dayOf.
 * Calendar.toString() of such a day keys the month marks, the day lists and the occasions. The
 * notes mediator is switched to the range's query on each selection, and the observers taken
 * forever in init are released in onCleared.
 */
package im.actor.core.modules.workspace.view.viewmodel

import android.icu.util.IslamicCalendar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import im.actor.core.api.rpc.RequestLoadCollectionData
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.meeting.storage.CalendarMeetingItem
import im.actor.core.modules.meeting.storage.DecisionDao
import im.actor.core.modules.meeting.storage.MeetingDao
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.messaging.history.entity.CollectionDataType
import im.actor.core.modules.note.storage.NoteModel
import im.actor.core.modules.note.storage.NoteStorage
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskDao
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.storage.CalendarUiTaskModel
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.storage.WorkspaceFilterVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.android.storage.workspaceStorage.Occasion
import im.actor.runtime.android.storage.workspaceStorage.OccasionModel
import im.actor.runtime.android.storage.workspaceStorage.WorkSpaceStorage
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter
import im.actor.core.modules.workspace.storage.CalendarType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import im.actor.core.modules.workspace.view.viewmodel.deleteNote as deleteNoteNow

/**
 * The workspace calendar's data: the dated items the group-type modules hand to WorkspaceModule
 * (tasks, meetings, decisions, exams), the personal notes, the day marks of the month and the
 * occasions loaded once from the server's collections. A day or, in agenda mode, the month from
 * today is selected; the filters and the normal/timeline mode shape uiState.
 */
class WorkspaceViewModel : ViewModel() {

    /**
     * What the workspace screen shows. showNotesSection/showAddNoteFab follow a single selected
     * day; the hasNotLoaded flags show the sync icons of the sections.
     */
    data class WorkspaceUiState(
        val tasks: List<CalendarUiTaskModel>,
        val meetings: List<CalendarMeetingItem>,
        val overdueTasks: List<TaskModel>,
        val notes: List<NoteModel>,
        val filters: List<WorkspaceFilterVM>,
        val showOverdueSection: Boolean,
        val showMeetingsSection: Boolean,
        val showProjectTasksSection: Boolean,
        val showNotesSection: Boolean,
        val showAddNoteFab: Boolean,
        val hasNotLoadedProjects: Boolean,
        val hasNotLoadedMeetings: Boolean,
        val hasNotLoadedNotes: Boolean
    )

    internal val _uiState = MutableLiveData<WorkspaceUiState>()
    val uiState: LiveData<WorkspaceUiState> = _uiState

    /**
     * Opened on first use rather than when the view model is built.
     */
    internal val taskDao: TaskDao by lazy { ProjectStorage.database.taskDao() }
    internal val meetingDao: MeetingDao by lazy { MeetingStorage.database.meetingDao() }
    internal val decisionDao: DecisionDao by lazy { MeetingStorage.database.decisionDao() }

    /**
     * Fed by whichever range query selectNotes attached last.
     */
    internal val _notesLiveData = MediatorLiveData<List<NoteModel>>()
    /**
     * Kept so the previous range's query can be detached before the next one is added.
     */
    private var notesSource: LiveData<List<NoteModel>>? = null

    /**
     * Peers of undeleted groups of each type whose history is not yet flagged as loaded;
     * refreshNotLoaded fills them.
     */
    internal val _allNotLoadedProjectDialogs = MutableLiveData<List<Peer>>()
    internal val _allNotLoadedMeetingDialogs = MutableLiveData<List<Peer>>()
    internal val _allNotLoadedNoteDialogs = MutableLiveData<List<Peer>>()

    private val _calendarWorkspaceMode = MutableLiveData(0)

    /**
     * 0 the sections, 1 the 24-hour timeline.
     */
    val calendarWorkspaceMode: LiveData<Int> = _calendarWorkspaceMode

    private val _isLoading = MutableLiveData(false)
    private val _occasions = MutableLiveData<Map<String, Calendar>>(HashMap())

    /**
     * Kotlin names this getter isLoading, which would clash with the isLoading() function below;
     * the JVM name separates them, as with occasionsLive and getOccasions.
     */
    @get:JvmName("isLoadingLive")
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    fun isLoading(): LiveData<Boolean> = _isLoading

    @get:JvmName("occasionsLive")
    val occasions: LiveData<Map<String, Calendar>>
        get() = _occasions

    /**
     * Unlike the occasions property, this starts the one-time load.
     */
    fun getOccasions(): LiveData<Map<String, Calendar>> {
        loadOccasions()
        return _occasions
    }

    /**
     * Read once, so a calendar type changed later does not affect this instance.
     */
    private val persian = ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN
    private var filterId = WorkspaceFilterVM.FILTER_ID_ALL
    private var selectedDay: Calendar = today()
    private var monthSelected = false
    /**
     * True while the selected day is today or agenda mode is on; the overdue section shows only
     * then.
     */
    private var todayClicked = true

    private val events: LiveData<List<EventModel>> = messenger().workspaceModule.eventsLive
    private val eventsObserver = Observer<List<EventModel>> { recalculate() }
    // The notes' mediator reads its day's source only while it is observed itself.
    private val notesObserver = Observer<List<NoteModel>> { }

    init {
        // observeForever is used because a view model has no lifecycle owner; both observers are
        // removed in onCleared.
        events.observeForever(eventsObserver)
        _notesLiveData.observeForever(notesObserver)
        selectNotes()
        refreshNotLoaded()
    }

    override fun onCleared() {
        events.removeObserver(eventsObserver)
        _notesLiveData.removeObserver(notesObserver)
        notesSource?.let { _notesLiveData.removeSource(it) }
    }

    // Days and ranges

    private fun today(): Calendar {
        val now = CivilDate()
        return dayOf(now.year, now.month, now.dayOfMonth)
    }

    /**
     * A day of the app's calendar from a civil date.
     */
    private fun dayOf(year: Int, month: Int, day: Int): Calendar {
        val c = Calendar()
        c.setUpGregorian(year, month, day)
        // Built from the Gregorian fields and converted when the app uses the Persian calendar, so
        // its fields and toString key follow the app's calendar.
        if (persian) c.convertToPersian()
        return c
    }

    private fun dayOf(millis: Long): Calendar {
        val d = CivilDate()
        // Drops the time of day: any instant within a day gives the same day.
        d.timeInMillis = millis
        return dayOf(d.year, d.month, d.dayOfMonth)
    }

    private fun dayStart(c: Calendar) = c.timeInMillis

    /**
     * The last millisecond of the day, so the inclusive ranges below do not overlap the next day.
     */
    private fun dayEnd(c: Calendar) = c.timeInMillis + DAY - 1

    /**
     * The selected day, or in agenda mode the 30 days from it.
     */
    private fun range(): LongRange {
        val start = dayStart(selectedDay)
        // The bounds are inclusive: agenda mode spans 30 whole days, ending at start +
        // 2,592,000,000 - 1.
        return start..(if (monthSelected) start + 30 * DAY - 1 else dayEnd(selectedDay))
    }

    fun currentTimeMillis(): Long = selectedDay.timeInMillis

    // Selection, filters and modes

    fun onDaySelected(calendar: Calendar) {
        // Rebuilt from its millis, so the stored day follows this view model's calendar conversion
        // whatever the caller passed.
        selectedDay = dayOf(calendar.timeInMillis)
        monthSelected = false
        // Compared with a freshly built today, so re-selecting the current day turns the overdue
        // section back on.
        todayClicked = selectedDay == today()
        selectNotes()
        recalculate()
    }

    /**
     * Agenda: the month from today.
     */
    fun onMonthSelected() {
        // The agenda always starts from today and counts as the today view for overdue tasks.
        selectedDay = today()
        monthSelected = true
        todayClicked = true
        selectNotes()
        recalculate()
    }

    fun onFilterSelected(id: Int) {
        filterId = id
        recalculate()
    }

    fun changeCalendarWorkspaceMode(mode: Int) {
        _calendarWorkspaceMode.value = mode
        recalculate()
    }

    /**
     * Rebuilt on each recalculate so only the current filter carries isSelected.
     */
    private fun filters() = listOf(
        WorkspaceFilterVM(WorkspaceFilterVM.FILTER_ID_ALL, R.string.workspace_filter_all),
        WorkspaceFilterVM(WorkspaceFilterVM.FILTER_ID_OVERDUE, R.string.workspace_filter_overdue),
        WorkspaceFilterVM(WorkspaceFilterVM.FILTER_ID_MEETINGS, R.string.workspace_filter_meetings),
        WorkspaceFilterVM(WorkspaceFilterVM.FILTER_ID_PROJECTS, R.string.workspace_filter_projects),
        WorkspaceFilterVM(WorkspaceFilterVM.FILTER_ID_SUPERVISION, R.string.workspace_filter_supervision),
        WorkspaceFilterVM(WorkspaceFilterVM.FILTER_ID_START, R.string.workspace_filter_start)
    ).map { it.copy(isSelected = it.id == filterId) }

    private fun selectNotes() {
        // The old query is detached first so a past range no longer feeds the notes.
        notesSource?.let { _notesLiveData.removeSource(it) }
        val r = range()
        val source = NoteStorage.getDatabase().noteDao().getNotesWithDateRangeLive(r.first, r.last)
        notesSource = source
        // Every emission stores the notes and reruns recalculate.
        _notesLiveData.addSource(source) {
            _notesLiveData.value = it
            recalculate()
        }
    }

    /**
     * Sorts the kept events of the selected range into the sections, then builds uiState from the
     * project and meeting storages.
     */
    private fun recalculate() {
        val all = events.value ?: emptyList()
        val r = range()
        val todayStart = dayStart(today())
        val tasks = ArrayList<EventModel>()
        val types = HashMap<Long, Int>()
        for (e in all.filter { it.type == EventType.PROJECT_TASK }) {
            // Supervision takes precedence over start. A task counts as a start task when its
            // taskStartDate lies in the range but its startDate does not.
            val type = when {
                e.isSupervisor -> WorkspaceFilterVM.FILTER_ID_SUPERVISION
                e.taskStartDate != null && e.taskStartDate in r && e.startDate !in r -> WorkspaceFilterVM.FILTER_ID_START
                else -> WorkspaceFilterVM.FILTER_ID_PROJECTS
            }
            // So with today selected, a task starting today and due next week is kept under start,
            // while a supervision task due next week is not.
            if (e.startDate in r || type == WorkspaceFilterVM.FILTER_ID_START) {
                tasks.add(e)
                types[e.randomId] = type
            }
        }
        // Independent of the range: any undone task whose startDate is before today's start.
        val overdue = all.filter { it.type == EventType.PROJECT_TASK && !it.isDone && it.startDate < todayStart }
        val meetings = all.filter { it.type == EventType.MEETING && it.startDate in r }
        val decisions = all.filter { it.type == EventType.DECISION && it.startDate in r }
        val filterList = filters()
        val showAll = filterId == WorkspaceFilterVM.FILTER_ID_ALL
        // Overdue tasks appear only when viewing today or the agenda, even under the overdue
        // filter.
        val showOverdue = (showAll || filterId == WorkspaceFilterVM.FILTER_ID_OVERDUE) && todayClicked
        val showMeetings = showAll || filterId == WorkspaceFilterVM.FILTER_ID_MEETINGS
        val showTasks = showAll || filterId in WorkspaceFilterVM.TASK_FILTER_IDS
        // The selection values are copied before the coroutine starts, so the background step
        // works on this call's state.
        val monthView = monthSelected
        val isToday = todayClicked
        viewModelScope.launch(Dispatchers.IO) {
            recalculateUiStateTasks(tasks, overdue, meetings, decisions, types, filterList, showOverdue,
                showMeetings, showTasks, monthView, showAll, isToday)
        }
    }

    /**
     * The last step of recalculateUiStateTasks, on the main thread: the task filter picks the
     * kind of task row.
     */
    internal fun applyUiState(
        groupByDay: List<CalendarUiTaskModel>,
        meetingEvents: List<CalendarMeetingItem>,
        overDueTasksTemp: List<TaskModel>,
        notesEventsTemp: List<NoteModel>,
        filterList: List<WorkspaceFilterVM>,
        showOverdue: Boolean,
        showMeetings: Boolean,
        showTasks: Boolean,
        isCalendarMonthTypeSelected: Boolean,
        isShowAllSelected: Boolean,
        isTodayButtonClicked: Boolean
    ) {
        // Task filter ids narrow the rows to that task kind; for example, the start filter keeps
        // only rows whose taskType is start, while other filters keep all rows.
        val tasks = if (filterId in WorkspaceFilterVM.TASK_FILTER_IDS) groupByDay.filter { it.taskType == filterId } else groupByDay
        // Hidden sections are passed as empty lists, but the notes pass through whatever the
        // filter.
        updateUiState(
            if (showTasks) tasks else emptyList(),
            if (showMeetings) meetingEvents else emptyList(),
            if (showOverdue) overDueTasksTemp else emptyList(),
            notesEventsTemp,
            filterList,
            showOverdue,
            showMeetings,
            showTasks,
            isCalendarMonthTypeSelected,
            isShowAllSelected,
            isTodayButtonClicked
        )
    }

    // Actions

    fun doTaskDone(task: TaskModel): Promise<Void?> {
        // A copy with the done status goes to the task's group; the model passed in is not changed
        // here.
        return messenger().projectModule.updateTaskStatus(Peer.group(task.peerId), task.copy(status = TaskStatus.DONE.value))
    }

    fun onNoteDoneChanged(note: NoteModel, isDone: Boolean): Promise<Void> {
        return messenger().noteModule.updateNote(note.copy(isDone = isDone))
    }

    /**
     * Deletes in the background; the note leaves the list once its message is removed.
     */
    fun deleteNote(noteId: Long) {
        // deleteNoteNow is the package-level deleteNote imported under another name, since the
        // bare name here would call this member again.
        viewModelScope.launch(Dispatchers.IO) { deleteNoteNow(noteId) }
    }

    // Groups whose history is not loaded yet

    private fun notLoaded(type: GroupType): List<Peer> {
        val prefs = messenger().preferences
        // A group counts as not loaded until a preference keyed by LOADED_KEY plus its id is set.
        return groups().engine.getValuesWithGroupType(type.value)
            .filter { !it.isDeleted && !prefs.getBool(LOADED_KEY + it.groupId, false) }
            .map { Peer.group(it.groupId) }
    }

    private fun refreshNotLoaded() {
        _allNotLoadedProjectDialogs.value = notLoaded(GroupType.PROJECT)
        _allNotLoadedMeetingDialogs.value = notLoaded(GroupType.MEETING)
        _allNotLoadedNoteDialogs.value = notLoaded(GroupType.NOTE)
    }

    private fun loadAll(peers: List<Peer>?) {
        // Null or empty lists do nothing.
        if (peers.isNullOrEmpty()) return
        messenger().onConversationFullLoad(peers)
        // The flags are set as soon as the full load is requested, not when it finishes, so these
        // groups drop out of the lists at once.
        peers.forEach { messenger().preferences.putBool(LOADED_KEY + it.peerId, true) }
        refreshNotLoaded()
        recalculate()
    }

    fun requestLoadNotLoadedProject() = loadAll(_allNotLoadedProjectDialogs.value)

    fun requestLoadNotLoadedMeeting() = loadAll(_allNotLoadedMeetingDialogs.value)

    fun requestLoadNotLoadedNote() = loadAll(_allNotLoadedNoteDialogs.value)

    /**
     * The workspace tab came to the front: groups may have come or gone.
     */
    fun bindRelatedDialogsAndConvState() {
        refreshNotLoaded()
        recalculate()
    }

    // Month marks, day lists and agenda (workspace and network calendars)

    private fun eventsOf(peerId: Int): LiveData<List<EventModel>> =
        if (peerId == 0) events else events.map { l ->
            l.filter { Peer.fromUniqueId(it.peerUniqueId).peerId.let { g -> g == peerId || groups().getOrNull(g)?.parentId?.get() == peerId } }
        }

    /**
     * A mark per event type on each day that has events (overdue tasks in their own colour).
     */
    fun getMonthSchemeLive(peerId: Int = 0): LiveData<Map<String, Calendar>> = eventsOf(peerId).map { list ->
        val map = HashMap<String, Calendar>()
        val todayStart = dayStart(today())
        for (e in list) {
            val day = dayOf(e.startDate)
            // The events of one day share one Calendar, and each event adds its type's mark to it.
            val c = map.getOrPut(day.toString()) { day }
            // Uses the same rule as recalculate: an undone task dated before today's start.
            val overdue = e.type == EventType.PROJECT_TASK && !e.isDone && e.startDate < todayStart
            c.addScheme(e.type.id, if (overdue) e.type.overDueColor else e.type.color)
        }
        map
    }

    private fun items(list: List<EventModel>, from: Long, to: Long, weekend: (Calendar) -> Boolean): List<CalendarItem> {
        val res = ArrayList<CalendarItem>()
        // Sorting before groupBy puts the headers in date order, since groupBy keeps the order in
        // which keys first appear.
        list.filter { it.startDate in from..to }.sortedBy { it.startDate }.groupBy { dayOf(it.startDate) }
            .forEach { (day, dayEvents) ->
                val occasion = _occasions.value?.get(day.toString())?.occasion
                res.add(CalendarItem.header(messenger().formatter.formatDateOnlyFull(day.timeInMillis), occasion?.persianDescription, day.timeInMillis, occasion?.isHoliday, weekend(day)))
                dayEvents.forEach { res.add(CalendarItem.event(it)) }
            }
        return res
    }

    /**
     * The list type follows the caller's (List or MutableList; it is an ArrayList).
     */
    @Suppress("UNCHECKED_CAST")
    fun <L : List<CalendarItem>> getSelectedDayEvents(calendar: Calendar, weekend: (Calendar) -> Boolean, peerId: Int = 0): LiveData<L> =
        eventsOf(peerId).map { items(it, dayStart(calendar), dayEnd(calendar), weekend) as L }

    /**
     * The events from today on, under a header per day.
     */
    @Suppress("UNCHECKED_CAST")
    fun <L : List<CalendarItem>> getAgendaEvents(weekend: (Calendar) -> Boolean, peerId: Int = 0): LiveData<L> =
        eventsOf(peerId).map { items(it, dayStart(today()), Long.MAX_VALUE, weekend) as L }

    /**
     * Starts the occasion load and yields null for a key with no occasion.
     */
    fun getOccasionCalendarLive(key: String): LiveData<Calendar> = Transformations.map(getOccasions()) { it[key] }

    // Occasions

    private var occasionsRequested = false

    /**
     * Loads the occasions once from the server's collection into WorkSpaceStorage, then maps them
     * onto the days of the year before, this year and the next.
     */
    private fun loadOccasions() {
        // Guards against repeat loads; requestOccasions clears it again on success or failure.
        if (occasionsRequested) return
        occasionsRequested = true
        _isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val db = WorkSpaceStorage.getDatabase()
            // Until the flag is stored, the server is asked first on the main thread and this pass
            // ends with isLoading still true; a successful request calls loadOccasions again.
            if (!messenger().preferences.getBool(OCCASIONS_KEY, false)) {
                launch(Dispatchers.Main) {
                    requestOccasions(if (Brand.isOfficial()) CollectionDataType.OFFICIAL_CALENDAR_OCCASION.type else 1001)
                }
                return@launch
            }
            // A missing list from any of the three calendar queries counts as empty.
            val list = (db.occasionDao().getPersianOccasions() ?: emptyList()) +
                    (db.occasionDao().getGregorianOccasions() ?: emptyList()) +
                    (db.occasionDao().getIslamicOccasions() ?: emptyList())
            val map = occasionMap(list)
            launch(Dispatchers.Main) {
                _occasions.value = map
                _isLoading.value = false
            }
        }
    }

    private fun requestOccasions(type: Int) {
        messenger().workspaceModule.api(RequestLoadCollectionData(0, type, 1000, false)).then { response ->
            val data = response.data
            // An empty answer for the non-official type is retried once with the official type; an
            // empty official answer is stored as it is.
            if (data.isEmpty() && type != CollectionDataType.OFFICIAL_CALENDAR_OCCASION.type) {
                requestOccasions(CollectionDataType.OFFICIAL_CALENDAR_OCCASION.type)
                return@then
            }
            val models = data.map {
                // Each record's calendar type is read from its JSON value and stored beside it.
                OccasionModel(it.id, it.value, it.parentId, Gson().fromJson(it.value, Occasion::class.java).calendarType)
            }
            viewModelScope.launch(Dispatchers.IO) {
                WorkSpaceStorage.getDatabase().addOccasions(models)
                messenger().preferences.putBool(OCCASIONS_KEY, true)
                // Cleared so the loadOccasions call below is not stopped by the guard; with the
                // flag now set, that call reads the database.
                occasionsRequested = false
                launch(Dispatchers.Main) { loadOccasions() }
            }
        }.failure {
            occasionsRequested = false
            // postValue can be called from any thread.
            _isLoading.postValue(false)
        }
    }

    private fun occasionMap(list: List<OccasionModel>): Map<String, Calendar> {
        val map = HashMap<String, Calendar>()
        val now = CivilDate()
        val persianYear = DateConverter.civilToPersian(now).year
        val islamicYear = IslamicCalendar().get(IslamicCalendar.EXTENDED_YEAR)
        for (m in list) {
            val o = m.occasion
            val civilDays: List<CivilDate> = when (o.calendarType) {
                // Each occasion is placed in the year before, this year and the year after of its
                // own calendar, then converted to civil days.
                CalendarType.PERSIAN.id -> (persianYear - 1..persianYear + 1).map {
                    DateConverter.persianToCivil(PersianDate(it, o.month, o.day))
                }
                CalendarType.GREGORIAN.id -> (now.year - 1..now.year + 1).map { CivilDate(it, o.month, o.day) }
                else -> (islamicYear - 1..islamicYear + 1).map {
                    // Any calendar type other than Persian or Gregorian is read as Islamic; a
                    // fresh, cleared calendar keeps the time of day at zero.
                    val ic = IslamicCalendar()
                    ic.clear()
                    // IslamicCalendar months are 0-based, hence month - 1.
                    ic.set(it, o.month - 1, o.day)
                    CivilDate().also { d -> d.timeInMillis = ic.timeInMillis }
                }
            }
            for (d in civilDays) {
                // Converted back through dayOf so the keys match those of the month marks and day
                // lists.
                val day = dayOf(d.year, d.month, d.dayOfMonth)
                val c = map.getOrPut(day.toString()) { day }
                val old = c.occasion
                if (old == null) {
                    c.setOccasion(o.isHoliday, o.calendarType, o.persianDescription, o.englishDescription)
                } else {
                    // A second occasion on the same day merges in: the day is a holiday if either
                    // one is, and the descriptions are joined by a newline, with an absent one
                    // adding an empty line.
                    old.isHoliday = old.isHoliday || o.isHoliday
                    old.persianDescription = old.persianDescription + "\n" + (o.persianDescription ?: "")
                    old.englishDescription = old.englishDescription + "\n" + (o.englishDescription ?: "")
                }
            }
        }
        return map
    }

    companion object {
        /**
         * One day in milliseconds.
         */
        private const val DAY = 86400000L
        /**
         * Followed by a group id; loadAll sets it.
         */
        private const val LOADED_KEY = "workspace_full_loaded_"
        /**
         * Set once the occasions have been stored.
         */
        private const val OCCASIONS_KEY = "occasion_data_loaded"
    }
}

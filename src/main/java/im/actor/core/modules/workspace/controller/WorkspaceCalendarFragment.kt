/*
 * Shows a month/week calendar above a workspace for the selected day or month. The workspace lists
 * overdue tasks, meetings and decisions, project tasks and notes, or lays the tasks, meetings and
 * decisions out as a 24-hour timeline. onViewCreated obtains the WorkspaceViewModel, builds the
 * adapters, swipe helpers and sync animators, and then observes uiState; every emission rebinds
 * the filter chips, each section, the timeline and the sync icons together. Picking a day or
 * switching to agenda reports to the view model, which answers through uiState and the calendar
 * LiveData registered in loadCalendarData. active() touches binding and viewLifecycleOwner, so it
 * can only run while the view exists.
 */
package im.actor.core.modules.workspace.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.meeting.storage.CalendarMeetingItem
import im.actor.core.modules.meeting.storage.CalendarMeetingItemType
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.note.storage.NoteModel
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.storage.CalendarUiTaskModel
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.storage.WorkspaceFilterVM
import im.actor.core.modules.workspace.util.CalendarItemSwipeTouchHelper
import im.actor.core.modules.workspace.view.adapter.CalendarMeetingsDecisionsAdapter
import im.actor.core.modules.workspace.view.adapter.CalendarNoteAdapter
import im.actor.core.modules.workspace.view.adapter.CalendarTimelineAdapter
import im.actor.core.modules.workspace.view.adapter.CalendarTimelineItemAdapter
import im.actor.core.modules.workspace.view.adapter.OverDueItemAdapter
import im.actor.core.modules.workspace.view.adapter.ProjectTaskItemAdapter
import im.actor.core.modules.workspace.view.adapter.TimelineItemModel
import im.actor.core.modules.workspace.view.adapter.TimelineModel
import im.actor.core.modules.workspace.view.adapter.WorkspaceFilterAdapter
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.CalendarMoreTimelineFragmentBinding
import im.actor.sdk.databinding.WorkspaceCalendarFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.showSafe

import kotlin.math.max

/**
 * Implements the calendar's select and year-change callbacks, so choosing a day drives the view
 * model and scrolling years rewrites the header text.
 */
@Suppress("DEPRECATION")
class WorkspaceCalendarFragment :
    BaseViewBindingFragment<WorkspaceCalendarFragmentBinding>(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener {

    /**
     * A tap opens the task inside its group conversation; peerId is widened to Long only because
     * openTask takes Long.
     */
    private val overDueAdapter = OverDueItemAdapter {
            task -> openTask(task.peerId.toLong(), task.randomId)
    }

    /**
     * Dispatches on the item's own type tag and then casts, so a MEETING tag must come with a
     * MeetingModel and a DECISION tag with a DecisionModel, or the cast throws ClassCastException.
     */
    private val meetingsAndDecisionsAdapter = CalendarMeetingsDecisionsAdapter {
        when(it.getCalendarMeetingItemType()){
            CalendarMeetingItemType.MEETING ->
                (it as MeetingModel).let { meeting -> openMeeting(meeting.peerId, meeting.randomId) }
            CalendarMeetingItemType.DECISION ->
                (it as DecisionModel).let { decision -> openDecision(decision.peerId, decision.randomId) }
        }
    }
    /**
     * A tap opens the tapped task in its group conversation, the same way as the overdue list.
     */
    private val projectTasksAdapter = ProjectTaskItemAdapter {
        task -> openTask(task.peerId.toLong(), task.randomId)
    }

    /**
     * The first callback fires when an hour row asks for its full list and opens the bottom sheet;
     * the second routes a tapped item by eventType, and any other event type is ignored.
     */
    private val timelineAdapter =
        CalendarTimelineAdapter(
            { timeline ->
                showMoreTimelineItems(timeline)
            },
            { timelineItem ->
                when(timelineItem.eventType){
                    EventType.PROJECT_TASK -> {
                        openTask(timelineItem.peerId, timelineItem.id)
                    }
                    EventType.MEETING -> {
                        openMeeting(timelineItem.peerId, timelineItem.id)
                    }
                    EventType.DECISION -> {
                        openDecision(timelineItem.peerId, timelineItem.id)
                    }
                    else -> {}
                }
            }
        )

    /**
     * One adapter instance serves every "more" bottom sheet; each showMoreTimelineItems call
     * attaches it to the new sheet's list and resubmits that hour's items.
     */
    private val moreTimelineAdapter =
        CalendarTimelineItemAdapter { timelineItem ->
            when(timelineItem.eventType){
                EventType.PROJECT_TASK -> {
                    openTask(timelineItem.peerId, timelineItem.id)
                }
                EventType.MEETING -> {
                    openMeeting(timelineItem.peerId, timelineItem.id)
                }
                EventType.DECISION -> {
                    openDecision(timelineItem.peerId, timelineItem.id)
                }
                else -> {}
            }
        }

    /**
     * The first callback opens the note editor for the tapped note. The second sends the checkbox
     * state to the view model; only a failure is reported, with a toast, and workspaceViewModel
     * must already be set, which holds once onViewCreated has run.
     */
    private val notesAdapter =
        CalendarNoteAdapter({ noteModel ->
            openNote(noteModel.randomId)
        } , { noteModel, isDone ->
            execute(
            workspaceViewModel.onNoteDoneChanged(noteModel, isDone))
                .failure {
                    toast(R.string.error)
                }
        })
    /**
     * Reuses the add-note dialog class, opened for an existing note id instead of through
     * create().
     */
    private fun openNote(noteId: Long){
        val dialog = CalendarAddNoteFragment.open(noteId)
        dialog.show(childFragmentManager, "CalendarAddNoteFragment")
    }

    /**
     * The first lambda runs the swipe action and the second decides per row whether swiping is
     * enabled. Positions are looked up with getOrNull, so a position that no longer exists after a
     * list update does nothing, or reports not swipeable.
     */
    val overDueSwipeHelper = CalendarItemSwipeTouchHelper(
        { position ->
            val task = overDueAdapter.currentList.getOrNull(position) ?: return@CalendarItemSwipeTouchHelper
            // Marks the task done through the view model; success shows the done toast and failure
            // the error toast.
            execute(
                workspaceViewModel.doTaskDone(task)
            ).then {
                toast(R.string.done)
            }.failure {
                toast(R.string.error)
            }
        },
        // Swiping is allowed only for editable tasks that are not done yet
        { position ->
            val task = overDueAdapter.currentList.getOrNull(position) ?: return@CalendarItemSwipeTouchHelper false
            val peer = Peer.group(task.peerId)
            val gVm = messenger().getGroup(peer.peerId)
            // Besides edit rights on the task, the group must let admins edit or let members
            // change status; with isCanEditAdmins false and members barred from changing status,
            // even a user who can edit the task cannot swipe it.
            return@CalendarItemSwipeTouchHelper messenger().projectModule.getUserCanEditTask(task, gVm) &&
                    (gVm.isCanEditAdmins.get() ||
                            messenger().projectModule.getMembersCanChangeStatus(peer)) &&
            task.status != TaskStatus.DONE.value
        }
    )

    /**
     * Same rules as the overdue helper, except rows here are CalendarUiTaskModel wrappers, so the
     * task is read from taskModel.
     */
    val projectTasksSwipeHelper = CalendarItemSwipeTouchHelper(
        { position ->
            val task = projectTasksAdapter.currentList.getOrNull(position) ?: return@CalendarItemSwipeTouchHelper
            execute(
                workspaceViewModel.doTaskDone(task.taskModel)
            ).then {
                toast(R.string.done)
            }.failure {
                toast(R.string.error)
            }
        },
        // Supervision items (task type 5) stay swipeable even when the task is done
        { position ->
            val task = projectTasksAdapter.currentList.getOrNull(position) ?: return@CalendarItemSwipeTouchHelper false
            val taskModel = task.taskModel
            val peer = Peer.group(taskModel.peerId)
            val gVm = messenger().getGroup(peer.peerId)
            // Example: a DONE task listed under the supervision filter is still swipeable, while
            // the same DONE task listed under any other filter is not.
            return@CalendarItemSwipeTouchHelper messenger().projectModule.getUserCanEditTask(taskModel, gVm) &&
                    (gVm.isCanEditAdmins.get() ||
                            messenger().projectModule.getMembersCanChangeStatus(peer)) &&
                    (taskModel.status != TaskStatus.DONE.value || task.taskType == WorkspaceFilterVM.FILTER_ID_SUPERVISION)
        }
    )

    /**
     * Year handed to the year picker; it starts at the calendar's current year and follows each
     * selected day.
     */
    private var mYear = 0
    /**
     * Keeps initAgenda to once per fragment instance; because the instance is retained, the flag
     * survives view recreation.
     */
    private var dataIsLoaded = false

    private var occasionHolidayColor = 0
    private var occasionColor = 0
    /**
     * Assigned in onViewCreated; the adapter and swipe callbacks and active() use it, so none of
     * them may run before that.
     */
    private lateinit var workspaceViewModel: WorkspaceViewModel

    /**
     * Created in setUpFilterRV, which runs before the uiState observer that submits the filters.
     */
    private lateinit var filterAdapter: WorkspaceFilterAdapter

    /**
     * The three animators are created in setupLoadAllData, which must run before the uiState
     * observer because that observer cancels them.
     */
    private lateinit var meetingsSyncIVRotateAnimator: ObjectAnimator
    private lateinit var tasksSyncIVRotateAnimator: ObjectAnimator
    private lateinit var notesSyncIVRotateAnimator: ObjectAnimator
    /**
     * Makes the tour show at most once per fragment instance.
     */
    private var isTourShown = false

    /**
     * LiveData for the currently shown day's occasion, kept so its observers can be removed when
     * another day is picked; otherwise a late value for the old day could overwrite the new
     * header.
     */
    private var selectedDayCalendarLive: LiveData<Calendar>? = null

    /**
     * The view lifecycle owner the calendar data observers were last registered on.
     */
    private var calendarDataObserversOwner: LifecycleOwner? = null

    override fun onCalendarOutOfRange(calendar: Calendar) {
    }

    /**
     * With retainInstance the instance and its fields outlive configuration changes while the view
     * is rebuilt, which is why observers are tied to viewLifecycleOwner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WorkspaceCalendarFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return WorkspaceCalendarFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: the view model is fetched first, the setup calls create the adapters and
     * animators, and only then is uiState observed, because its first emission uses all of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the retained instance keeps the same view model across view
        // recreation.
        workspaceViewModel = ViewModelProvider(this)[WorkspaceViewModel::class.java]
        occasionHolidayColor = requireContext().getColorCompat(R.color.material_primary_red)
        occasionColor = requireContext().getColorCompat(R.color.material_primary_green)
        // Official brands show their empty-workspace image; other brands hide the image view.
        if (Brand.isOfficial()) {
            binding.calendarLoadDataEmptyImageIV.visible()
            context?.let {
                binding.calendarLoadDataEmptyImageIV.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.official_empty_workspace))
            }
        } else {
            binding.calendarLoadDataEmptyImageIV.gone()
        }
        // While the year picker is open, this button closes it instead of opening the menu.
        binding.calendarGoToYearIV.setOnClickListener { v: View ->
            val menu = ContextMenu(context)
            if (binding.calendarView.isShowYearSelectedLayout) {
                binding.calendarView.closeYearSelectLayout()
                return@setOnClickListener
            }
            menu.addItem(R.string.calendar_menu_agenda)
            menu.addItem(R.string.calendar_menu_year)
            // Id 0 runs the agenda branch and id 1 opens the year picker; the sheet is dismissed
            // after any choice.
            menu.showBottomSheet { _, _, _, id ->
                when (id.toInt()) {
                    0 -> {
                        // Switches to agenda mode and collapses the calendar so the list gets the
                        // room.
                        initAgenda()
                        binding.calendarLayoutCL.shrink()
                        menu.btmSheetDlg.dismiss()
                    }
                    1 -> {
                        // Opens the picker on mYear and puts the year, formatted by
                        // LayoutUtil.formatNumber, in the header.
                        if (!binding.calendarView.isShowYearSelectedLayout) {
                            binding.calendarView.showYearSelectLayout(mYear)
                            binding.calendarCurrentDateTV.text =
                                LayoutUtil.formatNumber(mYear.toString())
                        }
                        menu.btmSheetDlg.dismiss()
                    }
                }
                menu.btmSheetDlg.dismiss()
            }
        }
        binding.calendarGoToTodayIV.setOnClickListener {
            binding.calendarView.scrollToCurrent()
        }

        // The calendar receives view classes, not instances, for its month and week pages.
        binding.calendarView.setMonthView(WorkspaceMonthView::class.java)
        binding.calendarView.setWeekView(WorkspaceWeekView::class.java)
        binding.calendarView.setOnYearChangeListener(this)
        binding.calendarView.setOnCalendarSelectListener(this)
        mYear = binding.calendarView.curYear
        // Collapses the calendar 100 ms later; the isViewBounded check skips this if the binding
        // was released within the delay.
        Runtime.postDelayedToMainThread(Runnable {
            if (!isViewBounded) {
                return@Runnable
            }
            binding.calendarLayoutCL.shrink()
        }, 100)
        binding.calendarCurrentDateTV.text = binding.calendarView.currentDateString
        // Called with no day, before any onCalendarSelect has supplied one.
        binding.calendarView.setupSelectedDayCalendar()
        // The FAB opens an empty add-note dialog and collapses the calendar.
        binding.workspaceCalendarFabFB.setOnClickListener { v: View? ->
            val addNoteDlg = CalendarAddNoteFragment.create()
            addNoteDlg.show(childFragmentManager, "CalendarAddNoteFragment")
            binding.calendarLayoutCL.shrink()
        }
        setUpModeSwitch()
        setUpFilterRV()
        setupOverDueRV()
        setupMeetingsAndDecisionsRV()
        setupProjectsAndTasksRV()
        setupNotesRV()
        setupLoadAllData()
        setupTimelineData()
        // Shown until the first uiState emission hides it.
        binding.calendarLoadDataPB.visible()

        // Each emission rebinds the filters, each section, the tour check, the timeline and the
        // sync icons from one state object.
        workspaceViewModel.uiState.observe(viewLifecycleOwner) { state ->
            filterAdapter.submitList(state.filters)
            bindOverdueTasks(state.overdueTasks, state.showOverdueSection)
            bindMeetingsAndDecisions(state.meetings, state.showMeetingsSection)
            bindProjectsAndTasksRV(state.tasks, state.showProjectTasksSection)
            bindNotes(state.notes, state.showNotesSection, state.showAddNoteFab)
            // The tour is triggered once tasks, overdue tasks or meetings are present; notes alone
            // do not trigger it.
            showTourIfNeeded(
                state.tasks.isNotEmpty() ||
                state.overdueTasks.isNotEmpty() ||
                state.meetings.isNotEmpty()
            )
            bindTimelineList(state)
            binding.calendarLoadDataPB.gone()
            // A sync icon shows while the state reports unloaded items for its section. Once it is
            // hidden its animator is cancelled, and the cancel listener resets the rotation, so a
            // spin started by a tap stops only when the loaded state arrives.
            binding.calendarWorkspaceMeetingsSyncIV.setVisibility(if (state.hasNotLoadedMeetings) View.VISIBLE else View.GONE)
            binding.calendarWorkspaceTasksSyncIV.setVisibility(if (state.hasNotLoadedProjects) View.VISIBLE else View.GONE)
            binding.calendarWorkspaceNotesSyncIV.setVisibility(if (state.hasNotLoadedNotes) View.VISIBLE else View.GONE)
            if (binding.calendarWorkspaceMeetingsSyncIV.visibility != View.VISIBLE) {
                meetingsSyncIVRotateAnimator.cancel()
            }
            if (binding.calendarWorkspaceTasksSyncIV.visibility != View.VISIBLE) {
                tasksSyncIVRotateAnimator.cancel()
            }
            if (binding.calendarWorkspaceNotesSyncIV.visibility != View.VISIBLE) {
                notesSyncIVRotateAnimator.cancel()
            }
        }
    }

    /**
     * Builds one spinner per sync icon: rotation from 0 to -360 degrees over 1000 ms, repeating
     * without end. The cancel listener puts the icon back at 0 degrees so it does not stay tilted.
     * A tap requests the unloaded items and starts the spin.
     */
    private fun setupLoadAllData(){
        val meetingsSyncAnimator = ObjectAnimator.ofFloat(binding.calendarWorkspaceMeetingsSyncIV,
            "rotation", 0f, -360f).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
        // Only cancellation matters here; the other callbacks are required by the interface and do
        // nothing.
        meetingsSyncAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                binding.calendarWorkspaceMeetingsSyncIV.setRotation(0f)
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        meetingsSyncIVRotateAnimator = meetingsSyncAnimator

        val tasksSyncAnimator = ObjectAnimator.ofFloat(binding.calendarWorkspaceTasksSyncIV,
            "rotation", 0f, -360f).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
        tasksSyncAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                binding.calendarWorkspaceTasksSyncIV.setRotation(0f)
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        tasksSyncIVRotateAnimator = tasksSyncAnimator

        val notesSyncAnimator = ObjectAnimator.ofFloat(binding.calendarWorkspaceNotesSyncIV,
            "rotation", 0f, -360f).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        notesSyncAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                binding.calendarWorkspaceNotesSyncIV.setRotation(0f)
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        notesSyncIVRotateAnimator = notesSyncAnimator

        // Starting an animator that is already running restarts it, so repeated taps re-request
        // the load and restart the spin.
        binding.calendarWorkspaceMeetingsSyncIV.setOnClickListener{
            workspaceViewModel.requestLoadNotLoadedMeeting()
            meetingsSyncIVRotateAnimator.start()
        }
        binding.calendarWorkspaceTasksSyncIV.setOnClickListener{
            workspaceViewModel.requestLoadNotLoadedProject()
            tasksSyncIVRotateAnimator.start()
        }
        binding.calendarWorkspaceNotesSyncIV.setOnClickListener{
            workspaceViewModel.requestLoadNotLoadedNote()
            notesSyncIVRotateAnimator.start()
        }
    }

    /**
     * The arrow's rotation is the expanded state: 0 means collapsed and 180 means expanded, and
     * bindOverdueTasks reads the same value. The list and divider animate over 500 ms.
     */
    private fun setupOverDueRV() {
        binding.calendarWorkspaceOverdueListRV.layoutManager = LinearLayoutManager(requireContext())
        binding.calendarWorkspaceOverdueListRV.adapter = overDueAdapter
        // Attaching the helper is what enables swipe-to-done on this list.
        ItemTouchHelper(overDueSwipeHelper).attachToRecyclerView(binding.calendarWorkspaceOverdueListRV)
        binding.calendarWorkspaceOverdueTitleTV.typeface = Fonts.bold()
        binding.calendarWorkspaceOverdueExpandIV.setOnClickListener{ view ->
            if (view.rotation == 0f) {
                ViewUtils.expand(binding.calendarWorkspaceOverdueListRV, 500)
                ViewUtils.expand(binding.calendarWorkspaceOverdueDividerDV, 500)
                ViewUtils.rotateTo(view, 180)
            } else {
                ViewUtils.collapse(binding.calendarWorkspaceOverdueListRV, 500)
                ViewUtils.collapse(binding.calendarWorkspaceOverdueDividerDV, 500)
                ViewUtils.rotateTo(view, 0)
            }
        }
    }
    /**
     * The list is submitted whenever the section is shown. A non-empty list with the arrow at 180
     * becomes visible; with the arrow at 0 the list and divider visibility is left as it was.
     */
    fun bindOverdueTasks(overDueTasks: List<TaskModel>, showOverdueSection: Boolean) {
        if (showOverdueSection) {
            binding.calendarWorkspaceOverdueContentCV.visible()
            overDueAdapter.submitList(overDueTasks)
            // An empty list hides the arrow, divider and list; the count text is always updated.
            binding.calendarWorkspaceOverdueTotalTV.text =
                getString(R.string.calendar_workspace_overdue_count, overDueTasks.size)
            if(overDueTasks.isEmpty()) {
                binding.calendarWorkspaceOverdueExpandIV.gone()
                binding.calendarWorkspaceOverdueDividerDV.gone()
                binding.calendarWorkspaceOverdueListRV.gone()
            } else {
                binding.calendarWorkspaceOverdueExpandIV.visible()
                if (binding.calendarWorkspaceOverdueExpandIV.getRotation() == 180F) {
                    binding.calendarWorkspaceOverdueDividerDV.visible()
                    binding.calendarWorkspaceOverdueListRV.visible()
                }
            }
        } else {
            binding.calendarWorkspaceOverdueContentCV.gone()
        }
    }
    private fun setupTimelineData() {
        binding.calendarTimeLineListRV.layoutManager = LinearLayoutManager(requireContext())
        binding.calendarTimeLineListRV.adapter = timelineAdapter
    }
    /**
     * Builds exactly 24 rows, one per hour 0 to 23. Tasks, meetings and decisions without a
     * timestamp are dropped; the rest are grouped by the hour of their timestamp in the device's
     * time zone and sorted by timestamp within the hour. Example: items at 09:40 and 09:05 give
     * hour 9 the list [09:05, 09:40], first item 09:05 and an extra count of 1; an hour with no
     * items gets count 0, the empty flag and a null first item. Notes never appear here.
     */
    private fun bindTimelineList(uiState: WorkspaceViewModel.WorkspaceUiState) {
        // Combine items
        val timelineModels = mutableListOf<TimelineModel>()
        val workspaceItems =
            uiState.tasks.mapNotNull { task ->
                val timestamp = bindTimelineListGetTimestamp(task)
                val workspaceHour = timestamp?.let { bindTimelineListExtractHour(it) }
                workspaceHour?.let { it to task }
            }
        val meetingItems =
            uiState.meetings.mapNotNull { meeting ->
                val timestamp = bindTimelineListGetTimestamp(meeting)
                val meetingHour = timestamp?.let { bindTimelineListExtractHour(it) }
                meetingHour?.let { it to meeting }
            }
        val allItems = workspaceItems + meetingItems
        // Maps each hour to its items; hours with no items are absent from the map.
        val grouped = allItems.groupBy { it.first }.mapValues { it.value.map { p -> p.second }  }

        (0..23).forEach { hour ->
            val timeLabel = bindTimelineListToTimeLabel(hour)
            val itemsInHour = grouped[hour] ?: emptyList()

            // The timestamp is read again for sorting; it is never null here, since only items
            // with a timestamp reached the map.
            val itemTimeStampList = itemsInHour.mapNotNull { workspaceItem ->
                bindTimelineListGetTimestamp(workspaceItem)?.let { it to workspaceItem }
            }.sortedBy { it.first }

            // The fragment is passed for its context, which the conversion uses to look up label
            // strings.
            val timelineItemList = itemTimeStampList.mapNotNull { bindTimelineListToTimelineItem(this, it.second) }

            val firstItem = timelineItemList.firstOrNull()

            // itemsInHour and timelineItemList have the same size, because every type with a
            // timestamp also converts to a timeline item.
            val size = itemsInHour.size
            timelineModels.add(
                TimelineModel(
                    hour,
                    timeLabel,
                    max(size - 1, 0),
                    itemsInHour.isEmpty(),
                    firstItem,
                    timelineItemList
                )
            )
        }
        timelineAdapter.submitList(timelineModels)
    }

    /**
     * Besides the list and the expand toggle, tags from the meeting database are fed to the
     * adapter; the observer is tied to the view lifecycle, so a rebuilt view registers it again.
     */
    private fun setupMeetingsAndDecisionsRV() {
        binding.calendarWorkspaceMeetingsListRV.layoutManager = LinearLayoutManager(requireContext())
        binding.calendarWorkspaceMeetingsListRV.adapter = meetingsAndDecisionsAdapter
        binding.calendarWorkspaceMeetingsTitleTV.typeface = Fonts.bold()
        binding.calendarWorkspaceMeetingsExpandIV.setOnClickListener{ view ->
            if (view.rotation == 0f) {
                ViewUtils.expand(binding.calendarWorkspaceMeetingsListRV, 500)
                ViewUtils.expand(binding.calendarWorkspaceMeetingsDividerDV, 500)
                ViewUtils.rotateTo(view, 180)
            } else {
                ViewUtils.collapse(binding.calendarWorkspaceMeetingsListRV, 500)
                ViewUtils.collapse(binding.calendarWorkspaceMeetingsDividerDV, 500)
                ViewUtils.rotateTo(view, 0)
            }
        }
        MeetingStorage.database.tagDao().getAllTagsLive().observe(viewLifecycleOwner){
            meetingsAndDecisionsAdapter.allTags = it
        }
    }
    /**
     * When the section flag is off, the whole card is hidden and nothing is submitted, so the
     * adapter keeps the last list it received.
     */
    private fun bindMeetingsAndDecisions(
        meetingsAndDecisions: List<CalendarMeetingItem>,
        showMeetingsSection: Boolean
    ) {
        if (showMeetingsSection) {
            binding.calendarWorkspaceMeetingsContentCV.visible()
            if(meetingsAndDecisions.isEmpty()) {
                binding.calendarWorkspaceMeetingsExpandIV.gone()
                binding.calendarWorkspaceMeetingsDividerDV.gone()
                binding.calendarWorkspaceMeetingsListRV.gone()
            } else {
                binding.calendarWorkspaceMeetingsExpandIV.visible()
                // With the arrow at 180 the list and divider show; otherwise they are hidden,
                // matching the collapsed toggle.
                if (binding.calendarWorkspaceMeetingsExpandIV.getRotation() == 180F) {
                    binding.calendarWorkspaceMeetingsDividerDV.visible()
                    binding.calendarWorkspaceMeetingsListRV.visible()
                } else {
                    binding.calendarWorkspaceMeetingsDividerDV.gone()
                    binding.calendarWorkspaceMeetingsListRV.gone()
                }
            }
            meetingsAndDecisionsAdapter.submitList(meetingsAndDecisions)
        } else {
            binding.calendarWorkspaceMeetingsContentCV.gone()
        }
    }
    /**
     * Same layout as the meetings section, plus swipe-to-done, and tags come from the project
     * database.
     */
    private fun setupProjectsAndTasksRV() {
        binding.calendarWorkspaceTasksListRV.layoutManager = LinearLayoutManager(requireContext())
        binding.calendarWorkspaceTasksListRV.adapter = projectTasksAdapter
        ItemTouchHelper(projectTasksSwipeHelper).
        attachToRecyclerView(binding.calendarWorkspaceTasksListRV)
        binding.calendarWorkspaceTasksTitleTV.typeface = Fonts.bold()
        binding.calendarWorkspaceTasksExpandIV.setOnClickListener{ view ->
            if (view.rotation == 0f) {
                ViewUtils.expand(binding.calendarWorkspaceTasksListRV, 500)
                ViewUtils.expand(binding.calendarWorkspaceTasksDividerDV, 500)
                ViewUtils.rotateTo(view, 180)
            } else {
                ViewUtils.collapse(binding.calendarWorkspaceTasksListRV, 500)
                ViewUtils.collapse(binding.calendarWorkspaceTasksDividerDV, 500)
                ViewUtils.rotateTo(view, 0)
            }
        }
        ProjectStorage.database.tagDao().getAllTagsLive().observe(viewLifecycleOwner){
            projectTasksAdapter.allTags = it
        }
    }
    /**
     * Follows the same visibility rules as bindMeetingsAndDecisions, applied to the project tasks
     * card.
     */
    private fun bindProjectsAndTasksRV(tasks: List<CalendarUiTaskModel>, showProjectTasksSection: Boolean) {
        if (showProjectTasksSection) {
            binding.calendarWorkspaceTasksContentCV.visible()
            if(tasks.isEmpty()) {
                binding.calendarWorkspaceTasksExpandIV.gone()
                binding.calendarWorkspaceTasksDividerDV.gone()
                binding.calendarWorkspaceTasksListRV.gone()
            } else {
                binding.calendarWorkspaceTasksExpandIV.visible()
                if (binding.calendarWorkspaceTasksExpandIV.getRotation() == 180F) {
                    binding.calendarWorkspaceTasksDividerDV.visible()
                    binding.calendarWorkspaceTasksListRV.visible()
                } else {
                    binding.calendarWorkspaceTasksDividerDV.gone()
                    binding.calendarWorkspaceTasksListRV.gone()
                }
            }
            projectTasksAdapter.submitList(tasks)
        } else {
            binding.calendarWorkspaceTasksContentCV.gone()
        }
    }

    /**
     * Notes get an expand toggle but no swipe helper; done state changes through the adapter's
     * checkbox callback.
     */
    fun setupNotesRV() {
        binding.calendarWorkspaceNotesListRV.layoutManager = LinearLayoutManager(requireContext())
        binding.calendarWorkspaceNotesListRV.adapter = notesAdapter
        binding.calendarWorkspaceNotesTitleTV.typeface = Fonts.bold()
        binding.calendarWorkspaceNotesExpandIV.setOnClickListener{ view ->
            if (view.rotation == 0f) {
                ViewUtils.expand(binding.calendarWorkspaceNotesListRV, 500)
                ViewUtils.expand(binding.calendarWorkspaceNotesDividerDV, 500)
                ViewUtils.rotateTo(view, 180)
            } else {
                ViewUtils.collapse(binding.calendarWorkspaceNotesListRV, 500)
                ViewUtils.collapse(binding.calendarWorkspaceNotesDividerDV, 500)
                ViewUtils.rotateTo(view, 0)
            }
        }
    }
    private fun bindNotes(notes: List<NoteModel>, showNotesSection: Boolean, showAddNoteFab: Boolean) {
        // FAB visibility follows the state flag, whether or not the notes section is shown.
        if (showAddNoteFab) {
            showFab()
        } else {
            hideFab()
        }
        if (showNotesSection) {
            binding.calendarWorkspaceNotesContentCV.visible()
            if(notes.isEmpty()) {
                binding.calendarWorkspaceNotesExpandIV.gone()
                binding.calendarWorkspaceNotesDividerDV.gone()
                binding.calendarWorkspaceNotesListRV.gone()
            } else {
                binding.calendarWorkspaceNotesExpandIV.visible()
                if (binding.calendarWorkspaceNotesExpandIV.getRotation() == 180F) {
                    binding.calendarWorkspaceNotesDividerDV.visible()
                    binding.calendarWorkspaceNotesListRV.visible()
                } else {
                    binding.calendarWorkspaceNotesDividerDV.gone()
                    binding.calendarWorkspaceNotesListRV.gone()
                }
            }
            notesAdapter.submitList(notes)
        } else {
            binding.calendarWorkspaceNotesContentCV.gone()
        }
    }

    /**
     * The buttons send mode 0 or 1 to the view model, and the observer renders whatever mode comes
     * back: 0 highlights the normal button and shows the section list, and any other value
     * highlights the timeline button and shows the timeline.
     */
    private fun setUpModeSwitch() {
        binding.calendarWorkspaceNormalModeBT.setOnClickListener{
            workspaceViewModel.changeCalendarWorkspaceMode(0)
        }
        binding.calendarWorkspaceTimeLineModeBT.setOnClickListener{
            workspaceViewModel.changeCalendarWorkspaceMode(1)
        }

        workspaceViewModel.calendarWorkspaceMode.observe(viewLifecycleOwner) { mode ->
            when (mode) {
                0 -> {
                    ViewCompat.setBackgroundTintList(binding.calendarWorkspaceNormalModeBT,
                        ColorStateList.valueOf(ActorStyle.getBackgroundColor(requireContext())))
                    ViewCompat.setBackgroundTintList(binding.calendarWorkspaceTimeLineModeBT,
                        ColorStateList.valueOf(ActorStyle.getBackgroundVariantColor(requireContext())))
                    showCalendarWorkspaceNormal()
                }
                else -> {
                    ViewCompat.setBackgroundTintList(binding.calendarWorkspaceTimeLineModeBT,
                        ColorStateList.valueOf(ActorStyle.getBackgroundColor(requireContext())))
                    ViewCompat.setBackgroundTintList(binding.calendarWorkspaceNormalModeBT,
                        ColorStateList.valueOf(ActorStyle.getBackgroundVariantColor(requireContext())))
                    showCalendarWorkspaceTimeLine()
                }
            }
        }
    }

    /**
     * A chip tap only reports the filter id; the updated chip list comes back through
     * uiState.filters.
     */
    private fun setUpFilterRV(){
        filterAdapter = WorkspaceFilterAdapter { filter ->
            workspaceViewModel.onFilterSelected(filter.id)
        }
        binding.calendarWorkspaceFilterRV.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.calendarWorkspaceFilterRV.adapter = filterAdapter
    }

    /**
     * The section list and the timeline are never shown at the same time; these two helpers swap
     * them.
     */
    private fun showCalendarWorkspaceTimeLine(){
        binding.calendarWorkspaceContentLL.gone()
        binding.calendarTimeLineListRV.visible()
    }
    private fun showCalendarWorkspaceNormal(){
        binding.calendarWorkspaceContentLL.visible()
        binding.calendarTimeLineListRV.gone()
    }

    /**
     * Each call runs loadCalendarData, whose guards make repeated calls cheap, rebinds dialog and
     * conversation state, and replaces the scroll listener. Example: scrolling from 250 to 300
     * gives dy 50 and shrinks an extended FAB; scrolling back up gives dy -50 and extends it.
     */
    fun active() {
        loadCalendarData()
        workspaceViewModel.bindRelatedDialogsAndConvState()
        binding.calendarItemsNestedSV.setOnScrollChangeListener { _, _, newScrollY, _, oldScrollY ->
            val dy = newScrollY - oldScrollY

            if (dy > 0 && binding.workspaceCalendarFabFB.isExtended) {
                binding.workspaceCalendarFabFB.shrink() // Hide FAB label
            } else if (dy < 0 && !binding.workspaceCalendarFabFB.isExtended) {
                binding.workspaceCalendarFabFB.extend() // Show FAB label
            }
        }
    }

    /**
     * Jumps to today and sets the agenda paint, which onCalendarSelect checks so the next day tap
     * leaves agenda mode even when the day is unchanged; onMonthSelected tells the view model.
     */
    private fun initAgenda(){
        binding.calendarView.scrollToCurrent()
        binding.calendarView.setSelectedDayPaintAgenda()
        workspaceViewModel.onMonthSelected()
    }

    /**
     * The scheme, loading and occasion observers are registered once per view lifecycle; the
     * agenda setup runs once per instance, guarded by dataIsLoaded.
     */
    private fun loadCalendarData() {
        // Compared by identity, so a recreated view registers fresh observers while repeated calls
        // on the same view add no duplicates.
        if (calendarDataObserversOwner !== viewLifecycleOwner) {
            calendarDataObserversOwner = viewLifecycleOwner
            workspaceViewModel.getMonthSchemeLive().observe(viewLifecycleOwner) {
                    schemeMap -> binding.calendarView.schemeDate = schemeMap
            }
            workspaceViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
                binding.calendarLoadOccasionsPB.visibility = if (isLoading) View.VISIBLE else View.GONE
                binding.calendarLoadOccasionsSP.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            workspaceViewModel.occasions.observe(viewLifecycleOwner) { occasionsMap ->
                binding.calendarView.setOccasionDate(occasionsMap)
            }
        }
        // The agenda setup below runs only on the first call for this fragment instance.
        if (dataIsLoaded) return

        initAgenda()
        dataIsLoaded = true
    }

    /**
     * Runs when the selected day changed or while the agenda paint is active; clicking the already
     * selected day in day mode does nothing. It updates both headers and the selected-day view,
     * switches back to normal paint, records the year and tells the view model.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean, changed: Boolean) {
        if (changed || binding.calendarView.isSelectedDayPaintAgenda) {
            binding.calendarCurrentDateTV.visible()
            binding.calendarCurrentDateTV.text = binding.calendarView.getCurrentDateString(calendar)
            initDailyListHeader(calendar)
            binding.calendarView.setupSelectedDayCalendar(calendar)
            binding.calendarView.setSelectedDayPaintNormal()
            mYear = calendar.year
            workspaceViewModel.onDaySelected(calendar)
        }
    }
    /**
     * Weekends get a red title. Observers on the previous day's occasion are removed before the
     * new day's LiveData, keyed by calendar.toString(), is observed.
     */
    private fun initDailyListHeader(calendar: Calendar) {
        binding.calendarDayTitleTV.text =
            binding.calendarView.getCurrentDateString(calendar)

        if (calendar.isWeekend) {
            binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getPrimaryColor(requireContext()))
            binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        } else {
            binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getPrimaryColor(requireContext()))
            binding.calendarDayTitleTV.setTextColor(ActorStyle.getPrimaryColor(requireContext()))
        }
        selectedDayCalendarLive?.removeObservers(viewLifecycleOwner)
        selectedDayCalendarLive = workspaceViewModel.getOccasionCalendarLive(calendar.toString())
        selectedDayCalendarLive?.observe(viewLifecycleOwner) { cal ->
            cal?.let {
                if (LayoutUtil.isFA()) {
                    binding.calendarDayOccasionDescTV.spanLinks(it.occasion!!.persianDescription)
                } else {
                    if (it.occasion!!.englishDescription.isNotEmpty()) {
                        binding.calendarDayOccasionDescTV.spanLinks(it.occasion!!.englishDescription)
                    } else {
                        binding.calendarDayOccasionDescTV.spanLinks(it.occasion!!.persianDescription)
                    }
                }
                // A holiday turns both the description and the day title red, overriding the
                // weekday color set above.
                if (it.occasion!!.isHoliday) {
                    binding.calendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                    binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                }
            } ?: run {
                binding.calendarDayOccasionDescTV.text = ""
            }
            // The description is hidden whenever its text ends up empty, including when the day
            // has no occasion.
            binding.calendarDayOccasionDescTV.visibility =
                if (binding.calendarDayOccasionDescTV.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onYearChange(year: Int) {
        binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(year.toString())
    }

    /**
     * Builds a new full-height bottom sheet on each call. Inside this function binding names the
     * sheet's binding, not the fragment's.
     */
    private fun showMoreTimelineItems(timeline: TimelineModel) {
        val btmSheetDlg = BottomSheetDialog(requireContext())
        val binding = CalendarMoreTimelineFragmentBinding.inflate(btmSheetDlg.layoutInflater)
        btmSheetDlg.setContentView(binding.root)
        fun showMoreTimelineItemsApplyFilter() {
            val showMeetings = binding.CalendarMoreTimelineMeetingsCB.isChecked
            val showDecisions = binding.CalendarMoreTimelineDecisionsCB.isChecked
            val showProjects = binding.CalendarMoreTimelineProjectsCB.isChecked

            // Keeps items whose type is checked; example: meetings and projects checked and
            // decisions unchecked drops every decision, and event types outside these three are
            // always dropped.
            val filtered = timeline.allItems.filter {
                (it.eventType == EventType.MEETING && showMeetings) ||
                        (it.eventType == EventType.DECISION && showDecisions) ||
                        (it.eventType == EventType.PROJECT_TASK && showProjects)
            }
            moreTimelineAdapter.submitList(filtered)
        }
        binding.CalendarMoreTimelineCancelIV.setOnClickListener {
            btmSheetDlg.dismiss()
        }
        binding.CalendarMoreTimelineListRV.layoutManager = LinearLayoutManager(requireContext())
        binding.CalendarMoreTimelineListRV.adapter = moreTimelineAdapter
        binding.CalendarMoreTimelineMeetingsCB.setOnCheckedChangeListener { _, _ ->
            showMoreTimelineItemsApplyFilter()
        }
        binding.CalendarMoreTimelineDecisionsCB.setOnCheckedChangeListener { _, _ ->
            showMoreTimelineItemsApplyFilter()
        }
        binding.CalendarMoreTimelineProjectsCB.setOnCheckedChangeListener { _, _ ->
            showMoreTimelineItemsApplyFilter()
        }
        // The first list is unfiltered, whatever the checkboxes start as, until one of them
        // changes.
        moreTimelineAdapter.submitList(timeline.allItems)
        // Stretches the sheet's container to MATCH_PARENT once it is shown, so the sheet opens at
        // full height.
        btmSheetDlg.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
            }
        }
        btmSheetDlg.showSafe()
    }

    /**
     * Opens the group conversation with an extra naming the task to open. peerId is narrowed with
     * toInt, so only values in Int range map back to the same group id.
     */
    private fun openTask(peerId: Long, randomId: Long) {
        val intent = Intents.openDialog(Peer.group(peerId.toInt()), false,activity)
        intent.putExtra("AUTO_OPEN_TASK_ID", randomId)
        requireActivity().startActivity(intent)
    }
    /**
     * Same as openTask, but with the extra key for a meeting.
     */
    private fun openMeeting(peerId: Long, randomId: Long) {
        val intent = Intents.openDialog(Peer.group(peerId.toInt()), false,activity)
        intent.putExtra("AUTO_OPEN_MEETING_ID", randomId)
        requireActivity().startActivity(intent)
    }
    /**
     * Same as openTask, but with the extra key for a decision.
     */
    private fun openDecision(peerId: Long, randomId: Long) {
        val intent = Intents.openDialog(Peer.group(peerId.toInt()), false,activity)
        intent.putExtra("AUTO_OPEN_DECISION_ID", randomId)
        requireActivity().startActivity(intent)
    }
    private fun openExam(task: CalendarItem) {
        val intent = Intents.openDialog(Peer.fromUniqueId(task.peerUniqueId!!), false,activity)
        if (task.randomId == null || task.randomId != 0L)
            intent.putExtra("AUTO_OPEN_EXAM_ID", task.randomId)
        requireActivity().startActivity(intent)
    }

    /**
     * The flag is set before posting, so repeated uiState emissions during the 400 ms delay post
     * the tour only once.
     */
    private fun showTourIfNeeded(hasEvents: Boolean) {
        if (hasEvents && !isTourShown) {
            isTourShown = true
            Runtime.postDelayedToMainThread({
                Tour.show(requireActivity(), "tour.root.work_space_tab", null)
            }, 400L)
        }
    }

    private fun showFab() {
        binding.workspaceCalendarFabFB.show()
    }

    private fun hideFab() {
        binding.workspaceCalendarFabFB.hide()
    }

    /**
     * Static helpers for building the timeline; the converter receives the fragment to reach its
     * context.
     */
    companion object {
        /**
         * Example: hour 7 becomes "07:00", which LayoutUtil.formatNumber then formats.
         */
        private fun bindTimelineListToTimeLabel(hour: Int) =
            LayoutUtil.formatNumber(String.format("%02d:00", hour))

        /**
         * Uses the device's default time zone, so a timestamp at 14:35 local time gives 14.
         */
        private fun bindTimelineListExtractHour(timestamp: Long): Int {
            val calendar = java.util.Calendar.getInstance().apply {
                timeInMillis = timestamp
            }
            return calendar.get(java.util.Calendar.HOUR_OF_DAY)
        }

        // Task types: 5 = supervision, 6 = start date, others use the due date
        private fun bindTimelineListGetTimestamp(item: Any?): Long? {
            // Returns null for any other type or a missing date, and a null here removes the item
            // from the timeline.
            return when (item) {
                is CalendarUiTaskModel -> when(item.taskType) {
                    WorkspaceFilterVM.FILTER_ID_SUPERVISION -> item.taskModel.supervisionDate
                    WorkspaceFilterVM.FILTER_ID_START -> item.taskModel.start_date
                    else -> item.taskModel.due_date
                }
                is MeetingModel -> item.date
                is DecisionModel -> item.dueDate
                else -> null
            }
        }
        /**
         * Tasks get a label by filter type, with unknown types labelled as project work. Meetings
         * and decisions share an icon but differ in color. The 0L fallbacks are not reached from
         * bindTimelineList, which keeps only items with a timestamp.
         */
        private fun bindTimelineListToTimelineItem(fragment: WorkspaceCalendarFragment, item: Any?): TimelineItemModel? {
            if (item == null) return null

            return when (item) {
                is CalendarUiTaskModel -> {
                    val taskTitle = when(item.taskType) {
                        WorkspaceFilterVM.FILTER_ID_PROJECTS -> fragment.requireContext().getString(R.string.project_task_work)
                        WorkspaceFilterVM.FILTER_ID_SUPERVISION -> fragment.requireContext().getString(R.string.project_task_supervision)
                        WorkspaceFilterVM.FILTER_ID_START -> fragment.requireContext().getString(R.string.project_start_date)
                        else -> fragment.requireContext().getString(R.string.project_task_work)
                    }
                    // The random id and widened peer id carried here are what the timeline click
                    // routing later passes to openTask.
                    TimelineItemModel(
                        item.taskModel.randomId,
                        item.taskModel.peerId.toLong(),
                        item.taskModel.title,
                        taskTitle,
                        EventType.PROJECT_TASK,
                        bindTimelineListGetTimestamp(item) ?: 0L,
                        R.drawable.ic_project_fill,
                        R.color.calendar_timeline_project_color,
                        R.color.calendar_timeline_project_color_container
                    )
                }
                is MeetingModel -> {
                    TimelineItemModel(
                        item.randomId,
                        item.peerId,
                        item.title,
                        fragment.requireContext().getString(R.string.meeting),
                        EventType.MEETING,
                        item.date ?: 0L,
                        R.drawable.ic_workspace_meeting,
                        R.color.calendar_timeline_meeting_color,
                        R.color.calendar_timeline_meeting_color_container
                    )
                }
                is DecisionModel -> {
                    TimelineItemModel(
                        item.randomId,
                        item.peerId,
                        item.title,
                        fragment.requireContext().getString(R.string.meeting_decision),
                        EventType.DECISION,
                        item.dueDate ?: 0L,
                        R.drawable.ic_workspace_meeting,
                        R.color.calendar_timeline_decision_color,
                        R.color.calendar_timeline_decision_color_container
                    )
                }
                else -> null
            }
        }
    }
}

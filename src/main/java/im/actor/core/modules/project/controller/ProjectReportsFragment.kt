/*
 * Builds a project's report screen from its task list: a status breakdown with a pie chart, a time
 * summary, and per-member and per-tag lists. `onViewCreated` observes the tasks from
 * `ProjectViewModel`. Each non-empty emission is cached in `projectTasks`, the member list is
 * derived from it, tags are fetched off the main thread, and every section is rebound. All counts
 * and percentages are computed against `projectTasks`. `getInfo` supplies the overdue count,
 * latest due date and remaining days to the time, member and tag reports alike. The two search
 * boxes filter the cached `_userVmList` and `_tagList` and rebind only their own list.
 */
package im.actor.core.modules.project.controller

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.ProjectReportItemAdapter
import im.actor.core.modules.project.view.adapter.ProjectReportItemModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectOverallReportLayoutBinding
import im.actor.sdk.databinding.ProjectReportFragmentBinding
import im.actor.sdk.databinding.ProjectReportTagsLayoutBinding
import im.actor.sdk.databinding.ProjectReportUsersLayoutBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hands the project module, cast to `ProcessorModule`, and `true` to `EntityFragment`; the
 * inherited `binding` and `peer` are used throughout.
 */
class ProjectReportsFragment :
    EntityFragment<ProjectModule, ProjectReportFragmentBinding>(
        messenger().getProjectModule() as ProcessorModule<*>,
        true
    ) {

    /**
     * These three section bindings are assigned at the start of `onViewCreated`, before
     * `setupExpandableSections` and `setTextTypeFace`, which both read them.
     */
    private lateinit var overallBinding: ProjectOverallReportLayoutBinding
    private lateinit var byMemberBinding: ProjectReportUsersLayoutBinding
    private lateinit var byTagBinding: ProjectReportTagsLayoutBinding
    /**
     * Holds the last non-empty task list. An empty emission leaves it and the two caches below
     * unchanged.
     */
    private var projectTasks: List<TaskModel> = emptyList()
    /**
     * Unfiltered member list kept so the member search can restore it when the query is cleared.
     */
    private var _userVmList: List<UserVM> = emptyList()
    /**
     * Written from an IO coroutine once `viewModel.getTags` returns; the tag search filters
     * whatever it holds at that moment.
     */
    private var _tagList: List<TagModel> = emptyList()

    init {
        // The title is set in `init`, so it is in place before any view is created.
        setTitle(R.string.project_reports)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectReportFragmentBinding {
        // `attachToRoot` is false because the fragment machinery attaches the returned root to the
        // container itself.
        return ProjectReportFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The section bindings must be assigned here first, because the next two calls dereference
        // them.
        overallBinding = binding.projectOverallReportView
        byMemberBinding = binding.projectReportByMembersView
        byTagBinding = binding.projectReportByTagsView
        setupExpandableSections()
        setTextTypeFace()

        // Scoping the provider to this fragment ties the view model's lifetime to the fragment,
        // not the activity.
        val viewModel =
            ViewModelProvider(this)[ProjectViewModel::class.java]

        // Observed with `viewLifecycleOwner`, so callbacks stop when the view is destroyed; every
        // emission rebuilds all report sections.
        viewModel.getAllTasksLive(peer).observe(viewLifecycleOwner) { taskList ->
            if (!isViewBounded()) return@observe
            val projectReportsEmptyLL = binding.projectReportsEmptyLL
            val projectReportInfoLL = binding.projectReportInfoLL

            // An empty list only swaps in the empty placeholder; the caches keep their previous
            // contents.
            if (taskList.isEmpty()) {
                projectReportsEmptyLL.visible()
                projectReportInfoLL.gone()
            } else {
                projectReportsEmptyLL.gone()
                projectReportInfoLL.visible()
                projectTasks = taskList
                // Must run after `projectTasks` is assigned, since `getAllMembers` reads it.
                _userVmList = getAllMembers()

                // Tags are loaded off the main thread; `bindTagsReport` then starts its own
                // coroutine and reads `projectTasks` as it is at that point.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    _tagList = viewModel.getTags(peer)
                    bindTagsReport(_tagList)

                }
                // The overall report and chart are built synchronously on the main thread; the
                // time and member reports push their computation to IO coroutines.
                bindProjectOverallReport()
                bindChart()
                bindProjectTimeReport()
                bindMembersReport(_userVmList)
            }
        }
        byMemberBinding.projectReportByUserSearchBoxET.apply {
            // Keeps the soft keyboard hidden for the search box when the screen opens.
            KeyboardHelper.setImeVisibility(this, false)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // An empty query restores every member. Otherwise names are matched by
                // case-insensitive substring, e.g. "ali" keeps a user named "Alice Smith".
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty())
                        bindMembersReport(_userVmList)
                    else {
                        val filterVmList =
                            _userVmList.filter { it.completeName.get().lowercase().contains(s.toString().lowercase(Locale.ROOT)) }
                        bindMembersReport(filterVmList.toMutableList())
                    }
                }
            })
        }

        byTagBinding.projectReportByTagSearchBoxET.apply {
            KeyboardHelper.setImeVisibility(this, false)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Same filtering as the member search, applied to tag titles and rebinding only
                // the tag list.
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty())
                        bindTagsReport(_tagList)
                    else {
                        val filterTagList =
                            _tagList.filter { it.title.lowercase().contains(s.toString().lowercase(Locale.ROOT)) }
                        bindTagsReport(filterTagList.toMutableList())
                    }
                }
            })
        }

    }

    /**
     * Gives the five section headers a bold typeface.
     */
    private fun setTextTypeFace() {

        overallBinding?.projectReportOverallTitleTV?.setTypeface(Fonts.bold())
        overallBinding?.projectReportTimeTitleTV?.setTypeface(Fonts.bold())
        overallBinding?.projectReportStatusTitleTV?.setTypeface(Fonts.bold())
        byMemberBinding?.projectReportMemberTitleTV?.setTypeface(Fonts.bold())
        byTagBinding?.projectReportTagTitleTV?.setTypeface(Fonts.bold())
    }

    /**
     * Picks one background colour resource depending on night mode and applies it to the three
     * section containers.
     */
    private fun setThemeColors() {
        val context = requireContext()
        val backgroundColor =
            if (LayoutUtil.inNightMode(context)) R.color.material_night_primary else R.color.color_on_primary

        overallBinding.projectReportOverallContainerCL.setBackgroundColor(
            ContextCompat.getColor(requireContext(), backgroundColor)
        )
        byMemberBinding.projectReportByUserContainerCL.setBackgroundColor(
            ContextCompat.getColor(requireContext(), backgroundColor)
        )
        byTagBinding.projectReportByTagContainerCL.setBackgroundColor(
            ContextCompat.getColor(requireContext(), backgroundColor)
        )
    }

    /**
     * Makes the three report sections behave as an accordion driven by their arrow icons, with at
     * most one open at a time.
     */
    private fun setupExpandableSections() {

        val arrowOverall = overallBinding.projectReportOverallExpandArrowIV
        val layoutOverall = overallBinding.projectReportOverallDetailLL
        val arrowUser = byMemberBinding.projectReportByUserExpandArrowIV
        val layoutUser = byMemberBinding.projectReportUsersLL
        val arrowTag = byTagBinding.projectReportByTagExpandArrowIV
        val layoutTag = byTagBinding.projectReportTagsLL

        val sections = listOf(
            Triple(arrowOverall, layoutOverall, overallBinding),
            Triple(arrowUser, layoutUser, byMemberBinding),
            Triple(arrowTag, layoutTag, byTagBinding)
        )

        // Sets only the starting arrow rotations: the overall section's arrow at 180 degrees and
        // the other two at 0.
        sections.forEachIndexed { index, section ->
            val arrow = section.first
            if (index == 0)
                ViewUtils.rotateTo(arrow, 180)
            else
                ViewUtils.rotateTo(arrow, 0)
        }
        sections.forEach { (arrow, layout, _) ->
            arrow.setOnClickListener {
                // A rotation of 0 marks a collapsed section. It is read before the loop below
                // resets every arrow, otherwise every click would look like a collapse.
                val shouldExpand = arrow.rotation == 0f

                // All sections, including the clicked one, are collapsed first. The clicked one is
                // re-expanded only if it was closed, so clicking an open section simply closes it.
                sections.forEach { (otherArrow, otherLayout) ->
                    ViewUtils.collapse(otherLayout)
                    ViewUtils.rotateTo(otherArrow, 0)
                }

                if (shouldExpand) {
                    ViewUtils.expand(layout)
                    ViewUtils.rotateTo(arrow, 180)
                }
            }
        }
    }

    /**
     * Builds one row per tag from the project tasks carrying that tag and submits the rows to the
     * tag list on the main thread.
     */
    fun bindTagsReport(filterTagList: List<TagModel>) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var tasksWithDueDateReport = ArrayList<ProjectReportItemModel>()
            filterTagList.forEach {
                val _list = ArrayList<TaskModel>()
                projectTasks.forEach { task ->
                    if (task.getTags().contains(it))
                        _list.add(task)
                }
                // `first` is the overdue count, `second` the latest due date (nullable), and
                // `third` the remaining days.
                val info = getInfo(_list)
                val noOverDueTasksCount = info.first
                val completedOnDueDateTasksCount = info.second
                val duration = info.third

                // Percentage relative to the whole project: 3 tagged tasks out of 12 gives 25.
                val totalTasksCountReport = requireContext().getString(
                    R.string.project_report_tasks_with_percentage,
                    _list.size,
                    calcPercent(_list.size, projectTasks.size)
                )
                // This percentage is relative to the tag's own tasks; a tag with no tasks yields 0
                // through `calcPercent`'s zero guard.
                val tasksOnDueDateCountReport = requireContext().getString(
                    R.string.project_report_tasks_with_percentage,
                    noOverDueTasksCount,
                    calcPercent(noOverDueTasksCount, _list.size)
                )

                val requiredDurationToFinishTheTasksReport =
                    requireContext().getString(R.string.project_report_days_count, duration)
                // Tag rows set `tagModel` and leave `userVM` null.
                tasksWithDueDateReport.add(
                   ProjectReportItemModel(
                       userVM = null,
                       tagModel = it,
                       tasks = _list,
                       totalTasks = totalTasksCountReport,
                       dueDate = completedOnDueDateTasksCount,
                       overdueTasks = tasksOnDueDateCountReport,
                       requiredDuration = requiredDurationToFinishTheTasksReport

                   )
                )
            }
            withContext(Dispatchers.Main) {
                // The adapter and its `LinearLayoutManager` are created on the first bind only;
                // later binds reuse the adapter through `submitList`.
                if (byTagBinding.projectReportTagsReportsRV.adapter == null) {
                    val adapter =
                        ProjectReportItemAdapter(onAvatarClick = {
                            ActorSDKLauncher.startProfileActivity(activity, it.id)
                        })
                    byTagBinding.projectReportTagsReportsRV.setAdapter(adapter)
                    byTagBinding.projectReportTagsReportsRV.layoutManager = LinearLayoutManager(requireContext())
                    adapter.submitList(tasksWithDueDateReport)
                } else {
                    (byTagBinding.projectReportTagsReportsRV.adapter as ProjectReportItemAdapter).submitList( tasksWithDueDateReport)
                }
            }
        }
    }

    /**
     * Same row building as `bindTagsReport`, but a member's tasks are those whose
     * `memberUserIdsList` contains the user id.
     */
    private fun bindMembersReport(filterVmList: List<UserVM>) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var tasksWithDueDateReport = ArrayList<ProjectReportItemModel>()
            filterVmList.forEach {
                val _list = projectTasks.filter { task ->
                    task.memberUserIdsList.contains(it.id)
                }
                // Destructures `getInfo`'s triple in the same order as the tag report uses.
                val (noOverDueTasksCount, completedOnDueDateTasksCount, duration) = getInfo(_list)
                val totalTasksCountReport = requireContext().getString(
                    R.string.project_report_tasks_with_percentage,
                    _list.size,
                    calcPercent(_list.size, projectTasks.size)
                )
                val tasksOnDueDateCountReport = requireContext().getString(
                    R.string.project_report_tasks_with_percentage,
                    noOverDueTasksCount,
                    calcPercent(noOverDueTasksCount, _list.size)
                )

                val requiredDurationToFinishTheTasksReport =
                    requireContext().getString(R.string.project_report_days_count, duration)

                tasksWithDueDateReport.add(
                    ProjectReportItemModel(
                        userVM = it,
                        tagModel = null,
                        tasks = _list,
                        totalTasks = totalTasksCountReport,
                        dueDate = completedOnDueDateTasksCount,
                        overdueTasks = tasksOnDueDateCountReport,
                        requiredDuration = requiredDurationToFinishTheTasksReport

                    )
                )
            }
            withContext(Dispatchers.Main) {

                // As in the tag list, the adapter is installed once and then reused.
                if (byMemberBinding.projectReportMembersReportsRV.adapter == null) {
                    val adapter =
                        ProjectReportItemAdapter(onAvatarClick = {
                            ActorSDKLauncher.startProfileActivity(activity, it.id)
                        })
                    byMemberBinding.projectReportMembersReportsRV.setAdapter(adapter)
                    byMemberBinding.projectReportMembersReportsRV.layoutManager =
                        LinearLayoutManager(requireContext())
                    adapter.submitList(tasksWithDueDateReport)
                } else {
                    (byMemberBinding.projectReportMembersReportsRV.adapter as ProjectReportItemAdapter).submitList(
                        tasksWithDueDateReport
                    )
                }
            }
        }
    }

    /**
     * Fills the time summary for the whole project: DONE count, overdue count, remaining days and
     * latest due date.
     */
    private fun bindProjectTimeReport() {

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Counts every task with DONE status, regardless of its due date.
            val tasksCompletedOnDueDate = projectTasks.count {
                it.status == TaskStatus.DONE.value
            }
            // Runs on IO because `getInfo` asks the project module for each task's due date.
            val (noOverDueTasksCount, completedOnDueDateTasksCount, duration) = getInfo(projectTasks)

            withContext(Dispatchers.Main) {

                overallBinding.projectReportTasksCompletedOnDueDateTV.setText(
                    requireContext().getString(
                        R.string.project_report_task_count,
                        tasksCompletedOnDueDate
                    )
                )
                overallBinding.projectReportOverdueTaskCountTV.setText(
                    requireContext().getString(
                        R.string.project_report_task_count,
                        noOverDueTasksCount
                    )
                )
                overallBinding.projectReportRequiredDurationToFinishTV.setText(
                    requireContext().getString(
                        R.string.project_report_days_count,
                        duration
                    )
                )
                // The second value is null when no task has a due date, and "-" is shown instead.
                completedOnDueDateTasksCount?.let {
                    overallBinding.projectReportDueDateTV.setText(
                        messenger().formatter.formatDateOnlyFull(it)
                    )
                } ?: overallBinding.projectReportDueDateTV.setText("-")
            }
        }

    }

    /**
     * Shows the count and project-wide percentage for each of the six listed statuses.
     */
    private fun bindProjectOverallReport() {

        setReport(overallBinding.projectReportNotStartedTV, calcCount(TaskStatus.NOT_STARTED))
        setReport(overallBinding.projectReportDoingTV, calcCount(TaskStatus.DOING))
        setReport(overallBinding.projectReportRejectedTV, calcCount(TaskStatus.REJECTED))
        setReport(overallBinding.projectReportDoneTV, calcCount(TaskStatus.DONE))
        setReport(overallBinding.projectReportCanceledTV, calcCount(TaskStatus.CANCELED))
        setReport(overallBinding.projectReportStoppedTV, calcCount(TaskStatus.STOPPED))

    }

    /**
     * Builds the status pie chart. Statuses with zero tasks are skipped, and `colors` is filled in
     * step with `entries` so each slice keeps its status colour.
     */
    private fun bindChart() {
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        TaskStatus.entries.forEach { status ->
            val count = calcCount(status)
            val color = Formatter.getTaskStatusColor(status)
            if (count != 0) {
                // Every slice gets the same label string; the slices are told apart by colour and
                // value.
                entries.add(PieEntry(count.toFloat(), resources.getString(R.string.project_task_work)))
                colors.add(ContextCompat.getColor(requireContext(), color))
            }
        }

        val dataSet = PieDataSet(entries, "")
        // Slice values are shown as whole task counts formatted by `LayoutUtil`, since percentage
        // mode is turned off below.
        dataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return LayoutUtil.formatNumber(value.toInt().toString())
            }
        }
        dataSet.colors = colors
        dataSet.valueTextSize = 14f
        dataSet.valueTypeface = Fonts.regular()
        dataSet.valueTextColor = Color.WHITE

        val pieData = PieData(dataSet)
        overallBinding.projectReportChartPC.apply {
            data = pieData
            setUsePercentValues(false)
            description.isEnabled = false
            setCenterTextTypeface(Fonts.regular())
            setHoleColor(Color.TRANSPARENT)

            setDrawCenterText(true)
            rotationAngle = 0f

            legend.isEnabled = false

            setEntryLabelTypeface(Fonts.light())
            // Animates the slices along the Y axis over 1500 ms with an ease-out-back curve.
            animateY(1500, Easing.EaseOutBack)
            invalidate()
        }

    }

    /**
     * Collects member ids from every task and removes duplicates, keeping first-seen order. It
     * then resolves each id through `users().getOrNull`, dropping ids with no user.
     */
    fun getAllMembers(): List<UserVM> {
        val allUserIdList = mutableListOf<Int>()
        projectTasks.forEach { taskModel ->
            allUserIdList.addAll(taskModel.memberUserIdsList)
        }
        val uniqueUserIds = allUserIdList.distinct()
        val userVMList = uniqueUserIds.mapNotNull { userId ->
            users().getOrNull(userId.toLong())
        }
        return userVMList
    }

    // Returns the overdue open task count, the latest due date and the days left until the latest unfinished due date
    fun getInfo(userTasks: List<TaskModel>): Triple<Int, Long?, Long> {
        // The current time is read once, so every task is compared against the same instant.
        val currentTimeMillis = System.currentTimeMillis()
        val overDueTasks: ArrayList<Long> = ArrayList()
        val tasksWithDueDate: ArrayList<Long> = ArrayList()
        var noOverDueTasksCount = 0
        userTasks.forEach { task ->
            val dueTime =
                messenger().projectModule.getDueDateRecursively(
                    peer,
                    task
                )
            dueTime?.let {
                tasksWithDueDate.add(dueTime)
                val isOverdue = dueTime < currentTimeMillis
                // A task is counted when its due time has passed and its status is NOT_STARTED,
                // DOING, CANCELED or STOPPED; DONE and REJECTED are not counted.
                if (isOverdue && setOf(
                        TaskStatus.NOT_STARTED.value,
                        TaskStatus.DOING.value,
                        TaskStatus.CANCELED.value,
                        TaskStatus.STOPPED.value
                    ).contains(task.status)
                )
                    noOverDueTasksCount++
                if (!(task.status == TaskStatus.DONE.value || task.status == TaskStatus.CANCELED.value))
                    overDueTasks.add(dueTime)
            }
        }
        val tasksWithDueDateMax: Long? = tasksWithDueDate.maxOrNull()
        val tasksEstimatedEndDataMax: Long? = overDueTasks.maxOrNull()
        var durationInDays = 0L

        // Both instants are truncated to local midnight before subtracting. For example, today
        // versus a latest due date three days ahead at 17:00 gives exactly 3 days.
        tasksEstimatedEndDataMax?.let { endEpoch ->
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            val endDate = Calendar.getInstance().apply {
                timeInMillis = endEpoch
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            val diffInMillis = endDate - today
            // Divides by 86,400,000 ms per day. Rounding absorbs a one-hour daylight-saving shift,
            // and a past end date clamps to 0.
            durationInDays = (diffInMillis.toDouble() / (1000 * 60 * 60 * 24)).roundToLong().coerceAtLeast(0)
        }
        // The day count stays 0 when no qualifying task has a due date.
        return Triple(noOverDueTasksCount, tasksWithDueDateMax, durationInDays)

    }

    /**
     * Formats a count with its share of all project tasks, then greys the parenthesised part.
     */
    private fun setReport(textView: TextView, count: Int) {
        val reportText = textView.context.getString(
            R.string.project_report_tasks_with_percentage,
            count,
            calcPercent(count, projectTasks.size)
        )
        textView.setText(createCountAndPercent(reportText))
    }


    /**
     * Compares each task's stored status value with the enum's `value`.
     */
    private fun calcCount(status: TaskStatus): Int {
        return projectTasks.count {
            it.status == status.value
        }
    }


    /**
     * A zero total returns 0 to avoid dividing by zero. Results round to nearest: 1 of 3 gives 33
     * and 2 of 3 gives 67, so a row of percentages need not sum to 100.
     */
    fun calcPercent(count: Int, total: Int): Int {
        if (total == 0) return 0
        return ((count.toDouble() / total) * 100).roundToInt()
    }

    /**
     * Colours the span from the first '(' up to and including the first ')' with the theme's dark
     * grey; text with no '(' is returned unstyled.
     */
    private fun createCountAndPercent(rawText: String): SpannableString {
        val span = SpannableString(rawText)
        val startIndex = rawText.indexOf('(')
        val endIndex = rawText.indexOf(')') + 1

        if (startIndex != -1 && endIndex != -1) {
            val typedValue = TypedValue()
            // The theme attribute resolves to a colour resource id, which `ContextCompat` then
            // turns into the actual colour.
            requireContext().theme.resolveAttribute(R.attr.darkGreyColor, typedValue, true)
            val grayDarkColor = ContextCompat.getColor(requireContext(), typedValue.resourceId)

            span.setSpan(
                ForegroundColorSpan(grayDarkColor),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return span
    }

}

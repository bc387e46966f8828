/*
 * Builds the per-cell readers of the project export and writes the Excel workbook from them. Each
 * ExportColumn is a suspend function that turns a (list, task) pair into one cell string or null,
 * and the factories bind any shared state, such as a row counter, a date cache or the picker
 * fragment, into that function. writeExcel pairs a header with each column, adding the optional
 * ones only when the project's special fields name them and then the supported custom fields. It
 * then loads every list's tasks up front, writes the header row and one row per task, reports
 * progress on the main thread after each row, and always tries to close the workbook.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View

import androidx.lifecycle.ViewModelProvider

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.view.OvalValueView

import java.io.File

import jxl.Workbook
import jxl.write.WritableWorkbook
import jxl.write.Label

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

/**
 * One export column: the cell of a task in its list.
 */
internal typealias ExportColumn = suspend (TaskListModel, TaskModel) -> String?

// Columns of the project export (CSV and Excel), each built on the cell readers beside it.

internal fun rowNumberColumn(counter: Ref.IntRef): ExportColumn = ExportCsvCounter(counter)
/**
 * The list title is the same for every task of that list.
 */
internal fun listNameColumn(): ExportColumn = { list, _ -> list.title }
/**
 * The stored status number is parsed, mapped to an index and looked up in the localized options.
 * getOrNull gives null for an index outside the array, and writeExcel writes that as an empty
 * cell.
 */
internal fun statusColumn(statuses: Array<String>): ExportColumn =
    { _, task -> statuses.getOrNull(Formatter.getIndexFromTaskStatus(TaskStatus.parse(task.status))) }
internal fun taskNameColumn(): ExportColumn = { list, task -> taskTitleColumn(list, task) }
internal fun taskDescColumn(): ExportColumn = { list, task -> taskDescriptionColumn(list, task) }
/**
 * All three creation columns format the same task.date, as date, weekday and time, through the
 * messenger's formatter.
 */
internal fun creationDateColumn(): ExportColumn = { _, task -> ActorSDKMessenger.messenger().formatter.formatDateGeneric(task.date) }
internal fun creationDowColumn(): ExportColumn = { _, task -> ActorSDKMessenger.messenger().formatter.formatDayOfWeek(task.date) }
internal fun creationTimeColumn(): ExportColumn = { _, task -> ActorSDKMessenger.messenger().formatter.formatTime(task.date) }
/**
 * The cache map is captured by the column, so columns built with the same map read and fill one
 * cache for the whole export.
 */
internal fun startDateColumn(cache: HashMap<Long, Long?>, f: ProjectExportPickerFragment): ExportColumn =
    { list, task -> ExportToCsvStartDateFormatter(cache, f)(list, task) }
internal fun startDowColumn(cache: HashMap<Long, Long?>, f: ProjectExportPickerFragment): ExportColumn =
    { list, task -> EvalStartDayOfWeek(cache, f)(list, task) }
internal fun startTimeColumn(cache: HashMap<Long, Long?>, f: ProjectExportPickerFragment): ExportColumn =
    { list, task -> EvalStartTime(cache, f)(list, task) }
internal fun dueDateColumn(cache: HashMap<Long, Long?>, f: ProjectExportPickerFragment): ExportColumn =
    { list, task -> EvalDueDateGeneric(cache, f)(list, task) }
internal fun dueDowColumn(cache: HashMap<Long, Long?>, f: ProjectExportPickerFragment): ExportColumn =
    { list, task -> EvalDueDayOfWeek(cache, f)(list, task) }
internal fun dueTimeColumn(cache: HashMap<Long, Long?>, f: ProjectExportPickerFragment): ExportColumn =
    { list, task -> EvalDueTime(cache, f)(list, task) }
/**
 * A new reader object is built for each cell these lambdas produce.
 */
internal fun supervisionDateColumn(): ExportColumn = { list, task -> SupervisionDateGeneric()(list, task) }
internal fun supervisionDowColumn(): ExportColumn = { list, task -> SupervisionDayOfWeek()(list, task) }
internal fun supervisionTimeColumn(): ExportColumn = { list, task -> SupervisionTime()(list, task) }
internal fun weightColumn(): ExportColumn = { list, task -> Weight()(list, task) }
internal fun budgetColumn(): ExportColumn = { list, task -> Budget()(list, task) }
internal fun estimatedTimeColumn(): ExportColumn = { list, task -> EstimatedTime()(list, task) }
/**
 * The inner call has two arguments, so it resolves to the two-argument overload rather than
 * calling this factory again; progressColumn, tagsColumn and customFieldColumn follow the same
 * pattern.
 */
internal fun spentTimeColumn(): ExportColumn = { list, task -> spentTimeColumn(list, task) }
internal fun progressColumn(): ExportColumn = { list, task -> progressColumn(list, task) }
internal fun checklistProgressColumn(): ExportColumn = { list, task -> checklistPercentColumn(list, task) }
internal fun checklistColumn(): ExportColumn = { list, task -> checklistTextColumn(list, task) }
internal fun assigneeColumn(): ExportColumn = { list, task -> memberNamesColumn(list, task) }
internal fun supervisorColumn(): ExportColumn = { list, task -> supervisorNamesColumn(list, task) }
internal fun tagsColumn(): ExportColumn = { list, task -> tagsColumn(list, task) }
/**
 * The form element is fixed when the column is built, so each custom field gets its own column.
 */
internal fun customFieldColumn(f: ProjectExportPickerFragment, element: BaseFormElement<*>): ExportColumn =
    { list, task -> customFieldColumn(list, f, element, task) }

/**
 * The callback of a bound's date picker: a date the check accepts is shown in the bound's view.
 */
internal fun datePickerJobCallback(onDatePicked: (Long) -> Boolean, view: OvalValueView, emptyView: View) = object : OnDatePickerJobDone {
    // The view shows the date and the empty placeholder is hidden only when the check accepts it.
    // A rejected date leaves both views as they were.
    override fun onDatePicked(dateInMillis: Long) {
        if (onDatePicked.invoke(dateInMillis)) {
            view.date = dateInMillis
            view.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    // Closing the picker without a date changes nothing.
    override fun onDismissed() {}
}

/**
 * Writes the exported tasks to an Excel (.xls) workbook at path: a header row, then one row per
 * task of the exported lists, with the columns of the CSV export.
 */
internal suspend fun writeExcel(path: String, fragment: ProjectExportPickerFragment, progressDialog: ProgressDialog) {
    // This holds the workbook while it is open, so the finally block can close it after a failure.
    // It is set back to null after a normal close so the workbook is not closed twice.
    var openWorkbook: WritableWorkbook? = null
    try {
        // A null peer throws here, and the catch below turns it into the error update.
        val peer = fragment.peer!!
        val module = ActorSDKMessenger.messenger().projectModule
        val fields = module.getSpecialFields(peer)
        // Both maps start empty and are filled per task while the export runs.
        val dueDates = HashMap<Long, Long?>()
        val startDates = HashMap<Long, Long?>()
        // These fixed columns always come first, in this order. The row counter starts at 1 and is
        // shared by every row, because the column keeps the same IntRef.
        val cols = mutableListOf<Pair<String, ExportColumn>>(
            Pair(fragment.getString(R.string.project_row), rowNumberColumn(Ref.IntRef().also { it.element = 1 })),
            Pair(fragment.getString(R.string.project_list), listNameColumn()),
            Pair(fragment.getString(R.string.project_status), statusColumn(fragment.resources.getStringArray(R.array.project_task_status_options))),
            Pair(fragment.getString(R.string.project_task), taskNameColumn()),
            Pair(fragment.getString(R.string.project_task_desc), taskDescColumn()),
            Pair(fragment.getString(R.string.project_task_creation_date), creationDateColumn()))
        // The order of these checks is the column order. "supervision" adds two columns: the date
        // here and the supervisor after the assignee.
        if (fields.contains("startDate")) cols.add(Pair(fragment.getString(R.string.project_start_date), startDateColumn(startDates, fragment)))
        if (fields.contains("dueDate")) cols.add(Pair(fragment.getString(R.string.project_due_date), dueDateColumn(dueDates, fragment)))
        if (fields.contains("supervision")) cols.add(Pair(fragment.getString(R.string.project_supervision_date), supervisionDateColumn()))
        if (fields.contains("weight")) cols.add(Pair(fragment.getString(R.string.project_task_weight), weightColumn()))
        if (fields.contains("budget")) cols.add(Pair(fragment.getString(R.string.project_task_budget), budgetColumn()))
        if (fields.contains("estimatedTime")) cols.add(Pair(fragment.getString(R.string.project_task_estimated_time), estimatedTimeColumn()))
        if (fields.contains("spentTime")) cols.add(Pair(fragment.getString(R.string.project_task_spent_time), spentTimeColumn()))
        if (fields.contains("progress")) cols.add(Pair(fragment.getString(R.string.project_task_progress), progressColumn()))
        if (fields.contains("checklist")) cols.add(Pair(fragment.getString(R.string.project_task_checklist), checklistColumn()))
        cols.add(Pair(fragment.getString(R.string.project_assignee), assigneeColumn()))
        if (fields.contains("supervision")) cols.add(Pair(fragment.getString(R.string.project_supervisor), supervisorColumn()))
        cols.add(Pair(fragment.getString(R.string.project_task_tags), tagsColumn()))
        // Missing custom-field JSON is passed on as "". An element becomes a column only if it has
        // a tag and the fragment supports its type, and a null title gives an empty header.
        for (element in FormBuilder.extractElementFromJson(module.getCustomFields(peer) ?: "")) {
            if (element.tag != null && fragment.isSupported(element.type)) cols.add(Pair(element.title ?: "", customFieldColumn(fragment, element)))
        }

        // The ViewModel is scoped to the fragment, so it is the instance the fragment itself uses.
        val vm = ViewModelProvider(fragment).get(ProjectViewModel::class.java)
        // When the filter leaves no lists, every list of the project is exported instead.
        val lists = fragment.filteredTaskLists.ifEmpty { vm.getTaskLists(peer) }
        // All tasks are filtered before writing starts, so the total is known in advance. The
        // dueDates map is passed in here, so anything the filter puts there is seen later by the
        // due-date column.
        val tasks = lists.map { list -> list to fragment.getFilteredTasksForExport(vm, list, dueDates) }
        // For example, lists with 3 and 4 filtered tasks give a total of 7.
        val total = tasks.sumOf { it.second.size }

        val workbook = Workbook.createWorkbook(File(path))
        openWorkbook = workbook
        // The single sheet at index 0 takes the group's name, or "" when the name is null.
        val sheet = workbook.createSheet(ActorSDKMessenger.groups().get(peer.peerId.toLong()).name.get() ?: "", 0)
        val formats = fragment.Formats()
        // The header takes row 0, and each column's index is its position in cols.
        cols.forEachIndexed { c, col -> sheet.addCell(Label(c, 0, col.first, formats.constantHeaderFormat)) }
        var row = 1
        for ((list, listTasks) in tasks) {
            for (task in listTasks) {
                // Each cell is computed in column order for the current row, and a null value is
                // written as "".
                cols.forEachIndexed { c, col -> sheet.addCell(Label(c, row, col.second(list, task) ?: "", formats.format)) }
                // After the increment, row - 1 is the count of tasks written. For example, after
                // the first task row is 2 and the progress shows 1 of total.
                row++
                withContext(Dispatchers.Main) { fragment.updateExportProgress(progressDialog, total, row - 1) }
            }
        }
        // The workbook must be written before it is closed, otherwise the file is left without the
        // rows.
        workbook.write()
        workbook.close()
        openWorkbook = null
        // The completion update touches the dialog and the fragment, so it runs on the main
        // thread.
        withContext(Dispatchers.Main) { ExportDoneUpdate(progressDialog, fragment)(this) }
    } catch (e: Exception) {
        // Any Exception during building, writing or closing ends the export with the error update
        // on the main thread.
        e.printStackTrace()
        withContext(Dispatchers.Main) { ExportErrorUpdate(progressDialog, fragment)(this) }
    } finally {
        // A workbook still open after a failure is closed here, and any error from that close is
        // swallowed so it cannot replace the earlier outcome.
        openWorkbook?.let { runCatching { it.close() } }
    }
}

/*
 * Exports a project's tasks as a UTF-8 CSV file, one row per exported task. Each column pairs a
 * header title with a suspend function that builds that column's cell from a task list and a task.
 * The header row and every data row walk the same column list, so cells always line up with their
 * titles. The start and due date maps are shared by the date columns and the task filter, so each
 * task's date is fetched once. Progress, success and failure are shown on the main thread, and a
 * file left unfinished is deleted.
 */
package im.actor.core.modules.project.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog
import io.sentry.Sentry
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the project's tasks to a CSV file at [path]: one header row with the column titles,
 * then one row per task of every exported task list. Progress, completion and errors are
 * reported on the main thread.
 */
internal suspend fun ProjectExportPickerFragment.writeProjectCsv(
    path: String,
    progressDialog: ProgressDialog?,
) {
    // Stays non-null until the writer has closed normally, so the finally block can tell an
    // unfinished export and remove its file.
    var openWriter: BufferedWriter? = null
    try {
        val writer = BufferedWriter(OutputStreamWriter(FileOutputStream(path), "UTF-8"))
        openWriter = writer
        // Written first, before any cell, so spreadsheet programs read the following text as
        // UTF-8.
        writer.write("\uFEFF") // UTF-8 byte order mark

        val projectModule = ActorSDKMessenger.messenger().projectModule
        val fields = projectModule.getSpecialFields(peer!!)
        // Missing custom-field JSON is passed on as an empty string instead of null.
        val json = projectModule.getCustomFields(peer!!) ?: ""
        val allElements = FormBuilder.extractElementFromJson(json)
        // Only form elements whose type passes isSupported can become custom columns.
        val elements = allElements.filter { isSupported(it.type) }

        val statuses = resources.getStringArray(im.actor.sdk.R.array.project_task_status_options)

        // Keyed by task randomId. dueDates is also handed to getFilteredTasksForExport, so due
        // dates looked up while filtering are reused by the due date columns.
        val startDates = HashMap<Long, Long?>()
        val dueDates = HashMap<Long, Long?>()

        // The order of additions below is the column order in the file.
        val cols = mutableListOf<Pair<String, suspend (TaskListModel, TaskModel) -> String?>>()

        cols.add(Pair(getString(im.actor.sdk.R.string.project_row), rowNumberColumn(Ref.IntRef().also { it.element = 1 })))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_list), listNameColumn()))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_status), statusColumn(statuses)))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_task), taskNameColumn()))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_task_desc), taskDescColumn()))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_task_creation_date), creationDateColumn()))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_task_creation_dow), creationDowColumn()))
        cols.add(Pair(getString(im.actor.sdk.R.string.project_task_creation_time), creationTimeColumn()))

        // Optional columns appear only when the project's special fields include the matching key,
        // for example "startDate" adds three start date columns.
        if (fields.contains("startDate")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_start_date), startDateColumn(startDates, this@writeProjectCsv)))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_start_dow), startDowColumn(startDates, this@writeProjectCsv)))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_start_time), startTimeColumn(startDates, this@writeProjectCsv)))
        }
        if (fields.contains("dueDate")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_due_date), dueDateColumn(dueDates, this@writeProjectCsv)))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_due_dow), dueDowColumn(dueDates, this@writeProjectCsv)))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_due_time), dueTimeColumn(dueDates, this@writeProjectCsv)))
        }
        if (fields.contains("supervision")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_supervision_date), supervisionDateColumn()))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_supervision_dow), supervisionDowColumn()))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_supervision_time), supervisionTimeColumn()))
        }
        if (fields.contains("weight")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_weight), weightColumn()))
        }
        if (fields.contains("budget")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_budget), budgetColumn()))
        }
        if (fields.contains("estimatedTime")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_estimated_time), estimatedTimeColumn()))
        }
        if (fields.contains("spentTime")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_spent_time), spentTimeColumn()))
        }
        if (fields.contains("progress")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_progress), progressColumn()))
        }
        if (fields.contains("checklist")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_checklist_progress), checklistProgressColumn()))
            cols.add(Pair(getString(im.actor.sdk.R.string.project_task_checklist), checklistColumn()))
        }
        cols.add(Pair(getString(im.actor.sdk.R.string.project_assignee), assigneeColumn()))
        // The supervisor column uses the same "supervision" flag as the supervision date columns
        // but comes after the assignee.
        if (fields.contains("supervision")) {
            cols.add(Pair(getString(im.actor.sdk.R.string.project_supervisor), supervisorColumn()))
        }
        cols.add(Pair(getString(im.actor.sdk.R.string.project_task_tags), tagsColumn()))

        // Custom elements with a null tag get no column.
        for (el in elements) {
            if (el.tag != null) {
                cols.add(Pair(el.title, customFieldColumn(this@writeProjectCsv, el)))
            }
        }

        // Header row
        for (col in cols) {
            writer.write(csvField(col.first))
            // Every field, the last one included, is followed by a comma, so each line ends with a
            // trailing comma. Data rows follow the same pattern.
            writer.append(',')
        }
        writer.newLine()

        val processedRef = Ref.IntRef()
        val model = ViewModelProvider(this@writeProjectCsv).get(ProjectViewModel::class.java)

        // Get target lists
        val listsList = filteredTaskLists.ifEmpty { model.getTaskLists(peer!!) }
        // Tasks are filtered in a first pass so the total row count is known before any row is
        // written.
        val filteredMap = mutableMapOf<Long, List<TaskModel>>()
        for (list in listsList) {
            val listId = list.randomId
            filteredMap[listId] = getFilteredTasksForExport(model, list, dueDates)
        }
        // Sums the filtered tasks of every list, for example 3 lists of 4, 0 and 6 tasks give 10.
        // This total is used for the progress updates.
        var totalReq = 0
        for (futureList in filteredMap.values) {
            totalReq += futureList.size
        }

        for (list in listsList) {
            val filteredTasks = filteredMap[list.randomId] ?: emptyList<TaskModel>()
            for (task in filteredTasks) {
                for (c in cols) {
                    val rawStr = c.second(list, task)
                    // A null cell is written as a single space.
                    val safeOut = rawStr ?: " "
                    writer.write(csvField(safeOut))
                    writer.append(',')
                }
                writer.newLine()
                
                // Counted after the row is written, so the dialog shows rows already in the file.
                processedRef.element += 1
                withContext(Dispatchers.Main) {
                    updateExportProgress(progressDialog!!, totalReq, processedRef, this@writeProjectCsv)
                }
            }
        }

        // Closed before openWriter is cleared, so a failure while flushing still reaches the catch
        // block and the file is deleted.
        writer.close()
        openWriter = null
        withContext(Dispatchers.Main) {
            ExportToCsvSuccess(progressDialog!!, this@writeProjectCsv)()
        }

    } catch (error: Exception) {
        // The error is printed, then sent to Crashlytics and Sentry, before the failure screen is
        // shown.
        error.printStackTrace()
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(error)
        Sentry.capture(error)
        withContext(Dispatchers.Main) {
            ExportToCsvFailure(progressDialog!!, this@writeProjectCsv)()
        }
    } finally {
        // Reached with a writer only when the export did not finish. A failing close is ignored so
        // the partial file is still deleted.
        openWriter?.let {
            runCatching { it.close() }
            File(path).delete()
        }
    }
}

/**
 * Encodes a value as a quoted CSV field. Text that a spreadsheet would read as a formula
 * is prefixed with an apostrophe so that it is shown as plain text.
 */
private fun csvField(value: String): String {
    // Text starting with =, +, -, @, tab or carriage return gets an apostrophe, unless its trimmed
    // form is a number. "=SUM(A1)" becomes "'=SUM(A1)", while "-5" is kept as it is.
    val text = if (value.isNotEmpty() && value[0] in "=+-@\t\r" && value.trim().toDoubleOrNull() == null) {
        "'$value"
    } else {
        value
    }
    // The field is always quoted, and inner quotes are doubled, so a"b becomes "a""b" and an empty
    // value becomes "".
    return "\"" + text.replace("\"", "\"\"") + "\""
}

// ─── Cached recursive date lookups per task ──────────────────────────────────
// Each task's date is looked up once through the project module and kept in the map.

internal fun getEvalStartDate(map: HashMap<Long, Long?>, fragment: ProjectExportPickerFragment, task: TaskModel): Long? {
    val taskId = task.randomId
    
    // getOrPut treats a key mapped to null as absent, so a task whose start date is null is looked
    // up again on each call.
    return map.getOrPut(taskId) {
        ActorSDKMessenger.messenger().projectModule.getStartDateRecursively(fragment.peer!!, task)
    }
}

/**
 * Works like getEvalStartDate, but for due dates. Its map is also filled while tasks are filtered
 * for export, and null results are not kept.
 */
internal fun getEvalDueDate(map: HashMap<Long, Long?>, fragment: ProjectExportPickerFragment, task: TaskModel): Long? {
    val taskId = task.randomId
    
    return map.getOrPut(taskId) {
        ActorSDKMessenger.messenger().projectModule.getDueDateRecursively(fragment.peer!!, task)
    }
}

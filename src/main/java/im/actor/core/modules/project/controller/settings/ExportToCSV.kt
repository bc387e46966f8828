/*
 * Writes a project's tasks to a UTF-8 CSV file. It first builds an ordered list of column titles
 * paired with suspend functions that compute a cell from a task list and a task: fixed columns,
 * then columns for the special fields enabled on the peer, then tagged custom form fields. The
 * header comes from the titles, and each task of each list becomes one row by calling every
 * function in that same order. Progress, completion and failure are reported on the main thread,
 * and csvCell quotes cells that need it.
 */
package im.actor.core.modules.project.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.crashlytics.android.core.CrashlyticsCore
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ExportFragment.exportToCSV(filename: String,
                                                progressDialog: ProgressDialog) {
    // Declared outside the try so the catch block can close the stream; it stays null if opening
    // the file throws.
    var openWriter: BufferedWriter? = null
    try {
        val writer = BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))
        openWriter = writer
        // Byte order mark so spreadsheet apps detect UTF-8
        safeWrite(writer, "\uFEFF")

        val specialFields = module.getSpecialFields(peer)
        val customFields = module.getCustomFields(peer) ?: ""
        val customFieldElements = FormBuilder.extractElementFromJson(customFields)
            .filter { isSupported(it.type) }

        val statusOptions = resources.getStringArray(R.array.project_task_status_options)

        // The row lambda increments this each time it is called, and it is called once per task,
        // so the first data row shows 1 and later rows count up across all lists.
        var rowCounter = 1
        val exportFields = arrayListOf<Pair<String, suspend (taskList: TaskListModel, task: TaskModel) -> String?>>()
        exportFields.add(Pair(getString(R.string.project_row), { _, _ -> (rowCounter++).toString() }))
        exportFields.add(Pair(getString(R.string.project_list), this.listColumn()))
        exportFields.add(Pair(getString(R.string.project_status), this.statusColumn(statusOptions)))
        exportFields.add(Pair(getString(R.string.project_task), this.taskColumn()))
        exportFields.add(Pair(getString(R.string.project_task_desc), this.descriptionColumn()))
        exportFields.add(Pair(getString(R.string.project_task_creation_date), this.creationDateColumn()))
        if (specialFields.contains("startDate")) {
            exportFields.add(Pair(getString(R.string.project_start_date),
                Exports.Impl.startDateColumn()))
        }
        if (specialFields.contains("dueDate")) {
            exportFields.add(Pair(getString(R.string.project_due_date),
                Exports.Impl.dueDateColumn()))
        }
        if (specialFields.contains("weight")) {
            exportFields.add(Pair(getString(R.string.project_task_weight),
                Exports.Impl.weightColumn()))
        }
        if (specialFields.contains("budget")) {
            exportFields.add(Pair(getString(R.string.project_task_budget),
                Exports.Impl.budgetColumn()))
        }
        if (specialFields.contains("estimatedTime")) {
            exportFields.add(Pair(getString(R.string.project_task_estimated_time),
                Exports.Impl.estimatedTimeColumn()))
        }
        if (specialFields.contains("spentTime")) {
            exportFields.add(Pair(getString(R.string.project_task_spent_time),
                Exports.Impl.spentTimeColumn()))
        }
        if (specialFields.contains("progress")) {
            exportFields.add(Pair(getString(R.string.project_task_progress),
                Exports.Impl.progressColumn()))
        }
        if (specialFields.contains("checklist")) {
            exportFields.add(Pair(getString(R.string.project_task_checklist_progress),
                Exports.Impl.checklistProgressColumn()))
            exportFields.add(Pair(getString(R.string.project_task_checklist),
                Exports.Impl.checklistColumn()))
        }
        exportFields.add(Pair(getString(R.string.project_assignee), this.assigneeColumn()))
        exportFields.add(Pair(getString(R.string.project_task_tags), this.tagsColumn()))

        // Elements without a tag get no column. customFieldColumn receives the columns added so
        // far.
        customFieldElements.forEach {
            if (it.tag != null) {
                val exportValues = this.customFieldColumn(it, exportFields)
                exportFields.add(Pair(it.getTitle(), exportValues))
            }
        }

        // Titles are written without csvCell, and every title, like every cell below, is followed
        // by a comma, so each line ends with a trailing separator.
        exportFields.forEach { field ->
            writer.write(field.first)
            writer.append(',')
        }
        writer.newLine()

        var total = 0
        val vm = ViewModelProvider(this).get(ProjectViewModel::class.java)
        val taskCount = vm.getTaskCount(peer)
        val taskLists = vm.getTaskLists(peer)
        for (taskList in taskLists) {
            val tasks = vm.getListTasks(peer, taskList.randomId)

            for (task in tasks) {
                exportFields.forEach { field ->
                    val value = field.second(taskList, task)

                    // A null cell is written as a single space. Other values go through csvCell.
                    writer.write(value?.let { csvCell(it) } ?: " ")
                    writer.append(',')
                }
                writer.newLine()
                // Counts rows across all task lists, so together with taskCount it gives overall
                // progress rather than per-list progress.
                total++

                withContext(Dispatchers.Main) {
                    // Runs after every row, on the main thread, and is also handed the open writer
                    // and column list.
                    exportTaskProgress(taskList, vm, exportFields, writer, total, taskCount)
                }
            }
        }
        // Closing flushes the buffered rows before completion is reported; if close throws, the
        // catch path reports an error instead.
        writer.close()
        withContext(Dispatchers.Main) {
            exportFinished(progressDialog)
        }
    } catch (e: Exception) {
        // Any failure from close is swallowed so the original exception is still logged and
        // reported.
        runCatching { openWriter?.close() }
        e.printStackTrace()
        CrashlyticsCore.getInstance().logException(e)
        withContext(Dispatchers.Main) {
            showExportError(progressDialog)
        }
    }
}

/**
 * Wraps the value in quotes and doubles inner quotes only when it holds a comma, quote or line
 * break, e.g. a"b,c becomes "a""b,c", while abc is returned unchanged.
 */
private fun csvCell(value: String): String =
    if (value.any { it == ',' || it == '"' || it == '\n' || it == '\r' })
        "\"" + value.replace("\"", "\"\"") + "\""
    else value

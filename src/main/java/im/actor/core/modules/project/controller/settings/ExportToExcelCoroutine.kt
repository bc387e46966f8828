/*
 * Writes a project's tasks into an Excel workbook with the jxl library: one sheet, two header
 * rows, then one block of rows per task. create builds an ordered list of Entry descriptors, each
 * pairing column titles with a CellGetter closure. That same list lays out the headers and then
 * fills every data row, so header and value columns line up. Single entries fill one column with
 * one value; other entries may fill several columns and several rows, and the task's Single
 * columns are then merged down to match. Progress and dismissal of the dialog run on the main
 * dispatcher, and a failed export removes the half-written file once the workbook exists.
 */
package im.actor.core.modules.project.controller.settings

import androidx.lifecycle.ViewModelProvider
import com.crashlytics.android.core.CrashlyticsCore
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog
import jxl.Workbook
import jxl.write.Label
import jxl.write.WritableWorkbook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Date

// Values of a task for one field: one list per column, one string per row
typealias CellGetter = suspend (TaskListModel, TaskModel) -> List<List<String?>>

/**
 * The fragment supplies the peer, module, resources, cell formats, supported field types and
 * border drawing; filename is the target path, which is overwritten.
 */
class ExportToExcelCoroutine(
    private val fragment: ExportFragment,
    private val filename: String,
    private val progressDialog: ProgressDialog
) {

    // header is text over a group of columns, and a blank header means none; titles hold one entry
    // per column; inv yields the values. In create, a non-blank header sits in row 0 with the
    // titles in row 1, while with a blank header each title fills both header rows.
    open class Entry(
        val header: String,
        val titles: List<String>,
        val inv: CellGetter
    )

    // a field with a single column and a single value
    class Single(
        title: String,
        inv: CellGetter
    ) : Entry("", listOf(title), inv)

    // task assignee
    private fun assigneeCell(): CellGetter {
        /**
         * A missing assignee id or an unknown user gives an empty string, so the cell is never
         * null.
         */
        return { _, task ->
            val assigneeUserId = task.assignee
            var assigneeName: String? = null
            if (assigneeUserId != null) {
                val assigneeUserVM = ActorSDKMessenger.users().getOrNull(assigneeUserId.toLong())
                if (assigneeUserVM != null) {
                    assigneeName = assigneeUserVM.name.get()
                }
            }
            listOf(listOf(assigneeName ?: ""))
        }
    }

    // task tags
    private fun tagsCell(): CellGetter {
        // One column with one row per tag. A null tag list gives an empty column, which create
        // writes as a single blank cell, and a null tag title becomes an empty string.
        return { _, task ->
            listOf(task.tags?.map { it.title ?: "" } ?: emptyList())
        }
    }

    // row number
    private fun rowNumberCell(): CellGetter {
        // The counter is captured by the closure and grows on every call. create calls each getter
        // once per task in list order, so the third task across all lists gets "3".
        var rowNumber = 1
        return { _, _ -> listOf(listOf((rowNumber++).toString())) }
    }

    // name of task list
    private fun listNameCell(): CellGetter {
        // Every task of a list repeats the same list name.
        return { taskList, _ -> listOf(listOf(taskList.name)) }
    }

    // task status
    private fun statusCell(statusOptions: Array<String>): CellGetter {
        // task.status is used directly as an array position, so status 2 shows the third entry of
        // the string array; the value must lie within the array.
        return { _, task ->
            listOf(listOf(statusOptions[task.status]))
        }
    }

    // task title
    private fun taskTitleCell(): CellGetter {
        return { _, task -> listOf(listOf(task.title)) }
    }

    // task description
    private fun taskDescCell(): CellGetter {
        return { _, task -> listOf(listOf(task.desc)) }
    }

    // task creation date
    private fun creationDateCell(): CellGetter {
        // task.date is taken as epoch milliseconds and shown in the default locale's date style.
        return { _, task ->
            listOf(listOf(DateFormat.getDateInstance().format(Date(task.date))))
        }
    }

    // start date cell
    private fun startDateCell(): CellGetter {
        // A null timer or start date gives a null value, which create writes as an empty cell.
        return { _, task ->
            listOf(listOf(task.timer?.startDate?.let { DateFormat.getDateInstance().format(Date(it)) }))
        }
    }

    // due date cell
    private fun dueDateCell(): CellGetter {
        // Same as the start date: a missing timer or due date leaves the cell blank.
        return { _, task ->
            listOf(listOf(task.timer?.dueDate?.let { DateFormat.getDateInstance().format(Date(it)) }))
        }
    }

    // weight cell
    private fun weightCell(): CellGetter {
        // The numeric fields here and below use toString, and a null value gives a blank cell.
        return { _, task ->
            listOf(listOf(task.weight?.toString()))
        }
    }

    // budget cell
    private fun budgetCell(): CellGetter {
        return { _, task ->
            listOf(listOf(task.budget?.toString()))
        }
    }

    // estimated time cell
    private fun estimatedTimeCell(): CellGetter {
        return { _, task ->
            listOf(listOf(task.timer?.estimatedTime?.toString()))
        }
    }

    // spent time cell
    private fun spentTimeCell(): CellGetter {
        return { _, task ->
            listOf(listOf(task.timer?.spentTime?.toString()))
        }
    }

    // progress cell
    private fun progressCell(): CellGetter {
        return { _, task ->
            listOf(listOf(task.progress?.toString()))
        }
    }

    // checklist progress cell
    private fun checklistProgressCell(): CellGetter {
        // Integer percentage of checked items: 2 of 3 checked gives 200 / 3 = 66, so "66%". With
        // no checklist or no items the cell stays blank, which also avoids a division by zero.
        return { _, task ->
            val text = task.checklist?.let {
                val total = it.items.size
                if (total == 0) {
                    null
                } else {
                    val checked = it.items.filter { item -> item.isChecked }.size
                    "${100 * checked / total}%"
                }
            }
            listOf(listOf(text))
        }
    }

    // checklist cell: item titles and item states in two columns
    private fun checklistCell(): CellGetter {
        // Two parallel columns of equal length, one row per item, with a check mark for done items
        // and a cross otherwise. With no items both lists are empty and create writes one blank
        // cell in each column.
        return { _, task ->
            val items = task.checklist?.items ?: emptyList()
            listOf(
                items.map { item -> item.desc },
                items.map { item -> if (item.isChecked) "\u2714" else "\u2716" }
            )
        }
    }

    // Custom fields
    fun customFieldCell(element: BaseFormElement): CellGetter {
        // The value is looked up by the element's tag; a missing value gives a blank cell.
        return { _, task ->
            listOf(listOf(task.getCustomFieldValue(element.tag)?.toString()))
        }
    }

    // Runs on the caller's dispatcher and switches to the main dispatcher only to update or
    // dismiss the dialog.
    suspend fun create() {
        var openWorkbook: WritableWorkbook? = null
        try {
            // Any old file at the path is removed before a new workbook is created there.
            val file = File(filename)
            if (file.exists()) {
                file.delete()
            }

            val wb = Workbook.createWorkbook(File(filename))
            // Remembers the workbook that still needs closing if a later step throws.
            openWorkbook = wb

            // Excel sheet with the group name
            val groupName: String = ActorSDKMessenger.groups().getOrNull(fragment.peer.peerId.toLong())?.name?.get()
                ?: fragment.getString(R.string.finance)
            // The sheet is named after the group, or after a string resource when the group or its
            // name is not found; index 0 makes it the first sheet.
            val sheet = wb.createSheet(groupName, 0)

            val formats = fragment.Formats()

            // These names decide which optional columns follow the six fixed ones.
            val specialFields = fragment.module.getSpecialFields(fragment.peer)

            val fieldsString: String = fragment.module.getCustomFields(fragment.peer) ?: ""
            // A missing custom-field definition is parsed as an empty string, and unsupported
            // element types are dropped.
            val formModel = FormBuilder.extractElementFromJson(fieldsString)
                .filter { fragment.isSupported(it.type) }

            val statusOptions: Array<String> =
                fragment.resources.getStringArray(R.array.project_task_status_options)

            // Cells
            val fields: MutableList<Entry> = mutableListOf(
                Single(fragment.getString(R.string.project_row), rowNumberCell()),
                Single(fragment.getString(R.string.project_list), listNameCell()),
                Single(fragment.getString(R.string.project_status), statusCell(statusOptions)),
                Single(fragment.getString(R.string.project_task), taskTitleCell()),
                Single(fragment.getString(R.string.project_task_desc), taskDescCell()),
                Single(fragment.getString(R.string.project_task_creation_date), creationDateCell())
            )

            // The order of these additions is the left-to-right column order in the sheet.
            if (specialFields.contains("startDate")) {
                fields.add(
                    Single(fragment.getString(R.string.project_start_date), startDateCell())
                )
            }

            if (specialFields.contains("dueDate")) {
                fields.add(
                    Single(fragment.getString(R.string.project_due_date), dueDateCell())
                )
            }

            if (specialFields.contains("weight")) {
                fields.add(
                    Single(fragment.getString(R.string.project_task_weight), weightCell())
                )
            }

            if (specialFields.contains("budget")) {
                fields.add(Single(fragment.getString(R.string.project_task_budget), budgetCell()))
            }

            if (specialFields.contains("estimatedTime")) {
                fields.add(Single(fragment.getString(R.string.project_task_estimated_time), estimatedTimeCell()))
            }

            if (specialFields.contains("spentTime")) {
                fields.add(Single(fragment.getString(R.string.project_task_spent_time), spentTimeCell()))
            }

            if (specialFields.contains("progress")) {
                fields.add(Single(fragment.getString(R.string.project_task_progress), progressCell()))
            }

            // Checklist adds a Single percentage column and then a two-column entry whose header
            // spans the title and status columns.
            if (specialFields.contains("checklist")) {
                fields.add(
                    Single(fragment.getString(R.string.project_task_checklist_progress), checklistProgressCell())
                )
                fields.add(
                    Entry(
                        header = fragment.getString(R.string.project_task_checklist),
                        titles = listOf(
                            fragment.getString(R.string.project_title),
                            fragment.getString(R.string.project_status)
                        ),
                        inv = checklistCell()
                    )
                )
            }

            // Assignee and tags use a blank header with one title, so their headers fill both
            // header rows like a Single. Their values go through the multi-value path, though, so
            // tags can fill several rows.
            fields.add(
                Entry(
                    header = "",
                    titles = listOf(fragment.getString(R.string.project_assignee)),
                    inv = assigneeCell()
                )
            )
            fields.add(
                Entry(
                    header = "",
                    titles = listOf(fragment.getString(R.string.project_task_tags)),
                    inv = tagsCell()
                )
            )

            // Custom fields without a tag or a title get no column.
            for (field in formModel) {
                if (field.tag != null && field.title != null) {
                    fields.add(Single(field.title, customFieldCell(field)))
                }
            }

            // output of labels and formatting of headers
            var colSpan: Int = 0
            // colSpan is the next free column. A Single title goes in row 0 and is merged over
            // rows 0 and 1.
            for (field in fields) {
                if (field is Single) {
                    val label = Label(colSpan, 0, field.titles[0], formats.titleFormat)
                    sheet.addCell(label)
                    sheet.mergeCells(colSpan, 0, colSpan, 1)

                    colSpan += 1
                } else {
                    // With a header starting at column 10 and two titles, the header is merged
                    // over columns 10–11 in row 0, the titles go at (10,1) and (11,1), and colSpan
                    // ends at 12.
                    val noHeader = field.header.isBlank()
                    if (!noHeader) {
                        val label = Label(colSpan, 0, field.header, formats.tagHeaderFormat)
                        sheet.addCell(label)
                        if (field.titles.size > 1) {
                            sheet.mergeCells(colSpan, 0, colSpan + field.titles.size - 1, 0)
                        }
                    }

                    for (title in field.titles) {
                        val label = Label(
                            colSpan,
                            if (noHeader) 0 else 1,
                            title,
                            formats.tagTitleFormat
                        )
                        sheet.addCell(label)

                        if (noHeader) {
                            sheet.mergeCells(colSpan, 0, colSpan, 1)
                        }
                        colSpan += 1
                    }

                    // no titles
                    // but we take into account the need for a space for
                    // values
                    if (field.titles.isEmpty()) {
                        // An entry without titles still reserves one column.
                        colSpan += 1
                    }
                }
            }

            // setup of columns widths
            for (i in 0 until colSpan) {
                // Every header column gets the same width.
                sheet.setColumnView(i, 20)
            }

            // printing task data
            var doneTasks = 0
            // Returns the ProjectViewModel scoped to the fragment, creating it if needed.
            val model = ViewModelProvider(fragment).get(ProjectViewModel::class.java)

            val taskCnt: Int = model.getTaskCount(fragment.peer)

            val taskLists = model.getTaskLists(fragment.peer)
            // data rows start below the two header rows
            var rowId = 2
            // rowId is the next free row; data starts at row 2, under the two header rows.
            for (taskList in taskLists) {
                for (task in model.getListTasks(fragment.peer, taskList.randomId)) {
                    // column restarts at 0 for each task; rowSpan tracks the tallest multi-value
                    // column of the task.
                    var column = 0
                    var rowSpan = 1
                    val size = fields.size
                    for (i in 0 until size) {
                        val field = fields[i]
                        if (field !is Single) {
                            // Each returned list becomes one column, written downward from rowId.
                            // An empty list still gets one blank cell and counts as one row. With
                            // 3 tags and 2 checklist items, rowSpan becomes 3.
                            val columns = field.inv(taskList, task)
                            for (values in columns) {
                                val cells = if (values.isEmpty()) listOf("") else values
                                cells.forEachIndexed { index, value ->
                                    sheet.addCell(Label(column, rowId + index, value, formats.format))
                                }
                                column += 1
                                rowSpan = cells.size.coerceAtLeast(rowSpan)
                            }
                            // A getter that returns no lists still takes up one column.
                            if (columns.isEmpty()) {
                                column += 1
                            }
                        } else {
                            // A Single uses only the first value of the first list, and null
                            // becomes an empty string.
                            val value = field.inv(taskList, task)[0][0] ?: ""
                            sheet.addCell(Label(column, rowId, value, formats.format))
                            column += 1
                        }
                    }

                    // single-valued columns span all rows of the task
                    if (rowSpan > 1) {
                        // Column positions are worked out again from the titles: an Entry moves by
                        // its title count, or by 1 when it has none. Each Single column is merged
                        // from rowId down over rowSpan rows, while shorter multi-value columns
                        // keep blank cells below their values.
                        var col = 0
                        for (field in fields) {
                            if (field is Single) {
                                sheet.mergeCells(col, rowId, col, rowId + rowSpan - 1)
                            } else {
                                col += field.titles.size
                                if (field.titles.isNotEmpty()) {
                                    continue
                                }
                            }
                            col += 1
                        }
                    }

                    // Draws a border around the task's block, from column 0 to the last written
                    // column and over all its rows.
                    fragment.drawBorder(sheet, 0, rowId, column - 1, rowId + rowSpan - 1)
                    // The next task starts below the tallest column of this one.
                    rowId += rowSpan
                    doneTasks += 1

                    // Integer percentage on the main thread: 7 of 20 tasks done gives 35. The
                    // count check avoids a division by zero.
                    withContext(Dispatchers.Main) {
                        if (taskCnt > 0) {
                            progressDialog.setProgress(doneTasks * 100 / taskCnt)
                        }
                    }
                }
            }

            // setup header freeze
            sheet.settings.verticalFreeze = 2

            // setup of rows heigth
            for (i in 0 until rowId) {
                // The same height is set for every header and data row.
                sheet.setRowView(i, 600)
            }

            // The workbook must be written before it is closed. openWorkbook is cleared only after
            // a successful close, so a later failure neither closes it again nor deletes the
            // finished file.
            wb.write()
            wb.close()
            openWorkbook = null

            // Dismissed once the file is complete.
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is printed and also reported to Crashlytics.
            CrashlyticsCore.getInstance().logException(e)
            // Cleanup runs only if the workbook was created and not yet closed. A failed close is
            // printed but does not stop the file from being deleted.
            if (openWorkbook != null) {
                try {
                    openWorkbook.close()
                } catch (closeError: Exception) {
                    closeError.printStackTrace()
                }
                // Removes the partly written file so no broken workbook is left at the path.
                File(filename).delete()
            }
            // The dialog is dismissed on failure as well; this method shows no error to the user.
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
            }
        }
    }
}

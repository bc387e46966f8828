/*
 * Lets the user export every finance transaction of the current group peer to a spreadsheet in the
 * public Downloads folder, either as an XLS workbook built with jxl or as a UTF-8 CSV file.
 * onViewCreated works out both target paths once and wires four buttons. Two of them start an
 * export, and two open an existing file through a bottom-sheet menu that offers open or share.
 * Each export runs in a coroutine on Dispatchers.IO inside lifecycleScope, loads the transactions
 * from FinanceViewModel, writes a header row and one row per transaction, and returns to the main
 * thread after each row to update a ProgressDialog. Cancelling the dialog cancels the job, and
 * failures are reported to Crashlytics and Sentry and shown as an error state in the dialog.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import io.sentry.Sentry
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.math.BigDecimal
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import jxl.write.thinBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen bound to the finance module and to the peer that EntityFragment holds. The viewModel
 * field is only assigned in onViewCreated, so both export methods depend on being started from the
 * click listeners set up there.
 */
class ExportFragment : EntityFragment<FinanceModule, SettingsExportFragmentBinding>(
    ActorSDKMessenger.messenger().financeModule as ProcessorModule<*>, true
) {

    /**
     * The toolbar title is set when the fragment is constructed, before any view exists.
     */
    init {
        setTitle(R.string.settings_export)
    }

    private lateinit var viewModel: FinanceViewModel
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsExportFragmentBinding {
        val binding = SettingsExportFragmentBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same FinanceViewModel instance survives configuration
        // changes for as long as the fragment lives.
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)

        // Path pattern is Downloads/<app name read as its English string>_<group name with illegal
        // file characters replaced>_<peerId>.xls, so a group with peerId 42 always maps to a name
        // ending in _42.xls.
        val exportPathXls =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/${LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )}_${FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())}_${peer.peerId}.xls"
        val exportFileXls = File(exportPathXls)

        // Same name as the XLS path but with a .csv extension, so both exports of one group sit
        // side by side and each new export replaces the previous file of that type.
        val exportPathCsv =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/${LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )}_${FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())}_${peer.peerId}.csv"
        val exportFileCsv = File(exportPathCsv)

        binding.openExcelFile.apply {
            // Visibility is decided only here, once per view creation, so a file produced while
            // this screen is shown does not make its button appear until the view is created
            // again.
            visibility = if (exportFileXls.exists()) View.VISIBLE else View.GONE
            text = exportPathXls
            setOnClickListener {
                openFile(exportPathXls)
            }
        }

        binding.openCSVFile.apply {
            visibility = if (exportFileCsv.exists()) View.VISIBLE else View.GONE
            text = exportPathCsv
            setOnClickListener {
                openFile(exportPathCsv)
            }
        }

        binding.exportExcel.setOnClickListener {
            exportToExcel(exportPathXls)
        }

        binding.exportCSV.setOnClickListener {
            exportToCSV(exportPathCsv)
        }
    }

    /**
     * Each menu item's tag stores the constant's name, which lets the selection handler map the
     * tapped row back to an action through valueOf.
     */
    enum class Action {
        OPEN,
        SHARE
    }

    /**
     * Builds a two-item bottom sheet for the given path, and the selected item decides whether the
     * file is opened in a viewer or passed to a share intent.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        val contextMenu = ContextMenu(requireContext())
        contextMenu.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        contextMenu.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
        contextMenu.showBottomSheet { _, _, _, id ->
            contextMenu.btmSheetDlg.dismiss()
            // getItem(id) relies on the sheet reporting the index of the added item, and tag is
            // non-null here because both items were added with a tag.
            val action = Action.valueOf(contextMenu.getItem(id.toInt()).tag!!)
            when (action) {
                Action.OPEN -> {
                    // Opening can fail, for example when no installed app handles the document
                    // type, so the exception is caught and reported with a toast instead of ending
                    // the activity.
                    try {
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                }

                // The path is passed both as the name argument and as the File's absolute path,
                // and both are the same string because the path is built from an absolute
                // Downloads directory.
                Action.SHARE -> {
                    requireActivity().startActivity(
                        Intents.shareDoc(
                            context,
                            filename,
                            file.absolutePath
                        )
                    )
                }
            }
        }
    }

    /**
     * Writes the CSV export. It returns silently when write permission is missing, and otherwise
     * streams each row straight to the file instead of building the whole text in memory.
     */
    private fun exportToCSV(filename: String) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return

        // Kept so that cancelling the progress dialog cancels the export
        var exportCsvJob: Job? = null

        // The cancel callback reads exportCsvJob only when it runs, so it sees the job assigned
        // just below even though the dialog is created first.
        val progressDialog = ProgressDialog(requireContext()) {
            exportCsvJob?.cancel()
            it.dismiss()
        }

        // lifecycleScope ties the export to the fragment lifecycle, so destroying the fragment
        // cancels the coroutine.
        exportCsvJob = lifecycleScope.launch(Dispatchers.IO) {
            // Declared outside the try so the catch block can close a half-written file.
            var csvWriter: BufferedWriter? = null
            try {
                // All transactions are loaded at once, and items.size later serves as the
                // denominator of the progress percentage.
                val items = viewModel.getAllRichTransactions(peer)
                // FileOutputStream truncates any existing file with the same name, so a new export
                // fully replaces the earlier one.
                val fw = BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))
                csvWriter = fw

                // Adding BOM to support Unicode special characters (UTF-8)
                fw.write("\uFEFF")

                // Header titles come from a string array. The entries at indices 7 and 8 are the
                // two amount headers and contain a format placeholder that is filled with the
                // group's currency title, matching the amount columns written in each row.
                val tools = resources.getStringArray(R.array.finance_export_headers)
                tools.forEachIndexed { index, title ->
                    fw.write(
                        if (index == 7 || index == 8) {
                            String.format(title, Formatter.getCurrencyTitle(module.getCurrency(peer))
                            )
                        } else {
                            title
                        }
                    )

                    // A comma goes only between titles, with none after the last one.
                    if (index != tools.size - 1) fw.append(',')
                }

                fw.append('\n')

                var processedCount = 0 // Counter for progress tracking

                // Field order per row is record date, weekday, time, sender, transaction date,
                // weekday, time, outgoing amount, incoming amount, category, title, source, first
                // member and tags. Every field passes through convert, so quoting is the same
                // throughout.
                items.forEach { item ->
                    val senderUser = ActorSDKMessenger.users().getOrNull(item.transaction.senderUserId.toLong())
                    val category = item.categoryModel
                    val source = item.sourceModel
                    val tags = item.tagModels
                    val members = item.transaction.memberUserIds.mapNotNull { ActorSDKMessenger.users().getOrNull(it.toLong()) }
                    val transaction = item.transaction

                    // Each of the two dates is split into three fields: the full date, the weekday
                    // and the time.
                    fw.append(convert(ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(transaction.date)))
                    fw.append(',')
                    fw.append(convert(ActorSDKMessenger.messenger().formatter.formatDayOfWeek(transaction.date)))
                    fw.append(',')
                    fw.append(convert(ActorSDKMessenger.messenger().formatter.formatTime(transaction.date)))
                    fw.append(',')
                    fw.append(convert(senderUser?.completeName?.get()))
                    fw.append(',')

                    fw.append(
                        convert(
                            ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(
                                transaction.transactionDate
                            )
                        )
                    )
                    fw.append(',')
                    fw.append(convert(ActorSDKMessenger.messenger().formatter.formatDayOfWeek(transaction.transactionDate)))
                    fw.append(',')

                    fw.append(
                        convert(
                            ActorSDKMessenger.messenger().formatter.formatTime(
                                transaction.transactionDate
                            )
                        )
                    )
                    fw.append(',')

                    // Outgoing amounts go to the first amount column, incoming ones to the second
                    if (transaction.type == TransactionContent.Type.OUT) {
                        // Any type other than OUT takes the else branch, so an amount of 150 is
                        // written as "150","0" for OUT and as "0","150" for every other type.
                        fw.append(convert(transaction.amount.toString()))
                        fw.append(',')
                        fw.append(convert("0"))
                        fw.append(',')
                    } else {
                        fw.append(convert("0"))
                        fw.append(',')
                        fw.append(convert(transaction.amount.toString()))
                        fw.append(',')
                    }

                    // A missing category is written as the localized other string, while the Excel
                    // export leaves that cell empty.
                    if (category != null) fw.append(convert(category.title)) else fw.append(convert(getString(R.string.other)))
                    fw.append(',')

                    fw.append(convert(transaction.title))
                    fw.append(',')

                    // convert turns the single space into an empty field, because a blank value
                    // returns an empty string before any quoting.
                    if (source != null) fw.append(convert(source.title)) else fw.append(convert(" "))
                    fw.append(',')

                    // Only the first member is exported
                    if (members.isNotEmpty()) fw.append(convert(members[0].completeName.get())) else fw.append(
                        convert(
                            " "
                        )
                    )
                    fw.append(',')

                    // Tags joined with '|'
                    if (tags.isNotEmpty()) {
                        // For example, tags Food and Trip give Food|Trip, which is then quoted as
                        // one field so the separator never clashes with the commas.
                        val sb = StringBuilder()
                        for (i in tags.indices) {
                            sb.append(tags[i].title)
                            if (i != tags.size - 1) sb.append('|')
                        }
                        fw.append(convert(sb.toString()))
                    } else fw.append(convert(" "))
                    // The newline ends the row, and because fields are quoted, line breaks inside
                    // a title stay part of that field for CSV readers.
                    fw.append('\n')

                    // Update progress with status text
                    processedCount++

                    // Update UI on main thread
                    withContext(Dispatchers.Main) {
                        // The percentage is truncated, so 3 of 8 rows gives 37.5, shown as 37.
                        // items cannot be empty inside this loop, so the division never uses a
                        // size of zero.
                        val percentage =
                            ((processedCount.toFloat() / items.size) * 100).toInt()
                        progressDialog.setProgress(percentage)
                        progressDialog.setTitle("Preparing CSV File... (Adding Transaction $processedCount of ${items.size})")
                    }
                }
                // Closing flushes the buffered writer, and until this call the file on disk may be
                // incomplete.
                fw.close()

                // Show completion dialog on main thread
                withContext(Dispatchers.Main) {
                    // Progress is set to 100 explicitly, which also covers an empty transaction
                    // list where the loop never updates the dialog.
                    progressDialog.setProgress(100)
                    progressDialog.setTitle("CSV File Prepared Successfully")
                    progressDialog.setShowCompleteButton(true)
                    progressDialog.setCompleteButtonListener {
                        progressDialog.dismiss()
                    }
                }

            } catch (e: Exception) {
                // The exception is printed and sent to Crashlytics and Sentry. The writer is then
                // closed inside runCatching so that a second failure while closing cannot escape
                // the handler.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)
                runCatching { csvWriter?.close() }

                // Show error dialog on main thread
                withContext(Dispatchers.Main) {
                    // The dialog stays open in a finished state with its complete button, so the
                    // user sees the error instead of the dialog disappearing.
                    progressDialog.setTitle("Error Preparing CSV File")
                    progressDialog.setProgress(100)
                    progressDialog.setShowCompleteButton(true)
                    progressDialog.setCompleteButtonListener {
                        progressDialog.dismiss()
                    }
                }
            }
        }

    }

    /**
     * Produces one CSV field. Null or blank input becomes an empty unquoted field, and anything
     * else is wrapped in double quotes with inner quotes doubled, so say "hi" becomes "say
     * ""hi""".
     */
    private fun convert(value: String?): String {
        if (value.isNullOrBlank()) return ""
        // Embedded quotes are doubled so the CSV field stays intact
        return "\"" + value.replace("\"", "\"\"") + "\""
    }

    /**
     * Cell formats for one Excel export, created once per export run. All four get thin borders
     * and text centred both horizontally and vertically.
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            // Base font for data cells, plain at size 10.
            val format = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            // Bold black font, used for the row of individual tag titles.
            val titleFormat = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.BLACK
            )
            // Bold white font, used by both the column headers and the tag group header.
            val tagHeaderFormat = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.WHITE
            )

            this.format = WritableCellFormat(format).thinBorder()
            // Column headers are built on the white bold font and get the blue background set
            // below.
            this.titleFormat = WritableCellFormat(tagHeaderFormat).thinBorder()
            this.tagHeaderFormat = WritableCellFormat(tagHeaderFormat).thinBorder()
            this.tagTitleFormat = WritableCellFormat(titleFormat).thinBorder()

            this.format.setAlignment(Alignment.CENTRE)
            this.format.setVerticalAlignment(VerticalAlignment.CENTRE)

            this.tagHeaderFormat.setAlignment(Alignment.CENTRE)
            this.tagHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)

            this.tagTitleFormat.setAlignment(Alignment.CENTRE)
            this.tagTitleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)

            this.titleFormat.setAlignment(Alignment.CENTRE)
            this.titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            this.titleFormat.setBackground(Colour.BLUE)

            // The tag group header is white on sea green, and the individual tag titles are black
            // on light grey.
            this.tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            this.tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Writes the XLS export with the same data as the CSV but a different layout: two header rows,
     * then one column per tag with a check mark where the transaction carries that tag. Tag marks
     * go to columns 13 and up, while tag titles start at column tools.size - 1, so the two line up
     * when the header array has 14 entries.
     */
    private fun exportToExcel(filename: String) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return

        // Kept so that cancelling the progress dialog cancels the export
        var exportExcelJob: Job? = null

        val progressDialog = ProgressDialog(requireContext()) {
            exportExcelJob?.cancel()
            it.dismiss()
        }

        exportExcelJob = lifecycleScope.launch(Dispatchers.IO) {
            var openWorkbook: WritableWorkbook? = null
            try {
                val items = viewModel.getAllRichTransactions(peer)

                var file = File(filename)
                // The old file is deleted first so the workbook is created from nothing rather
                // than on top of an earlier export.
                if (file.exists()) file.delete()

                val workbook: WritableWorkbook = Workbook.createWorkbook(file)
                // Kept for the catch block, which closes the workbook if anything fails after it
                // is created.
                openWorkbook = workbook

                val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                // The sheet is named after the group, falling back to the localized finance string
                // when the group is not found.
                val sheetTitle = group?.name?.get() ?: getString(R.string.finance)
                val sheet: WritableSheet = workbook.createSheet(sheetTitle, 0)

                // Incremented before each row, so the first transaction has counter 1. It drives
                // both the row index, counter + 1, and the progress text.
                var counter = 0
                val format = Formats()

                val tools = resources.getStringArray(R.array.finance_export_headers)
                // The last header is written as the tag group header below
                tools.dropLast(1).forEachIndexed { index, toolName ->
                    if (index == 7 || index == 8) {
                        // The amount headers get the currency title inserted, the same way as in
                        // the CSV export.
                        sheet.addCell(
                            Label(
                                index,
                                0,
                                String.format(toolName,
                                    Formatter.getCurrencyTitle(
                                        module.getCurrency(peer)
                                    )
                                ),
                                format.titleFormat
                            )
                        )
                    } else {
                        sheet.addCell(Label(index, 0, toolName, format.titleFormat))
                    }

                    // Each column header spans rows 0 and 1 so it lines up with the two-row tag
                    // block beside it, and every header column gets width 20.
                    sheet.mergeCells(index, 0, index, 1)
                    sheet.setColumnView(index, 20)
                }

                // This list defines the tag columns, and each transaction is later checked against
                // it with contains, so tag equality decides which cells get a mark.
                val tags = viewModel.getAllTags(peer)
                // Without tags, the last header is not written at all and no tag columns appear.
                if (tags.isNotEmpty()) {
                    sheet.addCell(
                        Label(
                            tools.size - 1,
                            0,
                            tools.last(),
                            format.tagHeaderFormat
                        )
                    )
                    // Merges the group header across one column per tag on row 0. With 14 headers
                    // and 3 tags it spans columns 13 to 15, and the three tag titles sit in those
                    // columns on row 1.
                    sheet.mergeCells(tools.size - 1, 0, tools.size - 1 + tags.size - 1, 0)

                    tags.forEachIndexed { index, tag ->
                        sheet.addCell(
                            Label(
                                index + tools.size - 1,
                                1,
                                tag.title,
                                format.tagTitleFormat
                            )
                        )
                    }
                }

                // A formatted zero is written in whichever amount column does not apply to the
                // transaction.
                val emptyAmount = LayoutUtil.formatNumber(0)

                items.forEach { item ->
                    counter++
                    val senderUser = ActorSDKMessenger.users().getOrNull(item.transaction.senderUserId.toLong())
                    val category = item.categoryModel
                    val source = item.sourceModel
                    val itemTags = item.tagModels
                    val members = item.transaction.memberUserIds.mapNotNull { ActorSDKMessenger.users().getOrNull(it.toLong()) }
                    val transaction = item.transaction

                    // Data rows start below the two header rows
                    sheet.addCell(
                        Label(
                            0,
                            counter + 1,
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(transaction.date),
                            format.format
                        )
                    )

                    sheet.addCell(
                        Label(
                            1,
                            counter + 1,
                            ActorSDKMessenger.messenger().formatter.formatDayOfWeek(transaction.date),
                            format.format
                        )
                    )

                    sheet.addCell(
                        Label(
                            2,
                            counter + 1,
                            ActorSDKMessenger.messenger().formatter.formatTime(transaction.date),
                            format.format
                        )
                    )

                    // A missing sender is written as a single space.
                    sheet.addCell(
                        Label(
                            3,
                            counter + 1,
                            senderUser?.completeName?.get()
                                ?: " ", format.format
                        )
                    )

                    sheet.addCell(
                        Label(
                            4,
                            counter + 1,
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                                transaction.transactionDate
                            ),
                            format.format
                        )
                    )
                    sheet.addCell(
                        Label(
                            5,
                            counter + 1,
                            ActorSDKMessenger.messenger().formatter.formatDayOfWeek(
                                transaction.transactionDate
                            ),
                            format.format
                        )
                    )
                    sheet.addCell(
                        Label(
                            6,
                            counter + 1,
                            ActorSDKMessenger.messenger().formatter.formatTime(
                                transaction.transactionDate
                            ),
                            format.format
                        )
                    )

                    // Outgoing amounts go to the first amount column, incoming ones to the second
                    if (transaction.type == TransactionContent.Type.OUT) {
                        // The amount is converted to BigDecimal and its string is passed to
                        // LayoutUtil.formatNumber. Columns 7 and 8 follow the same
                        // OUT-versus-other split as the CSV export.
                        sheet.addCell(
                            Label(
                                7,
                                counter + 1,
                                LayoutUtil.formatNumber(BigDecimal(transaction.amount).toString()),
                                format.format
                            )
                        )
                        sheet.addCell(
                            Label(
                                8,
                                counter + 1,
                                emptyAmount,
                                format.format
                            )
                        )
                    } else {
                        sheet.addCell(
                            Label(
                                7,
                                counter + 1,
                                emptyAmount,
                                format.format
                            )
                        )
                        sheet.addCell(
                            Label(
                                8,
                                counter + 1,
                                LayoutUtil.formatNumber(BigDecimal(transaction.amount).toString()),
                                format.format
                            )
                        )
                    }

                    // A missing category or source leaves the cell empty rather than writing the
                    // other string used in the CSV export.
                    sheet.addCell(
                        Label(
                            9,
                            counter + 1,
                            category?.title ?: "",
                            format.format
                        )
                    )

                    sheet.addCell(
                        Label(
                            10,
                            counter + 1,
                            transaction.title,
                            format.format
                        )
                    )

                    sheet.addCell(
                        Label(
                            11,
                            counter + 1,
                            source?.title ?: "",
                            format.format
                        )
                    )

                    // Only the first resolved member is written, since unknown user ids were
                    // already dropped by mapNotNull.
                    if (members.isNotEmpty()) {
                        sheet.addCell(
                            Label(
                                12,
                                counter + 1,
                                members[0].completeName.get(),
                                format.format
                            )
                        )
                    } else {
                        sheet.addCell(
                            Label(
                                12,
                                counter + 1,
                                "",
                                format.format
                            )
                        )
                    }

                    // One column per known tag, checked when the transaction carries it
                    tags.forEachIndexed { index, tag ->
                        if (itemTags.contains(tag)) sheet.addCell(
                            Label(
                                index + 13,
                                counter + 1,
                                "✔",
                                format.format
                            )
                        ) else sheet.addCell(
                            Label(
                                index + 13,
                                counter + 1,
                                "",
                                format.format
                            )
                        )
                    }

                    // Update progress with status text
                    withContext(Dispatchers.Main) {
                        // Uses the same truncating percentage as the CSV export. This switch to
                        // the main thread for each row is also where a cancelled job stops,
                        // because withContext checks for cancellation.
                        val percentage = ((counter.toFloat() / items.size) * 100).toInt()
                        progressDialog.setProgress(percentage)
                        progressDialog.setTitle("Preparing Excel File... (Adding Transaction $counter of ${items.size})")
                    }
                }

                // Freezes the two header rows so they stay visible while scrolling.
                sheet.settings.verticalFreeze = 2

                // Gives both header rows and every data row a fixed height, so 10 items cover rows
                // 0 through 11.
                repeat((items.size + 2)) {
                    sheet.setRowView(it, 600)
                }

                // The sheet contents are written to the file by write(), and only then is the
                // workbook closed.
                workbook.write()
                workbook.close()

                // Show completion dialog on main thread
                withContext(Dispatchers.Main) {
                    progressDialog.setProgress(100)
                    progressDialog.setTitle("Excel File Prepared Successfully")
                    progressDialog.setShowCompleteButton(true)
                    progressDialog.setCompleteButtonListener {
                        progressDialog.dismiss()
                    }
                }

            } catch (e: Exception) {
                // Reporting is the same as in the CSV export, and runCatching keeps a failing
                // close from escaping the handler before the dialog is updated.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)
                runCatching { openWorkbook?.close() }

                // Show error dialog on main thread
                withContext(Dispatchers.Main) {
                    progressDialog.setTitle("Error Preparing Excel File")
                    progressDialog.setProgress(100)
                    progressDialog.setShowCompleteButton(true)
                    progressDialog.setCompleteButtonListener {
                        progressDialog.dismiss()
                    }
                }
            }
        }
    }
}

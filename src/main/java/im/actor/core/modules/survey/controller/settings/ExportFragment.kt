/*
 * Exports a survey's per-question answer tallies to a .xls workbook or a UTF-8 .csv file in the
 * public Downloads folder, and lets the user open or share an export that already exists.
 * onViewCreated builds both file paths and wires the buttons. Each export checks write permission,
 * shows a cancellable ProgressDialog and runs in a lifecycleScope coroutine on the IO dispatcher.
 * Both exporters read the module's questions, gather the matching answers from every submission,
 * count them by question type into a sorted TreeMap, and write a tag, a percentage and a count for
 * each entry. Results are reported on the main thread with a dismissed dialog and a success or
 * failure toast, and failures are also sent to Crashlytics and Sentry.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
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
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import jxl.write.setCellFormat
import jxl.write.thinBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.TreeMap
import kotlin.math.pow

/**
 * Screen tied to the messenger's survey module; the `module` and `peer` used by both exporters
 * come from EntityFragment.
 */
class ExportFragment : EntityFragment<SurveyModule, SettingsExportFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {
    init {
        setTitle(R.string.settings_export)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Excel path has the form Downloads/<app name>_<cleaned survey name>_<peerId>.xls, so
        // peerId 42 gives a name ending in _42.xls.
        val sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val appName = LayoutUtil.getEnglishString(context, R.string.app_name)
        val title = (ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get()
        val surveyName = FileUtil.replaceIllegalFileName(title)
        val fileNameExcel = sdcard.toString() + "/" + appName + "_" + surveyName + "_" + peer.peerId + ".xls"
        val excelFile = File(fileNameExcel)

        // This block repeats the same lookup, so the CSV path differs from the Excel path only in
        // its .csv extension.
        val sdcardCSV = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val appNameCSV = LayoutUtil.getEnglishString(context, R.string.app_name)
        val titleCSV = (ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get()
        val surveyNameCSV = FileUtil.replaceIllegalFileName(titleCSV)
        val fileNameCSV = sdcardCSV.toString() + "/" + appNameCSV + "_" + surveyNameCSV + "_" + peer.peerId + ".csv"
        val cvsFile = File(fileNameCSV)

        binding.openExcelFile.text = fileNameExcel
        binding.openCSVFile.text = fileNameCSV

        binding.openExcelFile.setOnClickListener { openFile(fileNameExcel) }
        binding.openCSVFile.setOnClickListener { openFile(fileNameCSV) }

        // Each open row is shown only if its file already exists when the view is created;
        // finishing an export does not change this visibility here.
        binding.openExcelFile.visibility = if (excelFile.exists()) View.VISIBLE else View.GONE
        binding.openCSVFile.visibility = if (cvsFile.exists()) View.VISIBLE else View.GONE

        binding.exportExcel.setOnClickListener { exportToExcel(fileNameExcel) }
        binding.exportCSV.setOnClickListener { exportToCSV(fileNameCSV) }
    }

    /**
     * Shows a bottom-sheet menu for an exported file, offering to open it in another app or share
     * it.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        ContextMenu(requireContext()).apply {
            addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
            addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
            showBottomSheet { _, _, _, id ->
                this.btmSheetDlg.dismiss()
                // Each menu item's tag holds an Action name, so valueOf maps the tapped item back
                // to its action after the sheet is dismissed.
                when (Action.valueOf(this.getItem(id.toInt()).tag!!)) {
                    Action.OPEN -> {
                        // Starting the viewer can throw, for example when no app handles the
                        // document, so the failure ends in a toast rather than a crash.
                        try {
                            startActivity(Intents.openDoc(context, filename, filename))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            toast(R.string.toast_unable_open)
                        }
                    }
                    Action.SHARE -> {
                        requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
                    }
                }
            }
        }
    }

    /**
     * Writes one CSV row per question: the question title, then a tag, percentage and count for
     * each tallied answer, with every field quoted through safeWrite.
     */
    private fun exportToCSV(filename: String) {
        // Without write permission the method returns at once and creates no file.
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return

        // exportJob is declared before the dialog so the dialog's cancel callback can cancel the
        // coroutine that is assigned to it just below.
        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }

        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            var writer: BufferedWriter? = null
            try {
                writer = BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))
                // A UTF-8 byte order mark at the start lets spreadsheet programs detect the
                // encoding of non-ASCII titles.
                writer.write("\uFEFF")
                var exportedSubmissionsCount = 0

                // The header width comes from the longest choice list; a question with null
                // choices counts as an empty list, and no questions gives 0.
                val choicesLists = module.getQuestions(peer).map { it.choices ?: listOf() }
                val maxChoicesCount = choicesLists.map { it.size }.maxOrNull() ?: 0

                // Header row: one title column, then a choice, percent and count column for each
                // slot up to maxChoicesCount.
                writer.safeWrite(getString(R.string.survey_export_question_title)).next()
                for (i in 0 until maxChoicesCount) {
                    writer.safeWrite(getString(R.string.survey_export_choice_title)).next()
                    writer.safeWrite(getString(R.string.survey_export_percent)).next()
                    writer.safeWrite(getString(R.string.survey_export_count)).next()
                }
                writer.newLine()

                // The questions are fetched again here; their count is also the denominator of the
                // progress message.
                val questions = module.getQuestions(peer)
                for (question in questions) {
                    writer
                        .safeWrite(question.title)
                        .next()

                    // All submissions are fetched and flattened again for every question, keeping
                    // only the answers whose q_id matches this question.
                    val questionAnswers = module.getSubmissions(peer)
                        .flatMap { it.answersList }
                        .filter { it.q_id == question.id }

                    // TreeMap orders tags by string comparison, so "10" sorts before "9".
                    // totalAnswers counts only answers that carry a value for this question type.
                    val tagMap = TreeMap<String, Int>()
                    var totalAnswers = 0

                    when (question.q_type) {
                        // Answers without a rate are skipped. Keys "0.0" through "5.0" are seeded
                        // with zero so unused scores still appear; a rate stored as "3" would form
                        // its own key apart from "3.0".
                        0 -> { // rate
                            for (answer in questionAnswers) {
                                val title = answer.rate ?: continue
                                totalAnswers++
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                            for (i in 0..5) {
                                val key = i.toDouble().toString()
                                if (!tagMap.containsKey(key)) {
                                    tagMap[key] = 0
                                }
                            }
                        }
                        // Answers are keyed by choice id, and every declared choice is seeded with
                        // zero. The !! throws when a choice question has null choices, which ends
                        // the whole export in the catch block.
                        1 -> { // choice
                            for (answer in questionAnswers) {
                                val title = answer.c_id ?: continue
                                totalAnswers++
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                            for (choice in question.choices!!) {
                                if (!tagMap.containsKey(choice.id)) {
                                    tagMap[choice.id] = 0
                                }
                            }
                        }
                        // Only the exact string "true" counts as yes; every other non-null value
                        // counts as no. Both labels are seeded so they always appear.
                        2 -> { // yes / no
                            val yesTxt = getString(R.string.dialog_yes)
                            val noTxt = getString(R.string.dialog_no)
                            for (answer in questionAnswers) {
                                val submission = answer.is_yes ?: continue
                                totalAnswers++
                                val title = if (submission == "true") {
                                    yesTxt
                                } else {
                                    noTxt
                                }
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                            if (!tagMap.containsKey(yesTxt)) {
                                tagMap[yesTxt] = 0
                            }
                            if (!tagMap.containsKey(noTxt)) {
                                tagMap[noTxt] = 0
                            }
                        }
                        // Free text is trimmed, so answers that differ only in surrounding
                        // whitespace are counted together. Nothing is seeded, so a question with
                        // no text answers writes only its title.
                        3 -> { // text
                            for (answer in questionAnswers) {
                                val text = answer.text ?: continue
                                val title = text.trim()
                                totalAnswers++
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                        }
                    }

                    // Each entry writes three fields in a row: the tag, its percentage and its
                    // count.
                    for ((key, value) in tagMap) {
                        // For choice questions the id is replaced by the matching choice title; an
                        // id with no matching choice is written as the raw id.
                        val answerTag = if (question.q_type == 1) question.choices?.find { it.id == key }?.title ?: key else key
                        writer
                            .safeWrite(answerTag)
                            .next()
                        // With no answers the percentage is 0.0, and EntityUtils.percent is never
                        // called with a zero total.
                        val percent = if (totalAnswers == 0) {
                            0.0
                        } else {
                            EntityUtils.percent(totalAnswers, value)
                        }
                        // Three decimals are kept only when the fractional part exceeds 0.001:
                        // 33.33333 becomes "%33.333", while 50.0 and 12.0004 become "%50" and
                        // "%12".
                        val percentString = if (percent % 1 != 0.0 && percent % 1 > 1 / 10.0.pow(3)) {
                            "%%%.3f".format(percent)
                        } else {
                            "%" + percent.toInt()
                        }
                        writer
                            .safeWrite(LayoutUtil.formatNumber(percentString))
                            .next()

                        writer
                            .safeWrite(LayoutUtil.formatNumber(value))
                            .next()
                    }

                    // Each question ends its own line, and the counter feeds the "started n/total"
                    // progress message posted on the main thread.
                    writer.newLine()
                    exportedSubmissionsCount++

                    withContext(Dispatchers.Main) {
                        progressDialog.setMessage(String.format("%s %d/%d", getString(R.string.survey_export_started), exportedSubmissionsCount, questions.size))
                    }
                }

                // Closing flushes the buffered writer before success is reported; the catch block
                // handles any failure raised before this point.
                writer.close()
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.survey_export_finished)
                }
            } catch (e: Exception) {
                // The writer is closed while ignoring any close error, so the first exception is
                // the one reported; a partly written file stays on disk.
                runCatching { writer?.close() }
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.survey_does_not_exported)
                }
            }
        }
    }

    /**
     * Writes the escaped form of str and returns the same writer, so calls chain with next().
     */
    fun Writer.safeWrite(str: String): Writer {
        write(convert(str))
        return this
    }

    /**
     * Appends a comma after every field, including the last one, so each CSV row ends with a
     * trailing comma.
     */
    fun Writer.next(): Writer {
        append(',')
        return this
    }

    /**
     * Returns "" for an empty value; otherwise it passes the value through
     * LayoutUtil.formatNumber, then quotes it.
     */
    private fun convert(value: String): String {
        if (StringUtil.isNullOrEmpty(value)) return ""
        var text = LayoutUtil.formatNumber(value)
        // A leading =, +, -, @, tab or carriage return gets an apostrophe, so spreadsheet programs
        // read the cell as text rather than as a formula: "-5" becomes "'-5".
        if (text.isNotEmpty() && text[0] in "=+-@\t\r") {
            text = "'$text"
        }
        // Inner quotes are doubled and the whole field is wrapped in quotes, so He said "hi"
        // becomes "He said ""hi""" and embedded commas stay inside one field.
        return "\"${text.replace("\"", "\"\"")}\""
    }

    /**
     * Holds the four cell formats one Excel export uses. Each is built with thin borders and
     * centred both ways.
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            // All three fonts use the same face at size 10; the two custom fonts differ only in
            // colour, black or white.
            val normalFont = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val boldFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)
            val whiteFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)

            format = thinBorder(WritableCellFormat(normalFont))
            titleFormat = thinBorder(WritableCellFormat(whiteFont))
            tagHeaderFormat = thinBorder(WritableCellFormat(whiteFont))
            tagTitleFormat = thinBorder(WritableCellFormat(boldFont))

            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE

            tagHeaderFormat.alignment = Alignment.CENTRE
            tagHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            tagTitleFormat.alignment = Alignment.CENTRE
            tagTitleFormat.verticalAlignment = VerticalAlignment.CENTRE

            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE
            // Blue marks the row and question header cells, sea green the choice headers, and
            // grey-25% the percent and count sub-headers; the plain format has no background.
            titleFormat.setBackground(Colour.BLUE)

            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Builds a single-sheet workbook in which each question takes two rows: tags on the upper row,
     * each merged across two columns, and their percentage and count side by side on the lower
     * row.
     */
    private fun exportToExcel(filename: String) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return

        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }

        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            var workbook: WritableWorkbook? = null
            try {
                val file = File(filename)
                // Any previous export at this path is deleted before a new workbook is created
                // there.
                if (file.exists()) file.delete()
                workbook = Workbook.createWorkbook(File(filename))
                val groupName = (ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get()
                // The sheet is named after the group, or after the survey string when the group or
                // its name is missing.
                val sheet = workbook.createSheet(groupName ?: getString(R.string.survey), 0)

                val formats = Formats()
                var exportedSubmissionsCount = 0

                // maxTags records the widest answer block of any question; the header columns are
                // sized from it after the loop.
                var maxTags: Int = 0
                // Columns 0 (row number) and 1 (question title) get header cells merged down
                // through rows 0 and 1.
                sheet.addCell(Label(0, 0, getString(R.string.survey_export_row), formats.titleFormat))
                sheet.mergeCells(0, 0, 0, 1)
                sheet.setColumnView(0, 20)
                sheet.addCell(Label(1, 0, getString(R.string.survey_export_question_title), formats.titleFormat))
                sheet.mergeCells(1, 0, 1, 1)
                sheet.setColumnView(1, 40)
                // Freezing two rows keeps both header rows in view while scrolling.
                sheet.settings.verticalFreeze = 2
                sheet.setRowView(0, 40 * 15)
                sheet.setRowView(1, 40 * 15)

                val questions = module.getQuestions(peer)

                // Question qIndex uses rows 2+2q and 3+2q; the second question (qIndex 1) uses
                // rows 4 and 5, with its number and title merged down both rows.
                for ((qIndex, question) in questions.withIndex()) {
                    sheet.addCell(Label(0, 2 + qIndex * 2, LayoutUtil.formatNumber(qIndex + 1), formats.format))
                    sheet.mergeCells(0, 2 + qIndex * 2, 0, 3 + qIndex * 2)
                    sheet.addCell(Label(1, 2 + qIndex * 2, LayoutUtil.formatNumber(question.title), formats.format))
                    sheet.mergeCells(1, 2 + qIndex * 2, 1, 3 + qIndex * 2)

                    val questionAnswers = module.getSubmissions(peer)
                        .flatMap { it.answersList }
                        .filter { it.q_id == question.id }

                    val tagMap = TreeMap<String, Int>()
                    var totalAnswers = 0
                    when (question.q_type) {
                        0 -> { // rate
                            for (answer in questionAnswers) {
                                val title = answer.rate ?: continue
                                totalAnswers++
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                            for (i in 0..5) {
                                val key = i.toDouble().toString()
                                if (!tagMap.containsKey(key)) {
                                    tagMap[key] = 0
                                }
                            }
                        }
                        1 -> { // choice
                            for (answer in questionAnswers) {
                                val title = answer.c_id ?: continue
                                totalAnswers++
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                            for (choice in question.choices!!) {
                                if (!tagMap.containsKey(choice.id)) {
                                    tagMap[choice.id] = 0
                                }
                            }
                        }
                        2 -> { // yes / no
                            val yesTxt = getString(R.string.dialog_yes)
                            val noTxt = getString(R.string.dialog_no)
                            for (answer in questionAnswers) {
                                val submission = answer.is_yes ?: continue
                                totalAnswers++
                                val title = if (submission == "true") {
                                    yesTxt
                                } else {
                                    noTxt
                                }
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                            if (!tagMap.containsKey(yesTxt)) {
                                tagMap[yesTxt] = 0
                            }
                            if (!tagMap.containsKey(noTxt)) {
                                tagMap[noTxt] = 0
                            }
                        }
                        3 -> { // text
                            for (answer in questionAnswers) {
                                val text = answer.text ?: continue
                                val title = text.trim()
                                totalAnswers++
                                tagMap[title] = (tagMap[title] ?: 0) + 1
                            }
                        }
                    }

                    // The header pass after the loop covers the question with the most tags,
                    // including seeded zero-count entries.
                    maxTags = Math.max(maxTags, tagMap.size)

                    // Entry answerIndex a uses columns 2+2a and 3+2a: for a = 2 the tag is merged
                    // across columns 6–7 on the upper row, with percent in column 6 and count in
                    // column 7 below.
                    for ((answerIndex, entry) in tagMap.entries.withIndex()) {
                        val answerTag = if (question.q_type == 1) question.choices?.find { it.id == entry.key }?.title ?: entry.key else entry.key
                        sheet.addCell(Label(2 + answerIndex * 2, 2 + qIndex * 2, LayoutUtil.formatNumber(answerTag), formats.format))
                        sheet.mergeCells(2 + answerIndex * 2, 2 + qIndex * 2, 3 + answerIndex * 2, 2 + qIndex * 2)

                        val percent = if (totalAnswers == 0) {
                            0.0
                        } else {
                            EntityUtils.percent(totalAnswers, entry.value)
                        }
                        val percentString = if (percent % 1 != 0.0 && percent % 1 > 1 / 10.0.pow(3)) {
                            "%%%.3f".format(percent)
                        } else {
                            "%" + percent.toInt()
                        }
                        sheet.addCell(Label(2 + answerIndex * 2, 3 + qIndex * 2, LayoutUtil.formatNumber(percentString), formats.format))
                        sheet.addCell(Label(3 + answerIndex * 2, 3 + qIndex * 2, LayoutUtil.formatNumber(entry.value), formats.format))
                    }
                    // The outline spans from column 0 to the last count column, 1 + 2·size; with
                    // no tags it covers only columns 0 and 1.
                    sheet.drawBorder(0, 2 + qIndex * 2, 1 + tagMap.size * 2, 3 + qIndex * 2)
                    // The upper tag row gets twice the height of the lower percent and count row.
                    sheet.setRowView(2 + qIndex * 2, 1200)
                    sheet.setRowView(3 + qIndex * 2, 600)

                    exportedSubmissionsCount++
                    withContext(Dispatchers.Main) {
                        progressDialog.setMessage(String.format("%s %d/%d", getString(R.string.survey_export_started), exportedSubmissionsCount, questions.size))
                    }
                }

                // Header cells are written only now because the needed column count is known only
                // after every question has been tallied.
                for (i in 0 until maxTags) {
                    sheet.setColumnView(2 + i * 2, 20)
                    sheet.setColumnView(3 + i * 2, 20)
                    sheet.addCell(Label(2 + i * 2, 0, getString(R.string.survey_export_choice_title), formats.tagHeaderFormat))
                    sheet.mergeCells(2 + i * 2, 0, 3 + i * 2, 0)
                    sheet.addCell(Label(2 + i * 2, 1, getString(R.string.survey_export_percent), formats.tagTitleFormat))
                    sheet.addCell(Label(3 + i * 2, 1, getString(R.string.survey_export_count), formats.tagTitleFormat))
                }

                // The workbook is written before it is closed; success is reported only after both
                // calls return.
                workbook.write()
                workbook.close()

                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.survey_export_finished)
                }
            } catch (e: Exception) {
                // Closing may fail on a half-built workbook, so its error is ignored and the
                // original exception is the one recorded.
                runCatching { workbook?.close() }
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.survey_does_not_exported)
                }
            }
        }
    }

    // Draws a medium outline around the cell block from (leftCol, topRow) to (rightCol, bottomRow).
    private fun WritableSheet.drawBorder(leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        // For a single row, the left and right cells get side edges and every cell gets top and
        // bottom edges; when leftCol equals rightCol, the right format is applied last and
        // replaces the left.
        if (topRow == bottomRow) {
            val leftBorder = getFormat().apply {
                this.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                this.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                this.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val rightBorder = getFormat().apply {
                this.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                this.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                this.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val centerBorder = getFormat().apply {
                this.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                this.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            setCellFormat(this, leftCol, topRow, leftBorder)
            setCellFormat(this, rightCol, topRow, rightBorder)
            for (col in leftCol + 1 until rightCol) {
                setCellFormat(this, col, topRow, centerBorder)
            }
            return
        }
        // For a taller block the top row gets the top edge and its corners get the side edges too;
        // with two rows, as the exporter uses, no middle rows exist.
        val leftTopBorder = getFormat().apply {
            this.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            this.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
        }
        val topBorder = getFormat().apply {
            this.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
        }
        val topRightBorder = getFormat().apply {
            this.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            this.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
        }
        setCellFormat(this, leftCol, topRow, leftTopBorder)
        setCellFormat(this, rightCol, topRow, topRightBorder)
        for (col in leftCol + 1 until rightCol) {
            setCellFormat(this, col, topRow, topBorder)
        }
        // Middle rows keep only the side edges, and their inner cells take the plain format, which
        // carries thin borders only.
        val leftBorder = getFormat().apply { this.setBorder(Border.LEFT, BorderLineStyle.MEDIUM) }
        val rightBorder = getFormat().apply { this.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM) }
        // getFormat already applies thin borders, so inner cells end up with thin lines on all
        // sides.
        val centerBorder = getFormat()
        for (row in topRow + 1 until bottomRow) {
            setCellFormat(this, leftCol, row, leftBorder)
            setCellFormat(this, rightCol, row, rightBorder)
            for (col in leftCol + 1 until rightCol) {
                setCellFormat(this, col, row, centerBorder)
            }
        }
        val leftDownBorder = getFormat().apply {
            this.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            this.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
        }
        val downBorder = getFormat().apply { this.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
        val downRightBorder = getFormat().apply {
            this.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            this.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
        }
        setCellFormat(this, leftCol, bottomRow, leftDownBorder)
        setCellFormat(this, rightCol, bottomRow, downRightBorder)
        for (col in leftCol + 1 until rightCol) {
            setCellFormat(this, col, bottomRow, downBorder)
        }
    }

    /**
     * A new format is built on every call, so the border changes in drawBorder never reach another
     * cell's format.
     */
    private fun getFormat() = thinBorder(WritableCellFormat(WritableFont(CustomFontName("Segoe UI Semilight"), 10))).apply {
        alignment = Alignment.CENTRE
        verticalAlignment = VerticalAlignment.CENTRE
    }

    /**
     * The menu tags store these names, so renaming a constant changes which menu item valueOf
     * resolves.
     */
    enum class Action {
        OPEN, SHARE;
    }
}

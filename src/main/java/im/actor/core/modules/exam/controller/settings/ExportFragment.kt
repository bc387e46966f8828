/*
 * Exports the exam submissions of the current peer to a CSV file or an Excel workbook in the
 * public Downloads folder, and lets the user open or share the result. init builds both file paths
 * from the app name, the group name and the peer id. It wires the export and open buttons, and
 * shows each open link only when its file already exists. Each export checks write permission and
 * then runs on the IO dispatcher. It loads questions and submissions, writes a header and one row
 * per submission, and reports progress, completion or failure on the main thread through a
 * progress dialog whose cancel button cancels the job. getTotalScoreEarned is shared by both
 * exports; the quoting helpers serve the CSV and getFieldValue serves the workbook's form columns.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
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
import java.io.Writer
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
import jxl.write.WritableWorkbook

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the messenger's exam module as its module; the peer it is given keys the group, question
 * and submission lookups below.
 */
class ExportFragment : EntityFragment<ExamModule, SettingsExportFragmentBinding>(
    ActorSDKMessenger.messenger().examModule, true
) {

    /**
     * Assigned in init from the view binding, so these can only be used after onViewCreated has
     * run.
     */
    protected lateinit var openFileExcel: TextView
    protected lateinit var openFileCSV: TextView

    init {
        setTitle(R.string.settings_export)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after the view exists, because init reads the binding.
        init()
    }

    private fun init() {
        // Both exports write straight into the shared Downloads folder, which is why each export
        // checks write permission before starting.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Builds <app name>_<group name>_<peer id>.xls, with the app name from getEnglishString
        // and the group name passed through replaceIllegalFileName, so peer 42 yields a name
        // ending in _42.xls.
        val fileExcelOrigin =  path.toString() + "/" + LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups()
            .getOrNull(peer.getPeerId().toLong()) as GroupVM?)?.name?.get()) + "_" + peer.getPeerId() + ".xls"
        val fileExcel = File(fileExcelOrigin)
        // Same name as the workbook but with a .csv extension, so each export keeps overwriting
        // its own earlier file.
        val fileCSVOrigin = path.toString() + "/" + LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups()
            .getOrNull(peer.getPeerId().toLong()) as GroupVM?)?.name?.get()) + "_" + peer.getPeerId() + ".csv"
        val fileCSV = File(fileCSVOrigin)

        openFileExcel = binding.openExcelFile
        openFileCSV = binding.openCSVFile

        openFileExcel.text = fileExcelOrigin
        openFileCSV.text = fileCSVOrigin

        openFileExcel.setOnClickListener { openFile(fileExcelOrigin) }
        openFileCSV.setOnClickListener { openFile(fileCSVOrigin) }

        // Checked only once, here, so a link appears only for a file that was already present when
        // the view was created.
        openFileExcel.visibility = if (fileExcel.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (fileCSV.exists()) View.VISIBLE else View.GONE

        // The listeners capture the paths, so each export writes exactly the file that its open
        // link points to.
        binding.exportExcel.setOnClickListener { exportToExcel(fileExcelOrigin) }
        binding.exportCSV.setOnClickListener { exportToCSV(fileCSVOrigin) }

    }

    /**
     * Offers Open and Share for an exported file in a bottom sheet. The menu item tags must equal
     * the Action names, because the selection is mapped back with Action.valueOf, which throws on
     * any other tag.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext())
        menu.addItem(R.string.open, R.drawable.ic_file, "OPEN")
        menu.addItem(R.string.messages_action_share, R.drawable.ic_share, "SHARE")
        menu.showBottomSheet { parent, view, position, id ->
            menu.btmSheetDlg.dismiss()

            // Resolves the chosen item by its id after the sheet has been dismissed.
            val action = Action.valueOf(menu.getItem(id.toInt()).tag)
            when (action) {
                // Any exception from opening the document is caught and shown as a toast; the
                // Share branch has no such guard.
                Action.OPEN -> try {
                    startActivity(Intents.openDoc(context, filename, filename))
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(R.string.toast_unable_open)
                }
                Action.SHARE -> requireActivity().startActivity(
                    Intents.shareDoc(
                        context,
                        filename,
                        file.absolutePath
                    )
                )
            }
        }
    }

    /**
     * The names must match the tags passed to addItem in openFile.
     */
    enum class Action {
        OPEN, SHARE
    }

    /**
     * Writes the CSV: a byte-order mark, then a header row of the export titles plus three cells
     * per question, then one row per submission. Each row holds its number, sender name, start
     * time, duration, status and earned total, followed by the answer, score and comment for each
     * question. Form info is not included here, unlike the workbook.
     */
    private fun exportToCSV(filename: String) {
        // Without write permission the method returns silently; nothing is written or shown.
        if(!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return


        // Declared before the dialog so that the dialog's cancel callback can capture it; it is
        // assigned when launch returns.
        var exportJob: Job? = null

        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }

        // Launched in the view lifecycle's scope, so leaving the view cancels the export; the
        // finally block still runs and removes the partial file.
        exportJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Holds the writer only while the file is incomplete. It is cleared right after a
            // successful close, so the finally block deletes the file only when the export failed
            // or was cancelled.
            var openWriter: Writer? = null
            try {
                val writer = BufferedWriter(
                    OutputStreamWriter(
                        FileOutputStream(filename),
                        "UTF-8"
                    )
                )

                openWriter = writer
                // A UTF-8 byte-order mark at the start lets spreadsheet programs detect the
                // encoding, so non-Latin text is read correctly.
                writer.apply { write("\uFEFF") }

                val questions = module.getQuestions(peer)
                // Summed in BigDecimal from each score's string form so that decimal scores add
                // exactly; for example, 0.1 and 0.2 give 0.3.
                var totalExamScore: BigDecimal? = 0.toBigDecimal()
                questions.forEach {
                    totalExamScore =
                        totalExamScore?.add(it.score.toString().toBigDecimal())
                }

                // Each row writes six fixed cells before the question cells, so the header titles
                // are read in that same order, and index 5 is the score column.
                resources.getStringArray(R.array.exam_export_titles).forEachIndexed { index, title ->
                    // the sixth title takes the exam's total score
                    if (index == 5){
                        // String.format fills the title's placeholder with the formatted exam
                        // total.
                        writer.safeWrite(String.format(title, LayoutUtil.formatNumber(totalExamScore.toString()))).next()
                    } else {
                        writer.safeWrite(title).next()
                    }
                }
                // Three header cells per question, matching the answer, score and comment cells
                // written for each submission.
                questions.forEach {
                    writer.safeWrite(it.title).next()
                    writer.safeWrite(String.format(getString(R.string.exam_question_score_from_hint), LayoutUtil.formatNumber(it.score.toString()))).next()
                    writer.safeWrite(getString(R.string.exam_question_comment_hint)).next()
                }
                // Ends the header row; next() puts a comma after every cell, including the last
                // one.
                writer.newLine()

                val viewModel =
                    ViewModelProvider(this@ExportFragment).get(ExamViewModel::class.java)
                // Submissions are loaded through the fragment-scoped ExamViewModel with a suspend
                // call.
                val submissions = viewModel.getSubmissionsSuspend(peer)

                // The total row count, used only for progress reporting.
                val length = submissions.size
                val statusNames = listOf(getString(R.string.exam_status_doing), getString(R.string.exam_status_finish), getString(R.string.exam_status_success), getString(R.string.exam_status_failure))
                submissions
                    .forEachIndexed { index, submission ->
                        writer.safeWrite(LayoutUtil.formatNumber(index + 1)).next()
                        // A sender who cannot be found gives an empty cell instead of failing the
                        // export.
                        writer.safeWrite(
                            (ActorSDKMessenger.users().getOrNull(submission.senderId) as UserVM?)?.completeName?.get() ?: ""
                        ).next()
                        writer.safeWrite(
                            ActorSDKMessenger.messenger().formatter.formatDateFull(submission.startTime)
                        ).next()
                        // An unfinished submission has no end time, so its duration cell stays
                        // empty but still gets its comma, which keeps the columns aligned.
                        if (submission.endTime != null) {
                            writer.safeWrite(
                                Formatter.formatDuration(
                                    requireContext(),
                                    submission.endTime!! - submission.startTime
                                )
                            ).next()
                        } else {
                            writer.next()
                        }

                        // status indexes statusNames directly, so it is expected to be 0 to 3; any
                        // other value throws, and the export ends in onExportFailed.
                        var status = statusNames[submission.status]
                        // a finished submission that didn't pass is shown as failed
                        if(submission.status == 2 && submission.passed == false){
                            status = statusNames[3]
                        }
                        writer.safeWrite(status).next()
                        // The earned total comes from getTotalScoreEarned, which adds graded
                        // scores and correct-choice scores.
                        writer.safeWrite(
                            LayoutUtil.formatNumber(
                                getTotalScoreEarned(
                                    submission,
                                    questions
                                ).toString()
                            )
                        ).next()

                        // For each question only the first stored answer with its id is used; a
                        // question without an answer gets an empty answer cell and an empty
                        // comment cell.
                        val storedAnswers = submission.answersList
                        for (question in questions) {
                            val storedAnswer = storedAnswers.firstOrNull { it.q_id == question.id }

                            // The defaults are the answer text and the examiner's admin_score; the
                            // choice branch below replaces both.
                            var writeValue: String = storedAnswer?.text ?: ""
                            var score =
                                LayoutUtil.formatNumber(storedAnswer?.admin_score?.toString() ?: "")

                            // choice questions: write the chosen title and score it against the correct choice
                            if (question.q_type == 1 && storedAnswer != null) {
                                val c_id = storedAnswer.c_id
                                if (c_id != null) {
                                    writeValue = question.choices?.firstOrNull { it.id == c_id }?.title.let { it ?: ""}
                                    // Only the first entry of correct_ids counts. With correct_ids
                                    // [5] and a question score of 2, choosing 5 writes 2 and
                                    // choosing 7 writes 0.
                                    score = if (c_id == question.correct_ids?.firstOrNull()) LayoutUtil.formatNumber(question.score.toString()) else LayoutUtil.formatNumber(0)
                                }
                            }

                            writer.safeWrite(writeValue).next()
                            writer.safeWrite(score).next()
                            writer.safeWrite(storedAnswer?.admin_comment ?: "").next()
                        }
                        // Ends this submission's row.
                        writer.newLine()

                        // Progress is posted on the main thread after each row, with current
                        // running from 1 to length.
                        withContext(Dispatchers.Main) {
                            onExportProgress(
                                progressDialog = dialog,
                                target = length,
                                current = index + 1,
                                fragment = this@ExportFragment
                            )
                        }
                    }

                // Closed explicitly before openWriter is cleared, so a failure during close still
                // counts as a failed export and the file gets deleted.
                writer.close()
                openWriter = null

                withContext(Dispatchers.Main) {
                    onExportFinished(progressDialog = dialog, fragment = this@ExportFragment)
                }
            } catch (e: Exception) {
                // Any failure is logged, recorded in Crashlytics and Sentry, and then surfaced to
                // the user through onExportFailed.
                e.printStackTrace()

                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)

                withContext(Dispatchers.Main) {
                    onExportFailed(progressDialog = dialog, fragment = this@ExportFragment)
                }
            } finally {
                // Non-null only after a failure or cancellation. The half-written file is closed,
                // ignoring close errors, and then deleted, so no partial CSV is left behind for
                // the open link.
                openWriter?.let {
                    runCatching { it.close() }
                    File(filename).delete()
                }
            }
        }

    }

    /**
     * Adds every answer's admin_score, counting a missing score as zero, to the full score of each
     * question whose first correct id equals the answer's non-blank c_id. Example: an essay graded
     * 4, a correct choice on a 2.5-point question and an ungraded wrong choice give 6.5.
     */
    private fun getTotalScoreEarned(
        submission: SubmissionModel,
        questions: ArrayList<Question>
    ): BigDecimal {
        val storedAnswers = submission.answersList
        val essay = storedAnswers.map {
            if (it.admin_score != null) it.admin_score.toString()
                .toBigDecimal() else BigDecimal.ZERO
        }
            .fold(0.toBigDecimal()) { total, next ->
                total.plus(next)
            }
        // Answers without a choice are dropped first; an answer whose question is missing or has
        // no correct ids never matches.
        val correctAnswers = storedAnswers.filter { !it.c_id.isNullOrBlank() }
            .filter { it.c_id == questions.firstOrNull { question -> question.id == it.q_id }?.correct_ids?.firstOrNull() }
        // Looks the question up again to read its score; a missing question adds zero.
        val multiple = correctAnswers.map { ans ->
            val question = questions.firstOrNull { it.id == ans.q_id }
            if (question != null) question.score.toString()
                .toBigDecimal() else BigDecimal.ZERO
        }
            .fold(0.toBigDecimal()) { total, next ->
                total.plus(next)
            }
        return multiple.plus(essay)
    }

    /**
     * Writes the quoted value and returns the writer, so the call chains with next().
     */
    private fun Writer.safeWrite(str: String): Writer {
        this.write(convert(str))
        return this
    }

    /**
     * Adds the separator after a cell; an empty cell is written as this comma alone.
     */
    private fun Writer.next(): Writer {
        this.append(',')
        return this
    }

    /**
     * Wraps non-empty values in double quotes after formatNumber and doubles each inner quote, as
     * CSV requires, so commas, quotes and line breaks inside a value stay in one cell; empty
     * values stay unquoted.
     */
    private fun convert(value: String): String {
        return if (!StringUtil.isNullOrEmpty(value)) "\"${LayoutUtil.formatNumber(value).replace("\"", "\"\"")}\"" else ""
    }

    /**
     * Holds the cell formats for one workbook. format is for data cells, titleFormat for the fixed
     * and form headers, tagHeaderFormat for each question number, and tagTitleFormat for the
     * question, score and comment labels in row 1.
     */
    inner class Formats constructor() {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat : WritableCellFormat
        val tagTitleFormat : WritableCellFormat

        init {
            // font1 and font2 share the same font name and size and differ only in colour, black
            // and white; the white text sits on the blue and sea-green backgrounds.
            val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val font1 =
                CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)
            val font2 =
                CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)
            format = WritableCellFormat(font)
            titleFormat = WritableCellFormat(font2)
            tagHeaderFormat = WritableCellFormat(font2)
            tagTitleFormat = WritableCellFormat(font1)
            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE
            tagHeaderFormat.alignment = Alignment.CENTRE
            tagHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE
            tagTitleFormat.alignment = Alignment.CENTRE
            tagTitleFormat.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Builds an .xls workbook with a single sheet. Rows 0 and 1 are headers, followed by one row
     * per submission. The columns are the fixed titles, then the supported form fields, then three
     * columns per question.
     */
    private fun exportToExcel(filename: String) {
        if(!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return


        var exportJob: Job? = null

        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }

        exportJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var openWorkbook: WritableWorkbook? = null
            try {
                val f = File(filename)
                // Any earlier export is deleted first, so the new workbook replaces it.
                if (f.exists()) {
                    f.delete()
                }
                val workbook =
                    Workbook.createWorkbook(File(filename))
                openWorkbook = workbook
                // The sheet is named after the group, or after the exam string when the group is
                // unknown.
                val sheet = workbook.createSheet((ActorSDKMessenger.groups()
                    .getOrNull(peer.getPeerId().toLong()) as GroupVM?)?.name?.get() ?: getString(R.string.exam),
                    0
                )
                // Freezes the two header rows so that they stay visible while scrolling.
                sheet.settings.verticalFreeze = 2

                // Created once for each export and attached to cells as they are added.
                val formats = Formats()
                var status: String

                val questions = module.getQuestions(peer)
                var totalExamScore: BigDecimal? = 0.toBigDecimal()
                questions.forEach {
                    totalExamScore = totalExamScore?.add(it.score.toString().toBigDecimal())
                }

                //region write exam columns
                val titles = resources.getStringArray(R.array.exam_export_titles)
                titles.forEachIndexed { index, title ->
                    // the sixth title takes the exam's total score
                    if (index != 5) {
                        sheet.addCell(
                            Label(
                                index,
                                0,
                                title,
                                formats.titleFormat
                            )
                        )
                    } else {
                        sheet.addCell(
                            Label(
                                index,
                                0,
                                String.format(
                                    title,
                                    LayoutUtil.formatNumber(totalExamScore.toString())
                                ),
                                formats.titleFormat
                            )
                        )
                    }
                    // Each fixed title spans both header rows, because row 1 only carries
                    // per-question labels.
                    sheet.mergeCells(index, 0, index, 1)
                }
                //endregion

                //region write form columns
                val infoPage = module.getInfoPageSchema(peer)

                // Only supported form fields get columns. The filtered schema is serialized so
                // that each submission's info can be merged against the same field list.
                val filteredInfoPage = infoPage.filter {
                    isSupported(it.type)
                }
                val infoPageSchema = Gson().toJson(filteredInfoPage)
                filteredInfoPage
                    .forEachIndexed { infoCol, elm ->
                        val infoColIndex = titles.size + infoCol

                        sheet.addCell(
                            Label(
                                infoColIndex,
                                0,
                                elm.title,
                                formats.titleFormat
                            )
                        )
                        sheet.mergeCells(infoColIndex, 0, infoColIndex, 1)
                        sheet.setColumnView(infoColIndex, 20)
                    }
                //endregion

                //region write basic column format
                sheet.setColumnView(0, 10)
                sheet.setColumnView(1, 30)
                sheet.setColumnView(2, 20)
                sheet.setColumnView(3, 20)
                sheet.setColumnView(4, 20)
                sheet.setColumnView(5, 15)
                //endregion

                //region write question columns
                val questionColumnIndexPrefix = titles.size + filteredInfoPage.size
                questions
                    .forEachIndexed { index, question ->
                        val col = index * 3
                        val tagHeaderCol = col + questionColumnIndexPrefix

                        sheet.addCell(
                            Label(
                                tagHeaderCol,
                                0,
                                String.format(getString(R.string.exam_question_num), LayoutUtil.formatNumber(index + 1)),
                                formats.tagHeaderFormat
                            )
                        )
                        // Row 0 shows the question number merged across its three columns; row 1
                        // holds the title, the score hint and the examiner comment label.
                        sheet.mergeCells(tagHeaderCol, 0, col + 2 + questionColumnIndexPrefix, 0)

                        sheet.addCell(
                            Label(
                                tagHeaderCol,
                                1,
                                question.title,
                                formats.tagTitleFormat
                            )
                        )
                        sheet.addCell(
                            Label(
                                col + 1 + questionColumnIndexPrefix,
                                1,
                                String.format(getString(R.string.exam_question_score_from_hint), LayoutUtil.formatNumber(question.score.toString())),
                                formats.tagTitleFormat
                            )
                        )
                        sheet.addCell(
                            Label(
                                col + 2 + questionColumnIndexPrefix,
                                1,
                                getString(R.string.exam_examiner_comment),
                                formats.tagTitleFormat
                            )
                        )

                        sheet.setColumnView(tagHeaderCol, 40)
                        sheet.setColumnView(col + 1 + questionColumnIndexPrefix, 15)
                        sheet.setColumnView(col + 2 + questionColumnIndexPrefix, 30)
                    }
                //endregion

                sheet.setRowView(0, 24 * 25)
                sheet.setRowView(1, 24 * 25)


                val viewModel =
                    ViewModelProvider(this@ExportFragment).get(ExamViewModel::class.java)
                val submissions = viewModel.getSubmissionsSuspend(peer)
                val statusNames = listOf(getString(R.string.exam_status_doing), getString(R.string.exam_status_finish), getString(R.string.exam_status_success), getString(R.string.exam_status_failure))

                val length = submissions.size
                // index numbers the submissions from 1 and also serves as the progress value.
                var index = 0
                var current = 0
                for (submission in submissions) {
                    index += 1
                    // rows 0 and 1 hold the headers
                    current = index + 1

                    sheet.addCell(
                        Label(
                            0,
                            current,
                            LayoutUtil.formatNumber(index),
                            formats.format
                        )
                    )
                    sheet.addCell(
                        Label(
                            1,
                            current,
                            (ActorSDKMessenger.users().getOrNull(submission.senderId) as UserVM?)?.completeName?.get() ?: "",
                            formats.format
                        )
                    )
                    sheet.addCell(
                        Label(
                            2,
                            current,
                            ActorSDKMessenger.messenger().formatter.formatDateFull(submission.startTime),
                            formats.format
                        )
                    )
                    // An unfinished submission has no end time and gets an empty duration cell.
                    sheet.addCell(
                        Label(
                            3,
                            current,
                            if (submission.endTime != null) {
                                Formatter.formatDuration(
                                    requireContext(),
                                    submission.endTime!! - submission.startTime
                                )
                            } else {
                                ""
                            },
                            formats.format
                        )
                    )

                    // Same status mapping as in the CSV; a status outside 0 to 3 throws and fails
                    // the export.
                    status = statusNames[submission.status]
                    // a finished submission that didn't pass is shown as failed
                    if(submission.status == 2 && submission.passed == false){
                        status = statusNames[3]
                    }
                    sheet.addCell(Label(4, current, status, formats.format))

                    sheet.addCell(
                        Label(
                            5,
                            current,
                            LayoutUtil.formatNumber(
                                getTotalScoreEarned(
                                    submission,
                                    questions
                                ).toString()
                            ),
                            formats.format
                        )
                    )

                    //region write form columns values

                    val submissionAnswers = FormBuilder.extractElementFromJson(
                        im.actor.core.modules.form.util.Formatter.mergeJson(
                            infoPageSchema, submission.info
                        )
                    )

                    // Merged elements are written by position after the fixed titles, so they must
                    // come back in the order of filteredInfoPage to land under the right headers;
                    // each value goes through getFieldValue.
                    submissionAnswers.forEachIndexed { infoRowIndex, elm ->
                        val infoRowCol = titles.size + infoRowIndex

                        sheet.addCell(
                            Label(
                                infoRowCol,
                                current,
                                LayoutUtil.formatNumber(getFieldValue(elm)),
                                formats.format
                            )
                        )
                    }

                    //endregion

                    //region write questions and answers

                    val storedAnswers = submission.answersList
                    questions
                        .forEachIndexed { ans_index, question ->

                            val col = ans_index * 3

                            // Same answer lookup and choice scoring as in the CSV rows.
                            val storedAnswer = storedAnswers.firstOrNull { it.q_id == question.id }
                            var writeValue: String = storedAnswer?.text ?: ""
                            var score =
                                LayoutUtil.formatNumber(storedAnswer?.admin_score?.toString() ?: "")

                            // choice questions: write the chosen title and score it against the correct choice
                            if (question.q_type == 1 && storedAnswer != null) {
                                val c_id = storedAnswer.c_id
                                if (c_id != null) {
                                    writeValue = question.choices?.firstOrNull { it.id == c_id }?.title.let { it ?: ""}
                                    score = if (c_id == question.correct_ids?.firstOrNull()) LayoutUtil.formatNumber(question.score.toString()) else LayoutUtil.formatNumber(0)
                                }
                            }

                            sheet.addCell(
                                Label(
                                    col + questionColumnIndexPrefix,
                                    current,
                                    writeValue,
                                    formats.format
                                )
                            )
                            sheet.addCell(
                                Label(
                                    col + 1 + questionColumnIndexPrefix,
                                    current,
                                    score,
                                    formats.format

                                )
                            )
                            sheet.addCell(
                                Label(
                                    col + 2 + questionColumnIndexPrefix,
                                    current,
                                    storedAnswer?.admin_comment ?: "",
                                    formats.format

                                )
                            )
                        }
                    //endregion

                    sheet.setRowView(current, 24 * 25)
                    // Reports progress after each row, using the 1-based index.
                    withContext(Dispatchers.Main) {
                        onExportProgress(
                            progressDialog = dialog,
                            target = length,
                            current = index,
                            fragment = this@ExportFragment
                        )
                    }
                }

                // The cells reach the file only through write(), and close must follow to finish
                // it.
                workbook.write()
                workbook.close()
                // Cleared after a successful close, so the finally block only closes a workbook
                // left open by a failure or cancellation; unlike the CSV export, the file is not
                // deleted in that case.
                openWorkbook = null
                withContext(Dispatchers.Main) {
                    onExportFinished(progressDialog = dialog, fragment = this@ExportFragment)
                }
            } catch (e: Exception) {
                e.printStackTrace()

                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)

                withContext(Dispatchers.Main) {
                    onExportFailed(progressDialog = dialog, fragment = this@ExportFragment)
                }
            } finally {
                openWorkbook?.let { runCatching { it.close() } }
            }
        }
    }


    /**
     * Turns a merged form element's stored value into the text for its cell; types not listed are
     * written as stored.
     */
    private fun getFieldValue(baseFormElement: BaseFormElement<*>): String {
        val value: String = baseFormElement.value
        return when (baseFormElement.type) {
            // date picker
            7 -> FormElementPickerDate.createInstance().apply {
                this.value = value
            }.representation

            // time picker
            8 -> FormElementPickerTime.createInstance().apply {
                this.value = value
            }.representation

            // an empty value means "no"
            11 -> {
                if (value.isBlank()) getString(R.string.dialog_no)
                else value
            }
            // divisions
            21 -> {
                // The stored value is resolved through DivisionsStorage, and the matching titles
                // are joined with a comma and a space.
                val selectedItems =
                    DivisionsStorage.Companion.database.getDivisionsExport(value)
                StringUtil.joinString(", ", selectedItems.map { it.title })
            }
            else -> value
        }
    }

    // form element types that are left out of the export
    private fun isSupported(type: Int): Boolean {
        // Used only by the workbook export, since the CSV has no form columns.
        return type != 0 &&
                type != 15 &&
                type != 13 &&
                type != 14 &&
                type != 17
    }
}

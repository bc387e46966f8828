/*
 * Shows a settings screen that exports the current group's project data to an .xls or .csv file in
 * the public Downloads directory, and lets the user open or share an export that already exists.
 * onCreateView builds both file paths from the app name, the cleaned-up group name and the peer
 * id. It shows each "open" link only if its file exists, and it wires up the export buttons. Each
 * export checks storage permissions, then launches ExportExcelTask or ExportCsvTask on
 * GlobalScope. A progress dialog runs alongside, and cancelling it cancels that job. The fragment
 * itself is passed to the tasks, and it also holds the CSV quoting, JSON tag lookup, cell format
 * and border helpers.
 */
package im.actor.core.modules.project.controller.settings

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.crashlytics.android.core.CrashlyticsCore

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog

import java.io.File
import java.io.Writer

import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.VerticalAlignment
import jxl.write.Colour
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExportFragment : EntityFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true) {
    companion object {
        /**
         * Request code sent with the storage permission request in hasPermissions.
         */
        const val PERMISSIONS_REQUEST_STORAGE = 1
    }

    /**
     * Links to earlier export files; each is shown only if its file existed when the view was
     * created.
     */
    private lateinit var openFileCSV: TextView
    private lateinit var openFileExcel: TextView

    init {
        setTitle(R.string.settings_export)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.settings_export_fragment, container, false)
        // With app name "Foo", group name "A/B" and peer id 42 this gives
        // <Downloads>/Foo_A_B_42.xls. If no group is found, safeFileName receives null and the
        // middle part becomes the text "null".
        val filenameExcel =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/" +
                    "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${safeFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())}" +
                    "_${peer.peerId}.xls"
        val file = File(filenameExcel)
        // Same pattern with a .csv extension, so both exports share one base name and differ only
        // in extension.
        val filenameCSV =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/" +
                    "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${safeFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())}" +
                    "_${peer.peerId}.csv"
        val file1 = File(filenameCSV)

        openFileExcel = rootView.findViewById(R.id.openExcelFile)
        openFileCSV = rootView.findViewById(R.id.openCSVFile)
        openFileExcel.text = filenameExcel
        openFileCSV.text = filenameCSV
        openFileExcel.setOnClickListener { openFile(filenameExcel) }
        openFileCSV.setOnClickListener { openFile(filenameCSV) }
        // Existence is checked only here, when the view is built, so the links reflect the files
        // present at that moment.
        openFileExcel.visibility = if (file.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (file1.exists()) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.exportExcel).setOnClickListener { exportToExcel(filenameExcel) }
        rootView.findViewById<View>(R.id.exportCSV).setOnClickListener { exportToCSV(filenameCSV) }

        return rootView
    }

    /**
     * Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
     * pipe and control characters 0x00 to 0x1F with underscores. For example, "Q1: a/b" becomes
     * "Q1_ a_b", and a null name becomes "null".
     */
    private fun safeFileName(name: String?): String =
        name.toString().replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1F]"), "_")

    /**
     * Offers Open and Share in a bottom sheet for the given path; both actions pass the path
     * string on to the Intents helpers.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext()).apply {
            addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
            addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
            showBottomSheet { _, _, _, id ->
                btmSheetDlg.dismiss()
                // Each item's tag is an Action name, parsed back with valueOf, so the tags set
                // above must match the enum constant names exactly.
                val action = Action.valueOf(getItem(id.toInt()).tag)
                when (action) {
                    // If the document cannot be opened, for example because no activity handles
                    // it, the exception is caught and a toast is shown instead.
                    Action.OPEN -> try {
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                    Action.SHARE -> {
                        requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
                    }
                }
            }
        }
    }

    /**
     * Returns quietly when permissions are missing; hasPermissions has already asked for them, so
     * the user has to tap export again after granting.
     */
    private fun exportToCSV(filename: String) {
        if (!hasPermissions()) {
            return
        }
        // job is declared before the dialog so the cancel listener can capture it; it stays null
        // until launch returns, so a cancel before then has no effect.
        var job: Job? = null
        // Cancelling the progress dialog stops the running export
        val progressDlg = ProgressDialog(requireContext(), DialogInterface.OnCancelListener { job?.cancel() })
        // GlobalScope ties the job to no lifecycle, so it is not cancelled when the fragment is
        // destroyed; cancelling the dialog does cancel it.
        job = GlobalScope.launch { ExportCsvTask(this@ExportFragment, filename, progressDlg) }
    }

    /**
     * Writes the text as one quoted CSV field through convert; as a member extension it can be
     * called only with this fragment in scope.
     */
    fun Writer.safeWrite(str: String) {
        write(convert(str))
    }

    /**
     * Finds the first object in a JSON array whose "tag" equals tag and returns its "value". For
     * [{"tag":"a","value":"1"}] and tag "a" the result is "1". A blank argument, no match or a
     * parse error all give a single space, not an empty string.
     */
    private fun extractValueByTag(json: String?, tag: String?): String {
        return if (json.isNullOrBlank() || tag.isNullOrBlank()) {
            return " "
        } else try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                // An element that is not a JSONObject throws a cast exception here; the catch
                // below logs it to Crashlytics and returns a space.
                val item = array[i] as JSONObject
                if (item.optString("tag") == tag) {
                    return item.optString("value")
                }
            }
            return " "
        } catch (e: Exception) {
            CrashlyticsCore.getInstance().logException(e)
            " "
        }
    }

    /**
     * Null or empty input becomes an empty field with no quotes. Otherwise the value is wrapped in
     * double quotes and inner quotes are doubled, so say "hi" becomes "say ""hi""".
     */
    private fun convert(value: String?): String =
        if (!StringUtil.isNullOrEmpty(value)) "\"" + value.toString().replace("\"", "\"\"") + "\"" else ""

    /**
     * Same flow as exportToCSV: check permissions, show a cancellable progress dialog, then launch
     * the Excel task.
     */
    private fun exportToExcel(filename: String) {
        if (!hasPermissions()) {
            return
        }
        var job: Job? = null
        // Cancelling the progress dialog stops the running export
        val progressDlg = ProgressDialog(requireContext(), DialogInterface.OnCancelListener { job?.cancel() })
        job = GlobalScope.launch { ExportExcelTask(this@ExportFragment, filename, progressDlg) }
    }

    /**
     * Frames the cells from leftCol to rightCol and from topRow to bottomRow with medium outer
     * edges. Each framed cell gets its own format from getFormat, with the edge borders set on it.
     * In a single-row range every cell needs both a top and a bottom edge. Taller ranges treat
     * corners, edges and interior separately.
     */
    private fun drawBorder(sheet: WritableSheet, leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        // Single-row case: the row is both the top and the bottom edge, so every cell in it gets
        // TOP and BOTTOM.
        if (topRow == bottomRow) {
            val stringCellFormatLeftTop = getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatRightTop = getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatTop = getFormat().apply {
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, topRow, stringCellFormatLeftTop)
            sheet.setCellFormat(rightCol, topRow, stringCellFormatRightTop)
            // Only the columns between the corners; leftCol 2 and rightCol 5 cover columns 3 and
            // 4.
            for (col in leftCol + 1 until rightCol) {
                sheet.setCellFormat(col, topRow, stringCellFormatTop)
            }
        } else {
            val stringCellFormatLeftTop = getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatTop = getFormat().apply {
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatRightTop = getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, topRow, stringCellFormatLeftTop)
            sheet.setCellFormat(rightCol, topRow, stringCellFormatRightTop)
            for (col in leftCol + 1 until rightCol) {
                sheet.setCellFormat(col, topRow, stringCellFormatTop)
            }
            // Middle rows get only a left or right edge on the outer columns.
            val stringCellFormatLeft = getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatRight = getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            }
            // Interior cells also go through setCellFormat, with a plain centered format that has
            // no medium edges.
            val stringCellFormat = getFormat()
            for (row in topRow + 1 until bottomRow) {
                sheet.setCellFormat(leftCol, row, stringCellFormatLeft)
                sheet.setCellFormat(rightCol, row, stringCellFormatRight)
                for (col in leftCol + 1 until rightCol) {
                    sheet.setCellFormat(col, row, stringCellFormat)
                }
            }
            // The bottom row mirrors the top row, with BOTTOM in place of TOP.
            val stringCellFormatLeftBottom = getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatBottom = getFormat().apply {
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val stringCellFormatRightBottom = getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, bottomRow, stringCellFormatLeftBottom)
            sheet.setCellFormat(rightCol, bottomRow, stringCellFormatRightBottom)
            for (col in leftCol + 1 until rightCol) {
                sheet.setCellFormat(col, bottomRow, stringCellFormatBottom)
            }
        }
    }

    /**
     * Returns a new instance on each call, so the border variants in drawBorder change separate
     * objects. Each one uses 10-point Segoe UI, a thin border from thinBorder, and centering in
     * both directions.
     */
    private fun getFormat(): WritableCellFormat {
        val format = WritableCellFormat(WritableFont(CustomFontName("Segoe UI"), 10)).thinBorder()
        format.setAlignment(Alignment.CENTRE)
        format.setVerticalAlignment(VerticalAlignment.CENTRE)
        return format
    }

    /**
     * Cell styles for the Excel export: a body format, white bold titles on blue, white bold tag
     * headers on sea green, and black bold tag titles on 25% grey. All of them have thin borders
     * and are centered.
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            format = WritableCellFormat(WritableFont(CustomFontName("Segoe UI"), 10))
                    .thinBorder()
            val wfBold =
                CustomWritableFont(CustomFontName("Segoe UI"), 10, true, false, false, Colour.BLACK)
            val wfBoldWhite = CustomWritableFont(
                CustomFontName("Segoe UI"), 10, true, false, false, Colour.WHITE
            )
            titleFormat = WritableCellFormat(wfBoldWhite).thinBorder()
            tagHeaderFormat = WritableCellFormat(wfBoldWhite).thinBorder()
            tagTitleFormat = WritableCellFormat(wfBold).thinBorder()
            format.setAlignment(Alignment.CENTRE)
            format.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagHeaderFormat.setAlignment(Alignment.CENTRE)
            tagHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagTitleFormat.setAlignment(Alignment.CENTRE)
            tagTitleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setAlignment(Alignment.CENTRE)
            titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Returns true only if both WRITE and READ external storage are granted. Otherwise it asks for
     * both and returns false at once, because the grant result comes back later.
     */
    private fun hasPermissions(): Boolean {
        val hasPermissionStorage =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasPermissionStorage2 =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        if (hasPermissionStorage == PackageManager.PERMISSION_GRANTED && hasPermissionStorage2 == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), PERMISSIONS_REQUEST_STORAGE
        )
        return false
    }

    // Field types that are left out of the export
    private fun isSupported(type: Int): Boolean =
        type != 0 &&
                type != 15 &&
                type != 13 &&
                type != 14 &&
                type != 12 &&
                type != 20

    /**
     * Tags for the openFile menu items; stored by name and parsed back with valueOf.
     */
    enum class Action {
        OPEN,
        SHARE
    }
}

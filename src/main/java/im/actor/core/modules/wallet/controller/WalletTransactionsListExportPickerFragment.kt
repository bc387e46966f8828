/*
 * Shows a bottom sheet that exports one account's wallet transactions to an .xls workbook in the
 * download directory, then offers to open or share the file. The fragment reads the account number
 * and an optional reference from its arguments. initUi looks for an earlier export and binds the
 * open and share buttons to it through bindExcelFile. exportToExcel writes the header cells, then
 * on an IO coroutine fetches transactions 100 at a time through a self-calling callback chain,
 * appending rows at a running offset. It waits on a conflated channel until the last page is
 * written or a failure closes the channel; on success the new path is bound, and on failure the
 * partial file is deleted.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import im.actor.core.entity.Peer
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.getDestinationText
import im.actor.core.modules.wallet.util.getSourceText
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.WalletVoucherExportPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.view.FullBottomSheetFragment

import io.sentry.Sentry

import java.io.File
import java.math.BigDecimal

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
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both fields start empty and are filled from the arguments in onViewCreated. Every file name and
 * the transaction query read them afterwards, so they must be set before initUi or exportToExcel
 * runs.
 */
class WalletTransactionsListExportPickerFragment :
    FullBottomSheetFragment<WalletVoucherExportPickerFragmentBinding>() {

    /**
     * If this is still blank after onViewCreated, the sheet has dismissed itself and the rest of
     * the UI is never set up.
     */
    var accountNumber: String = ""
    /**
     * Stays empty when no reference was passed. A blank value selects the file name without a
     * reference suffix, and the same value is sent as the query's reference argument and written
     * into column 1 of every row.
     */
    var voucherReference: String = ""

    companion object {
        /**
         * Builds the fragment with its arguments. A null or blank reference is left out of the
         * bundle, so onViewCreated falls back to its empty-string default.
         */
        fun create(
            accountNumber: String,
            voucherReference: String? = null,
        ): WalletTransactionsListExportPickerFragment {
            val fragment = WalletTransactionsListExportPickerFragment()
            val bundle = Bundle()
            bundle.putString("accountNumber", accountNumber)
            if (!voucherReference.isNullOrBlank()) {
                bundle.putString("reference", voucherReference)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): WalletVoucherExportPickerFragmentBinding {
        return WalletVoucherExportPickerFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or blank account number dismisses the sheet before initUi, so no button is
        // ever bound.
        accountNumber = requireArguments().getString("accountNumber", "")
        if (accountNumber.isBlank()) {
            dismiss()
            return
        }

        voucherReference = requireArguments().getString("reference", "")

        initUi()
    }

    /**
     * Shows the path and points both buttons at it. It is called again after each export so the
     * buttons move to the newest file, and because it touches binding it must run on the main
     * thread while the view exists.
     */
    fun bindExcelFile(filenameExcel: String) {
        binding.walletVoucherExportPickerPathExcelTV.text = filenameExcel
        binding.walletVoucherExportPickerOpenExcelBT.setOnClickListener {
            openFile(filenameExcel)
        }

        binding.walletVoucherExportPickerShareExcelBT.setOnClickListener {
            shareFile(filenameExcel)
        }
    }

    /**
     * Builds the base name from the English app name, the localized transactions label, the
     * account number and, when present, the reference. It cleans that name with
     * replaceIllegalFileName and asks FileUtil for a matching .xls file in the download directory.
     */
    private fun initUi() {
        val filenameExcel = if (voucherReference.isBlank())
            FileUtil.getLatestFileOrCreateIfNotFound(
                File(FileUtil.getDownloadDirectory(context)),
                FileUtil.replaceIllegalFileName(
                    LayoutUtil.getEnglishString(
                        context,
                        R.string.app_name
                    ) + "_" + getString(R.string.wallet_transactions) + "_" + accountNumber
                ), ".xls"
            ).absolutePath
        else
            FileUtil.getLatestFileOrCreateIfNotFound(
                File(FileUtil.getDownloadDirectory(context)),
                FileUtil.replaceIllegalFileName(
                    LayoutUtil.getEnglishString(
                        context,
                        R.string.app_name
                    ) + "_" + getString(R.string.wallet_transactions) + "_" + accountNumber + "_" + voucherReference
                ), ".xls"
            ).absolutePath


        // The path row is shown only when the returned path really exists on disk, so a fresh
        // account with no export keeps it hidden.
        if (File(filenameExcel).exists()) {
            bindExcelFile(filenameExcel)
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        } else {
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.GONE
        }

        binding.walletVoucherExportPickerExcelSaveBT.setOnClickListener {
            exportToExcel()
        }
    }

    /**
     * Exceptions from building or starting the viewer intent are printed and turned into a toast
     * instead of being thrown.
     */
    private fun openFile(filename: String) {
        try {
            val intent = Intents.openDoc(context, filename, filename)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.toast_unable_open)
        }
    }

    /**
     * Launches through the hosting activity, passing the path once as given and once as resolved
     * by File.absolutePath.
     */
    private fun shareFile(filename: String) {
        val file = File(filename)
        val intent = Intents.shareDoc(context, filename, file.absolutePath)
        requireActivity().startActivity(intent)
    }

    private fun convert(value: String?): String {
        return if (!StringUtil.isNullOrEmpty(value)) {
            "\"${value}\""
        } else ""
    }

    private fun exportToExcel() {
        // Returns silently when hasWritePermissionForExport reports no permission, so no file,
        // dialog or job is created.
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) {
            return
        }

        // Declared before the dialog so the dialog's cancel callback can capture it. Until the
        // launch below assigns it, cancelling only dismisses the dialog.
        var exportJob: Job? = null
        val dialog = ProgressDialog(requireContext()) { exportJob?.cancel(); it.dismiss() }

        // Uses the same base name as initUi but obtains the path from getNotExistNumericFileName.
        // The path is therefore fixed here, on the calling thread, before any IO work starts.
        val filename = if (voucherReference.isBlank())
            FileUtil.getNotExistNumericFileName(
                FileUtil.getDownloadDirectory(context) + "/" +
                    FileUtil.replaceIllegalFileName(
                        LayoutUtil.getEnglishString(
                            context,
                            R.string.app_name
                        ) + "_" + getString(R.string.wallet_transactions) + "_" + accountNumber
                    ),
                ".xls"
            )
        else
            FileUtil.getNotExistNumericFileName(
                FileUtil.getDownloadDirectory(context) + "/" +
                    FileUtil.replaceIllegalFileName(
                        LayoutUtil.getEnglishString(
                            context,
                            R.string.app_name
                        ) + "_" + getString(R.string.wallet_transactions) + "_" + accountNumber + "_" + voucherReference
                    ),
                ".xls"
            )

        // The body runs on Dispatchers.IO inside lifecycleScope, so the coroutine is cancelled
        // when the fragment's lifecycle ends. Every UI update is switched back to
        // Dispatchers.Main.
        exportJob =
            lifecycleScope.launch(Dispatchers.IO) {
                var workbook: jxl.write.WritableWorkbook? = null
                try {
                    workbook =
                        jxl.Workbook.createWorkbook(File(filename))
                    val sheet = workbook.createSheet(getString(R.string.wallet_transactions), 0)

                    val formats = Formats()

                    // The header array decides how many header columns there are, while the row
                    // writer below always fills columns 0 to 9. Each header cell is merged over
                    // rows 0 and 1 and given width 30, which is why data starts at row 2.
                    val headers = resources.getStringArray(R.array.transactions_export_headers)
                    var cellIdx = 0
                    for (headerTxt in headers) {
                        sheet.addCell(Label(cellIdx, 0, headerTxt, formats.titleFormat))

                        sheet.mergeCells(cellIdx, 0, cellIdx, 1)
                        sheet.setColumnView(cellIdx, 30)

                        cellIdx++
                    }

                    // The dialog first appears with the message "0" before any page is fetched.
                    // Later posts replace that text with a running count.
                    var currentPage: Int = 0
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.setMessage(currentPage.toString())
                        dialog.show()
                    }

                    var currentItem: Int = 0
                    var totalPages: Long = 0

                    // Page size for each request and the threshold that decides whether another
                    // page is fetched.
                    val voucherMaxItem: Long = 100
                    // Signalled once the last page has been written to the sheet
                    val lastPageWritten = Channel<Unit>(Channel.CONFLATED)

                    // Fetches one page at optionalOffset and, from that page's completion
                    // callback, calls itself for the next offset. Pages are therefore requested
                    // strictly one after another and their rows never interleave. The call returns
                    // at once, and its end can only be observed through lastPageWritten.
                    fun getVoucher(
                        optionalOffset: Long,
                    ) {
                        // Only the offset, page size, account number and voucherReference vary
                        // between calls; every page of an export uses the same flags and the same
                        // empty list.
                        ActorSDKMessenger.messenger().moduleContext.walletModule.getWalletTransactionsEx(
                            optionalOffset,
                            voucherMaxItem,
                            accountNumber,
                            false,
                            true,
                            true,
                            true,
                            null, null, voucherReference, emptyList()
                        ).chain {
                            // Collects the user and person ids of every transaction on the page,
                            // skipping 0. The ids are de-duplicated and passed as user peer unique
                            // ids to loadRequiredPeers before the rows are written.
                            val usersIdCollection = arrayListOf<Int>()

                            for (tx in it.transactions) {
                                val usersId =
                                    listOf(
                                        tx.userId,
                                        tx.personId
                                    )
                                for (id in usersId) {
                                    if (id == 0)
                                        continue

                                    usersIdCollection.add(id)
                                }
                            }

                            val preloadUsers =
                                usersIdCollection.toSet()
                                    .map { id -> Peer.user(id).uniqueId }.toTypedArray()

                            ActorSDKMessenger.messenger().moduleContext.updatesModule
                                .loadRequiredPeers(preloadUsers)

                        }.then {
                            // An exception while writing rows closes the channel with that
                            // exception, so the waiting receive ends instead of staying suspended.
                            try {
                            // Overwritten on every page, so after the last page it holds the count
                            // reported with that page. That count later decides how many rows get
                            // a fixed height.
                            totalPages = it.count
                            // Each transaction's row is index + 2 + currentItem. With two full
                            // pages, item 0 of the second page lands on row 0 + 2 + 100 = 102,
                            // right after row 101 from the first page.
                            it.transactions.forEachIndexed { index, tx ->
                                // The first two rows hold the merged header cells
                                val cursor = index + 2 + currentItem
                                val cellFormat = formats.format
                                sheet.addCell(
                                    Label(
                                        0,
                                        cursor,
                                        tx.reference,
                                        cellFormat
                                    )
                                )
                                sheet.addCell(
                                    Label(
                                        1,
                                        cursor,
                                        voucherReference,
                                        cellFormat
                                    )
                                )
                                // The same tx.date fills two cells: the generic date format goes
                                // in column 2 and the time in column 3.
                                sheet.addCell(
                                    Label(
                                        2,
                                        cursor,
                                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                                            tx.date
                                        ),
                                        cellFormat
                                    )
                                )
                                sheet.addCell(
                                    Label(
                                        3,
                                        cursor,
                                        ActorSDKMessenger.messenger().formatter.formatTime(
                                            tx.date
                                        ),
                                        cellFormat
                                    )
                                )
                                // Type and state codes are turned into readable text through
                                // WalletConstants. requireContext() is called here from the
                                // callback, so the fragment must still be attached.
                                sheet.addCell(
                                    Label(
                                        4,
                                        cursor,
                                        WalletConstants.getTransactionTypeDescription(
                                            tx.typeCode,
                                            requireContext()
                                        ),
                                        cellFormat
                                    )
                                )
                                sheet.addCell(
                                    Label(
                                        5,
                                        cursor,
                                        WalletConstants.getTransactionStateDescription(
                                            tx.stateCode,
                                            requireContext()
                                        ),
                                        cellFormat
                                    )
                                )
                                // The amount goes through BigDecimal and formatNumber, so the cell
                                // holds formatted text rather than a numeric value.
                                sheet.addCell(
                                    Label(
                                        6,
                                        cursor,
                                        LayoutUtil.formatNumber(BigDecimal(tx.amount).toString()),
                                        cellFormat
                                    )
                                )
                                sheet.addCell(
                                    Label(
                                        7,
                                        cursor,
                                        tx.getDestinationText(requireContext()),
                                        cellFormat
                                    )
                                )
                                sheet.addCell(
                                    Label(
                                        8,
                                        cursor,
                                        tx.getSourceText(requireContext()),
                                        cellFormat
                                    )
                                )
                                sheet.addCell(
                                    Label(
                                        9,
                                        cursor,
                                        tx.desc,
                                        cellFormat
                                    )
                                )
                                // Incremented once per transaction written. The posted message
                                // shows this running total over it.count.
                                currentPage++
                                lifecycleScope.launch(Dispatchers.Main) {
                                    dialog.setMessage("$currentPage / ${it.count}")
                                }
                            }
                            currentItem += it.transactions.size

                            // A full page of 100 means more rows may follow, so the next offset is
                            // requested; a shorter page ends the export. For example, 250
                            // transactions load at offsets 0, 100 and 200, and the 50-row page
                            // sends the signal. Exactly 200 transactions need a third, empty
                            // request at offset 200 before the signal is sent.
                            if (it.transactions.size.toLong() >= voucherMaxItem) {
                                getVoucher(optionalOffset + voucherMaxItem)
                            } else {
                                // trySend on a conflated channel never suspends, so it can be
                                // called from this plain callback.
                                lastPageWritten.trySend(Unit)
                            }
                            } catch (e: Exception) {
                                lastPageWritten.close(e)
                            }
                        }.failure { e ->
                            lastPageWritten.close(e)
                        }
                    }

                    // Starts the chain at offset 0. Only the first request is issued here; every
                    // later one comes from the previous page's callback.
                    getVoucher(0)

                    // Suspends until the final page signals. If a page closed the channel with an
                    // exception, receive rethrows it and control passes to the catch below.
                    lastPageWritten.receive()

                    // Freezes the two merged header rows so they stay visible while scrolling.
                    sheet.settings.verticalFreeze = 2

                    // Sets rows 0 through totalPages + 1 to height 600. With a last reported count
                    // of 250, that covers rows 0 to 251: the two header rows plus 250 data rows.
                    for (i in 0..(totalPages + 1).toInt()) {
                        sheet.setRowView(i, 10 * 60)
                    }

                    // The file gets its content only at write, after every page is in the sheet.
                    // close follows and releases the workbook.
                    workbook.write()
                    workbook.close()

                    // Back on the main thread, the new path replaces whatever initUi bound, and
                    // the path row is made visible.
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        bindExcelFile(filename)
                        binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    // The close is wrapped in runCatching so a second failure cannot skip the
                    // delete, and no partial workbook remains at filename. Cancelling the job from
                    // the dialog also ends up here, because CancellationException is an Exception.
                    runCatching { workbook?.close() }
                    File(filename).delete()
                    e.printStackTrace()
                    // The exception is recorded in both Crashlytics and Sentry. The dialog is then
                    // closed and a toast shown on the main thread.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Sentry.capture(e)
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        toast(R.string.toast_unable_open)
                    }
                }
            }
    }

    private fun drawBorder(
        sheet: WritableSheet,
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int,
    ) {
        if (y1 == y2) {
            val fLeft = getFormat().apply {
                setBorder(
                    Border.LEFT,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.TOP,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.BOTTOM,
                    BorderLineStyle.MEDIUM
                )
            }

            val fRight = getFormat().apply {
                setBorder(
                    Border.RIGHT,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.TOP,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.BOTTOM,
                    BorderLineStyle.MEDIUM
                )
            }

            val fHorz = getFormat().apply {
                setBorder(
                    Border.TOP,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.BOTTOM,
                    BorderLineStyle.MEDIUM
                )
            }

            sheet.setCellFormat(x1, y1, fLeft)
            sheet.setCellFormat(x2, y1, fRight)

            for (x in (x1 + 1) until x2) {
                sheet.setCellFormat(x, y1, fHorz)
            }
        } else {
            val fTopLeft = getFormat().apply {
                setBorder(
                    Border.LEFT,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.TOP,
                    BorderLineStyle.MEDIUM
                )
            }

            val fHorzTop = getFormat().apply {
                setBorder(
                    Border.TOP,
                    BorderLineStyle.MEDIUM
                )
            }

            val fTopRight = getFormat().apply {
                setBorder(
                    Border.RIGHT,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.TOP,
                    BorderLineStyle.MEDIUM
                )
            }

            sheet.setCellFormat(x1, y1, fTopLeft)
            sheet.setCellFormat(x2, y1, fTopRight)
            for (x in (x1 + 1) until x2) {
                sheet.setCellFormat(x, y1, fHorzTop)
            }

            val fVert = getFormat().apply {
                setBorder(
                    Border.LEFT,
                    BorderLineStyle.MEDIUM
                )
            }
            val fInner = getFormat()

            val fVertRight = getFormat().apply {
                setBorder(
                    Border.RIGHT,
                    BorderLineStyle.MEDIUM
                )
            }


            for (y in (y1 + 1) until (y2)) {
                sheet.setCellFormat(x1, y, fVert)
                sheet.setCellFormat(x2, y, fVertRight)
                for (x in (x1 + 1) until x2) {
                    sheet.setCellFormat(x, y, fInner)
                }
            }

            val fBotLeft = getFormat().apply {
                setBorder(
                    Border.LEFT,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.BOTTOM,
                    BorderLineStyle.MEDIUM
                )
            }

            val fHorzBottom = getFormat().apply {
                setBorder(
                    Border.BOTTOM,
                    BorderLineStyle.MEDIUM
                )
            }

            val fBotRight = getFormat().apply {
                setBorder(
                    Border.RIGHT,
                    BorderLineStyle.MEDIUM
                )
                setBorder(
                    Border.BOTTOM,
                    BorderLineStyle.MEDIUM
                )
            }

            sheet.setCellFormat(x1, y2, fBotLeft)
            sheet.setCellFormat(x2, y2, fBotRight)
            for (x in (x1 + 1) until x2) {
                sheet.setCellFormat(x, y2, fHorzBottom)
            }
        }
    }


    private fun getFormat(): WritableCellFormat {
        val fontBorder = WritableFont(
            CustomFontName("Segoe UI Semilight"),
            10
        )
        val format = thinBorder(WritableCellFormat(fontBorder))
        format.alignment = Alignment.CENTRE
        format.verticalAlignment = VerticalAlignment.CENTRE

        return format
    }

    /**
     * A new instance is built for each export. format is the bordered, centred body style;
     * titleFormat is the bordered, centred header style with white text on a blue background. Both
     * use the same font family at size 10.
     */
    inner class Formats() {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat

        init {
            val fontBorder = WritableFont(
                CustomFontName("Segoe UI Semilight"),
                10
            )
            val font = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.BLACK
            )
            val titleFont = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.WHITE
            )

            format = thinBorder(WritableCellFormat(fontBorder))
            titleFormat = thinBorder(WritableCellFormat(titleFont))
            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.setBackground(Colour.BLUE)
        }
    }
}

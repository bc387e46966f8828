/*
 * Exports the vouchers of one wallet account into an .xls workbook in the download directory,
 * shown as a bottom sheet that can then open or share the file. onViewCreated reads the account
 * number and optional filter from the arguments, and initUi shows the open/share row only if an
 * earlier export file exists. The save button runs exportToExcel, which writes header cells on an
 * IO coroutine. getVoucher then pages through the wallet module 100 vouchers at a time, with each
 * page callback adding rows and requesting the next page. A conflated channel wakes the coroutine
 * after the last page or a failure, and the workbook is then written, closed and bound to the
 * buttons.
 */
package im.actor.core.modules.wallet.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherField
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

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletVouchersListExportPickerFragment :
    FullBottomSheetFragment<WalletVoucherExportPickerFragmentBinding>() {

    companion object {
        /**
         * The filter is only put into the bundle when non-null, so onViewCreated then reads null
         * and the voucher request gets no start or end date.
         */
        fun create(
            accountNumber: String,
            filter: FilterVoucherField? = null
        ): WalletVouchersListExportPickerFragment {
            val fragment = WalletVouchersListExportPickerFragment()
            val bundle = Bundle()
            bundle.putString("accountNumber", accountNumber)
            if (filter != null) {
                bundle.putParcelable("filterVoucherField", filter)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null when no filter was passed; getVoucher then sends null dates to the wallet module.
     */
    private var filter: FilterVoucherField? = null
    /**
     * Empty until onViewCreated reads the arguments; it is part of every export file name and is
     * sent with each voucher request.
     */
    private var accountNumber = ""

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): WalletVoucherExportPickerFragmentBinding {
        return WalletVoucherExportPickerFragmentBinding.inflate(
            layoutInflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountNumber = requireArguments().getString("accountNumber", "")

        // A missing or blank account number closes the sheet before any file path is built from it
        // or any listener is set.
        if (accountNumber.isBlank()) {
            dismiss()
            return
        }

        filter = requireArguments().getParcelable("filterVoucherField")

        initUi()
    }

    private fun initUi() {
        // The base name joins the English app name, the localized vouchers label and the account
        // number, passed through replaceIllegalFileName. The open/share row is shown only if the
        // resolved path exists on disk.
        val pathFileExcel = FileUtil.getLatestFileOrCreateIfNotFound(
            File(FileUtil.getDownloadDirectory(context)),
            FileUtil.replaceIllegalFileName(
                LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + getString(R.string.wallet_vouchers) + "_" + accountNumber
            ),
            ".xls"
        ).absolutePath
        if (File(pathFileExcel).exists()) {
            bindExcelFile(pathFileExcel)
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        } else {
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.GONE
        }
        // Each press starts a new export into a fresh file name; earlier exports are left in
        // place.
        binding.walletVoucherExportPickerExcelSaveBT.setOnClickListener { exportToExcel() }
    }

    /**
     * The same path is passed as both arguments to Intents.openDoc. Any exception, for example
     * from a missing handler activity, becomes a toast instead of a crash.
     */
    private fun openFile(filename: String) {
        try {
            startActivity(Intents.openDoc(context, filename, filename))
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.toast_unable_open)
        }
    }

    /**
     * The share intent gets the given path and its absolute form.
     */
    private fun shareFile(filename: String) {
        val file = File(filename)
        requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
    }

    /**
     * Called from initUi for an existing file and on the main thread after a finished export; each
     * call replaces the listeners, so the buttons always act on the latest path bound.
     */
    internal fun bindExcelFile(filenameExcel: String){
        binding.walletVoucherExportPickerPathExcelTV.text = filenameExcel;

        binding.walletVoucherExportPickerOpenExcelBT.setOnClickListener { openFile(filenameExcel) }
        binding.walletVoucherExportPickerShareExcelBT.setOnClickListener { shareFile(filenameExcel) }
    }

    /**
     * Wraps a non-empty value in double quotes, for example abc becomes "abc"; null or empty input
     * gives an empty string.
     */
    private fun convert(value: String): String {
        return if (!StringUtil.isNullOrEmpty(value)) "\"$value\"" else "";
    }

    private fun exportToExcel() {
        // When this check fails, nothing is created and no dialog is shown.
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) {
            return
        }
        // Declared before the dialog so its cancel listener can cancel the coroutine assigned to
        // it below.
        var job: Job? = null
        val progressDialog = ProgressDialog(requireContext(), DialogInterface.OnCancelListener {
            job?.cancel()
            it.dismiss()
        })
        // Uses the same base name as initUi, run through getNotExistNumericFileName with the .xls
        // extension.
        val filenameExcel = FileUtil.getNotExistNumericFileName(
            FileUtil.getDownloadDirectory(context) + "/" + FileUtil.replaceIllegalFileName(LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + getString(R.string.wallet_vouchers) + "_" + accountNumber), ".xls"
        );
        job = lifecycleScope.launch(Dispatchers.IO) {
            // Holds the workbook only while it is open, so the catch block closes it and deletes
            // the partial file; it is reset once close succeeds, so a finished file is never
            // deleted.
            var openWorkbook: WritableWorkbook? = null
            try {
                val workbook = Workbook.createWorkbook(
                    File(filenameExcel));
                openWorkbook = workbook
                val sheet = workbook.createSheet(getString(R.string.wallet_vouchers), 0);
                val formats = Formats();
                var col = 0;
                // Each header goes in row 0, merged down into row 1, with width 30; data therefore
                // starts at row 2. Ten headers would fill columns 0 to 9, the same columns
                // getVoucher writes.
                resources.getStringArray(R.array.vouchers_export_headers).forEach { columnTitle ->
                    sheet.addCell(Label(col, 0, columnTitle, formats.titleFormat))
                    sheet.mergeCells(col, 0, col, 1)
                    sheet.setColumnView(col, 30)
                    col++
                }

                // Counts data rows written across all pages, for the progress text.
                val numbers = Ref.IntRef()
                // The dialog is a view, so it is shown from the main thread while this coroutine
                // runs on IO.
                lifecycleScope.launch(Dispatchers.Main){
                    progressDialog.show()
                }
                val rowOffset = Ref.IntRef()
                val voucherCount = Ref.LongRef()
                // Only the last page sends to this channel. A page failure closes it with the
                // error, so receive rethrows that error into the catch below.
                val rowChannel = Channel<Unit>(Channel.CONFLATED)
                // Returns right away; the pages are filled in by the wallet module's callbacks,
                // starting at offset 0 with 100 per page.
                getVoucher(100, this@WalletVouchersListExportPickerFragment, voucherCount, rowOffset, numbers, rowChannel, sheet, formats, 0, progressDialog)
                // Suspends until every page has been added, so sizing, writing and closing never
                // run on a half-filled sheet.
                rowChannel.receive()
                // Freezes the two merged header rows so they stay visible while scrolling.
                sheet.settings.verticalFreeze = 2
                // Covers the two header rows plus one row per voucher in the server's count,
                // inclusive: a count of 5 sets rows 0 to 6.
                for (n in 0..(voucherCount.element + 1).toInt()) {
                    sheet.setRowView(n, 600)
                }
                // The workbook must be written before close; close alone does not save the cells.
                workbook.write();
                workbook.close();
                openWorkbook = null
                // Dialog and bindings are views, so they are updated on the main thread.
                withContext(Dispatchers.Main){
                    progressDialog.dismiss()
                    bindExcelFile(filenameExcel)
                    binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
                }
            } catch (ex: Exception){
                // The partial file is deleted only when the workbook was actually created; a
                // failure in createWorkbook leaves nothing to remove.
                openWorkbook?.let {
                    try { it.close() } catch (closeEx: Exception) { closeEx.printStackTrace() }
                    File(filenameExcel).delete()
                }
                ex.printStackTrace()
                // The error is only logged and reported; the user sees the dialog close with no
                // message.
                FirebaseCrashlytics.getInstance().recordException(ex)
                Sentry.capture(ex)
                withContext(Dispatchers.Main){
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Outlines a cell range with medium borders on its outer edges. Each cell gets a fresh
     * thin-bordered centered format, and the sides on the outline are then raised to medium. For
     * one row from column 0 to 3, column 0 gets left, top and bottom, column 3 gets right, top and
     * bottom, and columns 1 and 2 get top and bottom.
     */
    private fun drawBorder(sheet: WritableSheet, leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        if (topRow == bottomRow) {
            val topLeftCellFormate = getFormat()
            topLeftCellFormate.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            topLeftCellFormate.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            topLeftCellFormate.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val topRightCellFormate = getFormat()
            topRightCellFormate.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            topRightCellFormate.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            topRightCellFormate.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val topCenterFormat = getFormat()
            topCenterFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            topCenterFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(leftCol, topRow, topLeftCellFormate)
            sheet.setCellFormat(rightCol, topRow, topRightCellFormate)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, topRow, topCenterFormat)
            }
        } else {
            val topLeftCellFormate = getFormat()
            topLeftCellFormate.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            topLeftCellFormate.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val topCenterFormat = getFormat()
            topCenterFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val topRightCellFormate = getFormat()
            topRightCellFormate.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            topRightCellFormate.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(leftCol, topRow, topLeftCellFormate)
            sheet.setCellFormat(rightCol, topRow, topRightCellFormate)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, topRow, topCenterFormat)
            }

            val leftFormat = getFormat()
            leftFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            val rightFormat = getFormat()
            rightFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            val centerFormat = getFormat()

            // Rows strictly between top and bottom; none when bottomRow is topRow + 1.
            for (j in topRow + 1 until bottomRow) {
                sheet.setCellFormat(leftCol, j, leftFormat)
                sheet.setCellFormat(rightCol, j, rightFormat)
                for (i in leftCol + 1 until rightCol) {
                    sheet.setCellFormat(i, j, centerFormat)
                }
            }

            val bottomLeftCellFormate = getFormat()
            bottomLeftCellFormate.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            bottomLeftCellFormate.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val bottomCenterFormat = getFormat()
            bottomCenterFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val bottomRightCellFormate = getFormat()
            bottomRightCellFormate.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            bottomRightCellFormate.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(leftCol, bottomRow, bottomLeftCellFormate)
            sheet.setCellFormat(rightCol, bottomRow, bottomRightCellFormate)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, bottomRow, bottomCenterFormat)
            }
        }
    }
    /**
     * A new format per call, since setBorder changes the format object and drawBorder must not
     * change the borders of cells formatted earlier.
     */
    private fun getFormat(): WritableCellFormat {
        val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
        val format = thinBorder(WritableCellFormat(font))
        format.alignment = Alignment.CENTRE
        format.verticalAlignment = VerticalAlignment.CENTRE
        return format
    }

    /**
     * Built once per export and shared by every cell: format for data cells, and titleFormat in
     * white bold on a blue background for the headers.
     */
    inner class Formats{
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat

        init {
            val standardFontMini = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val boldFontMini = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"), 10, true,
                false, false, Colour.BLACK
            )
            val whiteBoldFontMini = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"), 10, true,
                false, false, Colour.WHITE
            )
            format = thinBorder(WritableCellFormat(standardFontMini))
            titleFormat = thinBorder(WritableCellFormat(whiteBoldFontMini))

            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE

            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.setBackground(Colour.BLUE)
        }
    }

    /**
     * Fetches one page and, from its callback, requests the next at offset + limit until a page
     * has fewer than limit vouchers. Rows come after the shared rowOffset: with limit 100, a first
     * page of 100 fills rows 2 to 101 and a second of 40 fills rows 102 to 141, then the channel
     * is signalled. If the total is a multiple of 100, one more request returns an empty page and
     * ends the loop.
     */
    private fun getVoucher(
        limit: Long,
        fragment: WalletVouchersListExportPickerFragment,
        voucherCount: Ref.LongRef,
        rowOffset: Ref.IntRef,
        rowNumbers: Ref.IntRef,
        rowChannel: Channel<Unit>,
        sheet: WritableSheet,
        formats: Formats,
        offset: Long,
        progressDialog: ProgressDialog
    ) {
        // Start and end dates come from the filter's duration model, and the account number limits
        // the request to this account.
        ActorSDKMessenger.messenger().moduleContext.walletModule
            .getVouchers(
                offset,
                limit,
                null,
                null,
                fragment.filter?.durationFilterModel?.startDate,
                fragment.filter?.durationFilterModel?.endDate,
                fragment.accountNumber
            )
            .then { response ->
                try {
                // Overwritten on every page with the server's total, which sizes the rows after
                // all pages are in.
                voucherCount.element = response.count
                for (i in response.vouchers.indices) {
                    val voucher = response.vouchers[i];
                    // rows 0 and 1 hold the merged header cells
                    val row = i + 2 + rowOffset.element
                    sheet.addCell(Label(0, row, voucher.name, formats.format));
                    sheet.addCell(Label(1, row, voucher.reference, formats.format));
                    sheet.addCell(Label(2, row, ActorSDKMessenger.messenger().formatter.formatDateGeneric(voucher.createDate), formats.format));
                    sheet.addCell(Label(3, row, ActorSDKMessenger.messenger().formatter.formatTime(voucher.createDate), formats.format));
                    var col = 4
                    // DONE is shown with the PENDING label. For any other status an empty cell is
                    // written, so the remaining values stay under their headers.
                    when (voucher.statusType) {
                        "ACTIVE" -> sheet.addCell(Label(col++, row, fragment.getString(R.string.wallet_voucher_state_ACTIVE), formats.format))
                        "PENDING", "DONE" -> sheet.addCell(Label(col++, row, fragment.getString(R.string.wallet_voucher_state_PENDING), formats.format))
                        else -> sheet.addCell(Label(col++, row, "", formats.format))
                    }

                    // Each amount goes through BigDecimal to a plain decimal string before
                    // formatNumber; a null target or maximum usage is written as 0.
                    sheet.addCell(Label(col++, row, LayoutUtil.formatNumber(BigDecimal(voucher.payOffSumAmount).toString()), formats.format));
                    sheet.addCell(Label(col++, row, LayoutUtil.formatNumber(BigDecimal(voucher.sumAmountTarget ?: 0L).toString()), formats.format));
                    sheet.addCell(Label(col++, row, LayoutUtil.formatNumber(BigDecimal(voucher.consumptionCount).toString()), formats.format));
                    sheet.addCell(Label(col++, row, LayoutUtil.formatNumber(BigDecimal(voucher.maximumUsage ?: 0L).toString()), formats.format));
                    sheet.addCell(Label(col, row, voucher.description, formats.format));
                    // Progress reads as written rows over the server total, for example 37 / 140,
                    // and is posted to the main thread once per row.
                    rowNumbers.element++
                    fragment.lifecycleScope.launch(Dispatchers.Main){
                        progressDialog.setMessage("${rowNumbers.element} / ${response.count}")
                    }
                }

                // The next page's rows start after all rows written so far.
                rowOffset.element += response.vouchers.size
                if (response.vouchers.size >= limit) {
                    getVoucher(limit, fragment, voucherCount, rowOffset, rowNumbers, rowChannel, sheet, formats, offset + limit, progressDialog)
                } else {
                    rowChannel.trySend(Unit)
                }
                } catch (e: Exception) {
                    // An exception while adding cells closes the channel with it, so the export
                    // coroutine stops waiting and cleans up.
                    rowChannel.close(e)
                }
            }
            .failure { e -> rowChannel.close(e) }
    }
}

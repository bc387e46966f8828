/*
 * Exports the form entries of the current peer to PDF, CSV or Excel files in the public Downloads
 * directory, optionally limited to a start and end date, and then offers to open or share the
 * written file. onViewCreated wires the two date views to the sd and ed fields and shows the
 * newest earlier export of each type. Each export checks the range with checkDate, builds a file
 * name from the app name, group name, peer id and any dates, then loads the schema and entries
 * from the module inside a lifecycleScope coroutine behind a cancellable progress dialog. Date
 * picker results reach the fragment through OnDatePickerJobDone and are passed to the single
 * pending callback in currentDatePickerCallback. The Excel helpers share the font and format
 * fields, which exportToExcel fills before any of them can use them.
 */
package im.actor.core.modules.form.controller.settings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import io.sentry.Sentry
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.VerticalAlignment
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WriteException
import jxl.write.setCellFormat
import jxl.write.thinBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The fragment is bound to the form module and SettingsExportFragmentBinding. It takes date picker
 * results through its own OnDatePickerJobDone methods and forwards them to whichever callback
 * showDatePicker stored last.
 */
class ExportFragment : EntityFragment<FormModule, SettingsExportFragmentBinding>(ActorSDKMessenger.messenger().formModule,true), OnDatePickerJobDone{
    /**
     * Lateinit and assigned only inside exportToExcel. getFormat reads it, so getFormat,
     * drawBorder and the sheet writers throw UninitializedPropertyAccessException if they run
     * before an Excel export has started.
     */
    lateinit var font: WritableFont
    /**
     * Shared cell format for every header and data cell that exportToExcel and the sheet helpers
     * write. drawBorder builds its own formats through getFormat instead of changing this one.
     */
    private lateinit var format: WritableCellFormat
    /**
     * Kept so the checkbox listener can reset the start view when date filtering is switched off.
     */
    private var startDate: OvalValueView? = null
    private var endDate: OvalValueView? = null
    /**
     * Start of the export range in epoch millis. 0 means no lower bound, and checkDate and the
     * file name builders both treat 0 as unset.
     */
    var sd: Long = 0
    /**
     * End of the export range in epoch millis, stored as the picked value plus one day minus 1 ms.
     * 0 means no upper bound.
     */
    var ed: Long = 0
    var cascadeViewModel: CascadeViewModel? = null
    /**
     * Shows the path of the newest earlier Excel export and opens it when tapped. The CSV and PDF
     * fields below do the same for their own types.
     */
    lateinit var openFileExcel: TextView
    lateinit var openFileCSV: TextView
    lateinit var openFilePDF: TextView
    /**
     * Holds the callback for the picker that is showing now. showDatePicker sets it, and it is
     * cleared after one pick or one dismissal, so a late second event does nothing.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null
    lateinit var whiteBoldFont: CustomWritableFont
    lateinit var boldFont: CustomWritableFont

    /**
     * The title is set when the fragment is constructed, before any view exists.
     */
    init {
        setTitle(R.string.settings_export)
    }

    /**
     * Inflates without attaching to the container, and the fragment machinery adds the root
     * itself.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model lives as long as the fragment does and no
        // longer.
        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)

        val downloadsDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        // The base name is the English app name, the cleaned group name and the peer id joined by
        // underscores. Because getLatestFile matches by prefix, date-suffixed exports such as
        // App_Team_42_start_<date>.xls are found as well.
        val baseFileName = "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get())}_${peer.peerId}"
        // Returns null when the directory has no matching .xls file. The null then flows into the
        // text, the click handler and the visibility check below.
        val latestFileExcel = getLatestFile(downloadsDirectory, baseFileName, ".xls")

        // The CSV lookup repeats the Excel lookup with its own directory and name, and differs
        // only in the extension it asks for.
        val downloadsDirectoryForCsvFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        val baseFileNameForCsvFile = "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get())}_${peer.peerId}"
        val latestFileCsv = getLatestFile(downloadsDirectoryForCsvFile, baseFileNameForCsvFile, ".csv")

        // The PDF lookup also repeats the same steps and searches for the .pdf extension.
        val downloadsDirectoryForPDFFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        val baseFileNameForPDFFile = "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get())}_${peer.peerId}"
        val latestFilePDF = getLatestFile(downloadsDirectoryForPDFFile, baseFileNameForPDFFile, ".pdf")

        openFileExcel = binding.openExcelFile
        openFileCSV = binding.openCSVFile
        openFilePDF = binding.openPDFFile

        // A null file leaves the text empty. The visibility lines below hide the view in that case
        // anyway.
        openFileExcel.text = latestFileExcel?.absolutePath
        openFileCSV.text = latestFileCsv?.absolutePath
        openFilePDF.text = latestFilePDF?.absolutePath

        // Each listener keeps the file found when the view was created. Files written later are
        // opened straight from the export methods through openFile.
        openFileExcel.setOnClickListener { latestFileExcel?.absolutePath?.let { openFile(it) } }
        openFileCSV.setOnClickListener { latestFileCsv?.absolutePath?.let { openFile(it) } }
        openFilePDF.setOnClickListener { latestFilePDF?.absolutePath?.let { openFile(it) } }

        // A link is shown only when a matching file was found and it still exists.
        openFileExcel.visibility = if (latestFileExcel?.exists() == true) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (latestFileCsv?.exists() == true) View.VISIBLE else View.GONE
        openFilePDF.visibility = if (latestFilePDF?.exists() == true) View.VISIBLE else View.GONE

        binding.exportExcel.setOnClickListener { exportToExcel() }
        binding.exportCSV.setOnClickListener { exportToCSV() }
        binding.exportPDF.visible()
        binding.exportPDF.setOnClickListener { exportToPDF() }
        binding.exportDateCB.visible()
        // Checking the box only reveals the two date rows. Unchecking it sets sd and ed back to 0,
        // so the next export covers all entries, and restores both placeholders.
        binding.exportDateCB.setOnCheckedChangeListener { _, b ->
            if(b){
                binding.exportStartDateLL.visible()
                binding.exportEndDateLL.visible()
            }else{
                // Resets the start view's date, hides it and lets the placeholder take its space
                // again. This mirrors the view's own onRemoveClick.
                startDate?.apply {
                    date = 0
                    sd = 0
                    gone()
                    binding.emptyStartDate.isEnabled = true
                    // flexGrow 1 lets the empty placeholder fill the free width of its flex row
                    // while the value view is hidden.
                    val params = binding.emptyStartDate.layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1.0f;
                    binding.emptyStartDate.requestLayout()
                }

                endDate?.apply {
                    date = 0
                    ed = 0
                    gone()
                    binding.emptyEndDate.isEnabled = true
                    val params = binding.emptyEndDate.layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1.0f;
                    binding.emptyEndDate.requestLayout()

                }
                // The rows are hidden only after their contents are reset, so they start empty
                // when they are shown again.
                binding.exportStartDateLL.gone()
                binding.exportEndDateLL.gone()
            }
        }

        // The start date view picks dates only and starts hidden, so the placeholder is the first
        // thing the user taps.
        binding.startDate.apply {
            isTimeEnable = false
            gone()

            val params = binding.emptyStartDate.layoutParams as FlexboxLayout.LayoutParams
            params.flexGrow = 1.0f;
            binding.emptyStartDate.requestLayout()

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    // Reopens the picker seeded with the current start date and writes the picked
                    // millis straight into sd.
                    showDatePicker(sd, this@apply, binding.emptyStartDate) {
                        sd = it
                    }
                }

                // Removing the start date clears both the view and sd. The next export then has no
                // lower bound.
                override fun onRemoveClick() {
                    date = 0
                    sd = 0
                    gone()
                    binding.emptyStartDate.isEnabled = true
                    val params = binding.emptyStartDate.layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1.0f;
                    binding.emptyStartDate.requestLayout()
                }
            })
            startDate = this
        }

        // Tapping the placeholder opens the same picker as tapping the value. It does nothing if
        // the start view has not been captured yet.
        binding.emptyStartDate.setOnClickListener {
            startDate?.let { sDate ->
                showDatePicker(sd, sDate, binding.emptyStartDate) {
                    sd = it
                }
            }
        }

        // Set up the same way as the start view, except that picked values are moved to the end of
        // the day.
        binding.endDate.apply {
            isTimeEnable = false
            gone()

            val params = binding.emptyEndDate.layoutParams as FlexboxLayout.LayoutParams
            params.flexGrow = 1.0f;
            binding.emptyEndDate.requestLayout()

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    showDatePicker(ed, this@apply, binding.emptyEndDate) {
                        // Adds 86,400,000 ms and takes away 1 ms, so a day picked at time T covers
                        // up to T + 86,399,999. A range that ends on a day includes that whole
                        // day.
                        ed = it + (24*60*60*1000) - 1L
                    }
                }

                // Clearing the end date sets ed back to 0, which means exports have no upper
                // bound.
                override fun onRemoveClick() {
                    date = 0
                    ed = 0
                    gone()
                    binding.emptyEndDate.isEnabled = true
                    val params = binding.emptyEndDate.layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1.0f;
                    binding.emptyEndDate.requestLayout()
                }
            })
            endDate = this
        }
        // The placeholder route for the end date applies the same end-of-day shift as
        // onContentClick.
        binding.emptyEndDate.setOnClickListener {
            endDate?.let { eDate ->
                showDatePicker(ed, eDate, binding.emptyEndDate) {
                    ed = it + (24*60*60*1000) - 1L
                }
            }
        }
    }

    /**
     * Opens DatePickerFragment through the child fragment manager. It seeds the picker with the
     * view's own date if set, otherwise lastDate, otherwise the current time. The result comes
     * back through this fragment's onDatePicked, which calls onDatePicked here exactly once.
     */
    private fun showDatePicker(
        lastDate: Long,
        view: OvalValueView,
        emptyView: View,
        onDatePicked: (Long) -> Unit
    ) {
        var tmpLastDate = lastDate
        if (view.date != 0L) {
            tmpLastDate = view.date
        } else if (tmpLastDate == 0L) {
            tmpLastDate = System.currentTimeMillis()
        }

        // Hides any open soft keyboard so it does not cover the dialog.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it,false) }

        // Replaces any earlier pending callback, so only the most recently opened picker's result
        // is delivered.
        currentDatePickerCallback = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                onDatePicked.invoke(dateInMillis)
            }

            // Dismissing the picker clears the view's date and enables the placeholder again. sd
            // and ed are left as they were.
            override fun onDismissed() {
                view.date = 0
                emptyView.isEnabled = true
            }
        }

        // The tag lets the child fragment manager identify the dialog. A second tap while it is
        // open adds another instance with the same tag.
        DatePickerFragment.create(tmpLastDate, false).show(
            childFragmentManager, "DatePickerFragment"
        )
    }

    /**
     * The constant names must stay equal to the tags passed to addItem in openFile. Action.valueOf
     * maps the chosen menu item back by name and throws IllegalArgumentException if they differ.
     */
    enum class Action {
        OPEN,
        SHARE
    }

    /**
     * Shows a bottom sheet with open and share actions for the file at the given absolute path.
     * Each export calls it after writing, and so do the newest-file links.
     */
    fun openFile(filename: String) {
        val file = File(filename)
        ContextMenu(requireContext()).also {
            it.addItem(R.string.open, R.drawable.ic_file, "OPEN")
            it.addItem(R.string.messages_action_share, R.drawable.ic_share, "SHARE")
            it.showBottomSheet { _, _, _, id ->
                it.btmSheetDlg.dismiss()
                // The tag is always set by the two addItem calls above, so the non-null assertion
                // holds for these items.
                when (Action.valueOf(it.getItem(id.toInt()).tag!!)) {
                    Action.OPEN -> {
                        val intent: Intent
                        // Building or starting the intent can fail, for example with
                        // ActivityNotFoundException when no app can view the type. The failure is
                        // caught and shown as a toast.
                        try {
                            intent = Intents.openDoc(
                                context,
                                filename,
                                filename
                            )
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            toast(R.string.toast_unable_open)
                        }
                    }
                    // Sharing passes the same path as both the name and the file argument, and
                    // runs without a try block.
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
    }

    /**
     * Renders each entry as one PDF page. The reused entry layout is measured at the fragment's
     * width and drawn at its full height, so page heights differ between entries.
     */
    private fun exportToPDF() {
        // An invalid range shows a toast inside checkDate and nothing is written.
        if (!checkDate()) return
        val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // With both dates set the name becomes base_start_<date>_end_<date>, and an unset date
        // adds nothing. The same range always gives the same name, so FileOutputStream overwrites
        // an earlier export of that range.
        val baseFileName =
            "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get())}_${peer.peerId}" +
                    "${if (sd != 0L) "_start_" + formatDate(sd) else ""}" +
                    "${if (ed != 0L) "_end_" + formatDate(ed) else ""}"
        val fileName = "$downloadsDirectory/$baseFileName.pdf"
        // Without write permission the method returns silently and no dialog or job is started.
        if (PermissionDisclosureActivity.hasWritePermissionForExport(context)) {
            var exportJob: Job? = null
            // The dialog's cancel action cancels the export job. exportJob is read when the action
            // runs, which is after launch has assigned it.
            val progressDialog = ProgressDialog(requireContext()) { i->
                exportJob?.cancel()
                i.dismiss()
            }

            // Launched on lifecycleScope's main dispatcher because the view is inflated, measured
            // and drawn here. The job is also cancelled when the fragment's lifecycle is
            // destroyed.
            exportJob = lifecycleScope.launch {
                try {
                    val schema = module.getSchema(peer)
                    val models = module.getEntriesDateFilter(peer, sd, ed)
                    // One binding is shared by all pages. Each pass overwrites the owner, avatar,
                    // date and adapter before drawing, so pages have to be rendered one after
                    // another.
                    val rootView = FormEntryDetailsBinding.inflate(LayoutInflater.from(context)).also {
                        // Copies the fragment's layout direction so right-to-left content draws
                        // the same way as on screen.
                        it.root.layoutDirection = requireView().layoutDirection
                        it.formEntityContentLL.setBackgroundColor(ActorStyle.getBackgroundColor(context))
                        it.avatar.init(Screen.dp(40F), 18F)
                        it.owner.setTextColor(ActorStyle.getPrimaryColor(requireContext()))
                        it.date.typeface = Fonts.light()
                    }
                    // Counts the pages finished so far. It gives the 1-based page number passed to
                    // PageInfo and the progress text.
                    var pageCount = 0
                    val pdfDocument = PdfDocument()
                    for (model in models) {
                        withContext(Dispatchers.Main) {
                            // For ten entries the first message is 1/10. pageCount grows only
                            // after the page is drawn.
                            progressDialog.setMessage("${pageCount + 1}/${models.size}")
                        }
                        // Builds form elements from the schema combined with this entry's stored
                        // data.
                        val entries = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, model.data))
                        val converted = mutableListOf<BaseFormElement<*>>()
                        // Keys are positions in converted. Each image is stored under
                        // converted.size just before its element is added, so the key equals that
                        // element's index for the adapter.
                        val images = mutableMapOf<Int, Bitmap>()
                        entries.forEach { item: BaseFormElement<*> ->
                            if (item.type != BaseFormElement.TYPE_HELP_PHOTO && item.type != BaseFormElement.TYPE_HELP_VIDEO) {
                                // fields meant for admins only are left out for other members
                                if (!groupVM.isCanEditAdmins.get() && item.forAdmin() && !item.readOnlyForNonAdmins()) {
                                    return@forEach
                                }
                                // location values are rendered as a static map image
                                if (item.type == BaseFormElement.TYPE_LOCATION) {
                                        // The blocking Picasso get() runs on the IO dispatcher.
                                        // The element's value is used as both the map center and
                                        // the marker.
                                        images[converted.size] = withContext(Dispatchers.IO) { Picasso.get()
                                            .load("https://maps.googleapis.com/maps/api/staticmap?center=${item.value}&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C${item.value}&key=${SDKFeatures.apiKey}").get() }
                                }
                                converted.add(item)
                            }
                        }
                        // The page header shows the sender's name and avatar and the full send
                        // date of the entry.
                        val user = ActorSDKMessenger.users().get(model.senderId)
                        rootView.owner.text = user.completeName.get()
                        rootView.avatar.bind(user)
                        rootView.date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.date)

                        // The adapter receives only the filtered elements and the map images
                        // gathered above.
                        val adapter = EntryDetailsAdapter(peer, false, model, converted, images)
                        adapter.fragment = this@ExportFragment
                        rootView.collection.adapter = adapter

                        // draws the entry view onto a new page of the document
                        val renderJob = lifecycleScope.launch(Dispatchers.Main) {
                            val root = rootView.root
                            // The width is fixed to the fragment view's width and the height is
                            // unspecified, so the layout takes whatever height the entry needs.
                            root.measure(
                                View.MeasureSpec.makeMeasureSpec(requireView().width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
                            // Incremented before startPage so the first page is number 1.
                            pageCount++
                            val page = pdfDocument.startPage(
                                PdfDocument.PageInfo.Builder(root.measuredWidth, root.measuredHeight, pageCount).create()
                            )
                            root.draw(page.canvas)
                            pdfDocument.finishPage(page)
                        }
                        // Waits for this page to be drawn before the next loop pass rebinds the
                        // shared layout.
                        renderJob.join()
                    }

                    // Written only after all pages are done. use closes the stream, and close then
                    // frees the document's resources.
                    val output = FileOutputStream(fileName)
                    output.use { pdfDocument.writeTo(it) }
                    pdfDocument.close()
                    // The dialog is dismissed and the menu shown on the main thread, because both
                    // touch views.
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                        openFile(fileName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Sentry.capture(e)
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Writes a UTF-8 CSV with one header line and one line per entry, newest first. The columns
     * are sender, send date, then one column per supported element, except that country divisions
     * take four and cascade combo boxes take one per level. The header and row code must produce
     * the same number of cells per element, or the columns shift.
     */
    private fun exportToCSV() {
        if (!checkDate()) return
        if (PermissionDisclosureActivity.hasWritePermissionForExport(context)) {
            val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val baseFileName =
                "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get())}_${peer.peerId}" +
                        "${if (sd != 0L) "_start_" + formatDate(sd) else ""}" +
                        "${if (ed != 0L) "_end_" + formatDate(ed) else ""}"
            val fileName = "$downloadsDirectory/$baseFileName.csv"
            var exportJob: Job? = null
            val progressDialog = ProgressDialog(requireContext()) { i->
                exportJob?.cancel()
                i.dismiss()
            }
            // Runs on the IO dispatcher and switches to Main only to update or dismiss the dialog
            // and to open the result.
            exportJob = lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val schema = module.getSchema(peer)
                    // Header columns come from the schema alone, so every row has to follow this
                    // same element list.
                    val extractedElements = FormBuilder.extractElementFromJson(schema)
                    val models = module.getEntriesDateFilter(peer, sd, ed)
                    // The explicit UTF-8 writer, together with the BOM below, keeps non-Latin text
                    // readable in spreadsheet programs.
                    val fileWriter = BufferedWriter(
                        OutputStreamWriter(
                            FileOutputStream(fileName),
                            "UTF-8"
                        )
                    )
                    // use closes the writer even when writing fails part way through.
                    fileWriter.use { _ ->
                    //BOM code to apply UTF-8 text reading
                    fileWriter.write("\uFEFF")
                    // The two fixed headers and each row's date are written without convert. Only
                    // the other cells are quoted.
                    fileWriter.write(getString(R.string.form_entry_sender))
                    fileWriter.append(',')
                    fileWriter.write(getString(R.string.form_entry_send_date))
                    fileWriter.append(',')
                    extractedElements.forEach {
                        if (isSupported(it.type)) {
                            when (it.type) {
                                // table
                                BaseFormElement.TYPE_TABLE -> {
                                    // The header is the table's title, a newline, then its
                                    // supported field titles in brackets. For a table titled Items
                                    // with fields Name and Qty this gives Items, a newline and
                                    // [Name|Qty], all inside one quoted cell.
                                    val tableValue = StringBuilder(it.title).append("\n")
                                    val tableRecords = FormBuilder.extractElementFromJson(it.schema).filter { element -> isSupported(element.type) }
                                    tableValue.append(tableRecords.joinToString(separator = "|", prefix = "[", postfix = "]") { ttr -> ttr.title })
                                    fileWriter.append(convert(tableValue.toString()))
                                }
                                // country division
                                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                    // Four headers in the same order that the row code fills the
                                    // division columns.
                                    fileWriter.append(convert(getString(R.string.form_elm_province)))
                                    fileWriter.append(',')
                                    fileWriter.append(convert(getString(R.string.form_elm_township)))
                                    fileWriter.append(',')
                                    fileWriter.append( convert(getString(R.string.form_city_or_district)))
                                    fileWriter.append(',')
                                    fileWriter.append(convert(getString(R.string.form_elm_village)))
                                }
                                // cascade combo box
                                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                                    val casElement = it as FormElementCascadeComboBox
                                    // ext must hold a cascadeLevels JSON list. If it is missing,
                                    // the non-null assertion throws and the whole export falls
                                    // into the catch block.
                                    val cascadeItems: List<CascadeLevel> = Gson().fromJson(casElement.ext["cascadeLevels"]!!, object : TypeToken<List<CascadeLevel>>() {}.type)
                                    cascadeItems.forEachIndexed { index: Int, header: CascadeLevel ->
                                        fileWriter.append(
                                            convert(
                                                header.name
                                            )
                                        )
                                        // No comma after the last level, because the comma after
                                        // the element below closes it.
                                        if (index != cascadeItems.lastIndex) {
                                            fileWriter.append(',')
                                        }
                                    }
                                }
                                else -> {
                                    fileWriter.append(convert(it.title))
                                }
                            }
                            // Every supported element's header ends with a comma, so each line
                            // carries a trailing comma before the newline, and the rows do the
                            // same.
                            fileWriter.append(',')
                        }
                    }
                    fileWriter.append('\n')
                    var rowCount = 0
                    // Sorted by date, newest first. The Excel export keeps the module's order
                    // instead.
                    for (model in models.sortedByDescending { it.date }) {
                        // The destructuring depends on the order of the model's components. Only
                        // the third to sixth are used here.
                        val (_, _, senderId, data, date, identifierInput) = model
                        // The sender's name is quoted through convert because names may contain
                        // commas or quotes.
                        fileWriter.write(convert(ActorSDKMessenger.users().get(senderId).completeName.get()))
                        fileWriter.append(',')
                        fileWriter.write(ActorSDKMessenger.messenger().formatter.formatDateFull(date))
                        fileWriter.append(',')
                        for (element in extractedElements) {
                            // Uses the same filter as the header loop, which keeps the cells lined
                            // up with their titles.
                            if (!isSupported(element.type)) continue
                            // The entry's data is parsed again for each element, and the lookup
                            // gives null when the entry has no field with this tag.
                            val field = Formatter.findFieldByTag(JSONArray(data), element.tag)
                            if (field != null) {
                                var value = field.optString("value")
                                when (element.type) {
                                    // date picker
                                    BaseFormElement.TYPE_PICKER_DATE -> {
                                        val dp = FormElementPickerDate.createInstance()
                                        dp.value = value
                                        // Stores the raw value in a picker element and writes its
                                        // display text instead.
                                        value = dp.representation
                                    }
                                    // time picker
                                    BaseFormElement.TYPE_PICKER_TIME -> {
                                        val dp = FormElementPickerTime.createInstance()
                                        dp.value = value
                                        value = dp.representation
                                    }
                                    // a blank value is written as "no"
                                    BaseFormElement.TYPE_SWITCH -> {
                                        if (value.isBlank()) {
                                            value = getString(R.string.dialog_no)
                                        }
                                    }
                                    // table
                                    BaseFormElement.TYPE_TABLE -> {
                                        // The table's JSON rows become bracketed lines separated
                                        // by newlines, or an empty string if the table cannot be
                                        // read.
                                        value = getTableRecords(value, element.schema)
                                    }
                                    // country division, one column per level
                                    BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                        val divisions: ArrayList<DivisionModel>
                                        withContext(Dispatchers.IO) {
                                            // Fills the first three of the four header columns
                                            // with the division types 2, 3, and either 4 or 5, in
                                            // header order. A type that is missing leaves an empty
                                            // cell.
                                            divisions = DivisionsStorage.database.getDivisionsExport(value)
                                        }
                                        fileWriter.append(convert(divisions.firstOrNull { it.type == 2 }?.title))
                                        fileWriter.append(',')
                                        fileWriter.append(convert(divisions.firstOrNull { it.type == 3 }?.title))
                                        fileWriter.append(',')
                                        fileWriter.append(convert(divisions.firstOrNull { it.type == 4 || it.type == 5 }?.title))
                                        fileWriter.append(',')
                                        // The type 6 title is left in value and written by the
                                        // common append below, so no comma is added here.
                                        value = divisions.firstOrNull { it.type == 6 }?.title
                                    }
                                    // cascade combo box, one column per level
                                    BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                                        val casElement = element as FormElementCascadeComboBox
                                        val cascadeItems: List<CascadeLevel> = Gson().fromJson(casElement.ext["cascadeLevels"]!!, object : TypeToken<List<CascadeLevel>>() {}.type)
                                        // One slot per level, filled with nulls. A saved list
                                        // shorter than the levels leaves the last columns empty,
                                        // and a longer one is cut off. With 3 levels and 2 saved
                                        // selections, the third column is blank.
                                        val selections = ArrayList<CascadeData?>()
                                        for (i in 0 until cascadeItems.size) {
                                            selections.add(null)
                                        }
                                        runBlocking {
                                            // A null result from Gson leaves every slot empty.
                                            val saved: List<CascadeData?>? = Gson().fromJson(value, object : TypeToken<List<CascadeData?>>() {}.type)
                                            saved?.forEachIndexed { index, cascadeData ->
                                                if (index < selections.size) {
                                                    selections[index] = cascadeData
                                                }
                                            }
                                        }
                                        // Every level except the last is written here followed by
                                        // a comma. The last one's name is left in value for the
                                        // common append.
                                        selections.forEachIndexed { index, cascadeData ->
                                            if (index != selections.lastIndex) {
                                                fileWriter.append(convert(cascadeData?.name))
                                                fileWriter.append(',')
                                            } else {
                                                value = cascadeData?.name
                                            }
                                        }
                                    }
                                }
                                // convert quotes the value and doubles any quotes, so commas and
                                // newlines stay inside one cell.
                                fileWriter.append(convert(value))
                            } else {
                                // no value: keep the columns of multi column fields aligned
                                when (element.type) {
                                    // Four empty cells with three commas between them, matching
                                    // the four division headers.
                                    BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                        fileWriter.append("")
                                        fileWriter.append(',')
                                        fileWriter.append("")
                                        fileWriter.append(',')
                                        fileWriter.append("")
                                        fileWriter.append(',')
                                        fileWriter.append("")
                                    }
                                    // As many empty cells as the element has levels, again without
                                    // a trailing comma of its own.
                                    BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                                        val casElement = element as FormElementCascadeComboBox
                                        val cascadeItems: List<CascadeLevel> = Gson().fromJson(casElement.ext["cascadeLevels"]!!, object : TypeToken<List<CascadeLevel>>() {}.type)
                                        cascadeItems.forEachIndexed { index, _ ->
                                            fileWriter.append("")
                                            if (index != cascadeItems.lastIndex) {
                                                fileWriter.append(',')
                                            }
                                        }
                                    }
                                    // identifier
                                    BaseFormElement.TYPE_IDENTIFIER -> {
                                        // Identifiers are computed from the entry's
                                        // identifierInput rather than read from a stored field.
                                        // Other types write nothing, which leaves one empty cell.
                                        fileWriter.append(convert((element as FormElementIdentifier).getIdComputationResult(identifierInput)))
                                    }
                                }
                            }
                            // Closes each element's cells. It runs once per supported element
                            // whether or not a value was found.
                            fileWriter.append(',')
                        }
                        fileWriter.append('\n')
                        rowCount++
                        withContext(Dispatchers.Main) {
                            // The progress text counts written rows, for example 3/10 after the
                            // third of ten entries.
                            progressDialog.setMessage("$rowCount/${models.size}")
                        }
                    }
                    fileWriter.close()
                    }
                    // Runs only after the writer has been closed by use.
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                        openFile(fileName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Sentry.capture(e)
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Turns a table value into one bracketed line per row, with cells joined by a bar. For two
     * rows this gives [x|1] on one line and [y|2] on the next. It is a suspend function because
     * division lookups switch to the IO dispatcher.
     */
    private suspend fun getTableRecords(value: String, schema: String): String {
        val tableValue = StringBuilder("")
        try {
            // value must be a JSON array of rows, each row itself a JSON array of tag and value
            // objects.
            val rows = JSONArray(value)
            val tableFields = FormBuilder.extractElementFromJson(schema)
            for (i in 0 until rows.length()) {
                val tagValues = extractTagValues(rows.get(i).toString())
                tableValue.append("[")
                tagValues.forEachIndexed { index, pair ->
                    val type = tableFields.firstOrNull { it.tag == pair.first }!!.type
                    if (isSupported(type)) {
                        when (type) {
                            BaseFormElement.TYPE_PICKER_DATE -> {
                                val dp = FormElementPickerDate.createInstance()
                                dp.value = pair.second
                                tableValue.append(dp.representation)
                            }
                            BaseFormElement.TYPE_PICKER_TIME -> {
                                val dp = FormElementPickerTime.createInstance()
                                dp.value = pair.second
                                tableValue.append(dp.representation)
                            }
                            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                val divisions: ArrayList<DivisionModel>
                                withContext(Dispatchers.IO) {
                                    divisions = DivisionsStorage.database.getDivisionsExport(pair.second)
                                }
                                // Division titles are joined with a comma and space in the order
                                // the storage returns them.
                                tableValue.append(StringUtil.joinString(", ", divisions.map { it.title }))
                            }
                            else -> tableValue.append(pair.second)
                        }
                        // The separator is chosen by position in tagValues, so no bar follows the
                        // last pair of the row.
                        if (index != tagValues.size - 1) {
                            tableValue.append("|")
                        }
                    }
                }
                tableValue.append("]")
                // Rows are separated by newlines with none after the last, and the CSV quoting
                // keeps them in one cell.
                if (i != rows.length() - 1) {
                    tableValue.append("\n")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Sentry.capture(e)
            return ""
        }
        return tableValue.toString()
    }

    /**
     * Null or empty input becomes an empty, unquoted cell. Other text is wrapped in double quotes,
     * with inner quotes doubled.
     */
    private fun convert(value: String?): String {
        if (StringUtil.isNullOrEmpty(value)) return ""
        // Text starting with =, +, -, @, a tab or a carriage return gets a leading apostrophe, so
        // spreadsheet programs show it as text and not as a formula. For example, -5 with a quoted
        // x after it becomes '-5 with the quotes doubled, all wrapped in quotes. Negative numbers
        // therefore arrive as text.
        val text = if (value!!.first() in "=+-@\t\r") "'$value" else value
        return "\"${text.replace("\"", "\"\"")}\""
    }

    /**
     * Reads a JSON array of objects into tag and value pairs in array order.
     */
    private fun extractTagValues(json: String): List<Pair<String, String>> {
        val resultList: MutableList<Pair<String, String>> = mutableListOf()
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                // An item that is not an object, or lacks a tag or value, is reported and skipped
                // while the other items are kept.
                try {
                    val obj = array.get(i) as JSONObject
                    resultList.add(Pair(obj.getString("tag"), obj.getString("value")))
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Sentry.capture(e)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Sentry.capture(e)
        }
        return resultList
    }
    /**
     * Writes a single-sheet .xls file. Row 0 holds the titles of the supported elements, and each
     * entry takes the next row in the order the module returns them. Cells hold the stored value
     * strings as they are, and no sender or date columns are added.
     */
    private fun exportToExcel() {
        if (!checkDate()) return
        if(PermissionDisclosureActivity.hasWritePermissionForExport(context)) {
            val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val baseFileName =
                "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${FileUtil.replaceIllegalFileName((ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get())}_${peer.peerId}" +
                        "${if (sd != 0L) "_start_" + formatDate(sd) else ""}" +
                        "${if (ed != 0L) "_end_" + formatDate(ed) else ""}"
            val fileName = "$downloadsDirectory/$baseFileName.xls"
            var exportJob: Job? = null
            val progressDialog = ProgressDialog(requireContext()) { i->
                exportJob?.cancel()
                i.dismiss()
            }
            exportJob = lifecycleScope.launch(Dispatchers.IO) {
                try{
                    val schema = module.getSchema(peer)
                    val extractedElements = FormBuilder.extractElementFromJson(schema).filter { isSupported(it.type) }
                    val models = module.getEntriesDateFilter(peer, sd, ed)
                    // Sets the shared font and format before any cell is written. getFormat relies
                    // on font being set.
                    font = WritableFont(WritableFont.ARIAL)
                    format = getFormat()
                    // Creates the workbook on the target path. The inner finally block closes it
                    // after writing or after a failure.
                    val workBook = Workbook.createWorkbook(File(fileName))
                    try {
                    // The sheet is named with the English app name and placed at index 0.
                    val sheet = workBook.createSheet(LayoutUtil.getEnglishString(context, R.string.app_name), 0)
                    extractedElements.forEachIndexed { index, element ->
                        sheet.addCell(Label(index, 0, element.title, format))
                    }
                    // Entry n goes in sheet row n + 1, because row 0 holds the headers.
                    models.forEachIndexed { row, model ->
                        extractedElements.forEachIndexed { index, element ->
                            Formatter.findFieldByTag(JSONArray(model.data), element.tag)?.let {
                                sheet.addCell(Label(index, row + 1, it.optString("value"), format))
                            }
                        }
                    }
                    // Must come before close, because the workbook's contents are written out
                    // here.
                    workBook.write()
                    } finally {
                    workBook.close()
                    }
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                        openFile(fileName)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Sentry.capture(e)
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Writes a table value starting at the given column and row, with one sheet row per table row
     * and columns following the order of tableFields. It returns the number of table rows, which
     * the caller can use to move its row cursor past them.
     */
    fun writeTableToSheet(sheet: WritableSheet, col: Int, row: Int, value: String, tableFields: List<BaseFormElement<*>>): Int {
        var rowCount = 0
        try {
            val keys: JSONArray = JSONArray(value)
            // Set before the loop, so the full row count is returned even if a later cell write
            // throws.
            rowCount = keys.length()
            for (i in 0 until keys.length()) {
                val tagValueMap = extractTagValues(keys.get(i).toString())
                tableFields.forEachIndexed { index, element ->
                    tagValueMap.firstOrNull { it.first == element.tag }?.let { data ->
                        when (element.type) {
                            BaseFormElement.TYPE_PICKER_DATE -> {
                                val dp = FormElementPickerDate.createInstance()
                                dp.value = data.second
                                sheet.addCell(Label(index + col, i + row, dp.representation, format))
                            }
                            BaseFormElement.TYPE_PICKER_TIME -> {
                                val dp = FormElementPickerTime.createInstance()
                                dp.value = data.second
                                sheet.addCell(Label(index + col, i + row, dp.representation, format))
                            }
                            BaseFormElement.TYPE_SWITCH -> {
                                sheet.addCell(Label(index + col, i + row, if (data.second.isBlank()) getString(R.string.dialog_no) else data.second, format))
                            }
                            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                // This lookup runs on the caller's thread, unlike the CSV path,
                                // which switches to the IO dispatcher.
                                val divisions = DivisionsStorage.database.getDivisionsExport(data.second)
                                sheet.addCell(Label(index + col, i + row, StringUtil.joinString(", ", divisions.map { it.title }), format))
                            }
                            else -> {
                                sheet.addCell(
                                    Label(
                                        index + col,
                                        i + row,
                                        data.second,
                                        format
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Sentry.capture(e)
        }
        return rowCount
    }

    @Throws(WriteException::class)
    fun writeCountryDivisionToSheet(sheet: WritableSheet, col: Int, row: Int, value: ArrayList<DivisionModel>) {
        value.filter { it.type != 1 }.forEach {
            // Types 4 and 5 share offset 2, and any other type falls back to offset 0, where a
            // later title replaces an earlier cell.
            val offset = when (it.type) {
                2 -> 0
                3 -> 1
                4 -> 2
                5 -> 2
                6 -> 3
                else -> 0
            }
            sheet.addCell(Label(col + offset, row, it.title, format))
        }
    }

    @Throws(WriteException::class)
    fun writeCascadeToSheet(sheet: WritableSheet, col: Int, row: Int, value: List<CascadeLevel>, selections: ArrayList<CascadeData?>) {
        value.forEachIndexed { i, _ ->
            sheet.addCell(
                Label(
                    col + i, row, selections[i]?.name ?: "", format
                )
            )
        }
    }
    @Throws(WriteException::class)
    fun drawBorder(sheet: WritableSheet, leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        // single row
        if (topRow == bottomRow) {
            val topLeft = getFormat().also {
                    it.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val topRight = getFormat().also {
                    it.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val topMid = getFormat().also{
                it.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                it.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, topRow, topLeft)
            sheet.setCellFormat(rightCol, topRow, topRight)
            // Fills only the columns strictly between the two ends, so the loop does nothing when
            // they are adjacent.
            for (i in (leftCol + 1) until rightCol) {
                sheet.setCellFormat(i, topRow, topMid)
            }
        } else {
            //first row
            val topLeft = getFormat().also {
                    it.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            val topMid = getFormat().also {
                    it.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            val topRight = getFormat().also {
                    it.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            // The corner cells get their own formats, and the loop fills the columns between them.
            sheet.setCellFormat(leftCol, topRow, topLeft)
            sheet.setCellFormat(rightCol, topRow, topRight)
            for (i in (leftCol + 1) until rightCol) {
                sheet.setCellFormat(i, topRow, topMid)
            }
            //middle rows
            val left = getFormat().also { it.setBorder(Border.LEFT, BorderLineStyle.MEDIUM) }
            val right = getFormat().also { it.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM) }
            val mid = getFormat()
            // Runs only when at least one row lies between the top and bottom rows.
            for (i in (topRow + 1) until bottomRow) {
                sheet.setCellFormat(leftCol, i, left)
                sheet.setCellFormat(rightCol, i, right)
                for (j in (leftCol + 1) until rightCol) {
                    sheet.setCellFormat(j, i, mid)
                }
            }
            //last row
            val bottomLeft = getFormat().also {
                    it.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val bottomMid = getFormat().also {
                it.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val bottomRight = getFormat().also {
                    it.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                    it.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, bottomRow, bottomLeft)
            sheet.setCellFormat(rightCol, bottomRow, bottomRight)
            for (i in (leftCol + 1) until rightCol) {
                sheet.setCellFormat(i, bottomRow, bottomMid)
            }
        }
    }

    @Throws(WriteException::class)
    private fun getFormat(): WritableCellFormat {
        // Each call builds a new format on the shared font, centered both ways. drawBorder can
        // then add edges without changing other cells' formats.
        return thinBorder(WritableCellFormat(font)).also {
            it.alignment = Alignment.CENTRE
            it.verticalAlignment = VerticalAlignment.CENTRE
        }
    }
    /**
     * Returns the most recently modified file in the directory whose name starts with baseName and
     * ends with ext, or null if there is none.
     */
    private fun getLatestFile(directory: File, baseName: String, ext: String): File? {
        // listFiles gives null when the directory is missing or cannot be read, and that case is
        // treated as empty.
        val files: Array<out File> = directory.listFiles { _, name -> name.startsWith(baseName) && name.endsWith(ext) } ?: arrayOf()
        var latestFile: File? = null
        if (files.isNotEmpty()){
            latestFile = files[0]
            for (i in 1 until files.size) {
                // Uses a strict comparison, so among equal timestamps the file listed first wins.
                if (latestFile!!.lastModified() < files[i].lastModified()) {
                    latestFile = files[i]
                }
            }
        }
        return latestFile
    }

    /**
     * Formats a date for file names as year-month-day, using the Persian calendar when the app is
     * set to it. The year is padded to four digits and the month and day to two, so month 7
     * becomes 07.
     */
    private fun formatDate(date: Long): String {
        return when(ActorSDKApplication.getCalendarType()) {
            CalendarType.PERSIAN -> {
                val persianCalendar = PersianCalendar(date)
                "${DecimalFormat("0000").format(persianCalendar.persianYear)}-${
                    DecimalFormat("00").format(persianCalendar.persianMonth)
                }-${DecimalFormat("00").format(persianCalendar.persianDay)}"
            }
            else -> {
                val calendar = Calendar.getInstance().also { it.timeInMillis = date }
                // The Gregorian branch uses the default locale with the same year-month-day
                // pattern.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                dateFormat.format(calendar.time)
            }
        }
    }
    /**
     * Returns true when no dates are set. With both dates set, the range fails if the start is
     * after the end or in the future. With only a start, it fails if the start is in the future.
     * An end date on its own always passes. For example, sd = 10 and ed = 5 shows the invalid-date
     * toast and returns false.
     */
    private fun checkDate(): Boolean {
        if (sd == 0L && ed == 0L) return true
        return if ((sd != 0L && ed != 0L) &&
            (sd > ed || sd > System.currentTimeMillis()))
        {
            toast(R.string.form_export_invalid_date)
            false
        } else if (sd != 0L && ed == 0L && sd > System.currentTimeMillis()) {
            toast(R.string.form_export_invalid_date)
            false
        } else true
    }
    /**
     * Forwards the pick to the pending callback once and then clears it.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    /**
     * Dismissal is routed the same way, so the pending callback can clear its view.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }
    /**
     * Excludes headers, notes and media types. The CSV header, CSV rows, table cells and the Excel
     * element list all filter with this check, so changing it changes all of them at once and
     * keeps them aligned.
     */
    fun isSupported(type: Int): Boolean {
        return type != BaseFormElement.TYPE_HEADER
            && type != BaseFormElement.TYPE_NOTE
            && type != BaseFormElement.TYPE_FILE
            && type != BaseFormElement.TYPE_PHOTO
            && type != BaseFormElement.TYPE_VIDEO
            && type != BaseFormElement.TYPE_HELP_PHOTO
            && type != BaseFormElement.TYPE_HELP_VIDEO
    }
}

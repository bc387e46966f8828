/*
 * Exports a group's project task lists to Excel, CSV or PDF files in the public Downloads folder,
 * optionally narrowed to chosen lists and to creation and due date ranges. initUi gives each
 * format a save, open and share button tied to one fixed file path, and setUpDatePicker wires four
 * date bounds whose values live in fields that the export code reads, with 0 meaning no bound.
 * Each export first checks write permission, then runs on an IO coroutine in lifecycleScope behind
 * a cancellable ProgressDialog. PDF pages are laid out here from inflated views, while Excel and
 * CSV output is written by writeExcel and writeProjectCsv. Date picks come back through the
 * OnDatePickerJobDone methods, which forward to the single callback parked by showDatePicker, and
 * onCreate must run before initUi because every path and export needs the peer it sets.
 */
package im.actor.core.modules.project.controller.settings

import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.TaskItem
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ProjectBoardListHeaderBinding
import im.actor.sdk.databinding.ProjectExportPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.view.FullBottomSheetFragment

import io.sentry.Sentry

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Writer

import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WriteException
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectExportPickerFragment : FullBottomSheetFragment<ProjectExportPickerFragmentBinding>(), OnDatePickerJobDone {

    /**
     * Lists the user narrowed the export to; when empty, exportToPdf falls back to every task list
     * of the peer. bindSelectedList replaces it wholesale, and its randomIds are handed to the
     * list picker as the current selection.
     */
    internal var filteredTaskLists: ArrayList<TaskListModel> = arrayListOf()
    private var groupVM: GroupVM? = null
    /**
     * Set once in onCreate from the group id; every later peer!! relies on onCreate having run
     * first.
     */
    internal var peer: Peer? = null
    /**
     * Starts at 0.5 and grows by 0.2 for each export file already on disk and again on each save
     * click, so with all three files present initUi leaves it near 1.1 (0.5 + 3 × 0.2).
     */
    private var peekHeight = 0.5
    /**
     * Callback for the date picker now on screen. showDatePicker replaces it and onDatePicked or
     * onDismissed use it once and clear it, so a late result never reaches a field picked earlier.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    /**
     * Date bounds in epoch milliseconds, where 0 means the bound is unset. Start values keep the
     * picked instant, while end values are moved to the last millisecond of the picked day before
     * they are stored.
     */
    internal var creationStartDate: Long = 0L
    private var dueStartDate: Long = 0L
    internal var creationEndDate: Long = 0L
    private var dueEndDate: Long = 0L

    /**
     * Page width and height for every PdfDocument.PageInfo, also reused as the measure limits when
     * laying out each PDF page.
     */
    private val A4Short = 1782
    private val A4Long = 2523


    /**
     * Inclusive due-date filter. With neither bound set every task passes, even one with no due
     * date; once any bound is set, a null due date fails. Example: dueStartDate 1000 and
     * dueEndDate 0 let dueDate 1000 pass, because only dueDate < 1000 is rejected, while dueDate
     * 999 fails.
     */
    internal fun isDueDateInSelectedExportRange(dueDate: Long?): Boolean {
        if (dueStartDate == 0L && dueEndDate == 0L) {
            return true
        }

        if (dueDate == null) {
            return false
        }

        if (dueStartDate != 0L && dueDate < dueStartDate) {
            return false
        }

        if (dueEndDate != 0L && dueDate > dueEndDate) {
            return false
        }

        return true
    }

    /**
     * Runs filterTasksForExport on the IO dispatcher. exportToPdf passes the same dueDateCache for
     * every list, so anything cached under a Long key is shared across the whole export run.
     */
    internal suspend fun getFilteredTasksForExport(
        vm: ProjectViewModel,
        list: TaskListModel,
        dueDateCache: MutableMap<Long, Long?>
    ) = withContext(Dispatchers.IO) {
        filterTasksForExport(vm, list, dueDateCache)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Reads the groupId argument that create puts in place; requireArguments throws when the
        // fragment was built without arguments.
        groupVM = ActorSDKMessenger.messenger()
            .getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM!!.id)
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater parameter, and does
     * not attach the view to the container.
     */
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ProjectExportPickerFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }


    /**
     * Builds one output path per format and wires its buttons. Each path joins the public
     * Downloads folder with the English app name, the cleaned group name and the peer id, e.g.
     * <Downloads>/<app>_<group>_42.xls for peer 42. The same group therefore always maps to the
     * same three paths.
     */
    private fun initUi() {
        val filenameExcel = "${
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
        }/${
            LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )
        }_${
            FileUtil.replaceIllegalFileName(
                ActorSDKMessenger.groups().getOrNull(peer!!.peerId.toLong())?.name?.get()
            )
        }_${peer!!.peerId}.xls"

        // Only an existence check: the open and share row shows when a file from an earlier export
        // is already on disk, and is hidden here otherwise.
        val outputfile = File(filenameExcel)
        binding.projectExportPickerExcelSaveBT.setOnClickListener {
            exportToExcel(filenameExcel)
            peekHeight = peekHeight.plus(0.2)
        }
        binding.projectExportPickerPathExcelTV.text = filenameExcel

        binding.projectExportPickerOpenExcelBT.setOnClickListener {
            openFile(filenameExcel)
        }
        binding.projectExportPickerShareExcelBT.setOnClickListener {
            shareFile(filenameExcel)
        }

        if (outputfile.exists()) {
            binding.projectExportPickerPathExcelContainerLL.visibility = View.VISIBLE
            peekHeight = peekHeight.plus(0.2)

        } else {
            binding.projectExportPickerPathExcelContainerLL.visibility = View.GONE
        }





        // Same naming scheme as the Excel path, with a .csv extension.
        val filenameCSV = "${
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
        }/${
            LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )
        }_${
            FileUtil.replaceIllegalFileName(
                ActorSDKMessenger.groups().getOrNull(peer!!.peerId.toLong())?.name?.get()
            )
        }_${peer!!.peerId}.csv"

        val outputfileCSV = File(filenameCSV)
        binding.projectExportPickerCsvSaveBT.setOnClickListener {
            exportToCSV(filenameCSV)
            peekHeight = peekHeight.plus(0.2)
        }
        binding.projectExportPickerPathCsvTV.text = filenameCSV
        binding.projectExportPickerOpenCsvBT.setOnClickListener {
            openFile(filenameCSV)
        }
        binding.projectExportPickerShareCsvBT.setOnClickListener {
            shareFile(filenameCSV)
        }

        if (outputfileCSV.exists()) {
            binding.projectExportPickerPathCsvContainerLL.visibility = View.VISIBLE
            peekHeight = peekHeight.plus(0.2)

        } else {
            binding.projectExportPickerPathCsvContainerLL.visibility = View.GONE
        }




        // Same naming scheme with a .pdf extension; unlike the other two formats, tapping the path
        // text also opens the file.
        val filenamePdf = "${
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
        }/${
            LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )
        }_${
            FileUtil.replaceIllegalFileName(
                ActorSDKMessenger.groups().getOrNull(peer!!.peerId.toLong())?.name?.get()
            )
        }_${peer!!.peerId}.pdf"

        val outputFilePdf = File(filenamePdf)
        binding.projectExportPickerPdfSaveBT.setOnClickListener {
            exportToPdf(filenamePdf)
            peekHeight = peekHeight.plus(0.2)

        }
        binding.projectExportPickerPathPdfTV.text = filenamePdf
        binding.projectExportPickerPathPdfTV.setOnClickListener {
            openFile(filenamePdf)
        }
        binding.projectExportPickerOpenPdfBT.setOnClickListener {
            openFile(filenamePdf)
        }
        binding.projectExportPickerSharePdfBT.setOnClickListener {
            shareFile(filenamePdf)
        }

        if (outputFilePdf.exists()) {
            binding.projectExportPickerPathPdfContainerLL.visibility = View.VISIBLE
            peekHeight = peekHeight.plus(0.2)

        } else {
            binding.projectExportPickerPathPdfContainerLL.visibility = View.GONE
        }

        // Opens the list picker as a child dialog and passes the peer's uniqueId under "peerId"
        // and the randomIds of the lists already chosen under "selectedListIds".
        binding.projectExportListFilterPlusIV.setOnClickListener {
            val dialogFragment = ProjectExportPickListsFragment()
            val bundle = Bundle()
            bundle.putLong("peerId", peer!!.uniqueId)
            bundle.putLongArray(
                "selectedListIds",
                filteredTaskLists.map { it.randomId }.toLongArray()
            )
            dialogFragment.arguments = bundle
            dialogFragment.show(childFragmentManager, "ListPicker")
        }

        setUpDatePicker()
    }

    /**
     * Wires four bounds that work the same way: creation start and end, due start and end. Each
     * bound has an OvalValueView that shows a chosen date and an empty placeholder TextView, and
     * both open the same picker with the same validation lambda. The value view starts hidden with
     * its time part turned off, and flexGrow 1 lets the placeholder take the spare width of the
     * row.
     */
    private fun setUpDatePicker() {
        binding.projectExportCreationStartDateDV.apply {
            isTimeEnable = false
            gone()
        }
        binding.projectExportCreationEmptyStartDateTV.apply {
            val params = layoutParams as FlexboxLayout.LayoutParams
            params.flexGrow = 1F
            requestLayout()
        }
        binding.projectExportCreationStartDateDV.setCallBack(object :
            OvalValueView.EventCallBack {
            override fun onContentClick() {
                showDatePicker(
                    creationStartDate,
                    binding.projectExportCreationStartDateDV,
                    binding.projectExportCreationEmptyStartDateTV
                ) {
                    // Checks the candidate start against the stored end and stores it only when
                    // valid. The Boolean result goes back through datePickerJobCallback along with
                    // both views.
                    val valid = validateDateRang(it, creationEndDate)
                    if (valid) {
                        creationStartDate = it
                    } else {
                        toast(R.string.date_range_picker_error_not_valid)
                    }
                    valid
                }
            }

            // Clearing sets both the view's date and the field to 0 (no bound), hides the value
            // view and gives the placeholder back its click and full width.
            override fun onRemoveClick() {
                binding.projectExportCreationStartDateDV.apply {
                    date = 0
                    creationStartDate = 0L
                    gone()
                }
                binding.projectExportCreationEmptyStartDateTV.apply {
                    isEnabled = true
                    val params = layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1F
                    requestLayout()
                }

            }
        })

        // A tap on the placeholder runs the same pick-and-validate path as a tap on the value
        // view.
        binding.projectExportCreationEmptyStartDateTV.setOnClickListener {
            showDatePicker(
                creationStartDate,
                binding.projectExportCreationStartDateDV,
                binding.projectExportCreationEmptyStartDateTV
            ) {
                val valid = validateDateRang(it, creationEndDate)
                if (valid) {
                    creationStartDate = it
                } else {
                    toast(R.string.date_range_picker_error_not_valid)
                }
                valid
            }
        }

        binding.projectExportCreationEndDateDV.apply {
            isTimeEnable = false
            gone()
        }
        binding.projectExportCreationEmptyEndDateTV.apply {
            val params = layoutParams as FlexboxLayout.LayoutParams
            params.flexGrow = 1F
            requestLayout()
        }
        binding.projectExportCreationEndDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                showDatePicker(
                    creationEndDate,
                    binding.projectExportCreationEndDateDV,
                    binding.projectExportCreationEmptyEndDateTV
                ) {
                    // Extend the picked day to its last millisecond
                    val endOfDay = it + 86400000 - 1
                    // For a pick at midnight T the stored end is T + 86,399,999, and this
                    // end-of-day value, not the raw pick, is what gets validated and kept.
                    val valid = validateDateRang(creationStartDate, endOfDay)
                    if (valid) {
                        creationEndDate = endOfDay
                    } else {
                        toast(R.string.date_range_picker_error_not_valid)
                    }
                    valid
                }
            }

            override fun onRemoveClick() {
                binding.projectExportCreationEndDateDV.apply {
                    date = 0
                    creationEndDate = 0L
                    gone()
                }
                binding.projectExportCreationEmptyEndDateTV.apply {
                    isEnabled = true
                    val params = layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1F
                    requestLayout()
                }

            }
        })

        binding.projectExportCreationEmptyEndDateTV.setOnClickListener {
            showDatePicker(
                creationEndDate,
                binding.projectExportCreationEndDateDV,
                binding.projectExportCreationEmptyEndDateTV
            ) {
                // Extend the picked day to its last millisecond
                val endOfDay = it + 86400000 - 1
                val valid = validateDateRang(creationStartDate, endOfDay)
                if (valid) {
                    creationEndDate = endOfDay
                } else {
                    toast(R.string.date_range_picker_error_not_valid)
                }
                valid
            }
        }


        binding.projectExportDueStartDateDV.apply {
            isTimeEnable = false
            gone()
        }

        binding.projectExportDueEmptyStartDateTV.apply {
            val params = layoutParams as FlexboxLayout.LayoutParams
            params.flexGrow = 1F
            requestLayout()
        }
        binding.projectExportDueStartDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                showDatePicker(
                    dueStartDate,
                    binding.projectExportDueStartDateDV,
                    binding.projectExportDueEmptyStartDateTV
                ) {
                    // Same rule as the creation start but checked against dueEndDate; the stored
                    // value is what isDueDateInSelectedExportRange compares with.
                    val valid = validateDateRang(it, dueEndDate)
                    if (valid) {
                        dueStartDate = it
                    } else {
                        toast(R.string.date_range_picker_error_not_valid)
                    }
                    valid
                }
            }

            override fun onRemoveClick() {
                binding.projectExportDueStartDateDV.apply {
                    date = 0
                    // Going back to 0 makes isDueDateInSelectedExportRange treat the start as open
                    // again.
                    dueStartDate = 0L
                    gone()
                }
                binding.projectExportDueEmptyStartDateTV.apply {
                    isEnabled = true
                    val params = layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1F
                    requestLayout()
                }
            }
        })

        binding.projectExportDueEmptyStartDateTV.setOnClickListener {
            showDatePicker(
                dueStartDate,
                binding.projectExportDueStartDateDV,
                binding.projectExportDueEmptyStartDateTV
            ) {
                val valid = validateDateRang(it, dueEndDate)
                if (valid) {
                    dueStartDate = it
                } else {
                    toast(R.string.date_range_picker_error_not_valid)
                }
                valid
            }
        }


        binding.projectExportDueEndDateDV.apply {
            isTimeEnable = false
            gone()
        }

        binding.projectExportDueEmptyEndDateTV.apply {
            val params = layoutParams as FlexboxLayout.LayoutParams
            params.flexGrow = 1F
            requestLayout()
        }
        binding.projectExportDueEndDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                showDatePicker(
                    dueEndDate,
                    binding.projectExportDueEndDateDV,
                    binding.projectExportDueEmptyEndDateTV
                ) {
                    // Extend the picked day to its last millisecond
                    val endOfDay = it + 86400000 - 1
                    // Example: a due end picked at midnight T is stored as T + 86,399,999, so a
                    // due date at T plus 20 hours still passes the dueDate > dueEndDate check in
                    // isDueDateInSelectedExportRange.
                    val valid = validateDateRang(dueStartDate, endOfDay)
                    if (valid) {
                        dueEndDate = endOfDay
                    } else {
                        toast(R.string.date_range_picker_error_not_valid)
                    }
                    valid
                }
            }

            override fun onRemoveClick() {
                binding.projectExportDueEndDateDV.apply {
                    date = 0
                    dueEndDate = 0L
                    gone()
                }
                binding.projectExportDueEmptyEndDateTV.apply {
                    isEnabled = true
                    val params = layoutParams as FlexboxLayout.LayoutParams
                    params.flexGrow = 1F
                    requestLayout()
                }
            }
        })

        binding.projectExportDueEmptyEndDateTV.setOnClickListener {
            showDatePicker(
                dueEndDate,
                binding.projectExportDueEndDateDV,
                binding.projectExportDueEmptyEndDateTV
            ) {
                // Extend the picked day to its last millisecond
                val endOfDay = it + 86400000 - 1
                val valid = validateDateRang(dueStartDate, endOfDay)
                if (valid) {
                    dueEndDate = endOfDay
                } else {
                    toast(R.string.date_range_picker_error_not_valid)
                }
                valid
            }
        }
    }


    /**
     * Picks the picker's starting day in this order: the date the value view already shows, then
     * the stored field, then the current time. The keyboard is hidden first. The pick callback is
     * parked in currentDatePickerCallback because results are routed through this fragment's
     * onDatePicked and onDismissed, which forward to it.
     */
    private fun showDatePicker(
        lastDate: Long,
        view: OvalValueView,
        emptyView: View,
        onDatePicked: (Long) -> Boolean
    ) {
        var date = view.date
        if (date == 0L) {
            date = if (lastDate == 0L) System.currentTimeMillis() else lastDate
        }
        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }

        currentDatePickerCallback = datePickerJobCallback(onDatePicked, view, emptyView)
        val fragment =
            DatePickerFragment.create(date, false)
        fragment.show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * A 0 on either side means an open range and always passes. Otherwise the pair is accepted
     * when DateUtils.compareYearMonthDay returns zero or less, so that helper decides the order,
     * not the raw millisecond values.
     */
    private fun validateDateRang(first: Long, last: Long): Boolean {
        return first == 0L || last == 0L || DateUtils.compareYearMonthDay(first, last) <= 0
    }

    /**
     * Replaces the selection with the given lists; null clears it, which makes the PDF export use
     * all lists again. The chip row is rebuilt from nothing, one padded, rounded text per list
     * with 4dp margins. It touches binding, so it only works while the view exists.
     */
    fun bindSelectedList(selectedTaskListModels: List<TaskListModel>?) {
        filteredTaskLists.clear()
        filteredTaskLists.addAll(selectedTaskListModels ?: emptyList())

        binding.projectExportListFilterFL.removeAllViews()

        for (e in filteredTaskLists) {
            val view = AppCompatTextView(requireContext())
            with(view) {
                text = e.title
                val padding = Screen.dp(8F)
                setPadding(padding, padding, padding, padding)
                background = AppCompatResources.getDrawable(
                    context,
                    R.drawable.rounded_24dp_bg_border_grey
                )
            }
            val layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = Screen.dp(4F)
                setMargins(margin, margin, margin, margin)
            }
            binding.projectExportListFilterFL.addView(view, layoutParams)
        }
    }

    /**
     * Adds an optional view to a flex container, clearing it first when asked, then shows the
     * container only if it ends up with at least one child. Null with removeOther true empties and
     * hides it.
     */
    private fun addBadge(container: FlexboxLayout, messageBadge: View?, removeOther: Boolean) {
        if (removeOther)
            container.removeAllViews()
        if (messageBadge != null)
            container.addView(
                messageBadge,
                FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
            )
        container.visibility = if (container.childCount == 0) View.GONE else View.VISIBLE
    }


    /**
     * Any failure to start the viewer, such as no app able to handle the intent, is caught and
     * shown as a toast instead of crashing.
     */
    private fun openFile(filename: String) {
        try {
            startActivity(Intents.openDoc(context, filename, filename))
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.toast_unable_open)
        }
    }

    private fun shareFile(filename: String) {
        val file = File(filename)
        requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
    }

    /**
     * Returns without doing anything when write permission is missing. exportJob is declared
     * before the dialog so the dialog's cancel lambda can capture it and cancel the coroutine
     * assigned just after. writeProjectCsv writes the CSV on the IO dispatcher.
     */
    private fun exportToCSV(
        filename: String
    ) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return
        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }
        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            writeProjectCsv(filename, progressDialog)
        }
    }

    /**
     * Lays out the PDF page by page from real views. An off-screen vertical LinearLayout stands
     * for the current page, and list headers and task rows are added to it while a running height
     * is tracked. When the next view would pass pageHeightLimit, the page is measured, laid out,
     * drawn on its canvas and finished, and a fresh page starts.
     */
    private fun exportToPdf(
        filename: String
    ) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return
        var exportJob: Job? = null

        val progressDialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }

        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            val document = PdfDocument()
            // lateinit so the catch block can try to finish whatever page is open; if it was never
            // assigned, that access throws and the exception is swallowed there.
            lateinit var pageToPDF: PdfDocument.Page
            try {

                var pageNumber = 1
                val createPageInfo =
                    PdfDocument.PageInfo.Builder(A4Short, A4Long, pageNumber).create()

                pageToPDF = document.startPage(createPageInfo)

                val root = LinearLayout(context)
                root.orientation = LinearLayout.VERTICAL
                root.gravity = Gravity.CENTER
                root.setBackgroundColor(ActorStyle.getBackgroundVariantColor(root.context))

                root.setPadding(Screen.dp(24F), Screen.dp(8F), Screen.dp(24F), Screen.dp(8F))

                val pageWidthLimit = A4Short
                val pageHeightLimit = A4Long

                var currentPageHeight = 0
                var totalTaskCount = 0
                var exportedTaskCount = 0

                // Scoped to this fragment, so this is the same ViewModel instance that other
                // ViewModelProvider(this) lookups in the fragment get.
                val vm = ViewModelProvider(this@ProjectExportPickerFragment).get(
                    ProjectViewModel::class.java
                )

                // An empty selection exports every task list of the peer.
                val taskLists = if (filteredTaskLists.isEmpty()) {
                    vm.getTaskLists(peer!!)
                } else {
                    filteredTaskLists
                }

                // All tasks are fetched up front and keyed by list randomId in insertion order, so
                // the total is known before any page is drawn and progress can show done out of
                // total.
                val dueDateCache = HashMap<Long, Long?>()
                val taskListsWithTasks = LinkedHashMap<Long, List<TaskModel>>()
                taskLists.forEach {
                    taskListsWithTasks[it.randomId] =
                        getFilteredTasksForExport(
                            vm,
                            it,
                            dueDateCache
                        )
                }

                taskListsWithTasks.forEach {
                    totalTaskCount += it.value.size
                }

                for (list in taskLists.reversed()) {
                    // Each list gets a freshly inflated header bound to its title and tasks, and
                    // the header is measured at the page width with unlimited height to learn its
                    // real height.
                    val boardListHeaderBinding = ProjectBoardListHeaderBinding.inflate(layoutInflater)
                    val tasks = taskListsWithTasks[list.randomId] ?: emptyList()

                    boardListHeaderBinding.root.tag = list
                    boardListHeaderBinding.title.text = list.title
                    boardListHeaderBinding.progress.bind(tasks)

                    boardListHeaderBinding.root.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                    root.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )

                    root.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            pageWidthLimit,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            pageHeightLimit,
                            View.MeasureSpec.EXACTLY
                        )
                    )

                    boardListHeaderBinding.root.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            pageWidthLimit,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )

                    (boardListHeaderBinding.root.parent as? ViewGroup)?.removeAllViews()

                    // Page break before a header. With pageHeightLimit 2523, a running height of
                    // 2400 and a 150px header give 2550, so the current page is drawn and
                    // finished, the next page number starts, root is emptied and the count
                    // restarts at 0 before the header is added.
                    if (currentPageHeight + boardListHeaderBinding.root.measuredHeight > pageHeightLimit) {
                         root.layoutParams = LinearLayout.LayoutParams(
                             LinearLayout.LayoutParams.MATCH_PARENT,
                             LinearLayout.LayoutParams.WRAP_CONTENT
                         )

                         root.measure(
                             View.MeasureSpec.makeMeasureSpec(
                                 pageWidthLimit,
                                 View.MeasureSpec.EXACTLY
                             ),
                             View.MeasureSpec.makeMeasureSpec(
                                 pageHeightLimit,
                                 View.MeasureSpec.EXACTLY
                             )
                         )

                         val canvas = pageToPDF.canvas
                         root.layout( 0, 0, root.measuredWidth, root.measuredHeight)
                         root.draw(canvas)

                         document.finishPage(pageToPDF)
                        pageNumber++
                      val newPage = PdfDocument.PageInfo.Builder(A4Short, A4Long, pageNumber).create()
                        pageToPDF = document.startPage(newPage)
                        // root is reused for every page, so clearing it after drawing keeps views
                        // from the finished page off the next one.
                        root.removeAllViews()
                        currentPageHeight = 0
                     }


                    // Headers add only their measured height; task rows below also add a 10dp gap.
                    currentPageHeight += boardListHeaderBinding.root.measuredHeight
                    root.addView(boardListHeaderBinding.root)

                    for (task in tasks) {

                        // Each row is a new TaskItem. Binding runs on the main thread, while
                        // measuring and adding stay on IO.
                        val viewHolder = TaskItem(requireContext())
                        withContext(Dispatchers.Main) {
                            bindExportedTask(viewHolder, task)
                        }

                        val view = viewHolder.binding.itemLayout

                        // Measured at most the page width with unlimited height; the break check
                        // then reads the height of itemLayout inside it.
                        viewHolder.binding.root.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                pageWidthLimit,
                                View.MeasureSpec.AT_MOST
                            ),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )

                        // Example: a running height of 2000 and a 600px row give 2600 > 2523, so
                        // the page is flushed first and the row begins the next page at height 0.
                        if (currentPageHeight + view.measuredHeight > pageHeightLimit) {
                            root.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )

                            root.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    pageWidthLimit,
                                    View.MeasureSpec.EXACTLY
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                    pageHeightLimit,
                                    View.MeasureSpec.AT_MOST
                                )
                            )

                            val canvas = pageToPDF.canvas
                            root.layout( 0, 0, root.measuredWidth, root.measuredHeight)
                            root.draw(canvas)

                            document.finishPage(pageToPDF)

                            pageNumber++
                            val newPage =
                                PdfDocument.PageInfo.Builder(A4Short, A4Long, pageNumber).create()
                            pageToPDF = document.startPage(newPage)

                            root.removeAllViews()
                            currentPageHeight = 0
                        }

                        // The 10dp gap counts toward the next row's break test but not this row's.
                        currentPageHeight += view.measuredHeight + Screen.dp(10F)

                        (viewHolder.binding.root.parent as ViewGroup).removeAllViews()

                        root.addView(viewHolder.binding.root)
                        // Progress is pushed after every row added, e.g. 3 of 12, on the main
                        // thread.
                        exportedTaskCount++
                        withContext(Dispatchers.Main) {
                            updateExportProgress(progressDialog, totalTaskCount, exportedTaskCount)
                        }
                    }
                }
                // After the loops the last, partly filled page is always drawn and finished, even
                // with no lists or tasks, so the file always has at least one page.
                root.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(pageWidthLimit, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                        pageHeightLimit,
                        View.MeasureSpec.AT_MOST
                    )
                )
                root.layout(0, 0, root.measuredWidth, root.measuredHeight)
                root.draw(pageToPDF.canvas)
                document.finishPage(pageToPDF)

                // use closes the stream even if writeTo throws; FileOutputStream truncates any
                // earlier file at this path.
                FileOutputStream(filename).use { document.writeTo(it) }

                document.close()

                withContext(Dispatchers.Main) {
                    // completeExport gets the PDF path row, the one initUi hides when no file
                    // existed yet.
                    completeExport(progressDialog, binding.projectExportPickerPathPdfContainerLL)
                }
            } catch (e: Exception) {
                // Any failure lands here, including a cancel from the dialog, which surfaces at a
                // withContext call as a CancellationException. The open page is finished if
                // possible so the document can be closed, and the error is sent to Crashlytics and
                // Sentry.
                try {
                    document.finishPage(pageToPDF)
                } catch (ignored: Exception) {
                }
                document.close()
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)
                withContext(Dispatchers.Main) {
                    failExport(progressDialog)
                }
            }
        }
        // Shown on the main thread right after launch, so work on IO may already be running.
        progressDialog.show()
    }


    /**
     * Writes the quoted form of str; an IOException from the writer passes on to the caller.
     */
    @Throws(IOException::class)
    private fun safeWrite(writer: Writer, str: String?) {
        writer.write(convert(str))
    }

    /**
     * Looks up a tag in a JSON array of objects with "tag" and "value" fields and returns the
     * value of the first match. A single space stands for no result: blank json or tag, no
     * matching object, or any parse or cast error, which is also reported.
     */
    internal fun extractValueByTag(json: String?, tag: String?, isCSV: Boolean = false): String {
        if (!json.isNullOrBlank() && !tag.isNullOrBlank()) {
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val item = array.get(i) as JSONObject
                    if (item.optString("tag") == tag) {
                        // CSV cells are kept on a single line
                        return if (isCSV) {
                            // Example: "a\r\nb" becomes "a b" because \r\n is matched as one
                            // break; a lone \r or \n also becomes one space.
                            Regex("\\n|\\r\\n|\\r").replace(item.optString("value"), " ")
                        } else {
                            item.optString("value")
                        }
                    }
                }
                return " "
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Sentry.capture(e)
                return " "
            }
        }
        return " "
    }

    private fun convert(value: String?): String {
        // Wraps a non-empty value in double quotes, e.g. Task A becomes "Task A"; null or empty
        // writes nothing at all.
        return if (!StringUtil.isNullOrEmpty(value)) "\"$value\"" else ""
    }

    /**
     * Same permission check, cancellable dialog and IO launch as exportToCSV; writeExcel also
     * receives this fragment.
     */
    private fun exportToExcel(
        filename: String
    ) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(context)) return
        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }
        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            writeExcel(filename, this@ProjectExportPickerFragment, progressDialog)
        }
    }


    /**
     * Outlines the inclusive cell rectangle from (columnNumberStart, rowNumberStart) to
     * (columnNumberEnd, rowNumberEnd) with medium lines, giving each cell a fresh getFormat copy
     * with the edges it lies on. Example: columns 0..3 and rows 2..4 put LEFT+TOP on (0,2), TOP on
     * (1,2) and (2,2), and RIGHT+TOP on (3,2). Row 3 gets only LEFT or RIGHT at its ends, and row
     * 4 gets BOTTOM throughout, with the corners.
     */
    @Throws(WriteException::class)
    private fun drawBorder(
        sheet: WritableSheet,
        columnNumberStart: Int,
        rowNumberStart: Int,
        columnNumberEnd: Int,
        rowNumberEnd: Int
    ) {
        // A one-row box needs top and bottom on every cell, so this case is kept apart from the
        // top, middle and bottom bands below.
        if (rowNumberStart == rowNumberEnd) {
            val cellLeft = getFormat()
            cellLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            cellLeft.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            cellLeft.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val cellRight = getFormat()
            cellRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            cellRight.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            cellRight.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val cellNone = getFormat()
            cellNone.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            cellNone.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            setCellFormat(sheet, columnNumberStart, rowNumberStart, cellLeft)
            setCellFormat(sheet, columnNumberEnd, rowNumberStart, cellRight)
            for (column in columnNumberStart + 1 until columnNumberEnd) {
                setCellFormat(sheet, column, rowNumberStart, cellNone)
            }
        } else {
            val cellLeft = getFormat()
            cellLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            cellLeft.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            val cellTop = getFormat()
            cellTop.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            val cellRightTop = getFormat()
            cellRightTop.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            cellRightTop.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            setCellFormat(sheet, columnNumberStart, rowNumberStart, cellLeft)
            setCellFormat(sheet, columnNumberEnd, rowNumberStart, cellRightTop)

            for (column in columnNumberStart + 1 until columnNumberEnd) {
                setCellFormat(sheet, column, rowNumberStart, cellTop)
            }

            val cellLeft2 = getFormat()
            cellLeft2.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)

            val cellMedium = getFormat()

            val cellRightMedium = getFormat()
            cellRightMedium.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            for (row in rowNumberStart + 1 until rowNumberEnd) {
                setCellFormat(sheet, columnNumberStart, row, cellLeft2)
                setCellFormat(sheet, columnNumberEnd, row, cellRightMedium)
                for (column in columnNumberStart + 1 until columnNumberEnd) {
                    setCellFormat(sheet, column, row, cellMedium)
                }
            }

            val cellLeft3 = getFormat()
            cellLeft3.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            cellLeft3.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val cellMedium2 = getFormat()
            cellMedium2.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val cellRightMedium2 = getFormat()
            cellRightMedium2.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            cellRightMedium2.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            setCellFormat(sheet, columnNumberStart, rowNumberEnd, cellLeft3)
            setCellFormat(sheet, columnNumberEnd, rowNumberEnd, cellRightMedium2)
            for (column in columnNumberStart + 1 until columnNumberEnd) {
                setCellFormat(sheet, column, rowNumberEnd, cellMedium2)
            }
        }
    }

    /**
     * Base cell style: Segoe UI Semilight at size 10 with thinBorder applied, centred both ways.
     * Each call returns a new object, so the border changes in drawBorder reach only the cells
     * they are set on.
     */
    @Throws(WriteException::class)
    private fun getFormat(): WritableCellFormat {
        val cellFormat = WritableCellFormat(
            WritableFont(CustomFontName("Segoe UI Semilight"), 10)
        ).thinBorder()
        cellFormat.setAlignment(Alignment.CENTRE)
        cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
        return cellFormat
    }

    /**
     * Builds six cell styles at once. As an inner class it needs an instance of this fragment, and
     * its constructor may throw jxl's WriteException. The title and tag header styles use white
     * text on blue and sea green; the others use black text on grey, aqua or yellow, or no fill
     * for the plain format.
     */
    inner class Formats @Throws(WriteException::class) constructor() {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat
        val constantHeaderFormat: WritableCellFormat
        val variableHeaderFormat: WritableCellFormat

        init {
            format = WritableCellFormat(
                WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            ).thinBorder()

            val bodyFont = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"), 10,
                true, false, false, Colour.BLACK
            )
            val whiteTextFont = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"), 10,
                true, false, false, Colour.WHITE
            )
            titleFormat = WritableCellFormat(whiteTextFont).thinBorder()

            tagHeaderFormat = WritableCellFormat(whiteTextFont).thinBorder()

            tagTitleFormat = WritableCellFormat(bodyFont).thinBorder()

            constantHeaderFormat = WritableCellFormat(bodyFont).thinBorder()
            variableHeaderFormat = WritableCellFormat(bodyFont).thinBorder()

            format.setAlignment(Alignment.CENTRE)
            format.setVerticalAlignment(VerticalAlignment.CENTRE)

            tagHeaderFormat.setAlignment(Alignment.CENTRE)
            tagHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagTitleFormat.setAlignment(Alignment.CENTRE)
            tagTitleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setAlignment(Alignment.CENTRE)
            titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)

            constantHeaderFormat.setAlignment(Alignment.CENTRE)
            constantHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            variableHeaderFormat.setAlignment(Alignment.CENTRE)
            variableHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)

            constantHeaderFormat.setBackground(Colour.AQUA)
            variableHeaderFormat.setBackground(Colour.YELLOW)
            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Forwards to the parked picker callback once and clears it, so a second result, or a dismiss
     * after a pick, does nothing.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    /**
     * A dismiss with no pick also releases the parked callback.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }

    // Item view types that are left out of the export
    internal fun isSupported(type: Int): Boolean {
        // Any other value, including negatives, counts as supported.
        return type != 0 &&
                type != 15 &&
                type != 13 &&
                type != 14 &&
                type != 17 &&
                type != 12 &&
                type != 20
    }

    companion object {
        /**
         * The only shown factory that sets the groupId argument read in onCreate; without
         * arguments, requireArguments throws there.
         */
        @JvmStatic
        fun create(groupId: Int): ProjectExportPickerFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            val fragment = ProjectExportPickerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

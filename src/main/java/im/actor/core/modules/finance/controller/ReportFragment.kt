/*
 * Shows a finance report for one peer as a list of transactions taken from a live view-model
 * query. The list is narrowed either to a date range or, when the activity carries no report
 * model, to a text search. Every change ends in bind(), which recomputes the list from
 * allTransactions and pushes it to the adapter: new data, a typed query, a moved or picked date,
 * or a new or cleared filter. reportModel holds the range and is edited in place by the navigation
 * handlers, while currentFilterModel is replaced by results from the filter sheet. The fragment's
 * own onDatePicked and onDismissed forward to whichever one-shot listener the last button press
 * stored in datePickerListener.
 */
package im.actor.core.modules.finance.controller

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType.DAILY
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType.MONTHLY
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType.SELECTIVE
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType.WEEKLY
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType.YEARLY
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.ReportAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceReportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.invisible
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date

class ReportFragment : EntityFragment<FinanceModule, FinanceReportFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true), OnDatePickerJobDone {

    /**
     * The type sets both the navigation step and the labels; only SELECTIVE lets the user set each
     * end of the range by hand instead of stepping.
     */
    enum class FinanceReportPeriodType {
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY,
        SELECTIVE
    }

    /**
     * Read from the activity intent under PARAM_1. Non-search code reads fromDate and toDate with
     * !!, so the intent must supply both. They are vars because the navigation handlers move the
     * range in place.
     */
    @Parcelize
    data class FinanceReportModel(
            var type: FinanceReportPeriodType = DAILY,
            var fromDate: Long? = null,
            var toDate: Long? = null) : Parcelable

    /**
     * Callback for the picker currently open. It is set just before each DatePickerFragment is
     * shown, so a pick or dismiss that arrives while it is null does nothing.
     */
    private var datePickerListener: OnDatePickerJobDone? = null

    private var reportModel: FinanceReportModel? = null
    private var isSearch: Boolean = false
    private var reportAdapter: ReportAdapter? = null
    private var viewModel: FinanceViewModel? = null
    /**
     * Starts with no active filter. It is replaced by results from the filter sheet, or its sets
     * are emptied in place by the remove-filter item.
     */
    private var currentFilterModel : FinanceFilterFragment.FinanceFilterModel = FinanceFilterFragment.FinanceFilterModel()
    /**
     * Latest snapshot from the live query. bind filters from it, so ranges, queries and filters
     * can change without reloading.
     */
    private var allTransactions : List<RichTransactionModel> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        reportModel = requireActivity().intent.getParcelableExtra("PARAM_1")
        // A missing PARAM_1 extra switches the whole screen to free-text search. Later
        // reportModel!! reads sit behind an isSearch check or on buttons in the date toolbar,
        // which setState hides in search mode.
        isSearch = reportModel == null
        setTitle(
                if (isSearch) getString(R.string.main_menu_search)
                else when (reportModel!!.type) {
                    DAILY -> getString(R.string.finance_report_day)
                    WEEKLY -> getString(R.string.finance_report_week)
                    MONTHLY -> getString(R.string.finance_report_month)
                    YEARLY -> getString(R.string.finance_report_year)
                    SELECTIVE -> getString(R.string.finance_report)
                }
        )
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FinanceReportFragmentBinding {
        return FinanceReportFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)

        binding.date.setOnClickListener { onDateClicked() }
        binding.next.setOnClickListener { onNextClicked() }
        binding.prev.setOnClickListener { onPrevClicked() }
        // Only onTextChanged acts, refiltering on every keystroke in search mode. In report mode
        // the field is hidden and typing changes nothing.
        binding.searchInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (isSearch)  bind()
            }
        })

        reportAdapter = ReportAdapter(peer, false, R.string.empty, false, object : ReportAdapter.TransactionEventListener{
            override fun onTransactionClick(item: RichTransactionModel) {
                // Own transactions, or any transaction for users who can edit admins, get an
                // edit/delete sheet. Everyone else goes straight to the editor.
                val isMine = item.transaction.senderUserId == ActorSDKMessenger.myUid()
                val canEditAdmins = groupVM.isCanEditAdmins.get()
                if (isMine || canEditAdmins) {
                    val menu = ContextMenu(context)
                    menu.addItem(R.string.messages_action_edit, R.drawable.ic_edit)
                    menu.addItem(R.string.messages_action_delete, R.drawable.ic_delete)
                    menu.showBottomSheet { _, _, _, id->
                        menu.btmSheetDlg.dismiss()
                        // Id 0 opens the editor. Id 1 asks for confirmation, then deletes the
                        // transaction's message from the peer by its randomId.
                        when(id.toInt()) {
                            0 -> startActivity(FinanceIntents.openEditTransaction(activity as Activity, item.transaction.randomId))
                            1 -> {
                                MaterialAlertDialogBuilder(requireContext())
                                        .setMessage(getString(R.string.finance_alert_delete_trans))
                                        .setNegativeButton(R.string.dialog_cancel, null)
                                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                                            module.deleteMessages(peer, longArrayOf(item.transaction.randomId))
                                        }
                                        .show()
                            }
                        }
                    }
                } else startActivity(FinanceIntents.openEditTransaction(activity as Activity, item.transaction.randomId))
            }

            // Returning true marks the long press as consumed without doing anything.
            override fun onTransactionLongClick(item: RichTransactionModel): Boolean {
                return true
            }
        })
        binding.collection.layoutManager = LinearLayoutManager(binding.collection.context)
        binding.collection.adapter = reportAdapter

        // Picks which toolbar shows and sets the step labels. For SELECTIVE, bind writes the prev
        // and next labels instead.
        setState()

        // Each emission replaces allTransactions and rebuilds the list, so the report follows the
        // stored data live.
        viewModel?.getAllRichTransactionsLive(peer)?.observe(viewLifecycleOwner, {
            allTransactions = it
            bind()
        })

        // The filter sheet posts its model under CURRENT_FILTER_KEY. An equal model is ignored; a
        // different one refreshes the menu icon and the list.
        childFragmentManager.setFragmentResultListener("CURRENT_FILTER_KEY", this) { _, result ->
            val newFilterModel = result.getParcelable<FinanceFilterFragment.FinanceFilterModel>("CURRENT_FILTER_KEY")!!
            if (newFilterModel != currentFilterModel) {
                activity?.invalidateOptionsMenu()
                currentFilterModel = newFilterModel
                bind()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.finance_report_fragment, menu)
    }

    /**
     * The remove-filter item shows, and the filter icon switches to the primary drawable, only
     * while the current model reports an active filter.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.financeReportRemoveFilter).isVisible = currentFilterModel.hasActiveFilter
        menu.findItem(R.id.financeReportFilter)
                .setIcon(if(currentFilterModel.hasActiveFilter) R.drawable.ic_filter_primary else R.drawable.ic_filter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.financeReportChooseFilter -> {
                val filterFragment = FinanceFilterFragment.create(peer, currentFilterModel)
                filterFragment.show(childFragmentManager, "FinanceFilterFragment")
                return true
            }
            // Empties the three sets on the same object rather than replacing it. It then rebuilds
            // the menu, so the icon and the remove item follow hasActiveFilter again.
            R.id.financeReportRemoveFilter -> {
                currentFilterModel.categories.clear()
                currentFilterModel.sources.clear()
                currentFilterModel.tags.clear()
                activity?.invalidateOptionsMenu()
                bind()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Search mode shows the search bar and raises the keyboard. Report mode shows the date bar
     * and, except for SELECTIVE, labels prev and next with the step size.
     */
    private fun setState() {
        binding.searchToolbar.visibility = if (isSearch) VISIBLE else GONE
        binding.dateToolbar.visibility = if (!isSearch) VISIBLE else GONE
        binding.divider.visibility  = if (!isSearch) VISIBLE else GONE
        if (isSearch) {
            binding.searchInput.requestFocus()
            KeyboardHelper.setImeVisibility(binding.searchInput, true)
        } else {
            when (reportModel!!.type) {
                DAILY -> {
                    binding.next.setText(R.string.finance_nav_next_day)
                    binding.prev.setText(R.string.finance_nav_prev_day)
                }
                WEEKLY -> {
                    binding.next.setText(R.string.finance_nav_next_week)
                    binding.prev.setText(R.string.finance_nav_prev_week)
                }
                MONTHLY -> {
                    binding.next.setText(R.string.finance_nav_next_month)
                    binding.prev.setText(R.string.finance_nav_prev_month)
                }
                YEARLY -> {
                    binding.next.setText(R.string.finance_nav_next_year)
                    binding.prev.setText(R.string.finance_nav_prev_year)
                }
                // SELECTIVE hides and disables the centre date button, so onDateClicked is not
                // reached for it. Prev and next become the to and from pickers.
                SELECTIVE -> {
                    binding.date.invisible()
                    binding.date.isEnabled = false
                }
            }
        }
    }

    /**
     * Lets the user pick any date, then snaps the range to the day, week, month or year that
     * DateUtils returns for it, depending on the type.
     */
    private fun onDateClicked() {
        datePickerListener = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                datePickerListener = null
                val dateRange: DateUtils.DateRange = when (reportModel!!.type) {
                    DAILY -> DateUtils.getDay(dateInMillis)
                    WEEKLY -> DateUtils.getWeek(dateInMillis)
                    MONTHLY -> DateUtils.getMonth(dateInMillis)
                    YEARLY -> DateUtils.getYear(dateInMillis)
                    // Present only to make the when exhaustive, since the date button is disabled
                    // for SELECTIVE.
                    SELECTIVE -> throw Exception()
                }
                reportModel!!.fromDate = dateRange.startDate
                reportModel!!.toDate = dateRange.endDate
                bind()
            }

            override fun onDismissed() {
                datePickerListener = null
            }
        }
        // The picker opens on the current start date. The listener must be assigned before this
        // call, because the fragment's onDatePicked only forwards to datePickerListener.
        DatePickerFragment.create(reportModel!!.fromDate!!, false)
            .show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * For SELECTIVE this button edits the start date. For other types it moves the range one step
     * forward from fromDate.
     */
    private fun onNextClicked() {
        if (reportModel!!.type == SELECTIVE) {
            datePickerListener = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    datePickerListener = null
                    // A start date that fails validateRange against the current end leaves
                    // reportModel unchanged and shows an error toast.
                    if (validateRange(dateInMillis, reportModel!!.toDate!!)) {
                        reportModel!!.fromDate = dateInMillis
                        bind()
                    } else toast(R.string.finance_report_error_from_date_greater_to_date)
                }

                override fun onDismissed() {
                    datePickerListener = null
                }
            }
            DatePickerFragment.create(reportModel!!.fromDate ?: Date().time, false)
                .show(childFragmentManager, "DatePickerFragment")
        } else {
            // DateUtils.getNext receives the Calendar field to step and the current start. The
            // start and end it returns replace both bounds.
            val dateRange: DateUtils.DateRange = when (reportModel!!.type) {
                DAILY -> DateUtils.getNext(Calendar.DAY_OF_MONTH, reportModel!!.fromDate!!)
                WEEKLY -> DateUtils.getNext(Calendar.WEEK_OF_YEAR, reportModel!!.fromDate!!)
                MONTHLY -> DateUtils.getNext(Calendar.MONTH, reportModel!!.fromDate!!)
                YEARLY -> DateUtils.getNext(Calendar.YEAR, reportModel!!.fromDate!!)
                // Unreachable, because SELECTIVE took the first branch; it exists only so the when
                // stays exhaustive.
                SELECTIVE -> throw Exception()
            }
            reportModel!!.fromDate = dateRange.startDate
            reportModel!!.toDate = dateRange.endDate
            bind()
        }
    }

    /**
     * Mirror of onNextClicked. For SELECTIVE it edits the end date; otherwise it steps the range
     * back one unit using getPrev.
     */
    private fun onPrevClicked() {
        if (reportModel!!.type == SELECTIVE) {
            datePickerListener = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    // The picked date becomes the end only if validateRange accepts it against the
                    // current fromDate.
                    if (validateRange(reportModel!!.fromDate!!, dateInMillis)) {
                        datePickerListener = null
                        reportModel!!.toDate = dateInMillis
                        bind()
                    } else toast(R.string.finance_report_error_from_date_greater_to_date)
                }

                override fun onDismissed() {
                    datePickerListener = null
                }
            }
            // Opens on the current end date, or on the current time when none is set.
            DatePickerFragment.create(reportModel!!.toDate ?: Date().time, false)
                .show(childFragmentManager, "DatePickerFragment")
        } else {
            val dateRange: DateUtils.DateRange = when (reportModel!!.type) {
                DAILY -> DateUtils.getPrev(Calendar.DAY_OF_MONTH, reportModel!!.fromDate!!)
                WEEKLY -> DateUtils.getPrev(Calendar.WEEK_OF_YEAR, reportModel!!.fromDate!!)
                MONTHLY -> DateUtils.getPrev(Calendar.MONTH, reportModel!!.fromDate!!)
                YEARLY -> DateUtils.getPrev(Calendar.YEAR, reportModel!!.fromDate!!)
                SELECTIVE -> throw Exception()
            }
            reportModel!!.fromDate = dateRange.startDate
            reportModel!!.toDate = dateRange.endDate
            bind()
        }
    }

    /**
     * True when DateUtils.compareYearMonthDay returns zero or less for the pair, meaning fromDate
     * does not come after toDate in that comparison.
     */
    private fun validateRange(fromDate: Long, toDate: Long): Boolean =
        DateUtils.compareYearMonthDay(fromDate, toDate) <= 0

    private fun bind() {
        // In search mode, a non-empty query matches case-insensitively against the transaction,
        // source or category title. A null title counts as no match.
        var filteredTransactions: List<RichTransactionModel> = if (isSearch) {
            val query = binding.searchInput.text.toString()
            // With an empty query, the list shows everything when a filter is active and nothing
            // otherwise, so an unfiltered search starts blank.
            if (query.isNotEmpty()) {
                allTransactions.filter { (it.transaction.title?.contains(query, true) ?: false) ||
                        (it.sourceModel?.title?.contains(query, true) ?: false) ||
                        (it.categoryModel?.title?.contains(query, true) ?: false)}
            } else if (currentFilterModel.hasActiveFilter) allTransactions
            else emptyList()
        } else {
            // SELECTIVE labels the two buttons with the from and to dates. Other types show only
            // the start date on the centre button.
            if (reportModel!!.type == SELECTIVE) {
                binding.prev.text = getString(R.string.finance_report_to_date) +
                    ": " + ActorSDKMessenger.messenger().formatter.formatDateGeneric(reportModel!!.toDate!!)
                binding.next.text = getString(R.string.finance_report_from_date) +
                    ": " + ActorSDKMessenger.messenger().formatter.formatDateGeneric(reportModel!!.fromDate!!)
            } else binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                reportModel!!.fromDate!!)

            // Both bounds are inclusive. With fromDate 1000 and toDate 2000, a transaction dated
            // exactly 1000 or 2000 is kept.
            allTransactions.filter { (it.transaction.transactionDate >= reportModel!!.fromDate!!) &&
                    (it.transaction.transactionDate <= reportModel!!.toDate!!) }
        }
        // A transaction survives only if it passes every non-empty set: its category is in
        // categories, its source is in sources, and at least one of its tags is in tags. For
        // example, with categories {Food} and tags {trip}, a Food transaction tagged trip stays, a
        // Food transaction with no tags is dropped, and sources are ignored because that set is
        // empty.
        if (currentFilterModel.hasActiveFilter) filteredTransactions = filteredTransactions.filter {
            if ((currentFilterModel.categories.isNotEmpty() && !currentFilterModel.categories.contains(it.categoryModel))
                || (currentFilterModel.sources.isNotEmpty() && !currentFilterModel.sources.contains(it.sourceModel))
                || (currentFilterModel.tags.isNotEmpty() && currentFilterModel.tags.intersect(it.tagModels.toSet()).isEmpty())) false
            else true
        }
        // Hands the final list to the adapter. This runs after every change, whether to data,
        // query, range or filter.
        reportAdapter!!.updateDataSet(filteredTransactions)
    }

    /**
     * Forwards to the pending per-button listener. With no listener set, the call is dropped.
     */
    override fun onDatePicked(dateInMillis: Long) {
        datePickerListener?.onDatePicked(dateInMillis)
    }
    override fun onDismissed() {
        datePickerListener?.onDismissed()
    }
}

/*
 * Builds a dialog for choosing a finance report period and opens the report for it. The period is
 * either a preset (daily, weekly, monthly, yearly) or a selective from/to range. The radio group
 * and the two date fields edit one mutable FinanceReportModel held in LiveData, and refresh()
 * re-publishes it so the observer redraws the range section and the date labels. Date results
 * reaching this object as OnDatePickerJobDone go to the callback stored by the latest pickDate
 * call. OK validates the filter, turns it into a concrete start and end, and launches the report.
 */
package im.actor.core.modules.finance.controller.dialogs

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportModel
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.DialogFinanceSelectPeriodBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.Fonts
import java.util.Date

/**
 * The fragment supplies the inflater, context, lifecycle owner, child fragment manager and toast
 * host, so it must be attached while the dialog is used.
 */
class FinanceReportSelectPeriodDialog(val fragment: BaseFragment) :
    OnDatePickerJobDone {

    private lateinit var binding: DialogFinanceSelectPeriodBinding
    private lateinit var dialog: AlertDialog

    /**
     * Starts from a default model, and its fields are then changed in place, so LiveData only
     * notifies after an explicit refresh().
     */
    private val currentFilter = MutableLiveData<FinanceReportModel>(FinanceReportModel())
    /**
     * Replaced on every pickDate call, so only the most recent pick request receives results.
     */
    internal var currentDatePickerJobDone: OnDatePickerJobDone? = null

    fun show() {
        // The view and dialog are built once, and later show() calls reuse them, keeping the
        // earlier selections.
        if (!this::dialog.isInitialized) {
            initView()
        }

        dialog.show()
    }

    private fun initView() {
        val layoutInflater: LayoutInflater = fragment.layoutInflater
        binding = DialogFinanceSelectPeriodBinding.inflate(layoutInflater, null, false)
        binding.financeSelectPeriodDialogTitleTV.typeface = Fonts.bold()

        // Subscribing before the listeners are attached lets the labels reflect the initial model
        // once the fragment's lifecycle is active.
        subscribeToFilterField()

        // Any unknown checked id falls back to DAILY. The model is mutated and then re-published.
        binding.financeSelectPeriodDialogPeriodRG.setOnCheckedChangeListener { group, checkedId ->
            currentFilter.value?.type = when (checkedId) {
                R.id.financeSelectPeriodDialogDailyRB -> FinanceReportPeriodType.DAILY
                R.id.financeSelectPeriodDialogWeeklyRB -> FinanceReportPeriodType.WEEKLY
                R.id.financeSelectPeriodDialogMonthlyRB -> FinanceReportPeriodType.MONTHLY
                R.id.financeSelectPeriodDialogYearlyRB -> FinanceReportPeriodType.YEARLY
                R.id.financeSelectPeriodDialogSelectiveRB -> FinanceReportPeriodType.SELECTIVE
                else -> FinanceReportPeriodType.DAILY
            }
            refresh()
        }
        binding.financeSelectPeriodDialogFromDateTV.setOnClickListener {
            // The new from date is checked against the stored to date before it is saved. If to is
            // the 10th and the 12th is picked, a toast is shown and the model stays unchanged.
            pickDate(currentFilter.value?.fromDate) { fromDate ->
                if (!validateRange(fromDate = fromDate)) {
                    toast(R.string.finance_report_error_from_date_greater_to_date)
                    return@pickDate
                }

                currentFilter.value?.fromDate = fromDate
                refresh()
            }
        }
        binding.financeSelectPeriodDialogToDateTV.setOnClickListener {
            pickDate(currentFilter.value?.toDate) { toDate ->
                if (!validateRange(toDate = toDate)) {
                    toast(R.string.finance_report_error_from_date_greater_to_date)
                    return@pickDate
                }
                currentFilter.value?.toDate = toDate
                refresh()
            }
        }
        binding.financeSelectPeriodDialogOkBTN.setOnClickListener {
            // A null result means validation failed and has already shown a toast, so the dialog
            // stays open.
            applyFilter()?.let {
                val activity = fragment.requireActivity()
                fragment.startActivity(FinanceIntents.openReport(activity, it))
                dialog.dismiss()
            }
        }
        binding.financeSelectPeriodDialogCancelBTN.setOnClickListener {
            dialog.dismiss()
        }

        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        dialog = builder
            .setView(binding.root)
            .create()
    }

    private fun applyFilter(): FinanceReportModel? {
        if (!validateFilter()) return null

        // Preset types derive their range from the current time. SELECTIVE relies on
        // validateFilter having ensured both dates are non-null.
        val dateRange =  when (currentFilter.value!!.type) {
            FinanceReportPeriodType.DAILY -> DateUtils.getDay(Date().time)
            FinanceReportPeriodType.WEEKLY -> DateUtils.getWeek(Date().time)
            FinanceReportPeriodType.MONTHLY -> DateUtils.getMonth(Date().time)
            FinanceReportPeriodType.YEARLY -> DateUtils.getYear(Date().time)
            FinanceReportPeriodType.SELECTIVE -> {
                DateUtils.DateRange(
                    currentFilter.value!!.fromDate!!,
                    currentFilter.value!!.toDate!!
                )
            }
        }

        // Returns a fresh model, so later edits in this dialog do not change the filter already
        // passed to the report.
        return FinanceReportModel(
            currentFilter.value!!.type,
            dateRange.startDate,
            dateRange.endDate,
        )
    }

    private fun validateFilter(): Boolean {
        if (currentFilter.value == null) {
            toast(R.string.error)
            return false
        }

        // Only a selective period needs checks, because the preset types compute their own range.
        if (currentFilter.value!!.type == FinanceReportPeriodType.SELECTIVE) {

            if (currentFilter.value!!.fromDate == null) {
                toast(R.string.finance_report_error_from_date_required)
                return false
            }

            if (currentFilter.value!!.toDate == null) {
                toast(R.string.finance_report_error_to_date_required)
                return false
            }

            if (!validateRange()) {
                toast(R.string.finance_report_error_from_date_greater_to_date)
                return false
            }
        }

        return true
    }

    /**
     * The defaults let a caller test one new value against the stored opposite end. It passes when
     * either end is missing, or when the comparison result is zero or less, so equal from and to
     * dates are accepted.
     */
    private fun validateRange(
        fromDate: Long? = currentFilter.value?.fromDate,
        toDate: Long? = currentFilter.value?.toDate
    ): Boolean {
        return (null ==
                fromDate ||
                null == toDate ||
                0 >= DateUtils.compareYearMonthDay(
            fromDate,
            toDate
        ))
    }

    private fun toast(text: Int) {
        fragment.toast(text, binding.root)
    }


    private fun subscribeToFilterField() {
        // The observer is bound to the fragment's lifecycle, so it stops receiving updates when
        // the fragment is destroyed.
        currentFilter.observe(fragment as LifecycleOwner, Observer { filter ->
            binding.financeSelectPeriodDialogSelectiveContainerLL.visibility =
                if (filter.type == FinanceReportPeriodType.SELECTIVE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Shows the title followed by the formatted date, or the bare title while no date is
            // set.
            binding.financeSelectPeriodDialogFromDateTV.text = filter.fromDate?.let {
                "${fragment.getText(R.string.finance_report_from_date)}: ${
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
                }"
            } ?: fragment.getText(R.string.finance_report_from_date)

            binding.financeSelectPeriodDialogToDateTV.text = filter.toDate?.let {
                "${fragment.getText(R.string.finance_report_to_date)}: ${
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
                }"
            } ?: fragment.getText(R.string.finance_report_to_date)
        })
    }

    /**
     * The picker opens on the given date, or on the current time when none is set yet.
     */
    private fun pickDate(date: Long?, onDatePicked: (Long) -> Unit) {
        DatePickerFragment.create(
            (date ?: Date().time),
            false,

            ).show(fragment.childFragmentManager, "DatePickerFragment")

        // Routes the picker's result back to the callback of this pick request
        currentDatePickerJobDone = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                onDatePicked(dateInMillis)
            }

            override fun onDismissed() {
            }
        }
    }

    private fun refresh() {
        // Reassigning the same object notifies observers of the in-place field changes.
        currentFilter.value = currentFilter.value
    }

    /**
     * Forwards to the handler of the latest pick, and does nothing if no pick has been made.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerJobDone?.onDatePicked(dateInMillis)
    }

    override fun onDismissed() {
        currentDatePickerJobDone?.onDismissed()
    }
}

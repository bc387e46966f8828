package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import im.actor.sdk.R
import im.actor.sdk.util.DateUtils

import java.util.Date

/**
 * ViewModel holding the voucher filter state
 */
class FilterVoucherViewModel : ViewModel() {

    private val _filterField = MutableLiveData<FilterVoucherField>()
    val filterField: MutableLiveData<FilterVoucherField> get() = _filterField

    private val _validationError = MutableLiveData<Int>()
    val validationError: MutableLiveData<Int> get() = _validationError

    val dateToShowFromDate get() = _filterField.value?.durationFilterModel?.startDate
    val dateToShowToDate get() = _filterField.value?.durationFilterModel?.endDate

    private val _displayStartDate = MutableLiveData<Long?>()
    val displayStartDate: MutableLiveData<Long?> get() = _displayStartDate
    private val _displayEndDate = MutableLiveData<Long?>()
    val displayEndDate: MutableLiveData<Long?> get() = _displayEndDate
    private val _isVisiblePeriodContainer = MutableLiveData(false)
    val isVisiblePeriodContainer: MutableLiveData<Boolean> get() = _isVisiblePeriodContainer

    /**
     * Recomputed only when _filterField emits, so in-place edits need refreshFilterField. Order is
     * date, name, reference, then ClearAllFilter only if any of them exist, and EditFilter always
     * last. A field with only name "abc" gives [Name, ClearAll, Edit]; an empty field gives
     * [Edit].
     */
    private val filterModelVoucherListSource = _filterField.map { filterVoucherField ->
        buildList {
            filterVoucherField.durationFilterModel?.let { durationFilterModel ->
                add(FilterTypeVoucher.DateFilterVoucher(durationFilterModel))
            }
            filterVoucherField.name?.let {
                add(FilterTypeVoucher.NameFilterVoucher(it))
            }
            filterVoucherField.reference?.let {
                add(FilterTypeVoucher.ReferenceFilterVoucher(it))
            }
            if (isNotEmpty()) add(FilterTypeVoucher.ClearAllFilter)
            add(FilterTypeVoucher.EditFilter)
        }
            .toList()
    }
    val filterModelVoucherList: LiveData<List<FilterTypeVoucher>> get() = filterModelVoucherListSource

    /**
     * to initialize filterField value
     */
    fun initialValue() {
        // Sets a value only when none is set yet, so a field already set by setFilterField is not
        // overwritten.
        if (_filterField.value == null) {
            _filterField.value = FilterVoucherField()
        }
    }

    /**
     * to remove filter
     */
    fun removeFilter(filter: FilterTypeVoucher) {
        when (filter) {
            FilterTypeVoucher.ClearAllFilter -> _filterField.value = FilterVoucherField()
            is FilterTypeVoucher.DateFilterVoucher -> _filterField.value?.durationFilterModel = null
            FilterTypeVoucher.EditFilter -> { /* DO NOTHING */ }
            is FilterTypeVoucher.NameFilterVoucher -> _filterField.value?.name = null
            is FilterTypeVoucher.ReferenceFilterVoucher -> _filterField.value?.reference = null
        }
        // The branches above change the current instance in place, which notifies no observer, so
        // the list would not update without this.
        refreshFilterField()
    }

    /**
     * select Today with 'checked' value. If 'checked' is false the duration filter is cleared
     */
    fun selectToday(checked: Boolean) {
        // Start and end are both taken from the current time. The change is not emitted until
        // applyFilter refreshes the field.
        _filterField.value?.durationFilterModel = if (checked.not()) null else DurationFilterModel(
            DateFilterType.TODAY,
            Date().time,
            Date().time
        )

        // Unchecking leaves the displayed period dates and container visibility as they were.
        if (!checked) {
            return
        }

        _displayStartDate.value = null
        _displayEndDate.value = null
        _isVisiblePeriodContainer.value = false
    }

    /**
     * select RecentWeek with 'checked' value. If 'checked' is false the duration filter is cleared
     */
    fun selectRecentWeek(checked: Boolean) {
        _filterField.value?.durationFilterModel = if (checked.not()) null else DurationFilterModel(
            DateFilterType.RECENT_WEEK,
            DateUtils.getWeek(Date().time).startDate,
            DateUtils.getWeek(Date().time).endDate
        )

        if (!checked) {
            return
        }

        _displayStartDate.value = null
        _displayEndDate.value = null
        _isVisiblePeriodContainer.value = false
    }

    /**
     * select RecentMonth with 'checked' value. If 'checked' is false the duration filter is cleared
     */
    fun selectRecentMonth(checked: Boolean) {
        _filterField.value?.durationFilterModel =
            if (checked.not()) null else DurationFilterModel(
                DateFilterType.RECENT_MONTH,
                DateUtils.getMonth(Date().time).startDate,
                DateUtils.getMonth(Date().time).endDate
            )

        if (!checked) {
            return
        }

        _displayStartDate.value = null
        _displayEndDate.value = null
        _isVisiblePeriodContainer.value = false
    }

    /**
     * set DateFilterType Period with 'checked' value. If 'checked' is false the DateFilterType is reset.
     * The selected dates are reset unless a passed filter field already had Period selected
     */
    fun selectPeriod(checked: Boolean, isFilterFieldPassed: Boolean) {
        // An existing duration model is reused. Its dates are kept only when a field was passed in
        // and it was already PERIOD; otherwise they are cleared.
        _filterField.value?.durationFilterModel?.let { filterDate ->
            //1. mark the period as selected
            //2. reset the date selected
            if (checked) {
                if (isFilterFieldPassed) {
                    if (filterDate.dateFilterType != DateFilterType.PERIOD) {
                        filterDate.startDate = null
                        filterDate.endDate = null
                    }
                } else {
                    filterDate.startDate = null
                    filterDate.endDate = null
                }
                filterDate.dateFilterType = DateFilterType.PERIOD
            } else {
                // Only the type is cleared; the model and its dates stay, so validation skips it.
                filterDate.dateFilterType = null
            }
        } ?: run {
            _filterField.value?.durationFilterModel =
                if (checked) {
                    if (isFilterFieldPassed) DurationFilterModel(DateFilterType.PERIOD)
                    else DurationFilterModel(DateFilterType.PERIOD, null, null)
                } else null
        }
        // The period container is shown exactly when Period is checked, in every branch.
        _isVisiblePeriodContainer.value = checked
    }

    /**
     * set date to displayFrom date showing in Period container
     */
    fun setStartDate(date: Long) {
        // With no duration model yet, a PERIOD model holding only this start date is created. If
        // filterField has no value, only the displayed date changes.
        _filterField.value?.durationFilterModel?.let {
            it.startDate = date
        } ?: run {
            _filterField.value?.durationFilterModel = DurationFilterModel(
                DateFilterType.PERIOD,
                date
            )
        }
        _displayStartDate.value = date
    }

    /**
     * set date to displayTo date showing Period container
     */
    fun setEndDate(date: Long) {
        _filterField.value?.durationFilterModel?.let {
            it.endDate = date
        } ?: run {
            _filterField.value?.durationFilterModel = DurationFilterModel(
                DateFilterType.PERIOD,
                endDate = date
            )
        }
        _displayEndDate.value = date
    }

    /**
     * Apply pending name and reference to filterField and return it after validation, or null if invalid
     */
    fun applyFilter(name: String, reference: String): FilterVoucherField? {
        // Empty input becomes null, so no chip is built for it.
        _filterField.value?.name = name.ifEmpty { null }
        _filterField.value?.reference = reference.ifEmpty { null }

        // On failure the new name and reference stay in the field but are not emitted, and
        // validationError holds the message id.
        if (validation()) {
            refreshFilterField()
            return _filterField.value
        } else return null
    }

    /**
     * replaces filterField when the given value differs from the current one
     */
    fun setFilterField(value: FilterVoucherField) {
        // Compares by data class equality, so a value with the same content as the current one
        // emits nothing.
        if (value != _filterField.value) {
            _filterField.value = value
        }
    }

    /**
     * this method validates the data input by user in pending data model filterField
     */
    private fun validation(): Boolean {
        // Only a PERIOD filter is checked. The first failure wins: missing start, then missing
        // end, then start after end. Equal start and end pass.
        _filterField.value?.durationFilterModel?.let { filterDate ->
            if (filterDate.dateFilterType == DateFilterType.PERIOD) {
                if (filterDate.startDate == null) {
                    _validationError.value =
                        R.string.wallet_voucher_validation_error_empty_from_date
                    return false
                }
                if (filterDate.endDate == null) {
                    _validationError.value = R.string.wallet_voucher_validation_error_empty_to_date
                    return false
                }
                if (filterDate.startDate!! > filterDate.endDate!!) {
                    _validationError.value = R.string.wallet_voucher_validation_error_date_range
                    return false
                }
            }
        }

        return true
    }

    /**
     * re-emits the current _filterField value so its observers are notified
     */
    private fun refreshFilterField() {
        // Setting the same instance again still dispatches to LiveData observers, which is how
        // in-place edits become visible.
        _filterField.value?.let {
            _filterField.value = it
        }
    }

    companion object {
        const val KEY_FILTER_FIELD = "KEY_FILTER_FIELD"
    }
}

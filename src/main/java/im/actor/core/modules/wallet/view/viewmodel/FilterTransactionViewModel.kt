/*
 * Holds the editable transaction filter for a wallet screen and turns it into a list of filter
 * chips. The selection methods change the current FilterTransactionField in place, and that alone
 * does not notify observers. applyFilter and removeFilter then re-set the same object, so
 * filterModelVoucherList rebuilds. Type selection keeps transactionTypes and transactionTypeValues
 * in step. Date selection writes a DurationFilterModel and drives the separate display-date and
 * period-container LiveData. Call initialValue first, because the methods that edit the filter
 * skip their edits while the field is null.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import im.actor.core.modules.wallet.view.viewmodel.DateFilterType.PERIOD
import im.actor.core.modules.wallet.view.viewmodel.TransactionType.RECEIVE
import im.actor.core.modules.wallet.view.viewmodel.TransactionType.WITHDRAW
import im.actor.sdk.R
import im.actor.sdk.util.DateUtils
import java.util.Date

class FilterTransactionViewModel : ViewModel() {
    private val _filterField = MutableLiveData<FilterTransactionField>()
    /**
     * Holds the string resource id of the first validation check that failed; only validation()
     * sets it.
     */
    private val _validationError = MutableLiveData<Int>()
    /**
     * Dates picked through setStartDate and setEndDate, kept for display; a checked preset range
     * resets them to null.
     */
    private val _displayStartDate = MutableLiveData<Long?>()
    private val _displayEndDate = MutableLiveData<Long?>()
    /**
     * Whether the custom-period inputs are shown; it starts false, follows selectPeriod, and a
     * checked preset range sets it back to false.
     */
    private val _isVisiblePeriodContainer = MutableLiveData(false)


    /**
     * Rebuilt each time _filterField is set, not when its fields are edited in place. The chips
     * come in a fixed order: types, then date, then voucher, then actions. For example, types
     * [RECEIVE] with voucher "123" yields [TypeFilter(RECEIVE), NumberVoucherFilter("123"),
     * ClearAllFilter, EditFilter].
     */
    val filterModelVoucherList: LiveData<List<FilterTypeTransaction>> = _filterField.map {
        arrayListOf<FilterTypeTransaction>().apply {
            // Only RECEIVE and WITHDRAW produce type chips; any other type value is skipped.
            if (!it.transactionTypes.isNullOrEmpty()) {
                it.transactionTypes?.forEach {
                    when (it) {
                        RECEIVE -> {
                            add(FilterTypeTransaction.TypeFilter(RECEIVE))
                        }
                        WITHDRAW -> {
                            add(FilterTypeTransaction.TypeFilter(WITHDRAW))
                        }
                        else -> {
                        }
                    }
                }
            }

            it.durationFilterModel?.let {
                add(FilterTypeTransaction.DateFilter(durationFilterModel = it))
            }
            if (!it.voucherNumber.isNullOrEmpty()) {
                add(FilterTypeTransaction.NumberVoucherFilter(value = it.voucherNumber.orEmpty()))
            }


            // ClearAllFilter is added only when at least one filter chip comes before it.
            // EditFilter is always added last, so an empty filter yields just [EditFilter].
            if (isNotEmpty()) {
                add(FilterTypeTransaction.ClearAllFilter)
            }
            add(FilterTypeTransaction.EditFilter)
        }.toList()
    }

    val filterField: MutableLiveData<FilterTransactionField>
        get() = _filterField

    fun getValidationError(): MutableLiveData<Int> = _validationError
    /**
     * Reads the range stored in the model, whereas getDisplayStartDate only reflects setStartDate
     * calls.
     */
    fun getDateToShowFromDate(): Long? {
        return filterField.value?.durationFilterModel?.startDate
    }

    fun getDateToShowToDate(): Long? {
        return filterField.value?.durationFilterModel?.endDate
    }

    fun getDisplayStartDate() = _displayStartDate
    fun getDisplayEndDate() = _displayEndDate
    fun isVisiblePeriodContainer() = _isVisiblePeriodContainer

    companion object {
        /**
         * The code list paired with each type; selecting or removing a type adds or removes its
         * whole list along with it.
         */
        val RECEIVE_LIST = listOf("JID", "DPS", "RDP", "ICC", "INR", "CDP")
        val WITHDRAW_LIST = listOf("CWT", "FEE", "AIW", "WTD", "IWD", "RWD")
        const val KEY_FILTER_FIELD = "KEY_FILTER_FIELD"
    }

    fun initialValue() {
        // Guarded so that a field already present, for example one given through setFilterField,
        // is not overwritten.
        if (_filterField.value == null) {
            _filterField.value = FilterTransactionField()
        }
    }

    fun selectReceiveType(isChecked: Boolean) {
        filterField.value?.apply {
            if (isChecked) {
                // When checked and no list exists, the list starts with RECEIVE alone. Otherwise
                // RECEIVE and its codes are appended once, into new lists, so the companion lists
                // and any earlier list stay unchanged.
                when (val list = transactionTypes) {
                    null -> {
                        transactionTypes = arrayListOf(RECEIVE)
                        transactionTypeValues = RECEIVE_LIST
                    }
                    else -> {
                        if (!list.contains(RECEIVE)) {
                            transactionTypes = arrayListOf<TransactionType>().apply {
                                addAll(list)
                                add(RECEIVE)
                            }
                            transactionTypeValues = arrayListOf<String>().apply {
                                addAll(transactionTypeValues.orEmpty())
                                addAll(RECEIVE_LIST)
                            }
                        }
                    }
                }
            } else {
                // Unchecking does nothing when no types are set; removeAll drops every RECEIVE
                // code, duplicates included.
                transactionTypes?.let {
                    transactionTypes = arrayListOf<TransactionType>().apply {
                        addAll(it)
                        remove(RECEIVE)
                    }
                    transactionTypeValues = arrayListOf<String>().apply {
                        addAll(transactionTypeValues.orEmpty())
                        removeAll(RECEIVE_LIST)
                    }
                }
            }

        }
    }

    /**
     * Works like selectReceiveType, using WITHDRAW and WITHDRAW_LIST.
     */
    fun selectWithdrawType(isChecked: Boolean) {
        filterField.value?.apply {
            if (isChecked) {
                when (val list = transactionTypes) {
                    null -> {
                        transactionTypes = arrayListOf(WITHDRAW)
                        transactionTypeValues = WITHDRAW_LIST
                    }
                    else -> {
                        if (!list.contains(WITHDRAW)) {
                            transactionTypes = arrayListOf<TransactionType>().apply {
                                addAll(list)
                                add(WITHDRAW)
                            }
                            transactionTypeValues = arrayListOf<String>().apply {
                                addAll(transactionTypeValues.orEmpty())
                                addAll(WITHDRAW_LIST)
                            }
                        }
                    }
                }
            } else {
                transactionTypes?.let {
                    transactionTypes = arrayListOf<TransactionType>().apply {
                        addAll(it)
                        remove(WITHDRAW)
                    }

                    transactionTypeValues = arrayListOf<String>().apply {
                        addAll(transactionTypeValues.orEmpty())
                        removeAll(WITHDRAW_LIST)
                    }
                }
            }
        }
    }

    fun selectToday(isChecked: Boolean) {
        filterField.value?.run {
            // TODAY uses the current time for both ends. Unchecking clears any date filter,
            // whatever its type.
            durationFilterModel = if (isChecked) {
                DurationFilterModel(DateFilterType.TODAY, Date().time, Date().time)
            } else null
        }
        // Only a checked preset resets the display dates and hides the period inputs.
        if (isChecked) {
            _displayStartDate.value = null
            _displayEndDate.value = null
            _isVisiblePeriodContainer.value = false
        }
    }

    fun selectRecentWeek(isChecked: Boolean) {
        filterField.value?.run {
            durationFilterModel = if (isChecked) {
                // Both ends come from DateUtils.getWeek for the current time, through two separate
                // calls.
                DurationFilterModel(
                    DateFilterType.RECENT_WEEK,
                    DateUtils.getWeek(Date().time).startDate,
                    DateUtils.getWeek(Date().time).endDate
                )

            } else null
        }
        if (isChecked) {
            _displayStartDate.value = null
            _displayEndDate.value = null
            _isVisiblePeriodContainer.value = false
        }
    }

    fun selectRecentMonth(isChecked: Boolean) {
        filterField.value?.run {
            durationFilterModel = if (isChecked) {
                DurationFilterModel(
                    DateFilterType.RECENT_MONTH,
                    DateUtils.getMonth(Date().time).startDate,
                    DateUtils.getMonth(Date().time).endDate
                )
            } else null
        }

        if (isChecked) {
            _displayStartDate.value = null
            _displayEndDate.value = null
            _isVisiblePeriodContainer.value = false
        }
    }

    /**
     * isPassedFilterField decides whether the dates already stored in the model survive when the
     * period option is switched on.
     */
    fun selectPeriod(isChecked: Boolean, isPassedFilterField: Boolean) {
        filterField.value?.run {
            // When a model exists, it is edited in place and the method returns early. Unchecking
            // only clears the type and keeps any dates.
            if (durationFilterModel != null) {
                if (isChecked) {
                    // A fresh selection always clears the dates. With a passed-in field, the dates
                    // are kept only if the model was already PERIOD, so a saved period range comes
                    // back intact.
                    if (!isPassedFilterField) {
                        durationFilterModel?.startDate = null
                        durationFilterModel?.endDate = null
                    } else {
                        if (durationFilterModel?.dateFilterType != PERIOD) {
                            durationFilterModel?.startDate = null
                            durationFilterModel?.endDate = null
                        }
                    }

                    durationFilterModel?.dateFilterType = PERIOD
                } else {
                    durationFilterModel?.dateFilterType = null
                }
                _isVisiblePeriodContainer.value = isChecked
                return
            } else {
                // When no model exists, checking creates a PERIOD model. With a passed field, the
                // dates come from DurationFilterModel's defaults.
                durationFilterModel = if (isChecked) {
                    if (!isPassedFilterField) {
                        DurationFilterModel(PERIOD, null, null)
                    } else {
                        DurationFilterModel(PERIOD)
                    }
                } else null
            }
        }

        _isVisiblePeriodContainer.value = isChecked
    }

    /**
     * Sets the start on the existing model, or creates a PERIOD model holding only a start when
     * there is none. The display date is updated even when the field is null.
     */
    fun setStartDate(value: Long) {
        filterField.value?.durationFilterModel?.apply {
            startDate = value
        } ?: run {
            filterField.value?.durationFilterModel = DurationFilterModel(PERIOD, value)
        }
        _displayStartDate.value = value
    }

    /**
     * Same as setStartDate, but for the end date.
     */
    fun setEndDate(value: Long) {
        filterField.value?.durationFilterModel?.apply {
            endDate = value
        } ?: run {
            filterField.value?.durationFilterModel = DurationFilterModel(PERIOD, endDate = value)
        }
        _displayEndDate.value = value
    }

    /**
     * Checks only PERIOD ranges, in this order: from date, then to date, then their order. For
     * example, start 200 and end 100 fails with the range error. Other models and a null field
     * pass.
     */
    private fun validation(): Boolean {
        filterField.value?.run {
            durationFilterModel?.run {
                if (dateFilterType == PERIOD) {
                    if (startDate == null) {
                        _validationError.value =
                            R.string.wallet_voucher_validation_error_empty_from_date
                        return false
                    } else if (endDate == null) {
                        _validationError.value = R.string.wallet_voucher_validation_error_empty_to_date
                        return false
                    }

                    // Both dates are non-null here, because the checks above return otherwise.
                    if (startDate!! > endDate!!) {
                        _validationError.value = R.string.wallet_voucher_validation_error_date_range
                        return false
                    }
                }
            }

            return true
        }

        return true
    }

    /**
     * Re-assigns the same object so LiveData dispatches it again, which makes
     * filterModelVoucherList rebuild after in-place edits.
     */
    private fun refreshFilterField() {
        _filterField.value?.run {
            _filterField.value = this
        }
    }

    /**
     * An empty string clears the voucher number. On success the field is re-published and
     * returned. On failure the voucher edit stays, only the error LiveData changes, and null is
     * returned.
     */
    fun applyFilter(numberVoucher: String): FilterTransactionField? {
        _filterField.value?.run {
            voucherNumber = if (numberVoucher.isEmpty()) {
                null
            } else {
                numberVoucher
            }
        }

        if (validation()) {
            refreshFilterField()
            return _filterField.value
        }
        return null
    }

    fun setFilterField(value: FilterTransactionField) {
        // Skips the assignment when the new value equals the current one, so observers are not
        // notified again for the same filter.
        if (value != this._filterField.value) {
            this._filterField.value = value
        }
    }

    fun removeFilter(filter: FilterTypeTransaction) {
        when (filter) {
            is FilterTypeTransaction.TypeFilter -> {
                // Any TypeFilter other than RECEIVE is handled as WITHDRAW. The lists are copied
                // before removal, so a shared list such as RECEIVE_LIST is never mutated.
                if (filter.value == RECEIVE) {
                    val list = arrayListOf<TransactionType>()
                    list.addAll(
                        _filterField.value?.transactionTypes ?: listOf()
                    )
                    list.remove(RECEIVE)
                    _filterField.value?.transactionTypes = list

                    val stringList = arrayListOf<String>()
                    stringList.addAll(
                        _filterField.value?.transactionTypeValues ?: listOf()
                    )
                    stringList.removeAll(RECEIVE_LIST)
                    _filterField.value?.transactionTypeValues = stringList
                } else {
                    val list = arrayListOf<TransactionType>()
                    list.addAll(
                        _filterField.value?.transactionTypes ?: listOf()
                    )
                    list.remove(WITHDRAW)
                    _filterField.value?.transactionTypes = list

                    val stringList = arrayListOf<String>()
                    stringList.addAll(
                        _filterField.value?.transactionTypeValues ?: listOf()
                    )
                    stringList.removeAll(WITHDRAW_LIST)
                    _filterField.value?.transactionTypeValues = stringList
                }
            }
            is FilterTypeTransaction.DateFilter -> {
                // Removing the date chip drops the whole model, whatever its type and dates.
                _filterField.value?.durationFilterModel = null
            }
            is FilterTypeTransaction.NumberVoucherFilter -> {
                _filterField.value?.voucherNumber = null
            }
            is FilterTypeTransaction.ClearAllFilter -> {
                // Replaces the whole field; the refresh below then dispatches it a second time.
                _filterField.value =
                    FilterTransactionField()
            }
            else -> {}
        }

        // Runs for every branch, including EditFilter, so observers always receive a dispatch.
        refreshFilterField()
    }

}

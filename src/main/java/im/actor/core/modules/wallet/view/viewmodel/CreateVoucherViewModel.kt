/*
 * Collects and checks the inputs for a new voucher, then hands back one InputCreateVoucher object
 * that the caller submits. The screen switches price and payment types, picks dates and edits the
 * selective-amount list through the change, set and add methods, each of which updates the single
 * input object held in _createVoucherInput. submit copies the typed text fields into that object
 * and runs validate. validate stops at the first failed rule, posts it to _validationError and
 * makes submit return null. The wallet account and currency are loaded once in init, in a
 * coroutine, and validate refuses the input until they are present.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CreateVoucherViewModel : ViewModel() {

    companion object {
        /**
         * Read from the brand config on every access, not cached. A missing or zero configured
         * minimum falls back to 1000, so a config value of 0 can never make the minimum zero.
         */
        val MIN_AMOUNT: Long
            get() {
                val brandConfig = ActorSDKMessenger.messenger().brandConfigModule.brandConfig
                return if (brandConfig?.minVoucherAmount == null || brandConfig.minVoucherAmount == 0L) 1000 else brandConfig.minVoucherAmount!!
            }

        /**
         * Worked the same way as MIN_AMOUNT: a null or 0 configured maximum gives 500000000.
         */
        val MAX_AMOUNT: Long
            get() {
                val brandConfig = ActorSDKMessenger.messenger().brandConfigModule.brandConfig
                return if (brandConfig?.maxVoucherAmount == null || brandConfig.maxVoucherAmount == 0L) 500000000 else brandConfig.maxVoucherAmount!!
            }
        /**
         * Returned by getCurrencyCode only while the input has no currency code, for example
         * before the account lookup in init has finished.
         */
        const val DEFAULT_CURRENCY_CODE = "IRR"
    }

    /**
     * One input object that is mutated in place for the life of the view model. Field changes do
     * not notify observers of this LiveData; only the reference set in init is ever emitted.
     */
    private val _createVoucherInput = MutableLiveData<InputCreateVoucher>()
    private val _priceType = MutableLiveData<PriceType>()
    private val _paymentType = MutableLiveData<PaymentType>()
    private val _validationError = MutableLiveData<ErrorType>()
    /**
     * One from/to pair per payment type, each starting at the construction time. setFromDate and
     * setToDate write only the pair of the current payment type, so switching types keeps each
     * type's last picked dates here even though changePaymentType clears them on the input.
     */
    private var _fromDateOneTime: Long = Date().time
    private var _toDateOneTime: Long = Date().time
    private var _fromDateUnlimited: Long = Date().time
    private var _toDateUnlimited: Long = Date().time
    private var _fromDateLimited: Long = Date().time
    private var _toDateLimited: Long = Date().time
    /**
     * A single ArrayList that is edited in place. Observers only hear about changes through
     * refreshSelectiveAmountList.
     */
    private var _selectiveAmountList = MutableLiveData<ArrayList<Long>>()

    init {
        _createVoucherInput.value = InputCreateVoucher()
        _priceType.value = PriceType.FIXED
        _paymentType.value = PaymentType.ONETIME
        _selectiveAmountList.value = arrayListOf()

        // Fills the currency and account from the first stored wallet account. If the list is
        // empty both stay unset, so validate rejects every submit with the generic error.
        viewModelScope.launch {
            val all = WalletStorage.database.walletAccountDao().getAll()
            if (all.isNotEmpty()) {
                _createVoucherInput.value?.currencyCode = all[0].currencyCode
                _createVoucherInput.value?.accountNumber = all[0].accountNumber
            }
        }
    }


    /**
     * These getters expose the MutableLiveData objects themselves, so callers can both observe and
     * write them.
     */
    fun getPriceType() = _priceType

    fun getPaymentType() = _paymentType

    fun getValidationError() = _validationError

    /**
     * Each of these returns the stored millisecond value at call time, not a live value.
     */
    fun getFromDateOneTime() = _fromDateOneTime

    fun getToDateOneTime() = _toDateOneTime

    fun getFromDateUnlimited() = _fromDateUnlimited

    fun getToDateUnlimited() = _toDateUnlimited

    fun getFromDateLimited() = _fromDateLimited

    fun getToDateLimited() = _toDateLimited

    fun getSelectiveAmountList() = _selectiveAmountList

    fun getCurrencyCode() = _createVoucherInput.value?.currencyCode ?: DEFAULT_CURRENCY_CODE

    /**
     * The arguments are raw text from the form. Only the ones matching the current price and
     * payment type are read; the rest are ignored.
     */
    fun submit(
        title: String,
        description: String,
        fixedPrice: String,
        minPrice: String,
        maxPrice: String,
        sumAmountTargetUnlimited: String,
        sumAmountTargetLimited: String,
        countPayment: String,
    ): InputCreateVoucher? {
        // If the text for a field is blank, non-numeric or zero, that field keeps whatever value
        // it already had. validate then sees either the earlier value or the reset made by
        // changePriceType or changePaymentType.
        _createVoucherInput.value?.also { input ->
            input.title = title
            input.description = description

            when (_priceType.value) {
                PriceType.FIXED -> {
                    fixedPrice.toLongOrNull()?.also { price ->
                        if (price != 0L) {
                            input.amounts = listOf(price)
                        }
                    }
                }
                PriceType.OPTIONAL -> {
                    // Clearing amounts here keeps a fixed price left over from an earlier type
                    // from reaching the server alongside min and max.
                    input.amounts = emptyList()

                    minPrice.toLongOrNull()?.also { price ->
                        if (price != 0L) {
                            input.minAmount = price
                        }
                    }
                    maxPrice.toLongOrNull()?.also { price ->
                        if (price != 0L) {
                            input.maxAmount = price
                        }
                    }
                }
                PriceType.SELECTIVE -> {
                    // This assigns the list object itself, not a copy, so later edits to the
                    // selective list also show in input.amounts.
                    input.amounts = _selectiveAmountList.value ?: emptyList()
                }
                null -> {}
            }

            when (_paymentType.value) {
                PaymentType.ONETIME -> {
                    // A one-time voucher always has a usage count of 1, whatever is in
                    // countPayment.
                    input.maximumUsage = 1
                }
                PaymentType.UNLIMITED -> {
                    // For an unlimited voucher the sum target is optional, and no usage count is
                    // set here.
                    sumAmountTargetUnlimited.toLongOrNull()?.also { target ->
                        if (target != 0L) {
                            input.sumAmountTarget = target
                        }
                    }
                }
                PaymentType.LIMITED -> {
                    sumAmountTargetLimited.toLongOrNull()?.also { target ->
                        if (target != 0L) {
                            input.sumAmountTarget = target
                        }
                    }
                    // Example: target "20000" and count "3" set sumAmountTarget=20000 and
                    // maximumUsage=3. validate later compares these against the price.
                    countPayment.toLongOrNull()?.also { count ->
                        if (count != 0L) {
                            input.maximumUsage = count
                        }
                    }
                }
                null -> {}
            }
        }

        // On success the same mutable object held by the view model is returned, so later edits in
        // this view model change what the caller holds.
        return if (validate()) {
            _createVoucherInput.value
        } else {
            null
        }
    }

    /**
     * The checks run in a fixed order: title, then price, then payment, then account. Only the
     * first failure is reported, because each branch writes _validationError and returns at once.
     */
    private fun validate(): Boolean {
        _createVoucherInput.value?.also { input ->
            if (input.title.isEmpty()) {
                _validationError.value = ErrorType.EmptyTitle(R.string.wallet_voucher_validation_error_empty)
                return false
            }
            when (_priceType.value) {
                PriceType.FIXED -> {
                    if (input.amounts.isEmpty()) {
                        _validationError.value = ErrorType.FixedPrice(R.string.wallet_voucher_validation_error_empty)
                        return false
                    }
                    // amounts[0] is safe to read here because the emptiness check just above
                    // returned first.
                    if (input.amounts[0] > MAX_AMOUNT) {
                        _validationError.value = ErrorType.FixedPrice(R.string.wallet_voucher_validation_error_max_price)
                        return false
                    }
                    if (input.amounts[0] < MIN_AMOUNT) {
                        _validationError.value = ErrorType.FixedPrice(R.string.wallet_voucher_validation_error_min_price)
                        return false
                    }
                }
                PriceType.OPTIONAL -> {
                    // min and max are each checked against [MIN_AMOUNT, MAX_AMOUNT]. For example,
                    // with the default bounds a min of 500 fails with the min-price message before
                    // max is looked at.
                    if (input.minAmount == null) {
                        _validationError.value = ErrorType.MinPrice(R.string.wallet_voucher_validation_error_empty)
                        return false
                    }
                    if (input.minAmount!! < MIN_AMOUNT) {
                        _validationError.value = ErrorType.MinPrice(R.string.wallet_voucher_validation_error_min_price)
                        return false
                    }
                    if (input.minAmount!! > MAX_AMOUNT) {
                        _validationError.value = ErrorType.MinPrice(R.string.wallet_voucher_validation_error_max_price)
                        return false
                    }
                    if (input.maxAmount == null) {
                        _validationError.value = ErrorType.MaxPrice(R.string.wallet_voucher_validation_error_empty)
                        return false
                    }
                    if (input.maxAmount!! < MIN_AMOUNT) {
                        _validationError.value = ErrorType.MaxPrice(R.string.wallet_voucher_validation_error_min_price)
                        return false
                    }
                    if (input.maxAmount!! > MAX_AMOUNT) {
                        _validationError.value = ErrorType.MaxPrice(R.string.wallet_voucher_validation_error_max_price)
                        return false
                    }
                    // Example: min 2000 and max 1500 both pass their own range checks, then fail
                    // here, and the error is shown on the max field.
                    if (input.minAmount != null && input.minAmount!! > input.maxAmount!!) {
                        _validationError.value = ErrorType.MaxPrice(R.string.wallet_voucher_validation_error_min_max_price_contradict)
                        return false
                    }
                }
                PriceType.SELECTIVE -> {
                    // A selective voucher needs at least two choices. The upper limit of 10 is
                    // enforced in addSelectiveAmount, not here.
                    if (input.amounts.size < 2) {
                        _validationError.value = ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_selective_price_min_count)
                        return false
                    }
                }
                null -> {}
            }
            when (_paymentType.value) {
                PaymentType.ONETIME -> {
                }
                PaymentType.UNLIMITED -> {
                    // The sum target is optional. When present, it must reach MIN_AMOUNT and be at
                    // least the smallest amount a single payment can have.
                    if (input.sumAmountTarget != null) {
                        if (input.sumAmountTarget!! < MIN_AMOUNT) {
                            _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_min_price, PaymentType.UNLIMITED)
                            return false
                        }
                        when (_priceType.value) {
                            PriceType.FIXED -> {
                                // The price checks above have already passed, so amounts[0] and
                                // minAmount are set on these branches. For selective, at least two
                                // amounts exist, so min() has values to work on.
                                if (input.sumAmountTarget!! < input.amounts[0]) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_fixed_price, PaymentType.UNLIMITED)
                                    return false
                                }
                            }
                            PriceType.OPTIONAL -> {
                                if (input.sumAmountTarget!! < input.minAmount!!) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_min_price, PaymentType.UNLIMITED)
                                    return false
                                }
                            }
                            PriceType.SELECTIVE -> {
                                if (input.sumAmountTarget!! < _selectiveAmountList.value!!.min()) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_min_price, PaymentType.UNLIMITED)
                                    return false
                                }
                            }
                            else -> {}
                        }
                    }
                }
                PaymentType.LIMITED -> {
                    // A limited voucher must have a count. submit sets one only from a non-zero
                    // numeric countPayment, and changePaymentType clears it.
                    if (input.maximumUsage == null) {
                        _validationError.value = ErrorType.EmptyCountPayment(R.string.wallet_voucher_validation_error_empty)
                        return false
                    }
                    if (input.sumAmountTarget != null) {
                        if (input.sumAmountTarget!! < MIN_AMOUNT) {
                            _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_min_price, PaymentType.LIMITED)
                            return false
                        }
                        when (_priceType.value) {
                            PriceType.FIXED -> {
                                if (input.sumAmountTarget!! < input.amounts[0]) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_fixed_price, PaymentType.LIMITED)
                                    return false
                                }
                                // The target must fit between one payment and count payments at
                                // the highest price. Example: fixed 5000 with count 3 allows
                                // targets from 5000 to 15000, so 20000 fails here. The product is
                                // plain Long arithmetic.
                                if (input.sumAmountTarget!! > input.amounts[0] * input.maximumUsage!!) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_max_usage_fixed, PaymentType.LIMITED)
                                    return false
                                }
                            }
                            PriceType.OPTIONAL -> {
                                if (input.sumAmountTarget!! < input.minAmount!!) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_min_price, PaymentType.LIMITED)
                                    return false
                                }
                                // For optional price the ceiling uses maxAmount. Example: max 8000
                                // with count 2 caps the target at 16000.
                                if (input.sumAmountTarget!! > input.maxAmount!! * input.maximumUsage!!) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_max_usage_optional, PaymentType.LIMITED)
                                    return false
                                }
                            }
                            PriceType.SELECTIVE -> {
                                if (input.sumAmountTarget!! < input.amounts.min()) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_min_price, PaymentType.LIMITED)
                                    return false
                                }
                                // For selective price the ceiling uses the largest listed amount
                                // times the count.
                                if (input.sumAmountTarget!! > input.maximumUsage!! * input.amounts.max()) {
                                    _validationError.value = ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_max_usage_optional, PaymentType.LIMITED)
                                    return false
                                }
                            }
                            else -> {}
                        }
                    }
                }
                null -> {}
            }

            // This needs the account and currency that init loads asynchronously. A submit made
            // before that load finishes, or with no stored account, fails here with the generic
            // error string.
            if (input.accountNumber.isNullOrBlank() || input.currencyCode.isNullOrBlank()) {
                _validationError.value = ErrorType.EmptyCountPayment(R.string.error)
                return false
            }
        }
        // Clearing the error on success lets observers remove any message shown by an earlier
        // failed attempt.
        _validationError.value = null
        return true
    }

    /**
     * Clears every price field on the input, but the selective list itself is kept. Selecting
     * SELECTIVE again therefore restores the earlier choices the next time submit runs.
     */
    fun changePriceType(value: PriceType) {
        _priceType.value = value
        _createVoucherInput.value?.also { input ->
            input.amounts = emptyList()
            input.minAmount = null
            input.maxAmount = null
        }
    }

    /**
     * Also clears both effective dates on the input, so setFromDate and setToDate no longer see a
     * previously chosen bound to check against.
     */
    fun changePaymentType(value: PaymentType) {
        _paymentType.value = value
        _createVoucherInput.value?.also { input ->
            input.maximumUsage = null
            input.fromEffectiveDate = null
            input.toEffectiveDate = null
            input.sumAmountTarget = null
        }
    }

    /**
     * Returns the stored start time, or null after posting a date error, in which case nothing is
     * stored. The picker's value supplies only the calendar day.
     */
    fun setFromDate(value: Long): Long? {
        val fromC = Calendar.getInstance()
        fromC.timeInMillis = value
        // take the date from value and the time of day from now
        val fromCalendar = Calendar.getInstance()
        fromCalendar[Calendar.YEAR] = fromC[Calendar.YEAR]
        fromCalendar[Calendar.MONTH] = fromC[Calendar.MONTH]
        fromCalendar[Calendar.DAY_OF_MONTH] = fromC[Calendar.DAY_OF_MONTH]
        // A start day later than an already chosen end day is refused. Only year, month and day
        // are compared.
        if (_createVoucherInput.value?.toEffectiveDate != null && DateUtils.compareYearMonthDay(value, _createVoucherInput.value?.toEffectiveDate!!) == 1) {
            _validationError.value = ErrorType.Date(R.string.wallet_voucher_validation_error_date_range)
            return null
        }

        // One-argument day comparison of the picked value. -1 is refused; 1 starts the voucher at
        // 00:00:00.000 of the picked day; any other result keeps the current time of day on that
        // day.
        val today = DateUtils.compareYearMonthDay(value)
        val time: Long
        when (today) {
            -1 -> {
                _validationError.value = ErrorType.Date(R.string.wallet_voucher_validation_error_start_date_after_current_date)
                return null
            }
            1 -> {
                fromCalendar[Calendar.HOUR_OF_DAY] = 0
                fromCalendar[Calendar.MINUTE] = 0
                fromCalendar[Calendar.SECOND] = 0
                fromCalendar[Calendar.MILLISECOND] = 0
                time = fromCalendar.timeInMillis
            }
            else -> {
                time = fromCalendar.timeInMillis
            }
        }
        // Records the start time in the slot of the current payment type and on the input. When
        // the payment type is null, only the input is updated.
        when (_paymentType.value) {
            PaymentType.ONETIME -> {
                _fromDateOneTime = time
            }
            PaymentType.UNLIMITED -> {
                _fromDateUnlimited = time
            }
            PaymentType.LIMITED -> {
                _fromDateLimited = time
            }
            null -> {}
        }
        _createVoucherInput.value?.fromEffectiveDate = time
        return time
    }

    /**
     * Moves the picked value to 23:59:59.999 of its day, so the voucher stays valid for that
     * entire day. Returns null after posting an error when the end day is before the start day.
     */
    fun setToDate(value: Long): Long? {
        val toC = Calendar.getInstance()
        toC.timeInMillis = value
        // set to end of day
        toC[Calendar.HOUR_OF_DAY] = 23
        toC[Calendar.MINUTE] = 59
        toC[Calendar.SECOND] = 59
        toC[Calendar.MILLISECOND] = 999
        val time = toC.timeInMillis
        // Comparing by day allows start and end on the same day: for example, a start at 00:00 and
        // an end at 23:59:59.999 of the same date pass.
        if (_createVoucherInput.value?.fromEffectiveDate != null && DateUtils.compareYearMonthDay(time, _createVoucherInput.value?.fromEffectiveDate!!) == -1) {
            _validationError.value = ErrorType.Date(R.string.wallet_voucher_validation_error_date_range)
            return null
        }
        when (_paymentType.value) {
            PaymentType.ONETIME -> {
                _toDateOneTime = time
            }
            PaymentType.UNLIMITED -> {
                _toDateUnlimited = time
            }
            PaymentType.LIMITED -> {
                _toDateLimited = time
            }
            null -> {}
        }
        _createVoucherInput.value?.toEffectiveDate = time
        return time
    }

    /**
     * The list's contents are replaced in place without a refresh, so observers are not notified
     * of a reorder. The amounts already on the input see the new order because they share this
     * list.
     */
    fun changeOrderSelectiveAmount(newList: List<Long>) {
        _selectiveAmountList.value?.clear()
        _selectiveAmountList.value?.addAll(newList)
    }

    /**
     * Returns true only when the amount was added. Blank, non-numeric or zero text returns false
     * without posting any error.
     */
    fun addSelectiveAmount(value: String): Boolean {
        // The cap of 10 is checked before the text is parsed, so even invalid text gets the
        // max-count error once the list is full.
        if (_selectiveAmountList.value != null && _selectiveAmountList.value!!.size >= 10) {
            _validationError.value = ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_selective_price_max_count)
            return false
        }

        value.toLongOrNull()?.also { amount ->
            if (amount != 0L) {
                if (_selectiveAmountList.value == null) {
                    _selectiveAmountList.value = arrayListOf()
                }
                // Duplicates are refused first, then the range limits. Example: with the default
                // bounds, 999 fails the min check and 500000001 fails the max check.
                if (_selectiveAmountList.value!!.contains(amount)) {
                    _validationError.value = ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_recurring_selective_price)
                    return false
                }
                if (amount > MAX_AMOUNT) {
                    _validationError.value = ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_max_price)
                    return false
                }
                if (amount < MIN_AMOUNT) {
                    _validationError.value = ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_min_price)
                    return false
                }
                // Adding in place and then refreshing keeps the same list object, which matters
                // because input.amounts may hold a reference to it.
                _selectiveAmountList.value?.add(amount)
                refreshSelectiveAmountList()
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Removes the first element equal to item, if any, and notifies observers even when nothing
     * was removed.
     */
    fun removeSelectiveAmount(item: Long) {
        _selectiveAmountList.value?.remove(item)
        refreshSelectiveAmountList()
    }

    /**
     * Assigning the same list reference back re-emits it, which is the only way in-place edits
     * reach observers.
     */
    private fun refreshSelectiveAmountList() {
        _selectiveAmountList.value = _selectiveAmountList.value
    }
}

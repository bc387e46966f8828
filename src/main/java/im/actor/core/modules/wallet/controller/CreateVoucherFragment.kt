/*
 * Provides the screen where a user fills in and creates a payment voucher, either from the wallet
 * or from inside a chat. The fragment reads its launch mode and chat context from the activity
 * intent in onCreate, then wires its inputs to a CreateVoucherViewModel. The view model holds the
 * price type, payment type, dates, selective amounts and validation errors, and the fragment's
 * observers redraw the form from them. When the menu's next item is tapped, the collected strings
 * go to the view model, and the voucher it returns is created through the wallet module. From the
 * wallet the new voucher opens a share screen; from a chat it is fetched back and sent as a
 * message to the peer.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.SelectivePriceVoucherAdapter
import im.actor.core.modules.wallet.view.viewmodel.CreateVoucherViewModel
import im.actor.core.modules.wallet.view.viewmodel.ErrorType
import im.actor.core.modules.wallet.view.viewmodel.PaymentType
import im.actor.core.modules.wallet.view.viewmodel.PriceType
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.network.RpcException
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentCreateVoucherBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.setErrorWithApplyingFont
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import java.io.IOException

/**
 * The fragment options-menu callbacks used below are deprecated in the AndroidX Fragment API, so
 * their warnings are silenced for the whole class.
 */
@Suppress("DEPRECATION")
class CreateVoucherFragment : BaseViewBindingFragment<FragmentCreateVoucherBinding>() {

    /**
     * Scoped to this fragment and created in init(), so it must not be touched before
     * onViewCreated runs.
     */
    private lateinit var viewModel: CreateVoucherViewModel
    /**
     * Built in initRcySelectivePrice and fed by the selective-amount observer, so it must exist
     * before that observer is registered.
     */
    private lateinit var selectivePriceListAdapter: SelectivePriceVoucherAdapter

    /**
     * Set only in the chat flow; the wallet flow never assigns it and never reads it.
     */
    private lateinit var peer: Peer
    /**
     * Quote from the intent that is attached to the sent voucher message; it stays null when
     * absent or unreadable.
     */
    private var currentQuote: MessageQuote? = null
    /**
     * Holds either true or null, never false, after initialValueForChat, so sendVoucher gets null
     * unless the voucher is forced public.
     */
    private var isForcePublic: Boolean? = null
    private var receiverUserId: Int? = null // optional; when set it is sent as the "receiver-id" extra
    /**
     * A zero from the intent is turned into null so that no parent is passed to sendVoucher.
     */
    private var parentId: Long? = null
    /**
     * Created lazily by addToExtra and read through getExtra, which hides an empty map.
     */
    private var _extra: ApiMapValue? = null

    /**
     * Picks the flow: true opens the share screen after creation, false sends the voucher into the
     * chat given by the intent.
     */
    private var isFromWallet:Boolean=true

    /**
     * Runs at construction, before the fragment is attached, so the base class already knows its
     * title and up-navigation when it builds the toolbar.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setTitle(R.string.wallet_voucher_create_title)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing "PARAM_1" defaults to true, so the chat extras are read only when the caller
        // asks for the chat flow.
        isFromWallet = requireActivity().intent.getBooleanExtra("PARAM_1", true)
        if (!isFromWallet) {
            initialValueForChat()
        }

    }

    /**
     * Reads the chat context from the intent and turns zero defaults into null. For example,
     * "PARAM_4" = 42 and "PARAM_3" = true leave two items in the extra map: receiver-id 42 and
     * is-public true.
     */
    private fun initialValueForChat() {
        val peerId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        // A zero peer id means no chat was given, so the activity is closed and no other chat
        // field is set.
        if (peerId == 0L) {
            finishActivity()
        } else {
            peer = Peer.fromUniqueId(peerId)
            isForcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)
            receiverUserId = requireActivity().intent.getIntExtra("PARAM_4", 0)
            parentId = requireActivity().intent.getLongExtra("PARAM_5", 0)
            // The quote comes as serialized bytes. An IOException while parsing is ignored, and
            // the voucher is then sent without a quote.
            val quoteBytes = requireActivity().intent.getByteArrayExtra("msg_quote")
            if (quoteBytes != null) {
                try {
                    currentQuote = MessageQuote.fromBytes(quoteBytes)
                } catch (e: IOException) {
                }

            }

            // getLongExtra and getIntExtra return 0 when the key is absent, so 0 is treated as
            // "not given".
            if (parentId == 0L) parentId = null
            if (receiverUserId == 0) receiverUserId = null
            else {
                addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(receiverUserId!!.toLong())))
            }


            // The non-null assertion holds because the value was just read with a false default. A
            // false value is replaced by null so that nothing about visibility is sent.
            if (isForcePublic!!) addToExtra(
                ApiMapValueItem(
                    "is-public",
                    ApiBoolValue(isForcePublic!!)
                )
            )
            else isForcePublic = null
        }

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCreateVoucherBinding {
        return FragmentCreateVoucherBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All view wiring waits until here because it uses binding and viewLifecycleOwner, which
        // only exist once the view is created.
        init()
    }

    private fun init() {
        // Must come first: every handler and observer below calls viewModel. The adapter setup
        // must also run before subscribeObserverSelectivePrice, which submits lists into that
        // adapter.
        viewModel = ViewModelProvider(this)[CreateVoucherViewModel::class.java]
        handleShowDatePicker()
        handlePriceSelect()
        handlePaymentSelect()
        initRcySelectivePrice()
        subscribeObserverSelectivePrice()
        subscribeObserverPriceType()
        subscribeObserverPaymentType()
        subscribeValidationError()
        clearErrorInputTextOnTextChange()
    }

    /**
     * These watchers only clear a field's error once it holds non-blank text. Errors are set only
     * by the validation observer.
     */
    private fun clearErrorInputTextOnTextChange() {
        binding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank().not()) {
                    binding.titleTextInput.error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
        binding.descriptionEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank().not()) {
                    binding.descriptionTextInput.error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
        binding.minPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank().not()) {
                    binding.minPriceTextInput.error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
        binding.maxPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank().not()) {
                    binding.maxPriceTextInput.error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
        binding.fixedPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank().not()) {
                    binding.fixedPriceTextInput.error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
        binding.numberPaymentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank().not()) {
                    binding.numberPaymentTextInput.error = null
                }
                // Only text that parses fully as a Long is reformatted, and other text is left as
                // typed. The cursor is then put at the end of the new text.
                s.toString().toLongOrNull()?.let { numberPayment ->
                    // detach while reformatting so setText does not re-trigger this watcher
                    binding.numberPaymentEditText.removeTextChangedListener(this)
                    val formattedNumber = LayoutUtil.formatNumber(numberPayment.toString())
                    binding.numberPaymentEditText.setText(formattedNumber)
                    binding.numberPaymentEditText.setSelection(formattedNumber.length)
                    binding.numberPaymentEditText.addTextChangedListener(this)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
    }

    /**
     * Each of the six date fields opens the shared from- or to-date picker, tagged with the
     * payment section it belongs to so the result goes back to the matching text field.
     */
    private fun handleShowDatePicker() {
        binding.fromDateOneTimeContainer.setOnClickListener {
            showDatePickerFromDate(
                PaymentType.ONETIME
            )
        }
        binding.toDateOneTimeContainer.setOnClickListener {
            showDatePickerToDate(
                PaymentType.ONETIME
            )
        }
        binding.unlimitedFromDateContainer.setOnClickListener {
            showDatePickerFromDate(
                PaymentType.UNLIMITED
            )
        }
        binding.unlimitedToDateContainer.setOnClickListener {
            showDatePickerToDate(
                PaymentType.UNLIMITED
            )
        }
        binding.multipleFromDateContainer.setOnClickListener {
            showDatePickerFromDate(
                PaymentType.LIMITED
            )
        }
        binding.multipleToDateContainer.setOnClickListener {
            showDatePickerToDate(
                PaymentType.LIMITED
            )
        }

    }

    /**
     * The listeners act only when a button becomes checked. Unchecking the previous radio button
     * therefore does not send a second, stale price type to the view model.
     */
    private fun handlePriceSelect() {
        binding.fixedPriceRadioButton.setOnCheckedChangeListener { _, b ->
            if (b)
                viewModel.changePriceType(PriceType.FIXED)
        }
        binding.optionalPriceRadioButton.setOnCheckedChangeListener { _, b ->
            if (b)
                viewModel.changePriceType(PriceType.OPTIONAL)
        }
        binding.selectivePriceRadioButton.setOnCheckedChangeListener { _, b ->
            if (b)
                viewModel.changePriceType(PriceType.SELECTIVE)
        }
    }

    /**
     * Same pattern as the price buttons: one view-model call per switch, made by the newly checked
     * payment option.
     */
    private fun handlePaymentSelect() {
        binding.oneTimePaymentRadioButton.setOnCheckedChangeListener { _, b ->
            if (b)
                viewModel.changePaymentType(PaymentType.ONETIME)
        }
        binding.unlimitedPaymentRadioButton.setOnCheckedChangeListener { _, b ->
            if (b)
                viewModel.changePaymentType(PaymentType.UNLIMITED)
        }
        binding.multiplePaymentRadioButton.setOnCheckedChangeListener { _, b ->
            if (b)
                viewModel.changePaymentType(PaymentType.LIMITED)
        }
    }

    /**
     * Shows exactly one price section for the current type and hides the other two; a null value
     * leaves the layout unchanged.
     */
    private fun subscribeObserverPriceType() {
        viewModel.getPriceType().observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    PriceType.FIXED -> {
                        binding.fixedPriceTextInput.visible()
                        binding.layOptionalPriceExpended.gone()
                        binding.laySelectivePriceExpended.gone()
                    }
                    PriceType.OPTIONAL -> {
                        binding.layOptionalPriceExpended.visible()
                        binding.fixedPriceTextInput.gone()
                        binding.laySelectivePriceExpended.gone()
                    }
                    PriceType.SELECTIVE -> {
                        binding.laySelectivePriceExpended.visible()
                        binding.fixedPriceTextInput.gone()
                        binding.layOptionalPriceExpended.gone()
                    }
                }
            }
        }
    }

    /**
     * Shows exactly one payment section, whose date and limit fields are then the ones visible to
     * the user.
     */
    private fun subscribeObserverPaymentType() {
        viewModel.getPaymentType().observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    PaymentType.ONETIME -> {
                        binding.layOneTimePaymentExpended.visible()
                        binding.layUnlimitedPaymentExpended.gone()
                        binding.layMultiplePaymentExpended.gone()
                    }
                    PaymentType.UNLIMITED -> {
                        binding.layOneTimePaymentExpended.gone()
                        binding.layUnlimitedPaymentExpended.visible()
                        binding.layMultiplePaymentExpended.gone()
                    }
                    PaymentType.LIMITED -> {
                        binding.layOneTimePaymentExpended.gone()
                        binding.layUnlimitedPaymentExpended.gone()
                        binding.layMultiplePaymentExpended.visible()
                    }
                }
            }
        }
    }


    /**
     * The list order is owned by the view model. After a drag, the adapter's reordered list is
     * pushed back, and add and remove go through the view model, whose list observer redraws the
     * adapter.
     */
    private fun initRcySelectivePrice() {
        val currencyCode = viewModel.getCurrencyCode()
        selectivePriceListAdapter = SelectivePriceVoucherAdapter(currencyCode)
        binding.priceRcy.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            // The second argument of DragListView.setAdapter lets an item be dragged from anywhere
            // on its view, not only by a handle.
            setAdapter(selectivePriceListAdapter, true)
            setCanDragHorizontally(false)
            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {
                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
                }

                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    viewModel.changeOrderSelectiveAmount(selectivePriceListAdapter.itemList)
                }


            })
        }

        selectivePriceListAdapter.setRemoveClick {
            viewModel.removeSelectiveAmount(it)
        }
        binding.btnAddSelectivePrice.setOnClickListener {
            val addItem = binding.selectivePriceEditText.value.toString()
            // The input is cleared only when the view model accepts the amount, so a rejected
            // entry stays on screen to be corrected.
            if (viewModel.addSelectiveAmount(addItem)) {
                binding.selectivePriceEditText.text?.clear()
            }

        }

        binding.selectivePriceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // The add button is enabled only for a non-zero value: it gets the primary tint
                // when enabled and dark grey when disabled. Non-zero input also clears the field's
                // error.
                val isEnable = binding.selectivePriceEditText.value.toLong() != 0L
                if (isEnable) {
                    binding.selectivePriceTextInput.error = null
                }
                binding.btnAddSelectivePrice.apply {
                    this.isEnabled = isEnable
                    val color =
                        ColorStateList.valueOf(
                            if (isEnable) ActorStyle.getPrimaryColor(context)
                            else ActorStyle.getDarkGreyColor(context)
                        )
                    ImageViewCompat.setImageTintList(this, color)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                Unit
        })

    }

    /**
     * Null lists are skipped; any other list replaces the adapter's contents.
     */
    private fun subscribeObserverSelectivePrice() {
        viewModel.getSelectiveAmountList().observe(viewLifecycleOwner) {
            it?.let {
                selectivePriceListAdapter.submitList(it)
            }
        }
    }

    /**
     * Each error type is shown on its own input; a date error becomes a toast instead. A null
     * value means no current error, and the form's errors are cleared.
     */
    private fun subscribeValidationError() {
        viewModel.getValidationError().observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    is ErrorType.EmptyTitle -> {
                        binding.titleTextInput.setErrorWithApplyingFont(getString(it.error))
                    }
                    is ErrorType.MinPrice -> {
                        binding.minPriceTextInput.setErrorWithApplyingFont(getString(it.error))
                    }
                    is ErrorType.MaxPrice -> {
                        binding.maxPriceTextInput.setErrorWithApplyingFont(getString(it.error))
                    }
                    is ErrorType.FixedPrice -> {
                        binding.fixedPriceTextInput.setErrorWithApplyingFont(getString(it.error))
                    }
                    is ErrorType.SelectivePrice -> {
                        binding.selectivePriceTextInput.setErrorWithApplyingFont(getString(it.error))
                    }
                    is ErrorType.EmptyCountPayment -> {
                        binding.numberPaymentTextInput.setErrorWithApplyingFont(getString(it.error))
                    }

                    is ErrorType.SumAmount -> {
                        // The ceiling error goes to the payment section that has a ceiling input;
                        // a one-time payment shows nothing here.
                        when (it.paymentType) {
                            PaymentType.ONETIME -> {

                            }
                            PaymentType.UNLIMITED -> {
                                binding.ceilingPaymentUnlimitedTextInput.setErrorWithApplyingFont(
                                    getString(it.error)
                                )
                            }
                            PaymentType.LIMITED -> {
                                binding.ceilingPaymentMultipleTextInput.setErrorWithApplyingFont(
                                    getString(it.error)
                                )
                            }
                        }
                    }
                    is ErrorType.Date -> {
                        toast(it.error)
                    }
                }
            } ?: kotlin.run {
                clearErrorFromTextInput()
            }
        }
    }

    /**
     * Clears only the field errors set by the validation observer, not the date toast, which
     * disappears on its own.
     */
    private fun clearErrorFromTextInput() {
        binding.titleTextInput.error = null
        binding.descriptionTextInput.error = null
        binding.minPriceTextInput.error = null
        binding.maxPriceTextInput.error = null
        binding.fixedPriceTextInput.error = null
        binding.selectivePriceTextInput.error = null
        binding.numberPaymentTextInput.error = null
    }

    /**
     * Opens the picker on the stored start date for the given section. setFromDate takes no
     * section, so the view model decides what is stored. The chosen date is written into that
     * section's field only when setFromDate returns a non-null value.
     */
    private fun showDatePickerFromDate(paymentType: PaymentType) {
        val date = when (paymentType) {
            PaymentType.ONETIME -> {
                viewModel.getFromDateOneTime()
            }
            PaymentType.UNLIMITED -> {
                viewModel.getFromDateUnlimited()
            }
            PaymentType.LIMITED -> {
                viewModel.getFromDateLimited()
            }
        }
        // Hides the keyboard so it does not cover the picker dialog.
        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)
        // Splits the stored millisecond time into year, month and day, which the calendar below
        // needs.
        val birthDate = CivilDate()
        birthDate.timeInMillis = date
        val calendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
        calendar.setUpGregorian(birthDate.year, birthDate.month, birthDate.dayOfMonth)
        // When the app uses the Persian calendar, the year is converted so the picker's year
        // bounds use the same calendar. For a Gregorian year of 2024, the range is 1924 to 2124.
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }
        val datePicker = DatePicker(requireContext()).apply {
            setTimeEnable(false)
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
        }
        datePicker.show(birthDate.timeInMillis) {
            // A null result means the view model did not accept the date, so the field keeps its
            // old text.
            viewModel.setFromDate(datePicker.time)?.let {
                when (paymentType) {
                    PaymentType.ONETIME -> {
                        binding.fromDateOneTimeEditText.setText(
                            messenger().formatter.formatDateGeneric(
                                it
                            )
                        )
                    }
                    PaymentType.UNLIMITED -> {
                        binding.fromDateUnlimitedEditText.setText(
                            messenger().formatter.formatDateGeneric(
                                it
                            )
                        )
                    }
                    PaymentType.LIMITED -> {
                        binding.fromDateMultipleEditText.setText(
                            messenger().formatter.formatDateGeneric(
                                it
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * Mirrors showDatePickerFromDate for the end date: it reads that section's stored end date and
     * fills the matching to-date field only when setToDate returns a value.
     */
    private fun showDatePickerToDate(paymentType: PaymentType) {
        val date = when (paymentType) {
            PaymentType.ONETIME -> {
                viewModel.getToDateOneTime()
            }
            PaymentType.UNLIMITED -> {
                viewModel.getToDateUnlimited()
            }
            PaymentType.LIMITED -> {
                viewModel.getToDateLimited()
            }
        }
        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)
        val birthDate = CivilDate()
        birthDate.timeInMillis = date
        val calendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
        calendar.setUpGregorian(birthDate.year, birthDate.month, birthDate.dayOfMonth)
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }
        val datePicker = DatePicker(requireContext()).apply {
            setTimeEnable(false)
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
        }
        datePicker.show(birthDate.timeInMillis) {

            // The returned value is formatted with the messenger's generic date formatter, so the
            // field shows a readable date rather than raw milliseconds.
            viewModel.setToDate(datePicker.time)?.let {
                when (paymentType) {
                    PaymentType.ONETIME -> {
                        binding.toDateOneTimeEditText.setText(
                            messenger().formatter.formatDateGeneric(
                                it
                            )
                        )
                    }
                    PaymentType.UNLIMITED -> {
                        binding.toDateUnlimitedEditText.setText(
                            messenger().formatter.formatDateGeneric(
                                it
                            )
                        )
                    }
                    PaymentType.LIMITED -> {
                        binding.toDateMultipleEditText.setText(
                            messenger().formatter.formatDateGeneric(
                                it
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * Hides the keyboard, gathers raw field values and lets the view model validate them and build
     * the voucher. When submit yields null, nothing is sent and the screen stays open.
     */
    private fun submitVoucher() {
        KeyboardHelper.hideKeyboard(requireActivity())
        val title = binding.titleEditText.text.toString()
        val desc = binding.descriptionEditText.text.toString()
        val fixedPrice = binding.fixedPriceEditText.value.toString()
        val minPrice = binding.minPriceEditText.value.toString()
        val maxPrice = binding.maxPriceEditText.value.toString()
        val limitAmountUnlimitedPayment = binding.ceilingPaymentUnlimitedEditText.value.toString()
        val limitAmountMultiplePayment = binding.ceilingPaymentMultipleEditText.value.toString()
        // Read from text rather than value, so the grouped form written by the number watcher is
        // what the view model receives.
        val numberMultiplePayment = binding.numberPaymentEditText.text.toString()

        viewModel.submit(
            title, desc, fixedPrice, minPrice, maxPrice, limitAmountUnlimitedPayment,
            limitAmountMultiplePayment, numberMultiplePayment
        )
            ?.let { voucher ->
                execute(
                    messenger().moduleContext.walletModule.createVoucher(
                        voucher.title,
                        voucher.description,
                        voucher.maximumUsage,
                        voucher.fromEffectiveDate,
                        voucher.toEffectiveDate,
                        voucher.sumAmountTarget,
                        voucher.amounts,
                        voucher.currencyCode,
                        voucher.maxAmount,
                        voucher.minAmount,
                        voucher.accountNumber
                    ).flatMap {
                        // From a chat, the new voucher's id is used to fetch its full details for
                        // the message. From the wallet, the share screen is opened, this screen
                        // closed, and the chain completes with null.
                        if (!isFromWallet)
                            messenger().moduleContext.walletModule.getVoucher(it)
                        else{
                            startActivity(
                                WalletIntents.openShareVoucher(requireActivity(), it)
                            )
                            finishActivity()
                            Promise.success(null)
                        }

                    }
                ).map {
                    // The null check skips the wallet flow, which has already finished. In the
                    // chat flow the fetched voucher is sent to the peer along with the parent id,
                    // extra map, visibility, receiver and quote read in onCreate.
                    if (!isFromWallet && it != null) {
                        messenger().sendVoucher(
                            peer,
                            it.name,
                            it.description,
                            it.reference,
                            it.username,
                            it.userId,
                            it.accountNumber,
                            it.tenant,
                            it.maximumUsage,
                            it.fromEffectiveDate,
                            it.toEffectiveDate,
                            it.sumAmountTarget,
                            it.amounts,
                            it.maxAmount,
                            it.minAmount,
                            it.currency,
                            it.createDate,
                            parentId,
                            getExtra(),
                            isForcePublic,
                            receiverUserId,
                            currentQuote
                        )
                        // RESULT_OK tells the launching screen that a voucher message was sent.
                        activity?.setResult(Activity.RESULT_OK)
                        finishActivity()
                    }
                }.failure {
                    it.printStackTrace()
                    // Only RpcException carries a server tag; any other failure passes a null tag,
                    // and getWalletErrorText turns either into a message.
                    val errorTag = (it as? RpcException)?.tag
                    toast(
                        WalletConstants.getWalletErrorText(
                            errorTag,
                            requireContext()
                        )
                    )
                }
            }
    }


    /**
     * Returns the extra map only when it has items, so an empty map is sent as null.
     */
    private fun getExtra(): ApiMapValue? {
        if (_extra != null) {
            if (_extra!!.items.isEmpty()) return null;
        }
        return _extra;
    }

    /**
     * Appends to the existing item list when the map exists; otherwise it creates the map with
     * this single item. The early return prevents the new item from being added twice.
     */
    private fun addToExtra(value: ApiMapValueItem) {
        _extra?.items?.let {
            it.add(value)
            return
        }
        _extra = ApiMapValue(arrayListOf(value))
    }

    /**
     * Adds the next action to the toolbar; selecting it is the only way this screen submits a
     * voucher.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                submitVoucher()
                return true
            }

        }
        // Items other than next, such as up-navigation, are left to the base fragment.
        return super.onOptionsItemSelected(item)
    }

}

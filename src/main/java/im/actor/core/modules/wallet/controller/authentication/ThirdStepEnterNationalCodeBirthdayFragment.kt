/*
 * Collects a national code and a birthday for the third wallet authentication step and sends them
 * to the wallet module when the shared view model says the step may run. Each text edit pushes the
 * trimmed national code into the activity-scoped WalletAuthenticationViewModel. Each picked date
 * pushes a Persian-formatted birthday string into the same view model. When canProcessThirdStep
 * emits unhandled content, startAuthentication is called with the code from the field and that
 * content. A response whose status() is true moves on to the fourth step, and a failure shows a
 * toast built from the RpcException tag.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.network.RpcException
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentFirstStepEnterNationalCodeBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.persian.calendar.core.models.CivilDate

class ThirdStepEnterNationalCodeBirthdayFragment :
    BaseViewBindingFragment<FragmentFirstStepEnterNationalCodeBinding>() {
    /**
     * Epoch milliseconds of the last picked date; 0 means nothing has been picked yet, so the
     * picker opens at the CivilDate default time.
     */
    private var lastSelectedDate: Long = 0
    private lateinit var viewModel: WalletAuthenticationViewModel


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentFirstStepEnterNationalCodeBinding {
        return FragmentFirstStepEnterNationalCodeBinding.inflate(
            inflater,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        viewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        binding.layTextDate.setOnClickListener { showPickerDialog() }
        binding.nationalCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace at both ends is dropped before the code is stored.
                val nationalCode = s?.trim().toString()
                viewModel.setNationalCode(nationalCode)
            }
        })
        subscribeObserverCanStartFirstStep()
    }

    private fun subscribeObserverCanStartFirstStep() {
        // The content of each event is consumed once, and the national code sent with it is
        // re-read from the field at that moment rather than taken from the view model.
        viewModel.canProcessThirdStep.observe(
            viewLifecycleOwner,
            Observer { optional ->
                optional?.getContentIfNotHandled()?.let { content ->
                    execute(
                        ActorSDKMessenger.messenger().moduleContext.walletModule.startAuthentication(
                            binding.nationalCodeEditText.text.toString().trim(),
                            content,
                        ),
                    ).then {
                        // A false status leaves the user on this step without any message.
                        if (it.status()) {
                            viewModel.goToFourthStep()
                        }
                    }.failure {
                        it.printStackTrace()
                        toast(
                            WalletConstants.getWalletErrorText(
                                (it as? RpcException)?.tag,
                                requireContext(),
                            ),
                        )
                    }

                }

            },
        )
    }

    private fun showPickerDialog() {
        val civilDate = CivilDate()
        val calendar = Calendar()
        calendar.setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)
        // After this conversion the year bounds below are counted in Persian years when the app
        // uses the Persian calendar.
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }
        val datePicker = DatePicker(requireContext()).apply {
            setTimeEnable(false)
            // The range spans 100 years either way; a current year of 2024, for example, allows
            // 1924 to 2124.
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
        }
        val date = if (lastSelectedDate == 0L) {
            civilDate.timeInMillis
        } else {
            lastSelectedDate
        }

        datePicker.show(date, {
            // This shadows the outer civilDate and re-seeds calendar from the picked time.
            val civilDate = CivilDate()
            civilDate.setTimeInMillis(datePicker.time)
            calendar.setUpGregorian(
                civilDate.year,
                civilDate.month,
                civilDate.dayOfMonth,
            )

            // The label uses the generic formatter, while the view model always gets the
            // Persian-formatted string whatever the calendar type.
            binding.dateText.text =
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(datePicker.time)
            viewModel.setBirthDay(
                ActorSDKMessenger.messenger().formatter.formatDateGenericPersian(datePicker.time))
            // Kept so the next picker opens on this date instead of the default.
            lastSelectedDate = datePicker.time
        })
    }
}

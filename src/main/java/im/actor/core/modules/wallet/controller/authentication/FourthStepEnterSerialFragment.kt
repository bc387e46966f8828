/*
 * Collects the serial number of the national card in one step of the wallet authentication flow
 * and sends it to the wallet module for checking. Each edit is trimmed and stored in a view model
 * shared with the hosting activity. When that view model emits a true canProcessFourthStep event,
 * the fragment calls checkPersonalInfo with the field's current text. A positive response hands
 * the upload URL, headers and order id back to the view model to open the fifth step, and a
 * failure shows a wallet error toast.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentSecondStepEnterSerialAndBirthdayBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class FourthStepEnterSerialFragment :
    BaseViewBindingFragment<FragmentSecondStepEnterSerialAndBirthdayBinding>() {
    private lateinit var viewModel: WalletAuthenticationViewModel


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        FragmentSecondStepEnterSerialAndBirthdayBinding.inflate(
            inflater,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    private fun init() {
        // Scoped to the activity, so the same view model instance is shared with the other step
        // fragments in that activity.
        viewModel = ViewModelProvider(requireActivity()).get(
            WalletAuthenticationViewModel::class.java
        )

        binding.serialNationalCartEditText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only leading and trailing whitespace is removed, so " 12AB " is stored as
                // "12AB".
                val text = s?.trim().toString()
                viewModel.setSerialNationalCard(text)
            }

        })

        subscribeObserverCanStartSecondStep()
    }

    private fun subscribeObserverCanStartSecondStep() {
        // Tied to viewLifecycleOwner, so the observer is dropped when this fragment's view is
        // destroyed.
        viewModel.canProcessFourthStep.observe(
            viewLifecycleOwner
        ) {
            // The event wrapper is read through getContentIfNotHandled, and the check only runs
            // when its content is true.
            it?.getContentIfNotHandled()?.let { can ->
                if (can) {
                    // The serial is read again from the field here rather than taken from the view
                    // model.
                    execute(
                        messenger().moduleContext.walletModule
                            .checkPersonalInfo(binding.serialNationalCartEditText.text.toString().trim())
                    ).then { response ->
                        if (response.status()) {
                            // A response whose status is false gets no branch, so nothing happens.
                            // The response headers are copied entry by entry into a new map.
                            viewModel.goToFifthStep(
                                url = response.uploadUrl,
                                headers = buildMap { response.headers.forEach { put(it.key, it.value) } },
                                orderId = response.orderId,
                            )
                        }
                    }.failure { ex ->
                        ex.printStackTrace()
                        (ex as? RpcException)?.tag.let { code ->
                            toast(
                                WalletConstants.getWalletErrorText(code, requireContext())
                            )
                        }
                    }
                }
            }
        }
    }
}

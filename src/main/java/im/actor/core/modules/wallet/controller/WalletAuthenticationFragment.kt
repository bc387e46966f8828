/*
 * Lets the user view and edit their wallet identity details: first name, last name, national code,
 * sheba code and card number. Once the view exists, the stored values are fetched from the wallet
 * module and written into the fields. The toolbar's next item runs validate and, if it passes,
 * sends all five values back through setWalletUserInfo. On success it records a preference flag,
 * returns RESULT_OK to the host activity and closes it; on any failure it shows a wallet error
 * message.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletAuthenticationFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.setCustomError

class WalletAuthenticationFragment : BaseViewBindingFragment<WalletAuthenticationFragmentBinding>() {
    /**
     * Read from the launching intent's "PARAM_3" boolean extra in init, defaulting to false when
     * the extra or activity is absent; when true, validate also requires a sheba code of at least
     * 24 characters.
     */
    private var forceCompleteAllFields = false
    private var justShebaIsEditable = false

    init {
        setTitle(R.string.wallet_authentication)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletAuthenticationFragmentBinding {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        return WalletAuthenticationFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Read here rather than in the constructor because the host activity and its intent are
        // only available once the view exists.
        forceCompleteAllFields = activity?.intent?.getBooleanExtra("PARAM_3", false) ?: false

        // Tapping each label shows the soft keyboard for its matching edit text, so every field
        // can be reached from its caption.
        binding.walletAuthenticationNameTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.walletAuthenticationNameET,
                true
            )
        }
        binding.walletAuthenticationLastNameTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.walletAuthenticationLastNameET,
                true
            )
        }
        binding.walletAuthenticationNationalCodeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.walletAuthenticationNationalCodeET,
                true
            )
        }
        binding.walletAuthenticationShebaCodeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.walletAuthenticationShebaCodeET,
                true
            )
        }
        binding.walletAuthenticationCardNumberTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.walletAuthenticationCardNumberET,
                true
            )
        }

        // The fetch runs asynchronously, so the fields stay empty until it succeeds and are then
        // filled with the stored values, replacing anything already typed.
        execute(ActorSDKMessenger.messenger().moduleContext.walletModule.walletUserInfo).then {
            binding.walletAuthenticationNameET.setText(it.firstName)
            binding.walletAuthenticationLastNameET.setText(it.lastName)
            binding.walletAuthenticationNationalCodeET.setText(it.nationalCode)
            // The field holds the sheba code without its "IR" prefix
            binding.walletAuthenticationShebaCodeET.setText(it.shebaCode.lowercase().replace("ir", ""))
            binding.walletAuthenticationCardNumberET.setText(it.cardNumber)
        }.failure {
            it.printStackTrace()
            // Only an RpcException carries a tag; any other failure passes a null tag to
            // getWalletErrorText.
            toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
        }

        if (justShebaIsEditable) {
            binding.walletAuthenticationNationalCodeET.isEnabled = false
            binding.walletAuthenticationNameET.isEnabled = false
            binding.walletAuthenticationLastNameET.isEnabled = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The next item comes from the blue_next menu inflated above; only it is handled here, and
        // every other item goes to the superclass.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fields are checked in order and the method stops at the first failure, so only one error is
     * shown at a time; each field that passes has its old error cleared. The card number is never
     * checked.
     */
    private fun validate(): Boolean {
        binding.walletAuthenticationNameET.also {
            if (it.text.isNullOrBlank()) {
                it.setCustomError(R.string.error_can_not_be_empty)
                return false
            } else {
                it.error = null
            }
        }

        binding.walletAuthenticationLastNameET.also {
            if (it.text.isNullOrBlank()) {
                it.setCustomError(R.string.error_can_not_be_empty)
                return false
            } else {
                it.error = null
            }
        }

        binding.walletAuthenticationNationalCodeET.also {
            if (it.text.isNullOrBlank()) {
                it.setCustomError(R.string.error_can_not_be_empty)
                return false
            } else if (it.text!!.length < 10) {
                it.setCustomError(R.string.wallet_authentication_not_valid)
                return false
            } else {
                it.error = null
            }
        }

        if (forceCompleteAllFields) {
            binding.walletAuthenticationShebaCodeET.also {
                if (it.text.isNullOrBlank()) {
                    it.setCustomError(R.string.error_can_not_be_empty)
                    return false
                } else if (it.text!!.length < 24) {
                    it.setCustomError(R.string.wallet_authentication_not_valid)
                    return false
                } else {
                    it.error = null
                }
            }
        }

        return true
    }

    private fun next() {
        if (!validate()) return

        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.setWalletUserInfo(
                binding.walletAuthenticationNameET.text.toString(),
                binding.walletAuthenticationLastNameET.text.toString(),
                binding.walletAuthenticationNationalCodeET.text.toString(),
                binding.walletAuthenticationShebaCodeET.text.let { if (it.isNullOrBlank()) "" else "IR${it}" },
                binding.walletAuthenticationCardNumberET.text.let { if (it.isNullOrBlank()) "" else it.toString() }
            )
        ).then {
            // This flag is written only after the server accepts the data, so a failed save leaves
            // it unchanged.
            ActorSDKMessenger.messenger().preferences.putBool("is_user_authenticated", true)
            toast(R.string.wallet_authentication)
            activity?.setResult(Activity.RESULT_OK)
            finishActivity()
        }.failure {
            it.printStackTrace()
            toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
        }
    }
}

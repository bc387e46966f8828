/*
 * Shows a bottom sheet with a text field prefilled from currentSheba and sends the entered number
 * when Enter is pressed or the send icon is tapped. sendSheba checks that the input is not blank
 * and is exactly 24 characters long, adds the "IR" prefix and submits it through the wallet
 * module's setWalletUserInfo. The outcome runs the onSuccess or onFailure callback, which are set
 * through the chainable setters, and then dismisses the dialog.
 */
package im.actor.core.modules.wallet.controller

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.BaseBottomSheetDialog
import im.actor.sdk.databinding.WalletShebaDialogBinding
import im.actor.sdk.util.ActorSDKMessenger

class WalletShebaDialog(context: Context, currentSheba: String = "") : BaseBottomSheetDialog(context, R.style.BottomSheetDialogAboveKeyboard) {

    var onSuccess: (() -> Unit)? = null
    var onFailure: ((Exception) -> Unit)? = null

    init {
        val binding = WalletShebaDialogBinding.inflate(layoutInflater)
        binding.walletShebaNumberET.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only Enter on key-down submits. Returning true consumes that key-down so the
                // field does not also handle Enter.
                if (event?.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendSheba(binding.walletShebaNumberET.text.toString())
                    return true
                }
                return false
            }
        })

        binding.walletShebaNumberSendIV.setOnClickListener {
            sendSheba(binding.walletShebaNumberET.text.toString())
        }

        setContentView(binding.root)

        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.root, InputMethodManager.SHOW_FORCED)


        // Once shown, the sheet is forced into the expanded state. The bottomSheet!! call throws
        // if the design_bottom_sheet view is not found.
        setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Lowercases the value and removes every "ir" in it, so "IR0123" is shown as "0123".
        binding.walletShebaNumberET.setText((currentSheba.lowercase().replace("ir", "")))
    }


    private fun sendSheba(shebaNumber: String) {
        if (shebaNumber.isBlank()) {
            toast(R.string.error_can_not_be_empty)
            return
        }
        // The length check applies to the part without the prefix. Twenty-four characters plus
        // "IR" gives 26 sent.
        if (shebaNumber.length != 24) {
            toast(R.string.wallet_authentication_not_valid)
            return
        }

        // Only the fourth argument carries data, which is the number with "IR" added back.
        execute(ActorSDKMessenger.messenger().moduleContext.walletModule.setWalletUserInfo("", "", "", "IR$shebaNumber", ""))
            .then {
                onSuccess?.invoke()
                dismiss()
            }
            .failure {
                it.printStackTrace()
                onFailure?.invoke(it)
                dismiss()
            }
    }

    /**
     * Returns this so calls chain, as in WalletShebaDialog(ctx).onSuccess { }.onFailure { }.
     */
    fun onSuccess(success: () -> Unit): WalletShebaDialog {
        this.onSuccess = success
        return this
    }

    fun onFailure(failure: ((Exception) -> Unit)? = null): WalletShebaDialog {
        this.onFailure = failure
        return this
    }
}

/*
 * Shows a bottom sheet where the user enters a national code and saves it as wallet user info.
 * Pressing Enter or tapping the send icon calls sendAuth. sendAuth checks the code, asks for
 * confirmation, then calls setWalletUserInfo with only the national code filled in. On success it
 * sets a preference flag, runs onSuccess and dismisses the sheet. On failure it runs onFailure and
 * dismisses. The callbacks can be set as properties or through the chainable setters.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.BaseBottomSheetDialog
import im.actor.sdk.databinding.WalletAuthenticationDialogBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe

class OldAuthDialog(context: Context) :
    BaseBottomSheetDialog(context, R.style.BottomSheetDialogAboveKeyboard) {

    /**
     * Called after the save succeeds and the preference flag is written, and before the sheet is
     * dismissed.
     */
    var onSuccess: (() -> Unit)? = null
    var onFailure: ((e: Exception) -> Unit)? = null

    init {
        val viewBinding = WalletAuthenticationDialogBinding.inflate(layoutInflater)

        // Returns true, consuming the key, only for an Enter key-down. All other keys return false
        // and are handled normally.
        viewBinding.walletAuthNationalCodeET.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                sendAuth(viewBinding.walletAuthNationalCodeET.text.toString(), viewBinding)
                true
            } else false
        }

        viewBinding.walletAuthSendIV.setOnClickListener {
            sendAuth(viewBinding.walletAuthNationalCodeET.text.toString(), viewBinding)
        }

        setContentView(viewBinding.root)
        // Asks the input method to show the soft keyboard while the sheet is being built.
        val inputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(
            viewBinding.root,
            InputMethodManager.SHOW_FORCED
        )

        // The sheet is forced to expanded once shown, so the whole form is visible rather than a
        // collapsed peek. The !! throws if the Material sheet container is not found.
        setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun sendAuth(
        nationalCodeStr: String,
        viewBinding: WalletAuthenticationDialogBinding
    ) {
        // The input goes through NumberFormatting.toEn before validation.
        val nationalCode =
            NumberFormatting.toEn(nationalCodeStr)

        // matches needs the whole string to be exactly ten ASCII digits. "1234567890" passes,
        // while "12345" or a value with spaces is rejected with a toast.
        if (!"[0-9]{10}".toRegex().matches(nationalCode)) {
            LayoutUtil.toast(R.string.wallet_authentication_not_valid, viewBinding.root)
            return
        }
        // Writes the normalized value back into the field, so the user sees what will be sent.
        viewBinding.walletAuthNationalCodeET.setText(nationalCode)
        MaterialAlertDialogBuilder(mContext)
            .setTitle(R.string.dialog_are_you_sure)
            .setPositiveButton(
                R.string.dialog_yes
            ) { _, _ ->
                execute(
                    messenger()
                        .moduleContext
                        .walletModule.setWalletUserInfo(
                            "",
                            "",
                            nationalCode, "", ""
                        )

                ).then {
                    // The flag is stored before onSuccess runs, so the callback can already read
                    // it.
                    messenger()
                        .preferences
                        .putBool("is_user_authenticated", true)

                    onSuccess?.invoke()

                    dismiss()
                }.failure {
                    // The dialog is dismissed on failure as well, so the user must reopen it to
                    // retry.
                    it.printStackTrace()
                    onFailure?.invoke(it)
                    dismiss()

                }
            }
            .setNegativeButton(R.string.dialog_no) { dialog, _ ->
                dialog.dismiss()
            }.showSafe()

    }


    /**
     * Each setter returns this dialog through apply, so calls can be chained. Passing no argument
     * to onFailure clears the failure callback.
     */
    fun onSuccess(onDone: () -> Unit) = apply {
        onSuccess = onDone
    }

    fun onFailure(onFailed: ((e: Exception) -> Unit)? = null) = apply {
        onFailure = onFailed
    }
}

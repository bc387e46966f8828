/*
 * Builds and shows a dialog for charging one of the user's wallet accounts. The accounts are
 * loaded from WalletViewModel on a background coroutine, and then all views are wired up on the
 * main thread. Spinner positions line up with the loaded list, so both the selection listener and
 * the charge button index the list by spinner position. The amount field is reformatted with
 * thousands separators as the user types, and the commas are stripped again before parsing. A
 * charge request goes through walletModule.newWalletCharge, and its result is opened with
 * AndroidMarkdown.openChrome.
 */
package im.actor.core.modules.wallet.controller

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.databinding.WalletChargeDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Keeps the context for inflating views, building toasts and reading strings; each call to show
 * builds a new dialog and binding.
 */
class WalletChargeDialog(private val context: Context,owner : ViewModelStoreOwner) {

    /**
     * ViewModelProvider returns the WalletViewModel scoped to the owner's store, so repeated
     * dialogs on the same owner share one instance.
     */
    private val walletViewModel : WalletViewModel = ViewModelProvider(owner).get(WalletViewModel::class.java)

    fun show(){
        show(null, null)
    }

    /**
     * Preselection applies only when both accountNumber and tenantCode are non-null; otherwise the
     * first account is selected.
     */
    fun show(accountNumber: String?, tenantCode: String?){
        val ii = AlertDialog.Builder(context)
        val li = LayoutInflater.from(context)
        val binding = WalletChargeDialogBinding.inflate(li, null, false)
        ii.setView(binding.root)
        val dialog  =  ii.create()

        // Accounts are fetched off the main thread; if the list is empty the coroutine returns
        // before any view is wired, so the dialog is never shown.
        GlobalScope.launch {
            val list = walletViewModel.getWalletAccounts()
            if (list.isEmpty()){
                return@launch
            }

            // Every view change below has to run on the main thread, so a second coroutine is
            // launched on Dispatchers.Main.
            GlobalScope.launch(Dispatchers.Main) {
                val items = ArrayList<String>()
                list.forEach {
                    // Items are added in list order, which keeps spinner position N pointing at
                    // list[N].
                    items.add(LayoutUtil.formatNumber("${it.accountNumber} - ${it.tenantCode} - ${getCurrencyTitle(it.currencyCode)}"))

                }
                val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items)
                binding.WalletNameSP.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        // Balance and currency labels are refreshed from the selected account each
                        // time the selection changes, including the initial setSelection call
                        // below.
                        val account = list[position]
                        binding.WalletBalanceTV.text =context.getString(R.string.wallet_charge_dialog_balance,Formatter.getSeparatedString(LayoutUtil.formatNumber(account.balance.toString()),false),getCurrencyTitle(account.currencyCode))
                        binding.WalletCurrencyTV.text = getCurrencyTitle(account.currencyCode)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

                binding.WalletDismissIV.setOnClickListener { dialog.dismiss() }

                binding.WalletNameSP.adapter = adapter


                if (accountNumber != null && tenantCode != null) {
                    // Select the account matching the given account number and tenant code
                    val index = list.indexOfFirst { it.accountNumber == accountNumber && it.tenantCode == tenantCode }
                    // indexOfFirst returns -1 when no account matches, and coerceAtLeast(0) turns
                    // that into the first account.
                    binding.WalletNameSP.setSelection(index.coerceAtLeast(0))
                } else {
                    binding.WalletNameSP.setSelection(0)
                }


                // The preset labels are shown with separators, but the field receives raw digits;
                // the text watcher then reformats them.
                binding.WalletDefaultAmountTV1.text = Formatter.getSeparatedString(LayoutUtil.formatNumber("100000"),false)
                binding.WalletDefaultAmountTV1.setOnClickListener {
                    binding.WalletAmountET.setText("100000")
                }

                binding.WalletDefaultAmountTV2.text = Formatter.getSeparatedString(LayoutUtil.formatNumber("200000"),false)
                binding.WalletDefaultAmountTV2.setOnClickListener {
                    binding.WalletAmountET.setText("200000")
                }

                binding.WalletDefaultAmountTV3.text = Formatter.getSeparatedString(LayoutUtil.formatNumber("500000"),false)
                binding.WalletDefaultAmountTV3.setOnClickListener {
                    binding.WalletAmountET.setText("500000")
                }


                binding.WalletAmountET.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Text that fails to parse, such as an empty field, leaves input at 0, so
                        // the field is rewritten from 0.
                        var input = 0L
                        try {
                            val textToParse: String = s.toString().replace(",", "")
                            input = textToParse.toLong()
                        } catch (nfe: Exception) {

                        }
                        // The watcher detaches itself before setText and reattaches afterwards;
                        // otherwise setText would call onTextChanged again without end.
                        binding.WalletAmountET.removeTextChangedListener(this)

                        val formatted: String = Formatter.getSeparatedString(LayoutUtil.formatNumber(input.toString()),true)

                        binding.WalletAmountET.setText(formatted)
                        // Moves the cursor to the end, because the rewritten text can be longer
                        // than what was typed.
                        binding.WalletAmountET.setSelection(formatted.length)
                        binding.WalletAmountET.addTextChangedListener(this)
                    }

                    override fun afterTextChanged(s: Editable) {

                    }
                })

                binding.WalletChargeBT.setOnClickListener {
                    // The selected position indexes the loaded list directly, which relies on the
                    // order kept when the items were built.
                    val currentAccount = list[binding.WalletNameSP.selectedItemPosition]
                    var amount : Long = 0
                    try {
                        val textToParse: String = binding.WalletAmountET.text.toString().replace(",", "")
                        amount = textToParse.toLong()
                    } catch (_: Exception) {
                    }

                    // Zero, negative and unparseable amounts all fail here, because amount stays 0
                    // when parsing throws.
                    if (amount <= 0L) {
                        Toast.makeText(
                            this@WalletChargeDialog.context,
                            this@WalletChargeDialog.context.getString(R.string.wallet_charge_dialog_error_amount),
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }

                    // The minimums are 1000 for IRR and 100 for IRT, and no other currency is
                    // checked; for example, 500 passes for an IRT account but is rejected for an
                    // IRR account.
                    if ((currentAccount.currencyCode == Currency.IRR.name && amount <1000) || (currentAccount.currencyCode == Currency.IRT.name && amount <100) ){
                        val minValue = Formatter.getSeparatedString(LayoutUtil.formatNumber(if (currentAccount.currencyCode == Currency.IRR.name) 1000 else 100),false)
                        Toast.makeText(
                            this@WalletChargeDialog.context,
                            context.getString(R.string.wallet_charge_dialog_error_less_amount,minValue,im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(currentAccount.currencyCode))),
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }


                    // Sends the tenant code, username and amount, plus the app_brand_name string
                    // followed by a colon. On success it records an analytics event and opens the
                    // returned value with openChrome.
                    ActorSDKMessenger.messenger().moduleContext.walletModule.newWalletCharge(currentAccount.tenantCode, currentAccount.username, amount,this@WalletChargeDialog.context.getString(R.string.app_brand_name)+":").then {
                        AnalyticsEvents.Wallet.walletOpCharge()
                        AndroidMarkdown.openChrome(this@WalletChargeDialog.context, it)
                    }.failure {
                        it.printStackTrace()
                        // The failure is cast to RpcException, and its tag is mapped to a
                        // user-facing message by WalletConstants.getWalletErrorText.
                        val error = ((it as RpcException).tag)
                        val toast = Toast.makeText(
                            this@WalletChargeDialog.context,
                            WalletConstants.getWalletErrorText(
                                error,
                                this@WalletChargeDialog.context
                            ),
                            Toast.LENGTH_SHORT
                        )
                        toast.showSafe()
                    }
                }



                // The dialog is shown only after every listener and the adapter are in place.
                dialog.show()

            }

        }


    }

    /**
     * Currency.valueOf looks the enum up by its exact name and throws IllegalArgumentException for
     * any code that is not a Currency constant.
     */
    fun getCurrencyTitle(cur : String) : String{
        return im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(cur))
    }
}

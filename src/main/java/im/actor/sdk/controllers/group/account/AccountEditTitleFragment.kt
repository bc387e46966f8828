/*
 * Lets the user rename a wallet account from a bottom sheet by editing its description. The
 * arguments read in onCreate decide how the account is found. A nonzero group id loads the group's
 * accounts through the wallet module and takes the first one. Otherwise the account number and
 * tenant code are looked up through WalletViewModel. Both paths end in bindAccount, which stores
 * the number and fills the text field. The done button then sends the edited text as the new
 * description for that stored number and closes the sheet on success.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentAccountEditTitleBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountEditTitleFragment : FullBottomSheetFragment<FragmentAccountEditTitleBinding>()  {

    /**
     * Set only when the arguments carry a nonzero group id; null selects the account-number lookup
     * in init.
     */
    private var groupVM: GroupVM? = null
    /**
     * Starts as the argument value and is replaced by the loaded account's number in bindAccount;
     * while it is empty, tapping done sends nothing.
     */
    var accountNumber: String = ""
    var tenantCode : String = ""

    companion object {
        const val GROUP_ID_KEY = "groupId"
        const val ACCOUNT_NUMBER_KEY = "accountNumber"
        const val TENANT_CODE_KEY = "tenantCode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so a missing id is treated the same
            // as no group.
            val groupId = it.getInt(GROUP_ID_KEY)
            if (groupId != 0) {
                groupVM = messenger().getGroup(groupId)
            }
            accountNumber = it.getString(ACCOUNT_NUMBER_KEY,"")
            tenantCode = it.getString(TENANT_CODE_KEY,"")
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountEditTitleBinding {
        val binding =
            FragmentAccountEditTitleBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.txtTitleTV.typeface = Fonts.bold()
        if (groupVM != null) {
            getAccountDetailWithGroupId()
        } else {
            getAccountDetailWithAccountNumber()
        }
        binding.doneIV.setOnClickListener {
            changeTitleAccount()
        }
    }

    private  fun getAccountDetailWithAccountNumber(){
        val model = ViewModelProvider(this)[WalletViewModel::class.java]
        // lifecycleScope cancels this load if the fragment is destroyed first, and the Main
        // dispatcher lets the result go straight into the view.
        lifecycleScope.launch(Dispatchers.Main) {
            // Loads the account by its number and tenant, then shows its description
            val account = model.getWalletAccount(accountNumber, tenantCode)
            if (account != null) {
                bindAccount(account.accountNumber, account.description)
            }
        }
    }

    private fun getAccountDetailWithGroupId() {
        groupVM?.let {
            val promise = messenger().moduleContext.walletModule.getThirdAccounts(it.id.toLong())
            // Only the first account in the returned list is shown; an empty list leaves the field
            // blank and the sheet open.
            execute(promise).then { list ->
                if (list.isNotEmpty()) {
                    val accountNumber = list[0].accountNumber
                    val description = list[0].description
                    bindAccount(accountNumber!!, description!!)
                }
            }.failure {
                it.printStackTrace()
                toast(R.string.error)
                dismiss()
            }
        } ?: run {
            toast(R.string.error)
            dismiss()
        }
    }

    fun bindAccount(accountNumber: String, description: String) {
        this.accountNumber = accountNumber
        binding.accountEditTitleTIE.setText(description)
    }

    private fun changeTitleAccount() {
        if (accountNumber.isNotEmpty()) {
            val promise = messenger().moduleContext.walletModule.changeAccountDescription(
                accountNumber, binding.accountEditTitleTIE.text.toString()
            )
            execute(promise).then {
                dismiss()
            }.failure {
                // A failure that is not an RpcException gives a null tag, which is still passed to
                // getWalletErrorText to pick the message; the sheet stays open on failure.
                val tag = (it as? RpcException)?.tag
                val errorText = WalletConstants.getWalletErrorText(tag, requireContext())
                toast(errorText)
                Log.d("AccountManagement","error="+tag)

                it.printStackTrace()
            }
        }
    }
}

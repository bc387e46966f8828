/*
 * Shows the wallet account that belongs to a group, with its number and balance, and links to
 * editing its title, transferring money and closing it. The group comes from the "groupId"
 * argument in onCreate. getAccountDetail reads the group's accounts from the wallet module and
 * fills the labels from the first one. Editing and transferring open bottom sheets on the child
 * fragment manager. Closing first asks for confirmation in a dialog and, once the server accepts,
 * ends the hosting activity.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.CloseFinanceAccountAlertDialogBinding
import im.actor.sdk.databinding.FragmentAccountManagementBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

class AccountManagementFragment : BaseViewBindingFragment<FragmentAccountManagementBinding>() {

    /**
     * Stays null when there are no arguments; then no account is loaded and closing the account
     * does nothing.
     */
    private var groupVM: GroupVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.account_management)

        arguments?.let {
            groupVM = messenger().getGroup(it.getInt("groupId"))
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountManagementBinding {
        val binding =
            FragmentAccountManagementBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        getAccountDetail()

        binding.accountManagementEditTitleContainerLL.setOnClickListener {
            val action = AccountEditTitleFragment()
            val bundle = Bundle()
            // AccountEditTitleFragment treats 0 as no group, and 0 is what is passed when groupVM
            // is null.
            bundle.putInt("groupId", groupVM?.id ?: 0)
            action.arguments = bundle
            action.show(childFragmentManager, "EducationFinanceAccountEditTitleFragment")
        }

        binding.accountManagementTransferMoneyContainerLL.setOnClickListener {
            AccountTransferCash().show(
                childFragmentManager,
                "EducationFinanceAccountTransferCash"
            )
        }

        binding.accountManagementCloseTV.setOnClickListener {
            showAlertDialogCloseAccount()
        }
    }

    private fun getAccountDetail() {
        groupVM?.let {
            val promise = messenger().moduleContext.walletModule.getThirdAccounts(it.id.toLong())
            // As in the edit sheet, only the first account returned is shown; an empty list leaves
            // the labels as the layout defines them.
            execute(promise).then { list ->
                if (list.isNotEmpty()) {
                    val title = list[0].description
                    val accountNumber = list[0].accountNumber
                    val balance = list[0].balance
                    // Maps the account's currency code to the Currency constant of that name, then
                    // to a display title for the balance line.
                    val currencyTitle =
                        Formatter.getCurrencyTitle(Currency.valueOf(list[0].currencyCode))

                    binding.accountManagementAccountDetailNumberTV.text =
                        getString(
                            R.string.wallet_account_number,
                            LayoutUtil.formatNumber(accountNumber)
                        )
                    // The balance is widened to Double before formatting, so a balance of 1500
                    // reaches LayoutUtil.formatNumber as 1500.0.
                    binding.accountManagementAccountDetailBalanceTV.text =
                        getString(R.string.wallet_balance, LayoutUtil.formatNumber(balance!!.toDouble()), currencyTitle)
                }
            }.failure {
                it.printStackTrace()
            }
        }
    }

    private fun showAlertDialogCloseAccount() {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        val dialogBinding =
            CloseFinanceAccountAlertDialogBinding.inflate(layoutInflater)
        dialogBuilder.setView(dialogBinding.root)
        val dialog = dialogBuilder.create()
        dialogBinding.cancelTV.setOnClickListener {
            dialog.dismiss()
        }
        // The dialog is dismissed before the request starts, so the same confirmation cannot be
        // tapped twice.
        dialogBinding.confirmTV.setOnClickListener {
            dialog.dismiss()
            closeAccount()
        }
        dialog.show()
    }

    private fun closeAccount() {
        groupVM?.let {
            val promise = messenger().moduleContext.walletModule.closeAccount(it.id.toLong())
            // On success the toast is shown and then the whole hosting activity is finished, not
            // just this fragment.
            execute(promise).then {
                result ->
                    Log.d("AccountManagement","success close account="+result)
                    toast(R.string.account_close_success)
                    finishActivity()
            }.failure {
                // Same error path as the edit sheet: the RPC tag, or null for other failures,
                // picks the message shown.
                val tag = (it as? RpcException)?.tag
                val errorText = WalletConstants.getWalletErrorText(tag,requireContext())
                toast(errorText)
                Log.d("AccountManagement","error="+tag)

                it.printStackTrace()
            }
        }
    }
}

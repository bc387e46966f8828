/*
 * Moves money from a group's wallet account to the current user on a bottom sheet. onViewCreated
 * loads the group's accounts and keeps the first one in groupAccount. When the view is still
 * there, it also shows that account's name and balance. transfer checks the typed amount against
 * that balance and sends it to the user's own wallet. It stays inert until the account has loaded.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.api.ApiWalletAccount
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentAccountTransferCashBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.view.FullBottomSheetFragment
import java.math.BigDecimal

/**
 * Moves money from the wallet account of the group (its "group_id" screen) to the user's own
 * wallet.
 */
class AccountTransferCash : FullBottomSheetFragment<FragmentAccountTransferCashBinding>() {

    /**
     * Null until the account load returns, or for good if the group has no account. transfer
     * returns early while it is null.
     */
    private var groupAccount: ApiWalletAccount? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentAccountTransferCashBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The group id comes from the host activity's intent, not from fragment arguments. It is 0
        // when the extra is missing.
        val gid = requireActivity().intent.getIntExtra("group_id", 0)
        val wallet = ActorSDKMessenger.messenger().moduleContext.walletModule
        // The target account is shown under the current user's full name.
        binding.toAccountTitleTV.text = ActorSDKMessenger.users()[ActorSDKMessenger.myUid()].completeName.get()
        execute(wallet.getThirdAccounts(gid.toLong())).then { accounts ->
            val account = accounts.firstOrNull() ?: return@then
            groupAccount = account
            // The load can finish after the view is gone. The account is still kept, but the views
            // are not touched.
            if (!isViewBounded) return@then
            // An account without a description is titled with the group's name.
            binding.fromAccountTitleTV.text = account.description ?: ActorSDKMessenger.groups()[gid].name.get()
            binding.accountManagementAccountDetailBalanceTV.text = getString(R.string.wallet_balance,
                LayoutUtil.formatNumber(account.balance.toDouble()), Formatter.getCurrencyTitle(Currency.valueOf(account.currencyCode)))
        }
        binding.doneIV.setOnClickListener { transfer() }
    }

    private fun transfer() {
        val account = groupAccount ?: return
        val amount = binding.accountTransferCashDE.value
        // Missing, zero and negative amounts are all rejected with the same message as too large
        // ones. For example, a balance of 500 and an amount of 600 fails here.
        if (amount == null || amount.signum() <= 0 || amount > BigDecimal(account.balance)) {
            binding.accountTransferCashTIL.error = getString(R.string.wallet_pay_qr_not_enough_credit)
            return
        }
        // The money goes to the current user's own uid. A fresh random id comes from nextRid on
        // each attempt.
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.transferByUser(
                account.tenantCode, account.accountNumber, amount.toLong(),
                ApiUserOutPeer(ActorSDKMessenger.myUid(), 0), account.description ?: "",
                account.currencyCode, RandomUtils.nextRid()
            )
        ).then {
            // The result of the transfer is shown as a formatted transaction number before the
            // sheet closes.
            toast(getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(it)))
            dismiss()
        }.failure {
            // Server errors are turned into wallet text by their tag, and any other failure shows
            // the generic error. The sheet stays open in both cases.
            toast(if (it is RpcException) WalletConstants.getWalletErrorText(it.tag, requireContext()) else getString(R.string.error))
        }
    }
}

/*
 * Lets the user choose, while creating a group, whether to also create a wallet account for it,
 * and charges the configured price if they do. onCreate loads the group from the "groupId"
 * argument, and init reads the price from the brand config. initUi uses that price to enable or
 * disable the create option. When Next is tapped with the create option checked,
 * checkBalanceWalletForCreateAccount compares the price with the first wallet account's balance
 * and shows a charge or confirm dialog; createAccount then calls the wallet module. Both paths end
 * by showing GroupUsersFragment, with a ResponseCreateAccount only when an account was created.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.api.rpc.ResponseCreateThirdAccount
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.compose.CreateGroupActivity
import im.actor.sdk.controllers.compose.GroupUsersFragment
import im.actor.sdk.databinding.FragmentGroupCreateAccountBinding
import im.actor.sdk.databinding.NotEnoughBalanceForCreateAccountDialogBinding
import im.actor.sdk.databinding.ShowAmountForCreateAccountDialogBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

class GroupCreateAccountFragment : BaseViewBindingFragment<FragmentGroupCreateAccountBinding>() {

    /**
     * Set only by initUi. Null means the price could not be read, which disables the create option
     * and makes checkBalanceWalletForCreateAccount do nothing.
     */
    private var costCreateAccount: Long? = null
    /**
     * Stays 0 when the fragment has no arguments; groupVM then stays null and createAccount does
     * nothing.
     */
    private var groupId: Int = 0
    private var groupVM: GroupVM? = null
    private lateinit var walletViewModel: WalletViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setTitle(R.string.account_create)

        val args = this.arguments
        if (args != null) {
            // Bundle.getInt returns 0 when the key is missing.
            groupId = args.getInt("groupId")
            groupVM = messenger().getGroup(groupId)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGroupCreateAccountBinding {
        return FragmentGroupCreateAccountBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoping the view model to this fragment keeps it for as long as the fragment's
        // ViewModelStore lives.
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        val config = messenger().getBrandConfigModule().getBrandConfig()

        // The price is the "Education" entry of the brand config's group account price map. A null
        // config, a null map or a missing key all reach the unavailable branch of initUi.
        val cost: Long? = config?.getGroupAccountPrices()?.get("Education")
        initUi(cost)

        // This listener and the one in initUi keep the two radio buttons opposite. They do not
        // loop, because CompoundButton.setChecked does not notify listeners when the state is
        // already the requested one.
        binding.doNotCreateRB.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.createGroupRB.isChecked = !isChecked
        }
    }

    private fun initUi(cost: Long?) {
        costCreateAccount = cost

        if (cost != null) {
            // The hint starts hidden but its text is filled in now, so the createGroupRB listener
            // only has to toggle its visibility.
            binding.costCreateAccountHintTV.visibility = View.GONE
            binding.createGroupRB.isEnabled = true
            binding.costCreateAccountHintTV.text = getString(
                R.string.account_description_deduction_amount_for_create_account_hint,
                LayoutUtil.formatNumber(cost.toInt())
            )
            binding.createGroupRB.setOnCheckedChangeListener { _, isChecked ->
                binding.doNotCreateRB.isChecked = !isChecked
                // A price of 0 keeps the deduction hint hidden even while the create option is
                // checked, since nothing will be deducted.
                binding.costCreateAccountHintTV.visibility = if (isChecked && cost > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else {
            // Without a price, the hint explains the failure and the create option is greyed out
            // and disabled.
            binding.costCreateAccountHintTV.visibility = View.VISIBLE
            binding.costCreateAccountHintTV.text =
                getString(R.string.account_description_failed_get_cost_create_account_hint)
            binding.createAccountTextTV.setTextColor(ActorStyle.getDarkGreyColor(context))
            binding.createGroupRB.isEnabled = false
        }
    }

    private fun checkBalanceWalletForCreateAccount() {
        if (costCreateAccount != null) {
            val cost = costCreateAccount!!
            // Runs in lifecycleScope so the suspending getWalletAccounts call is cancelled if the
            // fragment is destroyed. No dialog appears when the user has no accounts.
            lifecycleScope.launch {
                val accounts = walletViewModel.getWalletAccounts()
                if (accounts.isNotEmpty()) {
                    // Only the first account's balance is checked, and that same account is the
                    // one offered for charging.
                    val account = accounts[0]
                    val balance = account.balance
                    // A free account skips both dialogs and is created at once.
                    if (cost == 0L) {
                        createAccount(cost)
                    } else {
                        // Example: with a cost of 50000 and a balance of 30000, the not-enough
                        // dialog appears. Charging then opens with 20000.0, passed as the string
                        // "20000.0".
                        if (balance.toDouble() < cost) {

                            val dialog = MaterialAlertDialogBuilder(requireContext()).create()
                            val dialogBinding =
                                NotEnoughBalanceForCreateAccountDialogBinding.inflate(
                                    layoutInflater
                                )
                            dialogBinding.alertDescriptionCloseAccountTV.text =
                                getString(
                                    R.string.account_description_not_enough_balance_for_create_account,
                                    LayoutUtil.formatNumber(cost.toInt())
                                )
                            dialogBinding.cancelTV.setOnClickListener { dialog.dismiss() }
                            dialogBinding.chargeWalletTV.setOnClickListener {
                                dialog.dismiss()
                                val costForCharging: Double =
                                    cost - balance.toDouble()
                                startActivity(
                                    WalletIntents.openChargeFrag(
                                        requireActivity(),
                                        account,
                                        costForCharging.toString()
                                    )
                                )
                            }
                            dialog.setView(dialogBinding.root)
                            dialog.show()
                        } else {
                            // With enough balance, the user must still confirm the deduction
                            // amount before createAccount runs.
                            val dialog = MaterialAlertDialogBuilder(requireContext()).create()
                            val dialogBinding =
                                ShowAmountForCreateAccountDialogBinding.inflate(layoutInflater)
                            dialogBinding.alertDescriptionCloseAccountTV.text =
                                getString(
                                    R.string.account_description_deduction_amount_for_create_account_question,
                                    LayoutUtil.formatNumber(cost.toInt())
                                )

                            dialogBinding.cancelTV.setOnClickListener { dialog.dismiss() }
                            dialogBinding.confirmTV.setOnClickListener {
                                dialog.dismiss()
                                createAccount(cost)
                            }
                            dialog.setView(dialogBinding.root)
                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    private fun createAccount(cost: Long) {
        if (groupVM != null) {
            // The group's name is passed both as the account name and in the second parameter,
            // with the group id as the owner id and "IRR" as the currency code.
            val accountName = groupVM!!.getName().get()
            val uid = groupVM!!.getId()
            execute(
                messenger().getModuleContext().getWalletModule().createThirdAccount(
                    groupVM!!.getId().toLong(),
                    groupVM!!.getName().get(), "IRR",
                    accountName
                )
            )
                .then {
                    // On success the flow moves on to GroupUsersFragment, carrying the server
                    // response together with the cost that was charged.
                    Log.d(
                        "GroupAdminFragment",
                        "success=$it groupId=$uid"
                    )
                    (requireActivity() as CreateGroupActivity).showFragment(
                        GroupUsersFragment.create(
                            groupId,
                            ResponseCreateAccount(it, cost)
                        ), false
                    )
                }
                .failure {
                    // An RpcException's tag selects the wallet error text shown to the user; any
                    // other failure shows the generic server error text.
                    val tag = (it as? RpcException)?.tag
                    // WalletConstants picks the user-visible text from the tag, which is null for
                    // non-RPC failures.
                    toast(WalletConstants.getWalletErrorText(tag, requireContext()))
                    Log.d(
                        "GroupAdminFragment",
                        "error=$tag"
                    )
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If the create option is not checked, the flow skips the balance check and moves to
        // GroupUsersFragment with a null response. The Next item is consumed either way.
        if (item.itemId == R.id.next) {
            if (binding.createGroupRB.isChecked)
                checkBalanceWalletForCreateAccount()
            else
                (requireActivity() as CreateGroupActivity).showFragment(
                    GroupUsersFragment.create(
                        groupId,
                        null
                    ), false
                )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // The server response is written with Parcel.writeValue
    @Parcelize
    data class ResponseCreateAccount(
        val response: @RawValue ResponseCreateThirdAccount,
        val costCreateAccount: Long
    ) : Parcelable
}

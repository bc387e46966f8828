/*
 * Shows wallet accounts as cards in a RecyclerView and wires up each card's actions. submitItems
 * stores the list, and the RecyclerView then creates rows through onCreateViewHolder and fills
 * them through onBindViewHolder. ViewHolder.bind styles each card from its balance, fills in the
 * text and sets the listeners. accountsList and isAmountVisible are shared by all rows;
 * isAmountVisible is kept in messenger preferences, and setting it redraws every row. Tapping a
 * card opens the account details, and the overflow menu offers closing (only at zero balance) or
 * editing the title.
 */
package im.actor.core.modules.wallet.view.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.form.util.Formatter.getSeparatedString
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.network.RpcException
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.group.account.AccountEditTitleFragment
import im.actor.sdk.databinding.CloseFinanceAccountAlertDialogBinding
import im.actor.sdk.databinding.WalletAccountItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

import java.math.BigDecimal

/**
 * Needs the hosting BaseFragmentActivity to start activities and to reach its support fragment
 * manager for the edit dialog.
 */
class WalletAccountsAdapter(
    val activity: BaseFragmentActivity
) : RecyclerView.Adapter<WalletAccountsAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by submitItems; it starts empty, so getItemCount is 0 until the first
     * submit.
     */
    private var accountsList: List<WalletAccountModel> = emptyList()

    /**
     * Read once from messenger preferences, defaulting to true. The setter writes the new value
     * back under the same key, then calls notifyDataSetChanged so every visible row rebinds and
     * shows or hides its balance and number.
     */
    var isAmountVisible: Boolean = messenger().preferences.getBool("is_amount_visible", true)
        set(value) {
            field = value
            messenger().preferences.putBool("is_amount_visible", value)
            notifyDataSetChanged()
        }

    inner class ViewHolder(private val itemBinding: WalletAccountItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            // Set once per holder, since the font does not depend on the bound account.
            itemBinding.walletAccountItemTitleTV.typeface = Fonts.medium()
        }

        fun bind(walletAccountModel: WalletAccountModel) {
            val context = itemView.context
            // This one flag drives the card colour, the title choice and whether the close action
            // is offered.
            val hasBalance = BigDecimal(walletAccountModel.balance) != BigDecimal.ZERO

            if (hasBalance) {
                itemBinding.root.setCardBackgroundColor(ActorStyle.getPrimaryColor(context)) // set color background
            } else {
                itemBinding.root.setCardBackgroundColor(ActorStyle.getBackgroundColor(context)) // set color background

            }

            // Example: a non-zero balance with a blank description shows the main-account string.
            // A zero balance with a blank description still goes through wallet_account_name, with
            // an empty description.
            if (hasBalance && walletAccountModel.description.isBlank()) {
                itemBinding.walletAccountItemTitleTV.text =
                    context.getString(R.string.wallet_main_account)
            } else {
                itemBinding.walletAccountItemTitleTV.text =
                    context.getString(
                        R.string.wallet_account_name,
                        walletAccountModel.description
                    )
            }

            // Text and icon tint follow the brightness of the background just chosen: a dark
            // colour gets a white foreground and a light one gets black. Both branches set all
            // five views because a recycled holder keeps its earlier tints.
            if (ActorStyle.isColorDark(itemBinding.root.cardBackgroundColor.defaultColor)) {
                itemBinding.walletAccountItemTitleTV.setTextColor(Color.WHITE)
                itemBinding.walletAccountItemBalanceTV.setTextColor(Color.WHITE)
                itemBinding.walletAccountItemNumberTV.setTextColor(Color.WHITE)
                itemBinding.walletAccountItemMoreIV.setColorFilter(Color.WHITE)
                itemBinding.walletAccountItemIconIV.setColorFilter(Color.WHITE)

            } else {
                itemBinding.walletAccountItemTitleTV.setTextColor(Color.BLACK)
                itemBinding.walletAccountItemBalanceTV.setTextColor(Color.BLACK)
                itemBinding.walletAccountItemNumberTV.setTextColor(Color.BLACK)
                itemBinding.walletAccountItemMoreIV.setColorFilter(Color.BLACK)
                itemBinding.walletAccountItemIconIV.setColorFilter(Color.BLACK)
            }

            // GONE rather than INVISIBLE, so the hidden balance and number take no space in the
            // card.
            itemBinding.walletAccountItemBalanceTV.visibility =
                if (isAmountVisible) View.VISIBLE else View.GONE
            // The balance is passed through LayoutUtil.formatNumber and then getSeparatedString.
            // It is then combined with the currency title looked up from the account's currency
            // code.
            itemBinding.walletAccountItemBalanceTV.text = context.getString(
                R.string.wallet_balance,
                getSeparatedString(
                    LayoutUtil.formatNumber(walletAccountModel.balance), false
                ),
                Formatter.getCurrencyTitle(Currency.valueOf(walletAccountModel.currencyCode))
            )
            itemBinding.walletAccountItemNumberTV.visibility =
                if (isAmountVisible) View.VISIBLE else View.GONE
            itemBinding.walletAccountItemNumberTV.text =
                LayoutUtil.formatNumber(walletAccountModel.accountNumber)

            // Listeners are reassigned on every bind, so a recycled holder always acts on the
            // account it currently shows.
            itemBinding.root.setOnClickListener {
                activity.startActivity(
                    WalletIntents.openAccountDetailsTabAct(
                        activity as Activity,
                        walletAccountModel
                    )
                )
            }

            itemBinding.walletAccountItemMoreIV.setOnClickListener {
                val menu = PopupMenu(context, it)
                menu.menuInflater.inflate(R.menu.wallet_list_action, menu.menu)
                // The close action is shown only for an account whose balance is zero.
                menu.menu.findItem(R.id.walletListItemAccountClose).isVisible =
                    !hasBalance

                menu.setOnMenuItemClickListener {
                    // Returning true marks the menu click as handled; any other item id returns
                    // false.
                    when (it.itemId) {
                        R.id.walletListItemAccountClose -> {
                            val builder = MaterialAlertDialogBuilder(context)

                            val binding = CloseFinanceAccountAlertDialogBinding.inflate(
                                LayoutInflater.from(context)
                            )

                            builder.setView(binding.root)

                            // The dialog is created before the button listeners are set, because
                            // those listeners need it to dismiss.
                            val dialog = builder.create()
                            binding.cancelTV.setOnClickListener {
                                dialog.dismiss()
                            }
                            binding.confirmTV.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                            true
                        }
                        R.id.walletListItemAccountEdit -> {
                            // The edit fragment finds the account through the accountNumber and
                            // tenantCode arguments, and the tag names it in the fragment manager.
                            val editFragment = AccountEditTitleFragment()
                            val args = Bundle()
                            args.putString(
                                "accountNumber",
                                walletAccountModel.accountNumber
                            )
                            args.putString(
                                "tenantCode",
                                walletAccountModel.tenantCode
                            )
                            editFragment.arguments = args
                            editFragment.show(activity.supportFragmentManager, "WalletAccountsListEditTitleFragment")
                            true
                        }
                        else -> false
                    }
                }
                menu.show()
            }
        }

        private fun closeAccount(id: Long) {
            activity.execute(messenger().moduleContext.walletModule.closeAccount(id))
                .then {
                    activity.toast(R.string.account_close_success)
                    Log.d("AccountManagement", "account closed $it")
                }
                .failure {
                    activity.toast(
                        WalletConstants.getWalletErrorText(
                            (it as? RpcException)?.tag,
                            activity as Context
                        )
                    )
                    it.printStackTrace()
                }
        }
    }

    /**
     * Swaps the list reference and redraws every row. No diffing is done, so callers pass the full
     * current list each time.
     */
    fun submitItems(accountsList: List<WalletAccountModel>) {
        this.accountsList = accountsList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return accountsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WalletAccountItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes accountsList directly, which is valid because getItemCount reports
        // that list's size.
        holder.bind(accountsList[position])
    }
}

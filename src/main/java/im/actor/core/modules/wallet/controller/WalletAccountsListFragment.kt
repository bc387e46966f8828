/*
 * Lists every wallet account from a live view-model source in a RecyclerView adapter, and offers a
 * toolbar item that toggles whether amounts are shown. The adapter is created only in
 * onViewCreated, so both menu callbacks check that it is initialized before touching it. A toggle
 * flips the adapter's flag and invalidates the menu, and onPrepareOptionsMenu then swaps the eye
 * icon to match.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.view.adapter.WalletAccountsAdapter
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.WalletManagementFragmentBinding

class WalletAccountsListFragment :
    BaseViewBindingFragment<WalletManagementFragmentBinding>() {
    /**
     * Holds the amount-visibility flag that the menu reads and flips, so it is the single source
     * of that state.
     */
    private lateinit var accountsAdapter: WalletAccountsAdapter

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletManagementFragmentBinding {
        return WalletManagementFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title uses the app name, whereas the account details screen uses the tenant name
        // from the loaded account.
        title = getString(R.string.wallet_name, getString(R.string.app_name))
        val walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        accountsAdapter =
            WalletAccountsAdapter(requireActivity() as BaseFragmentActivity)
        binding.walletManagementAccountsRV.adapter = accountsAdapter
        // Each emission replaces the adapter's items with the whole list; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        walletViewModel.getWalletAccountsLive()
            .observe(viewLifecycleOwner) { it: List<WalletAccountModel> ->
                accountsAdapter.submitItems(it)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.wallet_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.walletShowBalance -> {
                // If the view has not been created yet, the tap is still reported as handled but
                // changes nothing.
                if (::accountsAdapter.isInitialized) {
                    // Only the flag changes here; the icon follows because invalidating the menu
                    // makes onPrepareOptionsMenu run again.
                    accountsAdapter.isAmountVisible = !accountsAdapter.isAmountVisible
                    activity?.invalidateOptionsMenu()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Before the adapter exists, the item keeps whatever icon the menu resource gives it.
        if (!::accountsAdapter.isInitialized) return
        val showBalance: MenuItem = menu.findItem(R.id.walletShowBalance)
        accountsAdapter.isAmountVisible.apply {
            // An open eye means amounts are currently shown, and a crossed-out eye means they are
            // hidden.
            if (this) {
                showBalance.setIcon(R.drawable.ic_eye)
            } else {
                showBalance.setIcon(R.drawable.ic_eye_off)
            }
        }
    }
}

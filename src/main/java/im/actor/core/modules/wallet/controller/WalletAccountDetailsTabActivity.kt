/*
 * Shows the details screen for one wallet account named by intent extras, building operations,
 * transactions and vouchers tabs according to brand flags, or an empty placeholder when no flag is
 * enabled. The tab the user selects is kept in currentFragment, which decides both whether the
 * export menu item is visible and which export picker it opens. The title is filled in later from
 * a live wallet account looked up by account number and tenant code.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.util.brand.Brand

class WalletAccountDetailsTabActivity : BaseFragmentActivity() {
    private var tabsFragment: TabsFragment? = null
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var isVirtual: Boolean? = null
    /**
     * Set only by the tab selection listener; while it is null, neither export picker can open and
     * onPrepareOptionsMenu hides the export item.
     */
    private var currentFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountNumber = intent.getStringExtra("PARAM_1")
        tenantCode = intent.getStringExtra("PARAM_2")
        isVirtual = intent.getBooleanExtra("PARAM_3", false)
        // Both values key the wallet lookup and are force-unwrapped later, so without them the
        // activity finishes and returns before building any view.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finish()
            return
        }
        val operationsFragment = WalletOperationsFragment()
        val transactionsFragment = WalletTransactionsFragment()
        val vouchersFragment = WalletVouchersFragment()
        val tabs = arrayListOf<Tab>()
        // Tabs are appended in this fixed order, so a TabLayout position indexes straight into
        // tabs, which both listener callbacks rely on.
        if (Brand.isOperationsTabEnabled()) {
            tabs.add(
                Tab(
                    this@WalletAccountDetailsTabActivity.getString(R.string.wallet_operation),
                    R.drawable.ic_longpost,
                    operationsFragment
                )
            )
        }
        if (Brand.isTransactionsTabEnabled()) {
            tabs.add(
                Tab(
                    this@WalletAccountDetailsTabActivity.getString(R.string.wallet_transactions),
                    R.drawable.ic_list,
                    transactionsFragment
                )
            )
        }
        if (Brand.isVouchersTabEnabled()) {
            tabs.add(
                Tab(
                    this@WalletAccountDetailsTabActivity.getString(R.string.wallet_vouchers),
                    R.drawable.ic_voucher,
                    vouchersFragment
                )
            )
        }
        // With all three brand flags off, tabsFragment stays null, currentFragment is never set,
        // and the export item stays hidden.
        if (tabs.isNotEmpty()) {
            val adapter = SimpleTabAdapter(supportFragmentManager, *tabs.toTypedArray())
            tabsFragment = TabsFragment.create(false, true)
            tabsFragment?.setAdapter(adapter)
            showFragment(this.tabsFragment!!, false)
            tabsFragment?.onTabSelected(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(selectedTab: TabLayout.Tab) {
                    // Rebuilding the menu makes onPrepareOptionsMenu re-check export visibility
                    // against the newly selected fragment.
                    invalidateOptionsMenu()
                    currentFragment = tabs[selectedTab.position].fragment
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

                // Tapping the active tab again asks a BaseFragment to refresh through
                // onActiveFrag; fragments of other types are ignored.
                override fun onTabReselected(selectedTab: TabLayout.Tab) {
                    (tabs[selectedTab.position].fragment as? BaseFragment)?.onActiveFrag()
                }
            })
        } else {
            showFragment(EmptyWalletFragment(), false)
        }
        val walletViewModel =
            ViewModelProvider(this@WalletAccountDetailsTabActivity)[WalletViewModel::class.java]
        // The title stays unchanged until this emits a non-null account; a null emission leaves
        // the previous title in place.
        walletViewModel.getWalletAccountLive(accountNumber!!, tenantCode!!)
            .observe(this@WalletAccountDetailsTabActivity) { walletAccountModel ->
                walletAccountModel?.let {
                    title = getString(R.string.wallet_name, walletAccountModel.tenantName)
                }
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.wallet_tab_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.exportVouchersExcel -> {
                // The same menu item exports whichever list is showing; on any other tab nothing
                // opens.
                if (currentFragment is WalletVouchersFragment) {
                    WalletVouchersListExportPickerFragment.create(accountNumber!!).show(
                        supportFragmentManager,
                        "WalletVouchersListExportPickerFragment"
                    )
                } else if (currentFragment is WalletTransactionsFragment) {
                    WalletTransactionsListExportPickerFragment.create(accountNumber!!).show(
                        supportFragmentManager,
                        "WalletTransactionsListExportPickerFragment"
                    )
                }
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
        // True is returned for every item, including those passed to super, so the event is always
        // reported as handled.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The result of findItem is used without a null check, so the wallet_tab_activity menu
        // must contain exportVouchersExcel.
        menu.findItem(R.id.exportVouchersExcel).isVisible =
            currentFragment is WalletVouchersFragment || currentFragment is WalletTransactionsFragment
        return super.onPrepareOptionsMenu(menu)
    }
}

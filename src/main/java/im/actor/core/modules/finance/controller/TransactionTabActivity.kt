package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.Menu
import com.google.android.material.tabs.TabLayout
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment

/**
 * A transaction (FinanceIntents): its form and, once recorded ("PARAM_2"), its comment thread
 * in a second tab.
 */
class TransactionTabActivity : BaseFragmentActivity() {

    /**
     * 0: the form, 1: the comments. TransactionFragment's menu reads it.
     */
    var selectedTabPosition = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        if (intent.getLongExtra("PARAM_2", 0) == 0L) {
            // Android restores the form alone; the tabs are built again.
            if (savedInstanceState == null) showFragment(TransactionFragment(), false)
            return
        }
        val form = TransactionFragment()
        val chat = TransactionChatFragment()
        val tabs = TabsFragment.create(false, true)
        tabs.setAdapter(SimpleTabAdapter(supportFragmentManager,
            Tab(getString(R.string.finance_trans), R.drawable.ic_edit_white_24dp, form),
            Tab(getString(R.string.discussion), R.drawable.ic_chat_white_24dp, chat)))
        tabs.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTabPosition = tab.position
                if (tab.position == 1) chat.onActive(true)
                invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A link to one of its comments opens the thread.
        if (intent.getLongExtra("message_id_to_scroll", 0) != 0L) tabs.setDefaultSelectedTab(1)
        showFragment(tabs, false)
    }

    /**
     * The form's save and delete act on the form only.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (selectedTabPosition == 1) {
            menu.findItem(R.id.next)?.isVisible = false
            menu.findItem(R.id.delete)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }
}

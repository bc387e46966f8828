package im.actor.core.modules.form.controller

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment

/**
 * An entry and its chat (the thread under the entry's message) in two tabs; FormIntents.openEntry
 * opens it when the entry's chat may be read.
 */
class EntryTabActivity : BaseFragmentActivity() {

    private var selectedTab = 0

    /** The tab shown (0 = the entry, 1 = its chat); the entry's menu depends on it. */
    fun getSelectedTabPosition() = selectedTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = arrayOf(
            Tab(getString(R.string.form_entry_details), R.drawable.ic_list, EntryFragment()),
            Tab(getString(R.string.discussion), R.drawable.ic_chat_white_24dp, EntryChatFragment())
        )
        val tabsFragment = TabsFragment.create(false, true)
        tabsFragment.setAdapter(SimpleTabAdapter(supportFragmentManager, *tabs))
        tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showFragment(tabsFragment, false)
    }
}

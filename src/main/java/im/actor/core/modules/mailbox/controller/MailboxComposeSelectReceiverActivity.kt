/*
 * Receiver picker for a letter: the incoming user and group ids seed two lists that the three tab
 * fragments are given. Contacts get only the user list, networks only the group list, and
 * positions get both. next() returns the lists as a RESULT_OK result and closes the screen.
 */
package im.actor.core.modules.mailbox.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.common.controller.EntityPickMemberForContactsFragment
import im.actor.core.modules.common.controller.EntityPickMemberForNetworksFragment
import im.actor.core.modules.common.controller.EntityPickMemberForPositionsFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment

/**
 * Picks a letter's receivers on three tabs (contacts, networks, positions) that share the
 * selection lists; next() hands them back (PARAM_1 user ids, PARAM_2 group ids).
 */
class MailboxComposeSelectReceiverActivity : BaseFragmentActivity() {

    private lateinit var uids: ArrayList<Int>
    private lateinit var gids: ArrayList<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra starts an empty selection instead of failing.
        uids = intent.getIntegerArrayListExtra("PARAM_1") ?: ArrayList()
        gids = intent.getIntegerArrayListExtra("PARAM_2") ?: ArrayList()
        val tabs = TabsFragment.create(false, true)
        tabs.setAdapter(SimpleTabAdapter(supportFragmentManager,
            Tab(getString(R.string.contacts_title), EntityPickMemberForContactsFragment.createForContact(true, uids, null)),
            Tab(getString(R.string.networks), EntityPickMemberForNetworksFragment.createForNetworks(true, gids, null, false, null)),
            Tab(getString(R.string.mailbox_positions), EntityPickMemberForPositionsFragment.createForPositions(true, uids, gids, null))
        ))
        showFragment(tabs, false)
    }

    /**
     * Returns the lists as they stand when called, under the same PARAM_1 and PARAM_2 keys they
     * came in with, so the caller can open the picker again from them.
     */
    fun next() {
        setResult(Activity.RESULT_OK, Intent()
            .putIntegerArrayListExtra("PARAM_1", uids)
            .putIntegerArrayListExtra("PARAM_2", gids))
        finish()
    }
}

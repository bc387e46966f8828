/*
 * Main screen of a workgroup: a chat for the peer in the chat_peer extra, under a toolbar that
 * carries the workgroup menu. Each menu item starts a RouterActivity screen through
 * WorkgroupIntents.
 */
package im.actor.core.modules.workgroup.controller

import android.os.Bundle
import android.view.MenuItem
import im.actor.core.entity.Peer
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.ChatFragment
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment

/**
 * Opens a workgroup: its chat, where tasks, transactions and time tracks are sent, with the
 * stream, the task and transaction lists, new records and the time-track report in its menu.
 */
class WorkgroupActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The peer arrives packed into one long unique id; a missing extra is read as 0.
            val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
            // commitNow adds the toolbar synchronously, so it is attached before the chat fragment
            // is shown.
            supportFragmentManager.beginTransaction()
                .add(ChatToolbarFragment.create(peer, R.menu.workgroup), "toolbar")
                .commitNow()
            showFragment(ChatFragment(), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val intent = when (item.itemId) {
            R.id.wg_stream -> WorkgroupIntents.openStream(this)
            R.id.wg_tasks -> WorkgroupIntents.openTasks(this)
            R.id.wg_transactions -> WorkgroupIntents.openTransactions(this)
            // The three new-record items start without a quoted message.
            R.id.wg_new_task -> WorkgroupIntents.newTask(this, null)
            R.id.wg_new_transaction -> WorkgroupIntents.newTransaction(this, null)
            R.id.wg_new_time_track -> WorkgroupIntents.newTimeTrack(this, null)
            R.id.wg_report_time_track -> WorkgroupIntents.openTimeTrackReport(this)
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(intent)
        return true
    }
}

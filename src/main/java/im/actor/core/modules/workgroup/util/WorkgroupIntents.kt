/*
 * Builds the intents that open workgroup screens, all aimed at RouterActivity with a FRAGMENT_ID
 * that picks the fragment there. The private helpers build on each other: route sets the target
 * and id, record adds a record's random id and JSON for editing, and quoted adds an optional
 * quoted message as bytes. Each public builder uses one helper with one id.
 */
package im.actor.core.modules.workgroup.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.MessageQuote
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.workgroup.controller.RouterActivity

/**
 * The workgroup's screens, each for the group of the current screen ("chat_peer"). A record is
 * opened by its message's random id ("PARAM_1") and JSON ("PARAM_2"); a new one may quote a
 * message ("msg_quote").
 */
class WorkgroupIntents : EntityIntents() {

    companion object {
        /**
         * RouterActivity switches on these values, so they must stay distinct and non-zero,
         * because 0 is what it reads for a missing extra.
         */
        const val STREAM = 501
        const val TASKS = 502
        const val TRANSACTIONS = 503
        const val TASK = 504
        const val TRANSACTION = 505
        const val TIME_TRACK = 506
        const val TIME_TRACK_REPORT = 507

        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        private fun record(activity: Activity?, fragmentId: Int, rid: Long, json: String?): Intent =
            route(activity, fragmentId).putExtra("PARAM_1", rid).putExtra("PARAM_2", json)

        private fun quoted(activity: Activity?, fragmentId: Int, quote: MessageQuote?): Intent =
            route(activity, fragmentId).putExtra("msg_quote", quote?.toByteArray())

        @JvmStatic
        fun openStream(activity: Activity?): Intent = route(activity, STREAM)

        @JvmStatic
        fun openTasks(activity: Activity?): Intent = route(activity, TASKS)

        @JvmStatic
        fun openTransactions(activity: Activity?): Intent = route(activity, TRANSACTIONS)

        @JvmStatic
        fun newTask(activity: Activity?, quote: MessageQuote?): Intent = quoted(activity, TASK, quote)

        @JvmStatic
        fun openTask(activity: Activity?, rid: Long, json: String?): Intent = record(activity, TASK, rid, json)

        @JvmStatic
        fun newTransaction(activity: Activity?, quote: MessageQuote?): Intent = quoted(activity, TRANSACTION, quote)

        @JvmStatic
        fun openTransaction(activity: Activity?, rid: Long, json: String?): Intent =
            record(activity, TRANSACTION, rid, json)

        @JvmStatic
        fun newTimeTrack(activity: Activity?, quote: MessageQuote?): Intent = quoted(activity, TIME_TRACK, quote)

        @JvmStatic
        fun openTimeTrackReport(activity: Activity?): Intent = route(activity, TIME_TRACK_REPORT)
    }
}

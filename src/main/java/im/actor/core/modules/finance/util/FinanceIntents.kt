package im.actor.core.modules.finance.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.finance.controller.ReportFragment
import im.actor.core.modules.finance.controller.RouterActivity
import im.actor.core.modules.finance.controller.TransactionTabActivity

/**
 * The finance group's screens, each for the group of the current screen ("chat_peer").
 */
class FinanceIntents : EntityIntents() {

    companion object {
        const val SETTINGS = 301
        const val SETTINGS_CATEGORIES = 302
        const val SETTINGS_ADD_CATEGORY = 303
        const val SETTINGS_SOURCES = 304
        const val SETTINGS_ADD_SOURCE = 305
        const val SETTINGS_TAGS = 306
        const val SETTINGS_ADD_TAG = 307
        const val SETTINGS_EXPORT = 308
        const val REPORT = 309
        const val PUBLIC_CHAT = 310
        const val MEMBER_PICKER = 311

        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        fun openSettings(activity: Activity?): Intent = route(activity, SETTINGS)

        fun openSettingsCategories(activity: Activity?): Intent = route(activity, SETTINGS_CATEGORIES)

        /**
         * randomId 0: a new category.
         */
        fun openSettingsAddCategory(activity: Activity?, randomId: Long): Intent =
            route(activity, SETTINGS_ADD_CATEGORY).putExtra("PARAM_1", randomId)

        fun openSettingsSources(activity: Activity?): Intent = route(activity, SETTINGS_SOURCES)

        fun openSettingsAddSource(activity: Activity?, randomId: Long): Intent =
            route(activity, SETTINGS_ADD_SOURCE).putExtra("PARAM_1", randomId)

        fun openSettingsTags(activity: Activity?): Intent = route(activity, SETTINGS_TAGS)

        fun openSettingsAddTag(activity: Activity?, randomId: Long): Intent =
            route(activity, SETTINGS_ADD_TAG).putExtra("PARAM_1", randomId)

        fun openSettingsExport(activity: Activity?): Intent = route(activity, SETTINGS_EXPORT)

        /**
         * A report of a period; without one, the search over all transactions.
         */
        fun openReport(activity: Activity?, model: ReportFragment.FinanceReportModel?): Intent =
            route(activity, REPORT).putExtra("PARAM_1", model)

        /**
         * The group's own talk, without its ledger records.
         */
        fun openPublicChat(activity: Activity?): Intent = route(activity, PUBLIC_CHAT)

        /**
         * One of the group's members; the pick comes back as the user id in "PARAM_1" (a list of
         * ids when multiple).
         */
        fun openMemberPicker(activity: Activity?, groupId: Int, multiple: Boolean, selection: ArrayList<Int>?): Intent =
            route(activity, MEMBER_PICKER).putExtra("PARAM_1", groupId).putExtra("PARAM_2", multiple)
                .putExtra("PARAM_3", selection)

        fun openNewTransaction(activity: Activity?, type: TransactionContent.Type): Intent =
            createIntent(activity, TransactionTabActivity::class.java).putExtra("PARAM_1", type.value)

        /**
         * A recorded transaction (its message's random id) with its comment thread.
         */
        fun openEditTransaction(activity: Activity?, randomId: Long): Intent =
            createIntent(activity, TransactionTabActivity::class.java).putExtra("PARAM_2", randomId)

        /**
         * A transaction opened on its comment thread, scrolled to one comment.
         */
        fun openAndScrollEditTransaction(activity: Activity?, randomId: Long, messageId: Long): Intent =
            openEditTransaction(activity, randomId).putExtra("message_id_to_scroll", messageId)
    }
}

package im.actor.core.modules.forum.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.forum.controller.ForumActivity
import im.actor.core.modules.forum.controller.RouterActivity

/**
 * The forum's screens, each for the forum of the current screen ("chat_peer").
 */
class ForumIntents : EntityIntents() {

    companion object {
        const val CREATE_ITEM = 1101
        const val SUBJECT = 1102

        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        /**
         * Back to the forum's home, closing the screens above it.
         */
        @JvmStatic
        fun openRoot(activity: Activity?): Intent =
            createIntent(activity, ForumActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        /**
         * A new section or subject (type: ForumItemType ordinal).
         */
        @JvmStatic
        fun openCreateItem(activity: Activity?, type: Int): Intent =
            route(activity, CREATE_ITEM).putExtra("PARAM_1", type)

        @JvmStatic
        fun openEditItem(activity: Activity?, type: Int, randomId: Long): Intent =
            openCreateItem(activity, type).putExtra("PARAM_2", randomId)

        /**
         * A subject's discussion (its messages are the subject message's children).
         */
        @JvmStatic
        fun openSubject(activity: Activity?, subjectId: Long): Intent =
            route(activity, SUBJECT).putExtra("parent_id", subjectId)

        @JvmStatic
        fun openSubjectAndScroll(activity: Activity?, subjectId: Long?, messageId: Long): Intent =
            openSubject(activity, subjectId ?: 0L).putExtra("message_id_to_scroll", messageId)
    }
}

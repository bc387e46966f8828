/*
 * Starts the single meeting screen named by the FRAGMENT_ID extra, and lets the read-only and edit
 * screens handle Back before the activity does.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import im.actor.core.modules.meeting.controller.settings.TagAddFragment
import im.actor.core.modules.meeting.controller.settings.TagsFragment
import im.actor.core.modules.meeting.util.MeetingConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one meeting screen per launch, chosen by FRAGMENT_ID (MeetingIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the screen already
        // shown.
        if (savedInstanceState == null) {
            // A missing extra reads as 0, and an id that matches no case shows no fragment.
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                MeetingConstants.FRAG_MEETING -> showFragment(MeetingReadOnlyFragment(), false)
                MeetingConstants.FRAG_MEETING_EDIT -> showFragment(MeetingEditFragment(), false)
                MeetingConstants.FRAG_MEETING_CHAT -> showFragment(MeetingChatFragment(), false)
                MeetingConstants.FRAG_MEETING_EXPORT_PDF -> showFragment(MeetingExportPDF(), false)
                MeetingConstants.FRAG_MEETING_SETTINGS_TAGS -> showFragment(TagsFragment(), false)
                MeetingConstants.FRAG_MEETING_SETTINGS_TAGS_ADD -> showFragment(TagAddFragment(), false)
            }
        }
    }

    override fun onBackPressed() {
        // Only the top fragment is asked, and it consumes Back when its onBackPressed returns
        // true.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if ((fragment as? MeetingReadOnlyFragment)?.onBackPressed() == true || (fragment as? MeetingEditFragment)?.onBackPressed() == true) {
            return
        }
        // Any other fragment, or one that declines, gets the default Back.
        super.onBackPressed()
    }
}

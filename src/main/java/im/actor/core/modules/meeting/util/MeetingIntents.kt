/*
 * Builds the Intents that open each meeting screen of a group. All of them target RouterActivity
 * and are told apart by the FRAGMENT_ID extra. route sets up the common part, and each caller then
 * adds the meeting id, chat thread or message to scroll to.
 */
package im.actor.core.modules.meeting.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.meeting.controller.RouterActivity

/**
 * The meeting group's screens; each carries on the "chat_peer" of the calling screen. The record
 * a screen shows goes in "PARAM_1", a chat's thread in "parent_id".
 */
class MeetingIntents : EntityIntents() {

    companion object {
        /**
         * From the group info screen (a "group_id" extra) the group's peer is made from the group.
         */
        private fun route(activity: Activity?, fragmentId: Int): Intent {
            // The fragment id picks which meeting screen RouterActivity shows.
            val intent = createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
            // Applies only when the caller's intent has a group_id but no chat_peer. With a null
            // activity, or with a chat_peer already present, nothing is added here.
            activity?.intent?.takeIf { !it.hasExtra("chat_peer") && it.hasExtra("group_id") }?.let {
                intent.putExtra("chat_peer", Peer.group(it.getIntExtra("group_id", 0)).uniqueId)
            }
            return intent
        }

        fun newMeeting(activity: Activity): Intent = route(activity, MeetingConstants.FRAG_MEETING_EDIT)

        /**
         * Opens the same edit screen as newMeeting, with the meeting id added in PARAM_1.
         */
        fun openMeetingDetailEdit(activity: Activity, meetingId: Long): Intent =
            newMeeting(activity).putExtra("PARAM_1", meetingId)

        fun openMeetingDetail(activity: Activity, meetingId: Long): Intent =
            route(activity, MeetingConstants.FRAG_MEETING).putExtra("PARAM_1", meetingId)

        fun openMeetingDetailAndScroll(activity: Activity, meetingId: Long, messageId: Long): Intent =
            openMeetingDetail(activity, meetingId).putExtra("message_id_to_scroll", messageId)

        fun openMeetingChat(activity: Activity, meetingId: Long): Intent =
            route(activity, MeetingConstants.FRAG_MEETING_CHAT).putExtra("parent_id", meetingId)

        fun openMeetingChatAndScroll(activity: Activity, meetingId: Long, messageId: Long): Intent =
            openMeetingChat(activity, meetingId).putExtra("message_id_to_scroll", messageId)

        fun openExportPdf(activity: Activity, meetingId: Long): Intent =
            route(activity, MeetingConstants.FRAG_MEETING_EXPORT_PDF).putExtra("PARAM_1", meetingId)

        fun openSettingsTags(activity: Activity): Intent = route(activity, MeetingConstants.FRAG_MEETING_SETTINGS_TAGS)

        /**
         * tagID defaults to 0 when no tag is passed.
         */
        fun openSettingsAddTag(activity: Activity, tagID: Long = 0): Intent =
            route(activity, MeetingConstants.FRAG_MEETING_SETTINGS_TAGS_ADD).putExtra("PARAM_1", tagID)
    }
}

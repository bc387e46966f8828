package im.actor.core.modules.meeting.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.meeting.MeetingModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Home of a meeting group (opened by Intents for GroupType.MEETING): its meetings and decisions
 * under the chat toolbar once the group's messages are loaded.
 */
class MeetingActivity : EntityActivity<MeetingModule>(GroupType.MEETING) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().meetingModule, HomeFragment::class.java, true, R.menu.meeting)
    }
}

package im.actor.core.modules.meeting.controller

import im.actor.core.modules.chats.controller.EntityDefaultChatFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The chat of one meeting: the group's messages under the meeting (extra "parent_id").
 */
class MeetingChatFragment : EntityDefaultChatFragment<MeetingModule>(ActorSDKMessenger.messenger().meetingModule, true)

package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.TagModel

/**
 * What MeetingPickTagFragment reports to its parent fragment: the tags now chosen.
 */
fun interface OnTagPicked {
    fun onTagPicked(tags: List<TagModel>)
}

package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.LocationModel

/**
 * What MeetingEditLocationFragment reports to its parent fragment: the address and point chosen.
 */
fun interface OnLocationPicked {
    fun onLocationPicked(location: LocationModel)
}

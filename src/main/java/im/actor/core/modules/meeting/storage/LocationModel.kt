/*
 * Holds a meeting's optional address text and optional coordinates as one serializable value.
 */
package im.actor.core.modules.meeting.storage

import im.actor.core.modules.meeting.entity.Location

import java.io.Serializable

data class LocationModel(
    var address: String?,
    var location: Location?
): Serializable

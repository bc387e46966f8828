package im.actor.core.modules.meeting.entity

import java.io.Serializable

/**
 * A point on the map where a meeting is held.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
) : Serializable

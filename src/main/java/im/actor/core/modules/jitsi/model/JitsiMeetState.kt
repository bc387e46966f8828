/*
 * Pairs a call state with the meet-started update, which is null unless given.
 */
package im.actor.core.modules.jitsi.model

import im.actor.core.api.updates.UpdateMeetStarted

data class JitsiMeetState(
    val callState: CallState,
    val updateMeetStarted: UpdateMeetStarted? = null
)

/*
 * A stored call row, keyed by the pair of peer id and meet id, so each meet is stored once per
 * peer.
 */
package im.actor.core.modules.jitsi.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The unique index covers the same two columns as the primary key.
 */
@Entity(
    tableName = "jitsi_meet",
    primaryKeys = ["peer_id", "meet_id"],
    indices = [Index(value = ["peer_id", "meet_id"], unique = true)]
)
/**
 * date orders the rows in getRecentCall, and avatarUrl is stored in the column named avatar.
 */
data class JitsiMeetModel(
    @ColumnInfo(name = "peer_id")
    val peerId: Int,

    @ColumnInfo(name = "meet_id")
    val meetId: String,

    @ColumnInfo(name = "date")
    val date: Long,

    @ColumnInfo(name = "token")
    val token: String,

    @ColumnInfo(name = "avatar")
    val avatarUrl: String,

    @ColumnInfo(name = "is_audio_muted")
    val isAudioMuted: Boolean,

    @ColumnInfo(name = "is_video_off")
    val isVideoOff: Boolean,

    // Defines whether the current user is who the call is being sent to
    @ColumnInfo(name = "is_incoming_call")
    val isIncomingCall: Boolean
)

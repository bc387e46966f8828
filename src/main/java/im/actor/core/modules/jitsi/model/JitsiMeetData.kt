/*
 * Call details read by Gson, whose SerializedName keys map the snake_case JSON fields onto these
 * properties.
 */
package im.actor.core.modules.jitsi.model

import com.google.gson.annotations.SerializedName

data class JitsiMeetData(
    @SerializedName("meet_id")
    val meetId: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("is_audio_muted")
    val isAudioMuted: Boolean,
    @SerializedName("is_video_off")
    val isVideoOff: Boolean
)

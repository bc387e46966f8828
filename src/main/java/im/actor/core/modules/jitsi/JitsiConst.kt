/*
 * Holds the string keys for Jitsi Meet SDK feature flags and other options. They are passed as
 * names, for example to JitsiMeetConferenceOptions.Builder.setFeatureFlag, where
 * CustomJitsiMeetActivity uses NOTIFICATIONS_ENABLED. Each value must match the key the SDK
 * expects character for character, because a misspelled key is just a different string and
 * compiles without error.
 */
package im.actor.core.modules.jitsi

/**
 * Most keys end in ".enabled" and suit a boolean flag. A few are shaped differently:
 * AUDIO_FOCUS_DISABLED ends in ".disabled", TOOLBOX_ALWAYS_VISIBLE and
 * PREJOIN_PAGE_HIDE_DISPLAY_NAME use camel-case suffixes, and RESOLUTION has no suffix.
 */
object JitsiConst {
    const val LIVE_STREAMING_ENABLED = "live-streaming.enabled"
    const val CONFERENCE_TIMER_ENABLED = "conference-timer.enabled"
    const val HELP_BUTTON_ENABLED = "help.enabled"
    const val ANDROID_SCREENSHARING_ENABLED = "android.screensharing.enabled"
    const val AUDIO_FOCUS_DISABLED = "audio-focus.disabled"
    const val AUDIO_MUTE_BUTTON_ENABLED = "audio-mute.enabled"
    const val AUDIO_ONLY_BUTTON_ENABLED = "audio-only.enabled"
    const val BREAKOUT_ROOMS_BUTTON_ENABLED = "breakout-rooms.enabled"
    const val CALENDAR_ENABLED = "calendar.enabled"
    const val CALL_INTEGRATION_ENABLED = "call-integration.enabled"
    const val CAR_MODE_ENABLED = "car-mode.enabled"
    const val CHAT_ENABLED = "chat.enabled"
    const val CLOSE_CAPTIONS_ENABLED = "close-captions.enabled"
    const val FILMSTRIP_ENABLED = "filmstrip.enabled"
    const val FULLSCREEN_ENABLED = "fullscreen.enabled"
    const val INVITE_ENABLED = "invite.enabled"
    const val INVITE_DIAL_IN_ENABLED = "invite-dial-in.enabled"
    const val IOS_RECORDING_ENABLED = "ios.recording.enabled"
    const val IOS_SCREENSHARING_ENABLED = "ios.screensharing.enabled"
    const val KICK_OUT_ENABLED = "kick-out.enabled"
    const val LOBBY_MODE_ENABLED = "lobby-mode.enabled"
    const val MEETING_PASSWORD_ENABLED = "meeting-password.enabled"
    const val MEETING_NAME_ENABLED = "meeting-name.enabled"
    /**
     * This is the only key here that the conference options builder sets, with true for group
     * peers and false otherwise.
     */
    const val NOTIFICATIONS_ENABLED = "notifications.enabled"
    const val OVERFLOW_MENU_ENABLED = "overflow-menu.enabled"
    const val PARTICIPANTS_ENABLED = "participants.enabled"
    const val PIP_ENABLED = "pip.enabled"
    const val PREJOIN_PAGE_ENABLED = "prejoinpage.enabled"
    const val PREJOIN_PAGE_HIDE_DISPLAY_NAME = "prejoinpage.hideDisplayName"
    const val RAISE_HAND_ENABLED = "raise-hand.enabled"
    const val RECORDING_ENABLED = "recording.enabled"
    const val REACTIONS_ENABLED = "reactions.enabled"
    const val RESOLUTION = "resolution"
    const val SERVER_URL_CHANGE_ENABLED = "server-url-change.enabled"
    const val SETTINGS_ENABLED = "settings.enabled"
    const val SECURITY_OPTIONS_ENABLED = "security-options.enabled"
    const val SPEAKERSTATS_ENABLED = "speakerstats.enabled"
    const val TILE_VIEW_ENABLED = "tile-view.enabled"
    const val TOOLBOX_ALWAYS_VISIBLE = "toolbox.alwaysVisible"
    const val TOOLBOX_ENABLED = "toolbox.enabled"
    const val VIDEO_MUTE_BUTTON_ENABLED = "video-mute.enabled"
    const val VIDEO_SHARE_BUTTON_ENABLED = "video-share.enabled"
    const val WELCOME_PAGE_ENABLED = "welcomepage.enabled"
    const val REPLACE_PARTICIPANT = "replace.participant"
    const val UNSAFE_ROOM_WARNING = "unsaferoomwarning.enabled"
    const val ADD_PEOPLE_ENABLED = "add-people.enabled"
}

package im.actor.core.modules.meeting.controller

import im.actor.sdk.util.Screen

import java.io.File

internal class MeetingEditLocationImageBinder(private val fragment: MeetingEditFragment,
                                              private val file: File) {
    open fun bind() {
        DownloadLocationImageHelper.bindImage(fragment.binding.meetingEditLocationSDV,
                file,
                Screen.dp(300f),
                Screen.dp(150f),
                Screen.dp(16F),
                Screen.dp(16F),
                Screen.dp(16F),
                Screen.dp(16F))
    }
}

@file:JvmName("JitsiMeetDataKt")

package im.actor.core.modules.jitsi.model

// The call date is the last "_"-separated part of the meet id
fun JitsiMeetData.getCallDate(): Long = meetId.split("_").last().toLongOrNull() ?: 0

// The same as a plain function, as JitsiModule calls it.
@JvmName("callDate")
fun getCallDate(data: JitsiMeetData): Long = data.getCallDate()

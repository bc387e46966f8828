/*
 * Gson TypeToken subclass that carries the JitsiMeetData type for Gson parsing.
 */
package im.actor.core.modules.chats.controller

import com.google.gson.reflect.TypeToken

import im.actor.core.modules.jitsi.model.JitsiMeetData

class JitsiMeetDataType : TypeToken<JitsiMeetData>()

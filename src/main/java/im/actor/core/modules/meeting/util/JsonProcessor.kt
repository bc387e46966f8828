/*
 * Wraps Agenda, Decision, Meeting, Tag and GuestUser objects in a two-field JSON envelope and
 * unwraps them again. toJson writes a dataType tag, chosen by the object's class, next to the
 * object's Gson tree under data. parse reads the tag back to pick the class that Gson decodes data
 * into. The tag strings in both when blocks must match for a round trip to work.
 */
package im.actor.core.modules.meeting.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Tag

object JsonProcessor {
    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String {
        val jsonObject = JsonObject()
        when (src) {
            is Agenda -> jsonObject.addProperty(JSON_DATA_TYPE, "admin_agenda")
            is Decision -> jsonObject.addProperty(JSON_DATA_TYPE, "admin_approval")
            is Meeting -> jsonObject.addProperty(JSON_DATA_TYPE, "admin_meeting")
            is Tag -> jsonObject.addProperty(JSON_DATA_TYPE, "admin_tag")
            is GuestUser -> jsonObject.addProperty(JSON_DATA_TYPE, "admin_guest")
        }
        // For an object of any other class no dataType is written, so parse later returns null for
        // that text.
        jsonObject.add(JSON_DATA, Gson().toJsonTree(src))
        return jsonObject.toString()
    }

    fun parse(json: String?): Any? {
        // Null or malformed input, a root that is not an object, a missing dataType or a Gson
        // failure all throw inside runCatching and come out as null.
        return runCatching {
            val parsedObject = JsonParser.parseString(json).asJsonObject
            val jsonData = parsedObject.get(JSON_DATA)
            val gson = Gson()
            when (parsedObject.get(JSON_DATA_TYPE).asString) {
                "admin_agenda" -> gson.fromJson(jsonData, Agenda::class.java)
                "admin_approval" -> gson.fromJson(jsonData, Decision::class.java)
                "admin_meeting" -> gson.fromJson(jsonData, Meeting::class.java)
                "admin_tag" -> gson.fromJson(jsonData, Tag::class.java)
                "admin_guest" -> gson.fromJson(jsonData, GuestUser::class.java)
                else -> null
            }
        }.getOrNull()
    }
}

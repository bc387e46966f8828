/*
 * Wraps a Section or a Subject in a JSON envelope that names its type, and reads such an envelope
 * back into the matching class with Gson.
 */
package im.actor.core.modules.forum.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject

/**
 * The forum's JSON messages: {"dataType": "section" | "subject", "data": {...}}.
 */
object JsonProcessor {

    fun toJson(src: Any): String {
        val json = JsonObject()
        when (src) {
            is Section -> json.addProperty("dataType", Section.DATA_TYPE)
            is Subject -> json.addProperty("dataType", Subject.DATA_TYPE)
        }
        // Any other type is serialized without a dataType, so parse gives null for it.
        json.add("data", Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * A Section, a Subject, or null for anything else.
     */
    fun parse(json: String?): Any? = try {
        val o = JsonParser.parseString(json).asJsonObject
        when (o["dataType"].asString) {
            Section.DATA_TYPE -> Gson().fromJson(o["data"], Section::class.java)
            Subject.DATA_TYPE -> Gson().fromJson(o["data"], Subject::class.java)
            else -> null
        }
    } catch (e: Exception) {
        // Malformed JSON, a non-object, a missing dataType and a null input all end here as null.
        null
    }
}

/*
 * Wraps objects in an envelope with a type tag and a data field, and unwraps them again. toJson
 * tags only Note with DATA_TYPE and serialises any object under data with Gson. parse reads the
 * tag and rebuilds a Note only when it matches; every other outcome gives null.
 */
package im.actor.core.modules.note.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.note.entity.Note

object JsonProcessor {

    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String {
        val json = JsonObject()
        // Objects other than Note get no dataType, so parse cannot rebuild them and returns null
        // for them.
        if (src is Note) {
            json.addProperty(JSON_DATA_TYPE, Note.DATA_TYPE)
        }
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    fun parse(json: String?): Any? {
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            val data = jsonObject[JSON_DATA]
            val gson = Gson()
            return when (jsonObject[JSON_DATA_TYPE].asString) {
                Note.DATA_TYPE -> gson.fromJson(data, Note::class.java)
                else -> null
            }
        } catch (e: Exception) {
            // Malformed or null input, a missing dataType (whose asString then fails) or a
            // non-object root all land here and yield null.
            return null
        }
    }
}

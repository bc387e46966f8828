/*
 * Wraps a survey object into a JSON envelope and reads it back. toJson writes the object's Gson
 * tree under "data", and parse turns the envelope back into a Submission. Each call creates a new
 * Gson instance.
 */
package im.actor.core.modules.survey.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.survey.entity.Submission

/**
 * Survey JSON messages: {"dataType": "submission", "data": fields}.
 */
object JsonProcessor {
    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String {
        val json = JsonObject()
        // Only a Submission is tagged with dataType. Any other object gets only "data", so parse
        // gives null for it.
        if (src is Submission) json.addProperty(JSON_DATA_TYPE, Submission.DATA_TYPE)
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * Malformed text or an unknown dataType gives null.
     */
    fun parse(json: String?): Any? {
        return runCatching {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            // A missing dataType makes get() return null and asString throw, and runCatching turns
            // that into null. A null or non-object input ends the same way.
            when (jsonObject.get(JSON_DATA_TYPE).asString) {
                Submission.DATA_TYPE -> Gson().fromJson(jsonObject.get(JSON_DATA), Submission::class.java)
                else -> null
            }
        }.getOrNull()
    }
}

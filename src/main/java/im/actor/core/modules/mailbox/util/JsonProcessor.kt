/*
 * Wraps a Mail in a dataType/data envelope with Gson and reads it back, turning any other envelope
 * into null.
 */
package im.actor.core.modules.mailbox.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.mailbox.entity.Mail

/**
 * The mailbox's JSON messages: {"dataType": "mail", "data": {...}}.
 */
object JsonProcessor {

    fun toJson(mail: Mail): String {
        val json = JsonObject()
        json.addProperty("dataType", Mail.DATA_TYPE)
        json.add("data", Gson().toJsonTree(mail))
        return json.toString()
    }

    /**
     * Null for malformed text or another dataType.
     */
    fun parse(json: String?): Mail? = try {
        val o = JsonParser.parseString(json).asJsonObject
        // Any throw here, such as from text that is not an object or a missing dataType, ends as
        // null.
        if (o["dataType"].asString == Mail.DATA_TYPE) Gson().fromJson(o["data"], Mail::class.java) else null
    } catch (e: Exception) {
        null
    }
}

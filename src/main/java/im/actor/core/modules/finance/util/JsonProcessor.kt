/*
 * Wraps finance entities in a typed JSON envelope and unwraps them again. toJson tags the object
 * with its DATA_TYPE and nests Gson's serialization of it under data; parse reads that tag to
 * choose the class Gson builds. The two sides must therefore use the same DATA_TYPE strings.
 */
package im.actor.core.modules.finance.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction

/**
 * Finance JSON messages: {"dataType": type, "data": fields}, the types the chat's
 * TransactionContent, AdminSourceContent and AdminTagContent read.
 */
object JsonProcessor {
    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String {
        val json = JsonObject()
        // Any other type still gets its data but no dataType, so parse returns null for its JSON.
        when (src) {
            is Transaction -> json.addProperty(JSON_DATA_TYPE, Transaction.DATA_TYPE)
            is Source -> json.addProperty(JSON_DATA_TYPE, Source.DATA_TYPE)
            is Tag -> json.addProperty(JSON_DATA_TYPE, Tag.DATA_TYPE)
        }
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * Malformed text or an unknown dataType gives null.
     */
    fun parse(json: String?): Any? {
        // A null input, a non-object text or a missing dataType throws inside this block and ends
        // as null.
        return runCatching {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            val data = jsonObject.get(JSON_DATA)
            val gson = Gson()
            when (jsonObject.get(JSON_DATA_TYPE).asString) {
                Transaction.DATA_TYPE -> gson.fromJson(data, Transaction::class.java)
                Source.DATA_TYPE -> gson.fromJson(data, Source::class.java)
                Tag.DATA_TYPE -> gson.fromJson(data, Tag::class.java)
                else -> null
            }
        }.getOrNull()
    }
}

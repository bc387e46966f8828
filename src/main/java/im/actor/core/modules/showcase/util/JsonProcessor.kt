/*
 * Wraps an object in an envelope: a dataType tag naming its class, and a data field holding Gson's
 * tree of its fields. parse reads the tag back, picks the class from the same map and lets Gson
 * rebuild the object.
 */
package im.actor.core.modules.showcase.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.entity.CategoryItem
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Slide

/**
 * Showcase JSON messages: {"dataType": type, "data": fields}.
 */
object JsonProcessor {
    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    private val types = mapOf(
        Showcase.DATA_TYPE to Showcase::class.java,
        Row.DATA_TYPE to Row::class.java,
        RowItem.DATA_TYPE to RowItem::class.java,
        Category.DATA_TYPE to Category::class.java,
        CategoryItem.DATA_TYPE to CategoryItem::class.java,
        Slide.DATA_TYPE to Slide::class.java
    )

    fun toJson(src: Any): String {
        val json = JsonObject()
        // Only an exact class match gets a tag. An unmapped class or a subclass is written without
        // dataType, and parse then returns null for it.
        types.entries.firstOrNull { it.value == src.javaClass }?.let { json.addProperty(JSON_DATA_TYPE, it.key) }
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * Malformed text or another dataType gives null.
     */
    fun parse(json: String?): Any? {
        return runCatching {
            val obj = JsonParser.parseString(json).asJsonObject
            // A missing dataType makes obj.get return null and asString throw. runCatching turns
            // that, and any Gson failure, into null.
            types[obj.get(JSON_DATA_TYPE).asString]?.let { Gson().fromJson(obj.get(JSON_DATA), it) }
        }.getOrNull()
    }
}

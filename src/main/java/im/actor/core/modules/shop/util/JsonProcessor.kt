/*
 * Wraps shop entities in a typed JSON envelope and unwraps them. toJson looks up the object's
 * class in types to write its dataType and nests the Gson tree under data; parse reads dataType
 * back to pick the class to build.
 */
package im.actor.core.modules.shop.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.entity.Product
import im.actor.core.modules.shop.entity.ShopInfo
import im.actor.core.modules.shop.entity.Tag

/**
 * Shop JSON messages: {"dataType": type, "data": fields}.
 */
object JsonProcessor {
    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    private val types = mapOf(
        Category.DATA_TYPE to Category::class.java,
        ShopInfo.DATA_TYPE to ShopInfo::class.java,
        Product.DATA_TYPE to Product::class.java,
        Tag.DATA_TYPE to Tag::class.java
    )

    fun toJson(src: Any): String {
        val json = JsonObject()
        // The class must match exactly. An object of an unlisted class gets no dataType, and parse
        // then returns null for it.
        types.entries.firstOrNull { it.value == src.javaClass }?.let { json.addProperty(JSON_DATA_TYPE, it.key) }
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * Malformed text or another dataType gives null.
     */
    fun parse(json: String?): Any? {
        return runCatching {
            // A null or non-object input, or a missing dataType (get returns null, so asString
            // throws), also ends in null through runCatching.
            val jsonObject = JsonParser.parseString(json).asJsonObject
            types[jsonObject.get(JSON_DATA_TYPE).asString]?.let { Gson().fromJson(jsonObject.get(JSON_DATA), it) }
        }.getOrNull()
    }
}

/*
 * Converts the shop tables' list, map and discount values to and from JSON text with one shared
 * Gson. What each to-string function writes is what its from-string partner reads, and null maps
 * to null in both directions except when reading tags.
 */
package im.actor.core.modules.shop.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.PostPriceService

/**
 * The JSON text the shop tables keep for list, map and discount columns.
 */
object ShopTypeConverters {
    private val gson = Gson()

    fun bannerImagesArrayToString(value: ArrayList<BannerImage>?): String? = value?.let { gson.toJson(it) }

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds BannerImage objects
     * rather than generic maps; the other list and map readers rely on the same device.
     */
    fun bannerImagesStringToArray(value: String?): ArrayList<BannerImage>? =
        value?.let { gson.fromJson(it, object : TypeToken<ArrayList<BannerImage>>() {}.type) }

    fun postPriceServicesArrayToString(value: ArrayList<PostPriceService>?): String? = value?.let { gson.toJson(it) }

    fun postPriceServicesStringToArray(value: String?): ArrayList<PostPriceService>? =
        value?.let { gson.fromJson(it, object : TypeToken<ArrayList<PostPriceService>>() {}.type) }

    fun discountModelToString(value: Discount?): String? = value?.let { gson.toJson(it) }

    fun discountStringToModel(value: String?): Discount? = value?.let { gson.fromJson(it, Discount::class.java) }

    fun tagsArrayToString(value: ArrayList<Long>?): String? = value?.let { gson.toJson(it) }

    /** A missing column reads as no tags. */
    fun tagsStringToArray(value: String?): ArrayList<Long> =
        value?.let { gson.fromJson<ArrayList<Long>>(it, object : TypeToken<ArrayList<Long>>() {}.type) } ?: ArrayList()

    /**
     * Gson writes map keys as JSON object names, e.g. {3=7} becomes {"3":7}; the TypeToken in
     * sortKeysStringToModel turns those names back into Long keys.
     */
    fun sortKeysToString(value: HashMap<Long, Long>?): String? = value?.let { gson.toJson(it) }

    fun sortKeysStringToModel(value: String?): HashMap<Long, Long>? =
        value?.let { gson.fromJson(it, object : TypeToken<HashMap<Long, Long>>() {}.type) }
}

/*
 * Room type converters that store showcase values as JSON text via Gson: a Media object, string
 * lists and Param lists each map to a single String column and back.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.Param

class Converters {

    val gson = Gson()

    @TypeConverter
    fun toMedia(value: String?): Media? {
        value ?: return null
        return gson.fromJson(value, Media::class.java)
    }

    @TypeConverter
    fun fromMedia(media: Media?): String? {
        media ?: return null
        return gson.toJson(media)
    }

    /**
     * Null and empty lists both become an empty string, which the reverse converter turns into
     * null, so an empty list reads back as null.
     */
    @TypeConverter
    fun stringListToString(list: ArrayList<String>?): String =
        if (list.isNullOrEmpty()) ""
        else Gson().toJson(list)

    @TypeConverter
    fun stringToStringList(json: String?): ArrayList<String>? =
        if (json.isNullOrBlank()) null
        else Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>

    @TypeConverter
    fun fromParamList(value : List<Param>?) : String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toParamList(value: String?): List<Param>? {
        val type = object : TypeToken<List<Param>>() {}.type
        return gson.fromJson(value, type)
    }
}

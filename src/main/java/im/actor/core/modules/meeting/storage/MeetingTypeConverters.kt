/*
 * Converts lists of ints, longs and MeetingUserInfo, and a LocationModel, to and from JSON text
 * with Gson so Room can keep each in one column. Each pair is symmetric: the to-string side writes
 * a null value as the text "null", and the from-string side reads null or "null" back as an empty
 * list, or as null for a location.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.meeting.entity.MeetingUserInfo
import kotlin.jvm.JvmStatic

object MeetingTypeConverters {

    @TypeConverter
    @JvmStatic
    fun listOfIntToString(ids: List<Int>?): String {
        // Gson writes a null list as the four-character text "null", not as SQL NULL.
        return Gson().toJson(ids)
    }

    @TypeConverter
    @JvmStatic
    fun stringToListOfInt(idsJson: String?) = when {
        // The literal "null" is read back as a new empty ArrayList, so callers get an empty list
        // rather than null.
        idsJson != null && idsJson != "null" -> Gson().fromJson<List<Int>>(
            idsJson, object : TypeToken<List<Int>>() {}.type
        )!!
        else -> arrayListOf()
    }

    @TypeConverter
    @JvmStatic
    fun listOfLongToString(ids: List<Long>?): String {
        return Gson().toJson(ids)
    }

    @TypeConverter
    @JvmStatic
    fun stringToListOfILong(idsJson: String?) = when {
        idsJson != null && idsJson != "null" -> Gson().fromJson<List<Long>>(
            idsJson, object : TypeToken<List<Long>>() {}.type
        )!!
        else -> arrayListOf()
    }

    @TypeConverter
    @JvmStatic
    fun locationToString(location: LocationModel?): String {
        return Gson().toJson(location)
    }

    @TypeConverter
    @JvmStatic
    fun stringToLocation(location: String?) = if (!location.isNullOrEmpty() && location != "null") Gson().fromJson<LocationModel>(
        location, object : TypeToken<LocationModel>() {}.type) else null



    @TypeConverter
    @JvmStatic
    fun listOfMeetingUsersToString(meetingUserInfos: List<MeetingUserInfo>?): String {
        return Gson().toJson(meetingUserInfos)
    }

    @TypeConverter
    @JvmStatic
    fun stringToListOfMeetingUsers(meetingUsersJson: String?) = when {
        // Here an empty string also gives an empty list, as well as null or "null".
        !meetingUsersJson.isNullOrEmpty() && meetingUsersJson != "null" -> Gson().fromJson<List<MeetingUserInfo>>(
            meetingUsersJson, object : TypeToken<List<MeetingUserInfo>>() {}.type
        )!!
        else -> arrayListOf()
    }

}

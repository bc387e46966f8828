/*
 * Converts the list columns of exam questions and submissions to Gson JSON text and back; for
 * non-null lists each pair of functions is inverse. A new Gson is made on every call. The
 * anonymous TypeToken subclasses keep the element type, so elements read back as EduExamChoice or
 * EduExamAnswer rather than generic maps.
 */
package im.actor.core.modules.education.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamChoice

/**
 * JSON columns of the education tables: correct choice ids, choices and answers. Null stays null,
 * except that a submission's answers read back as an empty list.
 */
object EducationTypeConverters {

    @TypeConverter
    fun arrayOfStringToString(value: ArrayList<String>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToArrayOfString(value: String?): ArrayList<String>? =
        value?.let { Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }

    @TypeConverter
    fun choicesArrayToString(value: ArrayList<EduExamChoice>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun choicesStringToArray(value: String?): ArrayList<EduExamChoice>? =
        value?.let { Gson().fromJson(it, object : TypeToken<ArrayList<EduExamChoice>>() {}.type) }

    @TypeConverter
    fun answersArrayToString(value: ArrayList<EduExamAnswer>?): String? = value?.let { Gson().toJson(it) }

    /**
     * The non-null return type fits EduExamSubmission.answers, which is declared non-null with an
     * empty default.
     */
    @TypeConverter
    fun answersStringToArray(value: String?): ArrayList<EduExamAnswer> =
        value?.let { Gson().fromJson<ArrayList<EduExamAnswer>>(it, object : TypeToken<ArrayList<EduExamAnswer>>() {}.type) }
            ?: arrayListOf()
}

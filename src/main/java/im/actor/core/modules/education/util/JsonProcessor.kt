/*
 * Converts the group's typed JSON envelopes to and from the education entities, using a single
 * table from dataType to class. toJson finds the object's tag by its exact class, and Gson writes
 * the fields under "data". parse reverses this, and turns any failure into null.
 */
package im.actor.core.modules.education.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.entity.exam.EduExamSubmission

/**
 * The education group's JSON messages: {"dataType": type, "data": fields}.
 */
object JsonProcessor {
    /**
     * This key holds the entity's fields.
     */
    private const val JSON_DATA = "data"
    /**
     * This key holds the tag that selects the class.
     */
    private const val JSON_DATA_TYPE = "dataType"

    /**
     * Serves both directions: parse looks up a tag here, and toJson finds the tag by the entry
     * whose class matches.
     */
    private val TYPES: Map<String, Class<*>> = mapOf(
        Section.DATA_TYPE to Section::class.java,
        Lesson.DATA_TYPE to Lesson::class.java,
        Exam.DATA_TYPE to Exam::class.java,
        Survey.DATA_TYPE to Survey::class.java,
        Form.DATA_TYPE to Form::class.java,
        ProfileInfo.DATA_TYPE to ProfileInfo::class.java,
        EduExamQuestion.DATA_TYPE to EduExamQuestion::class.java,
        EduExamSubmission.DATA_TYPE to EduExamSubmission::class.java
    )

    /**
     * An object of a type not listed above is written without a dataType.
     */
    fun toJson(src: Any): String {
        val json = JsonObject()
        // Compares exact classes, so a subclass of a listed type is written without a tag and
        // parse cannot read it back.
        TYPES.entries.firstOrNull { it.value == src.javaClass }?.let { json.addProperty(JSON_DATA_TYPE, it.key) }
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * Malformed text or an unknown dataType gives null.
     */
    fun parse(json: String?): Any? = runCatching {
        // Null text, text that is not JSON, or a top-level value that is not an object all throw,
        // and runCatching turns the throw into null.
        val obj = JsonParser.parseString(json).asJsonObject
        // A missing dataType throws and gives null. An unlisted tag misses the map and also gives
        // null.
        TYPES[obj.get(JSON_DATA_TYPE).asString]?.let { Gson().fromJson(obj.get(JSON_DATA), it) }
    }.getOrNull()
}

/*
 * Wraps a Task, TaskList or Tag together with its data type tag as message text, and turns such
 * text back into the matching object.
 */
package im.actor.core.modules.project.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList

/**
 * Project JSON messages: {"dataType": type, "data": fields}. The types are the ones the chat's
 * TaskContent, AdminTaskListContent and AdminTagContent read.
 */
object JsonProcessor {
    private const val JSON_DATA = "data"
    private const val JSON_DATA_TYPE = "dataType"

    fun toJson(src: Any): String {
        val json = JsonObject()
        // Any other type gets no dataType, so parse turns its output into null.
        when (src) {
            is Task -> json.addProperty(JSON_DATA_TYPE, Task.DATA_TYPE)
            is TaskList -> json.addProperty(JSON_DATA_TYPE, TaskList.DATA_TYPE)
            is Tag -> json.addProperty(JSON_DATA_TYPE, Tag.DATA_TYPE)
        }
        // Gson serializes the object's fields under data, and a new Gson is made on each call.
        json.add(JSON_DATA, Gson().toJsonTree(src))
        return json.toString()
    }

    /**
     * Malformed text or an unknown dataType gives null.
     */
    fun parse(json: String?): Any? {
        // Any exception, including one from a missing dataType or null input, ends in null through
        // getOrNull.
        return runCatching {
            val obj = JsonParser.parseString(json).asJsonObject
            val data = obj.get(JSON_DATA)
            val gson = Gson()
            when (obj.get(JSON_DATA_TYPE).asString) {
                Task.DATA_TYPE -> gson.fromJson(data, Task::class.java)
                TaskList.DATA_TYPE -> gson.fromJson(data, TaskList::class.java)
                Tag.DATA_TYPE -> gson.fromJson(data, Tag::class.java)
                else -> null
            }
        }.getOrNull()
    }
}

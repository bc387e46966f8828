/*
 * Holds a mutable snapshot of one project task, built from a stored TaskModel or compared with an
 * earlier snapshot. Each companion create overload copies the model's fields in constructor order.
 * Along the way it turns an empty member list and a blank supervisor string into null, and it
 * parses the comma-space supervisor string into ints. The overload that takes tag objects also
 * fills the deprecated forwarding fields from them. diff checks an older snapshot against this
 * one, field by field, and returns only the changed values under short keys. The two nested enums
 * turn stored integer codes into relationship kinds.
 */
package im.actor.core.modules.project.entity

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.exam.entity.TagValue
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.util.JavaUtil
import im.actor.runtime.collections.ArrayUtils

/**
 * Every property is a public var, so a Task can be edited after creation, and diff reads whatever
 * values it holds at call time. _checklist and _custom_fields are raw strings whose JsonModel
 * annotation names an array element type (ChecklistVM, TagValue).
 */
class Task(
        var _title: String,
        var _description: String?,
        var _status: TaskStatus,
        var _list_id: Long,
        var member_user_ids: IntArray?,
        var _tag_ids: LongArray?,
        var _sort_key: Long,
        var admin_accepted: Boolean? = null,
        var num: Int? = null,
        var _start_date: Long? = null,
        var _due_date: Long? = null,
        var _supervision_date: Long? = null,
        var supervisor_ids: IntArray? = null,
        var _weight: Double? = null,
        var _budget: Long? = null,
        var _estimated_time: Int? = null,
        var _spent_time: Int? = null,
        var _progress: Int? = null,
        @field:JsonModel(type = Array<ChecklistVM>::class)
        var _checklist: String? = null,
        @field:JsonModel(type = Array<TagValue>::class)
        var _custom_fields: String? = null,
        @Deprecated("After 12.12.25.0, _project_title is no longer used in the forwarding task and has been replaced with _project_title in message's ext")
        var _project_title: String? = null,
        @Deprecated("After 12.12.25.0, _tag_titles is no longer used in the forwarding task and has been replaced with _tag_titles in message's ext")
        var _tag_titles: Array<String>? = null,
        @Deprecated("After 12.12.25.0, _tag_colors is no longer used in the forwarding task and has been replaced with _tag_colors in message's ext")
        var _tag_colors: Array<String>? = null,
        @Deprecated("After 12.12.25.0, _schema_custom_field is no longer used in the forwarding task and has been replaced with _schema_custom_field in message's ext")
        var _schema_custom_field: String? = null,
        var _related_task_id: Long? = null,
        var _relationship_type: Int? = null,
        var _time_relationship_type: Int? = null,
        var _time_relationship_duration: Int? = null,
        var _time_relationship_estimate: Int? = null,
        var is_confidential: Boolean? = null
) : EntityModel {

    // Treats model as the earlier state and this as the current one. Each differing field goes
    // into the map with this object's value, so a cleared field appears as a key mapped to null,
    // and equal objects yield an empty map. Example: if only the title and due date changed, the
    // result is {"title": _title, "due_date": _due_date}. is_confidential, _project_title,
    // _tag_titles, _tag_colors and _schema_custom_field are never compared, so changes to them
    // never show up.
    fun diff(model: Task): HashMap<String, Any?> {

        val res = HashMap<String, Any?>()

        // Status uses !==, a reference check, so two distinct TaskStatus instances count as a
        // change even when they are equal by value.
        if (model._status !== _status) res["status"] = _status
        if (!JavaUtil.equalsE(model._title, _title)) res["title"] = _title
        if (!JavaUtil.equalsE(model._description, _description)) res["desc"] = _description
        if (model._list_id != _list_id) res["list"] = _list_id
        // The three id arrays go through ArrayUtils helpers rather than !=, because Kotlin's != on
        // arrays compares references, not contents.
        if (!ArrayUtils.equalsLongArrayNullEmptyIgnore(model._tag_ids, _tag_ids)) res["tags"] = _tag_ids
        if (!ArrayUtils.equalsIntArrayNullEmptyIgnore(model.member_user_ids, member_user_ids)) res["members"] = member_user_ids
        if (!ArrayUtils.equalsIntArrayNullEmptyIgnore(model.supervisor_ids, supervisor_ids)) res["supervisor_members"] = supervisor_ids
        // Kotlin's != on Boolean? is null-aware equality, so null against false is reported as a
        // change.
        if (model.admin_accepted != admin_accepted) res["accepted"] = admin_accepted
        if (!JavaUtil.equalsE(model.num, num)) res["num"] = num
        if (!JavaUtil.equalsE(model._start_date, _start_date)) res["start_date"] = _start_date
        if (!JavaUtil.equalsE(model._due_date, _due_date)) res["due_date"] = _due_date
        if (!JavaUtil.equalsE(model._supervision_date, _supervision_date)) res["supervision_date"] = _supervision_date

        if (!JavaUtil.equalsE(model._weight, _weight)) res["weight"] = _weight
        if (!JavaUtil.equalsE(model._budget, _budget)) res["budget"] = _budget
        if (!JavaUtil.equalsE(model._estimated_time, _estimated_time)) res["estimated_time"] = _estimated_time
        if (!JavaUtil.equalsE(model._spent_time, _spent_time)) res["spent_time"] = _spent_time
        if (!JavaUtil.equalsE(model._progress, _progress)) res["progress"] = _progress

        if (!JavaUtil.equalsE(model._checklist, _checklist)) res["checklist"] = _checklist
        if (!JavaUtil.equalsE(model._custom_fields, _custom_fields)) res["custom_fields"] = _custom_fields

        if (!JavaUtil.equalsE(model._sort_key, _sort_key)) res["sort_key"] = _sort_key

        if (!JavaUtil.equalsE(model._related_task_id, _related_task_id)) res["related_task_id"] = _related_task_id
        if (!JavaUtil.equalsE(model._relationship_type, _relationship_type)) res["relationship_type"] = _relationship_type
        if (!JavaUtil.equalsE(model._time_relationship_type, _time_relationship_type)) res["time_relationship_type"] = _time_relationship_type
        if (!JavaUtil.equalsE(model._time_relationship_duration, _time_relationship_duration)) res["time_relationship_duration"] = _time_relationship_duration
        if (!JavaUtil.equalsE(model._time_relationship_estimate, _time_relationship_estimate)) res["time_relationship_estimate"] = _time_relationship_estimate

        return res
    }

    companion object {
        const val DATA_TYPE = "task"

        /**
         * Used when tag objects are at hand. Their ids go into _tag_ids and their titles and
         * colors into the deprecated forwarding fields, while projectTitle and schema are copied
         * as given.
         */
        fun create(
                task: TaskModel,
                tags: List<TagModel>?,
                projectTitle: String? = null,
                schema: String? = null
        ): Task {
            // Empty and null tags are treated differently here. tagIds is null for both, but the
            // title and color arrays below are null only when tags is null. For example, tags =
            // emptyList() gives _tag_ids null, _tag_titles [] and _tag_colors [].
            val tagIds = if (tags?.isNotEmpty() == true) tags.map { it.randomId }.toLongArray() else null
            val v_tagTitles = if(tags != null) tags.map { it.title }.toTypedArray() else null
            // A missing color becomes "" so the color array stays the same length as, and
            // index-aligned with, the title array.
            val v_tagColors = if(tags != null) tags.map { it.color ?: ""}.toTypedArray() else null
            // An empty member list becomes null, so this factory never produces an empty member
            // array.
            val memberIds = if (task.memberUserIdsList.isNotEmpty()) task.memberUserIdsList.toIntArray() else null
            val supervisor = task.supervisorIds
            // Supervisor ids are stored as a ", "-separated string
            val supervisorIds = if (supervisor.isNullOrEmpty()) {
                null
            } else {
                val supervisorList = ArrayList<Int>()
                // Example: "12, 34" gives [12, 34]. Any token that is not an integer, such as
                // "12,34" with no space, makes toInt throw NumberFormatException, which propagates
                // out of create.
                for (userId in supervisor.split(", ")) {
                    supervisorList.add(userId.toInt())
                }
                ArrayUtils.toIntArray(supervisorList)
            }

            // Positional arguments must follow the constructor's order, because several neighbours
            // share a type (Long, Int?) and a swap would still compile.
            return Task(
                    task.title,
                    task.description,
                    TaskStatus.parse(task.status),
                    task.listId,
                    memberIds,
                    tagIds,
                    task.sort_key,
                    task.accepted,
                    task.num,
                    task.start_date,
                    task.due_date,
                    task.supervisionDate,
                    supervisorIds,
                    task.weight,
                    task.budget,
                    task.estimated_time,
                    task.spent_time,
                    task.progress,
                    task.checklist,
                    _custom_fields = task.custom_fields,
                    _project_title = projectTitle,
                    _tag_titles = v_tagTitles,
                    _tag_colors = v_tagColors,
                    _schema_custom_field = schema,
                    _related_task_id = task.relatedTaskId,
                    _relationship_type = task.relationshipType,
                    _time_relationship_type = task.timeRelationshipType,
                    _time_relationship_duration = task.timeRelationshipDuration,
                    _time_relationship_estimate = task.timeRelationshipEstimate,
                    is_confidential = task.isConfidential
            )
        }

        /**
         * Takes tag ids that are already resolved and passes them through unchanged, so an empty
         * array is not turned into null here. The forwarding fields are left null.
         */
        fun create(task: TaskModel, tagIds: LongArray?): Task {
            val memberIds = if (task.memberUserIdsList.isNotEmpty()) task.memberUserIdsList.toIntArray() else null
            val supervisor = task.supervisorIds
            // Supervisor ids are stored as a ", "-separated string
            val supervisorIds = if (supervisor.isNullOrEmpty()) {
                null
            } else {
                // This parsing repeats the other overload line for line, so any change to the
                // stored supervisor format must be made in both places.
                val supervisorList = ArrayList<Int>()
                for (userId in supervisor.split(", ")) {
                    supervisorList.add(userId.toInt())
                }
                ArrayUtils.toIntArray(supervisorList)
            }

            return Task(
                    task.title,
                    task.description,
                    TaskStatus.parse(task.status),
                    task.listId,
                    memberIds,
                    tagIds,
                    task.sort_key,
                    task.accepted,
                    task.num,
                    task.start_date,
                    task.due_date,
                    task.supervisionDate,
                    supervisorIds,
                    task.weight,
                    task.budget,
                    task.estimated_time,
                    task.spent_time,
                    task.progress,
                    task.checklist,
                    _custom_fields = task.custom_fields,
                    _related_task_id = task.relatedTaskId,
                    _relationship_type = task.relationshipType,
                    _time_relationship_type = task.timeRelationshipType,
                    _time_relationship_duration = task.timeRelationshipDuration,
                    _time_relationship_estimate = task.timeRelationshipEstimate,
                    is_confidential = task.isConfidential
            )
        }
    }

    // Each constant's value and the numbers in parse are written separately, so a new constant
    // needs both its value and a matching parse branch.
    enum class TaskRelationshipType(val value: Int){
        START_START(0),
        END_END(1),
        START_END(2);
        companion object {
            /**
             * Null and unknown codes yield null instead of throwing. For example, parse(2) is
             * START_END and parse(3) is null.
             */
            fun parse(value: Int?): TaskRelationshipType? {
                return when (value) {
                    0 -> START_START
                    1 -> END_END
                    2 -> START_END
                    else -> null
                }
            }
        }
    }

    enum class TaskTimeRelationshipType(val value: Int){
        LEAD(0),
        LAG(1);
        companion object {
            /**
             * Follows the same rule as TaskRelationshipType.parse: parse(1) is LAG, while
             * parse(null) or parse(2) gives null.
             */
            fun parse(value: Int?): TaskTimeRelationshipType? {
                return when (value) {
                    0 -> LEAD
                    1 -> LAG
                    else -> null
                }
            }
        }
    }
}

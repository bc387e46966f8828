/*
 * Holds one task as a flat storage row tied to a peer, copying the fields of a Task entity through
 * create. Id arrays are kept as comma-separated strings such as "1, 2, 3", so the tag lookups and
 * memberUserIdsList split those strings back into ids before use. Tag queries go through
 * ProjectStorage's tag DAO.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import im.actor.core.modules.project.entity.Task

data class TaskModel (
    val peerId: Int,
    val randomId: Long,
    val date: Long,
    val sender_user_id: Int,
    val pending: Int,
    var title: String,
    var description: String?,
    var status: Int,
    var listId: Long,
    var member_user_ids: String?,
    var supervisorIds: String?,
    val _tag_ids: String?,
    var sort_key: Long,
    var accepted: Boolean?,
    val num: Int?,
    var start_date: Long? = null,
    var due_date: Long? = null,
    var supervisionDate: Long? = null,
    var weight: Double? = null,
    var budget: Long? = null,
    var estimated_time: Int? = null,
    var spent_time: Int? = null,
    var progress: Int? = null,
    var checklist: String? = null,
    var custom_fields: String? = null,
    var relatedTaskId: Long? = null,
    var relationshipType: Int? = null,
    var timeRelationshipType: Int? = null,
    var timeRelationshipDuration: Int? = null,
    var timeRelationshipEstimate: Int? = null,
    var isArchived: Boolean = false,
    var isConfidential: Boolean? = null
    ){

    companion object {
        // Joins the ids as "1, 2, 3" without the surrounding brackets.
        private fun getMembersString(mIds: IntArray?): String? {
            // A null array stays null, and an empty array gives "[]", which becomes "".
            return mIds?.contentToString()?.replace("[", "")
                    ?.replace("]", "")
        }
        /**
         * Does the same for Long ids, so longArrayOf(7, 9) becomes "7, 9". Tag ids pass through
         * here.
         */
        private fun getIdsString(mIds:LongArray?): String?{
            return mIds?.contentToString()?.replace("[", "")
                    ?.replace("]", "")
        }
        /**
         * The caller supplies the row identity (rid, date, sender, pending). All other fields come
         * from task, with the status stored as its numeric value.
         */
        fun create(peerId:Int, rid: Long, date:Long, senderUserId:Int, pending:Int,
                   task:Task, isArchived: Boolean = false): TaskModel {
            return TaskModel(peerId,
                    rid,
                    date,
                    senderUserId,
                    pending,
                    task._title,
                    task._description,
                    task._status.value,
                    task._list_id,
                    getMembersString(task.member_user_ids),
                    getMembersString(task.supervisor_ids),
                    getIdsString(task._tag_ids),
                    task._sort_key,
                    task.admin_accepted,
                    task.num,
                    task._start_date,
                    task._due_date,
                    task._supervision_date,
                    task._weight,
                    task._budget,
                    task._estimated_time,
                    task._spent_time,
                    task._progress,
                    task._checklist,
                    task._custom_fields,
                    task._related_task_id,
                    task._relationship_type,
                    task._time_relationship_type,
                    task._time_relationship_duration,
                    task._time_relationship_estimate,
                    isArchived,
                    task.is_confidential)
        }
    }

    /**
     * Splitting on ", " matches the join format above. The blank filter turns the "" from an empty
     * array into no ids instead of one empty id.
     */
    suspend fun getTags() = ProjectStorage.database.tagDao().getTags(peerId, _tag_ids?.split(", ")?.filter { it.isNotBlank() } ?: emptyList())

    /**
     * Builds the same id list as getTags but returns observable data instead of suspending.
     */
    fun getLiveTags():LiveData<List<TagModel>> = ProjectStorage.database.tagDao().getLiveTags(peerId, _tag_ids?.split(", ")?.filter { it.isNotBlank() } ?: emptyList())

    /**
     * Also accepts bracketed text because brackets are trimmed. Entries that are not numbers are
     * dropped, so "1, x, 2" gives [1, 2], and null gives an empty list.
     */
    val memberUserIdsList: List<Int>
        get() = this.member_user_ids
                ?.trim('[', ']')
                ?.split(',')
                ?.mapNotNull { it.trim().toIntOrNull() }
                ?: emptyList()
}

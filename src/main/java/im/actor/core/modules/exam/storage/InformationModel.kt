package im.actor.core.modules.exam.storage

/**
 * The info-page fields (JSON) entered for one submission.
 */
data class InformationModel(
    val peerId: Int,
    val randomId: Long,
    val submissionId: Long,
    val fields: String?,
    val isPending: Boolean = false
)

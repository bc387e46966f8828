package im.actor.core.modules.forum.entity.avatar

/**
 * The uploaded picture of a forum section or subject (the file's id, access hash, size and name).
 */
data class AvatarInfo(
    val avatar_id: Long,
    val avatar_hash: Long,
    val avatar_size: Int,
    val avatar_name: String
)

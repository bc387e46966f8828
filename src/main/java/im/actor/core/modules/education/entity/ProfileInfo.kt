package im.actor.core.modules.education.entity

/**
 * A member's registration as a student ("profile_info"); its sender is the student.
 */
class ProfileInfo {
    companion object {
        const val DATA_TYPE = "profile_info"
    }
}

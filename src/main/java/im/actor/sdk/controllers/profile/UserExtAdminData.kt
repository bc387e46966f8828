package im.actor.sdk.controllers.profile

/**
 * One row of a user's "admin_data" / "admin_sec_data" ext value (a JSON array of key / value
 * pairs set by an admin), read by a form's user-ext field.
 */
data class UserExtAdminData(val key: String?, val value: String?)

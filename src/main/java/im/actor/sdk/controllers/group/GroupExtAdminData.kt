package im.actor.sdk.controllers.group

/**
 * One row of a group's "admin_data" ext value (a JSON array), shown on the group's info screen.
 */
data class GroupExtAdminData(val title: String, val value: String)

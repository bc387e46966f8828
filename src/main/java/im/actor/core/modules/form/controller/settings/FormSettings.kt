/*
 * Plain, mutable settings record for a form: access and timeline flags, an optional validation URL
 * with request headers, and a nullable submission limit.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.common.ExtModel

data class FormSettings(
    var disabled: Boolean = false,
    var editable_by_users: Boolean = true,
    var deletable_by_users: Boolean = true,
    var can_read_timeline: Boolean = true,
    var can_write_timeline: Boolean = true,
    var validation_url: String = "",
    var validation_headers: HashMap<String, String>? = null,
    var submission_limit:Int?=0
) : ExtModel

/*
 * User-picker element whose optional maximum user count is stored as text in ext. Setting null
 * removes the key, and a missing, empty or "null" value reads back as null.
 */
package im.actor.core.modules.form.builder.model

class FormElementUser : BaseFormElement<FormElementUser>() {

    companion object {
        fun createInstance(): FormElementUser {
            val res = FormElementUser()
            res.type = 18
            return res
        }
    }

    var maxUserCount: Int?
        get() {
            val extValue = getExt("maxUserCount")
            return if (extValue.isNullOrEmpty() || extValue == "null") null else extValue.toInt()
        }
        set(value) {
            if (value == null) removeExt("maxUserCount")
            else addExt("maxUserCount", value.toString())
        }

}

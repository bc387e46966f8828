package im.actor.core.modules.form.builder.model

import im.actor.core.modules.form.view.entity.FormElement

/**
 * Elements holding files (file, photo, video). The limits live in ext: size in bytes, count, and
 * the allowed extensions as "jpg,png".
 */
interface BaseElementDocument {
    var maxFileCount: Int?
    var fileSizeLimit: Int?
    var allowedTypes: String?

    fun toFormElement(): FormElement

    val allowedTypesList: ArrayList<String>
        get() = ArrayList(allowedTypes?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList())
}

// The element's own fields, for code holding it as a BaseElementDocument
var BaseElementDocument.value: String
    get() = (this as BaseFormElement<*>).value
    set(value) {
        (this as BaseFormElement<*>).setValue(value)
    }

val BaseElementDocument.isGone: Boolean
    get() = (this as BaseFormElement<*>).isGone

val BaseElementDocument.tag: String
    get() = (this as BaseFormElement<*>).tag

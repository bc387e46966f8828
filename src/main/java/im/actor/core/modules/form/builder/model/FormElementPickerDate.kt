/*
 * Date-picker element whose value holds a number formatted as a date. A value that fails to parse,
 * or a formatting failure, falls back to the "date not set" string.
 */
package im.actor.core.modules.form.builder.model

import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class FormElementPickerDate : BaseFormElement<FormElementPickerDate>() {

    companion object {
        fun createInstance(): FormElementPickerDate {
            val res = FormElementPickerDate()
            res.type = 7
            return res
        }
    }

    val representation: String get() {
        return try {
            ActorSDKMessenger.messenger().formatter.formatDateGeneric(this.value.toLong())
        } catch (e: Exception) {
            AndroidContext.getContext().getString(R.string.project_date_not_set)
        }
    }
}

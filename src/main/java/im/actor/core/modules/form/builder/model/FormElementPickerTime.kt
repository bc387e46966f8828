/*
 * Time-picker element whose value holds minutes since midnight, formatted as hours and minutes. A
 * value that fails to parse falls back to the "date not set" string.
 */
package im.actor.core.modules.form.builder.model

import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class FormElementPickerTime : BaseFormElement<FormElementPickerTime>() {

    companion object {
        fun createInstance(): FormElementPickerTime {
            val res = FormElementPickerTime()
            res.type = 8
            return res
        }
    }

    val representation: String get() {
        return try {
            // Example: value 135 formats as hour 2, minute 15.
            ActorSDKMessenger.messenger().formatter.formatTime(this.value.toInt() / 60, this.value.toInt() % 60)
        } catch (e: Exception) {
            AndroidContext.getContext().getString(R.string.project_date_not_set)
        }
    }
}

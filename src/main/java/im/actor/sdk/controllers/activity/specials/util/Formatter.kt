/*
 * Helpers that turn finance and task values into display text and colors for the specials screens.
 * getContent reads the JSON's dataType through getContentType and passes the whole string to the
 * matching content parser. The other helpers resolve strings, string arrays and colors from the
 * SDK application's resources.
 */
package im.actor.sdk.controllers.activity.specials.util

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Tag
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.util.getColorCompat
import java.text.NumberFormat

class Formatter {
    companion object {
        /**
         * A JSONException is printed and swallowed, so the result keeps its initial value and
         * getContent then returns null.
         */
        fun getContentType(json: String): String {
            var type = ""
            try {
                val jsonObj = JSONObject(json)
                type = jsonObj.getString("dataType")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return type
        }

        @Throws(JSONException::class)
        fun getContent(json: String): EntityContent<*>? {
            return when (getContentType(json)) {
                "transaction" -> {
                    TransactionContent.fromJson(json)
                }
                "time_track" -> {
                    TimeTrackContent.fromJson(json)
                }
                "task" -> {
                    TaskContent.fromJson(json)
                }
                else -> null
            }
        }

        fun amount(value: Double, includeUnit: Boolean): String {
            // Uses the device's default locale, so in en-US 1234.5 becomes "1,234.5". When
            // includeUnit is set, a space and the IRT currency title are appended.
            var str = NumberFormat.getInstance().format(value)
            if (includeUnit) {
                str = String.format("%s %s", str, getCurrencyTitle(Currency.IRT))
            }

            return str
        }

        fun getCurrencyTitle(currency: Currency): String {
            return im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(currency)
        }

        fun getTagTypeTitle(type: Tag.Type): String {
            // CAT_IN and CAT_OUT get their own titles, and any other tag type falls back to the
            // generic tag title.
            return when (type) {
                Tag.Type.CAT_IN -> {
                    ActorSDK.sharedActor().application.resources.getString(R.string.finance_in)
                }
                Tag.Type.CAT_OUT -> {
                    ActorSDK.sharedActor().application.resources.getString(R.string.finance_out)
                }
                else -> {
                    ActorSDK.sharedActor().application.resources.getString(R.string.finance_tag)
                }
            }
        }

        fun getTransactionTypeTitle(type: Int): String {
            // Type 0 means incoming, and every other value, negatives included, is shown as
            // outgoing. This matches the green and red split in getTransactionColor.
            return if (type == 0) {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_in)
            } else {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_out)
            }
        }

        fun getTransactionColor(type: Int): Int {
            return if (type == 0) {
                ActorSDK.sharedActor().application.getColorCompat(R.color.material_green_primary)
            } else {
                ActorSDK.sharedActor().application.getColorCompat(R.color.material_red_primary)
            }
        }

        fun getSourceTypeTitle(type: AdminSourceContent.Type): String {
            // Any source type other than BANK is titled as cash.
            return if (type == AdminSourceContent.Type.BANK) {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_source_bank)
            } else {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_source_cash)
            }
        }

        fun getTaskStatusTitle(status: Int): String {
            // The status is used directly as an array index, so it must lie within the status
            // options array or an index-out-of-bounds exception is thrown.
            return ActorSDK.sharedActor().application.resources.getStringArray(R.array.project_task_status_options)[status]
        }
    }
}

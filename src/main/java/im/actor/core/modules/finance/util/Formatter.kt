package im.actor.core.modules.finance.util

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Tag
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import androidx.core.content.ContextCompat
import java.text.NumberFormat

/**
 * Display texts of the finance module's values.
 */
object Formatter {

    /**
     * The currency's name in the user's language: ISO currencies by the platform's names, the
     * toman and points by the app's own texts.
     */
    fun getCurrencyTitle(currency: Currency): String {
        val context = AndroidContext.getContext()
        return when (currency) {
            Currency.IRT -> context.getString(R.string.currency_toman)
            Currency.IRT1000 -> context.getString(R.string.currency_thousand_toman)
            Currency.POINT -> context.getString(R.string.currency_point)
            else -> java.util.Currency.getInstance(currency.name).displayName
        }
    }

    /**
     * The amount with the locale's grouping, followed by the currency's name when there is one.
     */
    fun amount(value: Double, currency: Currency?, includeUnit: Boolean = true): String {
        val str = NumberFormat.getInstance().format(value)
        return if (includeUnit && currency != null) "$str ${getCurrencyTitle(currency)}" else str
    }

    /**
     * Income green, expense red.
     */
    fun getTransactionColor(type: TransactionContent.Type): Int = ContextCompat.getColor(AndroidContext.getContext(),
        if (type == TransactionContent.Type.IN) R.color.material_green_primary else R.color.material_red_primary)

    fun getTagTypeTitle(type: Tag.Type): String = AndroidContext.getContext().getString(when (type) {
        Tag.Type.CAT_IN -> R.string.finance_in
        Tag.Type.CAT_OUT -> R.string.finance_out
        else -> R.string.finance_tag
    })

    fun getTagColor(type: Tag.Type): Int = ContextCompat.getColor(AndroidContext.getContext(), when (type) {
        Tag.Type.CAT_IN -> R.color.material_green_primary
        Tag.Type.CAT_OUT -> R.color.material_red_primary
        else -> R.color.tag_color_grey
    })

    fun getSourceTypeTitle(type: AdminSourceContent.Type): String = AndroidContext.getContext().getString(
        if (type == AdminSourceContent.Type.BANK) R.string.finance_source_bank else R.string.finance_source_cash)
}

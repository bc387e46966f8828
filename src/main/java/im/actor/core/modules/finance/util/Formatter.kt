package im.actor.core.modules.finance.util

import im.actor.core.modules.finance.entity.Currency
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R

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
}

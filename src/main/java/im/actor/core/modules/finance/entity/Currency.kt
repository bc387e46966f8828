/*
 * Enumerates the currencies a finance record can carry, each with a fixed integer value, and
 * converts such an integer back to its constant.
 */
package im.actor.core.modules.finance.entity

import im.actor.core.modules.common.ExtModel

enum class Currency(val value: Int) : ExtModel {

    IRR(364),
    IRT(365),
    IRT1000(366),
    GBP(826),
    USD(840),
    EUR(978),
    FRF(250),
    NOK(578),
    JPY(392),
    INR(356),
    RUB(643),
    TRY(949),
    AED(784),
    CNY(156),
    POINT(-1);

    companion object {
        /**
         * Reverses the value mapping; any integer not listed falls back to USD, so parse(999)
         * gives USD rather than failing.
         */
        fun parse(value: Int): Currency {
            return when (value) {
                364 -> IRR
                365 -> IRT
                366 -> IRT1000
                826 -> GBP
                840 -> USD
                978 -> EUR
                250 -> FRF
                578 -> NOK
                392 -> JPY
                356 -> INR
                643 -> RUB
                949 -> TRY
                784 -> AED
                156 -> CNY
                -1 -> POINT
                else -> USD
            }
        }
    }
}

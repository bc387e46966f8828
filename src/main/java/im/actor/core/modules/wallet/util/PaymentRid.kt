package im.actor.core.modules.wallet.util

import im.actor.core.util.RandomUtils

/**
 * The random id a payment screen sends: presses with the same input get the same id, so a retry
 * after a timeout is recognised by the server and not paid twice; other input draws a new id.
 */
class PaymentRid {
    private var input: String? = null
    private var rid = 0L

    fun forInput(input: String): Long {
        if (input != this.input) {
            this.input = input
            rid = RandomUtils.nextRid()
        }
        return rid
    }
}

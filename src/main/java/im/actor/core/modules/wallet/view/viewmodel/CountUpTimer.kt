/*
 * Wraps a CountDownTimer that ticks once a second and turns its remaining time into elapsed whole
 * seconds for subclasses.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.os.CountDownTimer

/**
 * Counts seconds up from 0 on the main thread and finishes after durationMillis.
 */
abstract class CountUpTimer(private val durationMillis: Long) {

    private val timer = object : CountDownTimer(durationMillis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds elapsed time to the nearest second, which absorbs late ticks. For example,
            // with 10000 ms in total and 7995 ms left, (10000 - 7995 + 500) / 1000 = 2.
            this@CountUpTimer.onTick(((durationMillis - millisUntilFinished + 500) / 1000).toInt())
        }

        override fun onFinish() {
            this@CountUpTimer.onFinish()
        }
    }

    abstract fun onTick(second: Int)

    abstract fun onFinish()

    fun start() {
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }
}

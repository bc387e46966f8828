/*
 * Runs a recording clock: startTimer starts a counting timer whose ticks publish the elapsed
 * seconds as progress and as mm:ss text. stopTimer and timer finish post a true finish event, and
 * startTimer first posts false. Clearing the model cancels the timer.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import im.actor.core.modules.wallet.util.Event

class FourthStepCaptureVideoViewModel : ViewModel() {

    /**
     * Kept so that a restart, stopTimer or onCleared can cancel the running timer. It stays null
     * until startTimer is first called.
     */
    private var timer: CountUpTimer? = null

    private val _currentTime = MutableLiveData<String>()
    val currentTime: LiveData<String> get() = _currentTime

    private val _timerFinish = MutableLiveData<Event<Boolean>>()
    val timeFinish: LiveData<Event<Boolean>> get() = _timerFinish

    private val _currentProgress = MutableLiveData<Int>()
    val currentProgress: MutableLiveData<Int> get() = _currentProgress

    fun startTimer() {
        _timerFinish.value = Event.dataEvent(false)
        // Cancels any earlier timer before replacing it, so two timers don't feed the same
        // LiveData.
        timer?.cancel()
        timer = object : CountUpTimer(COUNTDOWN_TIME) {
            override fun onTick(second: Int) {
                _currentProgress.value = second
                // For example, second = 75 gives mins 1 and remainingSecs 15, so the text becomes
                // 01:15.
                val mins = second / 60
                val remainingSecs = second % 60

                //adjust for below 10 the clock timer looks like (00:00)
                var timeString = if (mins < 10) "0$mins:" else "$mins:"
                timeString = if (remainingSecs < 10) {
                    "${timeString}0${remainingSecs}"
                } else "${timeString}${remainingSecs}"

                _currentTime.value = timeString
            }

            override fun onFinish() {
                _timerFinish.value = Event.dataEvent(true)
            }
        }.also { it.start() }
    }

    fun stopTimer() {
        timer?.cancel()
        _timerFinish.value = Event.dataEvent(true)
    }

    override fun onCleared() {
        timer?.cancel()
        super.onCleared()
    }

    companion object {
        const val MAX_PROGRESS = 10
        const val MIN_DURATION_VIDEO_TIME = 5
        /**
         * 10 * 1000 = 10000, the value passed to CountUpTimer.
         */
        const val COUNTDOWN_TIME = (MAX_PROGRESS * 1000).toLong()
    }
}

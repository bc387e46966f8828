/*
 * Plays a list of voice messages through a Media3 ExoPlayer as an Android service that is both
 * started and bound, and reports playback to registered VoiceUiUpdater callbacks. Clients bind
 * through VoiceBinder and call playNewPlayList, and from then on the player's listener methods
 * drive everything. The first STATE_READY after a prepare request records the current message and
 * starts playing. Play-when-ready changes start or stop a 250 ms progress timer, and the end of an
 * item either advances to the next item or shuts the service down. A proximity sensor switches
 * output between loudspeaker and earpiece while holding a screen-off wake lock.
 */
package im.actor.sdk.controllers.media.player.voice.controller

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.player.voice.entity.BaseVoiceModel
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.util.ActorSDKMessenger

class VoicePlayerService : Service(), SensorEventListener , Player.Listener{


    /**
     * The two output routes that switchSpeaker can select.
     */
    private enum class OutPutSpeaker { EARPIECE, SPEAKER }

    companion object {
        const val ACTION_START_SERVICE =
            "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
        const val ACTION_TOGGLE = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
        const val ACTION_STOP = "im.actor.sdk.controllers.media.controller.ACTION_STOP"
    }
    /**
     * Created lazily by setupPlayer and set back to null after release in stopThisService, so
     * every use goes through a null check.
     */
    private var player: ExoPlayer? = null
    private var proximityWakeLock: PowerManager.WakeLock?=null
    private var audioManager: AudioManager?=null
    private var sensor: Sensor?=null
    private var seekHandler: Handler?=null
    private var seekProcessor: Runnable?=null
    /**
     * Read from the tag of the current media item. fireCallBacks sends nothing while this is null.
     */
    var currentMessage: Message?=null
    /**
     * Set before a prepare or a skip to the next item, and cleared on the first STATE_READY after
     * it. Later READY states, such as those after seeking or rebuffering, therefore do not
     * announce the message again or restart playback.
     */
    private var prepareRequest: Boolean = false
    private var isSensorRegistered: Boolean = false
    var currentPeer: Peer? = null
    var isServiceRunning = false



    fun isPlaying(): Boolean {
         return player?.isPlaying ?: false
    }

    /**
     * Position as a whole percentage of duration, or -1 when there is no player. For example,
     * 30000 ms into a 120000 ms clip gives 25.
     */
    fun getProgress(): Int {
        var progress = -1
        if (player != null) {
            val pos = player!!.currentPosition.toDouble()
            progress = (pos / player!!.duration * 100).toInt()
        }
        return progress
    }

    @OptIn(UnstableApi::class)
    fun is2xEnabled(): Boolean {
        // Any speed above 1 counts as enabled, and a missing player counts as speed 1.
        return (player?.playbackParameters?.speed ?: 1f) > 1f
    }

    @OptIn(UnstableApi::class)
    fun set2xEnabled(isEnabled: Boolean) {
        // Only changes the player that currently exists.
        player?.playbackParameters = if (isEnabled) PlaybackParameters(2f) else PlaybackParameters.DEFAULT
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_SERVICE -> startThisService()
            ACTION_STOP -> stopThisService()
            ACTION_TOGGLE -> toggle()
        }
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    private fun startThisService() {
        isServiceRunning = true
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        registerSensorListener()
    }

    /**
     * Switching to the speaker first pauses playback and releases the proximity wake lock before
     * the player is released. Stop callbacks must fire before currentMessage is cleared, because
     * fireCallBacks needs that message.
     */
    private fun stopThisService() {
        switchSpeaker(OutPutSpeaker.SPEAKER)
        player?.stop()
        player?.release()
        player = null
        unregisterSensor()
        unregisterCallStateListener()
        isServiceRunning = false
        invokeCallBacksForStopService()
        currentMessage = null
        prepareRequest = false
        stopSelf()
    }

    private fun registerSensorListener() {
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // On a device without a proximity sensor, sensor and the wake lock stay null, so
        // onSensorChanged returns at once.
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        sensor?.let { sensorData ->
            isSensorRegistered = sensorManager.registerListener(
                this,
                sensorData,
                SensorManager.SENSOR_DELAY_NORMAL
            )
            // While held, this lock turns the screen off when something is near the sensor, as
            // during a call.
            proximityWakeLock =
                (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "VoicePlayerService::class.java"
                )
        } ?: run {
            isSensorRegistered = false
        }
    }

    private fun unregisterSensor() {
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        sensorManager.unregisterListener(this, sensor)
    }

    private fun unregisterCallStateListener() {
        if (phoneStateListener != null) {
            (getSystemService(TELEPHONY_SERVICE) as? TelephonyManager)?.listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_NONE
            )
        }
    }

    @OptIn(UnstableApi::class)
    fun playNewPlayList(peer: Peer, playList: List<BaseVoiceModel>) {
        // An empty list ends playback and the service instead of leaving an idle player.
        if (playList.isEmpty()) {
            stopThisService()
            return
        }
        // playNewPlayList is reached through the binder, so the service is also started here and
        // can outlive unbinding.
        if (!isServiceRunning) {
            runService()
        }
        player?.stop()
        if (player == null) setupPlayer()
        currentPeer = peer
        // Each message is kept as the item's tag so onPlaybackStateChanged can recover it when the
        // item becomes ready.
        val mediaItemList = playList.map {
            MediaItem.Builder().setUri(it.path).setTag(it.message).build()
        }
        // Always starts from the first item at position 0.
        player?.setMediaItems(mediaItemList, 0, 0L)
        prepareRequest = true
        player?.prepare()
    }

    private fun runService() {
        val serviceIntent =  Intent(this,VoicePlayerService::class.java)
        serviceIntent.action = VoicePlayerService.ACTION_START_SERVICE
        startService(serviceIntent)
    }

    @OptIn(UnstableApi::class)
    private fun setupPlayer() {
        val audioAttribuites = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        // Passing true lets the player manage audio focus. Noisy handling pauses playback when
        // headphones are unplugged. Pausing at the end of each item produces the END_OF_MEDIA_ITEM
        // reason that onPlayWhenReadyChanged uses to advance.
        player = ExoPlayer.Builder(this).apply {
            setAudioAttributes(audioAttribuites, true)
            setHandleAudioBecomingNoisy(true)
            setPauseAtEndOfMediaItems(true)
        }.build()
        player?.playbackParameters = if (is2xEnabled()) PlaybackParameters(2f) else PlaybackParameters.DEFAULT
        player?.repeatMode = Player.REPEAT_MODE_OFF
        player?.addListener(this)
    }

    private fun start() {
        player?.play()
    }

    private fun resume() {
        player?.play()
    }
    private fun pause() {
        player?.pause()
    }

    private fun toggle() {
        if (isPlaying()) pause() else resume()
    }

    /**
     * Null is ignored. Duplicates are not checked, so a callback registered twice is called twice.
     */
    fun registerCallBack(callBack: VoiceUiUpdater?) {
        if (callBack != null) callBacks.add(callBack)
    }

    fun removeCallBack(callBack: VoiceUiUpdater?) = callBacks.remove(callBack)


    /**
     * Converts a percentage to milliseconds. For example, 40 on a 90000 ms clip seeks to 36000.
     */
    fun seekTo(progress: Int) {
        player?.seekTo((player!!.duration * (progress / 100f)).toLong())
    }

    override fun onBind(intent: Intent?): IBinder? {
        return iBinder
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            // The player reaches IDLE after stop and after errors.
            Player.STATE_IDLE -> {
                invokeCallBacksForStopMusic()
            }
            Player.STATE_READY -> {
                if (prepareRequest) {
                    currentMessage = player?.currentMediaItem?.localConfiguration?.tag as? Message
                    invokeCallBacksForPlayNewMusic()
                    start()
                    prepareRequest = false
                }
            }

        }

    }

    @OptIn(UnstableApi::class)
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        when(reason) {
            // Because the player pauses at item ends, finishing an item arrives here rather than
            // as STATE_ENDED.
            Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {


                invokeCallBacksForStopMusic()
                stopTimer()
                // Setting prepareRequest makes the READY state after this skip announce the next
                // message and call play.
                if(player!!.hasNextMediaItem()) {
                    prepareRequest = true
                    player?.seekToNextMediaItem()
                }else{
                    stopThisService()
                }


            }
            else -> {
                if (playWhenReady) {
                    invokeCallBacksForResumeMusic()
                    startTimer()
                } else {
                    invokeCallBacksForPauseMusic()
                    // Every pause goes back to the loudspeaker and releases the wake lock, which
                    // also calls pause again.
                    switchSpeaker(OutPutSpeaker.SPEAKER)
                    stopTimer()
                }
            }

        }

    }

    @OptIn(UnstableApi::class)
    private fun startTimer() {
        // The handler runs on the main looper and the runnable is reused across calls. stopTimer
        // removes every pending post of that runnable.
        if (seekHandler == null) seekHandler = Handler(Looper.getMainLooper())
        if (seekProcessor == null) {
            seekProcessor = object : Runnable {
                override fun run() {
                    if (player != null) {
                        // Uses the same formula as getProgress and reschedules itself every 250 ms
                        // while a player exists.
                        val progress = (player!!.currentPosition.toDouble() / player!!.duration * 100).toInt()
                        invokeCallBacksForOnProgress(progress)
                        seekHandler?.postDelayed(this, 250)
                    }
                }
            }
        }
        seekHandler!!.postDelayed(seekProcessor!!, 250)
    }

    private fun stopTimer() {
        if (seekProcessor != null && seekHandler != null) seekHandler!!.removeCallbacks(seekProcessor!!)
    }

    /**
     * Any playback error reports to callbacks and then stops the whole service.
     */
    override fun onPlayerError(error: PlaybackException) {
        prepareRequest = false
        invokeCallBacksForOnError(error)
        stopThisService()
    }

    /**
     * INVOKING CALLBACKS
     * */

    private fun invokeCallBacksForPlayNewMusic() {
        // Posts a sticky event keyed by the peer's uniqueId and the message rid. currentPeer is
        // set in playNewPlayList before prepare.
        currentMessage?.let { message ->
            ActorSDKMessenger.messenger().events.postSticky(VoiceView.VoicePlay(currentPeer!!.uniqueId, message.rid))
        }
        fireCallBacks { callback, message -> callback.onPlayNewMusic(message) }
    }

    private fun invokeCallBacksForStopMusic() {
        fireCallBacks { callback, message -> callback.onStopMusic(message) }
    }
    private fun invokeCallBacksForResumeMusic() {
        fireCallBacks { callback, message -> callback.onResumeMusic(message) }
    }
    private fun invokeCallBacksForPauseMusic() {
        fireCallBacks { callback, message -> callback.onPauseMusic(message) }
    }
    private fun invokeCallBacksForStopService() {
        fireCallBacks { callback, message -> callback.onStopService(message) }
    }
    private fun invokeCallBacksForOnProgress(progress:Int) {
        fireCallBacks { callback, message -> callback.onProgress(message,progress) }
    }
    private fun invokeCallBacksForOnError(error:PlaybackException) {
        fireCallBacks { callback, message -> callback.onError(message) }
    }

    /**
     * Shared by all invokeCallBacks methods. Nothing is delivered when no message is current.
     */
    private fun fireCallBacks(action: (VoiceUiUpdater, Message) -> Unit) {
        currentMessage?.let { message ->
            callBacks.forEach { action(it, message) }
        }
    }

    /**
     * SENSOR LISTENER
     * */

    override fun onSensorChanged(event: SensorEvent?) {
        // A null wake lock means registerSensorListener found no proximity sensor.
        if(proximityWakeLock==null || event==null) return
        if(event.sensor!=null && event.sensor.type== Sensor.TYPE_PROXIMITY) {
            // The held state of the wake lock tracks the earpiece route. The route switches to
            // earpiece only if the lock is not yet held, and back to speaker only if it is held,
            // so repeated events do not acquire or release it again.
            if (shouldUseEarpiece(event.values[0])) {
                if (!proximityWakeLock!!.isHeld) switchSpeaker(OutPutSpeaker.EARPIECE)
            } else {
                if (proximityWakeLock!!.isHeld) switchSpeaker(OutPutSpeaker.SPEAKER)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }


    /**
     * The earpiece is chosen only when the phone is near and no wired, USB or Bluetooth output is
     * present, because those devices already keep audio private.
     */
    private fun shouldUseEarpiece(sensorValue: Float):Boolean {
        if(audioManager==null) return false
        val currentDevices = audioManager!!.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val checkList = listOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        )
        val isWiredOrBluetoothConnected = currentDevices.any { checkList.contains(it.type) }
        return isNearToSensor(sensorValue) && !isWiredOrBluetoothConnected
    }

    private fun isNearToSensor(value: Float): Boolean {
        // A value counts as near only if it is below 5 and is not the sensor's maximum range. A
        // sensor with maximum range 1 that reports 1 is treated as far even though 1 < 5, while a
        // report of 0 is near.
        return value < 5f && sensor?.maximumRange != value
    }

    /**
     * The speaker route pauses playback and the earpiece route resumes it, so holding the phone to
     * the ear plays the message and moving it away stops it. MODE_IN_COMMUNICATION with the
     * speakerphone off sends audio to the earpiece.
     */
    private fun switchSpeaker(outPut: OutPutSpeaker) {
        when (outPut) {
            OutPutSpeaker.SPEAKER -> {
                pause()
                audioManager?.apply {
                    mode = AudioManager.MODE_NORMAL
                    isSpeakerphoneOn = true
                    isBluetoothScoOn = true
                }
                proximityWakeLock?.let {
                    if (it.isHeld) it.release()
                }
            }
            OutPutSpeaker.EARPIECE -> {
                resume()
                audioManager?.apply {
                    mode = AudioManager.MODE_IN_COMMUNICATION
                    isBluetoothScoOn = false
                    isSpeakerphoneOn = false
                }
                proximityWakeLock?.acquire()
            }
        }
    }


    /**
     * CALL STATE LISTENER
     * */
    private var phoneStateListener: PhoneStateListener? = null


    /**
     * Returned from onBind so bound clients get the service instance and can call its public
     * methods directly.
     */
    inner class VoiceBinder : Binder() {
        fun getService():VoicePlayerService {
            return this@VoicePlayerService
        }
    }

    private val iBinder = VoiceBinder()
    /**
     * Listeners notified by fireCallBacks, in registration order.
     */
    private val callBacks = ArrayList<VoiceUiUpdater>()

}

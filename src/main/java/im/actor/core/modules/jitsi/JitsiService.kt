/*
 * Runs a foreground service that announces an incoming Jitsi meet call with a call notification, a
 * ringtone and a looping vibration, and ends the call on decline or after a timeout.
 * onStartCommand decodes the JSON meet data and the peer unique id from the intent, then sends
 * STATE_INCOME_CALL to incomeCall and ACTION_END_CALL to endCall. The notification's decline
 * button sends ACTION_END_CALL back to this same service. showNotification calls startForeground
 * only while isForegroundServiceRunning is false, and plain notify after that. The delayed ringing
 * thread reads the same flag, and killService and onDestroy clear it.
 */
package im.actor.core.modules.jitsi

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.Person

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getAvatarBitmap
import im.actor.sdk.util.getColorCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class JitsiService : Service() {

    companion object {
        /**
         * The same id is passed to startForeground and to notify, so a later call to
         * showNotification replaces the notification already shown.
         */
        private const val FOREGROUND_SERVICE_ID = 103
        private const val INCOME_CHANNEL_ID = "income_jitsi_meet_channel"
        private const val RETURN_CALL_CHANNEL_ID = "return_jitsi_meet_channel"
        const val ACTION_END_CALL = "im.actor.core.modules.jitsi.ACTION_END_CALL"
        const val STATE_INCOME_CALL = "im.actor.core.modules.jitsi.STATE_INCOME_CALL"
        const val EXTRA_MEET_PEER_UNIQUE_ID = "im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID"
        const val EXTRA_MEET_DATA = "im.actor.core.modules.jitsi.EXTRA_MEET_DATA"
        const val EXTRA_IS_ANSWERED = "im.actor.core.modules.jitsi.EXTRA_IS_ANSWERED"
    }

    /**
     * Holds the pending 60-second timeout so that a repeated incoming call or onDestroy can remove
     * it from handler.
     */
    private var callTimeoutRunnable: Runnable? = null
    private var handler: Handler? = null
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null
    /**
     * Volatile because the ringing thread reads this flag after its sleep while the main thread
     * may clear it in killService or onDestroy.
     */
    @Volatile
    private var isForegroundServiceRunning = false
    private val serviceScope = CoroutineScope(Dispatchers.Default)

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val meetData = intent?.getStringExtra(EXTRA_MEET_DATA)
        // A null intent or a missing extra both give 0, which the check below treats as invalid
        // input.
        val peerUniqueId = intent?.getLongExtra(EXTRA_MEET_PEER_UNIQUE_ID, 0) ?: 0L
        // On invalid input a placeholder notification is still shown through showNotification
        // before the service stops, so the service reaches foreground even on this path.
        if (meetData.isNullOrEmpty() || peerUniqueId == 0L) {
            getDummyNotification()?.let {
                showNotification(it)
            }
            killService()
            return START_NOT_STICKY
        }
        val peer = Peer.fromUniqueId(peerUniqueId)
        // Gson throws on malformed JSON, and nothing here catches it.
        val jitsiMeetData =
            Gson().fromJson(meetData, object : TypeToken<JitsiMeetData>() {}.type) as JitsiMeetData
        // Both handled actions return START_STICKY, while any other action takes the base Service
        // result without showing anything.
        when (intent?.action) {
            STATE_INCOME_CALL -> incomeCall(jitsiMeetData, peer)
            ACTION_END_CALL -> endCall(peer)
            else -> return super.onStartCommand(intent, flags, startId)
        }
        return START_STICKY
    }

    /**
     * Shows the incoming-call notification, starts ringing, and arms a timeout that ends the call.
     */
    private fun incomeCall(jitsiMeetData: JitsiMeetData, peer: Peer) {
        getIncomingNotification(
            jitsiMeetDataModel = jitsiMeetData,
            peer = peer
        )?.let {
            showNotification(it)
            // Ringing starts only when a notification was built; if channel setup failed, the
            // result is null and nothing rings, but the timeout below is still armed.
            ringing()
        }
        // The old timeout is removed first, so a second incoming-call intent restarts the
        // 60-second window instead of leaving two timeouts that would each reject the meet.
        callTimeoutRunnable?.let { handler?.removeCallbacks(it) }
        handler = Handler(Looper.getMainLooper())
        callTimeoutRunnable = object : Runnable {
            override fun run() {
                endCall(peer)
            }
        }
        // 60000 ms is 60 seconds: an unanswered call is rejected and the service stops when it
        // fires.
        handler?.postDelayed(callTimeoutRunnable!!, 60000)
        // After 1000 ms the messenger checks its connection (it reopens if it was lost).
        Runtime.postDelayedToMainThread({
            ActorSDKMessenger.messenger().forceNetworkCheck()
        }, 1000)
    }

    private fun outgoingCall(jitsiMeetDataModel: JitsiMeetData) {
    }

    /**
     * Serves both the decline button and the timeout: it rejects the meet for this peer, then
     * tears the service down.
     */
    private fun endCall(peer: Peer) {
        ActorSDKMessenger.messenger().jitsiModule.rejectMeet(peer)
        killService()
    }

    /**
     * stopRinging runs before the references are nulled, since after that the playing ringtone and
     * vibrator could no longer be stopped. Clearing the flag makes a ringing thread still in its
     * sleep return without playing.
     */
    private fun killService() {
        stopRinging()
        ringtone = null
        vibrator = null
        isForegroundServiceRunning = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * The first call promotes the service to foreground, and later calls, such as a second
     * incoming call, only update the notification with the same id.
     */
    private fun showNotification(notification: Notification) {
        if (isForegroundServiceRunning) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(FOREGROUND_SERVICE_ID, notification)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later the foreground service is started with the media
                // playback type.
                startForeground(FOREGROUND_SERVICE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(FOREGROUND_SERVICE_ID, notification)
            }
            isForegroundServiceRunning = true
        }
    }

    /**
     * Sound starts on a separate thread after 1100 ms. If the service was killed during that wait,
     * the flag check skips playback. stopRinging first keeps a second incoming call from layering
     * another ringtone over the first.
     */
    private fun ringing() {
        Thread {
            try {
                Thread.sleep(1100)
                if (!isForegroundServiceRunning) return@Thread
                stopRinging()
                val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                ringtone = RingtoneManager.getRingtone(this, ringtoneUri)
                ringtone?.play()
                continuesWaveVibrate()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }.start()
    }

    private fun stopRinging() {
        ringtone?.stop()
        vibrator?.cancel()
    }

    /**
     * A single 150 ms pulse; on Android O and later, -1 is the default amplitude.
     */
    private fun oneShotVibrate() {
        if (vibrator != null) {
            vibrator!!.cancel()
        }
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(150, -1))
        } else {
            vibrator?.vibrate(150)
        }
    }

    private fun continuesWaveVibrate() {
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (vibrator != null) {
            vibrator!!.cancel()
        }
        // With the pattern 0, 1000, 1000, vibration starts at once, lasts 1 s and pauses 1 s.
        // Repeat index 0 loops the whole pattern until stopRinging cancels it.
        val pattern = longArrayOf(0, 1000, 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator?.vibrate(pattern, 0)
        }
    }

    /**
     * Builds the incoming-call notification with answer and decline targets, and returns null when
     * the channel cannot be set up.
     */
    private fun getIncomingNotification(
        jitsiMeetDataModel: JitsiMeetData,
        peer: Peer
    ): Notification? {
        val builder = NotificationCompat.Builder(this, INCOME_CHANNEL_ID)
        try {
            createIncomeChannel(builder)
        } catch (e: Exception) {
            // The service is stopped and null returned, so callers show nothing and do not ring.
            stopSelf()
            return null
        }
        val intent = Intent(this, JitsiIncomingCallActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_MEET_DATA, Gson().toJson(jitsiMeetDataModel))
            putExtra(EXTRA_MEET_PEER_UNIQUE_ID, peer.uniqueId)
        }
        // The peer id is used as the request code, so each peer gets its own pending intent, and
        // FLAG_UPDATE_CURRENT refreshes the extras when the same peer calls again.
        val contentIntent =
            PendingIntent.getActivity(
                this,
                peer.peerId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // Decline goes back to this service with the same two extras, so it passes the validity
        // check in onStartCommand and reaches endCall.
        val declineIntent = Intent(this, JitsiService::class.java).apply {
            action = ACTION_END_CALL
            putExtra(EXTRA_MEET_DATA, Gson().toJson(jitsiMeetDataModel))
            putExtra(EXTRA_MEET_PEER_UNIQUE_ID, peer.uniqueId)
        }
        val declineActionText = getString(R.string.notifications_decline_action)
        // The span covers the whole label, from 0 to its length, and colors it red.
        val declineActionTextSpannable: SpannableString =
            SpannableString(declineActionText).also {
                it.setSpan(
                    android.text.style.ForegroundColorSpan(
                        getColorCompat(
                            this,
                            R.color.material_red_primary
                        )
                    ), 0, it.length, 0
                )
            }
        val declinePendingIntent =
            PendingIntent.getService(
                this,
                peer.peerId,
                declineIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // Answering opens the meet activity directly through CustomJitsiMeetActivity's join intent
        // for this peer and meet data.
        val answerPendingIntent = PendingIntent.getActivity(
            this,
            0,
            CustomJitsiMeetActivity.getJoinIntent(this, peer, jitsiMeetDataModel),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val answerActionText = getString(R.string.notifications_answer_action)
        val answerActionTextSpannable = SpannableString(answerActionText).also {
            it.setSpan(
                android.text.style.ForegroundColorSpan(
                    getColorCompat(
                        this,
                        R.color.material_green_primary
                    )
                ), 0, it.length, 0
            )
        }
        // isVideoOff true selects the voice-call title; otherwise the video-call title is used.
        val answer = if (jitsiMeetDataModel.isVideoOff) R.string.call_voice_incoming else R.string.call_video_incoming
        // The avatar bitmap, sized 55 dp, is shared by both custom views and the large icon.
        val bitmap: Bitmap? = peer.getAvatarBitmap(this, Screen.dp(55f))
        // The expanded custom view with its own answer and decline buttons is applied only on the
        // non-CallStyle branch below.
        val customContentView = RemoteViews(this.packageName, R.layout.income_call_notification_layout_expand).apply {
            setTextViewText(R.id.name, getCallName(peer))
            setTextViewText(R.id.title, this@JitsiService.getString(answer))
            setTextViewText(R.id.answer_text, this@JitsiService.getString(R.string.notifications_answer_action))
            setTextViewText(R.id.decline_text, this@JitsiService.getString(R.string.notifications_decline_action))
            setImageViewBitmap(R.id.photo, bitmap)
            setOnClickPendingIntent(R.id.answer_btn, answerPendingIntent)
            setOnClickPendingIntent(R.id.decline_btn, declinePendingIntent)
        }
        val smallView = RemoteViews(this.packageName, R.layout.call_notification_layout_small).apply {
            setTextViewText(R.id.name, getCallName(peer))
            setTextViewText(R.id.title, this@JitsiService.getString(answer))
            setImageViewBitmap(R.id.photo, bitmap)
        }
        builder
            .setColor(ActorStyle.getPrimaryColor(this))
            .setVibrate(LongArray(0))
            .setCategory(NotificationCompat.CATEGORY_CALL)

        // A caller Person is built only for a private peer whose user is found; group calls keep
        // it null.
        var caller: Person? = null
        if (peer.peerType == PeerType.PRIVATE) {
            getUser(peer)?.let { user ->
                val builder = Person.Builder()
                    .setName(user.completeName.get())
                    .setBot(user.isBot)
                    .setKey(user.id.toString())
                // A tel URI is attached only for a contact with at least one phone, using the
                // first number.
                if (user.isContact.get()) {
                    if (user.phones.get().isNotEmpty()) {
                        builder.setUri("tel:" + user.phones.get()[0])
                    }
                }
                caller = builder.build()
            }
        }
        builder.addPerson(caller)
        builder
            .setContentTitle(getString(answer))
            .setContentText(getCallName(peer))
            .setSmallIcon(R.drawable.ic_app_notify)
            .setContentIntent(contentIntent)
            .setFullScreenIntent(contentIntent, true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setAutoCancel(false)
            .setShowWhen(false)
            .setLargeIcon(bitmap)
            .also {
                // On API 31 and later with a known caller, the system CallStyle supplies the
                // answer and decline buttons. Group calls and older versions get two colored
                // actions plus the custom views.
                if (Build.VERSION.SDK_INT >= 31 && caller != null) {
                    it.setStyle(
                        NotificationCompat.CallStyle.forIncomingCall(
                            caller!!,
                            declinePendingIntent,
                            answerPendingIntent
                        )
                    )
                } else {
                    it.addAction(
                        R.drawable.ic_hangup_red,
                        declineActionTextSpannable,
                        declinePendingIntent
                    )
                        .addAction(
                            R.drawable.ic_phone_green,
                            answerActionTextSpannable,
                            answerPendingIntent
                        )
                        .setCustomBigContentView(customContentView)
                        .setCustomHeadsUpContentView(customContentView)
                        .setCustomContentView(smallView)
                }
            }
        return builder.build()
    }

    /**
     * A minimal notification for the invalid-input path in onStartCommand, built on the same
     * channel.
     */
    private fun getDummyNotification(): Notification? {
        val builder = NotificationCompat.Builder(this, INCOME_CHANNEL_ID)
        try {
            createIncomeChannel(builder)
        } catch (e: Exception) {
            stopSelf()
            return null
        }
        builder
            .setContentTitle(getString(R.string.chat_menu_call))
            .setContentText(getString(R.string.call_connecting))
            .setSmallIcon(R.drawable.ic_app_notify)
        return builder.build()
    }

    /**
     * Makes sure the incoming-call channel exists, is high importance and is silent. Below Android
     * O no channel is used.
     */
    private fun createIncomeChannel(builder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Removes a channel with another fixed id, if one is present.
            if (manager.getNotificationChannel("Balonet Call") != null) {
                manager.deleteNotificationChannel("Balonet Call")
            }
            var needCreateChannel = false
            var channel = manager.getNotificationChannel(INCOME_CHANNEL_ID)
            if (channel == null) {
                needCreateChannel = true
            } else {
                // Recreate the channel unless it is high priority and silent
                if (channel.importance < NotificationManager.IMPORTANCE_HIGH ||
                    channel.vibrationPattern != null || channel.shouldVibrate()
                ) {
                    needCreateChannel = true
                    manager.deleteNotificationChannel(INCOME_CHANNEL_ID)
                }
            }
            // A fresh channel has high importance and no sound, vibration or lights, since the
            // service plays the ringtone and vibration itself.
            if (needCreateChannel) {
                channel = NotificationChannel(
                    INCOME_CHANNEL_ID,
                    getString(R.string.notification_name_call),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.setSound(null, null)
                channel.enableVibration(false)
                channel.enableLights(false)
                manager.createNotificationChannel(channel)
            }
            builder.setChannelId(INCOME_CHANNEL_ID)
        }
    }

    private fun createReturnToCallChannel(builder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Created with default importance; if a channel with this id already exists, Android
            // keeps its existing importance.
            val channel = NotificationChannel(
                RETURN_CALL_CHANNEL_ID,
                getString(R.string.notification_name_return_call),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.description = getString(R.string.notification_desc_call)
            nm.createNotificationChannel(channel)
            builder.setChannelId(RETURN_CALL_CHANNEL_ID)
        }
    }

    /**
     * Returns the user's full name for a private peer and the group name for a group, and an empty
     * string when the lookup fails or for any other peer type.
     */
    private fun getCallName(peer: Peer): String {
        if (peer.peerType == PeerType.PRIVATE) {
            return getUser(peer)?.completeName?.get() ?: ""
        } else if (peer.peerType == PeerType.GROUP) {
            return ActorSDKMessenger.groups()
                .getOrNull(peer.peerId.toLong())?.name?.get() ?: ""
        }
        return ""
    }

    private fun getUser(peer: Peer): UserVM? {
        // Looks the peer id up as a user id, so the result is meaningful only for private peers.
        return ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
    }

    /**
     * Mirrors killService without calling stopForeground. It also removes the pending timeout, so
     * endCall cannot fire after destruction, and cancels serviceScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (callTimeoutRunnable != null) {
            handler?.removeCallbacks(callTimeoutRunnable!!)
        }
        serviceScope.cancel()
        stopRinging()
        ringtone = null
        vibrator = null
        isForegroundServiceRunning = false
    }
}

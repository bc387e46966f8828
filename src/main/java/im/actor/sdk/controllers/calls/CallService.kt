/*
 * Keeps an Android foreground service in step with a voice or video call and drives the
 * notification, ringing and vibration for it. onStartCommand sends each intent action to a
 * handler. The STATE_ handlers show a notification built from the messenger's call record and open
 * CallActivity. The ACTION_ handlers run when the notification buttons are pressed and forward the
 * choice to the messenger. showNotification, the ringing helpers and killService share the fields
 * for foreground state, ringtone, vibrator and the ringing flag. The service stops itself after a
 * call ends, or when the call record or notification channel can't be obtained.
 */
package im.actor.sdk.controllers.calls

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getAvatarBitmap
import im.actor.sdk.util.getColorCompat

/**
 * Returns null from onBind, so it can only be used through startService-style intents carrying one
 * of the companion's action strings.
 */
class CallService : Service() {

    /**
     * Decides whether showNotification must call startForeground or only post an update. It is
     * reset only in killService.
     */
    private var isForegroundServiceRunning = false
    /**
     * Created fresh each time ringing finds the flag still set, so stop() affects only the most
     * recent ringtone.
     */
    private var ringtone: Ringtone?= null
    /**
     * Holds whichever system vibrator the last vibrate helper obtained, so stopRinging and
     * killService can cancel an ongoing pattern.
     */
    private var vibrator: Vibrator?= null
    /**
     * Read and written only while holding this service's monitor, because the delayed ringing
     * thread checks it from a background thread.
     */
    private var isRinging = false

    /**
     * STATE_ actions report call progress to the service. ACTION_ actions are what the
     * notification buttons send back to this same service.
     */
    companion object {
        const val EXTRA_CALL_ID = "im.actor.sdk.controllers.calls.EXTRA_CALL_ID"
        const val EXTRA_IS_ANSWERED = "im.actor.sdk.controllers.calls.EXTRA_IS_ANSWERED"

        const val STATE_OUTGOING_CALL = "im.actor.sdk.controllers.calls.STATE_OUTGOING_CALL"
        const val STATE_INCOME_CALL = "im.actor.sdk.controllers.calls.STATE_INCOME_CALL"
        const val STATE_CALL_ANSWERED = "im.actor.sdk.controllers.calls.STATE_CALL_ANSWERED"
        const val STATE_CALL_END = "im.actor.sdk.controllers.calls.STATE_CALL_END"

        const val ACTION_ANSWER_CALL = "im.actor.sdk.controllers.calls.ACTION_ANSWER_CALL"
        const val ACTION_END_CALL = "im.actor.sdk.controllers.calls.ACTION_END_CALL"

        /**
         * One notification id is used for startForeground and for later notify calls, so the
         * incoming-call and return-to-call notifications replace each other.
         */
        private const val FOREGROUND_SERVICE = 102
        private const val RETURN_CALL_CHANNEL_ID = "return_call_channel"
        private const val INCOME_CHANNEL_ID = "income_call_channel"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A missing extra gives call id 0. A null intent, such as a sticky restart, has a null action
     * and falls through to the superclass.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val callId = intent?.getLongExtra(EXTRA_CALL_ID, 0) ?: 0L
        when(intent?.action) {
            STATE_INCOME_CALL -> incomeCall(callId)
            STATE_OUTGOING_CALL -> outgoingCall(callId)
            STATE_CALL_ANSWERED -> callAnswered(callId)
            STATE_CALL_END -> callEnded(callId)
            ACTION_ANSWER_CALL -> answerCall(callId)
            ACTION_END_CALL -> endCall(callId)
            else -> return super.onStartCommand(intent, flags, startId)
        }
        // START_STICKY is returned only for recognised actions.
        return START_STICKY
    }

    /**
     * A null notification means the call record or channel was unavailable, and the service has
     * already been stopped or killed, so nothing rings.
     */
    private fun incomeCall(callId: Long) {
        val notification = getIncomingNotification(callId)
        if (notification != null) {
            showNotification(notification)
            ringing()
        }
    }

    /**
     * The notification is posted before the activity starts, so the service is in the foreground
     * while CallActivity launches. stopRinging also cancels a pending delayed ring.
     */
    private fun outgoingCall(callId: Long) {
        val notification = getReturnToCallNotification(callId)
        if (notification != null) {
            showNotification(notification)
            val activityIntent = Intent(this, CallActivity::class.java)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activityIntent.putExtra(EXTRA_CALL_ID, callId)
            startActivity(activityIntent)
            stopRinging()
        }
    }

    /**
     * Matches outgoingCall but also sets EXTRA_IS_ANSWERED and gives a short vibration to confirm
     * the connection.
     */
    private fun callAnswered(callId: Long) {
        val notification = getReturnToCallNotification(callId)
        if (notification != null) {
            showNotification(notification)
            val activityIntent = Intent(this, CallActivity::class.java)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activityIntent.putExtra(EXTRA_CALL_ID, callId)
            activityIntent.putExtra(EXTRA_IS_ANSWERED, true)
            startActivity(activityIntent)
            stopRinging()
            oneShotVibrate()
        }
    }

    /**
     * The vibration lasts 150 ms and the kill is delayed by the same 150 ms, so the vibration is
     * not cut off by the cancel inside killService.
     */
    private fun callEnded(callId: Long) {
        oneShotVibrate()
        val self = this
        // The no-argument Handler binds to the calling thread's looper. onStartCommand runs on the
        // main thread, so this posts to the main looper.
        Handler().postDelayed({
            self.killService()
        }, 150)
    }

    /**
     * Reached from the notification's answer button. Ringing stops before the messenger is told,
     * and the activity opens already marked as answered.
     */
    private fun answerCall(callId: Long) {
        stopRinging()
        messenger().answerCall(callId)
        val activityIntent = Intent(this, CallActivity::class.java)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activityIntent.putExtra(EXTRA_CALL_ID, callId)
        activityIntent.putExtra(EXTRA_IS_ANSWERED, true)
        startActivity(activityIntent)
    }

    /**
     * Reached from the decline or end button. The service stays alive until a STATE_CALL_END
     * intent arrives and runs callEnded.
     */
    private fun endCall(callId: Long) {
        stopRinging()
        messenger().endCall(callId)
    }

    /**
     * stopRinging runs before the references are cleared, so an active ringtone or vibration is
     * cancelled rather than orphaned. stopForeground(true) also removes the notification.
     */
    private fun killService() {
        stopRinging()
        ringtone = null
        vibrator = null
        isForegroundServiceRunning = false
        stopForeground(true)
        stopSelf()
    }

    /**
     * The first call promotes the service with startForeground. Later calls post under the same
     * id, which replaces the visible notification without promoting it again.
     */
    private fun showNotification(notification: Notification) {
        if (isForegroundServiceRunning) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(FOREGROUND_SERVICE, notification)
        } else {
            startForeground(FOREGROUND_SERVICE, notification)
            isForegroundServiceRunning = true
        }
    }

    /**
     * The suppression covers deprecated APIs such as vibrate(long) on older SDKs.
     */
    @Suppress("DEPRECATION")
    private fun ringing() {
        val self = this
        // Setting the flag under the monitor means a stopRinging that runs before the worker wakes
        // clears it, and the ringtone never starts.
        synchronized(self) {
            isRinging = true
        }
        Thread {
            try {
                // Sleeps 1100 ms before sounding. If the call is answered, declined or ends within
                // that window, stopRinging has cleared the flag and nothing plays.
                Thread.sleep(1100)
                // The check and the start happen under the same lock as stopRinging, so a stop
                // can't slip in between them and leave a ringtone playing.
                synchronized(self) {
                    if (self.isRinging) {
                        val notification: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        ringtone = RingtoneManager.getRingtone(self, notification)
                        ringtone?.play()
                        self.continuesWaveVibrate()
                    }
                }
            } catch (e: Exception) {
                // Any failure, including an interrupted sleep or a missing default ringtone, is
                // only logged, and the call continues without sound.
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Safe to call when nothing is ringing: the null-safe calls skip a ringtone or vibrator that
     * was never created.
     */
    private fun stopRinging() {
        synchronized(this) {
            isRinging = false
            ringtone?.stop()
            vibrator?.cancel()
        }
    }

    /**
     * Cancels whatever pattern the earlier vibrator was playing, then vibrates once for 150 ms. On
     * API 26+ the -1 asks for the device's default amplitude.
     */
    private fun oneShotVibrate() {
        if (vibrator != null) {
            vibrator?.cancel()
        }
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(150, -1))
        } else {
            vibrator?.vibrate(150)
        }
    }

    /**
     * The pattern {0, 1000, 1000} means no delay, vibrate 1 s, pause 1 s. Repeat index 0 loops
     * from the start until cancel is called.
     */
    private fun continuesWaveVibrate() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator != null) {
            vibrator?.cancel()
        }
        val pattern = longArrayOf(0, 1000, 1000)
        if (SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator?.vibrate(pattern, 0)
        }
    }

    /**
     * Builds the full-screen, heads-up incoming-call notification. A null return tells incomeCall
     * to skip showing it and skip ringing.
     */
    private fun getIncomingNotification(callId: Long): Notification? {
        // An unknown call id means there is nothing to show, so the whole service is torn down.
        val call = messenger().getCall(callId) ?: run {
            killService()
            return null
        }
        val context = this
        val builder = NotificationCompat.Builder(context, INCOME_CHANNEL_ID)
        try {
            createIncomeChannel(builder)
        } catch (e: Exception) {
            stopSelf()
            return null
        }
        val contentIntent = Intent(context, CallActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_CALL_ID, callId)
        // The call id truncated to Int is the request code. With FLAG_UPDATE_CURRENT a later
        // notification for the same call refreshes the extras instead of keeping stale ones.
        val pIntent = PendingIntent.getActivity(context, callId.toInt(), contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val callIntent: Intent = Intent(context, CallService::class.java).apply {
            action = ACTION_END_CALL
            putExtra(EXTRA_CALL_ID, callId)
        }
        val declineString = getString(R.string.notifications_decline_action)
        val declineText = SpannableString(declineString)
        declineText.setSpan(ForegroundColorSpan(getColorCompat(context, R.color.material_red_primary)),0,
                declineText.length, 0)
        // The decline and answer PendingIntents share a request code and component, but their
        // intents differ in action, so the system keeps them apart.
        val decline = PendingIntent.getService(context, callId.toInt(), callIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val answerIntent: Intent = Intent(context, CallService::class.java).apply {
            action = ACTION_ANSWER_CALL
            putExtra(EXTRA_CALL_ID, callId)
        }
        val answerString = getString(R.string.notifications_answer_action)
        val answerText = SpannableString(answerString)
        answerText.setSpan(ForegroundColorSpan(getColorCompat(context, R.color.material_green_primary)),0,
                answerText.length, 0)
        val answer = PendingIntent.getService(context, callId.toInt(), answerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The avatar is requested at 55 dp, and the same bitmap is reused by both custom layouts
        // and as the large icon.
        val callAvatar = call.peer.getAvatarBitmap(context, Screen.dp(55f))
        // The expanded layout has its own answer and decline buttons wired to the same
        // PendingIntents as the standard actions. The small layout shows only name, title and
        // photo.
        val contentView = RemoteViews(packageName, R.layout.income_call_notification_layout_expand)
        contentView.setTextViewText(R.id.name, getCallName(call.peer))
        contentView.setTextViewText(R.id.title, getString(
                if (call.isVideoPreferred) R.string.call_video_incoming
                else R.string.call_voice_incoming))
        contentView.setTextViewText(R.id.answer_text, getString(R.string.notifications_answer_action))
        contentView.setTextViewText(R.id.decline_text, getString(R.string.notifications_decline_action))
        contentView.setImageViewBitmap(R.id.photo, callAvatar)
        contentView.setOnClickPendingIntent(R.id.answer_btn, answer)
        contentView.setOnClickPendingIntent(R.id.decline_btn, decline)
        val smallView = RemoteViews(packageName, R.layout.call_notification_layout_small)
        smallView.setTextViewText(R.id.name, getCallName(call.peer))
        smallView.setTextViewText(R.id.title, getString(
                if (call.isVideoPreferred) R.string.call_video_incoming
                else R.string.call_voice_incoming))
        smallView.setImageViewBitmap(R.id.photo, callAvatar)
        // The empty vibration pattern keeps the notification itself from vibrating. Vibration
        // comes from ringing and continuesWaveVibrate instead.
        builder
                .setColor(ActorStyle.getPrimaryColor(context))
                .setVibrate(LongArray(0))
                .setCategory(NotificationCompat.CATEGORY_CALL)
        // A person is attached only for a private call from a contact with at least one phone
        // number. The first number becomes a tel: URI.
        if (call.peer.peerType == PeerType.PRIVATE) {
            val user = getUser(call.peer)
            if (user != null && user.isContact().get()) {
                val phones = user.phones.get()
                if (phones.size != 0) {
                    builder.addPerson(
                            Person.Builder()
                                    .setName(user.completeName.get())
                                    .setBot(user.isBot)
                                    .setKey(user.id.toString())
                                    .setUri("tel:" + phones[0])
                                    .build()
                    )
                }
            }
        }
        // The full-screen intent and the heads-up view both open CallActivity for this call.
        // PRIORITY_MAX sets the ranking on devices without channels.
        builder
                .setContentTitle(getString(
                        if (call.isVideoPreferred) R.string.call_video_incoming
                        else R.string.call_voice_incoming))
                .setContentText(getCallName(call.peer))
                .setSmallIcon(R.drawable.ic_app_notify)
                .setContentIntent(pIntent)
                .setFullScreenIntent(pIntent, true)
                .addAction(R.drawable.ic_hangup_red, declineText, decline)
                .addAction(R.drawable.ic_phone_green, answerText, answer)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setShowWhen(false)
                .setLargeIcon(callAvatar)
                .setCustomBigContentView(contentView)
                .setCustomHeadsUpContentView(contentView)
                .setCustomContentView(smallView)
        return builder.build()
    }

    /**
     * Builds the ongoing-call notification with a single end button. Like the incoming one, it
     * returns null after stopping the service when the call or channel is unavailable.
     */
    private fun getReturnToCallNotification(callId: Long): Notification? {
        val call = messenger().getCall(callId) ?: run {
            killService()
            return null
        }
        val context = this
        val builder = NotificationCompat.Builder(context, RETURN_CALL_CHANNEL_ID)
        try {
            createReturnToCallChannel(builder)
        } catch (e: Exception) {
            stopSelf()
            return null
        }
        val contentIntent = Intent(context, CallActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_CALL_ID, callId)
        val pIntent = PendingIntent.getActivity(context, callId.toInt(), contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val callIntent: Intent = Intent(context, CallService::class.java).apply {
            action = ACTION_END_CALL
            putExtra(EXTRA_CALL_ID, callId)
        }
        val returnString = getString(R.string.notifications_end_action)
        val returnCallText = SpannableString(returnString)
        returnCallText.setSpan(ForegroundColorSpan(getColorCompat(context, R.color.material_red_primary)),0,
                returnCallText.length, 0)
        val returnCall = PendingIntent.getService(context, callId.toInt(), callIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // On API 26+ the notification is colorized with a white color resource. Older versions use
        // the app's primary color as an accent.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            builder
                    .setColor(getColorCompat(context, org.wordpress.aztec.R.color.white))
                    .setColorized(true)
        } else {
            builder.setColor(ActorStyle.getPrimaryColor(context))
        }
        val callAvatar = call.peer.getAvatarBitmap(context, Screen.dp(55f))
        if (callAvatar != null)
            builder.setLargeIcon(callAvatar)
        // Outgoing takes priority in the title. For example, an outgoing video call shows the
        // outgoing string, not the video one.
        builder
                .setContentTitle(getString(
                        if (call.isOutgoing) R.string.call_outgoing
                        else if (call.isVideoPreferred) R.string.call_video_incoming
                        else R.string.call_voice_incoming))
                .setContentText(getCallName(call.peer))
                .setSmallIcon(R.drawable.ic_app_notify)
                .setContentIntent(pIntent)
                .addAction(R.drawable.ic_hangup_red, returnCallText, returnCall)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSilent(true)
                .setShowWhen(false)
        return builder.build()
    }

    /**
     * Before API 26 this does nothing, and the builder keeps the channel id passed to its
     * constructor.
     */
    private fun createIncomeChannel(builder: NotificationCompat.Builder) {
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes a channel under a different fixed id if the device still has one.
            if (notificationManager.getNotificationChannel("Balonet Call") != null) {
                notificationManager.deleteNotificationChannel("Balonet Call")
            }
            val channelInfo = notificationManager.getNotificationChannel(INCOME_CHANNEL_ID)
            // Recreate the channel unless it is high importance and silent without vibration
            if (channelInfo == null || (
                            channelInfo.importance < NotificationManager.IMPORTANCE_HIGH
                            || channelInfo.vibrationPattern != null
                            || channelInfo.shouldVibrate())) {
                channelInfo?.let {
                    notificationManager.deleteNotificationChannel(INCOME_CHANNEL_ID)
                }
                val importance = NotificationManager.IMPORTANCE_HIGH
                // Sound is turned off because the service plays the ringtone itself. High
                // importance lets the notification appear as heads-up.
                val callChannel = NotificationChannel(INCOME_CHANNEL_ID, getString(R.string.notification_name_call), importance).apply {
                    setSound(null, null)
                    enableVibration(false)
                    enableLights(false)
                }
                notificationManager.createNotificationChannel(callChannel)
            }
            builder.setChannelId(INCOME_CHANNEL_ID)
        }
    }

    /**
     * Runs on every return-to-call notification. Creating a channel that already exists keeps its
     * importance and other behaviour settings and updates only its name and description.
     */
    private fun createReturnToCallChannel(builder: NotificationCompat.Builder) {
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val callChannel = NotificationChannel(RETURN_CALL_CHANNEL_ID, getString(R.string.notification_name_return_call), importance).apply {
                enableVibration(false)
                enableLights(false)
                description = getString(R.string.notification_desc_call)
            }
            notificationManager.createNotificationChannel(callChannel)
            builder.setChannelId(RETURN_CALL_CHANNEL_ID)
        }
    }

    /**
     * Returns an empty string for peer types other than private and group, or when the user or
     * group isn't found in the local lookups.
     */
    private fun getCallName(peer: Peer): String {
        var name = ""
        when (peer.peerType) {
            PeerType.PRIVATE -> {
                val user = getUser(peer)
                if (user != null)
                    name = user.completeName.get()
            }
            PeerType.GROUP -> {
                val groupVM = groups().getOrNull(peer.peerId.toLong())
                if (groupVM != null) {
                    name = groupVM.name.get()
                }
            }
            else -> {}
        }
        return name
    }

    /**
     * Looks up the view model for the peer's id and returns null when it isn't known.
     */
    private fun getUser(peer: Peer): UserVM? {
        return users().getOrNull(peer.peerId.toLong())
    }

}

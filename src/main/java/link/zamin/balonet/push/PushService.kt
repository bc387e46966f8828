/*
 * Receives Firebase Cloud Messaging token changes and data pushes, and turns each push into a call
 * on the messenger SDK or into a local status-bar notification. onMessageReceived checks the data
 * keys in a fixed order: message, seq, type, open-link, open-dialog, callId, then collectionData.
 * Only the first key that matches is handled. Most branches block on ActorSDK.waitForReady before
 * they touch the messenger. Any exception thrown while parsing or dispatching is caught and
 * printed, so a bad push is dropped instead of crashing the service. Both link and dialog pushes,
 * as well as advertisements, end in makeNotification, which opens RootActivity with the extras
 * those branches put on the intent.
 */
package link.zamin.balonet.push

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.ContentDescription
import im.actor.core.entity.ContentType
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.ads.storage.AdvertiseModel
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.core.modules.notifications.entity.PendingNotification
import im.actor.runtime.Log
import im.actor.runtime.android.storage.AndroidProperties
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.util.ActorSDKMessenger
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushService : FirebaseMessagingService() {
    /**
     * The SDK must be ready before the token can be registered, so this blocks until it is. The
     * token is sent with the GOOGLE_PROVIDER_PREFIX in front of it: a token "abc" is registered as
     * "FCM_abc".
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            Log.d(TAG, "onNewToken Actor wait for ready")
            ActorSDK.sharedActor().waitForReady()
            Log.d(TAG, "onNewToken Actor is ready")
            ActorSDK.sharedActor().messenger.registerGooglePush(ActorSDK.sharedActor().pushId, GOOGLE_PROVIDER_PREFIX + token)
        } catch (e: Exception) {
            // A failed registration is only printed. Nothing here retries it.
            e.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // Every value in the data map is a string. The branches below parse those strings as
            // JSON or as numbers.
            val data = remoteMessage.data
            val type = remoteMessage.messageType
            Log.d(TAG, "new message received data:$data type:$type message:$remoteMessage")
            if (data.isNotEmpty()) {
                if (data.containsKey("message")) {
                    val notificationData = data["message"]!!
                    // The JSON is parsed twice. The first pass reads only the type field, and that
                    // field picks which concrete class the JSON is parsed into. If type is absent,
                    // reading the lateinit field throws, and the outer catch drops the push. Types
                    // not listed below are ignored.
                    val baseNotificationData = Gson().fromJson<BaseNotificationData>(notificationData,
                            object : TypeToken<BaseNotificationData?>() {}.type)
                    when (baseNotificationData.type) {
                        "NewMessage", "UpdateMessage" -> {
                            val notificationObject = Gson().fromJson<NotificationNewMessageData>(notificationData,
                                    object : TypeToken<NotificationNewMessageData?>() {}.type)
                            // This is a fresh IO scope for each message and is not tied to the
                            // service, so the block can keep running after onMessageReceived has
                            // returned.
                            val statusBarNotificationCoroutineScope = CoroutineScope(Dispatchers.IO)
                            statusBarNotificationCoroutineScope.launch {
                                // notify only while the application is not in the foreground
                                if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED) {
                                    val peer: Peer?
                                    peer = if (notificationObject.topicId != 0) {
                                        Peer.group(notificationObject.topicId)
                                    } else {
                                        Peer.user(notificationObject.authorId)
                                    }
                                    ActorSDK.sharedActor().waitForReady()
                                    // An UpdateMessage push builds the same PendingNotification as
                                    // NewMessage, but with the updated flag set to true.
                                    val isUpdated = baseNotificationData.type == "UpdateMessage"
                                    val notificationsModule = ActorSDKMessenger.messenger().moduleContext.notificationsModule
                                    // When the notifications module is not available, the message
                                    // is skipped without any notification.
                                    if (notificationsModule != null) {
                                        val pendingNotification = PendingNotification(peer, notificationObject.messageId,
                                                notificationObject.authorId, notificationObject.date,
                                                ContentDescription(ContentType.fromValue(notificationObject.contentType),
                                                        notificationObject.text), notificationObject.mentions,
                                                notificationObject.author, notificationObject.avatar,
                                                notificationObject.topic, notificationObject.topicAvatar,
                                                GroupType.fromValue(notificationObject.topicType),
                                                notificationObject.canReply, isUpdated)

                                        notificationsModule.onInMessage(pendingNotification)
                                    }
                                }
                            }
                        }
                        "DeleteMessage" -> {
                            val notificationObject = Gson().fromJson<NotificationDeleteMessageData>(notificationData,
                                    object : TypeToken<NotificationDeleteMessageData?>() {}.type)
                            // Unlike the new-message branch, this runs on the calling thread and
                            // does not check whether the app is in the foreground.
                            val peer = Peer.fromUniqueId(notificationObject.peerId)
                            ActorSDK.sharedActor().waitForReady()
                            // The list of ids is converted to a LongArray because onDeleteMessage
                            // takes one. If the module is null, the safe call skips the delete.
                            ActorSDKMessenger.messenger().moduleContext.notificationsModule?.onDeleteMessage(peer, notificationObject.messageIds.toLongArray(), false)
                        }
                        "MeetStarted" -> {
                            val notificationObject = Gson().fromJson<NotificationIncomingMeetData>(notificationData,
                                    object : TypeToken<NotificationIncomingMeetData?>() {}.type)
                            ActorSDK.sharedActor().waitForReady()
                            // The peer uid and meet data are read from the snake_case JSON keys
                            // mapped on NotificationIncomingMeetData.
                            ActorSDKMessenger.messenger().jitsiModule.startJitsiServiceOnIncomingCall(notificationObject.peerUId, notificationObject.meetData)
                        }
                    }
                } else if (data.containsKey("seq")) {
                    val keysValueStorage = getSharedPreferences(AndroidProperties.SHARED_PREF_NAME, MODE_PRIVATE)
                    // When no sequence number has been stored yet, the default is -1, so any
                    // non-negative remote seq counts as new.
                    val lastSeq = keysValueStorage.getInt("updates_seq", -1)
                    val remoteSeq = data["seq"]!!.toInt()
                    // Only a strictly greater seq is forwarded. With a stored value of 10, a push
                    // with seq 10 is ignored and one with seq 11 goes to onPushReceived.
                    if (remoteSeq > lastSeq) {
                        // A missing _authId makes !! throw, and a non-numeric one makes toLong
                        // throw. Either way the outer catch drops the push.
                        val authId = data["_authId"]!!.toLong()
                        Log.d(TAG, "onPushReceived sending seq:$remoteSeq and authId:$authId")
                        Log.d(TAG, "Actor wait for ready")
                        ActorSDK.sharedActor().waitForReady()
                        Log.d(TAG, "Actor is ready")
                        // Dialog history has to be loaded before the messenger handles the update.
                        ActorSDK.sharedActor().waitForDialogsHistory()
                        Log.d(TAG, "Dialogs are loaded")
                        ActorSDK.sharedActor().messenger.onPushReceived(remoteSeq, authId)
                    }
                } else if (data.containsKey("type")) {
                    // Only the value "update" starts a forced update check. Other values of type
                    // are ignored.
                    if (data["type"] == "update") {
                        (application as link.zamin.balonet.Application).updateManager.checkUpdates(true)
                    }
                } else if (data.containsKey(RootActivity.OPEN_LINK_NOTIFICATION_KEY)) {
                    // This waits for dialog history but not for waitForReady before building the
                    // notification.
                    ActorSDK.sharedActor().waitForDialogsHistory()
                    val linkUrl = data[RootActivity.OPEN_LINK_NOTIFICATION_KEY]
                    val intent = Intent(this, RootActivity::class.java)
                    intent.putExtra(RootActivity.OPEN_LINK_NOTIFICATION_KEY, linkUrl)
                    val nTitle = data["title"]
                    val msg = data["body"]
                    // The push must carry a numeric id. The id is both the notification id and the
                    // PendingIntent request code, so a missing id stops the notification from
                    // being posted.
                    val notificationId = data["id"]!!.toInt()
                    makeNotification(intent, nTitle, msg, notificationId)
                } else if (data.containsKey(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY)) {
                    ActorSDK.sharedActor().waitForDialogsHistory()
                    val dialogText = data[RootActivity.OPEN_DIALOG_NOTIFICATION_KEY]
                    val intent = Intent(this, RootActivity::class.java)
                    intent.putExtra(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY, dialogText)
                    // The dialog title comes from its own key when that key is present, and falls
                    // back to the general title otherwise.
                    val title = if (data.containsKey(RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY)) data[RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY] else data["title"]
                    intent.putExtra(RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY, title)
                    val nTitle = data["title"]
                    val msg = data["body"]
                    val notificationId = data["id"]!!.toInt()
                    makeNotification(intent, nTitle, msg, notificationId)
                } else if (data.containsKey("callId")) {
                    val callId = data["callId"]!!.toLong()
                    // When the push has no attemptIndex, it defaults to 0.
                    var attemptIndex = 0
                    if (data.containsKey("attemptIndex")) {
                        attemptIndex = data["attemptIndex"]!!.toInt()
                    }
                    Log.d(TAG, "Actor wait for ready")
                    ActorSDK.sharedActor().waitForReady()
                    Log.d(TAG, "Actor is ready")
                        ActorSDK.sharedActor().waitForDialogsHistory()
                        Log.d(TAG, "Dialogs are loaded")
                        ActorSDK.sharedActor().messenger.checkCall(callId, attemptIndex)
                } else if (data.containsKey("collectionData")) {
                    val advertiseModelType = object : TypeToken<List<AdvertiseModel>>() {}.type
                    val items = ArrayList<AdvertiseModel>()
                    // Every value in the data map is parsed as a JSON list of advertisements, not
                    // only the collectionData value. If any value is not such a list, parsing
                    // throws and no notification is shown.
                    for ((_, value) in data.entries) {
                        val ads: List<AdvertiseModel> = Gson().fromJson<List<AdvertiseModel>>(value, advertiseModelType)
                        items.addAll(ads)
                    }
                    // The first advertisement marked isNew wins. For [old, newA, newB], only newA
                    // is shown, and when no item is new nothing is posted.
                    val advertiseModel = items.firstOrNull{ it.isNew }
                    if (advertiseModel != null) {
                        val intent = Intent(this, RootActivity::class.java)
                        // The type decides which extra RootActivity receives. An unknown type
                        // still posts a notification whose intent carries no extra.
                        when (advertiseModel.type) {
                            "TEXT" -> {
                                val advertiseTitle = advertiseModel.title
                                val advertiseDescription = advertiseModel.description
                                intent.putExtra(RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY, advertiseTitle)
                                intent.putExtra(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY, advertiseDescription)
                            }
                            "EXTERNAL" -> {
                                val link = advertiseModel.link
                                intent.putExtra(RootActivity.OPEN_LINK_NOTIFICATION_KEY, link)
                            }
                            "INTERNAL" -> {
                                val internalPeer = advertiseModel.peerId
                                intent.putExtra(RootActivity.OPEN_SUBSYSTEM_NOTIFICATION_KEY, internalPeer as Serializable?)
                            }
                        }
                        // The advertisement's id is used as the notification id, so a later push
                        // with the same id replaces this one.
                        makeNotification(intent, advertiseModel.title, advertiseModel.description, advertiseModel.id)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a high-priority, auto-cancelling notification that opens the given intent through a
     * back stack, then posts it under notificationId. A later call with the same id replaces the
     * notification already shown.
     */
    private fun makeNotification(intent: Intent, nTitle: String?, msg: String?, notificationId: Int) {
        val context = this
        val notificationManager = NotificationManagerCompat.from(context)
        // Notification channels exist only from API 26, so on older versions priority and lights
        // come from the builder alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // a channel registered under the app name with less than max importance is removed
            val channelName = getString(R.string.app_name)
            val notificationChannelCompat = notificationManager.getNotificationChannelCompat(channelName)
            if (notificationChannelCompat != null && notificationChannelCompat.importance < NotificationManagerCompat.IMPORTANCE_MAX) {
                notificationManager.deleteNotificationChannel(channelName)
            }
            val description = getString(R.string.notification_desc_base)
            // The channel is created again on every call. Creating a channel whose id already
            // exists does not lower its importance or change the user's settings for it.
            val channel = NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_MAX)
                    .setName(getString(R.string.app_name))
                    .setDescription(description)
                    .setLightsEnabled(true)
                    .setLightColor(Color.GREEN)
                    .setVibrationEnabled(true)
                    .setShowBadge(true)
                    .build()
            notificationManager.createNotificationChannel(channel)
        }
        var builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        val taskStackBuilder = TaskStackBuilder.create(context)
        // The parent stack declared for RootActivity is added, so pressing back from the opened
        // screen goes to its parent instead of leaving the app.
        taskStackBuilder.addNextIntentWithParentStack(intent)
        // Each PendingIntent uses the notification id as its request code, so notifications with
        // different ids keep their own extras. With FLAG_UPDATE_CURRENT, a notification with the
        // same id updates the extras of the earlier one.
        builder.setContentIntent(taskStackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_app_notify)
                .setContentTitle(nTitle)
                .setAutoCancel(true)
                .setContentText(msg)
                .setLights(Color.GREEN, 1000, 1000)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
        // The notification is built before the permission check. When permission is denied, it is
        // simply discarded.
        val notification = builder.build()

        // Without the POST_NOTIFICATIONS grant, the method returns without posting anything.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        notificationManager.notify(notificationId, notification)
    }

    /**
     * This is the common base of the payload classes. Its only job is to expose type for the first
     * parsing pass in onMessageReceived.
     */
    open class BaseNotificationData {
        lateinit var type: String
    }

    /**
     * Filled by Gson from the message JSON. Gson does not call this constructor, so a field
     * missing from the JSON is left at its JVM default, such as 0 for topicId.
     */
    data class NotificationNewMessageData(val date: Long, val text: String, val author: String,
                                          val contentType: Int, val avatar: String, val topic: String,
                                          val topicAvatar: String, val authorId: Int, val topicId: Int,
                                          val topicType: Int, val messageId: Long, val mentions: List<Int>,
                                          val canReply: Boolean) : BaseNotificationData()

    /**
     * The peerId is the unique id later decoded by Peer.fromUniqueId. The messageIds list gives
     * the messages to remove from notifications.
     */
    data class NotificationDeleteMessageData(val peerId: Long, val messageIds: List<Long>) : BaseNotificationData()

    /**
     * The SerializedName annotations map the snake_case keys of the push JSON onto these
     * properties.
     */
    data class NotificationIncomingMeetData(@SerializedName("peer_uid")
                                            val peerUId: Long,
                                            @SerializedName("caller")
                                            val caller: String,
                                            @SerializedName("meet_data")
                                            val meetData: JitsiMeetData) : BaseNotificationData()

    companion object {
        /**
         * Prepended to every FCM token before it is registered, so the token's provider can be
         * told from the string itself.
         */
        const val GOOGLE_PROVIDER_PREFIX = "FCM_"

        const val TAG: String = "BalonetPushService"
        /**
         * The channel that makeNotification creates and posts to on API 26 and higher.
         */
        private const val NOTIFICATION_CHANNEL_ID = "message_channel"
    }
}

/*
 * Turns the messenger's notification callbacks into Android system notifications: a short in-app
 * sound, plus one MessagingStyle notification per dialog with reply and mark-as-read actions.
 * onPushNotification rebuilds every dialog's notification from the given list, posting each under
 * the peer id so a later post replaces the earlier one. onUpdateNotification re-runs that build in
 * update mode, but only when a matching notification is still on screen. The SoundPool is created
 * on the first in-app arrival and reused. Both build paths first make sure the message channel
 * exists at maximum importance.
 */
package im.actor.sdk.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.graphics.drawable.IconCompat;

import coil.Coil;
import coil.ImageLoaders;
import coil.request.ImageRequest;

import im.actor.core.Messenger;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.providers.NotificationProvider;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Log;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The peer id is used as the notification id, so each dialog has at most one notification on
 * screen and the hide methods can cancel it by that id.
 */
public class AndroidNotifications implements NotificationProvider {
    /**
     * Every builder and both channel setups use this id, so deleting and recreating the channel
     * under it affects all message notifications.
     */
    public static final String CHANNEL_ID = "message_channel";

    private final Context context;
    /**
     * These are read once in the constructor: the RemoteInput result key and the actions set on
     * the reply and mark-as-read broadcast intents.
     */
    private String EXTRA_REPLY;
    private String ACTION_REPLY;
    private String ACTION_READ;
    /**
     * Built on the first in-app arrival and kept for later calls; soundId is the sample loaded
     * into it.
     */
    private SoundPool soundPool;
    private int soundId;

    public AndroidNotifications(Context context) {
        this.context = context;
        this.EXTRA_REPLY = GlobalUtils.getAndroidNotificationExtraReply();
        this.ACTION_REPLY = GlobalUtils.getAndroidNotificationActionReply();
        this.ACTION_READ = GlobalUtils.getAndroidNotificationActionSeen();
    }

    @Override
    public void onMessageArriveInApp(Messenger messenger) {
        // This runs before the ringer and Do Not Disturb checks, so it happens even when no sound
        // ends up playing.
        ActorSDK.sharedActor().waitForDialogsHistory();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only normal ringer mode plays the sound; silent and vibrate modes return here.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Stay silent while "Do Not Disturb" blocks all interruptions
        if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_NONE) {
            return;
        }

        // The pool is built once with a single stream, so a new sound cuts off one that is still
        // playing instead of overlapping it.
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(attributes)
                    .build();
            soundId = soundPool.load(context, R.raw.notification, 1);

        }
        // Full left and right volume, priority 0, loop 0 (play once, no repeat) and rate 1 (normal
        // speed).
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    @Override
    public void onPushNotification(List<Notification> topNotifications, boolean isUpdate) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Notification channels exist only from API 26, so older devices skip channel setup and
        // rely on the builder's priority and defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String description = context.getString(R.string.notification_desc_base);

            final NotificationChannelCompat existingChannel = notificationManager
                    .getNotificationChannelCompat(CHANNEL_ID);

            // Delete existing channel if it has lower importance
            if (existingChannel != null && existingChannel.getImportance() < NotificationManagerCompat.IMPORTANCE_MAX) {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            }

            final NotificationChannelCompat channel = new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_MAX)
                    .setName(context.getString(R.string.app_name))
                    .setDescription(description)
                    .setLightsEnabled(true)
                    .setLightColor(getNotificationColor())
                    .setVibrationEnabled(true)
                    .setShowBadge(true)
                    .build();
            // Creating a channel that already exists updates only its name and description, so
            // this can run on every push.
            notificationManager.createNotificationChannel(channel);
        }

        // If no messages available to show in alert just cancel all
        if (topNotifications.isEmpty()) {
            // The loop below then has nothing to do, so an empty list simply clears every
            // notification this app shows.
            notificationManager.cancelAll();
        }

        // Each Notification covers one dialog; all its pending messages are gathered into a single
        // notification.
        for (Notification n : topNotifications) {
            String senderName = "";
            String senderAvatarUrl = "";
            String senderAvatarPath = "";
            Peer peer = n.getPeer();
            boolean canReply = n.getCanReply();

            // Only private and group peers fill these; any other peer type keeps the empty name
            // and avatar strings.
            switch (peer.getPeerType()) {
                case PRIVATE:
                    senderAvatarUrl = n.getSenderAvatarURL();
                    senderAvatarPath = n.getSenderAvatarPath();
                    senderName = n.getSenderName();
                    break;
                case GROUP:
                    senderAvatarUrl = n.getGroupAvatarURL();
                    senderAvatarPath = n.getGroupAvatarPath();
                    senderName = n.getGroupName();
                    break;
            }

            // Building Remote User
            final Person.Builder sender = new Person.Builder()
                    .setName(senderName)
                    .setKey(String.valueOf(peer.getPeerId()));

            Bitmap bitmap = null;

            // Avatar lookup order: first the remote URL loaded through Coil, then a bitmap built
            // from the local path and name at 55dp.
            if (senderAvatarUrl != null && !senderAvatarUrl.isEmpty()) {
                final String cleanUrl = new String(senderAvatarUrl.getBytes(StandardCharsets.UTF_8));
                final ImageRequest request = new ImageRequest.Builder(context)
                        .data(cleanUrl)
                        .build();

                // executeBlocking holds the calling thread until the image request finishes, and
                // this can happen once per dialog and once per message sender.
                Drawable drawable = ImageLoaders.executeBlocking(Coil.imageLoader(context), request).getDrawable();
                if (drawable != null) {
                    // The drawable is cast to BitmapDrawable to get the Bitmap the notification
                    // icon needs.
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                }
            }

            if (bitmap == null) {
                bitmap = ExtensionsKt.getAdjustedAvatarBitmap(
                        peer,
                        context,
                        senderAvatarPath,
                        senderName,
                        n.getGroupType(),
                        Screen.dp(55)
                );
            }

            // Building Icon
            IconCompat icon = null;
            // If no bitmap came from either source, the icon stays null; the dialog person then
            // has no icon, and neither do channel messages, which reuse it.
            if (bitmap != null) {
                icon = IconCompat.createWithBitmap(bitmap);
                sender.setIcon(icon);
            }

            final Person sendersPerson = sender.build();

            // Building Style
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(
                    sendersPerson
            ).setConversationTitle(senderName);

            // rids gets one entry for every message, service acts included; eventCount counts only
            // service acts; lastReceivedDate is passed to the reply and read actions.
            ArrayList<Long> rids = new ArrayList<>();
            long lastReceivedDate = 0;
            int eventCount = 0;

            for (PendingNotification m : n.getMessages()) {
                // Keeps the newest date seen: dates 100, 250, 180 leave 250, whatever order the
                // messages come in.
                lastReceivedDate = Math.max(m.getDate(), lastReceivedDate);
                rids.add(m.getRId());

                // Service acts get no line of their own; they are counted and shown later as one
                // summary line.
                if (m.getContent().getContentType() == ContentType.SERVICE_ACT) {
                    eventCount++;
                    continue;
                }

                // Building Remote User
                final Person.Builder messengerBuilder = new Person.Builder()
                        .setName(n.getGroupType() == GroupType.CHANNEL ? m.getGroupName() : m.getSenderName())
                        .setKey(String.valueOf(m.getSenderId()));

                // Building Icon
                if (n.getGroupType() == GroupType.CHANNEL) {
                    messengerBuilder.setIcon(icon);
                } else {
                    Bitmap mBitmap = null;
                    if (m.getSenderAvatarURL() != null && !m.getSenderAvatarURL().isEmpty()) {
                        final String cleanUrl = new String(m.getSenderAvatarURL().getBytes(StandardCharsets.UTF_8));
                        final ImageRequest request = new ImageRequest.Builder(context)
                                .data(cleanUrl)
                                .build();

                        Drawable drawable = ImageLoaders.executeBlocking(Coil.imageLoader(context), request).getDrawable();
                        if (drawable != null) {
                            mBitmap = ((BitmapDrawable) drawable).getBitmap();
                        }
                    }

                    if (mBitmap == null) {
                        mBitmap = ExtensionsKt.getAdjustedAvatarBitmap(
                                Peer.user(m.getSenderId()),
                                context,
                                m.getSenderAvatarPath(),
                                m.getSenderName(),
                                GroupType.OTHER,
                                Screen.dp(55)
                        );
                    }

                    if (mBitmap != null) {
                        messengerBuilder.setIcon(IconCompat.createWithBitmap(mBitmap));
                    }
                }

                final Person person = messengerBuilder.build();

                String messageText;
                try {
                    messageText = ActorSDKMessenger.messenger().getFormatter().formatNotificationText(m, n.getGroupType());
                } catch (Exception e) {
                    // If the formatter throws, the raw content text is shown instead, so one
                    // message cannot stop the notification from being built.
                    messageText = m.getContent().getText();
                }

                style.addMessage(
                        new NotificationCompat.MessagingStyle.Message(
                                messageText,
                                m.getDate(),
                                person
                        )
                );
            }

            // All service acts become one line, for example 3 events give the new_event string
            // with a formatted 3, stamped with the current time and attributed to the dialog
            // person.
            if (eventCount > 0) {
                style.addMessage(
                        new NotificationCompat.MessagingStyle.Message(
                                context.getString(R.string.new_event, LayoutUtil.formatNumber(eventCount)),
                                new Date().getTime(),
                                sendersPerson
                        )
                );
            }
            // Set is group conversation
            style.setGroupConversation(peer.getPeerType() == PeerType.GROUP && n.getGroupType() != GroupType.CHANNEL);
            // Building chat intent
            Intent chatIntent = Intents.openDialog(peer, false, context);
            // An action unique to each peer makes each dialog's chat Intent distinct. All content
            // PendingIntents use request code 0, so without this, FLAG_UPDATE_CURRENT would
            // overwrite an earlier dialog's extras and every tap would open the same chat.
            chatIntent.setAction(String.valueOf(peer.getUniqueId()));

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(chatIntent);
            PendingIntent pending = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Building notification
            boolean isVisible = true;
            // A project group whose notification text is hidden is suppressed for users who cannot
            // edit admins; getOrNull leaves an unknown group visible.
            if (peer.getPeerType().equals(PeerType.GROUP)) {
                GroupVM groupVM = ActorSDKMessenger.groups().getOrNull((long) peer.getPeerId());

                if (groupVM != null
                        && groupVM.getGroupType() == GroupType.PROJECT
                        && groupVM.getIsNotificationTextHidden().get()
                        && !groupVM.getIsCanEditAdmins().get()) {

                    isVisible = false;
                }
            }

            // On API 26 and above the channel's settings decide sound and importance; setPriority
            // and setDefaults matter only on older versions.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

            builder.setStyle(style)
                    .setSmallIcon(R.drawable.ic_app_notify)
                    .setLargeIcon(
                            ExtensionsKt.getSquaredBitmap(
                                    ExtensionsKt.getRoundedBitmapDrawable(
                                            context,
                                            bitmap,
                                            Screen.dp(55)
                                    ),
                                    Screen.dp(55)
                            )
                    )

                    .setContentIntent(pending)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setLights(getNotificationColor(), 1000, 1000)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            // For updates, setOnlyAlertOnce stops a notification already on screen from sounding
            // or vibrating again; fresh pushes set it to false so each one alerts.
            if (isUpdate) {
                builder.setOnlyAlertOnce(true).setSound(null);
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setOnlyAlertOnce(false);
            }

            // The reply action is added only when the notification allows replies; mark-as-read
            // below is always added.
            if (canReply) {
                Intent replyIntent = new Intent(context, NotificationReceiver.class);
                replyIntent.setAction(ACTION_REPLY);
                replyIntent.putExtra("chat_peer", peer.getUniqueId());
                replyIntent.putExtra("message_date_to_seen", lastReceivedDate);
                // From API 31 every PendingIntent must state its mutability, and a reply intent
                // has to be mutable so the system can attach the RemoteInput text.
                int pendingIntentFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT;
                // Using the peer id as request code keeps each dialog's reply intent separate; the
                // mark-as-read intent shares the code but has a different action, so the two stay
                // distinct.
                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context,
                        peer.getPeerId(), replyIntent, pendingIntentFlag);
                String replyLabel = context.getString(R.string.notifications_reply_action);
                RemoteInput remoteInput = new RemoteInput.Builder(EXTRA_REPLY)
                        .setLabel(replyLabel)
                        .build();
                // setAllowGeneratedReplies and the reply semantic action let the system offer
                // suggested replies and recognise the button as a reply.
                builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_send,
                        replyLabel, actionPendingIntent)
                        .addRemoteInput(remoteInput)
                        .setAllowGeneratedReplies(true)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                        .build());
            }

            builder.setShowWhen(true);

            // Mark as read
            Intent markAsReadIntent = new Intent(context, NotificationReceiver.class);
            markAsReadIntent.setAction(ACTION_READ);
            markAsReadIntent.putExtra("chat_peer", peer.getUniqueId());
            markAsReadIntent.putExtra("message_date_to_seen", lastReceivedDate);
            int pendingIntentFlagMarkRead = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent markReadPendingIntent = PendingIntent.getBroadcast(context,
                    peer.getPeerId(), markAsReadIntent, pendingIntentFlagMarkRead);
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_read_white_24dp,
                    context.getString(R.string.notifications_mark_as_read_action),
                    markReadPendingIntent)
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                    .build());

            final android.app.Notification notificationToShow = builder.build();

            // Since each message, service or not, adds to rids, this branch means the dialog had
            // no messages; a hidden dialog's notification is cancelled, and a visible one is left
            // as it is.
            if (rids.isEmpty() && eventCount == 0) {
                if (!isVisible) {
                    notificationManager.cancel(peer.getPeerId());
                }
            } else {
                if (isVisible) {
                    // Posting under the peer id replaces any notification already shown for this
                    // dialog.
                    notificationManager.notify(peer.getPeerId(), notificationToShow);
                }
            }
        }
    }

    @Override
    public void onUpdateNotification(List<Notification> topNotifications) {
        // Logs the incoming list for debugging; it does not affect the result.
        Log.d("onUpdateNotification", topNotifications.toString());

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Same channel setup as onPushNotification, so an update alone also restores maximum
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String description = context.getString(R.string.notification_desc_base);

            final NotificationChannelCompat existingChannel = notificationManager
                    .getNotificationChannelCompat(CHANNEL_ID);

            if (existingChannel != null && existingChannel.getImportance() < NotificationManagerCompat.IMPORTANCE_MAX) {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            }

            final NotificationChannelCompat channel = new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_MAX)
                    .setName(context.getString(R.string.app_name))
                    .setDescription(description)
                    .setLightsEnabled(true)
                    .setLightColor(getNotificationColor())
                    .setVibrationEnabled(true)
                    .setShowBadge(true)
                    .build();
            notificationManager.createNotificationChannel(channel);
        }

        if (topNotifications.isEmpty()) {
            // An empty list clears all notifications, and the loop below then does nothing.
            notificationManager.cancelAll();
        }

        for (Notification n : topNotifications) {
            Peer peer = n.getPeer();

            // Only dialogs that still have a notification on screen are considered; the rest are
            // skipped.
            android.app.Notification prevNotification = getActiveNotification(peer.getPeerId());
            if (prevNotification == null)
                continue;

            // Active notifications that were not built with MessagingStyle give null here and are
            // skipped.
            NotificationCompat.MessagingStyle prevNotificationStyle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(prevNotification);
            if (prevNotificationStyle == null)
                continue;

            String key = prevNotificationStyle.getUser().getKey();
            // onPushNotification sets the style's user key to the peer id, so a match ties the
            // on-screen notification to this dialog.
            if (key.equals(String.valueOf(peer.getPeerId()))) {
                Log.d("onUpdateNotification", prevNotificationStyle.getMessages().toString());
                // The whole list is rebuilt once in update mode, so no other dialog triggers it
                // again; the break ends the loop after that one call.
                onPushNotification(topNotifications, true);
                break;
            }
        }
    }

    /**
     * Scans the manager's active notifications for the given id and returns the first match, or
     * null when none is showing.
     */
    public android.app.Notification getActiveNotification(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            if (statusBarNotification.getId() == notificationId) {
                return statusBarNotification.getNotification();
            }
        }
        return null;
    }

    /**
     * Empty: this provider does its work in onPushNotification, and this callback does nothing.
     */
    @Override
    @Deprecated
    public void onNotification(Messenger messenger, List<Notification> topNotifications) {
    }

    /**
     * Empty: updates are handled by the single-argument onUpdateNotification.
     */
    @Override
    public void onUpdateNotification(Messenger messenger, List<Notification> topNotifications) {
    }

    @Override
    public void hideAllNotifications() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Cancels every notification this app has posted, including any outside the message
        // channel.
        notificationManager.cancelAll();
    }

    @Override
    public void hideNotification(Peer peer) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Works because notifications are posted with the peer id as their id.
        notificationManager.cancel(peer.getPeerId());
    }

    @Override
    public void hideNotification(int notificationId) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notificationId);
    }

    /**
     * Groups take their name from the group view model; any other peer takes the formatter's
     * performer name for that peer id.
     */
    private String getDialogName(Messenger messenger, Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
            return groupVM.getName().get();
        } else {
            return messenger.getFormatter().formatPerformerName(peer.getPeerId());
        }
    }

    /**
     * The same value sets the channel's light color and the builder's lights (1000 ms on, 1000 ms
     * off).
     */
    private int getNotificationColor() {
        return 0xff00ff00;
    }
}

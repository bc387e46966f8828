/*
 * Handles the two notification action intents. It reads the chat peer and the message date from
 * the extras and, for a reply, sends the trimmed text. For either action it then marks the chat
 * read up to that date and cancels the notification whose id is the peer id.
 */
package im.actor.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.actors.messages.Void;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;

/**
 * The actions of a message notification: "reply" sends the typed text to the chat, and both it
 * and "mark as read" read the chat up to the notified message and take the notification away.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called before any messenger use, so the send and read calls below run only after it
        // returns.
        ActorSDK.sharedActor().waitForReady();
        // Missing extras default to 0 for both the peer id and the date.
        Peer peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0));
        long date = intent.getLongExtra("message_date_to_seen", 0);
        if (GlobalUtils.getAndroidNotificationActionReply().equals(intent.getAction())) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence text = results != null ? results.getCharSequence(GlobalUtils.getAndroidNotificationExtraReply()) : null;
            // Blank or whitespace-only replies send nothing, yet still fall through to marking the
            // chat read.
            if (text != null && text.toString().trim().length() > 0) {
                ActorSDKMessenger.messenger().sendMessage(peer, text.toString().trim());
            }
        } else if (!GlobalUtils.getAndroidNotificationActionSeen().equals(intent.getAction())) {
            // Any action other than reply or seen leaves everything untouched.
            return;
        }
        ActorSDKMessenger.messenger().markDialogAsRead(peer, date).start(new CommandCallback<Void>() {
            @Override
            public void onResult(Void res) {
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
        // Cancels the notification posted under the peer id with no tag, without waiting for the
        // read command's result.
        NotificationManagerCompat.from(context).cancel(peer.getPeerId());
    }
}

/*
 * Static shortcuts that open profile and chat screens from any context.
 */
package im.actor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.profile.ProfileActivity;
import im.actor.sdk.util.ActorSDKMessenger;

@SuppressWarnings("unused")
public class ActorSDKLauncher {

    @SuppressWarnings("UnusedParameters")
    public static void startProfileActivity(Context context, int uid) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        startActivity(context, bundle, ProfileActivity.class);
    }

    /**
     * Private peers open a chat only when the user is already in the local users store; groups go
     * through Intents.join; any other peer type does nothing.
     */
    public static void openPeer(BaseActivity baseActivity, Peer peer) {
        if (peer.getPeerType() == PeerType.PRIVATE) {
            UserVM userVM = ActorSDKMessenger.users().getOrNull(peer.getPeerId());
            if (userVM != null) {
                ActorSDK.sharedActor().startChatActivity(baseActivity, peer, false);
            }
        } else if (peer.getPeerType() == PeerType.GROUP) {
            Intents.join(baseActivity, peer.getPeerId());
        }
    }

    /**
     * Always takes the join path with false and the given text, whatever the peer type.
     */
    public static void openPeerUsingExtra(BaseActivity baseActivity, Peer peer, String peerText) {
        Intents.join(baseActivity, peer.getPeerId(), false, peerText);
    }

    private static void startActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

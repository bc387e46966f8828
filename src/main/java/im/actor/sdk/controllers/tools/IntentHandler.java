/*
 * Turns invite links and nicknames into an open chat or a join screen. handleIntent passes VIEW
 * intents to handleJoinLink, which checks the URL against the accepted link forms, then splits off
 * the query string and takes the last path segment as the invite token. handleJoinWithToken
 * fetches the invite data for that token and either opens the group by id, shows the join-by-token
 * screen, or shows an invalid-link toast. handleJoinWithNickname searches peers and opens the
 * first user or group whose name matches, otherwise shows a not-found toast.
 */
package im.actor.sdk.controllers.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.HTTP;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;

import java.net.URL;
import java.util.List;

public class IntentHandler {
    public static void handleIntent(BaseActivity baseActivity, Intent intent, boolean finishOnOpen) {
        handleJoinLinkIntent(baseActivity, intent, finishOnOpen);
    }

    private static void handleJoinLinkIntent(BaseActivity baseActivity, Intent intent, boolean finishOnOpen) {
        // Only VIEW intents that carry data are handled; any other intent is ignored without
        // feedback.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW) && intent.getData() != null) {
            Uri data = intent.getData();
            handleJoinLink(baseActivity, data.toString(), finishOnOpen);
        }
    }

    public static void handleJoinLink(BaseActivity baseActivity, String url, boolean finishOnOpen) {
        // A link with the brand name followed by "://" anywhere in it is accepted, compared in
        // lower case.
        boolean isGeneralBaloNetLink = url.toLowerCase().contains(baseActivity.getResources().getString(R.string.app_brand_name) + "://");
        // Besides brand-scheme links, the join prefix is accepted over https or http, with both
        // sides lowercased so the case of the link does not matter.
        if (("prod".equals("dev") &&  url.toLowerCase().startsWith("https://api.messenger.example".toLowerCase()))
                                            || url.toLowerCase().startsWith("https://messenger.example/join/".toLowerCase())
                                            || url.toLowerCase().startsWith("https://messenger.example/join/".replaceFirst("https://", "http://").toLowerCase())
                                            || isGeneralBaloNetLink) {
            String queryString = null;
            // For a brand-scheme link, java.net.URL throws because it does not know the protocol,
            // so the exception is only logged and queryString stays null.
            try {
                queryString = new URL(url).getQuery();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url.lastIndexOf("?") != -1) {
                url = url.substring(0, url.lastIndexOf("?"));
            }
            int idx = url.lastIndexOf("/");
            String token = url.substring(idx + 1);
            String finalQueryStrings = queryString;
            handleJoinWithToken(baseActivity, token, finishOnOpen, finalQueryStrings);
        }
    }

    public static void handleJoinWithToken(BaseActivity baseActivity, String token, boolean finishOnOpen, String finalQueryStrings) {
        // The token is appended directly to the invite data URL from the SDK settings.
        String url = ActorSDK.sharedActor().getInviteDataUrl() + token;
        // The request runs through the activity's execute, which shows the progress_common message
        // while it is pending.
        baseActivity.execute(HTTP.getMethodNonePartial(url, 0, 0, 0).then((HTTPResponse response) -> {
            try {
                // A body without "group" or "title" throws into the outer catch, which logs it
                // and shows the invalid-link toast, as an HTTP failure does.
                JSONObject rootObj = new JSONObject(new String(response.getContent(), "utf-8"));
                JSONObject groupInfo = rootObj.getJSONObject("group");
                String title = groupInfo.getString("title");

                // Without both id and isPublic, the group can't be checked locally, so the token
                // screen is the only option.
                if (groupInfo.has("id") && groupInfo.has("isPublic")) {
                    int id = groupInfo.getInt("id");
                    boolean isPublic = groupInfo.getBoolean("isPublic");
                    try {
                        // Any exception from the local lookup or the membership checks sends
                        // control to the catch below.
                        GroupVM currentGroup = ActorSDKMessenger.groups().get(id);
                        // A member, or a group that JoinLinkUtil says can just be opened, is
                        // opened by id instead of going through the token join.
                        if (currentGroup.isMember().get() || JoinLinkUtil.shouldJustOpen(currentGroup, isPublic)) {
                            Intents.join(baseActivity, id, finishOnOpen, finalQueryStrings);
                        } else {
                            Intents.joinViaToken(baseActivity, token, title, finalQueryStrings, finishOnOpen);
                        }
                    } catch (Exception e) {
                        if (isPublic) {
                            // For a public group that failed the local path, the group is first
                            // found on the server by id, and the shouldJustOpen check is repeated
                            // on the result.
                            baseActivity.execute(ActorSDKMessenger.messenger().findPublicGroupById(id).then((Peer value) -> {
                                if (JoinLinkUtil.shouldJustOpen(ActorSDKMessenger.groups().get(id), true)) {
                                    Intent intent = Intents.openDialog(value, false, baseActivity, finalQueryStrings);
                                    baseActivity.startActivity(intent);
                                    // finishOnOpen closes the activity that handled the link once
                                    // the dialog has been started.
                                    if (finishOnOpen) {
                                        baseActivity.finish();
                                    }
                                } else {
                                    Intents.joinViaToken(baseActivity, token, title, finalQueryStrings, finishOnOpen);
                                }
                            }));
                        } else {
                            Intents.joinViaToken(baseActivity, token, title, finalQueryStrings, finishOnOpen);
                        }
                    }

                } else {
                    Intents.joinViaToken(baseActivity, token, title, finalQueryStrings, finishOnOpen);
                }
            } catch (Exception e) {
                e.printStackTrace();
                baseActivity.toast(R.string.error_invalid_link);
            }
        }).failure(e -> {
            baseActivity.toast(R.string.error_invalid_link);
        }), R.string.progress_common, true);
    }

    public static void handleJoinWithNickname(BaseActivity baseActivity, String nick) {
        baseActivity.execute(ActorSDKMessenger.messenger().getModuleContext().getSearchModule().findPeers(nick), R.string.progress_common, true)
                .then((List<PeerSearchEntity> peers) -> {
                    if (!peers.isEmpty()) {
                        for (PeerSearchEntity peer : peers) {
                            Peer peerObj = peer.getPeer();
                            // A user matches when their nick equals the searched nick ignoring
                            // case; users without a nick are skipped.
                            if (peerObj.getPeerType() == PeerType.PRIVATE) {
                                UserVM user = ActorSDKMessenger.users().get(peerObj.getPeerId());
                                if (user.getNick().get() != null && user.getNick().get().equalsIgnoreCase(nick)) {
                                    ActorSDKLauncher.openPeer(baseActivity, peerObj);
                                    return;
                                }
                            } else if (peerObj.getPeerType() == PeerType.GROUP) {
                                // the group's short name is what a nick link matches
                                String shortName = ActorSDKMessenger.groups().get(peerObj.getPeerId()).getShortName().get();
                                // Adding "@" to both sides and lowercasing them compares the short
                                // name with the nick ignoring case, e.g. short name "Team" matches
                                // nick "team".
                                String matchStr = shortName != null ? "@" + shortName : null;
                                if (matchStr != null && matchStr.toLowerCase().equals("@"+nick.toLowerCase())) {
                                    ActorSDKLauncher.openPeer(baseActivity, peerObj);
                                    return;
                                }
                            }
                        }
                        // Results that contain no exact match get the same not-found toast as an
                        // empty search.
                        cannotFindUser(baseActivity);
                    } else {
                        cannotFindUser(baseActivity);
                    }
                }).failure(e -> {
            // A failed search is reported to the user as not found and the error is logged.
            cannotFindUser(baseActivity);
            e.printStackTrace();
        });
    }

    private static void cannotFindUser(Context context) {
        ExtensionsKt.showSafe(Toast.makeText(context, context.getString(R.string.main_search_empty), Toast.LENGTH_SHORT));
    }
}

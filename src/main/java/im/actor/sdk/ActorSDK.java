package im.actor.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;

import im.actor.core.AndroidMessenger;
import im.actor.core.ConfigurationBuilder;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.group.GroupInfoActivity;
import im.actor.sdk.controllers.introSlider.IntroSliderActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.core.AndroidCallsProvider;
import im.actor.sdk.core.AndroidNotifications;
import im.actor.sdk.core.AndroidPhoneBook;
import im.actor.sdk.push.NotificationsService;
import im.actor.sdk.util.Devices;
import im.actor.sdk.util.brand.Brand;

/**
 * The SDK singleton: holds the options the application sets before createActor, creates the
 * messenger, and starts the app's top-level screens.
 */
public class ActorSDK {

    private static final String TAG = "ActorSDK";
    private static final ActorSDK sdk = new ActorSDK();

    /**
     * Setting that names the server endpoints (comma separated, e.g. "tcp://127.0.0.1:9070"); it
     * wins over the brand endpoints. Read from the system properties, then from the preferences.
     */
    public static final String ENDPOINT_SETTING = "brightline.endpoint";
    /**
     * Setting that names the HTTP gateways (comma separated, e.g. "http://127.0.0.1:9080"); it wins
     * over the brand gateways.
     */
    public static final String GATEWAY_SETTING = "brightline.gateway";
    /**
     * Settings of the account startSignIn signs in with: its phone number, the code the sign-in
     * stand-in accepts, and the name a new account signs up with.
     */
    public static final String ACCOUNT_SETTING = "brightline.account";
    public static final String CODE_SETTING = "brightline.code";
    public static final String NAME_SETTING = "brightline.name";

    public static ActorSDK sharedActor() {
        return sdk;
    }

    public ActorStyle style = new ActorStyle();

    private Application application;
    private volatile AndroidMessenger messenger;
    private final Object loadLock = new Object();
    private volatile boolean isLoaded = false;

    private int authType = 0;
    private String[] endpoints = BuildConfig.ENDPOINTS;
    private long pushId = 0;
    private boolean isKeepAliveEnabled = false;
    private boolean isBackgroundConnectionEnabled = false;
    private boolean callsEnabled = false;
    private boolean videoCallsEnabled = false;
    private boolean shouldStartSlider = !BuildConfig.SKIP_SLIDER;
    private String appName = BuildConfig.APPLICATION_NAME;
    private int apiAppId = BuildConfig.API_APP_ID;

    /**
     * Builds the messenger with the options set so far. Any thread waiting in waitForReady is
     * released once it exists.
     */
    public void createActor(final Application application) {
        this.application = application;
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }
        ConfigurationBuilder builder = new ConfigurationBuilder();
        for (String endpoint : getEndpoints()) {
            builder.addEndpoint(endpoint);
        }
        for (String gateway : getGateways()) {
            builder.addGateway(gateway);
        }
        builder.setDeviceTitle(Devices.getDeviceName());
        builder.setTimeZone(java.util.TimeZone.getDefault().getID());
        builder.setPhoneBookProvider(new AndroidPhoneBook());
        builder.setNotificationProvider(new AndroidNotifications(application));
        builder.setCallsProvider(new AndroidCallsProvider());
        messenger = new AndroidMessenger(application, builder.build());

        synchronized (loadLock) {
            isLoaded = true;
            loadLock.notifyAll();
        }
        NotificationsService.startIfNeeded(application);
    }

    /**
     * The endpoint setting, when present, replaces the endpoints the brand set.
     */
    public String[] getEndpoints() {
        String setting = setting(ENDPOINT_SETTING);
        return setting != null ? setting.split(",") : endpoints;
    }

    public String[] getGateways() {
        String setting = setting(GATEWAY_SETTING);
        return setting != null ? setting.split(",") : Brand.INSTANCE.getGateWays();
    }

    /**
     * A setting from the system properties, else from the app preferences; null when unset.
     */
    public static String setting(String key) {
        String value = System.getProperty(key);
        if (value == null || value.isEmpty()) {
            value = Storage.createPreferencesStorage().getString(key);
        }
        return value == null || value.isEmpty() ? null : value;
    }

    public void setEndpoints(String[] endpoints) {
        this.endpoints = endpoints;
    }

    /**
     * Blocks until createActor has built the messenger.
     */
    public void waitForReady() {
        if (isLoaded) {
            return;
        }
        synchronized (loadLock) {
            while (!isLoaded) {
                try {
                    loadLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Blocks until the messenger exists; dialogs then load in the background and are read from
     * storage as they arrive.
     */
    public void waitForDialogsHistory() {
        waitForReady();
    }

    /**
     * The app's FileProvider (the manifest's "<package>.provider"), for sharing its own files.
     */
    public String getInternalFileProviderAuthority() {
        return application.getPackageName() + ".provider";
    }

    public AndroidMessenger getMessenger() {
        return messenger;
    }

    public Application getApplication() {
        return application;
    }

    //
    // Options
    //

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public boolean isKeepAliveEnabled() {
        return isKeepAliveEnabled;
    }

    public void setIsKeepAliveEnabled(boolean isKeepAliveEnabled) {
        this.isKeepAliveEnabled = isKeepAliveEnabled;
    }

    public boolean isBackgroundConnectionEnabled() {
        return isBackgroundConnectionEnabled;
    }

    public void setIsBackgroundConnectionEnabled(boolean isBackgroundConnectionEnabled) {
        this.isBackgroundConnectionEnabled = isBackgroundConnectionEnabled;
    }

    public boolean isCallsEnabled() {
        return callsEnabled;
    }

    public void setCallsEnabled(boolean callsEnabled) {
        this.callsEnabled = callsEnabled;
    }

    public boolean isVideoCallsEnabled() {
        return videoCallsEnabled;
    }

    public void setVideoCallsEnabled(boolean videoCallsEnabled) {
        this.videoCallsEnabled = videoCallsEnabled;
    }

    public void setShouldStartSlider(boolean shouldStartSlider) {
        this.shouldStartSlider = shouldStartSlider;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getApiAppId() {
        return apiAppId;
    }

    public void setApiAppId(int apiAppId) {
        this.apiAppId = apiAppId;
    }

    public String getAppNameTranslated() {
        return application != null ? application.getString(R.string.app_name) : appName;
    }

    public String getInviteDataUrl() {
        return getGateways()[0] + "/v1/groups/invites/";
    }

    /**
     * Invite links are the brand's join link followed by the group token.
     */
    public String getGroupInvitePrefix() {
        return BuildConfig.JOIN_LINK;
    }

    /**
     * Keeps the notifications service running when the keep-alive option is on.
     */
    public void startKeepAliveServiceIfNeeded() {
        if (application != null) {
            NotificationsService.startIfNeeded(application);
        }
    }

    //
    // Screens
    //

    /**
     * Opens the main screen for a signed-in user, or the slider and sign-in for anyone else.
     */
    public void startIntroSlider(Context context) {
        if (messenger != null && messenger.isLoggedIn()) {
            startMessagingApp(context);
        } else if (shouldStartSlider) {
            startActivity(context, new Intent(context, IntroSliderActivity.class));
        } else {
            startSignIn(context);
        }
    }

    /**
     * Signs in through the core with the account the setting names, then opens the main screen.
     * With no account set nothing can sign in, so it only says so.
     */
    public void startSignIn(final Context context) {
        String account = setting(ACCOUNT_SETTING);
        if (account == null) {
            Log.d(TAG, "No account is set in " + ACCOUNT_SETTING);
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_LONG).show();
            return;
        }
        String code = setting(CODE_SETTING);
        String name = setting(NAME_SETTING);
        messenger.signIn(Long.parseLong(account.replaceAll("[^0-9]", "")), code != null ? code : "00000",
                name != null ? name : account).then(r -> im.actor.runtime.Runtime.postToMainThread(() -> {
            startMessagingApp(context);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        })).failure(e -> {
            Log.e(TAG, e);
            im.actor.runtime.Runtime.postToMainThread(() ->
                    Toast.makeText(context, R.string.error_connection, Toast.LENGTH_LONG).show());
        });
    }

    public void startMessagingApp(Context context) {
        Intent intent = new Intent(context, RootActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(context, intent);
    }

    public void startSettingActivity(Context context) {
        startActivity(context, new Intent(context, SettingsActivity.class));
    }

    public void startGroupInfoActivity(Context context, Peer peer) {
        startActivity(context, GroupInfoActivity.create(context, peer.getPeerId()));
    }

    /**
     * Private peers open their chat; groups open through their type's screen.
     */
    public void startChatActivity(Context context, Peer peer, boolean compose) {
        if (peer.getPeerType() == PeerType.PRIVATE) {
            startActivity(context, Intents.openPrivateDialog(peer.getPeerId(), compose, context));
        } else {
            startActivity(context, Intents.openDialog(peer, compose, context));
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //
    // App-wide actions
    //

    /**
     * Brings the main screen back to the top, dropping the screens above it.
     */
    public static void returnToRoot(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RootActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(context, intent);
    }

    /**
     * Restarts the app: the launcher is scheduled a moment ahead and this process ends.
     */
    public static void restartDelay(Context context) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 123456, launch,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pending);
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Runtime.getRuntime().exit(0);
    }

    /**
     * Drops the messenger's cached data and files, then restarts the app so it loads afresh.
     */
    public static void clearCache(Context context) {
        sdk.messenger.clearCache();
        restartDelay(context);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + BuildConfig.SOURCE_URL);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.media_viewpager_share_chooser_title)));
    }

    /**
     * Deletes the account with the code the server sent, then signs out to the slider. A failure
     * (for example a wallet that is not empty) is shown as its server message.
     */
    public static void deleteAccount(final Context context, String code) {
        sdk.messenger.deleteAccount(code).then(r -> im.actor.runtime.Runtime.postToMainThread(() -> {
            sdk.messenger.resetAuth();
            Intent intent = new Intent(context, IntroSliderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        })).failure(e -> im.actor.runtime.Runtime.postToMainThread(() ->
                Toast.makeText(context, e.getMessage() != null ? e.getMessage() : context.getString(R.string.error_unknown),
                        Toast.LENGTH_LONG).show()));
    }
}

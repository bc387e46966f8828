/*
 * Bootstraps the messenger app process and holds app-wide settings behind static helpers. onCreate
 * records the application context and starts crash reporting. Outside the push process it then
 * sets the runtime context, locale and SDK configuration before creating the shared actor. Every
 * process then gets run counting, night mode, the time-zone rule, font scale, image loading and
 * conference defaults. The static methods read and write locale, font size, calendar and default
 * tab in preferences, and several restart the UI afterward through ActorSDK.restartDelay. As an
 * activity lifecycle listener, the class applies the font scale to every new activity and counts
 * started activities to tell the messenger when the app becomes visible or hidden.
 */
package im.actor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import coil.Coil;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import im.actor.core.modules.workspace.storage.CalendarType;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.utils.FontType;
import im.actor.core.utils.FontTypesKt;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.runtime.threading.ThreadDispatcher;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.activity.LocaleInterceptor;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.push.NotificationsService;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.persian.datepicker.internal.TimeZones;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

public class ActorSDKApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate, both before and after super.onCreate(); static helpers here such as
     * startPushService and getCalendarType read it, so they rely on onCreate having run.
     */
    public static volatile Context applicationContext;
    /**
     * Theme style resource applied to each activity in onActivityCreated; loaded from preferences
     * at startup and replaced by setFontSize.
     */
    public static int currentFontScaleStyle = R.style.FontStyle_Normal;
    private String[] gateways;
    private static ViewPump singletonViewPump;
    /**
     * Number of RootActivity instances created and not yet destroyed.
     */
    private int rootActivityNum = 0;
    /**
     * Number of activities started and not yet stopped; its moves between 0 and 1 drive the
     * visible and hidden callbacks.
     */
    private int startedActivityNum = 0;


    /**
     * Starts NotificationsService from the application context; any Throwable, including one from
     * a null context before onCreate, is swallowed, so callers never see a failure.
     */
    public static void startPushService() {
        try {
            final Intent intent = new Intent(applicationContext, NotificationsService.class);
            applicationContext.startService(intent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reached from getLocal and setLocale only while no language is stored; the download-from
     * event is logged only for the official brand.
     */
    private static void firstRun() {
        if (Brand.INSTANCE.isOfficial()) {
            AnalyticsEvents.logDownloadFrom();
        }
    }

    /**
     * Builds the process-wide ViewPump once, with the locale interceptor and a Calligraphy default
     * font from the stored default_font (or the default font type), and registers it through
     * ViewPump.init. Later calls still read the stored font but return the cached instance, so
     * only the font seen on the first call is used for this process.
     */
    public synchronized static ViewPump getSingletonViewPump() {

        FontType fontType = FontTypesKt.getDefaultFontType();
        String savedFont = Storage.createPreferencesStorage().getString("default_font");
        if (savedFont != null) {
            fontType = FontTypesKt.getFontType(savedFont);
        }

        if (singletonViewPump == null) {
            singletonViewPump = ViewPump.builder()
                    .addInterceptor(new LocaleInterceptor())
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath(fontType + "Regular.ttf")
                                    .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                                    .build()))
                    .build();
            ViewPump.init(singletonViewPump);
        }
        return singletonViewPump;
    }


    @Override
    public void onCreate() {
        // A failure here is ignored; the null check after super.onCreate() tries again.
        try {
            applicationContext = getApplicationContext();
        } catch (Throwable ignore) {
        }
        super.onCreate();
        if (applicationContext == null) {
            applicationContext = getApplicationContext();
        }
        registerActivityLifecycleCallbacks(this);
        // Firebase's init provider has done this already on a device; a host that runs no
        // providers (Robolectric) needs it done here.
        FirebaseApp.initializeApp(this);
        // FirebaseApp is initialised first because Crashlytics getInstance needs the default app
        // to exist.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        initSentry();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Finds this process's name by matching its pid in the running-process list; it stays the
        // package name if the manager or the list is unavailable.
        int id = android.os.Process.myPid();
        String processName = getPackageName();
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (final ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                if (id == process.pid) {
                    processName = process.processName;
                }
            }
        }
        // The :balonet_push process skips this whole block, so only other processes configure and
        // create the shared actor; the calls after the block run in every process.
        if (!processName.endsWith(":balonet_push")) {
            AndroidContext.setContext(this);
            overrideFont();
            setLocale(this);
            // Installed before the actor is created below.
            ThreadDispatcher.pushDispatcher(im.actor.runtime.Runtime::postToMainThread);
            gateways = Brand.INSTANCE.getGateWays();
            // Arrays.asList is backed by the array, so this shuffles gateways in place
            List<String> urls = Arrays.asList(gateways);
            Collections.shuffle(urls);
            // Settings are put on the shared ActorSDK before createActor is called with this
            // application.
            onConfigureActorSDK();
            ActorSDK.sharedActor().createActor(ActorSDKApplication.this);
        }

        runCounter();
        checkNightMode();
        checkTimeZone();
        initFontSizeDefault();
        // Coil is given a factory, so the image loader is built from applicationContext when it is
        // first needed.
        Coil.setImageLoader(() -> ExtensionsKt.buildImageLoader(applicationContext));
        initJitsi();

    }

    /**
     * Sets default Jitsi Meet conference options with every listed feature flag off; an exception
     * is printed and startup carries on.
     */
    private void initJitsi() {
        try {
            JitsiMeetConferenceOptions defaultOptions
                    = new JitsiMeetConferenceOptions.Builder()
                    .setFeatureFlag("welcomepage.enabled", false)
                    .setFeatureFlag("prejoinpage.enabled", false)
                    .setFeatureFlag("chat.enabled", false)
                    .setFeatureFlag("add-people.enabled", false)
                    .setFeatureFlag("breakout-rooms.enabled", false)
                    .setFeatureFlag("settings.enabled", false)
                    .setFeatureFlag("calendar.enabled", false)
                    .setFeatureFlag("close-captions.enabled", false)
                    .setFeatureFlag("help.enabled", false)
                    .setFeatureFlag("invite.enabled", false)
                    .setFeatureFlag("invite-dial-in.enabled", false)
                    .setFeatureFlag("live-streaming.enabled", false)
                    .setFeatureFlag("lobby-mode.enabled", false)
                    .setFeatureFlag("meeting-name.enabled", false)
                    .setFeatureFlag("raise-hand.enabled", false)
                    .setFeatureFlag("reactions.enabled", false)
                    .setFeatureFlag("recording.enabled", false)
                    .setFeatureFlag("security-options.enabled", false)
                    .setFeatureFlag("video-share.enabled", false)
                    .setFeatureFlag("android.screensharing.enabled", false)
                    .setFeatureFlag("kick-out.enabled", false)
                    .setFeatureFlag("unsaferoomwarning.enabled", false)
                    .setFeatureFlag("car-mode.enabled", false)
                    .setFeatureFlag("participants.enabled", false)
                    .setFeatureFlag("speakerstats.enabled", false)
                    .setFeatureFlag("audio-only.enabled", false)
                    .build();

            // Set default options
            JitsiMeet.setDefaultConferenceOptions(defaultOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Sentry with one of two DSNs and the Android client factory bound to
     * applicationContext.
     */
    private void initSentry() {
        String serverUrl;
        if ("prod".equals("dev")) {
            serverUrl = "https://SENTRY_DSN_KEY_DEV@sentry.example/16";
        } else {
            serverUrl = "https://SENTRY_DSN_KEY_PROD@sentry.example/11";
        }
        Sentry.init(serverUrl, new AndroidSentryClientFactory(applicationContext));
    }

    private void initFontSizeDefault() {
        // Falls back to the Normal style's resource id when font_size has never been stored.
        currentFontScaleStyle = Storage.createPreferencesStorage().getInt("font_size", BaseActorSettingsFragment.FontStyle.Normal.getResId());
    }

    /**
     * Increments the persisted run_counter (the first run reports 1) and reports the new value to
     * analytics before saving it.
     */
    private void runCounter() {
        PreferencesStorage storage = Storage.createPreferencesStorage();
        int runCounter = storage.getInt("run_counter", 0) + 1;
        AnalyticsEvents.Root.appRunCounter(runCounter);
        storage.putInt("run_counter", runCounter);
    }

    private void checkNightMode() {
        PreferencesStorage storage = Storage.createPreferencesStorage();
        // Night mode is off unless night_mode was stored as true.
        AppCompatDelegate.setDefaultNightMode(storage.getBool("night_mode", false) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * When the device zone has the same ID as TimeZones.ASIA_TEHRAN, replaces the JVM default with
     * a SimpleTimeZone of the same raw offset and ID whose daylight rule depends on the stored
     * device_info_dst flag.
     */
    private void checkTimeZone() {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        if (defaultTimeZone.getID().equalsIgnoreCase(TimeZones.ASIA_TEHRAN.getTimeZone().getID())) {
            PreferencesStorage storage = Storage.createPreferencesStorage();
            // If device_info_dst was never stored, whether the device zone is in daylight time
            // right now decides.
            if (storage.getBool("device_info_dst", defaultTimeZone.inDaylightTime(new Date()))) {
                // Explicit yearly start and end rules with one hour (3600000 ms) of daylight
                // saving.
                defaultTimeZone = new SimpleTimeZone(
                        defaultTimeZone.getRawOffset(),
                        defaultTimeZone.getID(),
                        2, 3, -3, 0,
                        8, 4, 6, 0,
                        3600000);
            } else {
                // Zero start and end days make SimpleTimeZone use no daylight saving, so the zone
                // stays at its raw offset all year.
                defaultTimeZone = new SimpleTimeZone(
                        defaultTimeZone.getRawOffset(),
                        defaultTimeZone.getID(),
                        0, 0, 0, 0,
                        0, 0, 0, 0);
            }
            TimeZone.setDefault(defaultTimeZone);
        }

    }

    private void overrideFont() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the stored language and country over every new configuration, without a
        // restart.
        setLocale(this);
    }

    /**
     * Reads the stored locale, defaulting to fa and IR when unset; unlike setLocale it neither
     * uses the brand default language nor derives the country from the language.
     */
    public static Locale getLocal(Context context) {
        SharedPreferences pref = context.getSharedPreferences("locale", MODE_PRIVATE);
        if (!pref.contains("lang")) firstRun();
        String lang = pref.getString("lang", "fa");
        String countryCode = pref.getString("country", "IR");
        return new Locale(lang, countryCode);
    }

    public static Context setLocale(Context context) {
        return setLocale(context, false);
    }

    /**
     * Resolves the language (stored, else the brand default) and its country, then applies them.
     * Without a stored country the country follows the language: ar gives IQ, tr TR, hy AM, en US,
     * and fa or any other language IR; a stored country always wins.
     */
    public static Context setLocale(Context context, boolean forceUpdate) {
        SharedPreferences preferences = context.getSharedPreferences("locale", MODE_PRIVATE);
        if (!preferences.contains("lang")) firstRun();
        String lang = preferences.getString("lang", Brand.INSTANCE.getDefaultLanguage());

        String countryCode;
        switch (lang) {
            case "fa":
            default:
                countryCode = "IR";
                break;
            case "ar":
                countryCode = "IQ";
                break;
            case "tr":
                countryCode = "TR";
                break;
            case "hy":
                countryCode = "AM";
                break;
            case "en":
                countryCode = "US";
                break;
        }
        countryCode = preferences.getString("country", countryCode);
        // forceUpdate takes the relaxed path, which neither persists the locale nor changes the
        // JVM default, and does nothing when the context already has that locale.
        if (forceUpdate)
            return setLocaleRelaxed(context, lang, countryCode);

        return setLocale(context, lang, countryCode, false);
    }

    /**
     * Persists lang and country synchronously with commit, makes the locale the JVM default, and
     * writes it with its layout direction into both the given context's and the application's
     * resources. Returns a wrapper around a context created from the new configuration; with
     * needRestartActivity it also reports the preferred languages through the messenger and
     * schedules a restart.
     */
    public static Context setLocale(Context context, String lang, String countryCode, boolean needRestartActivity) {
        SharedPreferences.Editor editor = context.getSharedPreferences("locale", MODE_PRIVATE).edit();
        editor.putString("lang", lang);
        editor.putString("country", countryCode);
        editor.commit();
        Locale locale = new Locale(lang, countryCode);
        Locale.setDefault(locale);
        Resources activityRes = context.getResources();
        Resources applicationRes = context.getApplicationContext().getResources();
        DisplayMetrics metrics = activityRes.getDisplayMetrics();
        // Works on a copy of the current configuration so only locale and direction change.
        Configuration config = new Configuration(activityRes.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);

        activityRes.updateConfiguration(config, metrics);
        applicationRes.updateConfiguration(config, metrics);

        context.getApplicationContext().createConfigurationContext(config);
        Context configContext = context.createConfigurationContext(config);

        LayoutUtil.init(context);

        if (needRestartActivity) {
            editMyPreferredLanguages(locale);
            ActorSDK.restartDelay(context);
        }

        return new ContextWrapper(configContext);
    }

    public static Context setLocaleRelaxed(Context context, String lang, String countryCode) {
        Locale locale = new Locale(lang, countryCode);
        Resources activityRes = context.getResources();
        // Returns the context unchanged when its resources already use this locale, so repeated
        // calls do no work.
        if (locale.equals(activityRes.getConfiguration().locale)) return context;
        DisplayMetrics metrics = activityRes.getDisplayMetrics();
        Configuration config = new Configuration(activityRes.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        activityRes.updateConfiguration(config, metrics);
        Context configContext = context.createConfigurationContext(config);
        LayoutUtil.init(context);

        return new ContextWrapper(configContext);
    }

    /**
     * Takes effect for activities created after the restart, since the style is applied in
     * onActivityCreated.
     */
    public static void setFontSize(Context context, BaseActorSettingsFragment.FontStyle fontStyle) {
        currentFontScaleStyle = fontStyle.getResId();
        PreferencesStorage storage = Storage.createPreferencesStorage();
        storage.putInt("font_size", fontStyle.getResId());
        ActorSDK.restartDelay(context);
    }

    /**
     * Stores the calendar id, updates the messenger formatter at once, then restarts.
     */
    public static void setCalendarType(Context context, CalendarType calendarType) {
        PreferencesStorage storage = Storage.createPreferencesStorage();
        storage.putInt("calendar_type", calendarType.getId());
        ActorSDKMessenger.messenger().getFormatter().setCalendarType(calendarType.getId());
        ActorSDK.restartDelay(context);
    }

    /**
     * A stored calendar_type of 0 means unset; the chosen type is then stored, so later calls go
     * through fromId. Every call also pushes the result to the messenger formatter.
     */
    public static CalendarType getCalendarType() {
        PreferencesStorage storage = Storage.createPreferencesStorage();

        int id = storage.getInt("calendar_type", 0);
        CalendarType calendarType;

        if (id == 0) {
            // The brand's calendar name, upper-cased, must match a CalendarType constant or
            // valueOf throws IllegalArgumentException.
            if (Brand.INSTANCE.getDefaultCalendar() != null) {
                calendarType = CalendarType.valueOf(Brand.INSTANCE.getDefaultCalendar().toUpperCase(Locale.ROOT));
            } else {
                // Uses getLocal, so an unset language counts as fa here and selects PERSIAN.
                if (getLocal(applicationContext).getLanguage().equals("fa")) {
                    calendarType = CalendarType.valueOf("PERSIAN");
                } else {
                    calendarType = CalendarType.valueOf("GREGORIAN");
                }
            }

            storage.putInt("calendar_type", calendarType.getId());
        } else {
            calendarType = CalendarType.Companion.fromId(id);
        }
        ActorSDKMessenger.messenger().getFormatter().setCalendarType(calendarType.getId());
        return calendarType;
    }

    public static String getDefaultTab() {
        PreferencesStorage storage = Storage.createPreferencesStorage();
        return storage.getString("default_tab");
    }

    public static void setDefaultTab(String tab) {
        PreferencesStorage storage = Storage.createPreferencesStorage();
        storage.putString("default_tab", tab);
    }

    /**
     * Sends two tags, most specific first: a fa/IR locale gives fa-IR then fa. The result is only
     * logged and errors are only printed.
     */
    public static void editMyPreferredLanguages(Locale locale) {
        List<String> languages = new ArrayList<>();
        languages.add(locale.getLanguage() + "-" + locale.getCountry());
        languages.add(locale.getLanguage());

        ActorSDKMessenger.messenger().editMyPreferredLanguages(languages).start(
                new CommandCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean res) {
                        Log.d("editMyPreferredLanguages", "onResult with:" + res);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Called from onCreate before createActor. Uses auth type 1, a fixed push id, the Brand
     * endpoints, and calls and video calls off; keep-alive defaults to on and background
     * connection to off when never stored.
     */
    public void onConfigureActorSDK() {
        ActorSDK actorSDK = ActorSDK.sharedActor();
        actorSDK.setAuthType(1);
        PreferencesStorage storage = Storage.createPreferencesStorage();
        actorSDK.setIsKeepAliveEnabled(storage.getBool("is_keep_alive_service_enabled", true));
        actorSDK.setIsBackgroundConnectionEnabled(storage.getBool("is_background_connection_enabled", false));

        actorSDK.setPushId(653402031452L);
        actorSDK.setEndpoints(Brand.INSTANCE.getEndPoints());
        actorSDK.setCallsEnabled(false);
        actorSDK.setVideoCallsEnabled(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // force=true lets the stored font scale override the same attributes in the activity's own
        // theme.
        activity.getTheme().applyStyle(currentFontScaleStyle, true);
        if (activity instanceof RootActivity) {
            rootActivityNum++;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof RootActivity) {
            rootActivityNum--;
        }
    }

    /**
     * Zero when no RootActivity is alive.
     */
    public int getRootActivityNum() {
        return rootActivityNum;
    }

    /**
     * The app is visible while any of its activities is started (the next one starts before the
     * last one stops); the messenger marks open chats read only then.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivityNum++ == 0) {
            ActorSDKMessenger.messenger().onAppVisible();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement, so the hidden callback fires when the last started activity stops.
        if (--startedActivityNum == 0) {
            ActorSDKMessenger.messenger().onAppHidden();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Plain wrapper over a locale-configured context, returned by the setLocale methods and built
     * by wrap.
     */
    public static class ContextWrapper extends android.content.ContextWrapper {

        public ContextWrapper(Context base) {
            super(base);
        }

        /**
         * Applies getLocal's stored locale (fa/IR when unset) as the only entry of the context's
         * locale list and makes that list the process default. Then wraps a context created from
         * this configuration.
         */
        public static ContextWrapper wrap(Context context) {
            Locale locale = ActorSDKApplication.getLocal(context);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.createConfigurationContext(configuration);
            return new ContextWrapper(context);
        }

    }
}

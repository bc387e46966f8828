package link.zamin.balonet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.actor.core.AndroidMessenger;
import im.actor.core.ConfigurationBuilder;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.introSlider.IntroSliderActivity;
import im.actor.sdk.controllers.root.RootActivity;
import stubs.server.Server;

/**
 * Drives the app under Robolectric as a user would: starts the server replacement, starts
 * activities, follows the screens they open and waits (running the main looper) for what the
 * background work posts back. Friends are other accounts signed in through the core.
 */
public class AppDriver {

    private static Server server;
    private static int accounts = 0;

    /**
     * Starts the server replacement once per run and points the app's settings at it; each call
     * picks a new account for the next sign-in. Call it from @BeforeClass: the app reads the
     * settings when the test's Application is created.
     */
    public static synchronized String startServer() throws Exception {
        if (server == null) {
            // the join links the app's IntentHandler recognizes
            System.setProperty("server.joinLink", "https://messenger.example/join/");
            server = Server.start(0);
            System.setProperty(ActorSDK.ENDPOINT_SETTING, "tcp://127.0.0.1:" + server.getPort());
            System.setProperty(ActorSDK.GATEWAY_SETTING, server.getGateway());
        }
        String account = String.valueOf(15550000 + (++accounts) * 10);
        System.setProperty(ActorSDK.ACCOUNT_SETTING, account);
        return account;
    }

    /**
     * Every push token the server holds (the server keeps them to itself: read by reflection).
     */
    @SuppressWarnings("unchecked")
    public static java.util.List<String> serverPushTokens() {
        try {
            java.lang.reflect.Field f = Server.class.getDeclaredField("extras");
            f.setAccessible(true);
            Object extras = f.get(server);
            java.lang.reflect.Field t = extras.getClass().getDeclaredField("pushTokens");
            t.setAccessible(true);
            ArrayList<String> res = new ArrayList<>();
            for (List<String> l : ((java.util.Map<Integer, List<String>>) t.get(extras)).values()) {
                res.addAll(l);
            }
            return res;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static final java.util.Map<Integer, Object> held = new java.util.HashMap<>();

    /**
     * Holds back (hold) the server's updates to the user, as while their phone is offline, or hands
     * them on again (the server keeps its connections to itself: reached by reflection).
     */
    @SuppressWarnings("unchecked")
    public static void serverHoldsUpdates(int uid, boolean hold) {
        try {
            java.lang.reflect.Field f = Server.class.getDeclaredField("online");
            f.setAccessible(true);
            synchronized (server) {
                java.util.Map<Integer, Object> online = (java.util.Map<Integer, Object>) f.get(server);
                if (hold) {
                    held.put(uid, online.remove(uid));
                } else {
                    online.put(uid, held.remove(uid));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's
     * process starts (Robolectric leaves them out). Call it before the first screen.
     */
    public static void installProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            org.robolectric.android.controller.ContentProviderController.of(
                    (android.content.ContentProvider) Class.forName(p.name).getDeclaredConstructor().newInstance()).create(p);
        }
    }

    public static String gateway() {
        return server.getGateway();
    }

    /**
     * Another user, signed in through the core to the same server.
     */
    public static AndroidMessenger friend(String name) throws Exception {
        int n = ++accounts;
        AndroidMessenger m = new AndroidMessenger(RuntimeEnvironment.getApplication(), new ConfigurationBuilder()
                .addEndpoint("tcp://127.0.0.1:" + server.getPort()).setStorageName(name + n + "_").build());
        await(m.signIn(15550000 + n * 10, "00000", name));
        return m;
    }

    /**
     * Waits (running the main looper, where promises made there call back) for the promise.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Promise<T> promise) throws Exception {
        BlockingQueue<Object> res = new LinkedBlockingQueue<>();
        promise.then(v -> res.add(v != null ? v : res)).failure(res::add);
        Object v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            idle();
            v = res.poll(50, TimeUnit.MILLISECONDS);
        }
        if (v instanceof Exception) {
            throw (Exception) v;
        }
        return v == res ? null : (T) v;
    }

    /**
     * Waits for the command's result.
     */
    public static <T> T await(im.actor.core.viewmodel.Command<T> command) throws Exception {
        return await(new Promise<T>(resolver -> command.start(new im.actor.core.viewmodel.CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                resolver.result(res);
            }

            @Override
            public void onError(Exception e) {
                resolver.error(e);
            }
        })));
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> resumed = new ArrayList<>();

    /**
     * The user leaves the app (as with the home button): the screens it resumed are paused and
     * stopped.
     */
    public static void leaveApp() {
        for (org.robolectric.android.controller.ActivityController<?> c : resumed) {
            if (c.get().getApplication() == RuntimeEnvironment.getApplication()) {
                c.pause().stop();
            }
        }
        resumed.clear();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Starts the activity the intent names and takes it to the resumed state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // As Android does: an activity that finishes in onCreate is not started or resumed.
            org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).create();
            if (!c.get().isFinishing()) {
                c.start().postCreate(null).resume().visible();
                resumed.add(c);
            }
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The next screen the app opened, or null.
     */
    public static Intent nextStarted() {
        idle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The next screen the app opens within the timeout (its class name), without starting it.
     */
    public static Intent waitStarted(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next;
        while ((next = nextStarted()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("No screen was opened in " + timeoutMs + " ms");
            }
            sleep();
        }
        return next;
    }

    /**
     * Follows the screens the app opens until one of the class is resumed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> cls, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Intent next = nextStarted();
            if (next == null) {
                sleep();
                continue;
            }
            Activity started = start(next);
            if (cls.isInstance(started) && !started.isFinishing()) {
                return (T) started;
            }
        }
        throw new AssertionError("No " + cls.getSimpleName() + " was opened in " + timeoutMs + " ms");
    }

    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            sleep();
        }
    }

    /**
     * Signs in from the launcher as a new user would: the slider, the language choice (the
     * account comes from the "brightline.account" setting), then the main screen.
     */
    public static RootActivity signIn() {
        start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        Activity slider = follow(IntroSliderActivity.class, 30000);
        slider.findViewById(R.id.skipBtn).performClick();
        idle();
        slider.findViewById(R.id.selectLanguagesContinueBTN).performClick();
        return follow(RootActivity.class, 60000);
    }

    public static List<String> tabs(Activity root) {
        ArrayList<String> res = new ArrayList<>();
        for (TabLayout tabs : find(root.getWindow().getDecorView(), TabLayout.class)) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                res.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
        }
        return res;
    }

    /**
     * What the main screen shows: its tabs and the chats of the open tab.
     */
    public static String describe(Activity root) {
        StringBuilder res = new StringBuilder("Main screen\n  Tabs: ").append(String.join(" | ", tabs(root)));
        res.append("\n  Chats:");
        for (DialogView dialog : find(root.getWindow().getDecorView(), DialogView.class)) {
            res.append("\n    ").append(dialog.getTitle()).append(": ").append(dialog.getText());
            if (dialog.getCounter().length() > 0) {
                res.append(" (").append(dialog.getCounter()).append(" unread)");
            }
        }
        return res.toString();
    }

    /**
     * The chat row with the title on the screen, waiting for it to appear.
     */
    public static DialogView chat(Activity root, String title) {
        DialogView[] found = new DialogView[1];
        waitUntil("chat " + title, 30000, () -> {
            for (DialogView d : find(root.getWindow().getDecorView(), DialogView.class)) {
                if (title.contentEquals(d.getTitle())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps the view showing the text (its nearest clickable ancestor), waiting for it to appear.
     */
    public static void tap(View root, String text) {
        View[] found = new View[1];
        waitUntil("\"" + text + "\" on the screen", 20000, () -> {
            for (android.widget.TextView v : find(root, android.widget.TextView.class)) {
                if (text.contentEquals(v.getText()) && v.isShown()) {
                    found[0] = v;
                }
            }
            return found[0] != null;
        });
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /**
     * Takes the day the date sheet (DatePickerFragment) opened under host shows: its next button,
     * then the time picker's OK where the sheet asks for a time.
     */
    public static void pickDate(androidx.fragment.app.Fragment host) {
        waitUntil("the date sheet", 20000, () -> host.getChildFragmentManager().findFragmentByTag("DatePickerFragment") != null
                && host.getChildFragmentManager().findFragmentByTag("DatePickerFragment").getView() != null);
        androidx.fragment.app.Fragment sheet = host.getChildFragmentManager().findFragmentByTag("DatePickerFragment");
        sheet.requireView().findViewById(R.id.nextBtn).performClick();
        idle();
        androidx.fragment.app.DialogFragment time = !sheet.isAdded() ? null // a day-only sheet closes on its next button
                : (androidx.fragment.app.DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("calendarFragTimePicker");
        if (time != null) {
            time.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
            idle();
        }
    }

    /**
     * The titles of the chats on the screen.
     */
    public static List<String> chatTitles(Activity root) {
        ArrayList<String> res = new ArrayList<>();
        for (DialogView d : find(root.getWindow().getDecorView(), DialogView.class)) {
            res.add(String.valueOf(d.getTitle()));
        }
        return res;
    }

    /**
     * The newest notification of the category that the app posted, waiting for it; the shown ones
     * are then cleared.
     */
    public static android.app.Notification notification(String category) {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification[] found = new android.app.Notification[1];
        waitUntil("a notification", 20000, () -> {
            for (android.app.Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                if (category.equals(n.category)) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        nm.cancelAll();
        return found[0];
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // Real time for the background work, and the app's clock on by as much (delayed tasks, frames, animations).
    private static void sleep() {
        idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /**
     * The views of a type under root, in layout order.
     */
    public static <V extends View> List<V> find(View root, Class<V> type) {
        ArrayList<V> res = new ArrayList<>();
        collect(root, type, res);
        return res;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> res) {
        if (type.isInstance(view)) {
            res.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, res);
            }
        }
    }
}

/*
 * Hosts the signed-in main screen: it sends logged-out or not-yet-onboarded users to intro flows,
 * and otherwise shows a RootFragment inside a navigation drawer. onCreate runs the permission
 * disclosure, whose result launcher starts contact sync and the battery-optimization prompt, and
 * then the brand topic subscription, the update badge and changelog, notification extras and the
 * wallet observer. onResume rebinds the drawer header to the current user and posts
 * doGetWalletAccount, whose responses fill the wallet view model and preferences. Those
 * preferences and the live account list decide the wallet and authentication menu items. The
 * static isActive flag tracks visibility between onStart and onStop, and needsRestart lets other
 * code request a cache clear.
 */
package im.actor.sdk.controllers.root;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.organ.controller.OrgansActivity;
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog;
import im.actor.core.modules.wallet.storage.WalletAccountModel;
import im.actor.core.modules.wallet.util.WalletConstants;
import im.actor.core.modules.wallet.util.WalletConstants.Companion.AuthDoneStatus;
import im.actor.core.modules.wallet.util.WalletIntents;
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel;
import im.actor.core.network.RpcException;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserPhone;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.activity.DevActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents;
import im.actor.sdk.controllers.contacts.ContactsActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack;
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity;
import im.actor.sdk.controllers.media.MediaIntents;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.tools.IntentHandler;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.market.MarketRate;
import im.actor.sdk.view.BadgeDrawerArrowDrawable;
import im.actor.sdk.view.InfoBottomSheetDialog;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.markdown.AndroidMarkdown;

import io.sentry.Sentry;
import io.sentry.event.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;

/**
 * Handles drawer item selection itself and forwards filter edit-mode events to whichever fragment
 * sits in R.id.root, if that fragment implements the same callback.
 */
public class RootActivity extends BaseFragmentActivity
    implements NavigationView.OnNavigationItemSelectedListener, FiltersEditModeCallBack {

    /**
     * Static, so it is shared by every instance: it is set true in onCreate and onStart and false
     * in onStop, and the last call to run decides its value.
     */
    public static boolean isActive;
    /**
     * Intent extra keys for notification actions. onCreate reads them once and then removes all
     * four from the intent, so later reads of that intent find none of them.
     */
    public static String OPEN_LINK_NOTIFICATION_KEY = "pn_open_link";
    public static String OPEN_DIALOG_NOTIFICATION_KEY = "pn_open_win_message";
    public static String OPEN_DIALOG_TITLE_NOTIFICATION_KEY = "pn_open_win_message_title";
    public static String OPEN_SUBSYSTEM_NOTIFICATION_KEY = "pn_open_subsystem";
    /**
     * Declared as MutableLiveData but built as a MediatorLiveData. Each RootActivity observes it
     * in onCreate and clears the SDK cache whenever it emits true.
     */
    public static MutableLiveData<Boolean> needsRestart = new MediatorLiveData<>();
    /**
     * Assigned in onCreate before actionForUpdate runs; actionForUpdate still checks it for null
     * before swapping the indicator icon.
     */
    ActionBarDrawerToggle toggle;
    private AvatarView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private View header;
    /**
     * Set in onCreate. updateAuthenticationMenu, the wallet observer and saveUserInfo all
     * dereference it, so they depend on onCreate having reached this assignment.
     */
    private Menu navMenu;
    /**
     * Kept so that onResume does not build a second rating dialog while one is still showing.
     */
    private AlertDialog ratingDialog;
    /**
     * Installed as the toggle's arrow drawable; actionForUpdate enables its badge when a newer app
     * version exists.
     */
    private BadgeDrawerArrowDrawable badgeDrawable;
    private WalletViewModel walletViewModel;
    /**
     * First wallet account from the live list. It stays null until the observer receives a
     * non-empty list, and the wallet screen is opened with it.
     */
    private WalletAccountModel walletAccountModel;
    /**
     * Created in onCreate after the early-finish returns, so it is null when the activity finished
     * early; onDestroy checks for that.
     */
    private Handler getWalletAccountHandler;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity is started. GRANTED_PERMISSIONS is read only on RESULT_OK with data. Contact
     * sync starts only if that array contains READ_CONTACTS, and the battery check runs in every
     * case, cancellation included.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String[] requiredPermissions = null;
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                requiredPermissions = data.getStringArrayExtra("GRANTED_PERMISSIONS");
            }

            // startImportingContact checks the permission again before it starts the synchronizer,
            // so a stale or wrong extra cannot start a sync without access.
            if (requiredPermissions != null && ArrayUtils.contains(requiredPermissions, READ_CONTACTS)) {
                startImportingContact();
            }
            checkBatteryOptimization();
        }
    );
    /**
     * The permission set depends on the SDK band. POST_NOTIFICATIONS is added only from API 33
     * (TIRAMISU), where it became a runtime permission; the two lower bands ask for contacts only.
     */
    private String[] allPre30Permissions = new String[]{
        READ_CONTACTS,
        WRITE_CONTACTS
    };

    private String[] all30To32Permissions = new String[]{
        READ_CONTACTS,
        WRITE_CONTACTS
    };

    private String[] allPermissions = new String[]{
        POST_NOTIFICATIONS,
        READ_CONTACTS,
        WRITE_CONTACTS
    };

    /**
     * Created in initAuthenticationDialog and dismissed and cleared in onDestroy.
     */
    private BottomSheetDialog authenticationDialog = null;

    /**
     * Swipe navigation from the base activity is turned off for the root screen.
     */
    public RootActivity() {
        super();
        setCanSwipe(false);
    }
    /**
     * Returns true, after starting IntroActivity, when the dialogs-history flag is unset or no
     * brand config is loaded yet; the caller then finishes this activity.
     */
    private boolean intro() {
        if (!ActorSDKMessenger.messenger().getPreferences().getBool("dialogs_history_loaded_1", false) ||
            ActorSDKMessenger.messenger().getBrandConfigModule().getBrandConfig() == null) {
            startActivity(new Intent(this, IntroActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onGoToEditMode() {
        // Looks up the fragment at call time, so the event reaches whatever fragment currently
        // occupies R.id.root, or nothing if it does not implement the callback.
        Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.root);
        if (mFragment instanceof FiltersEditModeCallBack) {
            ((FiltersEditModeCallBack) mFragment).onGoToEditMode();
        }
    }

    @Override
    public void onExitFromEditMode() {
        Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.root);
        if (mFragment instanceof FiltersEditModeCallBack) {
            ((FiltersEditModeCallBack) mFragment).onExitFromEditMode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered before the early exits and is bound to this activity's
        // lifecycle, so it goes away when the activity is destroyed, including on the finish paths
        // below.
        needsRestart.observe(this, aBoolean -> {
            if (aBoolean)
                ActorSDK.clearCache(this);
        });
        // Start onboarding if user is logged out
        if (!ActorSDKMessenger.messenger().isLoggedIn()) {
            // finish() plus return skips setContentView, so none of the view fields are set. A
            // finish inside onCreate leads to onDestroy without onStart or onResume, which is why
            // onDestroy null-checks its fields.
            ActorSDK.sharedActor().startIntroSlider(this);
            finish();
            return;
        }

        if (intro()) {
            finish();
            return;
        }

        // The window background is painted in the style's background colour, matching the theme.
        setContentView(R.layout.activity_root);
        getWindow().setBackgroundDrawable(new ColorDrawable(ActorStyle.getBackgroundColor(this)));

        ArrayList<String> allNotGrantedPermissions;
        // Builds the list of permissions not yet granted for this API band. Example: on API 33
        // with contacts granted but notifications denied, the list is [POST_NOTIFICATIONS], which
        // does not equal the contacts pair, so the disclosure screen opens whatever the never-ask
        // flag says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            allNotGrantedPermissions = new ArrayList<>(allPermissions.length);
            for (String p : allPermissions) {
                int permissionState = ContextCompat.checkSelfPermission(this, p);
                boolean granted = permissionState == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    allNotGrantedPermissions.add(p);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            allNotGrantedPermissions = new ArrayList<>(allPermissions.length);
            for (String p : all30To32Permissions) {
                int permissionState = ContextCompat.checkSelfPermission(this, p);
                boolean granted = permissionState == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    allNotGrantedPermissions.add(p);
                }
            }
        } else {
            allNotGrantedPermissions = new ArrayList<>(allPre30Permissions.length);
            for (String p : allPre30Permissions) {
                int permissionState = ContextCompat.checkSelfPermission(this, p);
                boolean granted = permissionState == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    allNotGrantedPermissions.add(p);
                }
            }
        }
        // An empty list means everything is granted, and the flow goes straight to the battery
        // check in the else branch.
        if (!allNotGrantedPermissions.isEmpty()) {
            boolean alreadyAsked = ActorSDKMessenger.messenger().getPreferences().getBool("never_ask_contact_permission", false);
            String[] strings = allNotGrantedPermissions.toArray(new String[allNotGrantedPermissions.size()]);
            String[] familyPermissions = new String[]{READ_CONTACTS, WRITE_CONTACTS};
            // Arrays.equals compares in order. It matches only when exactly READ_CONTACTS then
            // WRITE_CONTACTS are missing, which is the order all three source arrays use.
            if (Arrays.equals(strings, familyPermissions)) {
                // The never_ask_contact_permission preference suppresses only this contacts-only
                // case; once it is set, the disclosure is skipped and the battery check runs
                // directly.
                if (!alreadyAsked) {
                    // Only this contacts-only launch passes the extra trailing true argument.
                    Intent intent = PermissionDisclosureActivity.Companion.launch(this, strings, strings, new String[]{READ_CONTACTS}, true);
                    permissionLauncher.launch(intent);
                } else {
                    checkBatteryOptimization();
                }
            } else {
                Intent intent = PermissionDisclosureActivity.Companion.launch(this, strings, strings, new String[]{READ_CONTACTS});
                permissionLauncher.launch(intent);
            }
        } else {
            // On every path, checkBatteryOptimization is reached exactly once: either here,
            // directly, or later from the launcher's result.
            checkBatteryOptimization();
        }

        // The brand key is fixed at 1, so the flag checked is "SUBSCRIBED_TOPIC_BRAND_1". The flag
        // is written only on a successful subscription, so a failure is retried on the next
        // onCreate.
        if (!ActorSDKMessenger.messenger().getPreferences().getBool("SUBSCRIBED_TOPIC_BRAND_" + 1, false)) {
            subscribeToBrandTopic(String.valueOf(1));
        }

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With no toolbar in the layout, the support action bar is left unset and the drawer
        // toggle gets a null toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Configuring root fragment
        RootFragment rootFragment = new RootFragment();
        // The fragment gets the launching intent's extras as its arguments. commitNow runs the
        // transaction synchronously, so findFragmentById(R.id.root) returns it straight away in
        // later methods.
        rootFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.root, rootFragment).commitNow();

        // Configuring drawer
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // This toggle is configured further down: indicator disabled, custom home icon, badge
        // drawable and a manual click listener.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
            R.string.nav_drawer_open,
            R.string.nav_drawer_close);
        // Logs an analytics open event each time the drawer finishes opening.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                AnalyticsEvents.logOpen("navigation_drawer");
            }
        });
        badgeDrawable = new BadgeDrawerArrowDrawable(this);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // Kept for later visibility, checked-state and title changes made by the other methods.
        navMenu = navigationView.getMenu();

        (navigationView.getChildAt(0)).setVerticalScrollBarEnabled(false);

        // The organs item is shown only if at least one ORGAN-type group reports isMember; the
        // loop stops at the first member. If there are no organ groups, the layout's default
        // visibility is left as it is.
        List<Group> organGroups = ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.ORGAN.getValue());
        if (organGroups.size() > 0) {
            boolean haveGroup = false;
            for (Group g : organGroups) {
                haveGroup = g.isMember();
                if (haveGroup)
                    break;
            }
            navMenu.findItem(R.id.nav_organs).setVisible(haveGroup);
        }
        // The developer item group appears only when GlobalUtils reports developer mode.
        if (GlobalUtils.isDeveloper())
            navMenu.setGroupVisible(R.id.group_dev, true);
        // The night switch is set to the current mode here, before onResume attaches its listener,
        // so this setChecked does not call toggleNightMode. For a non-official brand, Brand.root
        // also gets the navigation view to adjust.
        if (Brand.INSTANCE.isOfficial()) {
            ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night)))
                .setChecked(LayoutUtil.inNightMode(this));
        } else {
            ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night)))
                .setChecked(LayoutUtil.inNightMode(this));
            Brand.INSTANCE.root(this, navigationView);
        }
        // Help is shown only when the brand reports help content.
        this.navMenu.findItem(R.id.nav_help).setVisible(Brand.INSTANCE.hasHelp());
        if (Brand.INSTANCE.isOfficial()) {
            this.navMenu.findItem(R.id.nav_terms).setVisible(true);
            this.navMenu.findItem(R.id.nav_privacy).setVisible(true);
        } else {
            this.navMenu.findItem(R.id.nav_terms).setVisible(true);
            this.navMenu.findItem(R.id.nav_privacy).setVisible(true);
        }

        // The title is app name, the "version" string and the formatted version from
        // UpdateManager, joined by single spaces.
        this.navMenu.findItem(R.id.nav_version).setTitle(getString(R.string.app_name) + " " + getString(R.string.version) + " " + LayoutUtil.formatNumber(UpdateManager.getAppVersion(this)));

        //setting drawer toggle icon


        toggle.setDrawerIndicatorEnabled(false);
        // The drawer indicator is disabled, so the toolbar shows this home-as-up icon instead.
        // actionForUpdate may later swap it for the badge variant.
        toggle.setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.ic_drawer));
        // The default arrow drawable is replaced by the badge-capable drawable that
        // actionForUpdate enables.
        toggle.setDrawerArrowDrawable(badgeDrawable);
        // Enable drawer on toolbar click
        toggle.setToolbarNavigationClickListener(view -> drawer.openDrawer(GravityCompat.START));
        // With the indicator disabled, the toggle does not open the drawer by itself, which is why
        // a toolbar navigation click listener opens the drawer at START. The toggle is also
        // registered as a drawer listener, and syncState applies the current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // Handling intents, once: a recreate (rotation, night mode) keeps the same intent
        if (savedInstanceState == null) {
            // The last argument is true when the application counts more than one root activity
            // instance.
            IntentHandler.handleIntent(this, getIntent(), rootActivityNum() > 1);
        }

        // Binding header data
        header = navigationView.getHeaderView(0);
        // Marks the signed-in user as visible to the messenger so the header shows current data.
        ActorSDKMessenger.messenger().onUserVisible(ActorSDKMessenger.myUid());
        // Opening settings happens at once; closing the drawer is deferred by 100 ms on the
        // drawer's message queue.
        header.findViewById(R.id.headerProfile).setOnClickListener(v -> {
            ActorSDK.sharedActor().startSettingActivity(RootActivity.this);
            AnalyticsEvents.logOpen("nav_settings");
            drawer.postDelayed(() -> drawer.closeDrawer(GravityCompat.START), 100);
        });
        avatarView = header.findViewById(R.id.avatar);
        avatarView.init(Screen.dp(64), 20);
        avatarView.setOnClickListener(v -> {
            startActivity(ViewAvatarActivity.viewAvatar(ActorSDKMessenger.myUid(), this));
        });

        nameView = header.findViewById(R.id.name);
        nameView.setTypeface(Fonts.medium());
        // Text is aligned to the END side in RTL layouts while its direction is forced to LTR, so
        // names and phone digits read left to right but sit on the RTL side.
        nameView.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);
        phoneView = header.findViewById(R.id.phone);
        phoneView.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);
        nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
        phoneView.setTextDirection(View.TEXT_DIRECTION_LTR);

        // Show update icon
        actionForUpdate();

        // Set here as well as in onStart, so the flag is true from creation onward.
        isActive = true;
        // The audio-player action is consumed once: the action is cleared so that later reads of
        // this intent do not reopen the bottom sheet.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("im.actor.sdk.controllers.media.controller.ACTION_MAIN")) {
            MediaIntents.Companion.openAudioPlayerBottomSheet(this);
            getIntent().setAction(null);
        }

        // The view model is scoped to this activity and survives configuration changes; bindWallet
        // observes its account list right after.
        this.walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);

        bindWallet();

        // Only the first matching key is handled, in the order link, then subsystem group, then
        // message dialog. Unlike IntentHandler, this runs even when savedInstanceState is
        // non-null, and it relies on the removals below to avoid repeating.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(OPEN_LINK_NOTIFICATION_KEY)) {
                AndroidMarkdown.openChrome(this, getIntent().getExtras().getString(OPEN_LINK_NOTIFICATION_KEY));
            } else if (getIntent().getExtras().containsKey(OPEN_SUBSYSTEM_NOTIFICATION_KEY)) {
                // The subsystem value is read as an int group id and opened as a group peer.
                ActorSDKLauncher.openPeer(this, Peer.group(getIntent().getExtras().getInt(OPEN_SUBSYSTEM_NOTIFICATION_KEY)));
            } else if (getIntent().getExtras().containsKey(OPEN_DIALOG_NOTIFICATION_KEY)) {
                // The message is rendered as HTML. The title is read too and may be null if the
                // notification sent none.
                String message = getIntent().getExtras().getString(OPEN_DIALOG_NOTIFICATION_KEY);
                String title = getIntent().getExtras().getString(OPEN_DIALOG_TITLE_NOTIFICATION_KEY);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle(title);
                // The view is inflated without a parent because the dialog sets it as its content;
                // the cancel button only dismisses.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_notification_message, null);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                AppCompatTextView textView = view.findViewById(R.id.dialogNotificationMessageTV);
                // LinkMovementMethod makes links in the HTML message clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(Html.fromHtml(message));
                view.findViewById(R.id.dialogNotificationMessageCancelBT).setOnClickListener(v -> {
                    dialog.dismiss();
                });
                ExtensionsKt.showSafe(dialog);

            }
            getIntent().removeExtra(OPEN_LINK_NOTIFICATION_KEY);
            getIntent().removeExtra(OPEN_SUBSYSTEM_NOTIFICATION_KEY);
            getIntent().removeExtra(OPEN_DIALOG_NOTIFICATION_KEY);
            getIntent().removeExtra(OPEN_DIALOG_TITLE_NOTIFICATION_KEY);

        }

        // Created on the main thread in onCreate, so doGetWalletAccount runs on the main looper
        // when onResume posts it.
        getWalletAccountHandler = new Handler();

        // Sets up the bottom sheet, forces the authentication item visible, then sets its checked
        // state and title from the stored flag.
        initAuthenticationDialog();

        setVisibilityAuthenticationMenuItem();

        updateAuthenticationMenu();

        // Apply the regular custom font to all menu titles
        for (int i = 0; i < navMenu.size(); i++) {
            MenuItem menuItem = navMenu.getItem(i);
            menuItem.setTitle(LayoutUtil.wrapInCustomFont(menuItem.getTitle(), Fonts.regular()));
        }
    }

    /**
     * Subscribes to the push topic "topic-" plus the key; on success it stores a per-key flag so
     * onCreate can skip it next time, and on failure it only logs.
     */
    public void subscribeToBrandTopic(String brandKey) {
        FirebaseMessaging.getInstance().subscribeToTopic("topic-" + brandKey)
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ActorSDKMessenger.messenger().getPreferences().putBool("SUBSCRIBED_TOPIC_BRAND_" + brandKey, true);
                } else {
                    Log.i("Subscription", "Subscription failed: " + task.getException());
                }
            });
    }

    /**
     * Starts phone-book sync only when READ_CONTACTS is actually granted at this moment.
     */
    private void startImportingContact() {
        if (ContextCompat.checkSelfPermission(RootActivity.this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ActorSDK.sharedActor().getMessenger().startPhoneBookSynchronizer();
        }
    }

    /**
     * Uses two stored counters. Trace with optimization on: first call, shouldStart is 0, so no
     * dialog, then it is stored as 1; second call, shouldStart is 1 and askCount 0, so the dialog
     * shows. Each Skip adds 1 to askCount; after three skips it is never shown. Any exception is
     * swallowed.
     */
    private void checkBatteryOptimization() {
        try {
            if (GlobalUtils.isBatteryOptimizationEnabled(this)) {
                int askCount = ActorSDKMessenger.messenger().getPreferences().getInt("battery_opt_ask_count", 0);
                int shouldStart = ActorSDKMessenger.messenger().getPreferences().getInt("battery_opt_ask_should_start", 0);

                if (askCount < 3 && shouldStart >= 1) {
                    ExtensionsKt.showSafe(new InfoBottomSheetDialog(this)
                            .setInfoText(R.string.not_battery_opt_subtitle)
                            .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.CUSTOM, R.drawable.ic_notification_optimization)
                            .setActionText(R.string.dialog_ok)
                            .setSkipText(R.string.dialog_close)
                            .setActionClick(dialog -> {
                                try {
                                    // If opening the system settings throws, a toast reports it
                                    // instead of crashing; the dialog is dismissed either way.
                                    startActivity(Intents.openBatteryOptSettings(RootActivity.this, true));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toast(R.string.battery_opt_settings_error);
                                }
                                dialog.dismiss();
                                return Unit.INSTANCE;
                            })
                            .setSkipClick(dialog -> {
                                // Writes askCount + 1 using the value read when the dialog was
                                // built. Choosing the action button never counts as a skip.
                                ActorSDKMessenger.messenger().getPreferences().putInt("battery_opt_ask_count", askCount + 1);
                                return Unit.INSTANCE;
                            })
                    );

                }
                // Incremented on every call while optimization is enabled, whether or not the
                // dialog appeared, which is what delays the first prompt by one call.
                ActorSDKMessenger.messenger().getPreferences().putInt("battery_opt_ask_should_start", shouldStart + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sheet uses the above-keyboard style and is forced to the expanded state on show by
     * finding the standard design_bottom_sheet frame.
     */
    private void initAuthenticationDialog() {
        authenticationDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogAboveKeyboard);
        authenticationDialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    /**
     * The same key that saveUserInfo writes from the wallet user info's national code.
     */
    private String getAuthPrefKey() {
        return "is_user_authenticated";
    }

    /**
     * The item is made visible on every call, with no condition.
     */
    private void setVisibilityAuthenticationMenuItem() {
        navMenu.findItem(R.id.nav_authentication).setVisible(true);
    }

    /**
     * Authentication from the drawer always goes through the older dialog flow.
     */
    private void checkVersionAuthentication() {
        startOldAuthentication();
    }

    /**
     * On a positive status it stores the version-2 flag, refreshes the menu and shows success. An
     * empty status type opens authentication from the start. Any other type goes through
     * AuthDoneStatus.valueOf, so a name that is not a constant there throws, and constants not
     * listed open nothing.
     */
    private void checkStatusAuthentication() {
        execute(ActorSDKMessenger.messenger().getModuleContext().getWalletModule().checkAuthentication().then(result -> {
            Log.d("checkAuthentication", "status=" + result.status() + " type=" + result.getStatusType());
            if (result.status()) {
                ActorSDKMessenger.messenger().getPreferences().putBool("is_user_authenticated_version2", true);
                updateAuthenticationMenu();
                toast(R.string.wallet_authentication_success);
            } else {
                if (result.getStatusType().isEmpty()) {
                    startActivity(WalletIntents.Companion.openAuthenticationActivity(RootActivity.this, null));
                } else {
                    switch (AuthDoneStatus.valueOf(result.getStatusType())) {

                        case ACQUIRER_STATUS_REGISTER:
                        case ACQUIRER_STATUS_PERSONAL_INFO:
                        case ACQUIRER_STATUS_UPLOAD_SELF_VIDEO:
                        case ACQUIRER_STATUS_REJECT:
                            startActivity(WalletIntents.Companion.openAuthenticationActivity(RootActivity.this, AuthDoneStatus.valueOf(result.getStatusType())));
                            break;
                        case ACQUIRER_STATUS_REGISTER_SERIAL_CARD:
                            // The serial-card step also carries the order id, upload URL and
                            // headers from the response into the authentication screen.
                            startActivity(WalletIntents.Companion.openAuthenticationActivity(RootActivity.this, AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD, result.getOrderId(), result.getUploadUrl(), result.getHeaders()));
                            break;
                    }
                }
            }
        }).failure(e -> {
            e.printStackTrace();
            // A TOKEN_EXPIRED RPC tag offers a retry that restarts authentication with no status;
            // Skip just closes. Any other failure shows a generic error toast.
            if (e instanceof RpcException && ((RpcException) e).getTag().equals("TOKEN_EXPIRED")) {
                ExtensionsKt.showSafe(new InfoBottomSheetDialog(RootActivity.this)
                    .setInfoText(R.string.wallet_authentication_warning_time_out)
                    .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                    .setActionText(R.string.wallet_authentication_retry)
                    .setSkipText(R.string.wallet_authentication_retry_skip)
                    .setActionClick(dialog1 -> {
                        startActivity(WalletIntents.Companion.openAuthenticationActivity(RootActivity.this, null));
                        dialog1.dismiss();
                        return Unit.INSTANCE;
                    })
                );
            } else {
                toast(R.string.error);
            }
        }));
    }
    private void startOldAuthentication() {
        // Shows the older authentication dialog. The failure toast text comes from the RPC error
        // tag, or from a null tag for non-RPC errors.
        ExtensionsKt.showSafe(new OldAuthDialog(RootActivity.this).onSuccess(() -> {
            toast(R.string.wallet_authentication_successful);
            return Unit.INSTANCE;
        }).onFailure((error) -> {
            toast(WalletConstants.Companion.getWalletErrorText(error instanceof RpcException ? ((RpcException) error).getTag() : null, this));
            return Unit.INSTANCE;
        }));
    }


    /**
     * Runs only when an update is known. A newer version lights the badge, swaps in the badged
     * home icon and shows the update item. The changelog dialog is separate: setLastVersion runs
     * first so it is shown once per version.
     */
    private void actionForUpdate() {
        UpdateManager.AppUpdate update = UpdateManager.getAvailableUpdateOrNull();
        if (update != null) {
            if (update.isNewer(this)) {
                this.badgeDrawable.setEnabled(true);
                if (this.toggle != null) {
                    this.toggle.setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.ic_drawer_badge));
                    this.toggle.syncState();
                }
                this.navMenu.findItem(R.id.nav_update).setVisible(true);
            }
            if (UpdateManager.needShowChangesDialog(this, update)) {
                UpdateManager.setLastVersion(this);
                // position holds the length of text already appended, so each span starts where
                // its text began. Example: a 7-character heading label and version "2.1" give a
                // grey span over 0 to 11, and position becomes 12; a body "Fix" is coloured over
                // 12 to 15, and position becomes 17.
                final int[] position = {0};
                SpannableStringBuilder sp = new SpannableStringBuilder();
                sp.append("");
                // Each entry adds a grey "version_changes <version>" heading. Its body is added
                // only when at least one language variant is non-empty. The Farsi text is used
                // when LayoutUtil.isFA() is true, falling back to the other variant when empty.
                for (UpdateManager.AppUpdateChanges c : update.changes) {
                    sp.append(getString(R.string.version_changes)).append(" ").append(c.version).append("\n");
                    sp.setSpan(new ForegroundColorSpan(ActorStyle.getDarkGreyColor(this)), position[0], position[0] + getString(R.string.version_changes).length() + " ".length() + c.version.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    position[0] += getString(R.string.version_changes).length() + c.version.length() + " ".length() + "\n".length();
                    if (!StringUtil.isNullOrEmpty(c.changes) || !StringUtil.isNullOrEmpty(c.changesFa)) {
                        String body = LayoutUtil.isFA() ? c.changesFa : c.changes;
                        if (StringUtil.isNullOrEmpty(body)) body = LayoutUtil.isFA() ? c.changes : c.changesFa;
                        sp.append(body).append("\n\n");
                        // The body colour follows night mode: white on dark, black on light.
                        sp.setSpan(new ForegroundColorSpan(LayoutUtil.inNightMode(this) ? Color.WHITE : Color.BLACK), position[0], position[0] + body.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        position[0] += body.length() + 2;
                    }
                }
                runOnUiThread(() -> {
                    new MaterialAlertDialogBuilder(this)
                        .setMessage(sp)
                        .setTitle(R.string.new_changes).setPositiveButton(R.string.dialog_close, null)
                        .show()
                        .setCanceledOnTouchOutside(true);
                });
            }
        }
    }

    /**
     * An open drawer takes the back press first. Otherwise, with a RootFragment present, the
     * activity goes back only if canGoBack is true; if not, the press is consumed here.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        RootFragment rootFragment = (RootFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (rootFragment != null) {
                if (rootFragment.canGoBack()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Present-ending intents are handled and not passed to IntentHandler. setIntent is not called,
     * so getIntent in onResume still returns the original launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!endPresentNetworkIfRequired(intent)) {
            IntentHandler.handleIntent(this, intent, rootActivityNum() > 1);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Relaunches the app's own launch intent with CLEAR_TASK and a manual_update extra, then
        // finishes this activity.
        if (id == R.id.nav_update) {
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mStartActivity.putExtra("manual_update", true);
            startActivity(mStartActivity);
            finish();
        } else if (id == R.id.nav_wallet) {
            // This item is visible only after bindWallet has stored an account, so the model
            // passed here comes from the live list.
            startActivity(WalletIntents.Companion.openAccountDetailsTabAct(RootActivity.this, walletAccountModel));
            AnalyticsEvents.Wallet.walletManagementOpen();
        } else if (id == R.id.nav_organs) {
            startActivity(new Intent(this, OrgansActivity.class));
            AnalyticsEvents.logOpen("nav_organs");
        } else if (id == R.id.nav_saved_message) {
            startActivity(Intents.openPrivateDialog(ActorSDKMessenger.myUid(), true, this));
            AnalyticsEvents.logOpen("nav_saved_message");
        } else if (id == R.id.nav_contacts) {
            startActivity(new Intent(this, ContactsActivity.class));
            AnalyticsEvents.logOpen("nav_contacts");
        } else if (id == R.id.nav_invite_friends) {
            startActivity(new Intent(this, InviteActivity.class));
            AnalyticsEvents.logOpen("nav_invite_friends");
        } else if (id == R.id.nav_settings) {
            ActorSDK.sharedActor().startSettingActivity(this);
            AnalyticsEvents.logOpen("nav_settings");
        } else if (id == R.id.nav_help) {
            AnalyticsEvents.logOpen("nav_help");
            HelpIntents.Companion.openHelpList(RootActivity.this);
        } else if (id == R.id.nav_terms) {
            AnalyticsEvents.logOpen("nav_terms");
            startActivity(Intents.openTermsPrivacy(this, true));
        } else if (id == R.id.nav_privacy) {
            AnalyticsEvents.logOpen("nav_privacy");
            startActivity(Intents.openTermsPrivacy(this, false));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
            AnalyticsEvents.logOpen("nav_about");
        } else if (id == R.id.nav_assistant) {
            openMyAssistant();
        } else if (id == R.id.nav_share) {
            ActorSDK.shareApp(this);
            AnalyticsEvents.logOpen("nav_share");
        } else if (id == R.id.nav_night) {
            // Tapping the row flips the switch; the switch's listener from onResume then calls
            // toggleNightMode.
            CompoundButton comp = (CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night));
            comp.setChecked(!comp.isChecked());
        } else if (id == R.id.nav_dev) {
            startActivity(new Intent(this, DevActivity.class));
        } else if (id == R.id.nav_clear_cache) {
            ActorSDK.clearCache(this);
        } else if (id == R.id.nav_authentication) {
            // showDialogIsAuthenticated returns false, after telling the user, when the stored
            // flag says they are already authenticated; only otherwise is the flow started.
            boolean needStartAuth = showDialogIsAuthenticated();
            if (needStartAuth) {
                AnalyticsEvents.Wallet.walletAuthenticationOpen();
                checkVersionAuthentication();
            }
        }
        // Every selection closes the drawer. Returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sets the global night mode and persists it under "night_mode", then recreates the activity
     * so the new theme applies (the drawer's switch, the settings' theme row).
     */
    public static void toggleNightMode(Activity activity, boolean isActive) {
        AppCompatDelegate.setDefaultNightMode(isActive ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        Storage.createPreferencesStorage().putBool("night_mode", isActive);
        LayoutUtil.recreate(activity);
    }

    /**
     * Does nothing if R.id.root holds no fragment.
     */
    private void openMyAssistant() {
        RootFragment rootFragment = (RootFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (rootFragment != null) {
            rootFragment.prepareAssistant();
        }
    }

    /**
     * The boolean extra ends the present in the non-forced mode and the EXIT_PRESENT_FORCE action
     * ends it in the forced mode. The extra is checked first, and true means the intent was
     * consumed.
     */
    private boolean endPresentNetworkIfRequired(Intent intent) {
        if (intent.getBooleanExtra("EXIT_PRESENT", false)) {
            ActorSDKMessenger.messenger().getNetworkModule().endNetworkActivePresent(this, false);
            return true;
        }

        if ("EXIT_PRESENT_FORCE".equals(intent.getAction())) {
            ActorSDKMessenger.messenger().getNetworkModule().endNetworkActivePresent(this, true);
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The header, the verify icon and the phone are bound again to the signed-in user on each
        // resume.
        final UserVM user = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());

        logUser(user);

        // Checks the active present first, then handles any present-ending request carried by the
        // launch intent.
        ActorSDKMessenger.messenger().getNetworkModule().checkActivePresent(this);
        // The extra and the force action are reset after handling so later resumes of the same
        // intent do not end the present again.
        endPresentNetworkIfRequired(getIntent());
        // Both markers are reset after handling, as the existing note says, so this intent cannot
        // end the present twice.
        getIntent().putExtra("EXIT_PRESENT", false);
        if ("EXIT_PRESENT_FORCE".equals(getIntent().getAction())) getIntent().setAction(null);

        avatarView.bind(user);
        bind(nameView, user.getCompleteName());
        bind(user.getNeedShowVerify(), (needShowVerify, valueModel) -> {
            Drawable vIcon = ActorStyle.tintDrawable(R.drawable.ic_verified,
                Color.WHITE, this);
            // The verified icon goes on the left in RTL layouts and on the right otherwise; false
            // removes it.
            if (LayoutUtil.isRTL())
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                    needShowVerify ? vIcon : null, null, null, null);
            else
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, needShowVerify ? vIcon : null, null);
        });
        // Only the first phone is shown. It is parsed as "+" plus the stored digits with "us" as
        // the fallback region and printed in INTERNATIONAL format, for example 14155550123 as "+1
        // 415-555-0123". A parse failure shows "+" plus the raw digits, and no phones hides the
        // view.
        bind(user.getPhones(), (userPhones, valueModel) -> {
            if (!userPhones.isEmpty()) {
                final UserPhone phone = userPhones.get(0);
                try {
                    Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse("+" + phone.getPhone(), "us");
                    String formatted = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    phoneView.setText(LayoutUtil.formatNumber(formatted));
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    phoneView.setText(LayoutUtil.formatNumber("+" + phone.getPhone()));
                }
                phoneView.setVisibility(View.VISIBLE);
            } else {
                phoneView.setVisibility(View.GONE);
            }
        });

        // Removing before posting keeps at most one pending fetch queued when resumes come
        // quickly.
        getWalletAccountHandler.removeCallbacks(doGetWalletAccount);
        getWalletAccountHandler.post(doGetWalletAccount);

        // The rating prompt is for the official brand only, and a new one is built only when none
        // is showing.
        if (Brand.INSTANCE.isOfficial()) {
            if (this.ratingDialog == null || !this.ratingDialog.isShowing()) {
                this.ratingDialog = MarketRate.checkForRating(this);
            }
        }

        if (Brand.INSTANCE.isOfficial()) {
            // The listener is attached here, after onCreate has set the switch state, and each
            // resume replaces it. A switch change records an analytics click and applies the new
            // mode through toggleNightMode.
            CompoundButton comp = (CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night));
            comp.setOnCheckedChangeListener((buttonView, isChecked) -> {
                toggleNightMode(RootActivity.this, isChecked);
                AnalyticsEvents.AppOtherButtons.navNightModeClicked(isChecked);
            });
        } else {
            CompoundButton comp = (CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night));
            comp.setOnCheckedChangeListener((buttonView, isChecked) -> {
                toggleNightMode(RootActivity.this, isChecked);
                AnalyticsEvents.AppOtherButtons.navNightModeClicked(isChecked);
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a fetch still waiting in the queue and dismisses the authentication sheet; both
        // checks cover an activity that finished early in onCreate.
        if (getWalletAccountHandler != null) {
            getWalletAccountHandler.removeCallbacks(doGetWalletAccount);
        }
        if (authenticationDialog != null) {
            authenticationDialog.dismiss();
            authenticationDialog = null;
        }
    }

    /**
     * A non-empty list stores the first account and shows the wallet item. A null or empty list
     * hides the item but leaves any earlier stored account in place.
     */
    private void bindWallet() {
        walletViewModel.getWalletAccountsLive().observe(this, accounts -> {
            if (accounts != null && !accounts.isEmpty()) {
                walletAccountModel = accounts.get(0);
                navMenu.findItem(R.id.nav_wallet).setVisible(true);
            } else {
                navMenu.findItem(R.id.nav_wallet).setVisible(false);
            }
        });
    }

    /**
     * Starts two independent wallet requests with no failure handlers; each success feeds its own
     * save method below.
     */
    private Runnable doGetWalletAccount = new Runnable() {
        @Override
        public void run() {
            ActorSDKMessenger
                .messenger()
                .getModuleContext()
                .getWalletModule()
                .getWalletAccounts()
                .then(walletAccounts -> {
                    saveWallets(walletAccounts);
                });
            ActorSDKMessenger
                .messenger()
                .getModuleContext()
                .getWalletModule()
                .getWalletUserInfo()
                .then(walletUserInfo -> {
                    saveUserInfo(walletUserInfo);
                });
        }

        private void saveUserInfo(ResponseWalletUserInfo walletUserInfo) {
            // Authentication is true when the national code is non-empty, and version 2 when
            // status equals 2. The whole response is stored as JSON under wallet_user_info before
            // the menu is refreshed.
            ActorSDKMessenger.messenger().getPreferences().putBool("is_user_authenticated", !walletUserInfo.getNationalCode().isEmpty());
            ActorSDKMessenger.messenger().getPreferences().putBool("is_user_authenticated_version2", walletUserInfo.getStatus() == 2);
            String json = new Gson().toJson(walletUserInfo);
            Log.d("wallet-user-info-json", json);
            ActorSDKMessenger.messenger().getPreferences().putString("wallet_user_info", json);
            setVisibilityAuthenticationMenuItem();
            updateAuthenticationMenu();
        }

        private void saveWallets(List<ApiWalletAccount> walletAccounts) {
            // Passes the accounts to the view model, which feeds the live list that bindWallet
            // observes.
            walletViewModel.insertOrUpdate(walletAccounts);
        }
    };

    /**
     * Sends user id, names, locale and time to Crashlytics, and to Sentry when initialized.
     * userAllInfo joins the parts: first "Ann", last "Lee", nick "ann1" gives "Ann+Lee|ann1"; with
     * no first name it is "+Lee|ann1".
     */
    private void logUser(UserVM user) {
        String userId = String.valueOf(user.getId());
        String firstName = user.getName().get();
        String lastName = user.getSurname().get();
        String userName = user.getNick().get();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        crashlytics.setUserId(userId);

        String userAllInfo = "";
        if (!StringUtil.isNullOrEmpty(firstName)) {
            crashlytics.setCustomKey("Name", firstName);
            userAllInfo += firstName;
        }

        if (!StringUtil.isNullOrEmpty(lastName)) {
            crashlytics.setCustomKey("SureName", lastName);
            userAllInfo += "+";
            userAllInfo += lastName;
        }

        if (!StringUtil.isNullOrEmpty(userName)) {
            crashlytics.setCustomKey("UserName", userName);
            userAllInfo += ("|");
            userAllInfo += userName;
        }

        crashlytics.setCustomKey("Locale", Locale.getDefault().toString());
        crashlytics.setCustomKey("Time", ActorSDKMessenger.messenger().getFormatter().now(true));

        // The Sentry user, phone extra and brand package tag are set only when the user has at
        // least one phone. The phone is formatted the same way as in the header.
        if (Sentry.isInitialized()) {
            if (!StringUtil.isNullOrEmpty(firstName)) {
                Sentry.getContext().addExtra("MyName", firstName);
            }
            if (!StringUtil.isNullOrEmpty(lastName)) {
                Sentry.getContext().addExtra("MySureName", lastName);
            }
            if (!StringUtil.isNullOrEmpty(userName)) {
                Sentry.getContext().addExtra("MyUserName", userName);
            }
            Sentry.getContext().addExtra("MyLocale", Locale.getDefault().toString());
            Sentry.getContext().addExtra("MyTime", ActorSDKMessenger.messenger().getFormatter().now(true));
            if (!user.getPhones().get().isEmpty()) {
                final UserPhone phone = user.getPhones().get().get(0);
                String formattedPhone = "";
                try {
                    Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse("+" + phone.getPhone(), "us");
                    formattedPhone = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    formattedPhone = "+" + phone.getPhone();
                }
                Sentry.getContext().setUser(new User(userId, userAllInfo, null, LayoutUtil.formatNumber(formattedPhone), null));
                Sentry.getContext().addExtra("MyPhoneNumber", LayoutUtil.formatNumber(formattedPhone));
                try {
                    // Reading the package info can throw; that failure is printed and the other
                    // values already set are kept.
                    Sentry.getContext().addTag("Brand", getPackageManager().getPackageInfo(getPackageName(), 0).packageName);
                    Sentry.getContext().addExtra("\u064eMyBrandPackageName", getPackageManager().getPackageInfo(getPackageName(), 0).packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the item and swaps its title between the authenticated and authenticate strings,
     * wrapping the title in the regular custom font each time.
     */
    private void updateAuthenticationMenu() {
        if (ActorSDKMessenger.messenger().getPreferences().getBool(getAuthPrefKey(), false)) {
            navMenu.findItem(R.id.nav_authentication).setChecked(true);
            navMenu.findItem(R.id.nav_authentication).setTitle(LayoutUtil.wrapInCustomFont(getString(R.string.wallet_is_authenticated), Fonts.regular()));
        } else {
            navMenu.findItem(R.id.nav_authentication).setChecked(false);
            navMenu.findItem(R.id.nav_authentication).setTitle(LayoutUtil.wrapInCustomFont(getString(R.string.wallet_authentication), Fonts.regular()));
        }
    }

    /**
     * Returns true when authentication should start. If the flag is set, it shows an informational
     * dialog and returns false.
     */
    private boolean showDialogIsAuthenticated() {
        if (ActorSDKMessenger.messenger().getPreferences().getBool(getAuthPrefKey(), false)) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(RootActivity.this)
                .setMessage(R.string.wallet_authentication_you_before_authenticated)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .create();
            ExtensionsKt.showSafe(dialog);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests a fresh full profile of the signed-in user each time the screen becomes visible;
     * failures are only printed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
        try {
            ActorSDKMessenger.messenger().getModuleContext().getUsersModule().loadFullUser(ActorSDKMessenger.myUid(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * The count is kept by the application object, which must be an ActorSDKApplication for this
     * cast.
     */
    private int rootActivityNum() {
        return ((ActorSDKApplication) getApplication()).getRootActivityNum();
    }

    /**
     * Forwards the tab key only when R.id.root holds a RootFragment.
     */
    public void selectTab(String tab) {
        if (getSupportFragmentManager().findFragmentById(R.id.root) != null && getSupportFragmentManager().findFragmentById(R.id.root) instanceof RootFragment) {
            ((RootFragment) getSupportFragmentManager().findFragmentById(R.id.root)).selectTab(tab);
        }
    }

    class MyActionBarDrawerToggle extends ActionBarDrawerToggle {
        /**
         * Construct a mapping of a Toolbar and a DrawerLayout. When the DrawerLayout
         * is in the 'open' state the drawer indicator will be drawn as an 'up' arrow, otherwise
         * the drawer indicator will appear as a hamburger.
         *
         * @param activity             The Activity hosting the drawer
         * @param drawerLayout         The DrawerLayout to link to the given Toolbar
         * @param toolbar              The Toolbar which should act as the drawer toggle
         * @param openDrawerContentRes A String resource to use for describing the given content description to be used when the drawer is opened.
         * @param closeDrawerContentRes A String resource to use for describing the given content description to be used when the drawer is closed.
         */
        public MyActionBarDrawerToggle(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentRes, int closeDrawerContentRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentRes, closeDrawerContentRes);
            setHomeAsUpIndicator(R.drawable.ic_drawer);
            setDrawerIndicatorEnabled(false);
            // Opens the drawer from the LEFT gravity on toolbar navigation clicks, matching the
            // disabled indicator and the ic_drawer icon set above.
            setToolbarNavigationClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        }

    }
}

/*
 * Runs the app's main screen: it builds a layered FrameLayout under the activity's toolbar, then
 * shows either the dialog list alone or, when the brand uses tabs, a RootTabsFragment whose tab
 * selection drives the compose button, the options menu and the toolbar. While resumed it binds to
 * messenger state (unread counters, connecting and syncing flags, showcase admin rights) and to
 * bus events, and most changes feed into updateToolbar. updateToolbar picks a maintenance,
 * waiting, syncing or logo display. While the client stays in the connecting state, a shared Timer
 * reruns a network check every five seconds and now and then polls a gateway status endpoint,
 * restarting the app if the server answers while the client is still connecting. Tab keys such as
 * home, workspace and showcase are turned into positions, and back, through Brand.
 */
package im.actor.sdk.controllers.root;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.showcase.controller.ShowcaseFragment;
import im.actor.core.modules.signal.controller.SignalFragment;
import im.actor.core.modules.workspace.controller.WorkspaceFragment;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.HTTP;
import im.actor.runtime.Log;
import im.actor.runtime.eventbus.BusSubscriber;
import im.actor.runtime.eventbus.Event;
import im.actor.runtime.http.HTTPCallback;
import im.actor.runtime.http.HTTPError;
import im.actor.runtime.http.HTTPResponse;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.compose.ComposeFabFragment;
import im.actor.sdk.controllers.compose.ComposeTabFragment;
import im.actor.sdk.controllers.compose.ComposerHandler;
import im.actor.sdk.controllers.contacts.AddContactActivity;
import im.actor.sdk.controllers.dialogs.DialogsDefaultFragment;
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack;
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.search.GlobalSearchDefaultFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.tour.Tour;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.tajchert.waitingdots.DotsTextView;

import static im.actor.sdk.util.ActorSDKMessenger.messenger;

/**
 * Acts as the compose handler (getComposeIndex), a bus subscriber (onBusEvent) and the filters
 * edit-mode callback (onGoToEditMode/onExitFromEditMode) for the screen it hosts.
 */
public class RootFragment extends BaseFragment implements ComposerHandler, BusSubscriber, FiltersEditModeCallBack {

    /**
     * These are tab keys, not positions; Brand.getTabPosition and Brand.getTabIndex convert
     * between key and position, so these strings have to match the keys Brand uses.
     */
    private final String TAB_INDEX_HOME = "home";
    private final String TAB_INDEX_WORKSPACE = "workspace";
    private final String TAB_INDEX_SHOWCASE = "showcase";
    private final String TAB_INDEX_SIGNAL = "signal";
    private final String TAB_INDEX_CONTACTS = "contacts";


    /**
     * Kept as fields because the tab listener casts their fragments to call active, deActive and
     * tabReselect on them.
     */
    private Tab showcaseTab;
    private Tab workSpace;

    /**
     * Key of the current tab, rewritten in onTabSelected and read by menu visibility checks and
     * getComposeIndex; it stays "home" until the first selection callback arrives.
     */
    private String tabName = TAB_INDEX_HOME;
    /**
     * Flips to true once, on the first showcase history-load callback, and from then on is one of
     * the three conditions for showing the showcase settings item.
     */
    private boolean isShowCaseLoaded = false;

    /**
     * Captured in onPrepareOptionsMenu; it is null until the menu is first prepared, so each
     * binding that touches it checks for null first.
     */
    private Menu mMenu;
    private TextView toolbarTitle;
    private AppCompatImageView toolbarLogo;
    public RootFragment() {
        setRootFragment(true);
        setUnbindOnPause(true);
    }

    /**
     * On each resume the toolbar is refreshed first, so it matches current state before any
     * binding fires, and then counters, connection and sync flags and admin rights are bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();

        bind(messenger().getGlobalState().getGlobalCounter(), (integer, value) -> {
            // A null, zero or negative global counter all become 0 on the home badge; for example,
            // null gives 0 and 5 gives 5.
            if (integer != null && integer > 0) {
                updateCounter(Brand.INSTANCE.getTabPosition(TAB_INDEX_HOME), integer);
            } else {
                updateCounter(Brand.INSTANCE.getTabPosition(TAB_INDEX_HOME), 0);
            }
        });

        bind(messenger().getGlobalState().getIsConnecting(), false, (aBoolean, value) -> {
            updateToolbar();
        });

        bind(messenger().getModuleContext().getConductor().getGlobalStateVM().getIsSyncing(), false, (aBoolean, value) -> {
            updateToolbar();
        });

        bind(messenger().getGlobalState().getShowcaseCounter(), (integer, value) -> {
            // The showcase count is reduced to an on/off indicator in updateShowcaseCounter.
            updateShowcaseCounter(Brand.INSTANCE.getTabPosition(TAB_INDEX_SHOWCASE), integer);
        });

        // This binding is made only if a showcase group exists at resume time; otherwise the
        // settings item follows only what onCreateOptionsMenu computes.
        GroupVM showcaseGroupVM = messenger().getShowcaseModule().getShowcaseGroupVM();
        if (showcaseGroupVM != null) {
            // Re-evaluates the settings item whenever the current user's ext values or the
            // showcase edit-admins flag change, using the same three-part condition as
            // onCreateOptionsMenu.
            bind(ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).getExt(), showcaseGroupVM.getIsCanEditAdmins(), (value, value1, aBoolean, value2) -> {
                if (mMenu != null) {
                    mMenu.findItem(R.id.showcaseSettings).setVisible(isShowcaseSuperAdmin() && tabName.equals(TAB_INDEX_SHOWCASE) && isShowCaseLoaded);
                }
            });
        }

        // Event names subscribed here are matched to event classes in onBusEvent; each resume's
        // subscriptions are paired with the single unsubscribe in onPause.
        ActorSDKMessenger.messenger().getEvents().subscribe(this, "server_status_changed");
        ActorSDKMessenger.messenger().getEvents().subscribe(this, "voice_play");
        ActorSDKMessenger.messenger().getEvents().subscribe(this, "music_play");
        // Forces onCreateOptionsMenu to run again, so item visibility and the calendar icon
        // reflect any state that changed while the fragment was paused.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActorSDKMessenger.messenger().getEvents().unsubscribe(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer ends its thread and any scheduled network-check task; a cancelled
        // java.util.Timer cannot accept new tasks afterwards.
        timer.cancel();
    }

    private DotsTextView dotsDTV;

    /**
     * Any positive count turns the tab indicator on; zero or below turns it off.
     */
    private void updateShowcaseCounter(int index, int counter) {
        if (tabsFragment != null) {
            tabsFragment.updateCounter(index, counter > 0);
        }
    }

    /**
     * Does nothing when there is no tabs fragment, which happens in the tabless layout or before
     * onViewCreated has run.
     */
    private void updateCounter(int index, int counter) {
        if (tabsFragment != null) {
            tabsFragment.updateCounter(index, counter);
        }
    }

    /**
     * Set once a restart is posted, so later status responses cannot post another; nothing in this
     * class resets it.
     */
    private boolean isTryingToRestart = false;
    TimerTask connectionTimeoutTimerTask;
    /**
     * Shared by every task that prepareConnectionTimeoutTimerTask builds and never reset here, so
     * the every-third-run cadence carries across reschedules.
     */
    private int forceNetworkCheckCounter = 0;

    /**
     * Only builds a fresh task and leaves scheduling to updateToolbar; a new TimerTask is needed
     * each time because a cancelled task cannot be scheduled again.
     */
    private void prepareConnectionTimeoutTimerTask() {

        connectionTimeoutTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not on the main thread.
                Log.d("RootFragment", "force network check from root fragment connectionTimeout");
                ActorSDKMessenger.messenger().forceNetworkCheck();

                // Trace from a counter of 0: the first run is skipped by the > 0 guard, and runs
                // with the counter at 3, 6, 9 and so on query the status. With a 5-second period
                // the first query comes on the fourth run, 20 seconds after scheduling.
                if (forceNetworkCheckCounter > 0 && forceNetworkCheckCounter % 3 == 0) {
                    String[] gateways = ActorSDKMessenger.messenger().getModuleContext().getConfiguration().getGateways();
                    // Arrays.asList is backed by the array, so shuffling reorders gateways itself
                    // and gateways[0] becomes a random gateway; index 0 is read unconditionally,
                    // so at least one gateway is expected.
                    Collections.shuffle(Arrays.asList(gateways));
                    String serverStatusCheckUrl = gateways[0] + "/v1/status";

                    Log.d("RootFragment", "force network check counter exceeded, check is server down...");

                    HTTP.getMethod(serverStatusCheckUrl, new HTTPCallback() {
                        @Override
                        public void onResponse(HTTPResponse response) {
                            Log.d("RootFragment", "serverStatusCheckUrl respond");
                            // Any response takes this path, because neither its status nor its
                            // body is examined.
                            if (ActorSDKMessenger.messenger().getGlobalState().getIsConnecting().get()) {
                                // Restarts happen at most once, and only while the fragment is
                                // attached and visible.
                                if (!isTryingToRestart && getContext() != null && isVisible()) {
                                    isTryingToRestart = true;
                                    Log.d("RootFragment", "serverStatusCheckUrl respond, restarting the app...");
                                    // The restart is posted to the main thread rather than run on
                                    // the HTTP callback's thread.
                                    im.actor.runtime.Runtime.postToMainThread(() -> ActorSDK.restartDelay(RootFragment.this.getContext()));
                                }
                            } else {
                                // The client has reconnected, so the periodic task stops itself
                                // here.
                                cancelConnectionTimeoutTimerTask();
                            }
                        }

                        @Override
                        public void onFailure(HTTPError e) {
                            // A failed request leaves the task scheduled; the next status query
                            // comes three runs later.
                            Log.d("RootFragment", "serverStatusCheckUrl failed, keep trying ");
                        }
                    });

                }
                forceNetworkCheckCounter++;
            }
        };

    }


    /**
     * One Timer serves the whole fragment lifetime and is cancelled only in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * Can be called before any task exists: the resulting NullPointerException on a null task is
     * caught and logged. purge then drops cancelled tasks from the Timer's queue.
     */
    private void cancelConnectionTimeoutTimerTask() {
        try {
            connectionTimeoutTimerTask.cancel();
        } catch (Exception e) {
            if (e instanceof NullPointerException) {
                Log.d("RootFragment", "connectionTimeoutTimerTask is null");
            } else {
                e.printStackTrace();
            }
        }
        try {
            timer.purge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * States are checked in priority order: maintenance, then connecting, then syncing, then
     * normal. Each connecting call replaces the previous task, so repeated connecting updates
     * restart the 5-second countdown instead of stacking tasks. The normal branch does not cancel
     * the task; a running task stops only when its status check finds the client connected.
     */
    private void updateToolbar() {

        // Returns early when no action bar is available, before the toolbar views may have been
        // looked up.
        if (getSupportActionBar() == null) {
            return;
        }

        if (UpdateManager.inMaintenanceMode()) {
            cancelConnectionTimeoutTimerTask();
            Log.d("RootFragment", "connectionTimeout canceled: inMaintenanceMode");
            updateTitle(R.string.server_maintenance_mode);
        } else if (ActorSDKMessenger.messenger().getGlobalState().getIsConnecting().get()) {
            cancelConnectionTimeoutTimerTask();
            Log.d("RootFragment", "connectionTimeout canceled: disconnected & retry");
            updateTitle(R.string.waiting_for_connection);
            prepareConnectionTimeoutTimerTask();
            // The first run comes 5000 ms after scheduling, then one every 5000 ms.
            timer.scheduleAtFixedRate(connectionTimeoutTimerTask, 5000, 5000);
        } else if (ActorSDKMessenger.messenger().getModuleContext().getConductor().getGlobalStateVM().getIsSyncing().get()) {
            cancelConnectionTimeoutTimerTask();
            Log.d("RootFragment", "connectionTimeout canceled: isSyncing");
            setToolbarLogo(true);
        } else {
            setToolbarLogo(false);
        }
    }

    /**
     * Official brands switch between two typography drawables (the blue one while syncing). Other
     * brands show the waiting-for-sync text with dots while syncing and their own typography
     * otherwise.
     */
    private void setToolbarLogo(boolean isSyncing) {

        if (Brand.INSTANCE.isOfficial()) {
            if (isSyncing) {
                toolbarTitle.setVisibility(View.GONE);
                toolbarLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_typography_blue));
                toolbarLogo.setVisibility(View.VISIBLE);
                dotsDTV.setVisibility(View.GONE);
            } else {
                toolbarTitle.setVisibility(View.GONE);
                toolbarLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_typography));
                toolbarLogo.setVisibility(View.VISIBLE);
                dotsDTV.setVisibility(View.GONE);
            }
        } else {
            if (isSyncing) {
                updateTitle(R.string.waiting_for_sync);
            } else {
                toolbarLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.brand_typography));
                toolbarTitle.setVisibility(View.GONE);
                toolbarLogo.setVisibility(View.VISIBLE);
                dotsDTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes any string resource and is used for the maintenance, waiting-for-connection and
     * waiting-for-sync texts; it shows the animated dots beside the text and hides the logo.
     */
    private void updateTitle(int waitingForConnection) {
        toolbarTitle.setText(waitingForConnection);
        toolbarTitle.setVisibility(View.VISIBLE);
        dotsDTV.setVisibility(View.VISIBLE);
        toolbarLogo.setVisibility(View.GONE);
    }

    /**
     * The toolbar views come from the activity's layout, not this fragment's, so the activity must
     * provide toolbarLogo, toolbarTitle and loadingDTV. The containers are added in drawing order:
     * content at the bottom, then fab, search, placeholder and the edit-mode overlay on top. Their
     * ids are the targets of the child fragment transactions in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        FrameLayout frameLayout = new FrameLayout(requireContext());

        toolbarLogo = requireActivity().findViewById(R.id.toolbarLogo);
        toolbarTitle = requireActivity().findViewById(R.id.toolbarTitle);
        dotsDTV = requireActivity().findViewById(R.id.loadingDTV);
        toolbarTitle.setTypeface(Fonts.bold());

        ((Toolbar.LayoutParams) toolbarLogo.getLayoutParams()).gravity = Gravity.CENTER;
        ((Toolbar.LayoutParams) toolbarTitle.getLayoutParams()).gravity = Gravity.CENTER;

        // Sets the same starting drawable that setToolbarLogo(false) shows for each brand kind.
        if (Brand.INSTANCE.isOfficial()) {
            toolbarLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_typography));
        } else {
            toolbarLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.brand_typography));
        }
        toolbarLogo.requestLayout();
        toolbarTitle.requestLayout();


        final FrameLayout content = new FrameLayout(requireContext());
        content.setId(R.id.content);
        frameLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        final FrameLayout fab = new FrameLayout(requireContext());
        fab.setId(R.id.fab);
        frameLayout.addView(fab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        final FrameLayout search = new FrameLayout(requireContext());
        search.setId(R.id.search);
        frameLayout.addView(search, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final FrameLayout placeholder = new FrameLayout(requireContext());
        placeholder.setId(R.id.placeholder);
        frameLayout.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A 64dp half-transparent black strip at the bottom, kept hidden until edit mode; being
        // clickable and focusable, it takes touches meant for the area it covers.
        tabLayoutHiding = new AppCompatImageView(requireContext());
        FrameLayout.LayoutParams coverLay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(64));
        coverLay.gravity = Gravity.BOTTOM;
        tabLayoutHiding.setVisibility(View.GONE);
        tabLayoutHiding.setBackgroundColor(Color.BLACK);
        tabLayoutHiding.setAlpha(0.5f);
        tabLayoutHiding.setClickable(true);
        tabLayoutHiding.setFocusable(true);
        frameLayout.addView(tabLayoutHiding, coverLay);


        return frameLayout;
    }

    /**
     * Stays null in the tabless layout, which is why callers check it before use.
     */
    private RootTabsFragment tabsFragment;
    private AppCompatImageView tabLayoutHiding;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Tabless brands get the dialog list directly in the content container, with the home
        // compose button and search.
        if (!Brand.INSTANCE.needTabs()) {
            ComposeFabFragment composeFabFragment = new ComposeFabFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, new DialogsDefaultFragment())
                    .replace(R.id.fab, composeFabFragment, "fab")
                    .replace(R.id.search, new GlobalSearchDefaultFragment())
                    .commit();
            composeFabFragment.showHomeFab();
            return;
        }

        Tab dialogs = new Tab(getString(R.string.home), R.drawable.ic_home, new DialogsDefaultFragment());
        workSpace = new Tab(getString(R.string.workspace), R.drawable.ic_workspace, new WorkspaceFragment());
        final ShowcaseFragment showcaseFragment = new ShowcaseFragment();
        // Runs only on the first history load; it shows the item under two conditions before
        // setting the loaded flag, since the load itself satisfies the third.
        showcaseFragment.setLoadHistoryCallback(() -> {
            if (!isShowCaseLoaded) {
                boolean superAdmin = isShowcaseSuperAdmin();
                if (mMenu != null) {
                    mMenu.findItem(R.id.showcaseSettings).setVisible(superAdmin && tabName.equals(TAB_INDEX_SHOWCASE));
                }
                isShowCaseLoaded = true;
            }
        });
        showcaseTab = new Tab(getString(R.string.showcase), R.drawable.ic_showcase, showcaseFragment);
        Tab contacts = new Tab(getString(R.string.contacts_title), R.drawable.ic_contact, ComposeTabFragment.create(false));

        // With signal enabled, a fixed five-tab order is used and Brand.getTabsSequences is
        // bypassed; otherwise Brand decides the order and subset.
        Tab[] tabs;
        if (Brand.INSTANCE.hasSignal()) {
            Tab signal = new Tab(getString(R.string.signal), R.drawable.ic_signal, new SignalFragment());
            tabs = new Tab[]{dialogs, workSpace, showcaseTab, signal, contacts};
        } else {
            tabs = Brand.INSTANCE.getTabsSequences(dialogs, workSpace, showcaseTab, contacts);
        }

        SimpleTabAdapter adapter = new SimpleTabAdapter(getParentFragmentManager(), tabs);

        tabsFragment = new RootTabsFragment();
        tabsFragment.onTabSelected(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected position is mapped back to a key, which then drives the menu,
                // toolbar and compose button below.
                tabName = Brand.INSTANCE.getTabIndex(tab.getPosition());
                // Rebuilds the menu so the showcase settings and calendar sync items follow the
                // newly selected tab.
                requireActivity().invalidateOptionsMenu();
                updateToolbar();

                ComposeFabFragment fabFragment = (ComposeFabFragment) getChildFragmentManager().findFragmentByTag("fab");
                if (fabFragment != null) {
                    switch (tabName) {
                        case TAB_INDEX_HOME:
                            fabFragment.showHomeFab();
                            break;
                        case TAB_INDEX_WORKSPACE:
                            ((WorkspaceFragment) workSpace.fragment).active();
                            fabFragment.goneFab();
                            break;
                        case TAB_INDEX_SHOWCASE:
                            ((ShowcaseFragment) showcaseTab.fragment).active();
                            fabFragment.goneFab();
                            break;
                        case TAB_INDEX_CONTACTS:
                            // On contacts, the compose button opens AddContactActivity and logs an
                            // analytics event.
                            fabFragment.showFabButton(R.drawable.ic_add_contact, v -> {
                                startActivity(new Intent(requireActivity(), AddContactActivity.class));
                                AnalyticsEvents.AppOtherButtons.fabClicked("root_add_contacts");
                            });
                            break;
                        // Signal and any other key hide the compose button.
                        default:
                            fabFragment.goneFab();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Deactivates the showcase when its tab is left, pairing with active() on
                // selection.
                if (Brand.INSTANCE.getTabIndex(tab.getPosition()).equals(TAB_INDEX_SHOWCASE)) {
                    ((ShowcaseFragment) showcaseTab.fragment).deActive();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The key is first mapped to a local code, and only codes 0, 1 and 2 do anything;
                // workspace (3) and signal or other keys (-1) ignore reselection.
                int tabIndex = -1;

                switch (tabName) {
                    case TAB_INDEX_HOME:
                        tabIndex = 0;
                        break;
                    case TAB_INDEX_WORKSPACE:
                        tabIndex = 3;
                        break;
                    case TAB_INDEX_SHOWCASE:
                        tabIndex = 1;
                        break;
                    case TAB_INDEX_CONTACTS:
                        tabIndex = 2;
                        break;
                }

                switch (tabIndex) {
                    case 0:
                        ((DialogsDefaultFragment) dialogs.fragment).tabReselect();
                        break;
                    case 1:
                        ((ShowcaseFragment) showcaseTab.fragment).tabReselect();
                        break;
                    case 2:
                        ((ComposeTabFragment) contacts.fragment).tabReselect();
                        break;
                }
            }
        });

        // A tab key passed in the arguments wins over the brand default, and both are turned into
        // positions through Brand.
        if (getArguments() != null && getArguments().getString(RootConstants.INSTANCE.getJOIN_LINK_DEFAULT_TAB_KEY()) != null) {
            tabsFragment.setDefaultSelectedTab(Brand.INSTANCE.getTabPosition(getArguments().
                    getString(RootConstants.INSTANCE.getJOIN_LINK_DEFAULT_TAB_KEY())));
        } else {
            tabsFragment.setDefaultSelectedTab(Brand.INSTANCE.getDefaultTabIndex());
        }

        // The adapter is set before the commit. The fresh compose fragment is tagged "fab" because
        // the tab listener and the edit-mode methods find it by that tag.
        tabsFragment.setAdapter(adapter);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content, tabsFragment)
                .replace(R.id.fab, new ComposeFabFragment(), "fab")
                .replace(R.id.search, new GlobalSearchDefaultFragment())
                .commit();
    }

    private boolean tourShown = false;

    /**
     * Skipped for non-admins when the brand lets only admins create; tourShown limits it to once
     * per fragment instance, and the callback does nothing.
     */
    private void showTour() {
        if (Brand.INSTANCE.isJustAdminPermittedToCreate() && !getIsAdmin()) {
            return;
        }
        if (!tourShown) {
            tourShown = true;
            Tour.show(requireActivity(), "tour.root.fab", s -> {
            });
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        boolean isMailboxEnabled = false;
        menu.findItem(R.id.mailbox).setVisible(isMailboxEnabled);
        menu.findItem(R.id.showcaseSettings).setVisible(isShowcaseSuperAdmin() && tabName.equals(TAB_INDEX_SHOWCASE) && isShowCaseLoaded);
        menu.findItem(R.id.syncCalendar).setVisible(tabName.equals(TAB_INDEX_WORKSPACE))
                .setIcon(hasCalendarPermission() ?
                        messenger().getIsCalendarSyncEnabled() ?
                                R.drawable.ic_sync :
                                R.drawable.ic_sync_disabled : R.drawable.ic_sync_problem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Kept before delegating so the bindings and the showcase callback can later toggle items
        // without rebuilding the menu.
        mMenu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both calendar permissions are required; a detached fragment reports false.
     */
    private boolean hasCalendarPermission() {
        if (getContext() == null) {
            return false;
        }

        boolean writeAllowed = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean readAllowed = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        return writeAllowed && readAllowed;
    }

    /**
     * Reads the current user's "admin_roles" ext value and does a substring check: "admin" or
     * "super_admin" give true, while a missing or empty value gives false.
     */
    public Boolean getIsAdmin() {
        ApiStringValue parsed = (ApiStringValue) getValueFromExt(ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).getExt().get(), "admin_roles");

        return parsed != null && !StringUtil.isNullOrEmpty(parsed.getText()) && parsed.getText().contains("admin");
    }

    /**
     * Reports the showcase group's can-edit-admins flag, or false when no showcase group exists.
     */
    public static boolean isShowcaseAdmin() {
        GroupVM showcaseGroupVM = ActorSDKMessenger.messenger().getShowcaseModule().getShowcaseGroupVM();

        if (showcaseGroupVM != null) {
            return showcaseGroupVM.getIsCanEditAdmins().get();
        }

        return false;
    }

    /**
     * Returns exactly what isShowcaseAdmin returns.
     */
    public static boolean isShowcaseSuperAdmin() {
        return isShowcaseAdmin();
    }

    /**
     * Showcase settings opens group info only when a showcase peer exists. Calendar sync toggles
     * the stored flag, notifies the workspace module and refreshes the menu so the icon changes;
     * without permission it opens the disclosure screen with the same two-permission array for all
     * three arguments. Both paths still fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.showcaseSettings) {
            Peer showcasePeer = messenger().getShowcaseModule().getShowcasePeer();
            if (showcasePeer != null) {
                ActorSDK.sharedActor().startGroupInfoActivity(requireActivity(), showcasePeer);
            }
        } else if (itemId == R.id.syncCalendar) {
            if (hasCalendarPermission()) {
                if (ActorSDKMessenger.messenger().getIsCalendarSyncEnabled()) {
                    ActorSDKMessenger.messenger().setIsCalendarSyncEnabled(false);
                    messenger().getWorkspaceModule().onSyncDisabledSynced();
                } else {
                    ActorSDKMessenger.messenger().setIsCalendarSyncEnabled(true);
                    messenger().getWorkspaceModule().onSyncEnabledSynced();
                }
                requireActivity().invalidateOptionsMenu();
            } else {
                String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
                startActivity(PermissionDisclosureActivity.Companion.launch(
                        requireContext(), permissions, permissions, permissions));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches for "@" plus the assistant name, then keeps private peers whose nick equals the
     * bare name and who are bots. Each match has its peer loaded and its dialog opened. Empty
     * results and errors do nothing beyond the progress shown by execute.
     */
    void prepareAssistant() {
        if (!Brand.INSTANCE.getHasAssistant()) {
            return;
        }
        final String assistantNick = "@" + Brand.INSTANCE.getAssistantName();
        execute(messenger().findPeers(assistantNick), R.string.progress_common, new CommandCallback<List<PeerSearchEntity>>() {
            @Override
            public void onResult(List<PeerSearchEntity> res) {
                if (!res.isEmpty()) {
                    for (PeerSearchEntity peerSearchEntity : res) {
                        Peer peer = peerSearchEntity.getPeer();
                        if (peer.getPeerType() == PeerType.PRIVATE) {
                            final UserVM user = ActorSDKMessenger.users().get(peer.getPeerId());
                            if (user.getNick().get() != null && user.getNick().get().equals(Brand.INSTANCE.getAssistantName()) && user.isBot()) {
                                messenger().getModuleContext().getUpdatesModule().loadRequiredPeers(new Long[]{peer.getUniqueId()})
                                        .then(v -> {
                                            if (GlobalUtils.isBalome(peer.getPeerId())) {
                                                AnalyticsEvents.Balome.openBalomeFromNav();
                                            }
                                            startActivity(Intents.openDialog(peer, false, requireActivity()));
                                        });
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Reports the current tab's position, resolved from tabName through Brand.
     */
    @Override
    public int getComposeIndex() {
        return Brand.INSTANCE.getTabPosition(tabName);
    }


    /**
     * When a ComposeFabFragment is among the children, its answer replaces the base result;
     * otherwise the base result stands.
     */
    @Override
    public boolean canGoBack() {
        Boolean canGoBack = super.canGoBack();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ComposeFabFragment) {
                canGoBack = ((ComposeFabFragment) fragment).canGoBack();
            }
        }
        return canGoBack;
    }

    /**
     * Each handler is posted to the main thread, since bus events may arrive on other threads and
     * the handlers touch views.
     */
    @Override
    public void onBusEvent(Event event) {
        if (event instanceof UpdateManager.ServerStatusChangedEvent) {
            im.actor.runtime.Runtime.postToMainThread(this::updateToolbar);
        } else if (event instanceof AudioView.MusicPlay) {
            im.actor.runtime.Runtime.postToMainThread(this::showPlayAudioDialog);
        } else if (event instanceof VoiceView.VoicePlay) {
            im.actor.runtime.Runtime.postToMainThread(this::showPlayVoiceDialog);
        }
    }

    /**
     * Hides the compose button, raises the overlay above the other layers and shows it, then
     * passes edit mode on to the tabs fragment.
     */
    @Override
    public void onGoToEditMode() {
        Fragment fab = getChildFragmentManager().findFragmentByTag("fab");
        if (fab instanceof ComposeFabFragment) {
            ((ComposeFabFragment) fab).goneFab();
        }
        if (tabLayoutHiding != null) {
            tabLayoutHiding.bringToFront();
            showView(tabLayoutHiding);
        }
        if (tabsFragment != null) {
            tabsFragment.onGoToEditMode();
        }
    }

    /**
     * Restores the home compose button whatever tab is selected, hides the overlay and tells the
     * tabs fragment that edit mode has ended.
     */
    @Override
    public void onExitFromEditMode() {
        Fragment fab = getChildFragmentManager().findFragmentByTag("fab");
        if (fab instanceof ComposeFabFragment) {
            ((ComposeFabFragment) fab).showHomeFab();
        }
        if (tabLayoutHiding != null) {
            goneView(tabLayoutHiding);
        }
        if (tabsFragment != null) {
            tabsFragment.onExitFromEditMode();
        }
    }

    /**
     * Expects tabsFragment to exist, which is true only in the tabbed layout after onViewCreated;
     * the key is turned into a position through Brand.
     */
    public void selectTab(String tabIndex) {
        tabsFragment.selectTab(Brand.INSTANCE.getTabPosition(tabIndex));
    }
}

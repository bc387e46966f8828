/*
 * Hosts an entity screen whose content appears only after the entity's history finishes loading.
 * onCreate reads the peer from the intent, then a subclass calls initialize with its module and
 * home fragment class. initialize registers group shortcuts, makes this activity the module's load
 * callback and can add a chat toolbar. The module then reports progress, completion, cancellation
 * or failure through the callback methods, which hop to the UI thread: progress drives a shared
 * dialog, the first completion builds the home fragment, and cancellation or failure finishes the
 * activity. onDestroy dismisses the dialog, destroys the module and removes the shortcuts.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.common.ProcessorModule;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.entity.CollectionDataType;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ProgressDialog;

import java.util.List;

/**
 * Base Entity Activity
 */
public abstract class EntityActivity<T extends ProcessorModule<?>> extends BaseFragmentActivity
        implements ProcessorModule.EntityLoadCallback {

    /**
     * Key under which this activity's shortcuts are added in initialize and removed again in
     * onDestroy.
     */
    private final GroupType groupType;

    public EntityActivity(GroupType groupType) {
        this.groupType = groupType;
    }

    protected Peer peer;
    private Fragment homeFragment;
    private Class<?> homeFragmentClass;
    private boolean isLoaded;
    private T module;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The peer is rebuilt from the long extra "chat_peer"; when the extra is absent the
        // default 0 is passed to Peer.fromUniqueId.
        peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0));
    }

    /**
     * Same as the five-argument form with reopenConversation false, so the conversation is opened
     * only by onResume.
     */
    protected void initialize(T module, Class<?> homeFragmentClass, boolean showChatToolbar, int menuResId) {
        this.initialize(module, homeFragmentClass, showChatToolbar, menuResId, false);
    }
    /**
     * Must run after onCreate, because peer is read here for the shortcuts, the toolbar and the
     * optional open call.
     */
    protected void initialize(T module, Class<?> homeFragmentClass, boolean showChatToolbar, int menuResId, boolean reopenConversation) {
        this.module = module;
        this.homeFragmentClass = homeFragmentClass;

        ActorSDKMessenger.messenger().getGroupShortcuts().addShortcuts(module.getGroupShortcuts(this, peer), this.groupType);

        // Without this registration no callback arrives, so isLoaded never becomes true and the
        // home fragment is never shown.
        module.setLoadCallback(this);

        if (showChatToolbar) {
            // commitNow adds the toolbar fragment synchronously, so it is attached when initialize
            // returns.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ChatToolbarFragment.create(peer, menuResId), "toolbar")
                    .commitNow();
        }
        // Reports the conversation as open right away rather than waiting for the next onResume.
        if (reopenConversation){
            ActorSDKMessenger.messenger().onConversationOpen(peer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the peer from the intent only if it is still null, so that onConversationOpen
        // gets the same id that onCreate uses.
        if (peer == null) {
            peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0));
        }
        ActorSDKMessenger.messenger().onConversationOpen(peer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActorSDKMessenger.messenger().onConversationClosed(peer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Once the home fragment exists, it handles menu selections and the activity's default
        // handling is skipped; before loading finishes the activity handles them itself.
        if (homeFragment != null) {
            return homeFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (homeFragment != null) {
            homeFragment.onPrepareOptionsMenu(menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * homeFragmentClass needs a public no-argument constructor. If creating or showing it throws,
     * the exception is printed and the activity closes, since there is nothing to show.
     */
    private void switchToHome() {
        try {
            homeFragment = (Fragment) homeFragmentClass.newInstance();
            showFragment(homeFragment, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void onCollectionComplete(Peer peer, CollectionDataLoadHistory loadHistory) {

    }

    @Override
    public void onProgress(final Peer peer, final MessageLoadHistory loadHistory) {
        // A missing count gives max 1 and a missing loaded count gives current 0, so unknown
        // totals show 0 of 1 rather than dividing by nothing.
        final int max = loadHistory.getMessageCount() != null ? loadHistory.getMessageCount().intValue() : 1;
        final int current = loadHistory.getLoadedCount() != null ? loadHistory.getLoadedCount().intValue() : 0;

        runOnUiThread(() -> {
            // The dialog is created once and reused for later progress calls; closing it asks the
            // messages module to cancel this history load.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(EntityActivity.this, dialog -> {
                    module.context().getMessagesModule().cancelLoadHistory(peer, loadHistory);
                });
            }
            progressDialog.setProgress(max, current, getString(im.actor.sdk.R.string.progress_loading));
        });
    }

    @Override
    public void onComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> hotLoadedMessages,
                           boolean loadFull) {
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.complete();
            }

            // isLoaded makes sure the home fragment is built only once, even if onComplete arrives
            // again.
            if (!isLoaded) {
                isLoaded = true;
                switchToHome();
            }
        });
    }

    @Override
    public void onCanceled(Peer peer, MessageLoadHistory loadHistory) {
        runOnUiThread(() -> finish());
    }

    @Override
    public void onFailed(Peer peer, MessageLoadHistory loadHistory) {
        runOnUiThread(() -> {
            toast(im.actor.sdk.R.string.error_connection);
            finish();
        });
    }

    @Override
    public void onCollectionProgress(final Peer peer, final CollectionDataLoadHistory loadHistory) {
        final int max = loadHistory.getMessageCount() != null ? loadHistory.getMessageCount().intValue() : 1;
        final int current = loadHistory.getLoadedCount() != null ? loadHistory.getLoadedCount().intValue() : 0;

        // Only country-division collection loads show progress; other collection types update
        // nothing here.
        if (loadHistory.getType() == CollectionDataType.COUNTRY_DIVISION.getType()) {
            runOnUiThread(() -> {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(EntityActivity.this, dialog -> {
                        module.context().getMessagesModule().cancelLoadHistory(peer, loadHistory);
                    });
                }
                progressDialog.setProgress(max, current, getString(im.actor.sdk.R.string.progress_collection_data));
            });
        }
    }

    @Override
    public void onCollectionCanceled(Peer peer, CollectionDataLoadHistory loadHistory) {
        runOnUiThread(() -> finish());
    }

    @Override
    public void onCollectionFailed(Peer peer, CollectionDataLoadHistory loadHistory) {
        runOnUiThread(() -> {
            toast(im.actor.sdk.R.string.error_connection);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after dismissal leaves no reference to a dialog whose activity is
        // gone.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        // module is null if initialize was never called, so destroy is skipped in that case.
        if (this.module != null) {
            this.module.destroy();
        }
        ActorSDKMessenger.messenger().getGroupShortcuts().removeShortcutGroup(this.groupType);

    }
}

/*
 * Shows the update that the app's UpdateManager reports: the version, a colored changelog, and
 * update and cancel buttons. The update button either opens a store page or starts the in-app
 * download. That download needs read/write permission, which it requests through
 * PermissionDisclosureActivity and permissionLauncher. startDownload passes UpdateManager
 * callbacks that drive the progress views and return to the idle layout through resetUI on stop,
 * install or error. The view fields are set only in onCreate when an update exists, and resetUI
 * and startDownload rely on them. Cancel and back lead to launch, which opens the intro slider and
 * finishes this screen.
 */
package link.zamin.balonet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.core.util.JavaUtil;
import im.actor.core.util.StringUtil;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class UpdaterActivity extends BaseActivity {

    /**
     * Null when the manager reports no update; onCreate then only shows a toast, and the view
     * fields below stay null.
     */
    @Nullable
    private UpdateManager.AppUpdate availableUpdate;

    private Button ok;
    private Button cancel;
    private TextView txtDownloading;
    private TextView txtAmount;
    private ProgressBar progressBar;

    /**
     * Registered while the activity is constructed, before it starts. On return it rechecks
     * permission and starts the download only if granted, so a refusal leaves the screen
     * unchanged.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (PermissionDisclosureActivity.Companion.hasReadWritePermission(UpdaterActivity.this, false)) {
                    startDownload();
                }
            });

    public UpdaterActivity() {
        setCanSwipe(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater);

        // The cast requires the running application to be this package's Application class; any
        // other class throws ClassCastException.
        final UpdateManager updateManager = ((Application) getApplication()).getUpdateManager();

        availableUpdate = updateManager.getAvailableUpdate();

        if (availableUpdate != null) {
            // Clears the manager's update notification once the screen is showing that update.
            updateManager.clearNotification();

            ((TextView) findViewById(R.id.version)).setText(Html.fromHtml("<strong>" + getString(im.actor.sdk.R.string.version) + " " + availableUpdate.version + "</strong>"));

            TextView hint = findViewById(R.id.hint);
            String s = getString(im.actor.sdk.R.string.update_hint);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(s).append("\n\n");
            // The hint is white in night mode and black otherwise; the span covers only s, not the
            // two newlines after it.
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, LayoutUtil.inNightMode(this) ? im.actor.sdk.R.color.md_white_1000 : im.actor.sdk.R.color.md_black_1000)),
                    0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            String versionChangeLog = getString(im.actor.sdk.R.string.version_changes);

            // Span offsets track the text appended so far, including the line breaks
            int startIndex = s.length() + 2;
            // Entries missing either changes or changesFa are skipped entirely, so they add no
            // header, text or offset.
            for (UpdateManager.AppUpdateChanges appUpdateChanges : availableUpdate.changes) {
                if (StringUtil.isNullOrEmpty(appUpdateChanges.changes) || StringUtil.isNullOrEmpty(appUpdateChanges.changesFa)) {
                    continue;
                }
                stringBuilder.append(versionChangeLog).append(" ").append(appUpdateChanges.version).append("\n");
                // The header span covers the label, one space and the version, in ActorStyle's
                // dark grey; the trailing newline stays uncolored.
                stringBuilder.setSpan(new ForegroundColorSpan(ActorStyle.getDarkGreyColor(this)), startIndex, startIndex + versionChangeLog.length() + " ".length() + appUpdateChanges.version.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Advances past the header and its trailing newline. The +2 below covers the two
                // newlines after the entry. Example: an s of 10 chars starts at 12, and the header
                // "Changes 1.2" spans 12 to 23. A 5-char text then starts at 24 and puts the
                // next entry at 24 + 5 + 2 = 31.
                startIndex = startIndex + (versionChangeLog.length() + appUpdateChanges.version.length() + " ".length() + "\n".length());
                // Uses changesFa when LayoutUtil.isFA() is true and changes otherwise. The same
                // choice is repeated for the span end and the next offset, so all three stay in
                // step.
                stringBuilder.append(LayoutUtil.isFA() ? appUpdateChanges.changesFa : appUpdateChanges.changes).append("\n\n");
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, LayoutUtil.inNightMode(this) ? im.actor.sdk.R.color.md_white_1000 : im.actor.sdk.R.color.md_black_1000)),
                        startIndex, startIndex + (LayoutUtil.isFA() ? appUpdateChanges.changesFa : appUpdateChanges.changes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                startIndex = startIndex + ((LayoutUtil.isFA() ? appUpdateChanges.changesFa : appUpdateChanges.changes).length() + 2);
            }
            hint.setText(stringBuilder);

            cancel = (Button) findViewById(R.id.cancel);
            // Cancel skips the update and goes on into the app.
            cancel.setOnClickListener(v -> launch());

            // A forced update offers no cancel button here.
            cancel.setVisibility(availableUpdate.force ? View.GONE : View.VISIBLE);

            ok = (Button) findViewById(R.id.ok);
            txtDownloading = (TextView) findViewById(R.id.txt_downloading);
            txtAmount = (TextView) findViewById(R.id.txt_amount);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            ok.setOnClickListener(v -> {
                AnalyticsEvents.AppOtherButtons.updateApplication("none");

                // A store install opens the store page unless the update is marked direct or its
                // directForStore equals this build's BRAND_STORE. In those cases the in-app
                // download path runs instead.
                if (Brand.INSTANCE.isDownloadedFromStore() && !availableUpdate.direct && !JavaUtil.equalsE(availableUpdate.directForStore, BuildConfig.BRAND_STORE)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store-page.example"));
                    // startActivity throws when no app handles the view intent; a toast is shown
                    // instead.
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(UpdaterActivity.this, getString(im.actor.sdk.R.string.play_store_not_found), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Without read/write permission, the disclosure screen is opened through
                    // permissionLauncher, whose callback starts the download once permission is
                    // granted.
                    if (!PermissionDisclosureActivity.Companion.hasReadWritePermission(UpdaterActivity.this, false)) {
                        String[] values = PermissionDisclosureActivity.Companion.getREAD_WRITE_PERMISSION().toArray(new String[0]);
                        permissionLauncher.launch(PermissionDisclosureActivity.Companion.launch(
                                this,
                                values,
                                values,
                                values));
                    } else {
                        startDownload();
                    }
                }
            });

            // Defaults to false when the intent lacks the extra.
            boolean download_complete = getIntent().getBooleanExtra("download_complete", false);

            // After a finished download, install() is tried first. If it fails, the stored
            // download reference is reset to 0, so the check below will not start it again on a
            // later open, and the browser fallback dialog is offered.
            if (download_complete && !updateManager.install()) {
                UpdateManager.setCurrentDownloadRef(0L);
                showDownloadFailDialog();
            }

            // Without that extra, install() is tried. If it fails and a nonzero reference shows a
            // download is still recorded, startDownload is called again.
            if (!download_complete && !updateManager.install()) {
                long currentDownloadRef = UpdateManager.getCurrentDownloadRef();
                if (currentDownloadRef != 0) {
                    startDownload();
                }
            }


        } else {
            // With no update, only a toast is shown; no listeners are set.
            Toast.makeText(UpdaterActivity.this, getString(im.actor.sdk.R.string.already_uptodate), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restores the idle layout: the update button is shown and enabled, and the progress views are
     * hidden and zeroed. The cancel listener goes back to launch, because onDownloading replaces
     * it with one that stops the download.
     */
    private void resetUI() {
        ok.setText(im.actor.sdk.R.string.update);

        ok.setVisibility(View.VISIBLE);
        ok.setEnabled(true);
        cancel.setEnabled(true);

        progressBar.setVisibility(View.GONE);
        txtAmount.setVisibility(View.GONE);
        txtDownloading.setVisibility(View.GONE);
        progressBar.setProgress(0);
        cancel.setOnClickListener(v -> launch());
        // Reapplies the forced-update rule, because startDownload makes cancel visible for every
        // update.
        cancel.setVisibility(availableUpdate.force ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches to the downloading layout, then registers callbacks with UpdateManager.start. Each
     * callback ends in resetUI, except onDownloading, which updates progress.
     */
    private void startDownload() {
        ok.setEnabled(false);
        ok.setVisibility(View.GONE);

        cancel.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        txtAmount.setVisibility(View.VISIBLE);
        txtDownloading.setVisibility(View.VISIBLE);
        // The progress label starts at 0 with the percent sign first, matching the format used in
        // onDownloading.
        txtAmount.setText("%0");
        final UpdateManager updateManager = ((Application) getApplication()).getUpdateManager();

        try {
            updateManager.start(new UpdateManager.UpdateManagerEvent() {
                @Override
                public void onDownloading(int downloadProgress) {
                    runOnUiThread(() -> {
                        progressBar.setProgress(downloadProgress);
                        // The %% in the format gives a literal percent sign, so a progress of 42
                        // shows as %42, with digits as LayoutUtil.formatNumber renders them.
                        txtAmount.setText(String.format("%%%s", LayoutUtil.formatNumber(downloadProgress)));
                        // During a download, cancel stops it and returns to idle instead of
                        // leaving; the listener is set again on every progress tick.
                        cancel.setOnClickListener((v) -> {
                            updateManager.stopCurrentDownload();
                            cancel.setEnabled(false);
                            resetUI();
                        });
                    });
                }

                @Override
                public void onInstalling() {
                    // Once installing begins, the screen returns to idle with the update button
                    // shown again.
                    runOnUiThread(UpdaterActivity.this::resetUI);
                }

                @Override
                public void onConnectionError() {
                    resetUI();
                    Toast.makeText(UpdaterActivity.this, im.actor.sdk.R.string.error_connection, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onStop() {
                    runOnUiThread(UpdaterActivity.this::resetUI);
                }

                @Override
                public void onError() {
                    // gotoErrorState resets the layout and then offers the browser download
                    // dialog.
                    runOnUiThread(UpdaterActivity.this::gotoErrorState);
                }
            });
        } catch (Exception ex) {
            // A throw from start is handled the same as an onError callback.
            ex.printStackTrace();
            gotoErrorState();
        }
    }

    private void gotoErrorState() {
        resetUI();
        showDownloadFailDialog();
    }

    private void showDownloadFailDialog() {
        // Yes opens downloadUrl, trimmed of surrounding whitespace, in whatever app handles the
        // view intent; if that launch fails, an unknown-error toast is shown.
        new MaterialAlertDialogBuilder(this)
                .setMessage(im.actor.sdk.R.string.alert_download_update_failed)
                .setNegativeButton(im.actor.sdk.R.string.dialog_no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(im.actor.sdk.R.string.dialog_yes, (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(availableUpdate.downloadUrl.trim())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(UpdaterActivity.this, im.actor.sdk.R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private void launch() {
        // Waits on the SDK through waitForReady before starting the intro slider. finish() then
        // takes this screen off the back stack, so back does not return here.
        final ActorSDK sdk = ActorSDK.sharedActor();
        sdk.waitForReady();
        sdk.startIntroSlider(this);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // For a forced update, back uses the default handling. Otherwise, including when no update
        // was found, it goes on into the app like cancel.
        if (availableUpdate != null && availableUpdate.force) {
            super.onBackPressed();
        } else {
            launch();
        }
    }
}

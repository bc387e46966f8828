/*
 * Reacts to a download broadcast by checking the download whose id UpdateManager holds. When that
 * download finished successfully, it restarts the app's launcher activity with extras marking a
 * manual update whose download is complete.
 */
package im.actor.sdk.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import im.actor.sdk.util.UpdateManager;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Only the download tracked by UpdateManager is checked, whatever id the broadcast
            // itself carries.
            query.setFilterById(UpdateManager.getCurrentDownloadRef());
            try (Cursor c = dm.query(query)) {
                // An empty cursor, meaning no such download, skips the relaunch; the
                // try-with-resources closes the cursor either way.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (launch != null) {
                            // CLEAR_TASK drops the existing task so the launcher activity starts
                            // fresh and receives the two extras.
                            launch.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            launch.putExtra("manual_update", true);
                            launch.putExtra("download_complete", true);
                            context.startActivity(launch);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Removes the raw contacts stored under this app's account type from the device address book.
 * clean waits five seconds on the main thread, then checks the contacts permission at that moment.
 * If the permission is granted, it starts the background task, which scans every raw contact and
 * deletes those whose account type matches.
 */
package im.actor.sdk.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import im.actor.core.util.JavaUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Runtime;
import im.actor.runtime.android.AndroidContext;

import java.util.ArrayList;

public class ContactHelper {
    public static final String ACCOUNT_TYPE = "link.zamin.balonet.privatechat";
    public static final String ACCOUNT_NAME = "Balonet";
    private static String MIMETYPE = "vnd.android.cursor.item/" + ACCOUNT_TYPE;
    private Context context;
    private ArrayList<ContentProviderOperation> ops;
    private ArrayList<UserVM> userVMs;

    public ContactHelper(Context context) {
        this.context = context;
    }

    public void clean() {
        // The permission is checked only when the 5000 ms delay ends, so a permission granted
        // during the wait still counts.
        Runtime.postDelayedToMainThread(() -> {
            int permission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS);
            // Without READ_CONTACTS the cleanup is skipped silently and is not retried.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                new CleanContactAsync().execute();
            }
        }, 5000);
    }

    // Deletes all raw contacts that belong to this app's account type
    public static class CleanContactAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Cursor cursor = null;
            try {
                ContentResolver cr = AndroidContext.getContext().getContentResolver();

                // No selection is passed, so all raw contacts are read and the account type is
                // compared in Java row by row.
                cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{
                                ContactsContract.RawContacts.ACCOUNT_TYPE,
                                ContactsContract.RawContacts._ID,
                        }, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String accountType = cursor.getString(cursor
                                .getColumnIndexOrThrow(ContactsContract.RawContacts.ACCOUNT_TYPE));
                        String _id = cursor.getString(cursor
                                .getColumnIndexOrThrow(ContactsContract.RawContacts._ID));
                        if (JavaUtil.equalsE(accountType, ACCOUNT_TYPE)) {
                            // Deletes the raw contact by its _id. Its aggregated contact may
                            // join the user's own raw contacts, so it is not deleted.
                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + "=" + _id, null);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Any failure stops the scan at that row and is only logged; rows already deleted
                // stay deleted.
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }
}

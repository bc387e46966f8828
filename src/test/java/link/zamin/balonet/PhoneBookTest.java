/*
 * Checks, under Robolectric and against a server started once for the class, that people in the
 * phone book who use the app become contacts once contacts permission is granted. The nested
 * provider answers the contacts authority with one phone row for Bob and one raw contact id. The
 * test copies the phone number of a real friend account into that row before it registers the
 * provider. It then signs in, grants the permissions and answers the app's pending permission
 * request. Finally it polls until Bob's uid is a contact.
 */
package link.zamin.balonet;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import im.actor.core.AndroidMessenger;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A7: once the user lets the app read the phone book, the people in it who use the app become
 * the user's contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneBookTest {

    /** The device's phone book: one person, Bob. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; the test must fill this before
         * any contacts query, and phone rows prepend "+" to it.
         */
        static String bobPhone;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows are positional against whatever projection the caller asked for;
            // MatrixCursor.addRow throws if the value count differs from the column count.
            MatrixCursor c = new MatrixCursor(projection);
            // Prefix matching lets URIs with extra path segments or query parameters under the
            // phone URI still get Bob; any other URI gets an empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // Two ids, the name, then the number: for a phone of 15550002 the row holds
                // "+15550002".
                c.addRow(new Object[]{1L, 1L, "Bob", "+" + bobPhone});
            } else if (uri.toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString())) {
                // The raw contacts query gets one column holding the id "1", so it expects a
                // one-column projection.
                c.addRow(new Object[]{"1"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void phoneBookPeopleBecomeContacts() throws Exception {
        AndroidMessenger bob = friend("Bob");
        // Reads Bob's first phone from his own account; get(0) throws if he has no phone.
        PhoneBook.bobPhone = String.valueOf(bob.getUser(bob.myUid()).getPhones().get().get(0).getPhone());
        // Registered before sign-in, so any contacts query the app makes from here on reaches this
        // provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        RootActivity root = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        // The permission request appears as an activity started for result; if none was started
        // this is null and the next line throws.
        ShadowActivity.IntentForResult asked = shadowOf(root).getNextStartedActivityForResult();
        // Replies RESULT_OK with READ_CONTACTS listed under GRANTED_PERMISSIONS, matching the
        // grant made on the shadow application just above.
        shadowOf(root).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("GRANTED_PERMISSIONS", new String[]{Manifest.permission.READ_CONTACTS}));

        // Polls for up to 30 seconds.
        waitUntil("Bob as a contact", 30000, () -> ContactsProfileTest.isContact(bob.myUid()));
    }
}

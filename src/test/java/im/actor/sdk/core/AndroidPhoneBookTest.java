/*
 * Checks the phone-book loader against a stub contacts provider registered under the contacts
 * authority. With no permission it is expected to return nothing. Once READ_CONTACTS is granted,
 * the two stub rows are expected to become one contact with one parsed number.
 */
package im.actor.sdk.core;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import im.actor.core.entity.PhoneBookContact;
import im.actor.runtime.android.AndroidContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rule the phone-book import (A7) rests on: the phone book is read only with the contacts
 * permission, each number in international form (country code first), the number as written kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidPhoneBookTest {

    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Values are placed by position into the caller's projection, and MatrixCursor.addRow
            // rejects a row whose length differs from the column count, so the query must ask for
            // exactly four columns.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                c.addRow(new Object[]{1L, 7L, "Bob", "+1 (650) 253-0000"});
                // This row shares the first row's second value and name but holds no digits; the
                // test expects it dropped, leaving one phone.
                c.addRow(new Object[]{2L, 7L, "Bob", "not a number"});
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

    @Test
    public void numbersAreReadInInternationalFormWithThePermissionOnly() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Robolectric grants no permissions by default, so this first load runs without
        // READ_CONTACTS and is expected to be empty.
        assertTrue(new AndroidPhoneBook().loadPhoneBook().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        List<PhoneBookContact> book = new AndroidPhoneBook().loadPhoneBook();
        assertEquals(1, book.size());
        assertEquals("Bob", book.get(0).getName());
        assertEquals(1, book.get(0).getPhones().size());
        // Worked example: country code 1 followed by 650 253 0000 gives 16502530000, with the
        // spaces, brackets and hyphen dropped.
        assertEquals(16502530000L, book.get(0).getPhones().get(0).getNumber());
        assertEquals("+1 (650) 253-0000", book.get(0).getPhones().get(0).getOriginalPhoneBookNumber());
    }
}

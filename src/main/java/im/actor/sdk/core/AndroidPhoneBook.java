/*
 * Builds the phone book from the Android contacts provider in two passes, phone rows then e-mail
 * rows, each grouped by contact id into ordered maps; a last loop joins the maps into one
 * PhoneBookContact per id. The callback entry point just runs that synchronous load on a new
 * thread, and parse turns each raw number into one long made of the country code followed by the
 * national digits.
 */
package im.actor.sdk.core;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookEmail;
import im.actor.core.entity.PhoneBookPhone;
import im.actor.core.providers.PhoneBookProvider;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.Devices;

/**
 * Reads the device's phone book: every contact with its phone numbers (in international form)
 * and e-mail addresses. Without the contacts permission the phone book is empty.
 */
public class AndroidPhoneBook implements PhoneBookProvider {

    @Override
    public void loadPhoneBook(boolean removeDeleted, boolean updated, Callback callback) {
        // A new thread per call, so the callback fires on that thread, not on the caller's.
        new Thread(() -> callback.onLoaded(loadPhoneBook()), "phone_book").start();
    }

    public List<PhoneBookContact> loadPhoneBook() {
        Context context = AndroidContext.getContext();
        // Returns an empty list rather than null when the permission is missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return new ArrayList<>();
        }
        ContentResolver resolver = context.getContentResolver();
        // Insertion order sets the output order: contacts seen in the phone pass come first, in
        // provider order, then contacts that have only e-mail rows.
        LinkedHashMap<Long, String> names = new LinkedHashMap<>();
        LinkedHashMap<Long, List<PhoneBookPhone>> phones = new LinkedHashMap<>();
        LinkedHashMap<Long, List<PhoneBookEmail>> emails = new LinkedHashMap<>();
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            // A null cursor just ends the loop. Columns are read by projection index: 0 row id, 1
            // contact id, 2 display name, 3 number.
            while (c != null && c.moveToNext()) {
                long number = parse(c.getString(3));
                // Unparsable numbers are skipped, so a contact with no parsable number and no
                // e-mail is left out entirely.
                if (number == 0) {
                    continue;
                }
                long contactId = c.getLong(1);
                // A later phone row of the same contact overwrites the stored name.
                names.put(contactId, c.getString(2));
                phones.computeIfAbsent(contactId, k -> new ArrayList<>()).add(new PhoneBookPhone(c.getLong(0), number, c.getString(3)));
            }
        }
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS},
                null, null, null)) {
            while (c != null && c.moveToNext()) {
                long contactId = c.getLong(1);
                // The name from the phone pass is kept; e-mail rows only name contacts that pass
                // did not see.
                names.putIfAbsent(contactId, c.getString(2));
                emails.computeIfAbsent(contactId, k -> new ArrayList<>()).add(new PhoneBookEmail(c.getLong(0), c.getString(3)));
            }
        }
        ArrayList<PhoneBookContact> res = new ArrayList<>();
        for (Long id : names.keySet()) {
            List<PhoneBookPhone> p = phones.get(id);
            List<PhoneBookEmail> e = emails.get(id);
            // Missing sides become empty lists, never null.
            res.add(new PhoneBookContact(id, names.get(id), p != null ? p : new ArrayList<>(), e != null ? e : new ArrayList<>()));
        }
        return res;
    }

    /**
     * The number in international digits, read in the device's country when it has no country
     * code; 0 when it is no phone number.
     */
    static long parse(String raw) {
        if (raw == null) {
            return 0;
        }
        try {
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(raw, Devices.getDeviceCountry().toUpperCase());
            // The digits are joined as text, not added: country code 1 and national number
            // 6505550100 give 16505550100. Any exception, such as a parse failure or a null device
            // country, returns 0.
            return Long.parseLong(number.getCountryCode() + "" + number.getNationalNumber());
        } catch (Exception e) {
            return 0;
        }
    }
}

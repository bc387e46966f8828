/*
 * Mirrors the messenger's users into the Android contacts provider as raw contacts under an
 * app-owned account, and watches the phone book so that a change starts a server import. start
 * runs the pending retries, checks the phone book version and registers an observer whose callback
 * runs the same check again. Adds and deletes that cannot run yet (no permission, no account, no
 * phone number) are stored as uid strings in the "contacts" shared preferences under pending keys,
 * and checkPending retries them. While this code reads or writes its own rows it sets
 * ignoreChanges under lock, which makes change checks return early. Preference writes go through
 * prefLock.
 */
package im.actor.sdk.core

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.provider.ContactsContract
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import im.actor.core.providers.PhoneBookSynchronizer
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Devices
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Most entry points hand their work to GlobalScope coroutines, so they return before the contacts
 * provider is touched; isFirstTime and applyNewContact work synchronously.
 */
class AndroidPhoneBookSynchronizer(var context: Context) : PhoneBookSynchronizer {

    /**
     * With no Handler, onChange runs on whichever thread delivers the notification; it only
     * schedules a background check, so that thread is not held.
     */
    private inner class PhoneBookObserver : ContentObserver(null) {
        /**
         * Returning false means this observer is not told about changes it caused through the same
         * ContentResolver.
         */
        override fun deliverSelfNotifications(): Boolean = false

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // This fires for any change under the Contacts URI, including rows this class inserts
            // itself; ignoreChanges is what makes those checks return early.
            contactsController.checkContacts()
        }
    }

    var contactsController = ContactsController()

    /**
     * Pending work is scheduled first, then the version check, and the observer is registered
     * last. Each call registers a new observer, and any error is swallowed. Without READ_CONTACTS
     * the check still launches, but checkContactsInternal returns false.
     */
    override fun start() {
        try {
            contactsController.checkPending()
            contactsController.checkContacts()
            if (hasReadContactsPermission()) {
                // notifyForDescendants is true, so changes to any URI below Contacts also reach
                // the observer.
                context.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, PhoneBookObserver())
            }
        } catch (e: Throwable) {
            //ignore any error
        }
    }

    /**
     * Stores the version string that the last detected change left in newContactsVersion.
     */
    override fun applyNewContact() {
        contactsController.applyNewContactVersion()
    }

    inner class ContactsController {
        /**
         * Holds the concatenated raw-contact versions from the latest detected change until
         * applyNewContactVersion stores them; it stays "" until a change is found.
         */
        private var newContactsVersion: String = ""
        /**
         * Serialises the change checks with every write to ignoreChanges.
         */
        val lock = Any()

        /**
         * Opens the "contacts" file on every access; balonetContactsPref opens the same file name,
         * so both see the same keys.
         */
        internal val pref: SharedPreferences
            get() = context.getSharedPreferences("contacts", Context.MODE_PRIVATE)

        /**
         * Builds a fingerprint by appending the VERSION of every raw contact in query order and
         * compares it with the stored one. For example, rows with versions 3 and 7 give "37"; if
         * "37" is stored, the result is false. Any edit that bumps a version changes the string.
         * The result is false without permission, on a null cursor or on an exception.
         */
        internal fun checkContactsInternal(): Boolean {
            var changed = false
            try {
                //check permission
                if (!hasReadContactsPermission()) return false

                val contentResolver: ContentResolver = context.contentResolver
                // A missing key reads as "", so the first check reports a change whenever at least
                // one raw contact exists; with no raw contacts both sides are "" and nothing
                // changes.
                val prevVersion: String = pref.getString("contacts_version", "") ?: ""
                val newVersion = StringBuilder()

                val cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                        arrayOf(ContactsContract.RawContacts.VERSION),
                        null,
                        null,
                        null)

                cursor?.use { c ->
                    while (c.moveToNext()) {
                        val version = c.getString(c.getColumnIndexOrThrow(ContactsContract.RawContacts.VERSION))
                        newVersion.append(version)
                    }

                    // The new value is kept in memory only; the stored version stays as it is
                    // until an import succeeds and applyNewContactVersion runs.
                    if (prevVersion != newVersion.toString()) {
                        changed = true
                        newContactsVersion = newVersion.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return changed
        }

        /**
         * Writes whatever newContactsVersion holds, which is "" if no change has been detected
         * since this controller was created.
         */
        fun applyNewContactVersion() {
            Log.d(TAG, "saving new contacts version")
            synchronized(prefLock) {
                pref.edit()
                        .putString("contacts_version", newContactsVersion)
                        .apply()
            }
        }

        fun checkContacts() {
            GlobalScope.launch(Dispatchers.IO) {
                // The lock is held for the whole check, so a writer waiting to set ignoreChanges
                // blocks until this check finishes.
                synchronized(lock) {
                    if (ignoreChanges) return@launch

                    // With no messenger yet, the change is neither detected nor recorded, and a
                    // later check will find it.
                    if (ActorSDKMessenger.messenger() != null) {
                        if (checkContactsInternal()) {
                            Log.d(TAG, "detected contacts change")

                            try {
                                // the new version is kept once the import went through
                                ActorSDKMessenger.messenger().startImport().then { applyNewContactVersion() }
                            } catch (e: Exception) {
                                // Removing the stored version makes the next check treat any
                                // non-empty fingerprint as a change, so the import is retried.
                                e.printStackTrace()
                                Log.d(TAG, "detected contacts changes were not applied")
                                synchronized(prefLock) {
                                    pref.edit().remove("contacts_version").apply()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Makes sure the only account of ACCOUNT_TYPE is the one named by the current uid and
         * returns it, or returns null if AccountManager throws. AccountManager.removeAccount is
         * asynchronous here because no callback or handler is passed.
         */
        internal fun checkAppAccount(): Account? {
            val accountManager = AccountManager.get(context)

            try {
                val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)

                for (acc in accounts) {
                    // Any account of this type left from another uid is removed.
                    if (acc.name != ActorSDKMessenger.myUid().toString()) {
                        accountManager.removeAccount(acc, null, null)
                    }
                }
                // accounts.size is the count read before the removals above, so removing indexes
                // from 1 on keeps at most the first entry. Exactly one fetched account named by
                // the current uid is reused as is. Any other case builds a new account named by myUid.
                for (acc in 1 until accounts.size) {
                    accountManager.removeAccount(accounts[acc], null, null)
                }
                val account = if (accounts.size == 1 && accounts[0].name == ActorSDKMessenger.myUid().toString()) {
                    accounts[0]

                } else {
                    // The account gets an empty password and no extras. The result of
                    // addAccountExplicitly is only logged, and the account object is returned
                    // either way.
                    val acc = Account(ActorSDKMessenger.myUid().toString() + "", ACCOUNT_TYPE)

                    if (accountManager.addAccountExplicitly(acc, "", null)) {
                        Log.d(TAG, "addAccountExplicitly successfully")
                    } else {
                        Log.d(TAG, "addAccountExplicitly failed")
                    }
                    acc
                }

                return account
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Sets ignoreChanges for the duration, so the observer's checks do nothing while rows
         * disappear, and clears it afterwards even after a failure.
         */
        fun deleteAllContactsAndAccounts() {
            GlobalScope.launch {
                synchronized(lock) {
                    ignoreChanges = true
                }
                try {
                    //remove the raw contacts of every app account, then the account itself
                    val accountManager = AccountManager.get(context)
                    for (acc in accountManager.getAccountsByType(ACCOUNT_TYPE)) {
                        // CALLER_IS_SYNCADAPTER=true makes the provider remove the rows outright
                        // instead of only flagging them deleted, and the account query parameters
                        // limit the delete to that account's raw contacts.
                        val uri = ContactsContract.RawContacts.CONTENT_URI
                                .buildUpon()
                                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, acc.name)
                                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                                .build()
                        context.contentResolver.delete(uri, null, null)
                        accountManager.removeAccount(acc, null, null)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                synchronized(lock) {
                    ignoreChanges = false
                }
            }
        }

        /**
         * Uids whose insert is in progress. add returns false for a uid already present, which
         * stops a second concurrent add of the same user.
         */
        val tryingToAddPendingList: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf<Int>())

        /**
         * Builds three insert operations: a raw contact under the app account, a structured-name
         * row and a row of MIME_TYPE. They are applied in one batch. Before applying, it loads the
         * phone book on the main thread and, if an entry's normalised number matches the server
         * number, stores that entry's original text in SYNC1. Users with no phone, or calls made
         * without permission or account, are recorded as pending adds instead.
         */
        fun addBalonetContact(userVM: UserVM) {
            GlobalScope.launch {
                val account = checkAppAccount()
                if (hasWriteContactsPermission() && account != null) {
                    synchronized(lock) {
                        ignoreChanges = true
                    }
                    try {
                        val ops = ArrayList<ContentProviderOperation>()

                        //add contact to contactprovider with incomplete fields
                        var builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid())
                        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)

                        // Takes only the first phone entry; a null list, an empty list or a null
                        // first entry all give "".
                        var phone = if (userVM.phones != null && userVM.phones.get() != null && userVM.phones.get().size > 0 && userVM.phones.get()[0] != null) userVM.phones.get()[0].phone.toString() else ""
                        if (phone.isBlank()) {
                            // A user without a phone cannot be matched, so it is queued in pending
                            // adds and ignoreChanges is cleared before returning.
                            addPendingAdd(userVM.id)
                            synchronized(lock) {
                                ignoreChanges = false
                            }
                            return@launch
                        }
                        // The server number is taken as bare digits, so "12345" becomes "+12345"
                        // for comparison with "+" plus the normalised phone book numbers.
                        phone = "+$phone"

                        //add contact to contactprovider with available data fields

                        if (!tryingToAddPendingList.add(userVM.id)) {
                            // Reached when this uid already has an add in progress; this call
                            // clears ignoreChanges and stops.
                            synchronized(lock) {
                                ignoreChanges = false
                            }
                            return@launch
                        }

                        // Keeps the "+"-prefixed server number for the message label, because
                        // phone may be replaced by the phone book's own text below.
                        val formattedPhoneFromServer = phone

                        // withContext returns as soon as the promise callbacks are set up, so the
                        // outer try only covers errors up to that point; clearing ignoreChanges
                        // after the batch happens inside the callbacks.
                        withContext(Dispatchers.Main) {
                            val promise = ActorSDKMessenger.messenger().moduleContext.contactsModule.getPhoneContacts(false).then { extList ->
                                GlobalScope.launch(Dispatchers.IO) {
                                    // break leaves only the inner loop; later extensions are still
                                    // compared, now against the replaced value of phone.
                                    for (extension in extList) {
                                        for (imPhone in extension.phones) {
                                            // Example: with server digits "4912345", phone is
                                            // "+4912345"; a phone book entry "012345" parsed for
                                            // region DE gives country code 49 and national number
                                            // 12345, so "4912345" matches and SYNC1 becomes
                                            // "012345".
                                            val formattedPhone = getFormattedPhone(imPhone.originalPhoneBookNumber)
                                            if (phone == "+$formattedPhone") {
                                                phone = imPhone.originalPhoneBookNumber
                                                Log.d(TAG, "phoneBookContact founded with phone:" + phone + " | " + userVM.completeName.get())
                                                break
                                            }
                                        }
                                    }

                                    //add fetched data; name & phone
                                    builder.withValue(ContactsContract.RawContacts.SYNC1, phone)
                                    // SYNC2 carries the uid as text; isBalonetContactExist,
                                    // hasDifferentCompleteNameWithContact and deleteBalonetContact
                                    // all select rows by SYNC2 = uid.
                                    builder.withValue(ContactsContract.RawContacts.SYNC2, userVM.id.toString())
                                    // The raw contact is operation 0, and the back references
                                    // below use index 0 to get its new id.
                                    ops.add(builder.build())

                                    builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    // Phone.RAW_CONTACT_ID names the same raw_contact_id column as
                                    // Data.RAW_CONTACT_ID, so this links the name row to operation
                                    // 0.
                                    builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                    builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                    // For StructuredName rows, GIVEN_NAME is stored in the DATA2
                                    // column; hasDifferentCompleteNameWithContact reads it back
                                    // from there.
                                    builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, userVM.completeName.get())
                                    ops.add(builder.build())

                                    //add open in messages fields
                                    builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                    // The custom row stores the uid in DATA1 and DATA4, and a
                                    // label in DATA3 built from the server number.
                                    builder.withValue(ContactsContract.Data.MIMETYPE, MIME_TYPE)
                                    builder.withValue(ContactsContract.Data.DATA1, userVM.id.toString())
                                    builder.withValue(ContactsContract.Data.DATA3, "Message $formattedPhoneFromServer")
                                    builder.withValue(ContactsContract.Data.DATA4, userVM.id.toString())
                                    ops.add(builder.build())

                                    //balonet specific
                                    val results = try {
                                        // If the batch throws, the uid leaves the in-progress set
                                        // and an empty result skips the success check; the
                                        // pending-add entry, if any, is kept.
                                        context.contentResolver
                                                .applyBatch(ContactsContract.AUTHORITY, ops)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        tryingToAddPendingList.remove(userVM.id)
                                        emptyArray<ContentProviderResult>()
                                    }
                                    // results[0] belongs to the raw contact insert; a numeric last
                                    // path segment is the new row id, and only then is the uid
                                    // removed from pending adds.
                                    if (results.isNotEmpty()) {
                                        if (results[0].uri != null) {
                                            if (results[0].uri?.lastPathSegment?.toLong() != null) {
                                                removePendingAdd(userVM.id)
                                                Log.d(TAG, "successfully added " + userVM.completeName.get() + " with " + phone)
                                            } else {
                                                Log.d(TAG, "failed to add " + userVM.completeName.get() + " with " + phone)
                                            }
                                            // The uid leaves the in-progress set here only when
                                            // the raw contact result carries a uri.
                                            tryingToAddPendingList.remove(userVM.id)
                                        }
                                    }

                                    // ignoreChanges is cleared after every batch attempt, whether
                                    // it succeeded or failed.
                                    synchronized(lock) {
                                        ignoreChanges = false
                                    }
                                }
                            }
                            // If loading the phone contacts fails, no batch runs; the uid is
                            // released and ignoreChanges cleared so later adds and checks can
                            // proceed.
                            promise.failure {
                                tryingToAddPendingList.remove(userVM.id)
                                synchronized(lock) {
                                    ignoreChanges = false
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Covers failures before the callbacks are set up, such as a null
                        // messenger or module.
                        e.printStackTrace()
                        synchronized(lock) {
                            ignoreChanges = false
                        }
                    }
                } else {
                    Log.d(TAG, "permission error or null acc so pending added " + userVM.completeName.get())
                    addPendingAdd(userVM.id)
                }
            }
        }

        /**
         * Runs synchronously on the caller's thread and permanently deletes this account's raw
         * contacts whose SYNC2 equals uid. The pending-delete entry is removed even when zero rows
         * match, and it stays if the delete throws. Without permission or account, the uid is
         * queued as a pending delete.
         */
        fun deleteBalonetContact(uid: Int) {
            val account = checkAppAccount()
            if (hasWriteContactsPermission() && account != null) {
                synchronized(lock) {
                    ignoreChanges = true
                }
                try {
                    val contentResolver = context.contentResolver
                    val uri = ContactsContract.RawContacts.CONTENT_URI
                            .buildUpon()
                            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                            .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString())
                            .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                            .build()
                    // uid is an Int, so the selection is a plain numeric comparison such as "sync2
                    // = 42".
                    val rowsDeleted = contentResolver.delete(uri, ContactsContract.RawContacts.SYNC2 + " = " + uid, null)

                    Log.d(TAG, "$rowsDeleted number of contact deleted for $uid")
                    removePendingDelete(uid)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                synchronized(lock) {
                    ignoreChanges = false
                }
            } else
                addPendingDelete(uid)
        }

        /**
         * Returns false only when some data row for this uid has DATA2 equal to the given name; no
         * rows, a null cursor, an exception, or no permission or account all give true. The Data
         * URI is filtered by the account parameters and by SYNC2 = uid.
         */
        fun hasDifferentCompleteNameWithContact(uid: Int, userVmCompleteName: String): Boolean {
            val account = checkAppAccount()
            if (hasWriteContactsPermission() && account != null) {
                synchronized(lock) {
                    ignoreChanges = true
                }
                val uri = ContactsContract.Data.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString())
                        .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                        .build()
                val projection = arrayOf(ContactsContract.Data.DATA1, ContactsContract.Data.DATA2)
                val selectionClause = ContactsContract.RawContacts.SYNC2 + " = ?"
                val selectionArgs = arrayOf("$uid")

                val contentResolver = context.contentResolver

                try {
                    contentResolver.query(uri, projection, selectionClause, selectionArgs, null)?.use { cur ->
                        var hasSameName = false

                        while (cur.moveToNext()) {
                            // DATA2 is the column where addBalonetContact stored the given name;
                            // DATA1 is read only for the log line.
                            val firstName = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA2))
                            val phoneNumber = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1))

                            Log.d(TAG, "getBalonetContactCompleteName Cursor: $phoneNumber | $firstName")

                            if (userVmCompleteName == firstName) {
                                hasSameName = true
                                break
                            }
                        }
                        return !hasSameName
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return true
                } finally {
                    synchronized(lock) {
                        ignoreChanges = false
                    }
                }
            }
            return true
        }

        /**
         * Returns true if at least one raw contact of this account has SYNC2 = uid. The loop reads
         * every row for logging rather than stopping at the first. An exception, a null cursor, or
         * no permission or account give false.
         */
        fun isBalonetContactExist(uid: Int): Boolean {
            val account = checkAppAccount()
            if (hasWriteContactsPermission() && account != null) {
                synchronized(lock) {
                    ignoreChanges = true
                }
                val projection = arrayOf(ContactsContract.RawContacts.SYNC1, ContactsContract.RawContacts.SYNC2)
                val selectionClause = ContactsContract.RawContacts.SYNC2 + " = ?"
                val selectionArgs = arrayOf("$uid")

                val contentResolver = context.contentResolver

                try {
                    val uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                            .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString())
                            .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                            .build()
                    contentResolver.query(uri, projection, selectionClause, selectionArgs, null)?.use { cur ->
                        var exists = false
                        while (cur.moveToNext()) {
                            val phoneBookNumber = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.RawContacts.SYNC1))
                            val serverUid = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.RawContacts.SYNC2))

                            Log.d(TAG, "isBalonetContactExist Cursor: $phoneBookNumber | $serverUid")
                            exists = true
                        }
                        return exists
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    synchronized(lock) {
                        ignoreChanges = false
                    }
                }
            }
            return false
        }

        /**
         * Adds the user if no row exists. If a row exists but no stored name matches, it deletes
         * synchronously and then starts an asynchronous add. Each helper calls checkAppAccount
         * again, so the account is reconciled several times per update.
         */
        fun updateBalonetContact(userVM: UserVM) {
            Log.d(TAG, "trying to add " + userVM.completeName.get())
            if (!isBalonetContactExist(userVM.id)) {
                //contact not exist so add it
                Log.d(TAG, "not exist " + userVM.completeName.get())
                addBalonetContact(userVM)
            } else {
                //contact already exist
                Log.d(TAG, "already exist " + userVM.completeName.get())
                if (hasDifferentCompleteNameWithContact(userVM.id, userVM.completeName.get())) {
                    //contact exist but has different name so delete and re-add it
                    Log.d(TAG, userVM.completeName.get() + " has different name so update it")
                    deleteBalonetContact(userVM.id)
                    addBalonetContact(userVM)
                } else {
                    Log.d(TAG, userVM.completeName.get() + " has same name")
                }
            }
        }

        /**
         * Copies the stored set before changing it, because a set returned by SharedPreferences
         * must not be modified. Only the write is under prefLock; the read happens outside it.
         */
        fun removePendingAdd(uid: Int) {
            val prefs = pref
            val oldSet = prefs.getStringSet(PENDING_ADD, mutableSetOf()) ?: mutableSetOf()
            val newSet = HashSet<String>(oldSet)
            newSet.remove(uid.toString())
            synchronized(prefLock) {
                prefs.edit()
                        .putStringSet(PENDING_ADD, newSet)
                        .apply()
            }
        }

        /**
         * Clears every key in the "contacts" file, including the stored version, both pending sets
         * and FIRST_TIME, so isFirstTime returns true again afterwards.
         */
        fun removeAllContactPref() {
            val prefs = pref
            synchronized(prefLock) {
                prefs.edit()
                        .clear()
                        .apply()
            }
        }

        /**
         * Same copy-then-write pattern as removePendingAdd, applied to the pending-delete set.
         */
        fun removePendingDelete(uid: Int) {
            val prefs = pref
            val oldSet = prefs.getStringSet(PENDING_DELETE, mutableSetOf()) ?: mutableSetOf()
            val newSet = HashSet<String>(oldSet)
            newSet.remove(uid.toString())
            synchronized(prefLock) {
                prefs.edit()
                        .putStringSet(PENDING_DELETE, newSet)
                        .apply()
            }
        }

        /**
         * Set semantics make adding an already-pending uid a no-op.
         */
        fun addPendingAdd(uid: Int) {
            val prefs = pref
            val oldSet = prefs.getStringSet(PENDING_ADD, mutableSetOf()) ?: mutableSetOf()
            val newSet = HashSet<String>(oldSet)
            newSet.add(uid.toString())
            synchronized(prefLock) {
                prefs.edit()
                        .putStringSet(PENDING_ADD, newSet).apply()
            }
        }

        /**
         * Read under lock by checkContacts and set by every method that touches this account's
         * rows; while true, detected phone book changes are skipped, not queued.
         */
        var ignoreChanges = false

        fun addPendingDelete(uid: Int) {
            val prefs = pref
            val oldSet = prefs.getStringSet(PENDING_DELETE, mutableSetOf()) ?: mutableSetOf()
            val newSet = HashSet<String>(oldSet)
            newSet.add(uid.toString())
            synchronized(prefLock) {
                prefs.edit()
                        .putStringSet(PENDING_DELETE, newSet).apply()
            }
        }

        /**
         * Retries pending deletes before pending adds. Both sets are copied first, because the
         * calls inside remove entries from the stored sets. Requires WRITE_CONTACTS; without it
         * nothing is retried.
         */
        fun checkPending() {
            GlobalScope.launch {
                if (!hasWriteContactsPermission())
                    return@launch

                val prefs = pref
                val pendingSetDelete = HashSet<String>(prefs.getStringSet(PENDING_DELETE, mutableSetOf()) ?: mutableSetOf())
                for (uidString in pendingSetDelete) {
                    try {
                        // A uid string that does not parse as an Int throws here and is only
                        // logged, so it stays in the set.
                        deleteBalonetContact(Integer.parseInt(uidString))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }

                val pendingSetAdd = HashSet<String>(prefs.getStringSet(PENDING_ADD, mutableSetOf()) ?: mutableSetOf())

                Log.d(TAG, "trying to add #" + pendingSetAdd.size + " contacts from pending set")
                for (uidString in pendingSetAdd) {
                    try {
                        val parsedUid = uidString.toLong()
                        val userVM = ActorSDKMessenger.messenger().users?.getOrNull(parsedUid)
                        Log.d(TAG, "trying to add $parsedUid if userVm not null")
                        // Users still unknown or without phones are skipped and remain pending for
                        // the next call.
                        if (userVM != null && userVM.phones.get() != null && userVM.phones.get().isNotEmpty()) {
                            updateBalonetContact(userVM)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun hasReadContactsPermission(): Boolean {
        // Context.checkSelfPermission answers for the app's own process.
        return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    internal fun hasWriteContactsPermission(): Boolean {
        return context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Each uid launches its own coroutine, and the 100 ms delay only spaces out the starts; for
     * example, 50 uids start over about 5 seconds.
     */
    override fun addOrUpdateBalonetContacts(uids: ArrayList<Int>) {
        GlobalScope.launch(Dispatchers.IO) {
            for (uid in uids) {
                addOrUpdateBalonetContact(uid)
                delay(100)
            }
        }
    }

    override fun addOrUpdateBalonetContact(uid: Int) {
        GlobalScope.launch() {
            val userVM = ActorSDKMessenger.messenger()?.users?.getOrNull(uid.toLong())
            val contUsr = userVM?.phones?.get()

            //content provider specific implementation
            if (userVM == null || contUsr == null || contUsr.isEmpty()) {
                // balonetContactsPref is the same "contacts" file that the controller's pref
                // opens.
                val prefs = balonetContactsPref
                val newSet = HashSet<String>()
                newSet.addAll(prefs.getStringSet(PENDING_ADD, mutableSetOf())?.toList() ?: emptyList())
                newSet.add(uid.toString())
                synchronized(prefLock) {
                    // commit writes synchronously, unlike the apply calls elsewhere, so the
                    // pending uid is on disk before this coroutine finishes.
                    prefs.edit().putStringSet(PENDING_ADD, newSet).commit()
                }
                Log.d(TAG, "contactsController null or uservm so add to pending $uid")
            } else {
                contactsController.updateBalonetContact(userVM)
            }
        }
    }

    /**
     * Returns true once and stores false, so later calls return false until removeAllContactPref
     * clears the file.
     */
    override fun isFirstTime(): Boolean {
        val prefs = balonetContactsPref
        val result = prefs.getBoolean(FIRST_TIME, true)
        if (result) {
            synchronized(prefLock) {
                prefs.edit().putBoolean(FIRST_TIME, false).apply()
            }
        }
        return result
    }

    override fun deleteAll() {
        GlobalScope.launch {
            //contentProvider specific
            contactsController.deleteAllContactsAndAccounts()
            contactsController.removeAllContactPref()
        }
    }

    override fun deleteBalonetContact(uid: Int) {
        GlobalScope.launch {
            //context provider specific implementation
            contactsController.deleteBalonetContact(uid)
        }
    }

    private val ACCOUNT_TYPE = GlobalUtils.getContactsAccountType()
    private val MIME_TYPE = GlobalUtils.getContactsMimeType()

    /**
     * Normalises a phone book number to country code followed by national number, for example "+49
     * 30 1234" becomes "49301234". If parsing fails, it keeps only the digits. The toLong round
     * trip drops leading zeros, so "00123" becomes "123", and it returns "" for null, for an empty
     * result or for a digit string too long for a Long.
     */
    fun getFormattedPhone(originalPhoneBookNumber: String?, defaultRegion: String = Devices.getDeviceCountry()): String {

        if (originalPhoneBookNumber == null)
            return ""

        val phoneUtil = PhoneNumberUtil.getInstance()
        val formattedPhone = try {
            val number = phoneUtil.parse(originalPhoneBookNumber, defaultRegion)
            "${number.countryCode}${number.nationalNumber}"
        } catch (e: NumberParseException) {
            //keep only the digits of the current phone number
            originalPhoneBookNumber.replace(Regex("\\D"), "")
        }
        return try {
            formattedPhone.toLong().toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    companion object {
        const val TAG = "AndroidPhoneBookSynchronizer"
        private val PENDING_ADD = "pendingAdd"
        private val PENDING_DELETE = "pendingDelete"
        private val FIRST_TIME = "firstTime"
        private val projectionPhones = arrayOf(
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE
        )

        /**
         * Lives in the companion, so every instance shares it; it guards preference writes and the
         * opening in balonetContactsPref.
         */
        val prefLock = Any()

        /**
         * Opens the preferences through AndroidContext rather than the constructor's context,
         * under prefLock, on every access.
         */
        val balonetContactsPref: SharedPreferences
            get() = synchronized(prefLock) {
                AndroidContext.getContext().getSharedPreferences("contacts", Context.MODE_PRIVATE)
            }
    }
}

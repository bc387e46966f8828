/*
 * Keeps the contacts list in a local list engine that is refreshed from the server: at start,
 * after adding, after a phone-book import and on a contacts-changed update. Each load first stores
 * the returned users in the users module, then builds every row from the stored user, so names and
 * avatars match the user records. Removing deletes the row locally once the server confirms, and
 * onUserChanged rewrites a row only for someone already listed.
 */
package im.actor.core.modules.contacts;

import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestAddContact;
import im.actor.core.api.rpc.RequestGetContacts;
import im.actor.core.api.rpc.RequestRemoveContact;
import im.actor.core.api.rpc.RequestSearchPeer;
import im.actor.core.api.updates.UpdateContactsChanged;
import im.actor.core.entity.Contact;
import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookPhone;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.core.providers.PhoneBookProvider;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromisesArray;
import im.actor.runtime.storage.ListEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's contacts (kept as the server lists them), adding and removing them, and importing
 * the phone book: each number the server knows becomes a contact.
 */
public class ContactsModule extends AbsModule implements SequenceProcessor {

    private final ListEngine<Contact> contacts;

    public ContactsModule(ModuleContext context) {
        super(context);
        // Rows are stored under the module's "contacts" storage name and read back with
        // Contact.CREATOR.
        contacts = Storage.createListEngine(Storage.createList(storageName("contacts")), Contact.CREATOR, null);
    }

    @Override
    public void run() {
        loadContacts();
    }

    public ListEngine<Contact> getContacts() {
        return contacts;
    }

    public Promise<Void> loadContacts() {
        return api(new RequestGetContacts()).map(r -> {
            // Users must be applied first: contact() reads each one back from users() by id.
            context().getUsersModule().applyUsers(r.getUsers());
            ArrayList<Contact> res = new ArrayList<>();
            for (ApiUser u : r.getUsers()) {
                res.add(contact(users().getValue(u.getId())));
            }
            // Clearing before adding replaces the list wholesale, so anyone the server no longer
            // returns disappears.
            contacts.clear();
            contacts.addOrUpdateItems(res);
            return null;
        });
    }

    /**
     * A user's name or avatar changed: their contact row shows it.
     */
    public void onUserChanged(User user) {
        // A user who is not already a contact is ignored, so profile changes never add rows.
        if (contacts.getValue(user.getUid()) != null) {
            contacts.addOrUpdateItem(contact(user));
        }
    }

    private static Contact contact(User user) {
        return new Contact(user.getUid(), sortKey(user.getName()), user.getAvatar(), user.getName(), "",
                user.getName());
    }

    /**
     * Names sort alphabetically: the first letters make the key, the list shows highest first.
     */
    private static long sortKey(String name) {
        // Four 16-bit characters fill the 64 bits: "ab" gives 97·2^48 + 98·2^32, "b" gives
        // 98·2^48. Subtracting from Long.MAX_VALUE makes "ab" the larger key, so it sorts first
        // when highest comes first. A null or empty name gives res 0 and key Long.MAX_VALUE; names
        // equal in their first four letters tie.
        long res = 0;
        String n = name != null ? name.toLowerCase() : "";
        for (int i = 0; i < 4; i++) {
            res = res * 65536 + (i < n.length() ? n.charAt(i) : 0);
        }
        return Long.MAX_VALUE - res;
    }

    public Promise<Void> addContact(int uid) {
        // The user must already be in users() for its access hash; after the server accepts, the
        // whole list is reloaded rather than one row being added.
        return api(new RequestAddContact(uid, users().getValue(uid).getAccessHash())).flatMap(r -> loadContacts());
    }

    public Promise<Void> removeContact(int uid) {
        return api(new RequestRemoveContact(uid, users().getValue(uid).getAccessHash())).map(r -> {
            // The local row goes only after the server confirms; no reload follows.
            contacts.removeItem(uid);
            return null;
        });
    }

    /**
     * The device's phone book, from the platform's provider.
     */
    public Promise<List<PhoneBookContact>> getPhoneContacts(boolean isForceFresh) {
        PhoneBookProvider provider = context().getConfiguration().getPhoneBookProvider();
        if (provider == null) {
            // Without a provider the phone book is simply empty, so an import adds nobody.
            return Promise.success(new ArrayList<>());
        }
        return new Promise<>(resolver -> provider.loadPhoneBook(false, isForceFresh, resolver::result));
    }

    /**
     * Makes each phone-book number that belongs to a user a contact.
     */
    public Promise<Void> importPhoneBook() {
        // Forces a fresh read of the phone book and sends one search per number; a book of two
        // contacts with three numbers in all sends three searches.
        return getPhoneContacts(true).flatMap(book -> {
            ArrayList<Promise<Void>> adds = new ArrayList<>();
            for (PhoneBookContact c : book) {
                for (PhoneBookPhone p : c.getPhones()) {
                    adds.add(api(new RequestSearchPeer(String.valueOf(p.getNumber()))).flatMap(r -> {
                        ArrayList<Promise<Void>> found = new ArrayList<>();
                        context().getUsersModule().applyUsers(r.getUsers());
                        for (ApiUser u : r.getUsers()) {
                            // A result counts only when it is not the current user and its own
                            // phone list holds exactly the searched number, since a search may
                            // return other matches.
                            if (u.getId() != myUid() && u.getPhones() != null && u.getPhones().contains(p.getNumber())) {
                                found.add(api(new RequestAddContact(u.getId(), u.getAccessHash())).map(v -> (Void) null));
                            }
                        }
                        return PromisesArray.ofPromises(found).zip().map(v -> (Void) null);
                    }));
                }
            }
            // Waits for every search and add, then reloads the list once instead of after each
            // add.
            return PromisesArray.ofPromises(adds).zip().flatMap(v -> loadContacts());
        });
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateContactsChanged) {
            // Any other update returns null from this processor.
            return loadContacts();
        }
        return null;
    }
}

/*
 * Phonebook access: loadPhoneBook takes two flags and hands the PhoneBookContact list to the
 * nested Callback instead of returning it.
 */
package im.actor.core.providers;

import im.actor.core.entity.PhoneBookContact;

import java.util.List;

/**
 * Phonebook manager
 */
public interface PhoneBookProvider {

    void loadPhoneBook(boolean removeDeleted, boolean updated, Callback callback);

    interface Callback {
        void onLoaded(List<PhoneBookContact> phoneBookContacts);
    }
}

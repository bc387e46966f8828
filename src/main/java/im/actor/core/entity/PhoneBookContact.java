/*
 * Holds one phone-book entry: its id, display name, and the phone numbers and e-mails listed under
 * it. The lists are kept as passed in, not copied, so later changes by the caller show through the
 * getters.
 */
package im.actor.core.entity;

import java.util.List;

/**
 * A contact of the device's phone book.
 */
public class PhoneBookContact {

    private final long contactId;
    private final String name;
    private final List<PhoneBookPhone> phones;
    private final List<PhoneBookEmail> emails;

    public PhoneBookContact(long contactId, String name, List<PhoneBookPhone> phones, List<PhoneBookEmail> emails) {
        this.contactId = contactId;
        this.name = name;
        this.phones = phones;
        this.emails = emails;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public List<PhoneBookPhone> getPhones() {
        return phones;
    }

    public List<PhoneBookEmail> getEmails() {
        return emails;
    }
}

package im.actor.core.entity;

/**
 * A phone number from the device's phone book.
 */
public class PhoneBookPhone {

    private final long id;
    private final long number;
    // The number as written in the phone book (before normalizing)
    private final String originalPhoneBookNumber;

    public PhoneBookPhone(long id, long number, String originalPhoneBookNumber) {
        this.id = id;
        this.number = number;
        this.originalPhoneBookNumber = originalPhoneBookNumber;
    }

    public long getId() {
        return id;
    }

    public long getNumber() {
        return number;
    }

    public String getOriginalPhoneBookNumber() {
        return originalPhoneBookNumber;
    }
}

package im.actor.core.entity;

/**
 * A phone number from the device's phone book.
 */
public class PhoneBookPhone {

    private final long id;
    private final long number;

    public PhoneBookPhone(long id, long number) {
        this.id = id;
        this.number = number;
    }

    public long getId() {
        return id;
    }

    public long getNumber() {
        return number;
    }
}

package im.actor.core.entity;

/**
 * An e-mail address from the device's phone book.
 */
public class PhoneBookEmail {

    private final long id;
    private final String email;

    public PhoneBookEmail(long id, String email) {
        this.id = id;
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}

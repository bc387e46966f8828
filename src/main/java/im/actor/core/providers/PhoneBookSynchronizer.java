/*
 * Contact sync contract: a start call, add-or-update by one uid or a uid list, delete one or all,
 * and a first-time check.
 */
package im.actor.core.providers;

import java.util.ArrayList;

public interface PhoneBookSynchronizer {
    void start();

    void addOrUpdateBalonetContact(int uid);

    void addOrUpdateBalonetContacts(ArrayList<Integer> uids);

    void applyNewContact();

    void deleteAll();

    void deleteBalonetContact(int uid);

    boolean isFirstTime();
}

/*
 * Asks for phone book contacts, with a reply typed as a list of PhoneBookContact, optionally
 * forcing fresh results.
 */
package im.actor.core.modules.users.router.entity;

import im.actor.core.entity.PhoneBookContact;
import im.actor.runtime.actors.ask.AskMessage;

import java.util.List;

public class RouterLoadPhoneContact implements AskMessage<List<PhoneBookContact>> {
    /**
     * Final, so the choice fixed at construction cannot change while the message is in flight.
     */
    private final boolean isForceFresh;

    public RouterLoadPhoneContact(boolean isForceFresh) {
        this.isForceFresh = isForceFresh;
    }

    public boolean getForceFresh() {
        return isForceFresh;
    }
}

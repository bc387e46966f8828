package im.actor.core.modules.network.storage;

import im.actor.core.modules.network.entity.Present;

/**
 * A stored present: its message, who started it, when, and when it ended (null while running).
 */
public class PresentModel {

    public long random_id;
    public int sender_user_id;
    public long date;
    public Long end_date;

    public PresentModel(long random_id, int sender_user_id, long date, Long end_date) {
        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.end_date = end_date;
    }

    /**
     * An end date of 0 (what a missing one parses to) counts as none.
     */
    public static PresentModel create(long rid, int senderId, long date, Present present) {
        Long end = present.end_date == null || present.end_date == 0 ? null : present.end_date;
        return new PresentModel(rid, senderId, date, end);
    }
}

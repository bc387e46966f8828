package im.actor.core.modules.network.entity;

/**
 * The present (attendance) the user has started and not yet ended: its group, message and start.
 */
public class ActivePresent {

    public final int peer_id;
    public final long random_id;
    public final long date;

    public ActivePresent(int peer_id, long random_id, long date) {
        this.peer_id = peer_id;
        this.random_id = random_id;
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}

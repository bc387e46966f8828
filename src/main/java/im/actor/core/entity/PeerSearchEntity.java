package im.actor.core.entity;

/**
 * A server search hit for a peer (by nick, short name or title).
 */
public class PeerSearchEntity {

    private final Peer peer;
    private final String title;
    private final String description;
    private final Integer membersCount;
    private final String optMatchString;

    public PeerSearchEntity(Peer peer, String title, String description, Integer membersCount) {
        this(peer, title, description, membersCount, null);
    }

    /**
     * optMatchString: the handle that matched ("@" and the nick or short name), if any.
     */
    public PeerSearchEntity(Peer peer, String title, String description, Integer membersCount,
                            String optMatchString) {
        this.optMatchString = optMatchString;
        this.peer = peer;
        this.title = title;
        this.description = description;
        this.membersCount = membersCount;
    }

    public Peer getPeer() {
        return peer;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getMembersCount() {
        return membersCount;
    }

    public String getOptMatchString() {
        return optMatchString;
    }
}

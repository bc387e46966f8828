package im.actor.core.modules.network.entity;

/**
 * A member's job position in a network (group ext meta-member-pos_<uid>).
 */
public class Position {

    public final int memberId;
    public final String position;

    public Position(int memberId, String position) {
        this.memberId = memberId;
        this.position = position;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getPosition() {
        return position;
    }
}

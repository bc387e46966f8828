package im.actor.core.modules.network.entity;

/**
 * A member's job position in a network (group ext meta-member-pos_<uid>).
 */
public class Position {

    public final int uid;
    public final String position;

    public Position(int uid, String position) {
        this.uid = uid;
        this.position = position;
    }

    public int getUid() {
        return uid;
    }

    public String getPosition() {
        return position;
    }
}

/*
 * Carries a user id and a force flag as an immutable-after-construction request for loading a full
 * user.
 */
package im.actor.core.modules.users.router.entity;

public class RouterLoadFullUser {

    private int uid;
    private boolean isForce;

    public RouterLoadFullUser(int uid) {
        this.uid = uid;
    }

    /**
     * The one-argument constructor leaves isForce at Java's default of false.
     */
    public RouterLoadFullUser(int uid, boolean force) {
        this.uid = uid;
        isForce = force;
    }

    public int getUid() {
        return uid;
    }

    public boolean isForce() {
        return isForce;
    }
}

package im.actor.core.modules.workgroup.storage;

/**
 * One entry of a workgroup's activity stream: who did what, when, and the message it is about
 * (where); a service act keeps its structured before/after instead of a text.
 */
public class WgStreamActModel {

    public long id;

    public int who;
    public String what;
    public String before;
    public String after;

    public long where;

    public long when;

    public WgStreamActModel(long id, int who, String what, String before, String after, long where, long when) {
        this.id = id;
        this.who = who;
        this.what = what;
        this.before = before;
        this.after = after;
        this.where = where;
        this.when = when;
    }
}

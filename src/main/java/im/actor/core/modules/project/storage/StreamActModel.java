/*
 * Plain holder for one stream entry: an id, a user id in who, optional text in what, before and
 * after strings, a long where value and a timestamp in when, all set by the constructor.
 */
package im.actor.core.modules.project.storage;

public class StreamActModel {

    public long id;

    public int who;
    public String what;
    public String before;
    public String after;

    public long where;

    public long when;

    public StreamActModel(long id, int who, String what, String before, String after, long where, long when) {
        this.id = id;
        this.who = who;
        this.what = what;
        this.before = before;
        this.after = after;
        this.where = where;
        this.when = when;
    }
}

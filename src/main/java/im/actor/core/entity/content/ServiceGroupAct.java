/*
 * Reads the who, where, before and after fields of a group change from the service message's raw
 * JSON, after ServiceContent has taken the message's text and JSON.
 */
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.json.JSONObject;

/**
 * A service message recording a change in a group's record: who changed the item where (its id),
 * from before to after. rawJson: {"dataType":"group_act","who":..,"where":..,"before":..,"after":..}.
 */
public class ServiceGroupAct extends ServiceContent {

    public static final String DATA_TYPE = "group_act";

    private int who;
    private long where;
    private String before;
    private String after;

    public ServiceGroupAct(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        try {
            // Any failure while parsing is printed and swallowed, so the object still exists, with
            // the fields read so far and the rest left at 0 or null.
            JSONObject json = new JSONObject(getRawJson());
            who = json.optInt("who");
            where = json.optLong("where");
            before = json.has("before") ? json.getString("before") : null;
            after = json.has("after") ? json.getString("after") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getWho() {
        return who;
    }

    public long getWhere() {
        return where;
    }

    public String getBefore() {
        return before;
    }

    public String getAfter() {
        return after;
    }
}

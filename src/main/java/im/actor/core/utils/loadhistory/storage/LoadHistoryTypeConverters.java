package im.actor.core.utils.loadhistory.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stored as text, items joined by "," (strings by "\u001f"). A missing list and an empty
 * one are both stored as "" (so a lookup matches either) and read back as null.
 */
public class LoadHistoryTypeConverters {

    public static final LoadHistoryTypeConverters INSTANCE = new LoadHistoryTypeConverters();

    private static final String SEPARATOR = "\u001f";

    public String longListToString(List<Long> list) {
        if (list == null) {
            return "";
        }
        StringBuilder res = new StringBuilder();
        for (Long l : list) {
            if (res.length() > 0) {
                res.append(',');
            }
            res.append(l);
        }
        return res.toString();
    }

    public List<Long> stringToLongList(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        ArrayList<Long> res = new ArrayList<>();
        for (String s : value.split(",")) {
            res.add(Long.parseLong(s));
        }
        return res;
    }

    public String stringListToString(List<String> list) {
        return list == null ? "" : String.join(SEPARATOR, list);
    }

    public List<String> stringToStringList(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        ArrayList<String> res = new ArrayList<>();
        for (String s : value.split(SEPARATOR, -1)) {
            res.add(s);
        }
        return res;
    }
}

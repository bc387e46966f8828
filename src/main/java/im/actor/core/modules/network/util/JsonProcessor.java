/*
 * Wraps objects as {"dataType", "data"} JSON text and reads that text back. Only Present gets a
 * dataType, so Present is the only type parse can return.
 */
package im.actor.core.modules.network.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.actor.core.modules.network.entity.Present;

/**
 * The network's JSON messages: {"dataType": ..., "data": {...}}.
 */
public class JsonProcessor {

    public static String toJson(Object src) {
        JsonObject json = new JsonObject();
        // Other types get no dataType, so parse cannot read them back.
        if (src instanceof Present) {
            json.addProperty("dataType", Present.DATA_TYPE);
        }
        json.add("data", new Gson().toJsonTree(src));
        return json.toString();
    }

    /**
     * Null for malformed text or an unknown dataType.
     */
    public static Object parse(String json) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            // Text that is not an object, or has no dataType, throws here and is caught below,
            // giving null.
            if (Present.DATA_TYPE.equals(o.get("dataType").getAsString())) {
                return new Gson().fromJson(o.get("data"), Present.class);
            }
        } catch (Exception e) {
            // not a network message
        }
        return null;
    }
}

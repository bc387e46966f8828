/*
 * Represents an admin tag with a title, a color and a sort key, stored as JSON content. create
 * writes a "data" object with those three keys and builds the instance through fromJson, so the
 * constructor parses both locally made and received content the same way. getRawJson reads the
 * text back out of the container on each call.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class AdminTagContent extends AbsContent implements EntityContent<AdminTagContent>  {
    public static final String DATA_TYPE = "admin_tag";

    public String title;
    public String color;
    public long sort_key;

    public AdminTagContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject dataObject = jsonObject.getJSONObject("data");

        title = dataObject.optString("title");
        color = dataObject.optString("color");
        // sort_key is mandatory because getLong throws when the key is absent, whereas title and
        // color fall back to the optString default.
        sort_key = dataObject.getLong("sort_key");
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        // Requires the container's message to be an ApiJsonMessage, and unpacks it again on every
        // call.
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    /**
     * Any failure while building or parsing the JSON comes out as a RuntimeException wrapping the
     * cause.
     */
    public static AdminTagContent create(String title, String color,  long sort_key) {
        try {
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put("dataType", DATA_TYPE);
            JSONObject dataObject = new JSONObject();
            dataObject.put("title", title);
            dataObject.put("color", color);
            dataObject.put("sort_key", sort_key);
            rootJsonObject.put("data", dataObject);

            return AdminTagContent.fromJson(rootJsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static AdminTagContent fromJson(String rawJson) throws JSONException {
        return new AdminTagContent(new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    @Override
    public HashMap<String, Object> diff(AdminTagContent adminSourceContent) {
        return null;
    }
}

/*
 * Represents an admin task list as JSON content holding only a title and a sort key. create writes
 * them under "data" next to the type tag and builds the instance through fromJson, so the same
 * constructor parses both new and received content. The raw text is read from the container
 * whenever getRawJson is called.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class AdminTaskListContent extends AbsContent implements EntityContent<AdminTaskListContent> {

    public static final String DATA_TYPE = "admin_list";

    public String title;
    public long sort_key;

    public AdminTaskListContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject dataObject = jsonObject.getJSONObject("data");

        title = dataObject.optString("title");
        // The sort key is mandatory: getLong fails when it is missing, while a missing title
        // becomes the optString default.
        sort_key = dataObject.getLong("sort_key");
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        // Unpacks the container's ApiJsonMessage each time; the cast fails if the container holds
        // another message type.
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    /**
     * Wraps every exception in a RuntimeException, so callers need no JSONException handling.
     */
    public static AdminTaskListContent create(String title,  long sort_key) {
        try {
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put("dataType", DATA_TYPE);
            JSONObject dataObject = new JSONObject();
            dataObject.put("title", title);
            dataObject.put("sort_key", sort_key);

            rootJsonObject.put("data", dataObject);
            return AdminTaskListContent.fromJson(rootJsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static AdminTaskListContent fromJson(String rawJson) throws JSONException {
        return new AdminTaskListContent(new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    @Override
    public HashMap<String, Object> diff(AdminTaskListContent adminTaskListContent) {
        return null;
    }
}

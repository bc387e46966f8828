/*
 * Builds and reads shared-contact messages as JSON. create writes uid, name and an optional photo
 * string under the data type and passes the text to the constructor, which reads the same fields
 * back.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A shared user of the messenger, as JSON {"dataType":"user","data":{"uid","completeName","photo64"}}.
 */
public class UserContent extends AbsContent {

    public static final String DATA_TYPE = "user";

    public static UserContent create(int uid, String completeName, String photo64) {
        try {
            JSONObject data = new JSONObject();
            data.put("uid", uid);
            data.put("completeName", completeName);
            // photo64 is left out when null and read back as null when its key is absent.
            if (photo64 != null) {
                data.put("photo64", photo64);
            }
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            return new UserContent(new ContentRemoteContainer(new ApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            // A JSON failure while building is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    private final String rawJson;
    private final int uid;
    private final String completeName;
    private final String photo64;

    public UserContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        // uid uses getInt, so a message without it fails with JSONException, while completeName
        // uses optString and does not stop parsing.
        uid = data.getInt("uid");
        completeName = data.optString("completeName");
        photo64 = data.has("photo64") ? data.getString("photo64") : null;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getUid() {
        return uid;
    }

    public String getCompleteName() {
        return completeName;
    }

    public String getPhoto64() {
        return photo64;
    }
}

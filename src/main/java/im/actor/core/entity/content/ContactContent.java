/*
 * Builds and reads a shared-contact message whose JSON carries a name, phone and e-mail lists and
 * an optional base64 photo under "data". create writes that JSON and wraps it as a remote JSON
 * message. The constructor parses it into fields once, so the getters never touch the JSON again.
 */
package im.actor.core.entity.content;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A shared phone-book contact, as JSON {"dataType":"contact","data":{"name","phones","emails","photo64"}}.
 */
public class ContactContent extends AbsContent {

    public static final String DATA_TYPE = "contact";

    /**
     * Example: name "A", phones ["+100"], null emails and no photo give a "data" object with name
     * "A", phones ["+100"], an empty emails array and no photo64 key. A JSONException is rethrown
     * unchecked.
     */
    public static ContactContent create(String name, List<String> phones, List<String> emails, String photo64) {
        try {
            JSONObject data = new JSONObject();
            data.put("name", name);
            data.put("phones", strings(phones));
            data.put("emails", strings(emails));
            if (photo64 != null) {
                data.put("photo64", photo64);
            }
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            return new ContactContent(new ContentRemoteContainer(new ApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null list becomes an empty JSON array, so the "phones" and "emails" keys are always
     * written.
     */
    static JSONArray strings(List<String> values) {
        JSONArray res = new JSONArray();
        if (values != null) {
            for (String v : values) {
                res.put(v);
            }
        }
        return res;
    }

    /**
     * A null array, such as optJSONArray returns for a missing key, gives an empty list.
     */
    static ArrayList<String> strings(JSONArray array) throws JSONException {
        ArrayList<String> res = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            res.add(array.getString(i));
        }
        return res;
    }

    private final String rawJson;
    private final String name;
    private final ArrayList<String> phones;
    private final ArrayList<String> emails;
    private final String photo64;

    public ContactContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
        // A missing "data" object throws JSONException, which AbsContent.fromMessage catches to
        // fall back to JsonContent.
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        name = data.optString("name");
        phones = strings(data.optJSONArray("phones"));
        emails = strings(data.optJSONArray("emails"));
        // photo64 stays null when absent, which matches create leaving the key out for a null
        // photo.
        photo64 = data.has("photo64") ? data.getString("photo64") : null;
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public String getPhoto64() {
        return photo64;
    }
}

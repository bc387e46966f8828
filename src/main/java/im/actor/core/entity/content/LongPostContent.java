/*
 * Builds and reads long-post messages as JSON. create assembles title, body, summary, the optional
 * source fields and each image's JSON, keyed by its id as a string, under the data type; it then
 * checks the length and passes the text to the constructor. The constructor reads the same fields
 * back and rebuilds each image from its JSON object.
 */
package im.actor.core.entity.content;

import java.util.HashMap;
import java.util.Map;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A long post: title, HTML body with <img src="id"> pictures, a summary, an optional source, and
 * its pictures by id. JSON {"dataType":"long_post","data":{"title","body","summary","source",
 * "sourceLink","images":{id: image}}}.
 */
public class LongPostContent extends AbsContent {

    public static final String DATA_TYPE = "long_post";
    /**
     * Longest JSON a post may have, in characters.
     */
    public static final int MAX_LENGTH = 100 * 1024;

    public static LongPostContent create(String title, String body, String source, String sourceLink,
                                         String summary, Map<Long, LongPostImageContent> imageMap) {
        try {
            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("body", body);
            data.put("summary", summary);
            // source and sourceLink are left out when null and read back as null when absent.
            if (source != null) {
                data.put("source", source);
            }
            if (sourceLink != null) {
                data.put("sourceLink", sourceLink);
            }
            JSONObject images = new JSONObject();
            // imageMap is iterated without a check, so it must not be null; an empty map writes an
            // empty images object.
            for (Map.Entry<Long, LongPostImageContent> e : imageMap.entrySet()) {
                images.put(e.getKey().toString(), e.getValue().toJson());
            }
            data.put("images", images);
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            String json = root.toString();
            // The limit applies to the whole root JSON text, envelope included: 102400 characters
            // pass, while 102401 throw before any content object exists.
            if (json.length() > MAX_LENGTH) {
                throw new RuntimeException("too long");
            }
            return new LongPostContent(new ContentRemoteContainer(new ApiJsonMessage(json)));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private final String rawJson;
    private final String title;
    private final String body;
    private final String summary;
    private final String source;
    private final String sourceLink;
    /**
     * Filled once in the constructor and returned directly by getImageMap, so changes made through
     * the getter show in this object.
     */
    private final Map<Long, LongPostImageContent> imageMap = new HashMap<>();

    public LongPostContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        // title, body and summary use optString, so a missing one does not stop parsing.
        title = data.optString("title");
        body = data.optString("body");
        summary = data.optString("summary");
        source = data.has("source") ? data.getString("source") : null;
        sourceLink = data.has("sourceLink") ? data.getString("sourceLink") : null;
        JSONObject images = data.optJSONObject("images");
        if (images != null) {
            for (String k : images.keySet()) {
                // Images are rebuilt from their JSON objects, so the other constructor arguments
                // are ignored; a key that is not a number makes Long.valueOf throw out of the
                // constructor.
                imageMap.put(Long.valueOf(k), new LongPostImageContent(images.getJSONObject(k), null, null, null,
                        null, null, 0, 0));
            }
        }
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public Map<Long, LongPostImageContent> getImageMap() {
        return imageMap;
    }
}

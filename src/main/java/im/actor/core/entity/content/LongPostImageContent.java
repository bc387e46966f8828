/*
 * Holds one long-post picture and turns it into and out of the JSON object that LongPostContent
 * stores under the picture's id. The JSON branch of the constructor and toJson use the same keys:
 * id, hash, name, size, url, fastThumb, w and h.
 */
package im.actor.core.entity.content;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A picture inside a long post: its file (id, hash, name, size), a Base64 fast thumb and its size
 * in pixels. Read from its JSON object when json is given, else from the other arguments.
 */
public class LongPostImageContent {

    private Long id;
    private Long hash;
    private String name;
    private Long size;
    private String fastThumbData;
    private int width;
    private int height;
    // A picture known only by its address (no uploaded file)
    private String url;

    public LongPostImageContent(JSONObject json, Long id, Long hash, String name, Long size,
                                String fastThumbData, int width, int height) throws JSONException {
        if (json != null) {
            // Optional numbers become null when their keys are absent; w and h use optInt, so a
            // missing one falls back to a default instead of failing.
            this.id = json.has("id") ? json.getLong("id") : null;
            this.hash = json.has("hash") ? json.getLong("hash") : null;
            this.name = json.optString("name");
            this.size = json.has("size") ? json.getLong("size") : null;
            this.url = json.has("url") ? json.getString("url") : null;
            this.fastThumbData = json.has("fastThumb") ? json.getString("fastThumb") : null;
            this.width = json.optInt("w");
            this.height = json.optInt("h");
        } else {
            this.id = id;
            this.hash = hash;
            this.name = name;
            this.size = size;
            this.fastThumbData = fastThumbData;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Used by LongPostContent.create. url and fastThumb are written only when not null, while id,
     * hash, name, size, w and h are put every time.
     */
    JSONObject toJson() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("id", id);
        res.put("hash", hash);
        res.put("name", name);
        res.put("size", size);
        if (url != null) {
            res.put("url", url);
        }
        if (fastThumbData != null) {
            res.put("fastThumb", fastThumbData);
        }
        res.put("w", width);
        res.put("h", height);
        return res;
    }

    public Long getId() {
        return id;
    }

    public Long getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public Long getSize() {
        return size;
    }

    public String getFastThumbData() {
        return fastThumbData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}

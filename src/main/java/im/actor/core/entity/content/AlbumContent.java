/*
 * Album message content: it bundles a map of numeric ids to document contents with an optional
 * text caption into one JSON payload. create builds that JSON, stores the caption and each item as
 * Base64 of their own serialized bytes, and zips the JSON into an API JSON message. It then passes
 * that container to the constructor, so a new album is parsed the same way as a received one. The
 * constructor keeps the raw JSON and decodes the caption and the items, logging and leaving out
 * any entry that fails to decode.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.crypto.Base64Utils;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AlbumContent extends AbsContent {

    public static final String DATA_TYPE = "album";

    public TextContent getCaption() {
        return caption;
    }

    public Map<Long, DocumentContent> getAlbumItems() {
        return albumItems;
    }

    private TextContent caption;

    private Map<Long, DocumentContent> albumItems;
    //
    // Raw content
    //

    private String rawJson;

    /**
     * Get raw json representation of content
     *
     * @return raw json
     */
    public String getRawJson() {
        return rawJson;
    }

    public static AlbumContent create(Map<Long, DocumentContent> albumItems, TextContent captionContent){
        try {
            JSONObject object = new JSONObject();
            object.put("dataType", DATA_TYPE);

            JSONObject album = new JSONObject();
            if (captionContent != null) {
                try {
                    album.put("text",captionContent.getText());
                    // "text" holds the plain caption text next to the full serialized caption, but
                    // the constructor reads back only "caption".
                    album.put("caption", Base64Utils.toBase64(AbsContent.serialize(captionContent)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            JSONObject albumImages = new JSONObject();
            for (Map.Entry<Long, DocumentContent> entry : albumItems.entrySet()) {
                try {
                    // Ids become decimal string keys (id 42 becomes "42") and Long.valueOf turns
                    // them back. An item that fails to serialize is logged and left out, so the
                    // album is still built.
                    albumImages.put(entry.getKey().toString(), Base64Utils.toBase64(AbsContent.serialize(entry.getValue())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            album.put("album_items", albumImages);

            JSONObject data = new JSONObject();
            data.put("album", album);
            object.put("data", data);

            return new AlbumContent(new ContentRemoteContainer(Zip.createApiJsonMessage(object.toString())));
        }catch (JSONException e) {
            // A JSON build error is rethrown unchecked, so callers of create do not handle
            // JSONException.
            throw new RuntimeException(e);
        }
    }

    public AlbumContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        // Preload raw json
        this.rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        JSONObject album = data.getJSONObject("album");

        if (album.has("caption")) {
            String captionString = album.getString("caption");
            try {
                caption = (TextContent) AbsContent.parse(Base64Utils.fromBase64(captionString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without an "album_items" key, albumItems stays null. A non-numeric key makes
        // Long.valueOf throw, and the catch skips only that entry.
        if (album.has("album_items")) {
            JSONObject albumImages = album.getJSONObject("album_items");
            albumItems = new HashMap<>(albumImages.keySet().size());
            for (String k : albumImages.keySet()) {
                try {
                    albumItems.put(Long.valueOf(k), (DocumentContent) AbsContent.parse(Base64Utils.fromBase64(albumImages.getString(k))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false as soon as any item still has a local source. With no local items, including
     * an empty map, it returns true.
     */
    public boolean isAllItemRemote(){
        for (DocumentContent it : albumItems.values()) {
            if (it.hasLocalSource()) return false;
        }

        return true;
    }

    /**
     * Clears only the decoded field; rawJson and the container still carry the serialized caption.
     */
    public void removeCaption(){
        caption = null;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}

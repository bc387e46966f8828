/*
 * Builds and reads sticker messages as JSON. create writes the ids and each picture's file id,
 * access hash, size and dimensions under the data type. The constructor rebuilds each picture as
 * an ImageLocation over a FileReference, so a sticker needs no other lookup to be shown.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.ImageLocation;
import im.actor.core.entity.Sticker;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A sticker message, as JSON {"dataType":"sticker","data":{"id","collectionId",
 * "collectionAccessHash","image256","image512"}}; each image is {fileId, accessHash, fileSize, w, h}.
 */
public class StickerContent extends AbsContent {

    public static final String DATA_TYPE = "sticker";

    public static StickerContent create(Sticker sticker) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", sticker.getId());
            data.put("collectionId", sticker.getCollectionId());
            data.put("collectionAccessHash", sticker.getCollectionAccessHash());
            // The image256 key holds the 256 picture, or the 128 one when there is no 256 picture;
            // image512 is written only when it is present.
            data.put("image256", image(sticker.getImage256() != null ? sticker.getImage256() : sticker.getImage128()));
            if (sticker.getImage512() != null) {
                data.put("image512", image(sticker.getImage512()));
            }
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            return new StickerContent(new ContentRemoteContainer(new ApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes one picture from its file reference and its size in pixels; this is the inverse of
     * image(JSONObject) below and uses the same keys.
     */
    private static JSONObject image(ImageLocation l) throws JSONException {
        JSONObject res = new JSONObject();
        res.put("fileId", l.getReference().getFileId());
        res.put("accessHash", l.getReference().getAccessHash());
        res.put("fileSize", l.getReference().getFileSize());
        res.put("w", l.getWidth());
        res.put("h", l.getHeight());
        return res;
    }

    /**
     * A null object, as optJSONObject gives for a missing key, yields null; every file gets the
     * name sticker.webp, because the JSON stores no name.
     */
    private static ImageLocation image(JSONObject o) throws JSONException {
        return o == null ? null : new ImageLocation(new FileReference(new ApiFileLocation(o.getLong("fileId"),
                o.getLong("accessHash")), "sticker.webp", o.getInt("fileSize")), o.getInt("w"), o.getInt("h"));
    }

    private final String rawJson;
    private final int id;
    private final int collectionId;
    private final long collectionAccessHash;
    private final ImageLocation image256;
    private final ImageLocation image512;

    public StickerContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        // id, collectionId and collectionAccessHash are read with non-opt getters, so a message
        // missing any of them fails with JSONException.
        id = data.getInt("id");
        collectionId = data.getInt("collectionId");
        collectionAccessHash = data.getLong("collectionAccessHash");
        // Either picture may be null here when its key is absent.
        image256 = image(data.optJSONObject("image256"));
        image512 = image(data.optJSONObject("image512"));
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getId() {
        return id;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public long getCollectionAccessHash() {
        return collectionAccessHash;
    }

    /**
     * May be null for a message whose JSON lacks image256, and getImage512 then has nothing to
     * fall back on either.
     */
    public ImageLocation getImage256() {
        return image256;
    }

    /**
     * The large picture, or the 256 one when the sticker has no other.
     */
    public ImageLocation getImage512() {
        return image512 != null ? image512 : image256;
    }
}

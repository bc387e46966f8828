/*
 * Builds and reads forwarded form messages as JSON. create writes the fields into a data object
 * placed under a root with the data type, wraps the text in an ApiJsonMessage and hands it to the
 * constructor, which parses it back, so a built object and a received one go through the same
 * reading path. Attachments are whole document contents, serialized and Base64-encoded, stored
 * under their numeric ids as string keys.
 */
package im.actor.core.entity.content;

import java.util.HashMap;
import java.util.Map;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.crypto.Base64Utils;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A form entry forwarded into a chat: the form's name, schema and filled data, optionally its
 * sender and date, and its attached documents (each a Base64 stored content). JSON
 * {"dataType":"forwarded_form","data":{"formName","formData","schema","senderId","date","attachments"}}.
 */
public class ForwardedFormContent extends AbsContent {

    public static final String DATA_TYPE = "forwarded_form";

    public static ForwardedFormContent create(String formName, String formData, String schema, Integer senderId,
                                              Long date, Map<Long, DocumentContent> attachments) {
        try {
            JSONObject data = new JSONObject();
            data.put("formName", formName);
            data.put("formData", formData);
            data.put("schema", schema);
            // senderId and date are written only when given, and the constructor reads an absent
            // key back as null, so a null survives the round trip.
            if (senderId != null) {
                data.put("senderId", senderId);
            }
            if (date != null) {
                data.put("date", date);
            }
            // A null map writes no attachments key and reads back as null; an empty map writes {}
            // and reads back as an empty map.
            if (attachments != null) {
                JSONObject files = new JSONObject();
                for (Map.Entry<Long, DocumentContent> e : attachments.entrySet()) {
                    // A key of 42 becomes the string "42"; the value is the content's serialized
                    // bytes in Base64.
                    files.put(e.getKey().toString(), Base64Utils.toBase64(AbsContent.serialize(e.getValue())));
                }
                data.put("attachments", files);
            }
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            return new ForwardedFormContent(new ContentRemoteContainer(new ApiJsonMessage(root.toString())));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private final String rawJson;
    private final String formName;
    private final String formData;
    private final String schema;
    private final Integer senderId;
    private final Long date;
    private Map<Long, DocumentContent> attachments;

    public ForwardedFormContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        formName = data.optString("formName");
        formData = data.optString("formData");
        schema = data.optString("schema");
        senderId = data.has("senderId") ? data.getInt("senderId") : null;
        date = data.has("date") ? data.getLong("date") : null;
        JSONObject files = data.optJSONObject("attachments");
        if (files != null) {
            attachments = new HashMap<>();
            for (String k : files.keySet()) {
                try {
                    // Each entry takes the reverse path: Base64 to bytes, parsed as content and
                    // cast to DocumentContent; an entry that fails any step, including a key that
                    // is not a number, is printed and left out while the rest still load.
                    attachments.put(Long.valueOf(k), (DocumentContent) AbsContent.parse(Base64Utils.fromBase64(files.getString(k))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getFormName() {
        return formName;
    }

    public String getFormData() {
        return formData;
    }

    public String getSchema() {
        return schema;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public Long getDate() {
        return date;
    }

    public Map<Long, DocumentContent> getAttachments() {
        return attachments;
    }
}

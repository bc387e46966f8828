/*
 * Wraps a form definition as JSON content: an array of field descriptions under
 * data.content.fields, plus an optional number. create nests the fields inside a "content" object,
 * adds "num" only when it is given, and parses the result back through fromJson. The constructor
 * reverses that layout and keeps the fields as a JSONArray, not as typed objects.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class FormContent  extends AbsContent  implements EntityContent<FormContent>  {
    public static final String DATA_TYPE = "wg_form";

    /**
     * Stays null unless the payload has a "num" key, so absent and zero remain distinct.
     */
    private Long num = null;
    private JSONArray fields;

    public FormContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject dataObject = jsonObject.getJSONObject("data");

        if (dataObject.has("num")) {
            num = dataObject.getLong("num");
        }

        // The "content" object is mandatory and getJSONObject throws without it, but optJSONArray
        // leaves fields null when "fields" is missing or is not an array.
        JSONObject content = dataObject.getJSONObject("content");
        fields = content.optJSONArray("fields");
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    public static FormContent create(JSONArray fields,Long num) {
        try {
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put("dataType", DATA_TYPE);
            JSONObject contentJsonObject = new JSONObject();
            contentJsonObject.put("fields", fields);
            JSONObject dataObject = new JSONObject();
            dataObject.put("content", contentJsonObject);
            // Leaving the key out for a null num makes the constructor above keep num as null.
            if (num != null)
                dataObject.put("num",num);
            rootJsonObject.put("data", dataObject);

            return FormContent.fromJson(rootJsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static FormContent fromJson(String rawJson) throws JSONException {
        return new FormContent(new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    /**
     * Returns the parsed array object itself, not a copy.
     */
    public JSONArray getFields() {
        return fields;
    }

    public Long getNum() {
        return num;
    }

    @Override
    public HashMap<String, Object> diff(FormContent formContent) {
        return null;
    }

}

/*
 * Represents "present" content that carries a single end date, stored as JSON under "data". create
 * writes that date and builds the instance through fromJson, so the constructor parses new and
 * received content in the same way. getRawJson unpacks the text from the container on each call.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class PresentContent extends AbsContent implements EntityContent<TaskContent> {
    public static final String DATA_TYPE = "present";

    public Long end_date;

    public PresentContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject dataObject = jsonObject.getJSONObject("data");

        // optLong yields its default when "end_date" is absent, so although the field is a Long it
        // is not null after construction.
        end_date = dataObject.optLong("end_date");
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    /**
     * Any error while building or parsing the JSON is rethrown wrapped in a RuntimeException.
     */
    public static PresentContent create(Long end_date) {
        try {
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put("dataType", DATA_TYPE);
            JSONObject dataObject = new JSONObject();
            dataObject.put("end_date", end_date);
            rootJsonObject.put("data", dataObject);

            return PresentContent.fromJson(rootJsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static PresentContent fromJson(String rawJson) throws JSONException {
        return new PresentContent(new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    @Override
    public HashMap<String, Object> diff(TaskContent taskContent) {
        return null;
    }
}

/*
 * Time-tracking entry stored as a JSON message, holding start and end dates, a miscellaneous
 * duration and a description. create builds the JSON and reparses it through fromJson and the
 * constructor. diff reports changed fields under their JSON key names, and equals and hashCode
 * compare the parsed values.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class TimeTrackContent extends AbsContent implements EntityContent<TimeTrackContent>  {
    public static final String DATA_TYPE = "time_track";
    public long startDate;
    public long endDate;
    public int miscellaneousDuration;
    public String description;


    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }
    /**
     * A null description is replaced by an empty string before it is written, so created instances
     * carry a non-null description, which equals depends on.
     */
    public static TimeTrackContent create(long startDate, long endDate, int miscellaneousDuration, String description) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataType", DATA_TYPE);
            JSONObject jsonData = new JSONObject();
            jsonData.put("start_date", startDate);
            jsonData.put("end_date", endDate);

            if (description == null) {
                description = "";
            }
            jsonData.put("miscellaneous_duration", miscellaneousDuration);
            jsonData.put("description", description);
            jsonObject.put("data", jsonData);
            return TimeTrackContent.fromJson(jsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static TimeTrackContent fromJson(String json) throws JSONException {
        ContentRemoteContainer container = new ContentRemoteContainer(Zip.createApiJsonMessage(json));
        return new TimeTrackContent(container);
    }

    public TimeTrackContent(ContentRemoteContainer container) throws JSONException {
        super(container);
        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject data = jsonObject.getJSONObject("data");

        // Absent keys fall back to 0, or to an empty description, instead of causing a failure.
        startDate = data.optLong("start_date", 0);
        endDate = data.optLong("end_date", 0);
        miscellaneousDuration = data.optInt("miscellaneous_duration", 0);
        description = data.optString("description", "");
    }

    @Override
    public HashMap<String, Object> diff(TimeTrackContent model) {
        HashMap<String, Object> flags = new HashMap<>();
        if (model.startDate != startDate) {
            flags.put("start_date", startDate);
        }
        if (model.endDate != endDate) {
            flags.put("end_date", endDate);
        }
        if (model.miscellaneousDuration != miscellaneousDuration) {
            flags.put("miscellaneous_duration", miscellaneousDuration);
        }
        if (!JavaUtil.equalsE(model.description, description)) {
            flags.put("description", description);
        }
        return flags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeTrackContent)) return false;
        TimeTrackContent that = (TimeTrackContent) o;
        return startDate == that.startDate &&
                endDate == that.endDate &&
                miscellaneousDuration == that.miscellaneousDuration &&
                description.equals(that.description);
    }

    @Override
    public int hashCode() {
        // Uses only startDate, cast to int, which keeps its low 32 bits; for example, 4294967297
        // gives 1. Equal objects share startDate, so they also share a hash.
        return (int) startDate;
    }
}

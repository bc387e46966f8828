/*
 * Builds and reads shared-location messages as JSON. create puts the coordinates and any given
 * street and place into a data object under the data type, then passes the text to the
 * constructor, which reads it back with the rest of the message.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * A place on the map, as JSON {"dataType":"location","data":{"latitude","longitude","street","place"}}.
 */
public class LocationContent extends AbsContent {

    public static final String DATA_TYPE = "location";

    public static LocationContent create(double latitude, double longitude, String street, String place) {
        try {
            JSONObject data = new JSONObject();
            data.put("latitude", latitude);
            data.put("longitude", longitude);
            // Street and place are written only when not null, and the constructor turns a missing
            // key back into null, so an absent value stays null after a round trip.
            if (street != null) {
                data.put("street", street);
            }
            if (place != null) {
                data.put("place", place);
            }
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            root.put("data", data);
            return new LocationContent(new ContentRemoteContainer(new ApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private final String rawJson;
    private final double latitude;
    private final double longitude;
    private final String street;
    private final String place;

    public LocationContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        // Coordinates are read with getDouble rather than an opt method, so a message without them
        // fails in the constructor with JSONException.
        latitude = data.getDouble("latitude");
        longitude = data.getDouble("longitude");
        street = data.has("street") ? data.getString("street") : null;
        place = data.has("place") ? data.getString("place") : null;
    }

    public String getRawJson() {
        return rawJson;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getPlace() {
        return place;
    }
}

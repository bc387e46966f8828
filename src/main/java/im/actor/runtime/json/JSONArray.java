/*
 * Wraps an org.json.JSONArray and turns each org.json.JSONException into this package's
 * JSONException. A NullPointerException from parsing null text is turned into one as well. Values
 * going in pass through JSONObject.unwrap, so this package's wrappers are stored as their org.json
 * objects. Values coming out through get, opt and remove pass through JSONObject.wrap, and
 * getJSONObject or getJSONArray build new wrappers. Nested values are therefore handed back as
 * this package's types that share data with the stored ones. Typed getters throw when the element
 * is missing or cannot be coerced, while the opt getters fall back to a default.
 */
package im.actor.runtime.json;

/**
 * JSON array on top of org.json; see JSONObject.
 */
public class JSONArray {

    /**
     * Package-private so JSONObject.unwrap can hand the underlying array to org.json when this
     * wrapper is nested in another value.
     */
    final org.json.JSONArray json;

    public JSONArray() {
        json = new org.json.JSONArray();
    }

    public JSONArray(String source) throws JSONException {
        try {
            json = new org.json.JSONArray(source);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Wraps without copying, so changes through either side are seen by both; used by
     * JSONObject.wrap and getJSONArray.
     */
    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public JSONArray put(Object value) {
        json.put(JSONObject.unwrap(value));
        return this;
    }

    /**
     * Boxes and goes through put(Object); unwrap leaves a boxed value unchanged.
     */
    public JSONArray put(boolean value) {
        return put((Object) value);
    }

    public JSONArray put(int value) {
        return put((Object) value);
    }

    public JSONArray put(long value) {
        return put((Object) value);
    }

    /**
     * Goes straight to org.json, whose put(double) rejects non-finite numbers, which is why this
     * overload declares JSONException.
     */
    public JSONArray put(double value) throws JSONException {
        try {
            json.put(value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    /**
     * The value is unwrapped first, so a nested wrapper is stored as its org.json object at that
     * index.
     */
    public JSONArray put(int index, Object value) throws JSONException {
        try {
            json.put(index, JSONObject.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public Object remove(int index) {
        // A removed nested object or array comes back as a new wrapper of this package's type.
        return JSONObject.wrap(json.remove(index));
    }

    public boolean isNull(int index) {
        return json.isNull(index);
    }

    public Object get(int index) throws JSONException {
        try {
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(int index) {
        return JSONObject.wrap(json.opt(index));
    }

    public String getString(int index) throws JSONException {
        try {
            return json.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(int index) throws JSONException {
        try {
            return json.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(int index) throws JSONException {
        try {
            return json.getLong(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(int index) throws JSONException {
        try {
            return json.getBoolean(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public double getDouble(int index) throws JSONException {
        try {
            return json.getDouble(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        try {
            return new JSONArray(json.getJSONArray(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Returns org.json's default ("" here, 0 or false for the others) instead of throwing when the
     * element is missing or not convertible.
     */
    public String optString(int index) {
        return json.optString(index);
    }

    public int optInt(int index) {
        return json.optInt(index);
    }

    public long optLong(int index) {
        return json.optLong(index);
    }

    public boolean optBoolean(int index) {
        return json.optBoolean(index);
    }

    /**
     * Null when the element is missing or not an object; otherwise a new wrapper sharing the
     * nested object.
     */
    public JSONObject optJSONObject(int index) {
        org.json.JSONObject v = json.optJSONObject(index);
        return v != null ? new JSONObject(v) : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

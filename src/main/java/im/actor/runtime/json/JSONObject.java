/*
 * Wraps an org.json.JSONObject, mirrors its API, and turns org.json exceptions into this package's
 * JSONException. The static wrap and unwrap helpers, shared with JSONArray, convert between the
 * org.json types and this package's wrappers. Unwrap is applied to every value put in, and wrap to
 * values taken out through get, opt and remove. Nested objects and arrays are therefore stored as
 * org.json values and handed back as new wrappers around them. Typed getters throw when the key is
 * missing or the value cannot be coerced; opt getters return a default or the given fallback
 * instead.
 */
package im.actor.runtime.json;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * JSON object on top of org.json (Android's own), throwing this package's JSONException and
 * handing out this package's JSONObject / JSONArray for nested values.
 */
public class JSONObject {

    /**
     * Package-private so unwrap can reach the underlying object when this wrapper is put into
     * another object or array.
     */
    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String source) throws JSONException {
        try {
            // NullPointerException is caught along with parse errors, so null source text also
            // surfaces as JSONException.
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Wraps without copying; the wrapper and the org.json object share the same contents.
     */
    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /**
     * org.json values become this package's types; others pass through.
     */
    static Object wrap(Object v) {
        // Each call builds a new wrapper, so two gets of the same key return different instances
        // over the same nested data.
        if (v instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) v);
        }
        if (v instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) v);
        }
        return v;
    }

    /**
     * The inverse of wrap, so the stored value is the org.json object itself and later changes
     * made through the wrapper show up in the parent.
     */
    static Object unwrap(Object v) {
        if (v instanceof JSONObject) {
            return ((JSONObject) v).json;
        }
        if (v instanceof JSONArray) {
            return ((JSONArray) v).json;
        }
        return v;
    }

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            json.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public JSONObject put(String name, boolean value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, int value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) value);
    }

    /**
     * Boxed values go through org.json's put(String, Object), which rejects non-finite doubles;
     * that surfaces here as JSONException.
     */
    public JSONObject put(String name, double value) throws JSONException {
        return put(name, (Object) value);
    }

    public Object remove(String name) {
        return wrap(json.remove(name));
    }

    public boolean has(String name) {
        return json.has(name);
    }

    public boolean isNull(String name) {
        return json.isNull(name);
    }

    public int length() {
        return json.length();
    }

    public Set<String> keySet() {
        // Copies the keys into a LinkedHashSet in org.json's iteration order, so changing the
        // returned set does not touch the object.
        Set<String> res = new LinkedHashSet<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            res.add(keys.next());
        }
        return res;
    }

    public Iterator<String> keys() {
        // Iterates that copy, so removing keys from the object while iterating does not disturb
        // the loop, and the iterator's remove leaves the JSON unchanged.
        return keySet().iterator();
    }

    public Object get(String name) throws JSONException {
        try {
            return wrap(json.get(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(String name) {
        return wrap(json.opt(name));
    }

    public String getString(String name) throws JSONException {
        try {
            return json.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(String name) throws JSONException {
        try {
            return json.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(String name) throws JSONException {
        try {
            return json.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(String name) throws JSONException {
        try {
            return json.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public double getDouble(String name) throws JSONException {
        try {
            return json.getDouble(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(String name) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(String name) throws JSONException {
        try {
            return new JSONArray(json.getJSONArray(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String optString(String name) {
        // Gives "" when the key is missing; the two-argument form lets the caller choose that
        // fallback.
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public boolean optBoolean(String name) {
        return json.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    public int optInt(String name) {
        return json.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }

    public long optLong(String name) {
        return json.optLong(name);
    }

    public long optLong(String name, long fallback) {
        return json.optLong(name, fallback);
    }

    public double optDouble(String name) {
        return json.optDouble(name);
    }

    public double optDouble(String name, double fallback) {
        return json.optDouble(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        // Null when the key is missing or its value is not an object; otherwise a new wrapper
        // sharing the nested object.
        org.json.JSONObject v = json.optJSONObject(name);
        return v != null ? new JSONObject(v) : null;
    }

    public JSONArray optJSONArray(String name) {
        org.json.JSONArray v = json.optJSONArray(name);
        return v != null ? new JSONArray(v) : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

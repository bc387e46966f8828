/*
 * The default methods keep the autocomplete settings as text in the element's ext map, through the
 * getExt, addExt and removeExt that implementers supply. Blank input removes a key instead of
 * storing it.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.actor.core.modules.form.view.entity.FormElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Text elements that can offer suggestions from an autocomplete URL. The URL and its headers live
 * in ext ("autoCompleteUrl", "autoCompleteHeaders" as JSON), so they survive toFormElement.
 */
public interface BaseElementText {

    String getExt(String key);

    void addExt(String key, String value);

    void removeExt(String key);

    FormElement toFormElement();

    /**
     * A URL that is only whitespace reads back as null, the same as a missing one.
     */
    default String getAutoCompleteUrl() {
        String url = getExt("autoCompleteUrl");
        return url == null || url.trim().isEmpty() ? null : url;
    }

    default void setAutoCompleteUrl(String url) {
        if (url == null || url.trim().isEmpty()) removeExt("autoCompleteUrl");
        else addExt("autoCompleteUrl", url);
    }

    /**
     * The headers are kept as a JSON object of strings. A missing or empty ext value gives null,
     * not an empty map.
     */
    default HashMap<String, String> getAutoCompleteHeaders() {
        String json = getExt("autoCompleteHeaders");
        if (json == null || json.isEmpty()) return null;
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * A null or empty map removes the key, so getAutoCompleteHeaders then returns null.
     */
    default void setAutoCompleteHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) removeExt("autoCompleteHeaders");
        else addExt("autoCompleteHeaders", new Gson().toJson(headers));
    }
}

/*
 * Holds the options and picker title of a single-choice element and adds them to both the runtime
 * JSONObject and Gson's JsonObject when a schema is requested. The two static putOptions helpers
 * are package-level so the multi picker writes the same keys.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * id: 9. Picks one of the options; the value is the chosen option.
 */
public class FormElementPickerSingle extends BaseFormElement<FormElementPickerSingle> {

    private String pickerTitle;
    /**
     * The options start as an empty list; setOptions may replace it with null.
     */
    private List<String> options = new ArrayList<>();

    public static FormElementPickerSingle createInstance() {
        return new FormElementPickerSingle().setType(TYPE_PICKER_SINGLE);
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    public FormElementPickerSingle setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
        return this;
    }

    public List<String> getOptions() {
        return options;
    }

    public FormElementPickerSingle setOptions(List<String> options) {
        this.options = options;
        return this;
    }

    @Override
    public JSONObject toJson(boolean withSchema) throws JSONException {
        JSONObject json = super.toJson(withSchema);
        // Options and title go into the JSON only with the schema; a values-only JSON carries
        // neither.
        if (withSchema) putOptions(json, pickerTitle, options);
        return json;
    }

    @Override
    public JsonObject toGsonJson(boolean withSchema) {
        JsonObject json = super.toGsonJson(withSchema);
        if (withSchema) putOptions(json, pickerTitle, options);
        return json;
    }

    /**
     * The title is written only when non-empty. Options are written whenever the list is non-null,
     * so an empty list gives "options": [] while null leaves the key out.
     */
    static void putOptions(JSONObject json, String pickerTitle, List<String> options) throws JSONException {
        if (pickerTitle != null && !pickerTitle.isEmpty()) json.put("pickerTitle", pickerTitle);
        if (options != null) {
            JSONArray array = new JSONArray();
            for (String option : options) array.put(option);
            json.put("options", array);
        }
    }

    /**
     * Follows the same rules as the JSONObject version, building the array with Gson.
     */
    static void putOptions(JsonObject json, String pickerTitle, List<String> options) {
        if (pickerTitle != null && !pickerTitle.isEmpty()) json.addProperty("pickerTitle", pickerTitle);
        if (options != null) {
            JsonArray array = new JsonArray();
            for (String option : options) array.add(option);
            json.add("options", array);
        }
    }
}

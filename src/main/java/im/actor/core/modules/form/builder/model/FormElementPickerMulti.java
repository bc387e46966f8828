/*
 * Holds a multi-choice element's options and the dialog's title and button labels. The selection
 * is derived from the element's joined value and not stored on its own. The options and labels are
 * written into both JSON forms only when a schema is requested, through the option helper shared
 * with the single picker.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * id: 10. Picks several options; the value is the chosen options joined by ", ".
 */
public class FormElementPickerMulti extends BaseFormElement<FormElementPickerMulti> {

    /**
     * This is the separator by which updateOptionsSelected splits the value into chosen options.
     */
    public static final String SEPARATOR = ", ";

    private String pickerTitle;
    private String positiveText;
    private String negativeText;
    /**
     * setOptions replaces this list by reference and accepts null; updateOptionsSelected and
     * putOptions both check for null.
     */
    private List<String> options = new ArrayList<>();
    /**
     * The same list instance is returned by getOptionsSelected and refilled in place by
     * updateOptionsSelected, so a caller holding it sees each rebuild.
     */
    private final List<String> optionsSelected = new ArrayList<>();

    public static FormElementPickerMulti createInstance() {
        return new FormElementPickerMulti().setType(TYPE_PICKER_MULTI);
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    /**
     * Each setter returns this so calls can be chained after createInstance.
     */
    public FormElementPickerMulti setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public FormElementPickerMulti setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public FormElementPickerMulti setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public List<String> getOptions() {
        return options;
    }

    public FormElementPickerMulti setOptions(List<String> options) {
        this.options = options;
        return this;
    }

    /**
     * The options of the current value that are still offered, in option order.
     */
    public List<String> getOptionsSelected() {
        return optionsSelected;
    }

    /**
     * Rebuilds the selection from the value ("a, b").
     */
    public FormElementPickerMulti updateOptionsSelected() {
        // The list is cleared first, so the selection reflects only the current value.
        optionsSelected.clear();
        // Example: a value of "b, a, z" with options [a, b, c] selects [a, b]. Order follows the
        // options, and z is dropped because it is not offered. Null options select nothing.
        List<String> chosen = java.util.Arrays.asList(getValue().split(SEPARATOR));
        if (options != null) {
            for (String option : options) {
                if (chosen.contains(option)) optionsSelected.add(option);
            }
        }
        return this;
    }

    @Override
    public JSONObject toJson(boolean withSchema) throws JSONException {
        // The schema extras are added only when withSchema is set. An empty or null button label
        // is left out of the JSON.
        JSONObject json = super.toJson(withSchema);
        if (withSchema) {
            // The shared helper writes the "pickerTitle" and "options" keys exactly as the single
            // picker does.
            FormElementPickerSingle.putOptions(json, pickerTitle, options);
            if (positiveText != null && !positiveText.isEmpty()) json.put("positiveText", positiveText);
            if (negativeText != null && !negativeText.isEmpty()) json.put("negativeText", negativeText);
        }
        return json;
    }

    @Override
    public JsonObject toGsonJson(boolean withSchema) {
        // This builds the same content as toJson, but as a Gson tree.
        JsonObject json = super.toGsonJson(withSchema);
        if (withSchema) {
            FormElementPickerSingle.putOptions(json, pickerTitle, options);
            if (positiveText != null && !positiveText.isEmpty()) json.addProperty("positiveText", positiveText);
            if (negativeText != null && !negativeText.isEmpty()) json.addProperty("negativeText", negativeText);
        }
        return json;
    }
}

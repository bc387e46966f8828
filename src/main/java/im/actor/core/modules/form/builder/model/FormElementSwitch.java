/*
 * Describes a yes/no form element whose saved value is one of two texts, a positive one or a
 * negative one. setSwitchTexts sets the two texts together, and the switch row's choice dialog
 * reads them back. Both JSON writers add the texts to the base element's output only when the
 * schema is requested, so a value-only dump carries neither text.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * id: 11. Yes / no; the value is the chosen text (positive or negative).
 */
public class FormElementSwitch extends BaseFormElement<FormElementSwitch> {

    /**
     * Null means no custom text; FormElementSwitchViewHolder then falls back to its own yes/no
     * strings.
     */
    private String positiveText;
    private String negativeText;

    public static FormElementSwitch createInstance() {
        return new FormElementSwitch().setType(TYPE_SWITCH);
    }

    /**
     * Sets both texts in one call; a null for either one leaves it out of the schema JSON.
     */
    public FormElementSwitch setSwitchTexts(String positiveText, String negativeText) {
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    @Override
    public JSONObject toJson(boolean withSchema) throws JSONException {
        JSONObject json = super.toJson(withSchema);
        // The texts are schema, not answer data, and a null text is skipped rather than written as
        // a JSON null.
        if (withSchema) {
            if (positiveText != null) json.put("positiveText", positiveText);
            if (negativeText != null) json.put("negativeText", negativeText);
        }
        return json;
    }

    @Override
    public JsonObject toGsonJson(boolean withSchema) {
        JsonObject json = super.toGsonJson(withSchema);
        if (withSchema) {
            if (positiveText != null) json.addProperty("positiveText", positiveText);
            if (negativeText != null) json.addProperty("negativeText", negativeText);
        }
        return json;
    }
}

/*
 * Describes a note element that carries a title and no value; createInstance sets the type and the
 * title together. The justShowForNonAdmin flag is added to the JSON only when the schema is
 * requested and the flag is true, so false and an absent key read the same.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * id: 15. A note (coloured text); it holds no value.
 */
public class FormNote extends BaseFormElement<FormNote> {

    /**
     * Defaults to false; only true is ever written out.
     */
    private boolean justShowForNonAdmin;

    public static FormNote createInstance(String title) {
        return new FormNote().setType(TYPE_NOTE).setTitle(title);
    }

    public boolean getJustShowForNonAdmin() {
        return justShowForNonAdmin;
    }

    public FormNote setJustShowForNonAdmin(boolean justShowForNonAdmin) {
        this.justShowForNonAdmin = justShowForNonAdmin;
        return this;
    }

    @Override
    public JSONObject toJson(boolean withSchema) throws JSONException {
        JSONObject json = super.toJson(withSchema);
        if (withSchema && justShowForNonAdmin) json.put("justShowForNonAdmin", true);
        return json;
    }

    @Override
    public JsonObject toGsonJson(boolean withSchema) {
        JsonObject json = super.toGsonJson(withSchema);
        if (withSchema && justShowForNonAdmin) json.addProperty("justShowForNonAdmin", true);
        return json;
    }
}

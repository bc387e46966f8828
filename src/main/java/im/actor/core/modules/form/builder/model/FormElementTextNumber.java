/*
 * Describes a numeric text element with two display options kept in different places. The price
 * flag is a field that the JSON writers add only with the schema and only when it is true. The
 * hide-characters flag lives in the ext map as the string "true" and needs no JSON override here.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;

import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * id: 3. Number; a price number is shown with thousands separators. Hidden characters are kept
 * in ext ("isHideChar").
 */
public class FormElementTextNumber extends BaseFormElement<FormElementTextNumber> implements BaseElementText {

    /**
     * Defaults to false; toJson and toGsonJson never write false, so a missing key means not a
     * price.
     */
    private boolean isPrice;

    public static FormElementTextNumber createInstance() {
        return new FormElementTextNumber().setType(TYPE_EDITTEXT_NUMBER);
    }

    public boolean isPrice() {
        return isPrice;
    }

    public FormElementTextNumber setIsPrice(boolean isPrice) {
        this.isPrice = isPrice;
        return this;
    }

    /**
     * Any ext value other than exactly "true", an absent key included, reads as false.
     */
    public boolean getIsHideChar() {
        return "true".equals(getExt("isHideChar"));
    }

    /**
     * False removes the key instead of storing "false", so ext holds the entry only while the flag
     * is on.
     */
    public FormElementTextNumber setIsHideChar(boolean hideChar) {
        if (hideChar) addExt("isHideChar", "true");
        else removeExt("isHideChar");
        return this;
    }

    @Override
    public JSONObject toJson(boolean withSchema) throws JSONException {
        JSONObject json = super.toJson(withSchema);
        if (withSchema && isPrice) json.put("isPrice", true);
        return json;
    }

    @Override
    public JsonObject toGsonJson(boolean withSchema) {
        JsonObject json = super.toGsonJson(withSchema);
        if (withSchema && isPrice) json.addProperty("isPrice", true);
        return json;
    }
}

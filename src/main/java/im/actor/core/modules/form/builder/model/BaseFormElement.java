/*
 * Holds the settings and current value of one form field as a generic fluent builder: each setter
 * stores its argument and returns the object cast to T, so chained calls keep the subclass type.
 * The integer type code decides how the field is handled, because toFormElement and
 * isValidFormElement cast the object to a subclass picked by that code, so setType must agree with
 * the real class. The state can be written out as a runtime JSONObject by toJson, as a Gson
 * JsonObject by toGsonJson, or copied into a FormElement entity by toFormElement. Validation
 * headers and ext entries live in string maps that can be replaced whole, filled from a JSON
 * object, or edited key by key.
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import im.actor.core.modules.form.builder.listener.PickProxyListener;
import im.actor.core.modules.form.view.entity.FormElement;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import static im.actor.core.util.StringUtil.isNullOrEmpty;

/**
 * T is meant to be the concrete subclass itself; the unchecked casts in self() and in the map
 * setters depend on that, so a subclass declared with another T fails only where a chained result
 * is used as T.
 */
@SuppressWarnings("unchecked")
public class BaseFormElement<T> {

    /**
     * Lies outside the element codes, which run from 0 to 26 without gaps; no method here branches
     * on it.
     */
    public static final int TYPE_NEW_ROW = -1;

    /**
     * These codes are what toJson and toGsonJson write under "type" and what the switch in
     * toFormElement matches, so changing a value changes both the serialized form and the subclass
     * cast that is chosen.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_EDITTEXT_TEXT_SINGLELINE = 1;
    public static final int TYPE_EDITTEXT_TEXT_MULTILINE = 2;
    public static final int TYPE_EDITTEXT_NUMBER = 3;
    public static final int TYPE_EDITTEXT_EMAIL = 4;
    public static final int TYPE_EDITTEXT_PHONE = 5;
    public static final int TYPE_EDITTEXT_PASSWORD = 6;
    public static final int TYPE_PICKER_DATE = 7;
    public static final int TYPE_PICKER_TIME = 8;
    public static final int TYPE_PICKER_SINGLE = 9;
    public static final int TYPE_PICKER_MULTI = 10;
    public static final int TYPE_SWITCH = 11;
    public static final int TYPE_LOCATION = 12;
    public static final int TYPE_FILE = 13;
    public static final int TYPE_PHOTO = 14;
    public static final int TYPE_NOTE = 15;
    public static final int TYPE_BARCODE = 16;
    public static final int TYPE_VIDEO = 17;
    public static final int TYPE_USER = 18;
    public static final int TYPE_COMPUTATION = 19;
    public static final int TYPE_TABLE = 20;
    public static final int TYPE_COUNTRY_DIVISIONS = 21;
    public static final int TYPE_CASCADE_COMBO_BOX = 22;
    public static final int TYPE_HELP_PHOTO = 23;
    public static final int TYPE_HELP_VIDEO = 24;
    public static final int TYPE_USER_EXT = 25;
    public static final int TYPE_IDENTIFIER = 26;
    // Names the builder and its callers use for the same codes
    public static final int TYPE_TEXT_SINGLE_LINE = TYPE_EDITTEXT_TEXT_SINGLELINE;
    public static final int TYPE_TEXT_MULTI_LINE = TYPE_EDITTEXT_TEXT_MULTILINE;
    public static final int TYPE_TEXT_NUMBER = TYPE_EDITTEXT_NUMBER;
    public static final int TYPE_CASCADE_COMBOBOX = TYPE_CASCADE_COMBO_BOX;

    private int type;
    private String tag;
    private String pageTag;
    private String title;
    private String defaultValue;
    private String validationUrl;
    /**
     * Starts empty and no setter assigns null to it, which lets toJson, toGsonJson and
     * toFormElement use the map without a null check.
     */
    private HashMap<String, String> validationHeaders = new HashMap<>();
    private String hint;
    private String code;
    private String value;
    private String color;

    private boolean required;
    private boolean inSummary;
    private boolean forAdmin;
    private boolean readOnlyForNonAdmins;
    private boolean readOnly;
    private String schema;
    private String display;
    private String displayConditions;
    /**
     * Like validationHeaders, this starts empty and is never set to null, so getExt, addExt and
     * removeExt can use it directly.
     */
    private HashMap<String, String> ext = new HashMap<>();

    /**
     * Neither serializer writes this flag and toFormElement does not copy it, so it lasts only as
     * long as this object.
     */
    private boolean isGone = false;

    /**
     * Also kept only on this object; it is neither serialized nor passed to FormElement.
     */
    private String errorMsg;

    private PickProxyListener pickerProxyListener;

    /**
     * Only toGsonJson writes this value; toJson and toFormElement leave it out.
     */
    private String userExtKey;

    public void setOnPicked(PickProxyListener onPickInterface) {
        this.pickerProxyListener = onPickInterface;
    }

    public PickProxyListener getPickerProxyListener() {
        return this.pickerProxyListener;
    }

    public T setTag(String mTag) {
        this.tag = mTag;
        return self();
    }

    public T setPageTag(String pageTag) {
        this.pageTag = pageTag;
        return self();
    }

    public T setType(int mType) {
        this.type = mType;
        return self();
    }

    public T setTitle(String mTitle) {
        this.title = mTitle;
        return self();
    }

    public T setValue(String mValue) {
        this.value = mValue;
        return self();
    }

    public T setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public T setValidationUrl(String validationUrl) {
        this.validationUrl = validationUrl;
        return self();
    }

    public T setValidationHeaders(Map<String, String> validationHeaders) {
        // A null argument keeps the current map. The argument is cast, so it must really be a
        // HashMap, and the reference itself is stored, so later changes made through the caller's
        // map show up here.
        if (validationHeaders != null) this.validationHeaders = (HashMap<String, String>) validationHeaders;
        return self();
    }

    /**
     * Builds a new map instead of merging into the old one. A key whose getString throws is
     * printed and skipped while the remaining keys are still copied; a null argument keeps the
     * current map.
     */
    public T setValidationHeaders(JSONObject mValidationHeaders) {
        if (mValidationHeaders == null) return self();

        this.validationHeaders = new HashMap<>();
        Iterator<String> i = mValidationHeaders.keySet().iterator();
        while (i.hasNext()) {
            String string = i.next();
            try {
                this.validationHeaders.put(string, mValidationHeaders.getString(string));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return self();
    }

    public T setHint(String mHint) {
        this.hint = mHint;
        return self();
    }

    public T setCode(String mCode) {
        this.code = mCode;
        return self();
    }

    public T setColor(String mColor) {
        this.color = mColor;
        return self();
    }

    public T setRequired(boolean required) {
        this.required = required;
        return self();
    }

    public T setInSummary(boolean inSummary) {
        this.inSummary = inSummary;
        return self();
    }

    public T setForAdmin(boolean forAdmin) {
        this.forAdmin = forAdmin;
        return self();
    }

    public T setReadOnlyForNonAdmins(boolean readOnlyForNonAdmins) {
        this.readOnlyForNonAdmins = readOnlyForNonAdmins;
        return self();
    }

    public T setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return self();
    }

    public T setSchema(String schema) {
        this.schema = schema;
        return self();
    }

    public T setDisplay(String display) {
        this.display = display;
        return self();
    }

    public T setDisplayConditions(String displayConditions) {
        this.displayConditions = displayConditions;
        return self();
    }

    public T setExt(Map<String, String> ext) {
        // Same rules as setValidationHeaders(Map): null is ignored, the argument must be a
        // HashMap, and the same map object is shared with the caller.
        if (ext != null) this.ext = (HashMap<String, String>) ext;
        return self();
    }

    /**
     * Replaces ext with a new map built from the JSON keys; keys that fail getString are left out,
     * and null keeps the current entries.
     */
    public T setExt(JSONObject mExt) {
        if (mExt == null) return self();

        this.ext = new HashMap<>();
        Iterator<String> i = mExt.keySet().iterator();
        while (i.hasNext()) {
            String string = i.next();
            try {
                this.ext.put(string, mExt.getString(string));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return self();
    }

    public T setUserExtKey(String userExtKey) {
        this.userExtKey = userExtKey;
        return self();
    }

    /**
     * Writes into whatever map ext currently is, which after setExt(Map) is the caller's own map.
     */
    public void addExt(String key, String value) {
        this.ext.put(key, value);
    }

    public void removeExt(String key) {
        this.ext.remove(key);
    }

    public String getExt(String key) {
        return this.ext.get(key);
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public T setIsGone(Boolean gone) {
        this.isGone = gone;
        return self();
    }

    public T setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return self();
    }

    public String getTag() {
        return tag;
    }

    public String getPageTag() {
        return pageTag;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getValidationUrl() {
        return validationUrl;
    }

    public HashMap<String, String> getValidationHeaders() {
        return validationHeaders;
    }

    /**
     * Null comes back as "" here, while toJson and toGsonJson check the raw field, so an unset
     * value and an empty one both produce no "value" key.
     */
    public String getValue() {
        return value == null ? "" : value;
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean inSummary() {
        return inSummary;
    }

    public boolean forAdmin() {
        return forAdmin;
    }

    /**
     * Reports true only when forAdmin is also set; with forAdmin false a stored true reads as
     * false. toJson and toGsonJson write the raw field instead, and toFormElement uses this
     * combined result.
     */
    public boolean readOnlyForNonAdmins() {
        return forAdmin && readOnlyForNonAdmins;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getSchema() {
        return schema;
    }

    public String getDisplay() {
        return display;
    }

    public String getDisplayConditions() {
        return displayConditions;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public boolean isGone() {
        return this.isGone;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUserExtKey() {
        return userExtKey;
    }

    /**
     * With withSchema false only tag and value are written, which carries the answer without the
     * field definition; with it true the full definition comes first. Strings are skipped when
     * isNullOrEmpty accepts them and flags are written only when true, so a missing key means the
     * default. For example, a required element with type 1, title "Name", tag "n" and no value
     * gives {"type":1,"title":"Name","required":true,"tag":"n"}.
     */
    public JSONObject toJson(boolean withSchema) throws JSONException {
        JSONObject json = new JSONObject();

        if (withSchema) {
            json.put("type", this.type);

            if (!isNullOrEmpty(this.title)) json.put("title", this.title);
            if (!isNullOrEmpty(this.defaultValue)) json.put("defaultValue", this.defaultValue);
            if (!isNullOrEmpty(this.validationUrl)) json.put("validationUrl", this.validationUrl);

            // The header map becomes a nested object and is left out entirely when empty, so an
            // empty map and an unset one serialize the same way.
            if (!this.validationHeaders.isEmpty()) {
                JSONObject jsonValidationHeaders = new JSONObject();
                for (Map.Entry<String, String> entry : this.validationHeaders.entrySet()) {
                    jsonValidationHeaders.put(entry.getKey(), entry.getValue());
                }
                json.put("validationHeaders", jsonValidationHeaders);
            }

            if (!isNullOrEmpty(this.hint)) json.put("hint", this.hint);
            if (!isNullOrEmpty(this.code)) json.put("code", this.code);
            if (!isNullOrEmpty(this.color)) json.put("color", this.color);

            if (this.required) json.put("required", true);
            if (this.inSummary) json.put("inSummary", true);
            if (this.forAdmin) json.put("forAdmin", true);
            // Writes the stored flag as it is, not the forAdmin-combined result of
            // readOnlyForNonAdmins().
            if (this.readOnlyForNonAdmins) json.put("readOnlyForNonAdmins", true);
            if (this.readOnly) json.put("readOnly", true);

            if (!isNullOrEmpty(this.schema)) json.put("schema", this.schema);
            if (!isNullOrEmpty(this.display)) json.put("display", this.display);
            if (!isNullOrEmpty(this.displayConditions))
                json.put("displayConditions", this.displayConditions);

            if (!this.ext.isEmpty()) {
                JSONObject jsonExt = new JSONObject();
                for (Map.Entry<String, String> entry : this.ext.entrySet()) {
                    jsonExt.put(entry.getKey(), entry.getValue());
                }
                json.put("ext", jsonExt);
            }

            // Here pageTag is written only together with the schema, whereas toGsonJson writes it
            // in both modes.
            if (!isNullOrEmpty(this.pageTag)) json.put("pageTag", this.pageTag);
        }
        if (!isNullOrEmpty(this.tag)) json.put("tag", this.tag);
        if (!isNullOrEmpty(this.value)) json.put("value", this.value);

        return json;
    }

    /**
     * Follows the same skip-when-empty and write-only-true rules as toJson. Outside the schema
     * block it also writes userExtKey and pageTag, so the answer-only form here carries up to four
     * keys: tag, userExtKey, pageTag and value.
     */
    public JsonObject toGsonJson(boolean withSchema) throws JsonSyntaxException {
        JsonObject json = new JsonObject();
        if (withSchema) {
            json.addProperty("type", this.type);

            if (!isNullOrEmpty(this.title)) json.addProperty("title", this.title);
            if (!isNullOrEmpty(this.defaultValue))
                json.addProperty("defaultValue", this.defaultValue);
            if (!isNullOrEmpty(this.validationUrl))
                json.addProperty("validationUrl", this.validationUrl);

            if (!this.validationHeaders.isEmpty()) {
                JsonObject jsonValidationHeaders = new JsonObject();
                for (Map.Entry<String, String> entry : this.validationHeaders.entrySet()) {
                    jsonValidationHeaders.addProperty(entry.getKey(), entry.getValue());
                }
                json.add("validationHeaders", jsonValidationHeaders);
            }

            if (!isNullOrEmpty(this.hint)) json.addProperty("hint", this.hint);
            if (!isNullOrEmpty(this.code)) json.addProperty("code", this.code);
            if (!isNullOrEmpty(this.color)) json.addProperty("color", this.color);

            if (this.required) json.addProperty("required", true);
            if (this.inSummary) json.addProperty("inSummary", true);
            if (this.forAdmin) json.addProperty("forAdmin", true);
            if (this.readOnlyForNonAdmins) json.addProperty("readOnlyForNonAdmins", true);
            if (this.readOnly) json.addProperty("readOnly", true);

            if (!isNullOrEmpty(this.schema)) json.addProperty("schema", this.schema);
            if (!isNullOrEmpty(this.display)) json.addProperty("display", this.display);
            if (!isNullOrEmpty(this.displayConditions))
                json.addProperty("displayConditions", this.displayConditions);

            if (!this.ext.isEmpty()) {
                JsonObject jsonExt = new JsonObject();
                for (Map.Entry<String, String> entry : this.ext.entrySet()) {
                    jsonExt.addProperty(entry.getKey(), entry.getValue());
                }
                json.add("ext", jsonExt);
            }
        }
        if (!isNullOrEmpty(this.tag)) json.addProperty("tag", this.tag);
        if (!isNullOrEmpty(this.userExtKey)) json.addProperty("userExtKey", this.userExtKey);
        if (!isNullOrEmpty(this.pageTag)) json.addProperty("pageTag", this.pageTag);
        if (!isNullOrEmpty(this.value)) json.addProperty("value", this.value);

        return json;
    }

    @Override
    public String toString() {
        // With title "Age" and code "a1" this returns "Age (a1)"; with no code it returns the
        // title alone, which is null when no title was set.
        if (code == null || code.isEmpty())
            return title;
        return title + " (" + code + ")";
    }

    /**
     * Decided by the runtime class and not by the type code, so an object whose type was changed
     * with setType keeps the answer that its class gives.
     */
    public Boolean isEditableElement() {
        return (this instanceof FormElementTextNumber ||
                this instanceof FormElementTextSingleLine ||
                this instanceof FormElementTextMultiLine ||
                this instanceof FormElementTextEmail ||
                this instanceof FormElementTextPassword
        );
    }

    /**
     * Returns a pair of (valid, string resource id of the message to show), with null as the id
     * when valid. Only tables are checked: a table needs a schema that is non-null and non-empty,
     * otherwise it gets form_table_is_empty. Every other type passes.
     */
    public Pair<Boolean, Integer> isValidFormElement() {
        if(type == BaseFormElement.TYPE_TABLE){
            // The cast assumes that type TYPE_TABLE is only set on a FormElementTable; any other
            // class with that code throws ClassCastException here.
            if(  ((FormElementTable)this.self()).getSchema() != null && !((FormElementTable)this).getSchema().isEmpty() ){
                return new Pair<>(true, null);
            }
            return new Pair<>(false, R.string.form_table_is_empty);
        }

        return new Pair<>(true, null);
    }


    /**
     * Copies the common fields one to one, then adds per-type extras through the switch below.
     * Each case casts to the subclass that matches the type code, so the code and the class must
     * agree; types with no case get only the common fields.
     */
    public FormElement toFormElement() {
        FormElement formElement = new FormElement();

        formElement.type = this.type;
        formElement.tag = this.tag;
        formElement.pageTag = this.pageTag;
        formElement.title = this.title;
        formElement.defaultValue = this.defaultValue;
        formElement.validationUrl = this.validationUrl;
        // The same header map object is handed over, so later changes through either object are
        // seen by the other.
        formElement.validationHeaders = this.validationHeaders;
        formElement.hint = this.hint;
        formElement.code = this.code;
        formElement.value = this.value;
        formElement.color = this.color;

        formElement.required = this.isRequired();
        formElement.inSummary = this.inSummary();
        formElement.forAdmin = this.forAdmin();
        // Uses the combined getter, so the entity sees true only when forAdmin is also true.
        formElement.readOnlyForNonAdmins = this.readOnlyForNonAdmins();
        formElement.readOnly = this.readOnly;
        formElement.schema = this.schema;
        formElement.display = this.display;
        formElement.displayConditions = this.displayConditions;
        // ext, unlike validationHeaders, is copied into a new map, so later changes to the
        // entity's map do not reach this element.
        formElement.ext = new HashMap<>(this.ext);

        switch (this.type) {
            case BaseFormElement.TYPE_PHOTO:
                formElement.canChooseFromGallery = ((FormElementPhoto) self()).canChooseFromGallery();
                break;
            case BaseFormElement.TYPE_VIDEO:
                formElement.canChooseFromGallery = ((FormElementVideo) self()).canChooseFromGallery();
                break;
            case BaseFormElement.TYPE_PICKER_SINGLE:
                List<String> optionsSingle = ((FormElementPickerSingle) self()).getOptions();
                // Null options leave formElement.options as FormElement initialized it; a non-null
                // list is turned into an array, an empty list giving an array of length 0.
                if (optionsSingle != null) {
                    formElement.options = optionsSingle.toArray(new String[0]);
                }
                break;
            case BaseFormElement.TYPE_PICKER_MULTI:
                List<String> optionsMulti = ((FormElementPickerMulti) self()).getOptions();
                if (optionsMulti != null) {
                    formElement.options = optionsMulti.toArray(new String[0]);
                }
                break;
            // The header, note and help photo/video types each carry justShowForNonAdmin on their
            // own subclass, hence one cast per case.
            case BaseFormElement.TYPE_HEADER:
                formElement.justShowForNonAdmin = ((FormHeader) self()).getJustShowForNonAdmin();
                break;
            case BaseFormElement.TYPE_NOTE:
                formElement.justShowForNonAdmin = ((FormNote) self()).getJustShowForNonAdmin();
                break;
            case BaseFormElement.TYPE_HELP_PHOTO:
                formElement.justShowForNonAdmin = ((FormHelpPhoto) self()).getJustShowForNonAdmin();
                break;
            case BaseFormElement.TYPE_HELP_VIDEO:
                formElement.justShowForNonAdmin = ((FormHelpVideo) self()).getJustShowForNonAdmin();
                break;
            // Only the number type has isPrice; the other text types have no extras to copy.
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                formElement.isPrice = ((FormElementTextNumber) self()).isPrice();
                break;
        }
        return formElement;
    }

    /**
     * Returns this as the builder type T so setters can be chained; it is also used before the
     * subclass casts in toFormElement and isValidFormElement.
     */
    private T self() {
        return (T) this;
    }
}

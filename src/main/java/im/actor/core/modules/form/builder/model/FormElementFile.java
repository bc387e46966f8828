/*
 * Keeps the document limits of a file element as strings in ext and converts them on every read
 * and write. A null value removes the key, so an unset limit reads back as null.
 */
package im.actor.core.modules.form.builder.model;

/**
 * id: 13. Any files; the value lists their local paths and uploaded ids (see FilesUtil).
 */
public class FormElementFile extends BaseFormElement<FormElementFile> implements BaseElementDocument {

    public static FormElementFile createInstance() {
        return new FormElementFile().setType(TYPE_FILE);
    }

    /**
     * A missing or blank value, or the literal text "null", gives null. Any other non-numeric text
     * makes Integer.valueOf throw NumberFormatException.
     */
    private Integer intExt(String key) {
        String value = getExt(key);
        return value == null || value.trim().isEmpty() || value.equals("null") ? null : Integer.valueOf(value);
    }

    /**
     * Null removes the key instead of storing "null"; any other value is stored as its toString
     * text.
     */
    private void setExtValue(String key, Object value) {
        if (value == null) removeExt(key);
        else addExt(key, value.toString());
    }

    @Override
    public Integer getMaxFileCount() {
        return intExt("maxFileCount");
    }

    @Override
    public void setMaxFileCount(Integer value) {
        setExtValue("maxFileCount", value);
    }

    @Override
    public Integer getFileSizeLimit() {
        return intExt("fileSizeLimit");
    }

    @Override
    public void setFileSizeLimit(Integer value) {
        setExtValue("fileSizeLimit", value);
    }

    @Override
    public String getAllowedTypes() {
        // The value is read in either comma or JSON-array form. For example, ["JPG", "png"] loses
        // its spaces, quotes and brackets and is lowercased to "jpg,png". A result that is empty
        // or "null" gives null.
        String value = getExt("allowedTypes");
        if (value == null) return null;
        value = value.replace(" ", "").replace("\"", "").replace("[", "").replace("]", "").toLowerCase();
        return value.isEmpty() || value.equals("null") ? null : value;
    }

    @Override
    public void setAllowedTypes(String value) {
        // The value is lowercased and its spaces removed before storing, so " PNG, Jpg" is stored
        // as "png,jpg".
        setExtValue("allowedTypes", value == null ? null : value.toLowerCase().replace(" ", ""));
    }
}

/*
 * Mutable holder for the editable properties of one form element, filled field by field from
 * another instance.
 */
package im.actor.core.modules.form.view.entity;

public class ElementEditVM {
    public int type;
    public String tag;
    public String title;
    public String hint;
    public String code;
    public String color;
    public String value;
    public String[] options;
    public boolean required;
    public boolean inSummary;
    public boolean forAdmin;
    public String display;
    public String displayConditions;
    public String schema;

    /**
     * Copies every field from elem, except that a non-null, non-empty generatedTag replaces elem's
     * tag. The options array is copied by reference, so both objects share the same array
     * afterwards.
     */
    public void update(ElementEditVM elem, String generatedTag) {
        type = elem.type;
        if (generatedTag != null && !generatedTag.isEmpty()) {
            tag = generatedTag;
        } else {
            tag = elem.tag;
        }
        title = elem.title;
        hint = elem.hint;
        code = elem.code;
        color = elem.color;
        value = elem.value;
        options = elem.options;
        required = elem.required;
        inSummary = elem.inSummary;
        forAdmin = elem.forAdmin;
        display = elem.display;
        displayConditions = elem.displayConditions;
        schema = elem.schema;
    }
}

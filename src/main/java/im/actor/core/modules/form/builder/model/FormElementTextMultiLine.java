/*
 * Describes a multi-line text element; createInstance only stamps the multi-line type on a base
 * element, and BaseElementText marks it as text.
 */
package im.actor.core.modules.form.builder.model;

/**
 * id: 2. Multi-line text.
 */
public class FormElementTextMultiLine extends BaseFormElement<FormElementTextMultiLine> implements BaseElementText {

    public static FormElementTextMultiLine createInstance() {
        return new FormElementTextMultiLine().setType(TYPE_EDITTEXT_TEXT_MULTILINE);
    }
}

/*
 * Describes an e-mail text element; createInstance only stamps the e-mail type on a base element,
 * and BaseElementText marks it as text.
 */
package im.actor.core.modules.form.builder.model;

/**
 * id: 4. E-mail text.
 */
public class FormElementTextEmail extends BaseFormElement<FormElementTextEmail> implements BaseElementText {

    public static FormElementTextEmail createInstance() {
        return new FormElementTextEmail().setType(TYPE_EDITTEXT_EMAIL);
    }
}

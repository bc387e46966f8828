/*
 * Describes a password text element; createInstance only stamps the password type on a base
 * element, and BaseElementText marks it as text.
 */
package im.actor.core.modules.form.builder.model;

/**
 * id: 6. Password text.
 */
public class FormElementTextPassword extends BaseFormElement<FormElementTextPassword> implements BaseElementText {

    public static FormElementTextPassword createInstance() {
        return new FormElementTextPassword().setType(TYPE_EDITTEXT_PASSWORD);
    }
}

package im.actor.core.modules.form.builder.model;

/**
 * The "add a field" row at the end of the builder's list; never saved.
 */
public class FormNewRow extends BaseFormElement<FormNewRow> {

    public static FormNewRow createInstance() {
        return new FormNewRow().setType(TYPE_NEW_ROW).setTag("f-1");
    }
}

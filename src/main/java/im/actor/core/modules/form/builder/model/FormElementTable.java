package im.actor.core.modules.form.builder.model;

/**
 * id: 20. Rows of the columns in schema (an element JSON array); the value is a JSON array of rows.
 */
public class FormElementTable extends BaseFormElement<FormElementTable> {

    public static FormElementTable createInstance() {
        return new FormElementTable().setType(TYPE_TABLE);
    }
}

package im.actor.core.modules.form.builder.model;

/**
 * id: 21. Country division; display (JSON DivisionDisplayModel) says which levels are asked.
 */
public class FormElementCountryDivisions extends BaseFormElement<FormElementCountryDivisions> {

    public static FormElementCountryDivisions createInstance() {
        return new FormElementCountryDivisions().setType(TYPE_COUNTRY_DIVISIONS);
    }
}

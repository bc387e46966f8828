package im.actor.core.modules.form.builder.model

/**
 * id: 22. Chained choice over data fetched from ext "fetchURL", in the levels of ext
 * "cascadeLevels"; the value is the chosen item's id.
 */
class FormElementCascadeComboBox : BaseFormElement<FormElementCascadeComboBox>() {

    companion object {
        fun createInstance(): FormElementCascadeComboBox {
            val res = FormElementCascadeComboBox()
            res.type = 22
            return res
        }
    }
}

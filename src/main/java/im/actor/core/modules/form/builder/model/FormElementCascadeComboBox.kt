package im.actor.core.modules.form.builder.model

/**
 * id: 22. Chained choice over data fetched from ext "fetchURL", in the levels of ext
 * "cascadeLevels"; the value is the chosen item ids per level, e.g. [12, 40].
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

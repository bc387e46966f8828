/*
 * Form element whose only behaviour here is creation with type 25.
 */
package im.actor.core.modules.form.builder.model

class FormElementUserExt : BaseFormElement<FormElementUserExt>() {

    companion object {
        @JvmStatic
        fun createInstance(): FormElementUserExt {
            val res = FormElementUserExt()
            res.type = 25
            return res
        }
    }

}

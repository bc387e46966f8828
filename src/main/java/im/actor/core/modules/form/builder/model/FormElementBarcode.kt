package im.actor.core.modules.form.builder.model

/**
 * id: 16. A scanned barcode text; "manualBarcode" in ext also allows typing it.
 */
class FormElementBarcode : BaseFormElement<FormElementBarcode>() {

    companion object {
        fun createInstance(): FormElementBarcode {
            val res = FormElementBarcode()
            res.type = 16
            return res
        }
    }
}

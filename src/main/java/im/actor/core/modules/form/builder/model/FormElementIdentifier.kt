/*
 * Form element that turns a sequence number into an identifier string by computing num * step +
 * seed, with seed and step persisted as text in the ext map.
 */
package im.actor.core.modules.form.builder.model

class FormElementIdentifier : BaseFormElement<FormElementIdentifier>() {

    fun getIdComputationResult(num: Long?) : String {
        if(num == null) return ""
        // Example: num 3, step 2 and seed 100 give "106".
        return (num * step + seed).toBigInteger().toString()
    }

    companion object {
        @JvmStatic
        fun createInstance(): FormElementIdentifier {
            val res = FormElementIdentifier()
            res.type = 26
            return res
        }
    }

    /**
     * A missing, empty or literal "null" value makes seed 0 and step 1, so an unconfigured element
     * returns num unchanged.
     */
    var seed: Long
        get() {
            val extValue = getExt("seed")
            if (extValue.isNullOrEmpty() || extValue == "null")
                return 0
            return extValue.toLong()
        }
        set(value) {
            addExt("seed", value.toString())
        }

    var step: Long
        get() {
            val extValue = getExt("step")
            if (extValue.isNullOrEmpty() || extValue == "null")
                return 1
            return extValue.toLong()
        }
        set(value) {
            addExt("step", value.toString())
        }

}

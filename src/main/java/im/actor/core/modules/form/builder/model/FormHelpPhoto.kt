/*
 * A form element that the companion factory creates with type 23. It adds one flag,
 * justShowForNonAdmin, on top of BaseFormElement. Both JSON writers extend the superclass output
 * with that flag, but only for schema output and only when the flag is true. The setter returns
 * the instance so it can be chained after createInstance().
 */
package im.actor.core.modules.form.builder.model

import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject

/**
 * id: 23
 * name: FormHelpPhoto
 *
 */
class FormHelpPhoto : BaseFormElement<FormHelpPhoto>() {

    private var justShowForNonAdmin: Boolean = false


    @Throws(JSONException::class)
    override fun toJson(includeSchema: Boolean): JSONObject {
        val json = super.toJson(includeSchema)
        // A false flag writes no key at all, and non-schema output never carries the key, so a
        // missing key is the only way false appears.
        if (includeSchema && justShowForNonAdmin) {
            json.put("justShowForNonAdmin", true)
        }
        return json
    }

    @Throws(JsonSyntaxException::class)
    override fun toGsonJson(includeSchema: Boolean): JsonObject {
        val json = super.toGsonJson(includeSchema)
        if (includeSchema && justShowForNonAdmin) {
            json.addProperty("justShowForNonAdmin", true)
        }
        return json
    }

    /**
     * Returns this so calls like createInstance().setJustShowForNonAdmin(true) can be chained.
     */
    fun setJustShowForNonAdmin(justShowForNonAdmin: Boolean): FormHelpPhoto {
        this.justShowForNonAdmin = justShowForNonAdmin
        return this
    }

    fun getJustShowForNonAdmin(): Boolean {
        return justShowForNonAdmin
    }

    companion object {

        @JvmStatic
        fun createInstance(): FormHelpPhoto {
            // The type is assigned after construction through apply, so a plain FormHelpPhoto()
            // keeps whatever type the superclass gives it.
            return FormHelpPhoto().apply {
                type = 23
            }
        }
    }

}

/*
 * Photo-upload form element that keeps a gallery-selection flag in a field and its file limits in
 * the ext map. The flag reaches JSON only when a schema is produced and only when it is true, in
 * both the runtime JSONObject form and the Gson form. maxFileCount, fileSizeLimit and allowedTypes
 * implement BaseElementDocument: they store values as text, and they read back null when a value
 * is absent.
 */
package im.actor.core.modules.form.builder.model

import com.google.gson.JsonObject
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONObject

class FormElementPhoto : BaseFormElement<FormElementPhoto>(), BaseElementDocument {

    companion object {
        @JvmStatic
        fun createInstance(): FormElementPhoto {
            val res = FormElementPhoto()
            res.type = 14
            return res
        }
    }

    /**
     * Gallery selection
     */
    private var canChooseFromGallery: Boolean = false

    override fun toJson(schema: Boolean): JSONObject {
        val res = super.toJson(schema)
        if (schema) {
            if (canChooseFromGallery) {
                res.put("canChooseFromGallery", true)
            }
        }
        return res
    }

    override fun toGsonJson(schema: Boolean): JsonObject {
        val res = super.toGsonJson(schema)
        if (schema) {
            if (canChooseFromGallery) {
                res.addProperty("canChooseFromGallery", true)
            }
        }
        return res
    }

    fun canChooseFromGallery(): Boolean {
        return canChooseFromGallery
    }

    /**
     * Returns this so the call can be chained after createInstance.
     */
    fun setCanChooseFromGallery(canChooseFromGallery: Boolean): FormElementPhoto {
        this.canChooseFromGallery = canChooseFromGallery
        return this
    }

    override var maxFileCount: Int?
        get() {
            val extValue = getExt("maxFileCount")
            // Empty, blank or literal "null" text reads as no limit set.
            return if (StringUtil.isEmptyBlankOrNull(extValue) || extValue == "null") null else extValue!!.toInt()
        }
        set(value) {
            // Null removes the key rather than storing the text "null".
            if (value == null) removeExt("maxFileCount")
            else addExt("maxFileCount", value.toString())
        }

    override var fileSizeLimit: Int?
        get() {
            val extValue = getExt("fileSizeLimit")
            return if (StringUtil.isEmptyBlankOrNull(extValue) || extValue == "null") null else extValue!!.toInt()
        }
        set(value) {
            if (value == null) removeExt("fileSizeLimit")
            else addExt("fileSizeLimit", value.toString())
        }

    override var allowedTypes: String?
        get() {
            val extValue = getExt("allowedTypes")
            // Strips spaces, quotes and brackets, so a JSON-array style value like ["JPG", "png"]
            // reads as jpg,png. An empty result becomes null.
            return extValue?.replace(" ", "")?.replace("\"", "")?.replace("[", "")?.replace("]", "")?.lowercase()
                ?.takeIf { !it.isNullOrBlank() && it != "null" }
        }
        set(value) {
            // Only lowercases and strips spaces, so the stored text may still hold quotes or
            // brackets that the getter removes.
            if (value == null) removeExt("allowedTypes")
            else addExt("allowedTypes", value.lowercase().replace(" ", ""))
        }

}

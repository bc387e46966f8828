/*
 * Video-upload form element that keeps a gallery-selection flag in a field, and keeps its duration
 * and file limits in the ext map. The flag is added to JSON only for schema output and only when
 * true, both in the runtime JSONObject and in the Gson form. The limit properties store values as
 * text, remove the key when set to null, and read back null when a value is missing.
 */
package im.actor.core.modules.form.builder.model

import com.google.gson.JsonObject
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONObject

class FormElementVideo : BaseFormElement<FormElementVideo>(), BaseElementDocument {

    companion object {
        @JvmStatic
        fun createInstance(): FormElementVideo {
            val res = FormElementVideo()
            res.type = 17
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
            if(canChooseFromGallery) {
                res.put("canChooseFromGallery", true)
            }
        }
        return res
    }

    override fun toGsonJson(schema: Boolean): JsonObject {
        val res = super.toGsonJson(schema)
        if (schema) {
            if(canChooseFromGallery) {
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
    fun setCanChooseFromGallery(canChooseFromGallery: Boolean): FormElementVideo {
        this.canChooseFromGallery = canChooseFromGallery
        return this;
    }

    var durationLimit: Int?
        get() {
            val extValue = getExt("durationLimit")
            // Checks for empty or "null" text but not for blank text, unlike the file limits
            // below, which use isEmptyBlankOrNull.
            return if(extValue.isNullOrEmpty() || extValue == "null") null else extValue.toInt()
        }
        set(value) {
            if (value == null) removeExt("durationLimit")
            else addExt("durationLimit", value.toString())
        }

    override var maxFileCount: Int?
        get() {
            val extValue = getExt("maxFileCount")
            // Empty, blank or literal "null" text reads as no limit set.
            return if (StringUtil.isEmptyBlankOrNull(extValue) || extValue == "null") null else extValue!!.toInt()
        }
        set(value) {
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
            // Example: a stored ["MP4", "mov"] reads as mp4,mov. Text that cleans down to nothing
            // returns null.
            return extValue?.replace(" ", "")?.replace("\"", "")?.replace("[", "")?.replace("]", "")?.lowercase()
                ?.takeIf { !it.isNullOrBlank() && it != "null" }
        }
        set(value) {
            // Only lowercases and strips spaces, leaving quotes and brackets for the getter to
            // remove.
            if (value == null) removeExt("allowedTypes")
            else addExt("allowedTypes", value.lowercase().replace(" ", ""))
        }

}

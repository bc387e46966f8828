/*
 * Shows a photo for a form element using its ext map. A "localPath" entry that points to an
 * existing file is displayed directly. Without that entry, a "photoContent" JSON entry is parsed
 * into a PhotoContent and passed to setPhoto with its id and size.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.PhotoContent
import im.actor.sdk.databinding.FormElementPhotoHelpBinding
import im.actor.sdk.util.visible
import java.io.File

class FormElementPhotoHelpViewHolder(
    v: View,
    val readonly: Boolean = false
) : BaseViewHolder(v, null) {

    /**
     * The generated view binding gives typed access to the photo view inside the item layout.
     */
    val binding: FormElementPhotoHelpBinding = FormElementPhotoHelpBinding.bind(v)
    /**
     * Holds the local path from the last bind, or null when the element had none.
     */
    var uri: String? = null

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>?,
        context: Context?,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context, isEnable)

        uri = formElement?.ext?.get("localPath")
        // A localPath whose file no longer exists shows nothing, because photoContent is only
        // checked when localPath is absent.
        if (uri != null) {
            val localFile = File(uri!!)
            if (localFile.exists()) {
                binding.formFileViewPhotoRootMV.visible()
                binding.formFileViewPhotoRootMV.invisibleIcon()
                binding.formFileViewPhotoRootMV.bindImageWithUri(localFile.path, 0, true)
            }
        } else {
            val photoContent = if (formElement?.ext?.get("photoContent") != null) {
                // The TypeToken gives Gson the full PhotoContent type for the JSON string in ext.
                val type = object : TypeToken<PhotoContent>() {}.type
                Gson().fromJson<PhotoContent>(formElement.ext!!["photoContent"], type)
            } else {
                null
            }
            if (photoContent != null) {
                // Width and height are truncated to Int. The readonly flag given to the
                // constructor is passed through unchanged.
                binding.formFileViewPhotoRootMV.setPhoto(
                    peer,
                    photoContent.id,
                    false,
                    readonly,
                    photoContent.width.toInt(),
                    photoContent.height.toInt()
                )
            }
        }
    }
}

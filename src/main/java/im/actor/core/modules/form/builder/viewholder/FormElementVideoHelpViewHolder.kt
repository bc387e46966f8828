/*
 * Shows a help video for a form element. If the element's ext map has a local path to an existing
 * file, it reads that file's duration and first frame and shows them. Otherwise it parses a
 * VideoContent JSON from ext and hands its id and size to the view.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.VideoContent
import im.actor.sdk.databinding.FormElementVideoHelpBinding
import im.actor.sdk.util.visible
import java.io.File

class FormElementVideoHelpViewHolder(
    v: View,
    val readonly: Boolean = false
) : BaseViewHolder(v, null) {

    val binding = FormElementVideoHelpBinding.bind(v)

    /**
     * Set from the "localPath" entry on every bind, so a bind without that entry resets it to
     * null.
     */
    var uri: String? = null

    override fun bind(position: Int, formElement: BaseFormElement<*>?, context: Context?, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        uri = formElement?.ext?.get("localPath")

        if (uri != null) {
            // As for the photo, a local file that no longer exists binds nothing.
            if (!File(uri!!).exists()) return
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(uri)
                // The duration comes back in milliseconds as a string; the !! throws if the file
                // reports none.
                val mDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!

                // Whole seconds, truncated: 65400 ms gives 65.
                val duration = (mDuration.toLong() / 1000).toInt()

                // The frame at time zero is used as the preview image.
                val bmp = retriever.getFrameAtTime(0)!!

                binding.formFileViewVideoRootMV.visible()

                binding.formFileViewVideoRootMV.invisibleIcon()
                binding.formFileViewVideoRootMV.bindImage(bmp, duration)
            } finally {
                // Runs even if reading the file throws, so the retriever is always released.
                retriever.release()
            }
        } else {
            // A missing or unparsable entry leaves the view unchanged, since nothing is set when
            // videoContent is null.
            val videoContent: VideoContent? = formElement
                ?.ext?.get("videoContent")
                ?.let { Gson().fromJson<VideoContent>(it, object : TypeToken<VideoContent>() {}.type) }

            videoContent?.let {
                binding.formFileViewVideoRootMV.setPhoto(
                    peer,
                    it.id,
                    false,
                    readonly,
                    it.width.toInt(),
                    it.height.toInt()
                )
            }
        }
    }
}

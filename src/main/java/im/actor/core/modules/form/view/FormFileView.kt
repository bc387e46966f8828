/*
 * Shows one file either as an image preview or as a name and size card. bind first hides the
 * progress and duration overlays. It then takes the name and size from a DocumentContent, or from
 * the file at file.toString() for a path. Only a local path with isPhoto set gets the preview, so
 * an uploaded photo still shows as a card.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.databinding.FormFileViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File

/**
 * One file of a file, photo or video element: an uploaded document or a local path.
 */
class FormFileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding = FormFileViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(file: Any, isPhoto: Boolean) {
        binding.formFileViewProgressBarPB.gone()
        binding.formFileViewPhotoProgressCV.gone()
        binding.formFileViewPhotoVideoDurationRootCV.gone()
        // For a path, File.length() gives 0 when the file does not exist, so a missing file shows
        // as zero bytes.
        val (name, size) = when (file) {
            is DocumentContent -> file.name to file.source.size.toLong()
            else -> File(file.toString()).let { it.name to it.length() }
        }
        if (isPhoto && file !is DocumentContent) {
            binding.formFileViewFileRootCL.gone()
            binding.formFileViewPhotoRootCL.visible()
            // The preview loads straight from the local path through a file URI.
            binding.formFileViewPhotoImageDV.setImageURI(Uri.fromFile(File(file.toString())))
        } else {
            binding.formFileViewPhotoRootCL.gone()
            binding.formFileViewFileRootCL.visible()
            binding.formFileViewNameTV.text = name
            // The Long size is narrowed to Int for the formatter.
            binding.formFileViewSizeAndDateTV.text = ActorSDKMessenger.messenger().formatter.formatFileSize(size.toInt())
        }
    }
}

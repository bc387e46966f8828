/*
 * Binds a video form element that reuses the photo layout: title, optional hint, and the chosen
 * files through bindValue from BaseDocumentViewHolder. Tapping the title or the add button
 * computes how many more files may be picked from maxFileCount and the already selected remote and
 * local files. It shows a toast when none remain. Otherwise it sends the size, count and duration
 * limits to the pick listener, offering a camera or gallery menu when the element allows gallery.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementPhotoBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

class FormElementVideoViewHolder(
    v: View,
    private val pickListener: PickListener?,
    reloadListener: ReloadListener?,
    validateListener: ValidateListener?,
) : BaseDocumentViewHolder(v, reloadListener, validateListener) {


    val binding = FormElementPhotoBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
    }


    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        val formElementVideo = formElement as FormElementVideo


        binding.formElementTitle.text = formElementVideo.title
        binding.formElementTitle.isFocusableInTouchMode = false

        if (formElementVideo.hint.isEmpty()) {
            binding.formElementHint.gone()
        } else {
            binding.formElementHint.text = formElementVideo.hint
            binding.formElementHint.makeTextViewShowMoreBottomSheet(2)
            binding.formElementHint.visible()
        }


        bindValue(context, formElement, isEnable)


        binding.formElementAdd.isFocusableInTouchMode = false

        binding.formElementTitle.setOnClickListener { enterValue(formElementVideo, context) }

        binding.formElementAdd.setOnClickListener { enterValue(formElementVideo, context) }


    }

    private fun enterValue(formElement: FormElementVideo, context: Context) {

        // With no listener, taps do nothing.
        if (pickListener == null) return

        // A max count of zero means unlimited
        val maxAvailableCount = if (maxFileCount == 0) {
            Int.MAX_VALUE
        } else {
            // A missing limit counts as one file. For example, a limit of 3 with one remote and
            // one local file leaves 1; no limit with one file selected leaves 0 and shows the
            // toast.
            val maxCount = maxFileCount ?: 1
            val selectedFileCount = selectedRemoteFileIds.size + selectedLocalPath.size
            maxCount - selectedFileCount
        }

        if (maxAvailableCount <= 0) {
            Toast.makeText(
                context,
                context.getString(
                    R.string.picker_file_error_max_count,
                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                ),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val data = Bundle()
        fileSizeLimit?.let { data.putInt("fileSizeLimit", it) }
        // Sends the remaining count rather than the configured limit, and only when a limit
        // exists; a limit of zero sends Int.MAX_VALUE.
        maxFileCount?.let { data.putInt("maxFileCount", maxAvailableCount) }
        formElement.durationLimit?.let { data.putInt("durationLimit", it) }

        // Without gallery permission the camera opens directly, with no menu.
        if (formElement.canChooseFromGallery()) {
            showPickItem(context, data, formElement)
        } else {
            pickListener.pick(PickType.CAMERA_VIDEO, formElement.tag, data)
        }


    }


    private fun showPickItem(context: Context, data: Bundle, formElement: FormElementVideo) {
        val menu = ContextMenu(context, ActorStyle.getPrimaryColor(context))
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera, "camera")
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery, "gallery")
        // The tags set above tell the two items apart; any other tag does nothing but still closes
        // the menu.
        menu.showBottomSheet { viewDialog, viewHolder, positionItem, id ->

            when (menu.getItem(id.toInt()).tag) {
                "camera" -> pickListener!!.pick(PickType.CAMERA_VIDEO, formElement.tag, data)
                "gallery" -> pickListener!!.pick(PickType.GALLERY_VIDEO, formElement.tag, data)
            }
            menu.closeMenu()
        }
    }
}

/*
 * Shows a form's photo field as a list row. bind fills the title, an optional hint and the current
 * value, and tapping the title or the add button starts a pick. The pick path checks the limits
 * and the selections held by the base document holder. It packs them into a Bundle and hands that
 * to the PickListener, either directly for the camera or through a camera/gallery bottom sheet.
 * Without a PickListener, taps do nothing.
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
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementPhotoBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

class FormElementPhotoViewHolder(
    v: View,
    private val pickListener: PickListener?,
    reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseDocumentViewHolder(v, reloadListener, validateListener) {
    val binding = FormElementPhotoBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean,
    ) {
        super.bind(position, formElement, context, isEnable)

        binding.formElementTitle.text = formElement.title
        binding.formElementTitle.isFocusableInTouchMode = false

        // An empty hint hides the hint view; otherwise the hint is shown clamped to two lines,
        // with a show-more bottom sheet.
        if (formElement.hint.isEmpty()) {
            binding.formElementHint.gone()
        } else {
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.makeTextViewShowMoreBottomSheet(2)
            binding.formElementHint.visible()
        }

        bindValue(context, formElement, isEnable)

        binding.formElementAdd.isFocusableInTouchMode = false

        // The title and the add button open the same pick flow for this element.
        binding.formElementTitle.setOnClickListener {
            enterValue(formElement, context)
        }
        binding.formElementAdd.setOnClickListener {
            enterValue(formElement, context)
        }
    }

    private fun enterValue(formElement: BaseFormElement<*>, context: Context) {
        pickListener ?: run { return }

        // A max file count of 0 means no limit
        val maxFileCount = maxFileCount
        // Remaining slots: 0 means unlimited, and null falls back to a limit of one; otherwise it
        // is the limit minus the files already chosen. For example, limit 3 with one remote and
        // one local file leaves 1, and null with one file chosen leaves 0.
        val actualMaxFileCount = if (maxFileCount != null && maxFileCount == 0) {
            Int.MAX_VALUE
        } else {
            (maxFileCount ?: 1) - (selectedRemoteFileIds.size + selectedLocalPath.size)
        }

        //validate
        if (actualMaxFileCount <= 0) {
            // When nothing is left to pick, the toast reports the configured limit (1 when unset)
            // and no pick starts.
            Toast.makeText(
                context,
                context.getString(
                    R.string.picker_file_error_max_count,
                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                ),
                Toast.LENGTH_SHORT
            )
                .show()

            return
        }

        val data = Bundle()
        fileSizeLimit?.let { data.putInt("fileSizeLimit", it) }
        // The Bundle carries the remaining count, not the configured limit, and only when a limit
        // is configured.
        if (maxFileCount != null) {
            data.putInt("maxFileCount", actualMaxFileCount)
        }

        // The element must be a FormElementPhoto, or the cast throws; without gallery access the
        // camera opens directly.
        if ((formElement as FormElementPhoto).canChooseFromGallery()) {
            showPickItem(context, data, formElement)
        } else {
            pickListener.pick(
                PickType.CAMERA,
                formElement.tag, data
            )
        }
    }

    private fun showPickItem(context: Context, data: Bundle, formElement: BaseFormElement<*>) {
        val contextMenu = ContextMenu(context, ActorStyle.getPrimaryColor(context))
        contextMenu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera, "camera")
        contextMenu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery, "gallery")
        // Items are matched by their string tags. pickListener cannot be null here, since
        // enterValue returns early when it is. The menu closes after either choice.
        contextMenu.showBottomSheet { _, _, _, id ->
            when (contextMenu.getItem(id.toInt()).tag) {
                "camera" -> {
                    pickListener!!.pick(PickType.CAMERA, formElement.tag, data)
                }

                "gallery" -> {
                    pickListener!!.pick(PickType.GALLERY, formElement.tag, data)
                }
            }
            contextMenu.closeMenu()
        }
    }

}

/*
 * Lets the user pick files for a form element, building on BaseDocumentViewHolder for value
 * display and the selection limits it holds. bind fills the title and hint, hands the value to
 * bindValue, and wires both the title and the add control to pickFile. pickFile works out how many
 * more files may be chosen from the inherited maxFileCount and the current remote and local
 * selections. When none remain it shows a toast; otherwise it passes the limits in a Bundle to the
 * PickListener along with the element's tag.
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
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementFileBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

class FormElementFileViewHolder(
    v: View,
    private val pickListener: PickListener?,
    reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseDocumentViewHolder(v, reloadListener, validateListener) {

    val binding: FormElementFileBinding = FormElementFileBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.apply {
            text = formElement.title
            // Being not focusable in touch mode lets the first tap fire the click listener set
            // below, rather than only taking focus.
            isFocusableInTouchMode = false
        }

        binding.formElementHint.apply {
            // Only an empty hint is hidden, so a whitespace-only hint is still shown here.
            if (formElement.hint.isEmpty()) {
                gone()
            } else {
                text = formElement.hint
                visible()
                makeTextViewShowMoreBottomSheet(2)
            }
        }

        bindValue(context, formElement, isEnable)

        binding.formElementAdd.isFocusableInTouchMode = false

        // The title and the add button both start the same pick, using the context and element
        // captured from this bind call.
        binding.formElementTitle.setOnClickListener {
            pickFile(
                context,
                formElement
            )
        }
        binding.formElementAdd.setOnClickListener {
            pickFile(
                context,
                formElement
            )
        }
    }

    private fun pickFile(
        context: Context,
        formElement: BaseFormElement<*>
    ) {
        // Without a listener, both click targets do nothing.
        pickListener ?: return

        // A max file count of 0 means there is no limit
        val maxSelectedFileCount = if (maxFileCount == null || maxFileCount != 0) {
            (maxFileCount ?: 1) - (selectedRemoteFileIds.size + selectedLocalPath.size)
        } else {
            Int.MAX_VALUE
        }

        // For example, maxFileCount 3 with one remote id and one local path selected leaves 1. A
        // null maxFileCount counts as 1, so any existing selection leaves 0 or less and lands
        // here. maxFileCount 0 takes Int.MAX_VALUE and never fails this check.
        if (maxSelectedFileCount <= 0) {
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

        val extra = Bundle()
        // fileSizeLimit is passed through unchanged, and only when it is set. The !! re-reads the
        // inherited property after the null check.
        if (fileSizeLimit != null) {
            extra.putInt("fileSizeLimit", fileSizeLimit!!)
        }
        if (maxFileCount != null) {
            // This key carries the remaining count rather than the total: 1 in the example above,
            // or Int.MAX_VALUE when the limit is 0. With no limit set, the key is left out even
            // though the check above allowed only one file.
            extra.putInt("maxFileCount", maxSelectedFileCount)
        }
        // The element's tag tells the listener which element asked for the pick.
        pickListener.pick(
            PickType.FILE,
            formElement.tag,
            extra
        )
    }
}

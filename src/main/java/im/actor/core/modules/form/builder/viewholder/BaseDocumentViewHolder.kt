/*
 * A shared view holder for form elements that hold files. bind copies the element's limits into
 * fields and builds a hint text from them, then shows the element's error message. bindValue is
 * called separately: it splits the stored value into remote document ids and local paths, and
 * shows them in a RecyclerView through FormFileAdapter. When an item is removed, the adapter's
 * callback rebuilds the value from the remaining items and sends it through reloadListener. That
 * callback reads maxFileCount, which bind sets, so bind has to run for the same element before
 * bindValue.
 */
package im.actor.core.modules.form.builder.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.view.adapter.FormFileAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

abstract class BaseDocumentViewHolder(itemView: View, private val reloadListener: ReloadListener?, validateListener: ValidateListener?) : BaseViewHolder(itemView, validateListener) {

    /**
     * These are refreshed from the element on each bind, and null means that limit adds no hint
     * line.
     */
    protected var maxFileCount: Int? = null
    protected var fileSizeLimit: Int? = null
    private var allowedTypes: String? = null

    private val valuesContainer: RecyclerView = itemView.findViewById(R.id.formElementValueRV)

    /**
     * id - local or remote
     * DocumentContent - for remote
     * String - for local
     */
    protected val selectedRemoteFileIds = ArrayList<Pair<Long, DocumentContent>>()
    protected val selectedLocalPath = ArrayList<String>()

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        // This smart cast throws ClassCastException if the element is not a BaseElementDocument;
        // every later access relies on it.
        formElement as BaseElementDocument

        maxFileCount = formElement.maxFileCount
        fileSizeLimit = formElement.fileSizeLimit
        allowedTypes = formElement.allowedTypes

        // limitation
        val limitationTV: AppCompatTextView = itemView.findViewById(R.id.formElementLimitationHint)
        // The hint is hidden only when every test passes. For example, maxFileCount = 1 with no
        // other limits hides it, because a count of one adds no line.
        if ((maxFileCount == null || maxFileCount!! <= 1) &&
            fileSizeLimit == null &&
            (allowedTypes.isNullOrBlank()) &&
            (formElement.type != BaseFormElement.TYPE_VIDEO || (formElement as FormElementVideo).durationLimit == null)) {
            limitationTV.gone()
        } else {
            // Parts are joined with "\n" only after a part already exists, so there is never a
            // leading blank line.
            var limit = ""

            // maxFileCount
            if (maxFileCount != null && maxFileCount!! > 1) {
                limit += context.getString(R.string.form_elm_max_count, LayoutUtil.formatNumber(maxFileCount!!))
            }

            // fileSizeLimit
            if (fileSizeLimit != null) {
                if (limit.isNotEmpty()) limit += "\n"
                // The byte limit is first formatted by the messenger's file-size formatter, and
                // that text is then passed through formatNumber.
                limit += context.getString(R.string.form_elm_max_file_size, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatFileSize(fileSizeLimit!!)))
            }

            // allowedTypes
            if (!allowedTypes.isNullOrBlank()) {
                if (limit.isNotEmpty()) limit += "\n"
                limit += context.getString(R.string.form_elm_allowed_file_types, allowedTypes)
            }

            // The duration line applies only to video elements; the cast depends on this type
            // check.
            if (formElement.type == BaseFormElement.TYPE_VIDEO) {
                // durationLimit
                val durationLimit = (formElement as FormElementVideo).durationLimit
                if (durationLimit != null) {
                    if (limit.isNotEmpty()) limit += "\n"
                    limit += context.getString(R.string.form_elm_video_max_duration, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(durationLimit)))
                }
            }

            limitationTV.text = limit

            limitationTV.visible()
        }

        // exceptionHint
        val exceptionHint: AppCompatTextView = itemView.findViewById(R.id.formElementErrorTV)
        exceptionHint.typeface = Fonts.bold()
        exceptionHint.text = formElement.errorMsg
        // A null or blank error message hides the error view.
        exceptionHint.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    protected fun bindValue(context: Context, formElement: BaseFormElement<*>, isEnable: Boolean) {
        // Both lists are cleared first so that rebinding a recycled holder does not keep files
        // from the element it showed before.
        selectedRemoteFileIds.clear()
        selectedLocalPath.clear()
        // With a blank value the list is hidden and both selections stay empty.
        if (formElement.value.isBlank()) {
            valuesContainer.gone()
        } else {
            val selected = FilesUtil.getRemoteAndLocal(formElement.value.trim())
            selected.first.onEach {
                val documentContent = FilesUtil.getRemoteDocContent(it, peer)
                // Remote ids that resolve to no DocumentContent are left out of the selection, so
                // the next removal rebuilds the value without them.
                if (documentContent != null) {
                    selectedRemoteFileIds.add(it to documentContent)
                }
            }
            selectedLocalPath.addAll(selected.second)

            // Remote documents are listed before local paths, and each group keeps its parsed
            // order.
            val list = ArrayList<Any>()
            list.addAll(selectedRemoteFileIds.map { it.second })
            list.addAll(selectedLocalPath)

            // The callback gets the removed item: a DocumentContent is matched by equality against
            // the stored content, and a String is removed as a path.
            val adapter = FormFileAdapter(list, formElement.type, isEnable) { path ->
                if (path is DocumentContent) {
                    selectedRemoteFileIds.removeAll { it.second == path }
                } else if (path is String) {
                    selectedLocalPath.remove(path)
                }
                try {
                    reloadListener?.updateValue(
                        formElement.tag,
                        FilesUtil.mergeRemoteAndLocal(selectedRemoteFileIds.map { it.first }, selectedLocalPath, maxFileCount, false)
                    )
                } catch (e: Exception) {
                    // Only a MAX_FILE_COUNT_ERROR message shows a toast, using 1 when maxFileCount
                    // is null; other exceptions leave the value as it was and show no message.
                    if (e.message == "MAX_FILE_COUNT_ERROR") {
                        Toast.makeText(context, context.getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount ?: 1)), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // File elements are listed one per line, while other types wrap their items in a
            // flexbox flow.
            valuesContainer.layoutManager =
                if (formElement.type == BaseFormElement.TYPE_FILE)
                    LinearLayoutManager(context)
                else
                    FlexboxLayoutManager(context)

            valuesContainer.adapter = adapter

            valuesContainer.visible()
        }
    }
}

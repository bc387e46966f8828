/*
 * Binds each item into the FormFileView of an inflated row, with a remove icon when editing is
 * allowed. The adapter never changes its items. onRemove only passes the tapped item, either a
 * DocumentContent or a path, back to the caller.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.databinding.FormDetailFileItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The files of a file (13), photo (14) or video (17) value: uploaded DocumentContents and local
 * paths; when enabled each can be removed.
 */
class FormFileAdapter(
    private val items: List<Any>,
    private val type: Int,
    private val isEnable: Boolean = false,
    private val onRemove: ((Any) -> Unit)? = null
) : RecyclerView.Adapter<FormFileAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FormDetailFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Every type except TYPE_FILE sets the photo flag, so local paths of both photo and video
        // values take the image preview branch, while a file value always shows the name card.
        holder.binding.formDetailFileFV.bind(item, type != BaseFormElement.TYPE_FILE)
        // The icon is shown only when enabled and a callback exists.
        if (isEnable && onRemove != null) {
            holder.binding.formDetailFileRemoveIV.visible()
            holder.binding.formDetailFileRemoveIV.setOnClickListener { onRemove.invoke(item) }
        } else {
            holder.binding.formDetailFileRemoveIV.gone()
        }
    }

    class ViewHolder(val binding: FormDetailFileItemBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows one check box per tag and keeps the caller's selectedTags set in step with the boxes, so
 * the shared set holds the checked ids at any moment. selectedTagModels maps those ids back to tag
 * models, in the order of tags.
 */
package im.actor.core.modules.shop.view.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel

/**
 * A check box per tag; selectedTags holds the ids checked.
 */
class TagPickAdapter(
    private val activity: Activity,
    private val tags: List<TagModel>,
    val selectedTags: MutableSet<Long>
) : RecyclerView.Adapter<TagPickAdapter.VH>() {

    val selectedTagModels: List<TagModel> get() = tags.filter { selectedTags.contains(it.randomId) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(CheckBox(activity))

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tag = tags[position]
        // The old listener is removed first. Otherwise setting isChecked on a reused box would
        // fire it and change the selection of the tag the box showed before.
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = tag.title
        // The checked state comes from the set, not the view, so it survives scrolling.
        holder.box.isChecked = selectedTags.contains(tag.randomId)
        holder.box.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedTags.add(tag.randomId) else selectedTags.remove(tag.randomId)
        }
    }

    class VH(val box: CheckBox) : RecyclerView.ViewHolder(box)
}
